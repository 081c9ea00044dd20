/*
 * Builds an article's page from a NewsDetailModel into a given LinearLayout and inserts one
 * vertical block at index 0. The block holds the title, an optional byline, a 16:9 lead picture
 * and the HTML body in a web view. A block tagged with this class from an earlier render is
 * removed first. One shared instance does the work: render writes the article, web view and
 * picture into the ArticleSlideFragment's fields and then binds the header's favourite icon.
 * bindFavourite keeps that icon and the saved favourites in step through a boolean preference per
 * news id.
 */
package com.weltavia.hindinews.detail;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltavia.hindinews.Glide.ImageLoader;
import com.weltavia.hindinews.activity.ActivitySingleArticleDetail;
import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.activity.WeltaViaApplication;
import com.weltavia.hindinews.database.RealmController;
import com.weltavia.hindinews.favorites.PreferenceHelper;
import com.weltavia.hindinews.favorites.ThemeManager;
import com.weltavia.hindinews.fragment.ArticleSlideFragment;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.model.newsdetailmodel.NewsDetailModel;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.view.WeltaViaTextView;
import com.weltavia.hindustan.R;

/**
 * Puts an article on its page: title, byline, lead picture (a tap shows it full screen) and the
 * body as HTML in the reader's text size and theme. The article becomes the fragment's current
 * news; its web view and picture become the fragment's, for pausing on scroll; the header's
 * favourite toggle is bound to it. Tags, related news and ads are added by the fragment after this.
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
        // Without an article or a layout nothing is drawn and the fragment's current news stays as
        // it was; model itself must not be null, since getNewsDetail is called on it first.
        if (news == null || parentLayout == null) return;
        fragment.currentNews = news;

        // The class object is the tag that finds the block from an earlier render; its web views
        // are destroyed after removal so the dropped page stops loading.
        View old = parentLayout.findViewWithTag(NewsDetailRenderer.class);
        if (old != null) {
            parentLayout.removeView(old);
            for (int i = 0; i < ((LinearLayout) old).getChildCount(); i++) {
                View child = ((LinearLayout) old).getChildAt(i);
                if (child instanceof WebView) ((WebView) child).destroy();
            }
        }
        LinearLayout body = new LinearLayout(activity);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setTag(NewsDetailRenderer.class);
        // This is 12 dp in pixels, e.g. 36 px at density 3.0, used for the title and byline
        // padding.
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);

        TextView title = new WeltaViaTextView(activity);
        title.setText(Html.fromHtml(AppUtils.nullToEmpty(news.getTitle())));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        title.setTypeface(title.getTypeface(), Typeface.BOLD);
        // Theme colours are strings that Color.parseColor must accept, such as "#RRGGBB"; a
        // malformed value makes it throw IllegalArgumentException.
        title.setTextColor(Color.parseColor(ThemeManager.getInstance(activity).primaryColor));
        title.setPadding(padding, padding, padding, padding / 2);
        body.addView(title);

        if (!TextUtils.isEmpty(news.getAuthor())) {
            TextView byline = new WeltaViaTextView(activity);
            byline.setText(news.getAuthor());
            byline.setTextColor(Color.parseColor(ThemeManager.getInstance(activity).secondaryColor));
            byline.setPadding(padding, 0, padding, padding / 2);
            body.addView(byline);
        }

        ImageView picture = new ImageView(activity);
        picture.setId(R.id.newsImage);
        picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
        picture.setAdjustViewBounds(true);
        AppUtils.setDefaultImage(picture, false);
        ImageLoader.loadImageSafely(activity, news.getThumbnail_url(), picture);
        // The tap hands the article over through the application's selectedNews field, not the
        // intent, so ActivitySingleArticleDetail has to read it from there.
        picture.setOnClickListener(v -> {
            WeltaViaApplication.getInstance().selectedNews = news;
            activity.startActivity(new Intent(activity, ActivitySingleArticleDetail.class));
        });
        // The height is 9/16 of the screen width with integer division, e.g. 1080 px wide gives
        // 9720 / 16 = 607 px, a 16:9 box that the CENTER_CROP picture fills.
        body.addView(picture, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                activity.getResources().getDisplayMetrics().widthPixels * 9 / 16));

        WebView webView = new WebView(activity);
        body.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // A stored size of 0 is treated as unset, and the app's medium text size is used instead.
        int textSize = PreferenceHelper.getIntPref("textSize", activity);
        if (textSize == 0) textSize = WeltaViaApplication.getInstance().mediumTextSize;
        // The dimension comes back in pixels and is divided by density to get dp again, e.g. 48 px
        // at density 2.0 gives 24; the int cast drops any fraction.
        int lineHeight = (int) (activity.getResources().getDimension(R.dimen.news_detail_line_height)
                / activity.getResources().getDisplayMetrics().density);
        ThemeManager theme = ThemeManager.getInstance(activity);
        // A null description loads as empty HTML; size, line height, theme name and background
        // colour make the body match the reader's settings.
        AppUtils.loadArticleHtml(false, webView, AppUtils.nullToEmpty(news.getDescription()), textSize, lineHeight,
                theme.themeName, theme.backgroundColor);

        // These now point at this render's views, not at the removed block's, so pausing on scroll
        // acts on the visible page.
        fragment.webView = webView;
        fragment.headerImage = picture;
        parentLayout.addView(body, 0);
        // The favourite icon sits in the fragment's own view, outside parentLayout, so it is bound
        // only once that view exists.
        if (fragment.getView() != null) bindFavourite(activity, news, fragment.getView().findViewById(R.id.favIcon));
    }

    /**
     * The header's favourite toggle, as on the gallery and video pages: the state is the boolean
     * preference keyed by the news id, and the story is saved to or deleted from the favourites.
     */
    private void bindFavourite(BaseActivity activity, CommonNewsModel news, ImageView favIcon) {
        // The icon is read from the preference on every bind, so the state drawn is always the
        // stored one.
        favIcon.setImageResource(PreferenceHelper.getBooleanPref(news.getId(), activity) ? R.drawable.fav_blue_fill : R.drawable.fav_gray_fill);
        favIcon.setOnClickListener(v -> {
            // Adding sets the flag before saving the story to the database; removing deletes the
            // favourite rows by news id before clearing the flag.
            if (!PreferenceHelper.getBooleanPref(news.getId(), activity)) {
                PreferenceHelper.putBooleanPref(news.getId(), true, activity);
                AppUtils.saveNewsToDb(news);
                AppUtils.showAddedToast(activity);
            } else {
                RealmController.getInstance().deleteFavDataByNewsId(news.getId());
                PreferenceHelper.putBooleanPref(news.getId(), false, activity);
                AppUtils.showRemovedToast(activity);
            }
            // Rebinding redraws the icon from the new preference value and installs a fresh
            // listener for the next tap.
            bindFavourite(activity, news, favIcon);
        });
    }
}
