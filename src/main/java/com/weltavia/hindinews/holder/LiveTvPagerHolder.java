/*
 * Holds the live-TV strip's ViewPager and CirclePageIndicator, looked up once from the row view so
 * the code that binds the row can reuse them without searching again.
 */
package com.weltavia.hindinews.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.weltavia.hindinews.view.CirclePageIndicator;
import com.weltavia.hindustan.R;

/**
 * The live-TV "more videos" strip: its pager and page indicator.
 */
public class LiveTvPagerHolder extends RecyclerView.ViewHolder {
    public ViewPager viewPager;
    public CirclePageIndicator pageIndicator;

    public LiveTvPagerHolder(View itemView) {
        super(itemView);
        // Both ids must exist in the inflated layout, or these fields are null.
        viewPager = itemView.findViewById(R.id.videoScrollpager);
        pageIndicator = itemView.findViewById(R.id.pagerIndicater);
    }
}
