/*
 * Binds a row of stored notification-style news (title up to 2 lines, message up to 3) and opens
 * the linked content on tap. The tap reads the item's URL and tries to extract an id with
 * `AppUtils.getIdFromUrl`. With an id, it fetches the story through `NewsLoadTask` and opens it,
 * or falls back to live TV or a web view when nothing loads. Without an id, it opens the URL in a
 * web view directly.
 */
package com.weltavia.hindinews.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.entity.CachedNews;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.network.NewsLoadTask;
import com.weltavia.hindinews.utillity.AppUrls;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.view.WeltaViaTextView;
import com.weltavia.hindustan.R;

import java.util.ArrayList;

public class NewsTitleViewHolder extends RecyclerView.ViewHolder {

    public TextView titleText;
    public TextView messageText;
    LinearLayout topLayout;

    public NewsTitleViewHolder(View itemView) {
        super(itemView);

        titleText = (WeltaViaTextView) itemView.findViewById(R.id.newsTitle);
        messageText = (WeltaViaTextView) itemView.findViewById(R.id.message);
        topLayout = (LinearLayout) itemView.findViewById(R.id.topLayout);
    }

    /**
     * `position` must index into `newsList`; the item is read once at bind time and captured by
     * the tap handler.
     */
    public void bindNews(final ArrayList<CachedNews> newsList, final NewsTitleViewHolder newsTitleHolder, final BaseActivity mActivity, int position){

            final CachedNews news = newsList.get(position);
            newsTitleHolder.titleText.setText(news.getTitle());
            newsTitleHolder.titleText.setMaxLines(2);
            newsTitleHolder.messageText.setText(news.getMessage());
            newsTitleHolder.messageText.setMaxLines(3);



        newsTitleHolder.topLayout.setOnClickListener(new View.OnClickListener() {
                @Override
            public void onClick(View v) {
                // The URL is read at tap time from the captured item; a null URL ignores the tap.
                final String value = news.getUrl();
                if(value==null) {
                    return;
                }
                String idValue = AppUtils.getIdFromUrl(value, mActivity);
                if(idValue!=null) {

                    // The callback runs once the task produces a result, with null meaning no
                    // story was loaded.
                    NewsLoadTask asyncTask = new NewsLoadTask(new NewsLoadTask.NewsLoadCallback() {
                        @Override
                        public CommonNewsModel onNewsLoaded(final CommonNewsModel result){


                            if(result!=null) {
                                ArrayList<CommonNewsModel> images = new ArrayList<>();
                                images.add(result);
                                // A loaded story opens as a one-item list starting at index 0.
                                mActivity.openNewsByType(mActivity, result, "FavouriteNews", images, 0, "WEB_VIEW", result.getSection(), 0, images);

                            } else {
                                // The URL check is case-insensitive, so "/Live-TV" also matches,
                                // but live TV opens only when `AppUrls.isLiveTv()` also returns
                                // true.
                                if(value.toLowerCase().contains("/live-tv") && AppUrls.isLiveTv( )) {
                                    mActivity.openLiveTv(false,"","","");
                                }
                                else {
                                    mActivity.openWebView(mActivity, value, "deeplinking",false);
                                }

                            }
                            return null;
                        }

                    });
                    // The extracted id is the only argument given to the task.
                    asyncTask.execute(new String[]{idValue});

                } else {

                    // URLs with no extractable id skip loading and go straight to the web view
                    // with the same "deeplinking" source.
                    mActivity.openWebView(mActivity, value, "deeplinking",false);

                }


            }
        });


    }

}
