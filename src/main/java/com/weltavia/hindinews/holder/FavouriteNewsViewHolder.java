/*
 * Binds one favourite or search-result row from a list of `CommonNewsModel` items and opens the
 * story when the row is tapped. `bindFavourite` fills the title, thumbnail, relative time and tag,
 * and hides the section, time, summary and divider views. The tap handler builds a filtered list
 * for the story screen through the activity and then calls `openNewsByType`. It derives and stores
 * a story URL from the item id when the item has none.
 */
package com.weltavia.hindinews.holder;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weltavia.hindinews.Glide.ImageLoader;
import com.weltavia.hindinews.activity.ActivitySearch;
import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.activity.WeltaViaApplication;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.utillity.AppUrls;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.view.WeltaViaTextView;
import com.weltavia.hindustan.R;

import java.util.ArrayList;

public class FavouriteNewsViewHolder extends RecyclerView.ViewHolder {

    public TextView titleText;
    public TextView tagText;
    public TextView countryText;
    public TextView timeText;
    public TextView timeAgoText;
    public ImageView summaryIcon;
    public ImageView thumbnailImage;
    public ImageView dividerImage;
    /**
     * Package-private; it is the tap target set in `bindFavourite`, not the whole item view.
     */
    LinearLayout topLayout;

    public FavouriteNewsViewHolder(View itemView) {
        super(itemView);
        titleText = (WeltaViaTextView) itemView.findViewById(R.id.newsTitle);
        tagText = (WeltaViaTextView) itemView.findViewById(R.id.newsTag);
        countryText = (WeltaViaTextView) itemView.findViewById(R.id.countryText);
        timeText = (WeltaViaTextView) itemView.findViewById(R.id.timeText);
        timeAgoText = (WeltaViaTextView) itemView.findViewById(R.id.timeAgoTV);
        summaryIcon = (ImageView) itemView.findViewById(R.id.summaryIcon);
        thumbnailImage = (ImageView) itemView.findViewById(R.id.thumbNailImage);
        topLayout = (LinearLayout) itemView.findViewById(R.id.topLayout);
        dividerImage= (ImageView) itemView.findViewById(R.id.dividerImage);
    }

    public void bindFavourite( final ArrayList<CommonNewsModel> newsList,  FavouriteNewsViewHolder newsViewHolder,  final BaseActivity mActivity, final int position){

        // `position` must be a valid index into `newsList`; the same index is reused as the start
        // position when opening the story.
        final CommonNewsModel news = newsList.get(position);

        // Title is parsed as HTML, so entities and tags in the feed text render formatted; null
        // becomes an empty title.
        newsViewHolder.titleText.setText(Html.fromHtml(AppUtils.nullToEmpty(news.getTitle())));
        ImageLoader.loadImageCached(mActivity, news.getThumbnail_url() , newsViewHolder.thumbnailImage);

        String date = (AppUtils.getTimeAgo(news.getTimestamp(),WeltaViaApplication.getInstance().timeAgoFormat));

        // `getTimeAgo` can return null, and then the view is removed with GONE instead of showing
        // blank text.
        if(date!=null) {
            newsViewHolder.timeAgoText.setText(date);
            newsViewHolder.timeAgoText.setVisibility(View.VISIBLE);
        } else {
            newsViewHolder.timeAgoText.setVisibility(View.GONE);
        }

        // Both null and an empty string count as no tag and hide the view.
        if (news.getTag()!= null && !news.getTag().equals("")) {
            newsViewHolder.tagText.setVisibility(View.VISIBLE);
            newsViewHolder.tagText.setText(news.getTag());
        } else {
            newsViewHolder.tagText.setVisibility(View.GONE);
        }

        newsViewHolder.countryText.setText(AppUtils.nullToEmpty(news.getSection()));
        newsViewHolder.summaryIcon.setVisibility(View.INVISIBLE);
        newsViewHolder.timeText.setVisibility(View.INVISIBLE);
        // Section text is still set above but hidden with INVISIBLE, which keeps its space in the
        // row layout.
        newsViewHolder.countryText.setVisibility(View.INVISIBLE);
        newsViewHolder.dividerImage.setVisibility(View.INVISIBLE);


        newsViewHolder.topLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The filtered list is built at tap time from the current contents of `newsList`,
                // not at bind time.
                ArrayList<CommonNewsModel> images = mActivity.filterCommonByType(AppUtils.nullToEmpty(news.getNews_type()),newsList,position);

                // With a stored story URL, the source label is always "Favourites ", even when the
                // activity is an `ActivitySearch`.
                if(news.getStory_s3_url()!=null) {

                    mActivity.openNewsByType(mActivity, news, "FavouriteNews", images, position, "Favourites ", news.getSection(), position, images);

                } else {
                    String id = news.getId();
                    if(id ==null) {
                        // An item with neither a story URL nor an id ignores the tap.
                        return;
                    }
                    // Writes the derived URL back into the shared model, so later taps on the same
                    // item take the first branch.
                    news.setStory_s3_url(AppUrls.getTopicPostUrl(id));


                    // Label is "Search" when hosted in `ActivitySearch`, otherwise "Favourites ".
                    mActivity.openNewsByType(mActivity, news, "FavouriteNews", images, position, (mActivity instanceof ActivitySearch)?"Search":"Favourites " , news.getSection(), position, images);

                }
            }
        });

    }

}
