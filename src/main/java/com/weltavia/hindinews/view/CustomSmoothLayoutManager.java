/*
 * Slows every smooth scroll of a linear list so it glides instead of jumping. The scroller's speed
 * is given in milliseconds per pixel, and densityDpi is pixels per inch, so 2000f / densityDpi
 * means each inch of travel takes two seconds on any screen; LinearSmoothScroller's own rate is 25
 * ms per inch, so this runs 80 times slower.
 */
package com.weltavia.hindinews.view;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Linear list manager whose smooth scrolls run slowly, for the ticker rows that glide on by
 * themselves.
 */
public class CustomSmoothLayoutManager extends LinearLayoutManager {

    public CustomSmoothLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return 2000f / displayMetrics.densityDpi;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
