/*
 * Binds a home-feed row that shows breaking news as a swipeable pager with a dot indicator and a
 * clickable section header. `bindBreakingNews` is the only entry point. It sets the header, builds
 * a `BreakingNewsPagerAdapter` for the list, styles the indicator, and attaches the indicator to
 * the page count. It then sizes the pager to a 16:9 box from the app-wide screen width, and shows
 * the dots only when there is more than one page.
 */
package com.weltavia.hindinews.holder;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.activity.WeltaViaApplication;
import com.weltavia.hindinews.adapter.BreakingNewsPagerAdapter;
import com.weltavia.hindinews.model.home.BreakingNewsModel;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.view.CirclePageIndicator;
import com.weltavia.hindinews.view.WeltaViaTextView;
import com.weltavia.hindustan.R;

import java.util.ArrayList;

public class BreakingNewsViewHolder extends RecyclerView.ViewHolder {

    public ViewPager viewPager;
    public CirclePageIndicator pageIndicator;
    private TextView headerText;
    private ImageView headerLine;
    /**
     * Created once per holder and reused; its height is overwritten on every bind by
     * `applyPagerStyle`.
     */
    private FrameLayout.LayoutParams pagerLayoutParams;

    public BreakingNewsViewHolder(View itemView) {
        super(itemView);
        viewPager = (ViewPager) itemView.findViewById(R.id.videoScrollpager);
        pageIndicator = (CirclePageIndicator) itemView.findViewById(R.id.pagerIndicater);
        headerText = (WeltaViaTextView) itemView.findViewById(R.id.headerText);
        headerLine = (ImageView) itemView.findViewById(R.id.headerLine);
        pagerLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    }

    // 16:9 height derived from the screen width, with a fallback height on failure
    private int calculatePagerHeight() {
        int widthUnit;
        try {
            // Integer division happens before the multiply. A 1080 px width gives 1080 / 16 = 67,
            // then 67 * 9 = 603, slightly below the exact 607.5. Any exception while reading the
            // width falls back to the stored `pagerCardHeight`.
            widthUnit = WeltaViaApplication.getInstance().screenWidth / 16;
        } catch (Exception e) {
            return WeltaViaApplication.getInstance().pagerCardHeight;
        }
        return widthUnit * 9;
    }

    private void applyIndicatorStyle(BreakingNewsViewHolder bh, Context context) {
        float pageCircleRadius = context.getResources().getDimension(R.dimen.indicater_radius);
        bh.pageIndicator.setPageColor(context.getResources().getColor(R.color.black_30_optical));
        // Converts the pixel dimension to density-independent units. A 12 px radius at density 3.0
        // becomes 4.0.
        pageCircleRadius = pageCircleRadius / context.getResources().getDisplayMetrics().density;
        bh.pageIndicator.setRadius(pageCircleRadius);
        // Unlike the radius, the stroke width is passed as the raw pixel dimension without
        // dividing by density.
        bh.pageIndicator.setStrokeWidth(context.getResources().getDimension(R.dimen.stock_width));
        bh.pageIndicator.setStrokeColor(context.getResources().getColor(R.color.yellow_breaking_news));
        bh.pageIndicator.setFillColor(context.getResources().getColor(R.color.yellow_breaking_news));
    }

    private void applyPagerStyle(BreakingNewsViewHolder bh, Context context) {
        bh.pagerLayoutParams.height = calculatePagerHeight();
        bh.viewPager.setPadding(0, 0, 0, 0);
        bh.viewPager.setBackgroundResource(R.color.gray_light);
        bh.viewPager.setLayoutParams(pagerLayoutParams);
    }
public void bindBreakingNews(final BaseActivity activity, BreakingNewsViewHolder holder,final int position,String title1,final ArrayList<BreakingNewsModel> news) {
        // A null title becomes an empty header; otherwise it is shown upper-cased.
        String title = AppUtils.nullToEmpty(title1).toUpperCase();
        holder.headerText.setText(title);
        holder.headerLine.setVisibility(View.VISIBLE);
        // Final copy so the anonymous click listener can capture the header text.
        final String finalTitle = title;
        holder.headerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the first item of the list at click time. An empty list here throws
                // `IndexOutOfBoundsException` from `get(0)`.
                activity.openHomeSection(activity, finalTitle, news.get(0), "come for home");
            }
        });

        holder.headerText.setTypeface(holder.headerText.getTypeface(), Typeface.BOLD);
        holder.headerText.setVisibility(View.VISIBLE);
        BreakingNewsPagerAdapter adapter = new BreakingNewsPagerAdapter(activity, holder, position, news);
        holder.viewPager.setAdapter(adapter);
        applyIndicatorStyle(holder, activity);
        // A limit equal to the item count keeps every page alive beside the current one. With 5
        // items, swiping never destroys and recreates a page view.
        holder.viewPager.setOffscreenPageLimit(news.size());

        // The indicator is told the page count explicitly, so it must match the adapter built from
        // the same list.
        holder.pageIndicator.attachToPager(news.size(), viewPager);
        applyPagerStyle(holder, activity);
        // hide the indicator when there is only one page
        if (news.size() == 1) {
            // INVISIBLE rather than GONE keeps the indicator's space, so the row height does not
            // change. A list of size 0 takes the else branch and stays visible.
            holder.pageIndicator.setVisibility(View.INVISIBLE);
        } else {
            holder.pageIndicator.setVisibility(View.VISIBLE);
        }
    }

}
