package com.weltavia.hindinews.detail;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltavia.hindinews.Glide.ImageLoader;
import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.activity.WeltaViaApplication;
import com.weltavia.hindinews.favorites.PreferenceHelper;
import com.weltavia.hindinews.favorites.ThemeManager;
import com.weltavia.hindinews.fragment.ArticleSlideFragment;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.model.newsdetailmodel.NewsDetailModel;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindustan.R;

/**
 * Puts an article on its page: title, byline, lead picture and the body as HTML in the reader's
 * text size and theme. The article becomes the fragment's current news; its web view and picture
 * become the fragment's, for pausing on scroll. Tags, related news and ads are added by the
 * fragment after this.
 */
public class NewsDetailRenderer {
    private static NewsDetailRenderer instance;

    public static synchronized NewsDetailRenderer getInstance() {
        if (instance == null) instance = new NewsDetailRenderer();
        return instance;
    }

    /** A second render of the same page replaces the first. */
    public void render(BaseActivity activity, ArticleSlideFragment fragment, NewsDetailModel model, LinearLayout parentLayout) {
        CommonNewsModel news = model.getNewsDetail();
        if (news == null || parentLayout == null) return;
        fragment.currentNews = news;

        View old = parentLayout.findViewWithTag(NewsDetailRenderer.class);
        if (old != null) parentLayout.removeView(old);
        View body = LayoutInflater.from(activity).inflate(R.layout.news_detail_body, parentLayout, false);
        body.setTag(NewsDetailRenderer.class);

        ((TextView) body.findViewById(R.id.newsTitle)).setText(Html.fromHtml(AppUtils.nullToEmpty(news.getTitle())));
        TextView byline = body.findViewById(R.id.newsAuthor);
        byline.setText(AppUtils.nullToEmpty(news.getAuthor()));
        byline.setVisibility(TextUtils.isEmpty(news.getAuthor()) ? View.GONE : View.VISIBLE);

        ImageView picture = body.findViewById(R.id.thumbNailImage);
        AppUtils.setDefaultImage(picture, false);
        ImageLoader.loadImageSafely(activity, news.getThumbnail_url(), picture);

        WebView webView = body.findViewById(R.id.articleWebView);
        int textSize = PreferenceHelper.getIntPref("textSize", activity);
        if (textSize == 0) textSize = WeltaViaApplication.getInstance().mediumTextSize;
        int lineHeight = (int) (activity.getResources().getDimension(R.dimen.news_detail_line_height)
                / activity.getResources().getDisplayMetrics().density);
        ThemeManager theme = ThemeManager.getInstance(activity);
        AppUtils.loadArticleHtml(false, webView, AppUtils.nullToEmpty(news.getDescription()), textSize, lineHeight,
                theme.themeName, theme.backgroundColor);

        fragment.webView = webView;
        fragment.headerImage = picture;
        parentLayout.addView(body, 0);
    }
}
