/*
 * Pages through the videos of a LiveTvModel as a horizontal strip of cards, each showing the
 * thumbnail, an optional duration and the title. Tapping a card builds the related video list and
 * calls openNewsByType on the host, which must be a BaseActivity because the stored context is
 * cast to it. Ad entries are added to the pager with nothing bound to them.
 */
package com.weltavia.hindinews.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.weltavia.hindinews.Glide.ImageLoader;
import com.weltavia.hindinews.activity.ActivityLiveTvVideoNew;
import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.holder.LiveTvPagerHolder;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.model.LiveTvModel;
import com.weltavia.hindinews.model.home.CustomHomeModel;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.view.WeltaViaTextView;
import com.weltavia.hindustan.R;

import java.util.ArrayList;

public class LiveTvPagerAdapter extends PagerAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Size of the video list taken once in the constructor; later changes to that list do not
     * change the page count.
     */
    private int count;
    private LiveTvPagerHolder holder;
    private ArrayList<CommonNewsModel> videos;
    private CustomHomeModel homeModel;

    public LiveTvPagerAdapter(Context context, LiveTvModel liveTvModel) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        videos = liveTvModel.getVideos();
        this.context = context;
        count = videos.size();
        this.holder = holder;

    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Inflated without a parent, so the row's root layout params are not applied; the row is
        // attached only by addView.
        View row = inflater.inflate(R.layout.home_video_row, null);
        final CommonNewsModel newsModel = videos.get(position);

        if (!newsModel.isAdView) {
            TextView videoText = (WeltaViaTextView) row
                    .findViewById(R.id.videoText);
            ImageView newsImage = (ImageView) row
                    .findViewById(R.id.newsImage);
            WeltaViaTextView timeText = (WeltaViaTextView) row.findViewById(R.id.timeText);

            // An empty or missing play time hides the label but keeps its space, as INVISIBLE
            // does.
            if (newsModel.getPlayTime() != null && !TextUtils.isEmpty(newsModel.getPlayTime())) {
                timeText.setText(AppUtils.nullToEmpty(newsModel.getPlayTime()));
                timeText.setVisibility(View.VISIBLE);
            } else
                timeText.setVisibility(View.INVISIBLE);

            ImageLoader.loadImageSafely(context, videos.get(position).getThumbnail_url(), newsImage);

            LinearLayout linearLayout = (LinearLayout)row.findViewById(R.id.videoTopLayout);

            // Customizing margin of items
            // ten_dp is read in pixels and used directly as the pixel padding: at density 3,
            // 30 px.
            int padding = (int) context.getResources().getDimension(R.dimen.ten_dp);
            // Every card except the last gets no right padding, so neighbouring cards are
            // separated by a single left padding. The last card also gets right padding, which
            // keeps a gap at the end of the strip.
            if (position!=videos.size()-1){
                linearLayout.setPadding(padding,padding,0,padding);
            }else
                linearLayout.setPadding(padding, padding, padding, padding);

            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    ArrayList<CommonNewsModel> newsModels = null;
                    // With a news type the list comes from filterCommonByType over all videos;
                    // otherwise it comes from rotateCommonNews. Both are given the tapped
                    // position.
                    if (!TextUtils.isEmpty(newsModel.getNews_type())) {
                        newsModels = ((BaseActivity) context).filterCommonByType(AppUtils.nullToEmpty(newsModel.getNews_type()), videos, position);
                    } else {
                        newsModels = BaseActivity.rotateCommonNews(videos, position);
                    }
                    // The source label is "Live Tv" inside ActivityLiveTvVideoNew and "Home"
                    // elsewhere. After opening, the host is finished only when it is an
                    // ActivityLiveTvVideoNew.
                    if(context instanceof ActivityLiveTvVideoNew){
                        ((BaseActivity) context).openNewsByType(context, newsModel, "VideoGalleryCard", newsModels, position, "Live Tv", "Video Card", position, newsModels);
                    }
                    else
                        ((BaseActivity) context).openNewsByType(context, newsModel, "VideoGalleryCard", newsModels, position, "Home", "Video Card", position, newsModels);
                    if (context instanceof ActivityLiveTvVideoNew)
                        ((ActivityLiveTvVideoNew)context).finish();
                }
            });
            // The title is set as plain text here, without the HTML parsing the other adapters
            // apply to titles.
            videoText.setText(videos.get(position).getTitle());
            container.addView(row);
            return row;
        } else {
            // For ad entries, when a holder is present, the pager's offscreen limit and page
            // indicator are sized from the home model's list. In either case the row is added with
            // no content bound.
            if (holder != null) {
                holder.viewPager.setOffscreenPageLimit(homeModel.getArrListCommonNewsModel().size());
                holder.pageIndicator.attachToPager(homeModel.getArrListCommonNewsModel().size(), holder.viewPager);
            }
            container.addView(row);
            return row;

        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the row returned by instantiateItem, which is itself the page object that
        // isViewFromObject compares against.
        container.removeView((View) object);
    }
}
