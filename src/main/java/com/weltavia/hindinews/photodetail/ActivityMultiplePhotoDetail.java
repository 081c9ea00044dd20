/*
 * Shows a swipeable pager of photo gallery stories, each page a fragment built by
 * PhotoDetailFragmentAdapter. onCreate reads referral and campaign extras. It then either uses the
 * application's shared news list or, when the brief extra is "deeplink", loads one story from
 * keyNewsDetailUrl through NewsLoadTask and pages over just that story. setupPager must only run
 * on a non-empty newsList; it tracks a screen view and a push event for the first page and again
 * for each page selected later. A null or typeless loaded story sends the user to a web view of
 * the deeplink instead.
 */
package com.weltavia.hindinews.photodetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.activity.WeltaViaApplication;
import com.weltavia.hindinews.favorites.LanguageStrings;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.network.NewsLoadTask;
import com.weltavia.hindinews.notification2.PushNotificationHelper;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindustan.R;

import java.util.ArrayList;

public class ActivityMultiplePhotoDetail extends BaseActivity {

    /**
     * Page position indexes this list both in the adapter and in the page change listener.
     */
    public ArrayList<CommonNewsModel> newsList = new ArrayList<CommonNewsModel>();

    public ViewPager pager;
    /**
     * Referral values from the intent extras, forwarded to the adapter and to every push tracking
     * call; brief also selects the deeplink path.
     */
    public String referOrigin, referMedium, brief;
    int referIndexing;
    String campaignId, screenName;
    private String newsDetailUrl, deeplinkUrl;

    private ProgressBar progressBar;

    private void setupAdapter(ArrayList<CommonNewsModel> newsList) {
        // The adapter receives this list itself, so the page count follows its size.
        PhotoDetailFragmentAdapter adapter = new PhotoDetailFragmentAdapter(this, getSupportFragmentManager(), newsList, referMedium, referOrigin, referIndexing, campaignId);
        pager.setAdapter(adapter);
    }

    private void setupPager() {
        setupAdapter(newsList);

       
        // Assumes at least one item; both callers check size > 0 first. Page 0 is tracked here
        // because the listener added below reacts only to later page selections.
        CommonNewsModel defaultModel = newsList.get(0);
        trackScreenView(AppUtils.buildEventLabel("Photo Gallery Detail:"+defaultModel.getId(), defaultModel.getSection(), ""));
        PushNotificationHelper.trackPushEvent(defaultModel.getId(), referOrigin, referMedium, referIndexing, campaignId);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int position) {
            }

            @Override
            public void onPageSelected(int position) {

                // Tracks each newly selected story with the same label format and referral values
                // as the first page.
                CommonNewsModel model = newsList.get(position);
                trackScreenView(AppUtils.buildEventLabel("Photo Gallery Detail:"+model.getId(), model.getSection(), ""));
                PushNotificationHelper.trackPushEvent(model.getId(), referOrigin, referMedium, referIndexing, campaignId);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }
        });

        pager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(@NonNull View page, float position) {
                // Fades by distance from the centre: position -0.25 gives alpha 0.75, and position
                // 1 or -1 gives 0.
                page.setAlpha(1 - Math.abs(position));

                // Both branches give scrollX = width × position; with width 1000, position -0.25
                // yields -250 and position 0.5 yields 500.
                if (position < 0) {
                    page.setScrollX((int) (page.getWidth() * position));
                } else if (position > 0) {
                    page.setScrollX((int) -(page.getWidth() * -position));
                } else {
                    page.setScrollX(0);
                }
            }
        });
    }

    /**
     * Keeps the display awake while this screen is showing; onCreate turns it on.
     */
    public void setKeepScreenOn(boolean keep) {

        if (keep) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // From a deeplink, back opens home and closes this screen. Otherwise back behaves as
            // default. Any exception is caught and printed.
            if ("deeplink".equalsIgnoreCase(brief)) {
                openHome(this, null, false);
                finish();
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multiple_photo_detail);
        setKeepScreenOn(true);
        screenName = LanguageStrings.getInstance().photoLabel;
        // Logged-in users with a chosen language get the label from AppUtils instead of the
        // default language string.
        if (WeltaViaApplication.getInstance().isLoggedIn && WeltaViaApplication.getInstance().currentLanguage != null) {
            screenName = AppUtils.getPhotosLabel();
        }
        setupHeader(screenName, false);


        Intent i = getIntent();
        referMedium = i.getStringExtra("refferMedium");
        referOrigin = i.getStringExtra("refferOrigin");
        // -1 when the extra is absent.
        referIndexing = i.getIntExtra("refferIndexing", -1);
        campaignId = i.getStringExtra("campaignId");
        brief = getIntent().getStringExtra("brief");
        // The detail and deeplink URLs are read only when the detail URL extra is present;
        // otherwise both stay null.
        if (i.getStringExtra("keyNewsDetailUrl") != null) {
            newsDetailUrl = getIntent().getStringExtra("keyNewsDetailUrl");
            deeplinkUrl = getIntent().getStringExtra("keyDeeplinkUrl");
        }

        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.GONE);
        pager = (ViewPager) findViewById(R.id.pager);
        // newsList now refers to the application's list. The deeplink path below replaces it
        // with a list of its own holding only the loaded story.
        newsList = WeltaViaApplication.getInstance().newsItems;

        if ("deeplink".equalsIgnoreCase(brief)){
            // Without a detail URL the deeplink path sets up nothing: no pager, banner or ad
            // count.
            if (newsDetailUrl != null) {
                progressBar.setVisibility(View.VISIBLE);

                new NewsLoadTask(new NewsLoadTask.NewsLoadCallback() {

                    @Override
                    public CommonNewsModel onNewsLoaded(CommonNewsModel newsModel) {
                        // Runs when the task delivers its result; the spinner shown above is
                        // hidden first.
                        progressBar.setVisibility(View.GONE);
                        // A missing story or news type falls back to a web view of the deeplink
                        // URL, passing on the IPL flag and brief, and closes this screen.
                        if (newsModel == null || newsModel.getNews_type()==null) {
                            openWebViewFrom(ActivityMultiplePhotoDetail.this, deeplinkUrl, "deeplinking", getIntent().getBooleanExtra("webview_is_ipl_key", false), getIntent().getStringExtra("brief"));
                            finish();
                            return null;
                        }
                        if (newsModel != null){
                            // A fresh one-item list replaces the shared list, so the pager shows
                            // only the loaded story.
                            newsList = new ArrayList<CommonNewsModel>();
                            newsList.add(newsModel);
                            if (newsList != null && newsList.size() > 0) {
                                setupPager();
                            }

                            CardView cardBtn = (CardView) findViewById(R.id.mulitplephotoCardFloatingBtn);
                            TextView cardTxt = (TextView) findViewById(R.id.multiplephotoCardFloatingTV);
                            // The promo banner and ad screen count run only after a story has
                            // loaded, as in the non-deeplink branch below.
                            bindPromoBanner(cardBtn, cardTxt);
                            countScreenForAd();
                        }

                        return null;
                    }
                }).execute(newsDetailUrl);
            }
        } else{
            // Non-deeplink path: pages over the shared list as is; a null or empty list leaves the
            // pager without an adapter, but the banner and ad count still run.
            if (newsList != null && newsList.size() > 0) {
                setupPager();
            }
            CardView cardBtn = (CardView) findViewById(R.id.mulitplephotoCardFloatingBtn);
            TextView cardTxt = (TextView) findViewById(R.id.multiplephotoCardFloatingTV);
            bindPromoBanner(cardBtn, cardTxt);
            countScreenForAd();
        }
    }
}
