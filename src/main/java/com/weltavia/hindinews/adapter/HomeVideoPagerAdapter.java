/*
 * Builds the pages of a ViewPager from a list of video cards. For a regular card, instantiateItem
 * fills in the duration, thumbnail and title and pads the row. It also wires a click that asks the
 * hosting BaseActivity for a video list and then opens the card through openNewsByType. For an ad
 * card it leaves the row unfilled and instead sets the host pager's offscreen limit and reattaches
 * its page indicator. Each returned row is the page's key object, so both removal and matching
 * work on view identity.
 */
package com.weltavia.hindinews.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.weltavia.hindinews.Glide.ImageLoader;
import com.weltavia.hindinews.activity.ActivityLiveTvVideoNew;
import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.holder.SectionViewHolder;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.model.home.VideoCard;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.view.WeltaViaTextView;
import com.weltavia.hindustan.R;

import java.util.ArrayList;

/**
 * Pager of video cards. Every position gets a row inflated from home_video_row_new and added to
 * the container, and only non-ad cards are filled in.
 */
public class HomeVideoPagerAdapter extends PagerAdapter {


    private LayoutInflater inflater;
    private Context context;
    private ArrayList<VideoCard> videoList;
    /**
     * Taken once from the list size in the constructor, and getCount returns this value, so adding
     * to or removing from the list afterwards does not change the page count.
     */
    private int itemCount = 0;
    /**
     * May be null; it is read only when an ad card is instantiated.
     */
    private SectionViewHolder pagerHost;

    public HomeVideoPagerAdapter(BaseActivity activity, SectionViewHolder pagerHost, int parentPos, ArrayList<VideoCard> videoList) {
        // The context is the activity passed in, so the casts to BaseActivity inside the click
        // handler hold.
        this.context = activity;
        this.videoList = videoList;
        this.pagerHost = pagerHost;
        inflater = (LayoutInflater) activity.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        itemCount = videoList.size();
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the row that instantiateItem returned, so removing it takes the page out
        // of the container.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return itemCount;
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {

        // Inflated without a parent; the row is added to the container by hand below, once it is
        // filled in.
        View myImageLayout = inflater.inflate(R.layout.home_video_row_new, null);
        try {
            final VideoCard videoCard = videoList.get(position);
            if(!videoCard.isAdView) {
                final WeltaViaTextView videoText = myImageLayout.findViewById(R.id.videoText);
                ImageView newsImage = myImageLayout.findViewById(R.id.newsImage);
                WeltaViaTextView videoDuration = myImageLayout.findViewById(R.id.videoDuration);
                videoDuration.setText(AppUtils.formatDuration(videoList.get(position).getPlayTime()));
                ImageLoader.loadImageSafely(context, videoList.get(position).getThumbnail_url(), newsImage);
                LinearLayout videoTopLayout = myImageLayout.findViewById(R.id.videoTopLayout);
                // The dimension comes back in pixels and is used directly as a pixel padding. For
                // example, 30 px at density 3.0 gives a padding of 30 px.
                int padding = (int) context.getResources().getDimension(R.dimen.ten_dp);
                // The last page also gets right padding.
                if (position != videoList.size() - 1) {
                    videoTopLayout.setPadding(padding, padding, 0, padding);
                } else {
                    videoTopLayout.setPadding(padding, padding, padding, padding);
                }
                videoTopLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<CommonNewsModel> videos;
                        // Cards with a non-empty news type get their list from filterVideoByType
                        // and the others from rotateVideoCards; both are given the whole list and
                        // the clicked position.
                        if (!TextUtils.isEmpty(videoCard.getNews_type())) {
                            videos = ((BaseActivity) context).filterVideoByType(AppUtils.nullToEmpty(videoCard.getNews_type()), videoList, position);
                        } else {
                            videos = ((BaseActivity) context).rotateVideoCards(videoList, position);
                        }
                        // Only the section label differs: "Live Tv" inside ActivityLiveTvVideoNew and
                        // "Home" everywhere else.
                        if (context instanceof ActivityLiveTvVideoNew) {
                            ((BaseActivity) context).openNewsByType(context, videoCard, "VideoGalleryCard", videos, position, "Live Tv", "Video Card",position, videos);
                        } else {
                            ((BaseActivity) context).openNewsByType(context, videoCard, "VideoGalleryCard", videos, position, "Home", "Video Card",position, videos);
                        }

                    }
                });

                videoText.setText(videoList.get(position).getTitle());
                view.addView(myImageLayout);
                return myImageLayout;
            } else {
                if(pagerHost!=null) {
                    // With the limit equal to the list size, the pager keeps every page alive on
                    // both sides of the current one; this runs again each time an ad page is
                    // instantiated.
                    pagerHost.pager.setOffscreenPageLimit(videoList.size());
                    pagerHost.pageIndicator.attachToPager(videoList.size(), pagerHost.pager);
                }
                view.addView(myImageLayout);
                return  myImageLayout;
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        // Reached only after an exception; the row is still returned, whether or not it had been
        // added to the container.
        return myImageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity check against the row object that instantiateItem returned.
        return view == object;
    }


}
