/*
 * bindNews sets an HTML-parsed title and a cached thumbnail. It routes taps to a
 * RelatedStoriesListener, passing the story's section, this holder, the story, its position and
 * the whole related list. The holder opens nothing itself; the listener decides what a tap does.
 */
package com.weltavia.hindinews.holder;

import android.text.Html;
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
 * Row of the related stories under an article: title and thumbnail; a tap reports the story to
 * the listener.
 */
public class RelatedStoriesHolder extends RecyclerView.ViewHolder {

    /**
     * Implemented by the host, which receives everything needed to open the chosen story within
     * its related list.
     */
    public interface RelatedStoriesListener {
        void onNewsSelected(String sectionName, RelatedStoriesHolder newsHolder, CommonNewsModel newsModel, int pos, ArrayList<CommonNewsModel> relatedNews);
    }

    public TextView titleText;
    public ImageView thumbnailImage;

    public RelatedStoriesHolder(View itemView) {
        super(itemView);
        titleText = itemView.findViewById(R.id.newsTitle);
        thumbnailImage = itemView.findViewById(R.id.thumbNailImage);
    }

    public void bindNews(final String newsType, BaseActivity activity, final RelatedStoriesHolder holder, final int position,
                         final CommonNewsModel news, final RelatedStoriesListener listener, final ArrayList<CommonNewsModel> relatedNews) {
        // Parsed as HTML so feed markup and entities display as text; a null title becomes empty.
        holder.titleText.setText(Html.fromHtml(AppUtils.nullToEmpty(news.getTitle())));
        AppUtils.setDefaultImage(holder.thumbnailImage, false);
        ImageLoader.loadImageCached(activity, news.getThumbnail_url(), holder.thumbnailImage);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps are ignored.
                if (listener != null) {
                    listener.onNewsSelected(news.getSection(), holder, news, position, relatedNews);
                }
            }
        });
    }
}
