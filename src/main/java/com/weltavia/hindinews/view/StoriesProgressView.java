package com.weltavia.hindinews.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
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
    /** Time already shown of the current image, and when its running stretch began (0 while paused). */
    private long elapsed;
    private long runningSince;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long shown = shownTime();
            if (shown >= storyDuration) {
                next();
            } else {
                bars.get(current).setFraction((float) shown / storyDuration);
                handler.postDelayed(this, 16);
            }
        }
    };

    public StoriesProgressView(Context context) {
        this(context, null);
    }

    public StoriesProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setStoriesCount(int count) {
        handler.removeCallbacks(tick);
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

    /** Ends the current image at once: the next one starts, or the show completes. */
    public void skip() {
        if (current >= 0) next();
    }

    /** Back to the previous image (the first one starts again). */
    public void reverse() {
        if (current < 0) return;
        bars.get(current).setFraction(0f);
        if (current > 0) {
            if (listener != null) listener.onPrev();
            startBar(current - 1);
        } else {
            startBar(current);
        }
    }

    public void pause() {
        if (current < 0 || runningSince == 0) return;
        elapsed = shownTime();
        runningSince = 0;
        handler.removeCallbacks(tick);
    }

    public void resume() {
        if (current < 0 || runningSince != 0) return;
        runningSince = SystemClock.uptimeMillis();
        handler.post(tick);
    }

    public void destroy() {
        handler.removeCallbacks(tick);
        current = -1;
        listener = null;
    }

    private long shownTime() {
        return elapsed + (runningSince == 0 ? 0 : SystemClock.uptimeMillis() - runningSince);
    }

    private void startBar(int index) {
        handler.removeCallbacks(tick);
        current = index;
        bars.get(index).setFraction(0f);
        elapsed = 0;
        runningSince = SystemClock.uptimeMillis();
        handler.postDelayed(tick, 16);
    }

    private void next() {
        handler.removeCallbacks(tick);
        bars.get(current).setFraction(1f);
        if (current + 1 < bars.size()) {
            if (listener != null) listener.onNext();
            startBar(current + 1);
        } else {
            current = -1;
            if (listener != null) listener.onComplete();
        }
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
