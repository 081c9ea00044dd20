/*
 * bindVideoRow fills one row from videos at position: an HTML-parsed title, the formatted play
 * time and the thumbnail. On a tap it filters the list to videos of this item's news type and
 * opens them by type with fixed "Menu Setting" and "Video Listing" labels.
 */
package com.weltavia.hindinews.holder;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weltavia.hindinews.Glide.ImageLoader;
import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindustan.R;

import java.util.ArrayList;

/**
 * Video row of a video section list: picture, title and play time. A tap opens the videos of the
 * same type, starting at this one.
 */
public class VideoRowViewHolder extends RecyclerView.ViewHolder {
    public TextView titleText;
    public TextView durationText;
    public ImageView thumbnailImage;

    public VideoRowViewHolder(View itemView) {
        super(itemView);
        titleText = itemView.findViewById(R.id.videoText);
        durationText = itemView.findViewById(R.id.videoDuration);
        thumbnailImage = itemView.findViewById(R.id.newsImage);
    }

    /**
     * position must be a valid index into videos; the listener captures both, so the tap uses the
     * values from bind time.
     */
    public void bindVideoRow(VideoRowViewHolder holder, final ArrayList<CommonNewsModel> videos, final BaseActivity activity, final int position) {
        final CommonNewsModel video = videos.get(position);
        holder.titleText.setText(Html.fromHtml(AppUtils.nullToEmpty(video.getTitle())));
        // A null or empty play time hides the duration with GONE; otherwise
        // AppUtils.formatDuration formats the raw text.
        if (TextUtils.isEmpty(video.getPlayTime())) {
            holder.durationText.setVisibility(View.GONE);
        } else {
            holder.durationText.setText(AppUtils.formatDuration(video.getPlayTime()));
            holder.durationText.setVisibility(View.VISIBLE);
        }
        ImageLoader.loadImageSafely(activity, video.getThumbnail_url(), holder.thumbnailImage);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null news type is passed as empty; the filtered list is passed as both the
                // item list and the trailing list argument.
                ArrayList<CommonNewsModel> sameType = activity.filterCommonByType(AppUtils.nullToEmpty(video.getNews_type()), videos, position);
                activity.openNewsByType(activity, video, "VideoGallery", sameType, position, "Menu Setting", "Video Listing", position, sameType);
            }
        });
    }
}
