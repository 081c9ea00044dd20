/*
 * Shows a photo or video gallery section by adding the matching fragment into frameLayout, chosen
 * by the intent's news type, and finishes the activity for any other type. When the remote ticker
 * flag is on, it also runs a stock-market ticker. Two self-restarting CountDownTimers re-request
 * NSE data every minute and BSE data every five minutes, always with request code 4.
 * onJsonResponse files each reply under its market by comparing the request URL, and only the
 * market named in dropdownText is rendered and auto-scrolled. Replies with code 11 go a separate
 * way, filling newsRecycler with photo or video items and ad placeholders.
 */
package com.weltavia.hindinews.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.weltavia.hindinews.adapter.MarqueeAdapter;
import com.weltavia.hindinews.adapter.NewsListAdapter;
import com.weltavia.hindinews.adapter.VideoGallaryListAdapter;
import com.weltavia.hindinews.fragment.SubSectionNewsFragment;
import com.weltavia.hindinews.fragment.VideoGalleryPagedFragment;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.model.CommonSectionModel;
import com.weltavia.hindinews.model.MarqueeResponseModel;
import com.weltavia.hindinews.model.home.BaseModel;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.utillity.RemoteConfigFlags;
import com.weltavia.hindinews.view.CustomSmoothLayoutManager;
import com.weltavia.hindinews.view.LinearLayoutManagerWrapper;
import com.weltavia.hindinews.view.WeltaViaTextView;
import com.weltavia.hindinews.favorites.PreferenceHelper;
import com.weltavia.hindustan.R;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONObject;

public class MenuVideoPhotosNewsList extends BaseActivity {
    FrameLayout frameContainer;
    RecyclerView newsRecycler;
    String sectionTitle, newsType;

    BaseActivity activityContext;
    private LinearLayout dropdownLayout, dropdownSelect;
    /**
     * Cleared on every parse and then refilled in place, ad placeholders included; the list
     * adapter receives this same list instance.
     */
    ArrayList<CommonNewsModel> newsList = new ArrayList<>();

    private LinearLayout dropdownBottomLayout;
    private View marqueeLine;
    private WeltaViaTextView dropdownText, lastUpdateText, dropdownBottomText;
    private ImageView dropdownIcon;
    View marqueeView;
    RecyclerView marqueeRecycler;
    MarqueeAdapter marqueeAdapter;
    /**
     * Latest reply for each market, stored even when that market is not on screen, so that clickLL
     * can hand both to openTicker; each stays null until its first reply arrives.
     */
    MarqueeResponseModel nseMarqueeModel, bseMarqueeModel;
    private CountDownTimer nseTimer, bseTimer;
    /**
     * A single handler owns the scroll loop, so startMarqueeScroll and onDestroy can remove its
     * pending callbacks by calling removeCallbacksAndMessages(null).
     */
    private final Handler marqueeHandler = new Handler();

