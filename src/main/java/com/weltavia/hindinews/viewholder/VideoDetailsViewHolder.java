/*
 * Fills one row of a video list from a list of news models, picked by position. Whether the row is
 * highlighted, and what a tap does, depend on the activity it is bound for. Only an
 * ActivityVideoDetailNew gets a highlight on its currentIndex row and a tap that calls its
 * playItem.
 */
package com.weltavia.hindinews.viewholder;

import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weltavia.hindinews.Glide.ImageLoader;
import com.weltavia.hindinews.activity.ActivityVideoDetailNew;
import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindustan.R;

import java.util.ArrayList;

/**
 * Row of the video list under the playing video: picture, title and play time. The row that is
 * playing is marked; a tap plays that row's video on the same screen.
 */
public class VideoDetailsViewHolder extends RecyclerView.ViewHolder {
    public TextView titleText;
    public TextView durationText;
    public ImageView thumbnailImage;

    public VideoDetailsViewHolder(View itemView) {
        super(itemView);
        titleText = itemView.findViewById(R.id.newsTitle);
        durationText = itemView.findViewById(R.id.videoDuration);
        thumbnailImage = itemView.findViewById(R.id.thumbNailImage);
    }

    /**
     * Writes into the holder argument rather than this instance, so callers pass the holder being
     * bound.
     */
    public void bindData(ArrayList<CommonNewsModel> items, VideoDetailsViewHolder holder, final BaseActivity activity, final int position) {
        CommonNewsModel video = items.get(position);
        // The title may contain HTML markup; a null title is turned into an empty string first.
        holder.titleText.setText(Html.fromHtml(AppUtils.nullToEmpty(video.getTitle())));
        // Rows without a play time hide the duration field entirely rather than showing it blank.
        if (TextUtils.isEmpty(video.getPlayTime())) {
            holder.durationText.setVisibility(View.GONE);
        } else {
            holder.durationText.setText(AppUtils.formatDuration(video.getPlayTime()));
            holder.durationText.setVisibility(View.VISIBLE);
        }
        ImageLoader.loadImageSafely(activity, video.getThumbnail_url(), holder.thumbnailImage);
        boolean playing = activity instanceof ActivityVideoDetailNew && ((ActivityVideoDetailNew) activity).currentIndex == position;
        // Both colours are set on every bind because rows are recycled; a reused row would
        // otherwise keep the highlight of the row it showed before.
        holder.itemView.setBackgroundColor(playing ? Color.argb(60, 128, 128, 128) : Color.TRANSPARENT);
        // The listener is replaced on each bind and keeps the position it was bound with.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity instanceof ActivityVideoDetailNew) {
                    ((ActivityVideoDetailNew) activity).playItem(position);
                }
            }
        });
    }
}
