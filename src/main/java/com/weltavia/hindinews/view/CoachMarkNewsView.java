package com.weltavia.hindinews.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * One-time hint over the article pager: a dimmed screen with a finger mark that slides from
 * right to left, showing that a swipe opens the next story. A touch hides it.
 */
public class CoachMarkNewsView extends View {
    /**
     * A one-time hint over the article pager. start() runs an endless animator from 0 to 1 whose
     * value moves the mark on each frame. A touch, or leaving the window, cancels the animator,
     * and a touch also hides the view.
     */
    private final Paint dimPaint = new Paint();
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint trailPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    /**
     * Runs from 0 to 1 as the animator updates; onDraw reads it to place the mark.
     */
    private float progress;

    public CoachMarkNewsView(Context context) {
        this(context, null);
    }

    public CoachMarkNewsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Black with alpha 170 out of 255, dimming the screen behind while leaving it partly
        // visible.
        dimPaint.setColor(Color.argb(170, 0, 0, 0));
        markPaint.setColor(Color.WHITE);
        trailPaint.setColor(Color.argb(120, 255, 255, 255));
        trailPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /** Starts the sliding mark; it repeats until the view is touched. */
    public void start() {
        // Cancels any animator still running, so a second start() doesn't leave an older one
        // invalidating the view.
        stop();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1200);
        // Repeats forever, so only stop() ends it, through a touch or detaching from the window.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(animation -> {
            progress = (Float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    private void stop() {
        if (animator != null) animator.cancel();
        animator = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        stop();
        setVisibility(View.GONE);
        // Returns true to take the touch, so it is not passed to the views beneath this one.
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelled on detach, so the endless animator stops redrawing a view that is no longer on
        // screen.
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), dimPaint);
        // The mark's radius is a fourteenth of the smaller side: on a 1080 by 1920 view it is
        // about 77 px.
        float radius = Math.min(getWidth(), getHeight()) / 14f;
        float startX = getWidth() * 0.75f;
        // The mark goes from 75% to 25% of the width: on a 1000 px view it sits at 750 when
        // progress is 0, 500 at 0.5 and 250 at 1.
        float x = startX - progress * getWidth() * 0.5f;
        float y = getHeight() / 2f;
        // The trail is as thick as the mark's radius, with round ends, running from the start
        // point to the mark.
        trailPaint.setStrokeWidth(radius);
        canvas.drawLine(startX, y, x, y, trailPaint);
        canvas.drawCircle(x, y, radius, markPaint);
    }
}
