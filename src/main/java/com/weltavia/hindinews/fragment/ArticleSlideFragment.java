/*
 * Shows one news article inside the slide activity and builds the page below it step by step.
 * onAttach binds the host activity and creates the AppConfig helper. onActivityCreated then loads
 * the story URL through loadNewsDetail, which uses a stored ConfigItem copy when it is fresh or
 * the device is offline, and otherwise fetches with request code 31. A story reply, cached or
 * fetched, runs showNewsDetail, showFooter, showAds, showTags and loadSectionNews in that order,
 * all on the shared parentLayout. loadSectionNews may fetch a section list with code 32, whose
 * reply adds related news and then the comments and website banner. A delayed task and a scroll
 * listener pause or resume the article web view depending on what is on screen.
 */
package com.weltavia.hindinews.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.weltavia.hindinews.activity.ArticleSlideActivity;
import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.activity.WeltaViaApplication;
import com.weltavia.hindinews.banner.WebsiteBannerHelper;
import com.weltavia.hindinews.entity.ConfigItem;
import com.weltavia.hindinews.database.RealmController;
import com.weltavia.hindinews.detail.NewsDetailRenderer;
import com.weltavia.hindinews.favorites.PreferenceHelper;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.model.CommonSectionNewsModel;
import com.weltavia.hindinews.model.Tags;
import com.weltavia.hindinews.model.newsdetailmodel.NewsDetailModel;
import com.weltavia.hindinews.notification2.PushNotificationHelper;
import com.weltavia.hindinews.rating.RatingUtils;
import com.weltavia.hindinews.utillity.AppConfig;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.utillity.BannerAdsLoader;
import com.weltavia.hindinews.utillity.Logger;
import com.weltavia.hindinews.utillity.RemoteConfigFlags;
import com.weltavia.hindinews.view.WeltaViaTextView;
import com.weltavia.hindustan.R;

