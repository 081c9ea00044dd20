/*
 * Binds a news list row in one of two styles, with or without a visible relative time, and
 * forwards row taps to an `ItemClickListener`. Neither bind method caches view references. Each
 * looks up its views in `itemView` on every bind, fills the title, optional second title, tag and
 * thumbnail, and hides the section text and divider. Each first calls the `onPrepareBind` hook
 * with the listener it received. A tap passes the item, its position and the whole section list to
 * the listener.
 */
package com.weltavia.hindinews.holder;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weltavia.hindinews.Glide.ImageLoader;
import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.activity.WeltaViaApplication;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.view.WeltaViaTextView;
import com.weltavia.hindustan.R;

import java.util.ArrayList;

public class NewsListViewHolder extends RecyclerView.ViewHolder {

    /**
     * Receives the tapped item along with the full section list, so the receiver can page through
     * neighbouring stories.
     */
    public interface ItemClickListener {
        void onItemClick(String newsTypeId, NewsListViewHolder holder, CommonNewsModel result, int position,ArrayList<CommonNewsModel> allDataOfSection);
    }

    public NewsListViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Does nothing here; both bind methods call it first with their listener, so an overriding
     * subclass can react before views are filled.
     */
    public void onPrepareBind(ItemClickListener currentListener) {
    }

    public void bindNewsWithTimeAgo(final String newsTypeId, final BaseActivity currentActivity, final NewsListViewHolder holder, final int position, final CommonNewsModel result, final ItemClickListener listener, final ArrayList<CommonNewsModel> allDataOfSection) {
        onPrepareBind(listener);


        // Views are found on every bind, since this holder keeps no view fields; ids missing from
        // the layout come back null.
        final TextView titleText = (WeltaViaTextView) itemView.findViewById(R.id.newsTitle);
        final WeltaViaTextView tagText = (WeltaViaTextView) itemView.findViewById(R.id.newsTag);
        final TextView titleTextNew = (WeltaViaTextView) itemView.findViewById(R.id.newsTitleNew);
        final WeltaViaTextView countryText = (WeltaViaTextView) itemView.findViewById(R.id.countryText);
        final ImageView dividerImage = (ImageView) itemView.findViewById(R.id.dividerImage);
        final WeltaViaTextView timeText = (WeltaViaTextView) itemView.findViewById(R.id.timeText);
        final WeltaViaTextView timeAgoText = (WeltaViaTextView) itemView.findViewById(R.id.timeAgoTV);
        final ImageView summaryIcon = (ImageView) itemView.findViewById(R.id.summaryIcon);
        final ImageView thumbImage = (ImageView) itemView.findViewById(R.id.thumbNailImage);
        AppUtils.setDefaultImage(thumbImage, false);
        final String timeText1 = (AppUtils.getTimeAgo(result.getTimestamp(), WeltaViaApplication.getInstance().timeAgoFormat));

        // A null time string is shown as "", and the view stays VISIBLE so rows keep the same
        // height.
        final String timedata = (timeText1 == null) ? "" : timeText1;
        timeAgoText.setText(timedata);
        timeAgoText.setVisibility(View.VISIBLE);

        countryText.setText(AppUtils.nullToEmpty(result.getSection()));
        countryText.setVisibility(View.GONE);
        dividerImage.setVisibility(View.GONE);
        // HTML title; a null title renders as empty text.
        titleText.setText(Html.fromHtml(AppUtils.nullToEmpty(result.getTitle())));


        // Only some row layouts contain this second title view, hence the null check; when present
        // it gets the same text.
        if (titleTextNew != null)
            titleTextNew.setText(Html.fromHtml(AppUtils.nullToEmpty(result.getTitle())));

        // Only null hides the tag here; an empty tag still shows an empty visible view.
        if (result.getTag() != null) {
            tagText.setText(result.getTag());
            tagText.setVisibility(View.VISIBLE);
        } else
            tagText.setVisibility(View.GONE);

        // Cached image loading, the same loader the favourites row uses.
        ImageLoader.loadImageCached(currentActivity, result.getThumbnail_url(), thumbImage);

        // With a null listener the row still consumes taps but does nothing.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(newsTypeId, holder, result, position, allDataOfSection);
                }
            }
        });

    }

    /**
     * Same binding as `bindNewsWithTimeAgo` except that no time view is filled and an empty tag is
     * hidden as well as a null one.
     */
    public void bindNewsCompact(final String newsTypeId, final BaseActivity currentActivity, final NewsListViewHolder holder, final int position, final CommonNewsModel result, final ItemClickListener listener, final ArrayList<CommonNewsModel> allDataOfSection) {
        onPrepareBind(listener);


        final TextView titleText = (WeltaViaTextView) itemView.findViewById(R.id.newsTitle);
        final WeltaViaTextView tagText = (WeltaViaTextView) itemView.findViewById(R.id.newsTag);
        final TextView titleTextNew = (WeltaViaTextView) itemView.findViewById(R.id.newsTitleNew);
        final WeltaViaTextView countryText = (WeltaViaTextView) itemView.findViewById(R.id.countryText);
        final ImageView dividerImage = (ImageView) itemView.findViewById(R.id.dividerImage);
        final WeltaViaTextView timeText = (WeltaViaTextView) itemView.findViewById(R.id.timeText);
        final ImageView summaryIcon = (ImageView) itemView.findViewById(R.id.summaryIcon);
        final ImageView thumbImage = (ImageView) itemView.findViewById(R.id.thumbNailImage);
        AppUtils.setDefaultImage(thumbImage, false);

        AppUtils.getTimeAgo(result.getTimestamp(), WeltaViaApplication.getInstance().timeAgoFormat);


        countryText.setText(AppUtils.nullToEmpty(result.getSection()));
        countryText.setVisibility(View.GONE);
        dividerImage.setVisibility(View.GONE);
        titleText.setText(Html.fromHtml(AppUtils.nullToEmpty(result.getTitle())));

        if (titleTextNew != null)
            titleTextNew.setText(Html.fromHtml(AppUtils.nullToEmpty(result.getTitle())));
        // Treats both null and "" as no tag.
        if (result.getTag() != null && !result.getTag().equals("")) {
            tagText.setText(result.getTag());
            tagText.setVisibility(View.VISIBLE);
        } else
            tagText.setVisibility(View.GONE);

        ImageLoader.loadImageCached(currentActivity, result.getThumbnail_url(), thumbImage);

        // Passes the bind-time position and section list, not values read at tap time.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(newsTypeId, holder, result, position, allDataOfSection);
                }
            }
        });

    }




}
