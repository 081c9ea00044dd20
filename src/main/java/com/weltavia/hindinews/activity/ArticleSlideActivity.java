/*
 * Builds a swipeable article reader in a ViewPager whose adapter shares this activity's slideUrls,
 * nextList, briefType and deeplinkUrl. onCreate calls readIntentExtras, which binds the pager,
 * attaches its page listener and adds the opened URL as page 0. setupSlider then copies the first
 * batch of up to ten items into sliderNews, turns them into page URLs and attaches the adapter.
 * Selecting the third-last page copies the next batch, appends only its URLs, and refreshes the
 * adapter at once and again a second later on mainHandler.
 */
package com.weltavia.hindinews.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.weltavia.hindinews.adapter.ArticleSlidePagerAdapter;
import com.weltavia.hindinews.database.RealmController;
import com.weltavia.hindinews.entity.PhotoGalleryItem;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.player.PlayerManager;
import com.weltavia.hindinews.favorites.PreferenceHelper;
import com.weltavia.hindinews.utillity.AppUrls;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.utillity.BannerAdsLoader;
import com.weltavia.hindinews.utillity.Logger;
import com.weltavia.hindinews.view.BottomPlayerController;
import com.weltavia.hindinews.view.CoachMarkNewsView;
import com.weltavia.hindustan.R;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Pager of article pages. Page 0 is the opened article's URL, and the following pages come from
 * nextList or WeltaViaApplication.allNews, picked by briefType.
 */
public class ArticleSlideActivity extends BaseActivity {

    public boolean firstLoad = true;
    ArticleSlidePagerAdapter adapter;
    /**
     * Page URLs in swipe order, read by the adapter. Entries are only appended, never removed, so
     * a page's index stays stable across batches.
     */
    ArrayList<String> slideUrls = new ArrayList<>();
    ArrayList<CommonNewsModel> nextList = new ArrayList<>();
    public String referMedium;
    public String referOrigin;
    public int referIndex;
    public String briefType;
    /**
     * Stays -1 unless the intent's keyArticleItemIndex extra holds some other value.
     */
    Integer itemIndex = -1;
    /**
     * Items copied so far from the source list, in source order, so its size is the source index
     * where the next batch starts.
     */
    ArrayList<CommonNewsModel> sliderNews = new ArrayList<>();
    public String newsDetailUrl;
    public String campaignId;
    ViewPager viewPager;
    CoachMarkNewsView coachMarkView;
    public String title;
    private String deeplinkUrl = "";


