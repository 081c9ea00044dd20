package com.weltavia.hindinews.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * One progress bar per image of a slideshow. The running bar fills over the story duration;
 * when it is full the listener hears onNext, or onComplete after the last image. skip() and
 * reverse() move one image on or back at once.
 */
public class StoriesProgressView extends LinearLayout {

    public interface StoriesListener {
        void onNext();

        void onPrev();

        void onComplete();
    }

    private final List<Bar> bars = new ArrayList<>();
    private long storyDuration = 2000L;
    private int current = -1;
    private StoriesListener listener;
    private ValueAnimator animator;
    private boolean movingBack;

    public StoriesProgressView(Context context) {
        this(context, null);
    }

    public StoriesProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setStoriesCount(int count) {
        stopAnimator();
        removeAllViews();
        bars.clear();
        current = -1;
        int gap = (int) (2 * getResources().getDisplayMetrics().density);
        int height = (int) (3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            Bar bar = new Bar(getContext());
            LayoutParams params = new LayoutParams(0, height, 1f);
            params.setMargins(i == 0 ? 0 : gap, 0, 0, 0);
            addView(bar, params);
            bars.add(bar);
        }
    }

    public void setStoryDuration(long duration) {
        storyDuration = duration;
    }

    public void setStoriesListener(StoriesListener listener) {
        this.listener = listener;
    }

    /** Fills the bars before from, and starts the bar at from. */
    public void startStories(int from) {
        if (from < 0 || from >= bars.size()) return;
        for (int i = 0; i < bars.size(); i++) bars.get(i).setFraction(i < from ? 1f : 0f);
        startBar(from);
    }

    public void skip() {
        if (animator == null || current < 0) return;
        animator.end();
    }

    public void reverse() {
        if (animator == null || current < 0) return;
        movingBack = true;
        animator.end();
    }

    public void pause() {
        if (animator != null) animator.pause();
    }

    public void resume() {
        if (animator != null) animator.resume();
    }

    public void destroy() {
        stopAnimator();
        listener = null;
    }

    private void startBar(final int index) {
        stopAnimator();
        current = index;
        final Bar bar = bars.get(index);
        bar.setFraction(0f);
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(storyDuration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> bar.setFraction((Float) animation.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (animation != animator) return;
                animator = null;
                if (movingBack) {
                    movingBack = false;
                    bar.setFraction(0f);
                    if (index > 0) {
                        bars.get(index - 1).setFraction(0f);
                        if (listener != null) listener.onPrev();
                        startBar(index - 1);
                    } else {
                        startBar(index);
                    }
                } else {
                    bar.setFraction(1f);
                    if (index + 1 < bars.size()) {
                        if (listener != null) listener.onNext();
                        startBar(index + 1);
                    } else if (listener != null) {
                        listener.onComplete();
                    }
                }
            }
        });
        animator.start();
    }

    private void stopAnimator() {
        ValueAnimator running = animator;
        animator = null;
        if (running != null) running.cancel();
    }

    /** A bar that is filled from the left to the given fraction. */
    private static class Bar extends View {
        private final Paint backPaint = new Paint();
        private final Paint frontPaint = new Paint();
        private float fraction;

        Bar(Context context) {
            super(context);
            backPaint.setColor(Color.argb(100, 255, 255, 255));
            frontPaint.setColor(Color.WHITE);
        }

        void setFraction(float fraction) {
            this.fraction = fraction;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), backPaint);
            canvas.drawRect(0, 0, getWidth() * fraction, getHeight(), frontPaint);
        }
    }
}
