package com.weltavia.hindinews.utillity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.adapter.RelatedStoriesAdapter;
import com.weltavia.hindinews.adapter.TagAdapter;
import com.weltavia.hindinews.fragment.ArticleSlideFragment;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.model.Tags;
import com.weltavia.hindustan.R;

import java.util.ArrayList;

/**
 * Adds the parts that follow an article's body to its page: the tags, the below-the-fold ad, the
 * comments link, the related stories and room for the sticky ad at the foot.
 */
public class AppConfig {

    /**
     * Builds a horizontal, non-reversed list of the tags and appends it last in parentLayout; each
     * call adds a new list, so calling it twice shows the tags twice.
     */
    public void addTags(LinearLayout parentLayout, BaseActivity activity, ArrayList<Tags> tags) {
        RecyclerView tagList = new RecyclerView(activity);
        tagList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        tagList.setAdapter(new TagAdapter(activity, tags));
        parentLayout.addView(tagList);
    }

    /**
     * Wraps an inner layout carrying the adsLayout id in a frame, adds the frame to the page, then
     * asks BannerAdsLoader to fill that frame with the BTF_1_250 story ad.
     */
    public void addAds(BaseActivity activity, ArticleSlideFragment fragment, CommonNewsModel news, LinearLayout parentLayout) {
        LinearLayout adFrame = new LinearLayout(activity);
        LinearLayout adsLayout = new LinearLayout(activity);
        adsLayout.setId(R.id.adsLayout);
        adFrame.addView(adsLayout);
        parentLayout.addView(adFrame);
        // A null story sends an empty id instead of failing on getId().
        BannerAdsLoader.getInstance().loadStoryAd("BTF_1_250", news == null ? "" : news.getId(), adFrame, activity);
    }

    /**
     * news must be non-null by the time the button is tapped, because its web URL is read only
     * inside the click handler.
     */
    public void addFbComments(LinearLayout parentLayout, final BaseActivity activity, final CommonNewsModel news) {
        Button comments = new Button(activity);
        comments.setText("Comments");
        comments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.openFacebookComment(activity, news.getWebsiteurl(), "Article");
            }
        });
        parentLayout.addView(comments);
    }

    public void addRelatedNews(LinearLayout parentLayout, BaseActivity activity, ArrayList<CommonNewsModel> relatedNews) {
        RecyclerView relatedList = new RecyclerView(activity);
        relatedList.setLayoutManager(new LinearLayoutManager(activity));
        // With nested scrolling off, the list moves with the surrounding page instead of taking
        // scroll gestures on its own.
        relatedList.setNestedScrollingEnabled(false);
        relatedList.setAdapter(new RelatedStoriesAdapter(relatedNews, activity));
        parentLayout.addView(relatedList);
    }

    /**
     * An empty full-width spacer added last, so the end of the content is not covered at the foot.
     */
    public void addFooter(LinearLayout parentLayout, BaseActivity activity) {
        View footer = new View(activity);
        // 50 dp turned into pixels by screen density: on a density-3 screen the spacer is 150 px
        // tall.
        parentLayout.addView(footer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (50 * activity.getResources().getDisplayMetrics().density)));
    }
}