    /**
     * Each countdown lasts five minutes; onFinish fetches BSE data and starts a new timer, so
     * fetches repeat until onDestroy cancels the timer. bseTimer is reassigned on every restart,
     * so cancel always reaches the live timer. The one-second ticks do nothing.
     */
    private void startBseRefreshTimer() {
        long BSE_REFRESH_INTERVAL = 5 * 60 * 1000; // 5 minutes in milliseconds

        bseTimer = new CountDownTimer(BSE_REFRESH_INTERVAL, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                fetchMarketData("BSE");
                startBseRefreshTimer(); // Restart the timer
            }
        }.start();
    }

    /**
     * Only "NSE" and "BSE" pick a URL. onJsonResponse uses the request URL to tell the replies
     * apart.
     */
    private void fetchMarketData(String s) {
        // A null or empty market name returns without sending any request.
        if (s == null || s.equals(""))
            return;

        String url = "";
        if (s.equals("NSE")) {
            url = RemoteConfigFlags.getNseUrl();
        } else if (s.equals("BSE")) {
            url = RemoteConfigFlags.getBseUrl();
        }

        // Stops here when the remote config returns no URL for the chosen market.
        if (url == null)
            return;

        // Request code 4 sends the reply to the market branch of onJsonResponse, and the loader is
        // shown.
        sendRequest(4, true, url);

    }

    private void sendRequest(int requestType, boolean showLoader, String url) {
        requestWithBusyFlag(url, requestType, showLoader);
    }

    /**
     * Works like the BSE timer, but with a one-minute countdown, so NSE data is refreshed five
     * times as often.
     */
    private void startNseRefreshTimer(){
        long NSE_REFRESH_INTERVAL = 1 * 60 * 1000; // 1 minutes in milliseconds

        nseTimer = new CountDownTimer(NSE_REFRESH_INTERVAL, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                fetchMarketData("NSE");
                startNseRefreshTimer(); // Restart the timer
            }
        }.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_section_news_listing);
        CardView photovideoCardBtn = findViewById(R.id.photovideoCardFloatingBtn);
        TextView photovideoCardTV = findViewById(R.id.photovideoCardFloatingTV);
        activityContext = this;
        new TypeToken<ArrayList<CommonNewsModel>>() {}.getType();
        newsRecycler = findViewById(R.id.latestNewsRecycleView);
        frameContainer = findViewById(R.id.frameLayout);
        // An absent extra leaves newsType null; both equalsIgnoreCase checks below then return
        // false, and the activity finishes.
        if (getIntent().getStringExtra("keyNewsType") != null){
            newsType = getIntent().getStringExtra("keyNewsType");
        }
        if (getIntent().getStringExtra("keyTitle") != null) {
            sectionTitle = getIntent().getStringExtra("keyTitle");
        }

        setupHeaderWithMenu(sectionTitle, this);
        String sectionUrl = "";
        String s3Url = "";
        if(getIntent().getStringExtra("sectionUrl")!=null){
            sectionUrl = getIntent().getStringExtra("sectionUrl");
        }
        if(getIntent().getStringExtra("sectionS3Url")!=null){
            s3Url = getIntent().getStringExtra("sectionS3Url");
        }

        // Matching ignores case, and "video" and "videos" both lead to the video fragment. Each
        // fragment is added to frameLayout with the section URL and the S3 URL.
        if ("photogallery".equalsIgnoreCase(newsType)) {
            SubSectionNewsFragment photogallaryfragment=(SubSectionNewsFragment) SubSectionNewsFragment.newInstance(getApplicationContext(),sectionUrl,s3Url,0);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.frameLayout, photogallaryfragment);
            transaction.commit();
        } else if ("video".equalsIgnoreCase(newsType) || "videos".equalsIgnoreCase(newsType)) {
            VideoGalleryPagedFragment videoPagedFragment = VideoGalleryPagedFragment.newInstance(getApplicationContext(),sectionUrl,s3Url,0);
            FragmentTransaction videoFragTransaction = getSupportFragmentManager().beginTransaction();
            videoFragTransaction.add(R.id.frameLayout, videoPagedFragment);
            videoFragTransaction.commit();
        }
        else {
            finish();
        }

        // With the flag off, setupMarquee never runs, so the ticker views stay unbound and no
        // refresh timers start.
        if (RemoteConfigFlags.isTickerEnabled()) {
            setupMarquee();
        }

        bindPromoBanner(photovideoCardBtn, photovideoCardTV);
        countScreenForAd();


    }

    @Override
    public boolean onJsonResponse(int requestCode, String url, JSONObject response) {
        // The busy indicator is hidden for every reply, whatever its code. The method returns true
        // in all cases.
        hideBusy();
        // A null response matches neither branch, so nothing is parsed.
        if (requestCode == 11 && response != null) {
            parseSectionList(response.toString());
        } else if (requestCode == 4 && response != null) {
            hideBusy();
            MarqueeResponseModel marqueeResponse = gson.fromJson(response.toString(), MarqueeResponseModel.class);

            // The ticker strip stays hidden until the first market reply arrives.
            marqueeView.setVisibility(View.VISIBLE);
            // The request URL decides which market the reply is filed under; only the selected
            // market is shown in the ticker.
            if (url != null && url.equals(RemoteConfigFlags.getNseUrl())) {
                // For example, an NSE reply that arrives while the dropdown shows BSE is stored
                // here and its time is saved, but the visible ticker is left as it is.
                nseMarqueeModel = marqueeResponse;
                long currentTimeMillis = System.currentTimeMillis();
                if (dropdownText.getText() != null && dropdownText.getText().toString().equalsIgnoreCase("NSE")) {
                    showMarquee(marqueeResponse);
                    lastUpdateText.setText("Last Updated: " + AppUtils.formatTime(currentTimeMillis));
                }
                // The timestamp is saved whether or not the reply was shown, so that tapping the
                // dropdown can display the last update for the selected market.
                PreferenceHelper.putLongPref("nseUpdateTime", currentTimeMillis, this);
            } else if (url != null && url.equals(RemoteConfigFlags.getBseUrl())) {
                bseMarqueeModel = marqueeResponse;
                long currentTimeMillis = System.currentTimeMillis();
                if (dropdownText.getText() != null && dropdownText.getText().toString().equalsIgnoreCase("BSE")) {
                    showMarquee(marqueeResponse);
                    lastUpdateText.setText("Last Updated: " + AppUtils.formatTime(currentTimeMillis));
                }
                PreferenceHelper.putLongPref("bseUpdateTime", currentTimeMillis, this);
            }
        }
        return true;
    }

    private void setupMarquee() {
        marqueeView = findViewById(R.id.marqueelayout);
        dropdownLayout = marqueeView.findViewById(R.id.dropdown_layout);
        dropdownBottomLayout = marqueeView.findViewById(R.id.dropdown_bottomlayout);
        marqueeLine = marqueeView.findViewById(R.id.marquee_line);
        dropdownText = marqueeView.findViewById(R.id.dropdown_text);
        dropdownBottomText = marqueeView.findViewById(R.id.dropdown_bottomtext);
        dropdownIcon = marqueeView.findViewById(R.id.dropdown_icon);
        dropdownSelect = marqueeView.findViewById(R.id.dropdown_select);
        lastUpdateText = marqueeView.findViewById(R.id.lastupdatetime);

        // The default selection runs 100 ms later and sends the first NSE request. The timers
        // started below fire only after their full interval has passed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                selectMarket("default");
            }
        }, 100);

        // Toggles the panel holding the other market and flips the arrow icon. It also refreshes
        // the last-updated text from the saved preference of the market currently shown.
        dropdownLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dropdownBottomLayout.getVisibility() == View.VISIBLE) {
                    dropdownBottomLayout.setVisibility(View.GONE);
                    marqueeLine.setVisibility(View.GONE);
                    dropdownIcon.setImageResource(R.drawable.dropdown);
                } else {
                    dropdownBottomLayout.setVisibility(View.VISIBLE);
                    marqueeLine.setVisibility(View.VISIBLE);
                    dropdownIcon.setImageResource(R.drawable.dropdown_up);
                }
                if (dropdownText.getText().toString().equals("NSE")) {
                    lastUpdateText.setText("Last Updated: " + AppUtils.formatTime(PreferenceHelper.getLongPref("nseUpdateTime", activityContext)));
                } else if (dropdownText.getText().toString().equals("BSE")) {
                    lastUpdateText.setText("Last Updated: " + AppUtils.formatTime(PreferenceHelper.getLongPref("bseUpdateTime", activityContext)));
                }
            }
        });

        // The bottom row always names the market that is not selected, so a tap swaps the two
        // markets and then closes the panel.
        dropdownBottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dropdownBottomText.getText().toString().equals("NSE")) {
                    selectMarket("NSE");
                    fetchMarketData("NSE");
                } else if (dropdownBottomText.getText().toString().equals("BSE")) {
                    selectMarket("BSE");
                    fetchMarketData("BSE");
                }
                dropdownBottomLayout.setVisibility(View.GONE);
                marqueeLine.setVisibility(View.GONE);
            }
        });

        marqueeRecycler = marqueeView.findViewById(R.id.recycler_marquee);
        // Returning true consumes every touch, so the user cannot scroll the ticker; only
        // startMarqueeScroll moves it.
        marqueeRecycler.setOnTouchListener((v, event) -> true);
        startNseRefreshTimer();
        startBseRefreshTimer();
        LinearLayout clickLL = marqueeView.findViewById(R.id.clickLL);
        // Either cached model may still be null if its market has not replied yet.
        clickLL.setOnClickListener(view -> {
            openTicker(nseMarqueeModel, bseMarqueeModel);
        });
    }

    /**
     * Each shown reply builds a new adapter and view pool and restarts the scroll loop.
     */
    private void showMarquee(MarqueeResponseModel marquee){
        // A fresh view pool keeps view holders from the previous adapter from being reused by the
        // new one.
        marqueeRecycler.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        marqueeAdapter = new MarqueeAdapter(marquee.getTable());
        marqueeRecycler.setAdapter(marqueeAdapter);
        marqueeAdapter.notifyDataSetChanged();
        marqueeRecycler.setNestedScrollingEnabled(false);
        // startMarqueeScroll reads marqueeAdapter, so the adapter has to be assigned before the
        // loop starts.
        setMarqueeLayoutManager();
        startMarqueeScroll();
    }

    private void parseSectionList(String json){
        CommonSectionModel apidata = gson.fromJson(json, CommonSectionModel.class);
        newsList.clear();

        // newsType is non-null here, because onCreate finishes the activity when no type matched.
        if (newsType.equalsIgnoreCase("photogallery")){
            showPhotoSection(apidata);
        } else if("video".equalsIgnoreCase(newsType) || "videos".equalsIgnoreCase(newsType)){
            showVideoSection(apidata);
        }
    }

    private void showPhotoSection(CommonSectionModel photo_News) {
        trackScreenView(
                AppUtils.buildEventLabel("Photo Section Listing", sectionTitle, ""));
        // The photos are appended to the list that parseSectionList has just cleared; the ads are
        // then inserted among them.
        newsList.addAll(photo_News.getSection().getPhotos());
        insertAdItems(newsList);
        // Clearing the pool before swapping the adapter stops holders from an earlier adapter
        // being reused.
        newsRecycler.getRecycledViewPool().clear();
        NewsListAdapter nListadapter = new NewsListAdapter(newsList, this);
        newsRecycler.setHasFixedSize(true);
        newsRecycler.setAdapter(nListadapter);
        LinearLayoutManagerWrapper linearLayoutManager = new LinearLayoutManagerWrapper(this, RecyclerView.VERTICAL, false);
        newsRecycler.setLayoutManager(linearLayoutManager);
        newsRecycler.setItemAnimator(null);

    }

    private void showVideoSection(CommonSectionModel video_News) {
        trackScreenView(
                AppUtils.buildEventLabel("Video Section Listing", sectionTitle, ""));
            // The same flow as the photo path, but with the video list and
            // VideoGallaryListAdapter.
            newsList.addAll(video_News.getSection().getVideos());
        insertAdItems(newsList);

        newsRecycler.getRecycledViewPool().clear();

        VideoGallaryListAdapter nListadapter = new VideoGallaryListAdapter(newsList, this);
        newsRecycler.setHasFixedSize(true);
        newsRecycler.setAdapter(nListadapter);
        LinearLayoutManagerWrapper linearLayoutManager = new LinearLayoutManagerWrapper(this, RecyclerView.VERTICAL, false);
        newsRecycler.setLayoutManager(linearLayoutManager);
        newsRecycler.setItemAnimator(null);
    }

    // Inserts an ad placeholder item after every five entries
    private void insertAdItems(ArrayList<CommonNewsModel> list) {
        try {
            // The bound is re-read after each insert. Traced with 12 items: inserts at index 5
            // (size 13) and at index 10 (size 14), then i=15 ends the loop, leaving four originals
            // between the two ads. Five or fewer items get no ad.
            for (int i = 5; i < list.size(); i += 5) {
                BaseModel item = new CommonNewsModel();
                item.setAdView(true);
                // The new BaseModel is created as a CommonNewsModel, so this cast succeeds. Any
                // exception is printed, and whatever was inserted before it stays in the list.
                list.add(i, (CommonNewsModel) item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setMarqueeLayoutManager(){
        CustomSmoothLayoutManager linearLayoutManager = new CustomSmoothLayoutManager(this, RecyclerView.HORIZONTAL, false);
        marqueeRecycler.setLayoutManager(linearLayoutManager);
    }

    private void selectMarket(String market) {
        // Only "default" resets the dropdown, closing the other-market panel and its divider.
        if (market.equals("default")) {
            dropdownLayout.setVisibility(View.VISIBLE);
            dropdownBottomLayout.setVisibility(View.GONE);
            marqueeLine.setVisibility(View.GONE);
        }
        // The default selection also shows NSE
        if (market.equals("default") || market.equals("NSE")) {
            dropdownText.setText("NSE");
            dropdownIcon.setImageResource(R.drawable.dropdown);
            dropdownBottomText.setText("BSE");
            fetchMarketData("NSE");
        } else if (market.equals("BSE")) {
            dropdownText.setText("BSE");
            dropdownIcon.setImageResource(R.drawable.dropdown);
            dropdownBottomText.setText("NSE");
            fetchMarketData("BSE");
        }
    }

    public void startMarqueeScroll() {
        // Removes any earlier loop first, so each showMarquee leaves exactly one scroll runnable
        // running.
        marqueeHandler.removeCallbacksAndMessages(null);
        Runnable mRunnable = new Runnable() {
            int index = 0;

            @Override
            public void run() {
                // index goes up by one on each run and wraps to 0 once it equals the item count,
                // so the scroll target cycles through the list. With an empty adapter, index 0
                // equals the count of 0, the second check fails, and the loop stops without
                // reposting.
                if (index == marqueeAdapter.getItemCount()) {
                    index = 0;
                }
                if (index < marqueeAdapter.getItemCount()) {
                    marqueeRecycler.smoothScrollToPosition(++index);
                    // Reposts once a frame (16 ms), so a new scroll target is queued each frame
                    // while items remain.
                    marqueeHandler.postDelayed(this, 16);
                }
            }
        };
        Log.e("marquee", "INDEX:" + 0);
        marqueeHandler.postDelayed(mRunnable, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs a screen view with a fixed label every time the activity resumes, separate from the
        // section-specific label logged when the list loads.
        trackScreenView(
                AppUtils.buildEventLabel("MenuVideoPhotosNewsList","", ""));
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timers and pending scroll callbacks stops fetches and scrolling from
        // running after the activity is destroyed. The timers are null when the ticker was never
        // set up.
        if (nseTimer != null) nseTimer.cancel();
        if (bseTimer != null) bseTimer.cancel();
        marqueeHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
