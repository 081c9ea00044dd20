/*
 * bindPhotos fills one row from items at position: an HTML-parsed title, the photo count and the
 * thumbnail. The click listener captures the list, the item and the position. On a tap it narrows
 * the list to galleries of this item's news type and opens the result by type.
 */
package com.weltavia.hindinews.holder;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weltavia.hindinews.Glide.ImageLoader;
import com.weltavia.hindinews.activity.ActivityFav;
import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindustan.R;

import java.util.ArrayList;

/**
 * Photo gallery row of a list: picture, title and number of photos. A tap opens the galleries of
 * the same type, starting at this one.
 */
public class PhotoListHolder extends RecyclerView.ViewHolder {
    public TextView titleText;
    public TextView imageCountText;
    public ImageView newsImage;

    public PhotoListHolder(View itemView) {
        super(itemView);
        titleText = itemView.findViewById(R.id.newsTitle);
        imageCountText = itemView.findViewById(R.id.imageNoTextView);
        newsImage = itemView.findViewById(R.id.thumbNailImage);
    }

    /**
     * position must be a valid index into items; the same list is later passed to the type filter
     * on tap.
     */
    public void bindPhotos(PhotoListHolder holder, final ArrayList<CommonNewsModel> items, final BaseActivity activity, final int position) {
        final CommonNewsModel gallery = items.get(position);
        // Parsed as HTML so that markup or entities in feed titles render as text.
        holder.titleText.setText(Html.fromHtml(AppUtils.nullToEmpty(gallery.getTitle())));
        // The count is shown only when non-empty. INVISIBLE rather than GONE keeps its space in
        // the layout.
        if (!TextUtils.isEmpty(gallery.getNumberOfImages())) {
            holder.imageCountText.setText(gallery.getNumberOfImages());
            holder.imageCountText.setVisibility(View.VISIBLE);
        } else {
            holder.imageCountText.setVisibility(View.INVISIBLE);
        }
        ImageLoader.loadImageSafely(activity, gallery.getThumbnail_url(), holder.newsImage);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null news type is passed as empty. The filtered list is passed twice and the
                // position three times. The source label is "My Favourite" when the host is
                // ActivityFav and "Menu Setting" otherwise.
                ArrayList<CommonNewsModel> galleries = activity.filterCommonByType(AppUtils.nullToEmpty(gallery.getNews_type()), items, position);
                activity.openNewsByType(activity, gallery, "PhotoGallery", galleries, position,
                        activity instanceof ActivityFav ? "My Favourite" : "Menu Setting", "Photo Listing", position, galleries);
            }
        });
    }
}