import com.android.volley.VolleyError;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ArticleSlideFragment extends BaseFragment {
    /**
     * The same host object as activity, cast to ArticleSlideActivity; its title, referral fields,
     * briefType and firstLoad are read during rendering and loading.
     */
    public ArticleSlideActivity slideActivity;
    /**
     * Taken from currentNews in showNewsDetail and then used as the ad targeting id and the shared
     * content id in analytics, so it stays null until a story has rendered.
     */
    public String storyId;
    private LinearLayout parentLayout;
    private LinearLayout errorLayout;
    /**
     * Not assigned in this class; trackAdViews skips any of these slots that is still null.
     */
    public View nativeAdView, atfAdView;
    private View stickyView;
    private View includedView;
    /**
     * Created anew in each onAttach; it receives parentLayout for the footer, ads, tags, comments
     * and related news.
     */
    private AppConfig newsAdHelper;
    /**
     * Read but not assigned in this class; the header, sticky ad, tracking and delayed web view
     * task in showNewsDetail only run when it is non-null.
     */
    public CommonNewsModel currentNews;
    /**
     * Filled from a request 32 reply, either from the section object's more-news list or from a
     * top-level news array.
     */
    private ArrayList<CommonNewsModel> relatedNews;
    /**
     * Read synchronously by loadSectionNews and the response handlers, so it has to be set from
     * the arguments before loadNewsDetail runs.
     */
    private String comeFrom, deeplinkUrl;
    public WebView webView;
    public ImageView headerImage;
    /**
     * Kept so it can be removed from the web view's observer, both when it is replaced and in
     * onDestroyView.
     */
    private ViewTreeObserver.OnScrollChangedListener scrollListener;
    /**
     * Kept so a pending delayed call can be cancelled when a new story renders or the view is
     * destroyed.
     */
    private Runnable resumeOnScrollTask;

    /**
     * onActivityCreated reads back only the story URL, comeFrom and deeplink URL; the list and index stored here
     * are not read there.
     */
    public static Fragment newInstance(Context context, String storyUrl, ArrayList<CommonNewsModel> nextList, int index, String comeFrom, String deeplinkUrl) {
        System.gc();
        Bundle bundle = new Bundle();
        bundle.putString("KEY_STORY_URL", storyUrl);
        bundle.putSerializable("keyArticleNextList", nextList);
        bundle.putInt("keyArticleIndex", index);
        bundle.putString("comeFrom", comeFrom);
        bundle.putString("keyDeeplinkUrl", deeplinkUrl);
        Fragment fragment = new ArticleSlideFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Adds tag views only when the parsed reply has at least one tag. Parse errors are caught
     * here, so the caller still goes on to loadSectionNews.
     */
    private void showTags(JSONObject response, int requestCode) {
        Logger.debug("TAG", "TagStories: requestCode :: " + requestCode);
        try {
            NewsDetailModel newsDetailModel = this.gson.fromJson(response.toString(), NewsDetailModel.class);
            if (newsDetailModel != null) {
                ArrayList<Tags> tagsList = newsDetailModel.getTags();
                Log.d("taglist", newsDetailModel.toString());
                if (tagsList != null && tagsList.size() > 0) {
                    this.newsAdHelper.addTags(this.parentLayout, this.activity, tagsList);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pauses the web view at once, then decides on every scroll. It resumes only while the web
     * view has a visible rect and the header image does not. Each call replaces the previous
     * listener.
     */
    private void resumeWebViewOnScroll() {
        if (webView == null) return;
        Log.d("TestingAudio", "Pause manuale");
        webView.onPause();
        // isAlive is checked because a dead ViewTreeObserver throws IllegalStateException when it
        // is used.
        if (scrollListener != null && webView.getViewTreeObserver().isAlive()) {
            webView.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        }
        scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                Log.d("TestingAudio", "------------------------------");

                boolean imageIsVisible;
                Rect scrollBounds = new Rect();
                webView.getHitRect(scrollBounds);
                if (headerImage != null) {
                    headerImage.getHitRect(scrollBounds);
                    // getLocalVisibleRect returns true when any part of the header image is inside
                    // the visible area.
                    imageIsVisible = headerImage.getLocalVisibleRect(scrollBounds);
                } else {
                    imageIsVisible = false;
                }
                // For example, once the reader has scrolled the header image fully off screen
                // while part of the web view is showing, the web view resumes; scrolling back
                // until the image shows again pauses it.
                if (webView != null && webView.getLocalVisibleRect(scrollBounds) && !imageIsVisible) {
                    Log.d("TestingAudio", "onResume");
                    webView.onResume();
                } else if (webView != null) {
                    Log.d("TestingAudio", "onPause");
                    webView.onPause();
                }
            }
        };
        webView.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }


    /**
     * Fills the shared header bar: logo, back icon, share and comment icons. websiteURL is the
     * link that is shared and used for comments, and description is passed as the share text.
     */
    private void showHeader(final String title, String description, final String websiteURL) {
        // Returns without touching any view when isDetached() is true.
        if (isDetached()) {
            return;
        }
        ImageView weltaViaHeaderImg = (ImageView) this.includedView.findViewById(R.id.weltaViaHeaderImg);
        this.activity.setLogoIcon(weltaViaHeaderImg);
        WeltaViaTextView headerText = (WeltaViaTextView) this.includedView.findViewById(R.id.headerText);
        WeltaViaTextView commentNumber = (WeltaViaTextView) this.includedView.findViewById(R.id.commentNumber);

        if (title != null) {
            title.length();
        }
        ImageView leftHeaderIcon = (ImageView) this.includedView.findViewById(R.id.leftHeaderIcon);
        leftHeaderIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_back));
        ImageView rightHeaderIcon = (ImageView) this.includedView.findViewById(R.id.rightHeaderIcon);
        rightHeaderIcon.setVisibility(View.VISIBLE);
        ImageView commentIcon = (ImageView) this.includedView.findViewById(R.id.commentIcon);
        commentIcon.setVisibility(View.GONE);
        commentIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Down is consumed so the later events arrive. Up and scroll open the comments.
                // Every event is consumed.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    return true;
                }
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_SCROLL) {
                    BaseActivity baseActivity = ArticleSlideFragment.this.activity;
                    baseActivity.openFacebookComment(baseActivity, websiteURL, "News Article Screen");
                }
                return true;
            }
        });
        // Like the comment icon, it consumes down so that up arrives. On up or scroll it logs the
        // share event and adds 5 to the app rating activity even when there is no URL and nothing
        // is shared.
        rightHeaderIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    return true;
                }
                if (event.getAction() != MotionEvent.ACTION_UP && event.getAction() != MotionEvent.ACTION_SCROLL) {
                    return true;
                }
                if (!TextUtils.isEmpty(websiteURL)) {
                    AppUtils.shareNews(ArticleSlideFragment.this.activity, websiteURL, description);
                }
                Bundle params = new Bundle();
                params.putString("content", ArticleSlideFragment.this.storyId);
                params.putString("content_type", "Video");
                WeltaViaApplication.getInstance().getFirebaseAnalytics().logEvent("share", params);
                RatingUtils.addAppActivityRate(ArticleSlideFragment.this.activity, 5);
                return true;
            }
        });
        // A null or empty URL hides both icons; the error path calls this with a null URL, so its
        // header shows neither.
        if (TextUtils.isEmpty(websiteURL)) {
            rightHeaderIcon.setVisibility(View.GONE);
            commentIcon.setVisibility(View.GONE);
        }
        this.includedView.setVisibility(View.VISIBLE);
    }

    /**
     * Decides how the page ends. If comeFrom is not "article" and the reply names a section URL,
     * related news is fetched with code 32 and the rest is left to that reply or its error.
     * Otherwise the comments and banner are added at once.
     */
    private void loadSectionNews(JSONObject response) {
        NewsDetailModel newsDetailModel = this.gson.fromJson(response.toString(), NewsDetailModel.class);
        if (!this.comeFrom.equalsIgnoreCase("article")) {
            String sectionUrl = null;
            if (newsDetailModel.getNewsDetail().getSection_url() != null) {
                sectionUrl = newsDetailModel.getNewsDetail().getSection_url();
            }
            if (sectionUrl != null && sectionUrl.length() > 0) {
                // With no network the method still returns, so neither related news nor default
                // content is added.
                if (AppUtils.isNetworkConnected(this.slideActivity)) {
                    Logger.debug("TAG", "articleSlideMoreNews: requestCode ::32 :: url :: " + sectionUrl);
                    fetchSilently(sectionUrl, 32, false);
                }
                return;
            }
        }
        showDefaultContent();
    }

    /**
     * Renders the parsed reply into parentLayout through NewsDetailRenderer. When currentNews is
     * set, it then fills the header, tracks the screen and push origin, and schedules the web view
     * scroll handling.
     */
    private void showNewsDetail(JSONObject response, int requestCode) {
        if (response == null) return;
        NewsDetailModel newsDetailModel = this.gson.fromJson(response.toString(), NewsDetailModel.class);
        if (newsDetailModel != null) {
            NewsDetailRenderer.getInstance().render(this.activity, this, newsDetailModel, this.parentLayout);
        }
        if (this.currentNews != null) {
            String sectionS3Url = this.currentNews.getSection_s3_url();
            if (sectionS3Url != null) {
                sectionS3Url.length();
            }
            String title = this.currentNews.getTitle();
            String websiteurl = this.currentNews.getWebsiteurl();
            this.storyId = this.currentNews.getId();
            String section = AppUtils.nullToEmpty(this.currentNews.getSection());
            // When the host activity has a title, the section name goes into the header's title
            // slot; otherwise the app name does.
            if (!TextUtils.isEmpty(this.slideActivity.title)) {
                showHeader(section, title, websiteurl);
            } else {
                showHeader(getString(R.string.app_name), title, websiteurl);
            }

            Log.d("offScreenPage", "CurrentStoryId" + storyId);

            // Applies only when getUserVisibleHint() is true and the channel is not ZEE24GHANTA.
            if (getUserVisibleHint() && !WeltaViaApplication.currentChannel.equals(WeltaViaApplication.ChannelType.ZEE24GHANTA)) {
                BannerAdsLoader.getInstance().loadStoryAd("Sticky_50", storyId, stickyView, activity);
                this.activity.trackScreenView(AppUtils.buildEventLabel("Article Detail:" + this.currentNews.getId(), section, ""));
            }
            String id = this.currentNews.getId();
            // Reports the story id together with the referral origin, medium, index and campaign
            // that the host activity holds.
            PushNotificationHelper.trackPushEvent(id, slideActivity.referOrigin, slideActivity.referMedium, slideActivity.referIndex, slideActivity.campaignId);
            // For brief stories, stores true under the story's S3 URL as the preference key.
            if ("brief".equalsIgnoreCase(slideActivity.briefType))
                PreferenceHelper.putBooleanPref(currentNews.getStory_s3_url(), true, activity);

            // Cancels an earlier pending task so that only one resumeWebViewOnScroll call is
            // pending per render.
            if (resumeOnScrollTask != null) {
                handler.removeCallbacks(resumeOnScrollTask);
            }
            resumeOnScrollTask = new Runnable() {
                @Override
                public void run() {
                    resumeWebViewOnScroll();
                }
            };
            // Runs 18000 ms, that is 18 seconds, after rendering; until then the web view is not
            // paused by this class.
            handler.postDelayed(resumeOnScrollTask, 18000);
        }
    }

    /**
     * Tries the cache before the network. The cache key is the story URL, the same key
     * onJsonResponse uses when storing a reply.
     */
    private void loadNewsDetail(String newsDetailURL, int requestCode, boolean shouldRefresh) {
        try {
            ConfigItem config = RealmController.getInstance().findConfigById(newsDetailURL);
            // Example: with a cache time of 5, the limit is 5 * 60 * 1000 = 300000 ms, so a copy
            // stored 4 minutes ago is shown and one stored 6 minutes ago is fetched again, unless
            // the device is offline.
            if (config != null) {
                JSONObject cachedData = new JSONObject(config.getData());
                // cache time is given in minutes; offline always uses the cached copy
                if (System.currentTimeMillis() - config.getTimestamp() <= RemoteConfigFlags.getArticleCacheTime() * 60 * 1000
                        || !AppUtils.isNetworkConnected(this.activity)) {
                    // The cached reply is shown as a network one is, without being stored again.
                    showNewsDetail(cachedData, requestCode);
                    showFooter();
                    showAds();
                    showTags(cachedData, requestCode);
                    loadSectionNews(cachedData);
                    return;
                }
            } else if (!AppUtils.isNetworkConnected(this.activity)) {
                // No cached copy and no network: nothing is loaded and no error layout is shown.
                return;
            }
            // Reached when the cached copy is stale and the device is online, or when there is no
            // copy and the device is online.
            fetchSilently(newsDetailURL, requestCode, shouldRefresh);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes this fragment and currentNews to the helper, which places the ads into parentLayout.
     */
    private void showAds() {
        this.newsAdHelper.addAds(this.activity, this, this.currentNews, this.parentLayout);
    }

    /**
     * The comments section is added only when the remote flag allows it.
     */
    private void showExtras() {
        if (RemoteConfigFlags.isFbCommentShown()) {
            this.newsAdHelper.addFbComments(this.parentLayout, this.activity, this.currentNews);
        }
    }

    /**
     * Skipped for a null or empty related list.
     */
    private void showRelatedNews() {
        if (this.relatedNews != null && this.relatedNews.size() > 0) {
            this.newsAdHelper.addRelatedNews(this.parentLayout, this.activity, this.relatedNews);
        }
    }

    /**
     * Guarded because newsAdHelper only exists after onAttach.
     */
    private void showFooter() {
        if (this.newsAdHelper != null) {
            this.newsAdHelper.addFooter(this.parentLayout, this.activity);
        }
    }

    /**
     * Loads the ATF, sticky and native slots for storyId when the page becomes visible; for the
     * ZEE24GHANTA channel, no slot is loaded.
     */
    private void trackAdViews() {
        if (WeltaViaApplication.currentChannel.equals(WeltaViaApplication.ChannelType.ZEE24GHANTA)) {
            return;
        }

        if (atfAdView != null && activity != null) {
            BannerAdsLoader.getInstance().loadStoryAd("ATF_50", storyId, atfAdView, activity);
        }
        if (stickyView != null && activity != null) {
            BannerAdsLoader.getInstance().loadStoryAd("Sticky_50", storyId, stickyView, activity);
        }
        if (nativeAdView != null && activity != null) {
            BannerAdsLoader.getInstance().loadStoryAd("Native", storyId, nativeAdView, activity);
        }
    }

    /**
     * Without a current story or website URL, the banner helper gets an empty string instead of
     * null.
     */
    private void showWebsiteBanner() {
        if (this.currentNews == null || this.currentNews.getWebsiteurl() == null) {
            WebsiteBannerHelper.getInstance().addBanner(this.parentLayout, "");
        } else {
            WebsiteBannerHelper.getInstance().addBanner(this.parentLayout, this.currentNews.getWebsiteurl());
        }
    }

    /**
     * Always adds the comments first and the banner second. A banner exception is caught here, so
     * the comments stay in place and the caller continues.
     */
    private void showDefaultContent() {
        showExtras();
        try {
            showWebsiteBanner();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The host must be an ArticleSlideActivity; any other context fails the casts here.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (BaseActivity) context;
        this.slideActivity = (ArticleSlideActivity) context;
        this.newsAdHelper = new AppConfig();
    }

    /**
     * If inflation throws, the error is printed and null is returned; includedView is the header
     * bar that showHeader fills later.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        try {
            view = inflater.inflate(R.layout.activity_news_detail, container, false);
            this.includedView = view.findViewById(R.id.included);
            return view;
        } catch (Throwable th) {
            th.printStackTrace();
            return view;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Cancels the delayed resume task and removes the scroll listener, so neither runs against the
     * web view of a destroyed view.
     */
    @Override
    public void onDestroyView() {
        if (resumeOnScrollTask != null) {
            handler.removeCallbacks(resumeOnScrollTask);
        }
        if (scrollListener != null && webView != null && webView.getViewTreeObserver().isAlive()) {
            webView.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        }
        scrollListener = null;
        super.onDestroyView();
        Log.d("Tag", "ArticleSlideFragment.onDestroyView() has been called.");
    }

    /**
     * Becoming visible with a loaded story records the screen, loads ads and resumes the web view.
     * Becoming hidden, or becoming visible with no story yet, pauses the web view if there is one.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && this.currentNews != null) {
            String section = AppUtils.nullToEmpty(this.currentNews.getSection());
            this.activity.trackScreenView(AppUtils.buildEventLabel("Article Detail:" + this.currentNews.getId(), section, ""));
            trackAdViews();
            if (this.webView != null) {
                this.webView.onResume();
                return;
            }
            return;
        }
        if (this.webView != null) {
            this.webView.onPause();
        }
    }

    /**
     * Request 31 is the story reply and request 32 is the related-news reply. Every path returns
     * true, including null replies and caught exceptions.
     */
    @Override
    public boolean onJsonResponse(int requestCode, String apiRequestURL, JSONObject response) {
        try {
            if (requestCode == 31) {
                if (response != null) {
                    // For deeplinks, the reply must hold a NewsDetail object with a non-empty id.
                    // If it does not, the deeplink URL is opened in a web view and the host
                    // activity finishes.
                    if (this.comeFrom.equalsIgnoreCase("deeplink")) {
                        CommonNewsModel newsDetailModel = null;
                        Log.e("tag", "================================response :" + response);
                        if (response.has("NewsDetail")) {
                            JSONObject obj1 = response.getJSONObject("NewsDetail");
                            newsDetailModel = this.gson.fromJson(obj1.toString(), CommonNewsModel.class);
                        }
                        if (response.length() == 0 || newsDetailModel == null || newsDetailModel.getId() == null || newsDetailModel.getId().equals("")) {
                            openWebView(getActivity(), this.deeplinkUrl, "deeplinking", false, this.comeFrom);
                            getActivity().finish();
                            return true;
                        }
                        showNewsDetail(response, requestCode);
                        showFooter();
                        showAds();
                        showTags(response, requestCode);
                        loadSectionNews(response);
                        // Stores the raw reply under the request URL with the current time, which
                        // is what loadNewsDetail later checks against the cache time.
                        ConfigItem config = new ConfigItem();
                        config.setId(apiRequestURL);
                        config.setTimestamp(System.currentTimeMillis());
                        config.setData(response.toString());
                        RealmController.getInstance().setConfigItem(config);
                        hideBusy();
                        ((ArticleSlideActivity) this.activity).scheduleCoachMark();
                        return true;
                    }
                    showNewsDetail(response, requestCode);
                    showFooter();
                    showAds();
                    showTags(response, requestCode);
                    loadSectionNews(response);
                    ConfigItem config2 = new ConfigItem();
                    config2.setId(apiRequestURL);
                    config2.setTimestamp(System.currentTimeMillis());
                    config2.setData(response.toString());
                    RealmController.getInstance().setConfigItem(config2);
                    hideBusy();
                    ((ArticleSlideActivity) this.activity).scheduleCoachMark();
                    return true;
                }
            }
            // A null story reply also ends here, so nothing further is rendered for it.
            if (requestCode != 32 || response == null) {
                return true;
            }
            Logger.debug("TAG", "onResponse: RELATED_NEWS_REQUEST::  " + requestCode + " :: url :: " + apiRequestURL);
            try {
                // A "section" object takes priority over a "news" array; a reply with neither
                // leaves relatedNews unchanged.
                if (response.has("section")) {
                    JSONObject obj11 = response.getJSONObject("section");
                    CommonSectionNewsModel commonSectionNewsModel = this.gson.fromJson(obj11.toString(), CommonSectionNewsModel.class);
                    this.relatedNews = commonSectionNewsModel.getMoreNews();
                    showRelatedNews();
                } else if (response.has("news")) {
                    Type type10 = new com.google.gson.reflect.TypeToken<List<CommonNewsModel>>() {
                    }.getType();
                    JSONArray obj2 = response.getJSONArray("news");
                    this.relatedNews = this.gson.fromJson(obj2.toString(), type10);
                    showRelatedNews();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }

            // Runs even when parsing the related news failed, so the comments and banner still
            // appear.
            showDefaultContent();
            hideBusy();
            return true;
        } catch (Exception e3) {
            e3.printStackTrace();
            return true;
        }
    }

    /**
     * A failed story request shows the error layout and a bare header. A failed related-news
     * request still adds the default content.
     */
    @Override
    public void onErrorResponse(int requestCode, String apiRequestURL, VolleyError error) {
        super.onErrorResponse(requestCode, apiRequestURL, error);
        try {
            if (requestCode == 31) {
                hideBusy();
                this.errorLayout.setVisibility(View.VISIBLE);
                // With a null URL, showHeader hides the share and comment icons.
                showHeader(getString(R.string.app_name), null, null);
            }
            if (requestCode == 32) {
                hideBusy();
                showDefaultContent();
            }
        } catch (Exception th) {
            th.printStackTrace();
        }
    }

    /**
     * Caches the layouts the later steps write into and wires the close icon.
     */
    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        this.parentLayout = (LinearLayout) rootView.findViewById(R.id.parentLayout);
        this.errorLayout = (LinearLayout) rootView.findViewById(R.id.errorLayout);
        NestedScrollView nestedScrollView = (NestedScrollView) rootView.findViewById(R.id.nestedScrollView);
        this.stickyView = rootView.findViewById(R.id.spStickyView);
        ImageView leftHeaderIcon = (ImageView) rootView.findViewById(R.id.leftHeaderIcon);
        leftHeaderIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_close));
        leftHeaderIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A deeplinked article opens the home screen before its own activity finishes, so
                // that closing does not leave the app with nothing open.
                if (ArticleSlideFragment.this.comeFrom.equalsIgnoreCase("deeplink")) {
                    ArticleSlideFragment.this.openHomeWithDeeplink(ArticleSlideFragment.this.getActivity(), null, false);
                }
                ArticleSlideFragment.this.getActivity().finish();
            }
        });
    }

    /**
     * Reads the arguments before loading, because a cached reply is rendered synchronously and
     * reads comeFrom.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String url = null;
        if (getArguments() != null) {
            url = getArguments().getString("KEY_STORY_URL");
            this.comeFrom = getArguments().getString("comeFrom");
            this.deeplinkUrl = getArguments().getString("keyDeeplinkUrl");
        }
        if (url != null) {
            // Request code 31 marks the story request; a refresh is requested on every load except
            // the host activity's first.
            loadNewsDetail(url, 31, !((ArticleSlideActivity) this.activity).firstLoad);
        }
        // Adds 1 to the rating activity on each page creation, compared with 5 for a share.
        RatingUtils.addAppActivityRate(this.slideActivity, 1);
        if (this.activity != null) {
            this.activity.countScreenForAd();
        }
    }
}