    /**
     * One second after the call, keeps at most three neighbouring pages alive, or as many as there
     * are pages when there are three or fewer. It then refreshes the adapter so that URLs added
     * meanwhile become pages.
     */
    private void refreshPagerLater() {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (slideUrls != null && slideUrls.size() > 3 && viewPager != null)
                    viewPager.setOffscreenPageLimit(3);

                else if (slideUrls != null && viewPager != null)
                    viewPager.setOffscreenPageLimit(slideUrls.size());

                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

        }, 1000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Asks the runtime for a garbage collection and empties the shared banner ad cache before
        // the layout is inflated.
        Runtime.getRuntime().freeMemory();
        Runtime.getRuntime().gc();
        BannerAdsLoader.getInstance().adCache.clear();
        setContentView(R.layout.article_slide_activity);
        CardView cardView = findViewById(R.id.articledetailCardFloatingBtn);
        TextView textView = findViewById(R.id.articledetailCardFloatingTV);
        // Must run before setupSlider, which reads the viewPager, nextList, briefType and page 0
        // that this call sets up.
        readIntentExtras(getIntent());
        setupSlider();
        bindPromoBanner(cardView,textView);
    }

    private void setupSlider() {

        Logger.log("ArticleSlideActivity->>", "setSliderNews: slideNewsUrlList list SIZE -->> " + slideUrls.size());
        if (nextList != null) {

            // From an empty sliderNews this copies indices 0 to 9, fewer if the source is shorter,
            // and then builds URLs from every copied item.
            appendNews(0);
            collectNewsUrls(sliderNews, newsDetailUrl, itemIndex);
        }
        // The adapter holds these same list instances, so later appends to slideUrls show up once
        // notifyDataSetChanged runs.
        adapter = new ArticleSlidePagerAdapter(getSupportFragmentManager(), slideUrls, nextList, ArticleSlideActivity.this, briefType, deeplinkUrl);

        viewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        refreshPagerLater();
    }

    private void readIntentExtras(Intent intent) {
        // When the extra is absent, deeplinkUrl keeps its empty default, so the adapter is never
        // given null for it.
        if (intent.getStringExtra("keyDeeplinkUrl") != null) {
            deeplinkUrl = getIntent().getStringExtra("keyDeeplinkUrl");
        }
        referMedium = intent.getStringExtra("refferMedium");
        referOrigin = intent.getStringExtra("refferOrigin");
        referIndex = intent.getIntExtra("refferIndexing", -1);
        campaignId = intent.getStringExtra("campaignId");
        newsDetailUrl = intent.getStringExtra("keyNewsDetailUrl");
        if (getIntent().getSerializableExtra("keyArticleNextList") != null)
            nextList = (ArrayList<CommonNewsModel>) getIntent().getSerializableExtra("keyArticleNextList");
        if (getIntent().getIntExtra("keyArticleItemIndex", -1) != -1) {
            itemIndex = getIntent().getIntExtra("keyArticleItemIndex", -1);

            Logger.log("ArticleSlideActivity->>", "setSliderNews: slideNewsUrl list -->>POSITION " + itemIndex);
        }

        briefType = intent.getStringExtra("brief");

        title = intent.getStringExtra("keyTitle");

        // Needs the inflated layout, which is why onCreate calls setContentView before this
        // method.
        viewPager = (ViewPager) findViewById(R.id.articleSlidePager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {


            }

            @Override
            public void onPageSelected(int position) {
                // Any page change counts as the first swipe, so a pending scheduleCoachMark will
                // not show the hint, and a hint already on screen is hidden.
                PreferenceHelper.putBooleanPref("KEY_FIRST_SWIPE", true, ArticleSlideActivity.this);
                if (null != coachMarkView)
                    coachMarkView.setVisibility(View.GONE);
                Logger.log("ArticleSlideActivity->>", "setSliderNews: slideNewsUrl list -->>addMorenews tempSIZE::>>" + sliderNews.size() + "POS" + position);
                // Load the next batch when the user is three pages away from the end
                if (slideUrls.size() - 3 == position) {
                    // With 10 items in sliderNews, reaching the third-last page appends items 10
                    // to 19 and adds only their URLs, from index 10.
                    int nextIndex = sliderNews.size();
                    appendNews(nextIndex);
                    addMoreNews(sliderNews, newsDetailUrl, nextIndex, false);
                }
            }
        });
        coachMarkView = findViewById(R.id.mCoachMarkNewsView);
        // With no opened URL, the pages start directly with the batch URLs.
        if (newsDetailUrl != null)
            slideUrls.add(newsDetailUrl);
    }

    // Copies news items from the given index on until the slider list reaches a multiple of ten
    private void appendNews(int i) {
        // "article" pages through the intent's nextList; any other type uses the shared allNews
        // list. An item with a null id bumps WeltaViaApplication.tabIndex. At least one item is
        // added before the multiple-of-ten check, so starting at size 10 runs on to 20.
        if (briefType.equalsIgnoreCase("article")) {
            // i starts at the caller's index. With 25 items in nextList and i at 20, five items
            // are added and the loop stops at the end of the list without reaching a multiple of
            // ten.
            for (; i < nextList.size(); i++) {

                sliderNews.add(nextList.get(i));
                if (nextList.get(i).getId() == null)
                    WeltaViaApplication.tabIndex++;
                if (sliderNews.size() % 10 == 0) {
                    return;
                }
            }
        } else {

            for (; i < WeltaViaApplication.allNews.size(); i++) {
                sliderNews.add(WeltaViaApplication.allNews.get(i));
                if (WeltaViaApplication.allNews.get(i).getId() == null)
                    WeltaViaApplication.tabIndex++;
                if (sliderNews.size() % 10 == 0) {
                    break;
                }
            }


        }

    }

    /**
     * Turns the items of newsList from index pos onward into page URLs, so only a newly appended
     * batch is added. When online, the whole list is first serialised with Gson and stored through
     * RealmController under sectionName. Items whose news_type is not "news" give no page.
     */
    public void addMoreNews(ArrayList<CommonNewsModel> newsList, String sectionName, int pos, boolean shouldAddNews) {

        if (AppUtils.isNetworkConnected(this)) {
            Type type = new TypeToken<List<CommonNewsModel>>() {
            }.getType();
            Gson jsonMapper = new Gson();
            String json = jsonMapper.toJson(newsList, type);

            PhotoGalleryItem galleryItem = new PhotoGalleryItem();
            galleryItem.setSectionName(sectionName);
            galleryItem.setNewsJson(json);
            RealmController.getInstance().setPhotoGalleryItem(galleryItem);
        }

        for (int i = pos; i < newsList.size(); i++) {
            CommonNewsModel newsModel = newsList.get(i);
            // The page URL is story_s3_url when present; otherwise it is built from the id. For
            // example, a null story_s3_url and id 42 give AppUrls.getTopicPostUrl(42).
            String detailUrl = newsModel.getStory_s3_url() == null ? AppUrls.getTopicPostUrl(newsModel.getId()) : newsModel.getStory_s3_url();
            String openedUrl = newsModel.getUrl() == null ? AppUrls.getTopicPostUrl(newsModel.getId()) : newsModel.getUrl();
            // The opened article is already the first page
            if (newsDetailUrl != null && (newsDetailUrl.equalsIgnoreCase(openedUrl) || newsDetailUrl.equalsIgnoreCase(detailUrl)))
                continue;
            if (!TextUtils.isEmpty(detailUrl) && newsModel.getNews_type().equalsIgnoreCase("news"))
                slideUrls.add(detailUrl);
        }
        Logger.log("ArticleSlideActivity->>", "setSliderNews: slideNewsUrl list -->>addMorenews SIZE::" + slideUrls.size());
        Log.d("RANDOM", "-------------------------------------------");
        adapter.notifyDataSetChanged();

        // One second later, it sets the offscreen limit to the page count when there are three or
        // fewer pages, then refreshes the adapter again.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (slideUrls != null && slideUrls.size() > 3 && viewPager != null)
                    Log.d("ArticleSlideActivity->>", "slideNewsUrl != null && slideNewsUrl.size() > 3 && articleSlidePager != null");

                else if (slideUrls != null && viewPager != null)
                    viewPager.setOffscreenPageLimit(slideUrls.size());

                if (adapter != null)
                    adapter.notifyDataSetChanged();
            }
        }, 1000);


    }

    /**
     * Builds the first page URLs from every item of newsList. Unlike addMoreNews, it uses the
     * item's url, falling back to the topic post URL built from the id, and only "news" items
     * become pages. It expects newsDetailUrl to be set, because each item is compared against it.
     * When online, the list is also stored as JSON under sectionName.
     */
    public void collectNewsUrls(ArrayList<CommonNewsModel> newsList, String sectionName, Integer pos) {

        ArrayList<CommonNewsModel> restOfTheNews = new ArrayList<>();


        if (AppUtils.isNetworkConnected(this)) {
            Type type = new TypeToken<List<CommonNewsModel>>() {
            }.getType();
            Gson jsonMapper = new Gson();
            String json = jsonMapper.toJson(newsList, type);

            PhotoGalleryItem galleryItem = new PhotoGalleryItem();
            galleryItem.setSectionName(sectionName);
            galleryItem.setNewsJson(json);
            RealmController.getInstance().setPhotoGalleryItem(galleryItem);
        }

        Logger.log("ArticleSlideActivity->>", "setSliderNews: slideNewsUrl list -->>addMorenews SIZE::" + slideUrls.size());

        for (int i = 0; i < newsList.size(); i++) {
            CommonNewsModel newsModel = newsList.get(i);
            String detailUrl = newsModel.getUrl() == null ? AppUrls.getTopicPostUrl(newsModel.getId()) : newsModel.getUrl();

            // The opened article is already the first page
            if (!newsDetailUrl.equalsIgnoreCase(detailUrl)) {
                restOfTheNews.add(newsModel);

                if (!TextUtils.isEmpty(detailUrl) && newsModel.getNews_type().equalsIgnoreCase("news"))
                    slideUrls.add(detailUrl);
            }
        }
    }

    /**
     * Shows the swipe hint four seconds later unless KEY_FIRST_SWIPE is already true.
     */
    public void scheduleCoachMark() {
        if (PreferenceHelper.getBooleanPref("KEY_FIRST_SWIPE", ArticleSlideActivity.this))
            return;
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The flag is checked again after the delay because a swipe during the wait sets
                // it. It is saved before showing, so later calls return early.
                if (PreferenceHelper.getBooleanPref("KEY_FIRST_SWIPE", ArticleSlideActivity.this))
                    return;
                PreferenceHelper.putBooleanPref("KEY_FIRST_SWIPE", true, ArticleSlideActivity.this);
                showCoachMark();
            }
        }, 4000);

    }

    private void showCoachMark() {
        if (null != coachMarkView) {
            coachMarkView.setVisibility(View.VISIBLE);
            coachMarkView.start();

        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Records a screen view labelled "Article Slide" each time the activity comes to the
        // foreground.
        trackScreenView(AppUtils.buildEventLabel(
                "Article Slide", "", ""));
    }

    @Override
    public void onBackPressed() {
        try {
            // A deep-link launch has no in-app screen behind it, so back opens the home screen and
            // finishes this activity instead of the default back navigation.
            if (briefType.equalsIgnoreCase("deeplink")) {
                openHome(ArticleSlideActivity.this, null, false);
                ArticleSlideActivity.this.finish();
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BottomPlayerController controller = PlayerManager.getInstance().playerController;
    }

    @Override
    public boolean onJsonResponse(int transactionId, String msg, JSONObject jsonObject) {
        // Only transaction 31 with a non-null body hides the busy indicator. Returning true
        // reports every response as handled.
        if (transactionId == 31) {
            if (jsonObject != null) {
                try {
                    this.hideBusy();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }
}
