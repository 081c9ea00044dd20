/*
 * Section listing screen: it reads a section URL and title from the intent and loads one page of
 * JSON, from the network or, when offline, from the Realm cache keyed by the same URL. A reply
 * with sub-sections becomes tabs over a ViewPager; otherwise its news items go into a paginated
 * recycler list with inline ads, a first-page sticky ad and a trailing footer item. When the
 * remote flag enables the ticker, NSE and BSE quotes are refetched on repeating timers and
 * auto-scrolled in a marquee. News pages go out under request code 11 and marquee fetches under
 * code 4, and onJsonResponse dispatches on that code. onDestroy cancels the timers and pending
 * scroll posts.
 */
package com.weltavia.hindinews.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.weltavia.hindinews.adapter.MarqueeAdapter;
import com.weltavia.hindinews.adapter.NewsListAdapter2;
import com.weltavia.hindinews.adapter.SectionPagerAdapter;
import com.weltavia.hindinews.notification2.PushNotificationHelper;
import com.weltavia.hindinews.entity.CachedResponse;
import com.weltavia.hindinews.database.RealmController;
import com.weltavia.hindinews.favorites.PreferenceHelper;
import com.weltavia.hindinews.holder.BannerAdViewHolder;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.model.MarqueeResponseModel;
import com.weltavia.hindinews.model.home.HomeBannerAdsModel;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.utillity.RemoteConfigFlags;
import com.weltavia.hindinews.view.CustomSmoothLayoutManager;
import com.weltavia.hindinews.view.LinearLayoutManagerWrapper;
import com.weltavia.hindinews.view.WeltaViaTextView;
import com.weltavia.hindustan.R;

import com.android.volley.VolleyError;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivitySectionSubSectionList extends BaseActivity
{
    /**
     * Set to this activity in onCreate and used as the context for preference reads and writes
     * inside listeners.
     */
    BaseActivity activity;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    private RecyclerView newsRecycler;

    private String sectionTitle;
    /**
     * Starts at 0, which requests the section URL without a page parameter; only loadNextPage
     * increments it.
     */
    private int pageNumber;
    private String sectionUrl;
    /**
     * Filled from "totalpage"; while it stays 0, loadNextPage does nothing.
     */
    private int totalPages;
    /**
     * Gson type for a list of CommonNewsModel, built in onCreate; every parse below depends on it
     * being set first.
     */
    private Type listType;

    /**
     * The adapter is built over this same list object, so later appends show up after a notify
     * instead of needing a new adapter.
     */
    private ArrayList<CommonNewsModel> newsList = new ArrayList<>();
    private NewsListAdapter2 newsAdapter;
    private LinearLayout stickyAdsLayout;

    /**
     * Holder type 28 marks the end of the list. appendNews removes it as the last element before
     * adding the next page, then appends a new one.
     */
    private void addFooterItem(ArrayList<CommonNewsModel> list) {
        CommonNewsModel commonNewsModel = new CommonNewsModel();
        commonNewsModel.setHolderType(28);
        list.add(commonNewsModel);
    }

    /**
     * Nothing is added when the slot is null or AppUtils has no banner for it; otherwise an ad row
     * of holder type 203 is appended at the current end of newsList.
     */
    private void addAdItem(String slotName) {
        HomeBannerAdsModel bannerAd;
        if (!(slotName == null || (bannerAd = AppUtils.getBannerAd(slotName)) == null)) {
            CommonNewsModel commonNewsModel = new CommonNewsModel();
            commonNewsModel.setAdsId(bannerAd.getAdsid());
            commonNewsModel.setAdView(true);
            commonNewsModel.setHolderType(203);
            commonNewsModel.setHomeBannerAdsModel(bannerAd);
            this.newsList.add(commonNewsModel);
        }
    }

    private LinearLayout dropdownLayout, dropdownBottomLayout;
    private View marqueeLine;
    private WeltaViaTextView dropdownText, dropdownBottomText;
    private LinearLayout dropdownSelect;
    private WeltaViaTextView lastUpdateText;
    private ImageView dropdownIcon;

    RecyclerView marqueeRecycler;
    View marqueeView;
    MarqueeAdapter marqueeAdapter;
    /**
     * Latest reply per exchange, kept even when not shown, and handed to openTicker when the
     * ticker area is tapped; either may still be null before its first reply.
     */
    MarqueeResponseModel nseMarquee;
    MarqueeResponseModel bseMarquee;
    private CountDownTimer nseTimer, bseTimer;
    /**
     * A single handler carries the scroll loop, so startMarqueeScroll and onDestroy can drop all
     * of its pending posts at once.
     */
    private final Handler marqueeHandler = new Handler();

    /**
     * onFinish starts a new timer, so BSE is refetched every 300000 ms (5 minutes), repeating
     * until the screen is destroyed. Ticks are unused.
     */
    private void startBseTimer(){
        bseTimer = new CountDownTimer(300000,1000){
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                 fetchMarquee("BSE");
                startBseTimer();
            }
        }.start();
    }

    /**
     * "NSE" and "BSE" both go out under request code 4, and onJsonResponse uses the request URL
     * to tell the replies apart.
     */
    private void fetchMarquee(String exchange) {
        // A null or empty exchange sends no request. A null URL from the remote config getter is
        // also skipped.
        if(exchange!=null&&!exchange.equals("")){
            String url="";
            if(exchange.equals("NSE")){
                url = RemoteConfigFlags.getNseUrl();
            }else {
                if(exchange.equals("BSE")){
                    url= RemoteConfigFlags.getBseUrl();
                }
            }
            if (url!=null) {
                requestMarquee(4,true,url);
            }
        }
    }
    private void requestMarquee(int requestCode,boolean showBusyFlag, String url) {
        requestWithBusyFlag( url, requestCode, showBusyFlag);
    }

    /**
     * Same self-restarting pattern as the BSE timer, but NSE is refetched every 60000 ms (1
     * minute).
     */
    private void startNseTimer(){
        nseTimer = new CountDownTimer(60000,1000){
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                    fetchMarquee("NSE");
                startNseTimer();
            }
        }.start();
    }




    private void loadPage() {
        // Page URLs include the page parameter, so each page is fetched and cached under its own
        // key.
        String pageUrl = buildPageUrl();
        if (TextUtils.isEmpty(pageUrl)) {
            showToast("can't find story url");
        } else if (AppUtils.isNetworkConnected(this)) {
            Log.d("pagination", pageUrl);
            Log.d("pagination", "__________________________________________________________________");
            fetchNewsPage(pageUrl);
        } else {
            // When offline, the cached copy of this exact page URL is shown if one exists, and the
            // toast appears either way.
            loadFromCache(pageUrl);
            showToast("Internet connection not available");
        }
    }

    /**
     * The list order must match the tab order, because the selected page's position indexes
     * subSections. Tab selection moves the pager, and page changes report analytics for that
     * sub-section.
     */
    private void setupPager(final ArrayList<CommonNewsModel> subSections) {
        // The adapter gets the same list that the tab titles were built from, so tab, page and
        // sub-section positions line up.
        SectionPagerAdapter sectionPagerAdapter = new SectionPagerAdapter(this, getSupportFragmentManager(), subSections);
        this.viewPager.setAdapter(sectionPagerAdapter);
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int i, float f, int i2) {
            }

            public void onPageScrollStateChanged(int i) {
            }

            public void onPageSelected(int position) {
                CommonNewsModel commonNewsModel = subSections.get(position);
                ActivitySectionSubSectionList.this.trackSection(commonNewsModel.getTitle());
                ActivitySectionSubSectionList.this.trackScreenView(AppUtils.buildEventLabel("Section Listing", commonNewsModel.getTitle(), ""));
            }
        });
        this.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            public void onTabReselected(TabLayout.Tab tab) {
            }

            public void onTabSelected(TabLayout.Tab tab) {
                ActivitySectionSubSectionList.this.viewPager.setCurrentItem(tab.getPosition());
            }

            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });
        this.viewPager.setCurrentItem(0);
    }

    /**
     * The first call creates the adapter and a vertical layout manager; later calls only notify.
     * The recycled pool is cleared each time because items may change holder type, for example
     * when a footer is replaced by news rows.
     */
    private void updateNewsList() {
        if (this.newsAdapter != null) {
            this.newsRecycler.getRecycledViewPool().clear();
            this.newsAdapter.notifyDataSetChanged();
        } else if (this.newsList != null) {
            this.newsRecycler.getRecycledViewPool().clear();
            this.newsAdapter = new NewsListAdapter2(this.newsList, this, null);
            this.newsRecycler.setHasFixedSize(true);
            this.newsRecycler.setAdapter(this.newsAdapter);
            LinearLayoutManagerWrapper linearLayoutManagerWrapper = new LinearLayoutManagerWrapper(this, RecyclerView.VERTICAL, false);
            this.newsRecycler.setLayoutManager(linearLayoutManagerWrapper);
            this.newsRecycler.setAnimation(null);
        }
    }

    private String buildPageUrl() {
        // Examples with page 2: "x?sectionid=5" gives "x?sectionid=5&page=2", "a/list.php" gives
        // "a/list.php?page=2", and a URL with neither marker is returned unchanged. With page 0 or
        // a null URL, sectionUrl itself is returned.
        if (this.sectionUrl == null || !this.sectionUrl.contains("sectionid=") || this.pageNumber == 0) {
            return (this.sectionUrl == null || !this.sectionUrl.contains(".php") || this.pageNumber == 0) ? this.sectionUrl : this.sectionUrl + "?page=" + this.pageNumber;
        }
        return this.sectionUrl + "&page=" + this.pageNumber;
    }

    private ArrayList<CommonNewsModel> parseNewsList(JSONObject response) throws JSONException {
        // The array key is "news", else "blognews", else the object's first key. An empty object
        // makes next() throw, and a first key that is not an array makes getJSONArray throw;
        // handleResponse catches both.
        String key = response.has("news") ? "news" : response.has("blognews") ? "blognews" : (response.keys() == null || TextUtils.isEmpty(response.keys().next())) ? null : response.keys().next();
        if (key == null) {
            return null;
        }
        return gson.fromJson(response.getJSONArray(key).toString(), this.listType);
    }

    private void loadFromCache(String url) {
        try {
            // A missing cache entry does nothing; unparsable cached text is caught and printed
            // below.
            CachedResponse cached = RealmController.getInstance().findSectionNewsById(url);
            if (cached != null) {
                handleResponse(new JSONObject(cached.getResponse()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleResponse(JSONObject response) {
        try {
            parseResponse(response);
        } catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            // Runs even when parsing throws, so the adapter is still created or refreshed with
            // whatever newsList holds.
            updateNewsList();
        }
    }

    private void parseResponse(JSONObject response) throws JSONException {
        if (response.has("totalpage")) {
            this.totalPages = response.getInt("totalpage");
        }
        ArrayList<CommonNewsModel> subSections = null;
        // Either key name is accepted for the sub-section array.
        if (response.has("sub_sections")) {
            subSections = gson.fromJson(response.getJSONArray("sub_sections").toString(), this.listType);
        } else if (response.has("sub_section")) {
            subSections = gson.fromJson(response.getJSONArray("sub_section").toString(), this.listType);
        }
        ArrayList<CommonNewsModel> news = parseNewsList(response);
        // Sub-sections are shown as tabs, a plain news list in the recycler
        if (subSections != null && subSections.size() > 0) {
            this.newsRecycler.setVisibility(View.GONE);
            this.tabLayout.setVisibility(View.VISIBLE);
            showSubSections(subSections);
        } else if (news != null && news.size() > 0) {
            // The sticky section ad loads only with the first page, not on each pagination reply.
            if (this.pageNumber == 0) {
                showSectionAds();
            }
            appendNews(news);
            this.newsRecycler.setVisibility(View.VISIBLE);
            this.tabLayout.setVisibility(View.GONE);
        }
    }

    private void showSectionAds() {
        loadAds(AppUtils.getAdSlotName(901), this);
    }

    /**
     * findBannerAd fills the new bannerAdsModel from the channel's section-page ads for this slot,
     * and the banner goes into the sticky layout. Any exception, such as a missing selected
     * channel, is caught and printed.
     */
    private void loadAds(String slotname,BaseActivity activity) {
        try {
            HomeBannerAdsModel bannerAdsModel = new HomeBannerAdsModel();
            if (WeltaViaApplication.getInstance() != null) {
                AppUtils.findBannerAd(WeltaViaApplication.getInstance().selectedChannel.getSectionPageAds(), slotname, bannerAdsModel);
                BannerAdViewHolder.loadBanner(bannerAdsModel, this.stickyAdsLayout, null, activity, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showSubSections(ArrayList<CommonNewsModel> subSections) {
        if (subSections != null && subSections.size() > 0) {
            setupTabs(subSections);
            // The first sub-section's title is logged straight away because onPageSelected does
            // not fire for the initial page.
            trackSection(subSections.get(0).getTitle());
        }
    }


    private void setupMarquee(){
         marqueeView = findViewById(R.id.marqueelayout);
         dropdownLayout = (LinearLayout)marqueeView.findViewById(R.id.dropdown_layout);
         dropdownBottomLayout = (LinearLayout)marqueeView.findViewById(R.id.dropdown_bottomlayout);
         marqueeLine = marqueeView.findViewById(R.id.marquee_line);
         dropdownText = (WeltaViaTextView)marqueeView.findViewById(R.id.dropdown_text);
         dropdownBottomText = (WeltaViaTextView)marqueeView.findViewById(R.id.dropdown_bottomtext);
         dropdownIcon = (ImageView)marqueeView.findViewById(R.id.dropdown_icon);
         dropdownSelect = (LinearLayout)marqueeView.findViewById(R.id.dropdown_select);
         lastUpdateText = (WeltaViaTextView)marqueeView.findViewById(R.id.lastupdatetime);

        // After 100 ms, the default selection sets NSE in the header and fetches NSE quotes once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
              selectDropdown("default");
            }
        },100);
        dropdownLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the header toggles the second option row and the divider line and flips
                // the arrow icon.
                if(dropdownBottomLayout.getVisibility()==View.VISIBLE){
                    dropdownBottomLayout.setVisibility(View.GONE);
                    marqueeLine.setVisibility(View.GONE);
                    dropdownIcon.setImageResource(R.drawable.dropdown);
                }else {
                    dropdownBottomLayout.setVisibility(View.VISIBLE);
                    marqueeLine.setVisibility(View.VISIBLE);
                    dropdownIcon.setImageResource(R.drawable.dropdown_up);
                }
                // The last-updated text comes from the time stored in preferences when that
                // exchange's last reply arrived.
                if(dropdownText.getText().toString().equals("NSE")){
                    lastUpdateText.setText("Last Updated: "+ AppUtils.formatTime(PreferenceHelper.getLongPref("nseUpdateTime",   ActivitySectionSubSectionList.this.activity)));
                }else if(dropdownText.getText().toString().equals("BSE")){
                    lastUpdateText.setText("Last Updated: "+ AppUtils.formatTime(PreferenceHelper.getLongPref("bseUpdateTime",   ActivitySectionSubSectionList.this.activity)));
                }
            }
        });

        dropdownBottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bottom row always shows the exchange that is not selected, so tapping it
                // swaps the two and fetches the new one right away.
                if(dropdownBottomText.getText().toString().equals("NSE")){
                    selectDropdown("NSE");
                    ActivitySectionSubSectionList.this.fetchMarquee("NSE");
                }else if(dropdownBottomText.getText().toString().equals("BSE")){
                    selectDropdown("BSE");
                    ActivitySectionSubSectionList.this.fetchMarquee("BSE");
                }
                dropdownBottomLayout.setVisibility(View.GONE);
                marqueeLine.setVisibility(View.GONE);
            }
        });

        marqueeRecycler = marqueeView.findViewById(R.id.recycler_marquee);
        // Returning true consumes every touch, so the user cannot drag the ticker while it
        // auto-scrolls.
        marqueeRecycler.setOnTouchListener((v, event) -> true);
        // The timers start only when the ticker is enabled; onDestroy cancels them, otherwise each
        // onFinish would keep restarting them.
        startNseTimer();
        startBseTimer();

        LinearLayout clickLL = marqueeView.findViewById(R.id.clickLL);
        clickLL.setOnClickListener(v -> {
            openTicker(nseMarquee,bseMarquee);
        });
    }

    /**
     * Request code 11 is the one onJsonResponse treats as a news page.
     */
    private void fetchNewsPage(String pageUrl) {
        showBusy();
        requestWithBusyFlag(pageUrl, 11, true);
    }

    private void trackSection(String subSectionTitle) {
        // The label joins section and sub-section titles, for example "Sports" and "Cricket" give
        // "Sports_Cricket".
        PushNotificationHelper.logInternalStats("Section Listing", "Section Listing", this.sectionTitle + "_" + subSectionTitle);
    }

    /**
     * The first item of the whole list gets holder type 24 and all others 25. An ad is inserted
     * just before a news item whenever the list size is exactly 5 (ATF_250) or 15 (BTF_1_250). For
     * example, a 10-item first page fills indexes 0 to 4, then ad, then items 6 to 10, then the
     * footer, so the size is 12. The whole body runs only when the application instance exists.
     */
    private void appendNews(ArrayList<CommonNewsModel> page) {
        String adSlot;
        if (WeltaViaApplication.getInstance() != null) {
            WeltaViaApplication.getInstance().selectedChannel.getSectionPageAds();
            if (this.pageNumber > 0) {
                // Drop the footer item of the previous page before appending
                // Assumes an earlier page left its footer as the last element.
                this.newsList.remove(this.newsList.size() - 1);
                this.newsRecycler.getRecycledViewPool().clear();
                this.newsAdapter.notifyDataSetChanged();
            }
            int index = 0;
            while (index < page.size()) {
                CommonNewsModel commonNewsModel = page.get(index);
                commonNewsModel.setHolderType(this.newsList.size() == 0 ? 24 : 25);
                if (this.newsList.size() == 5) {
                    adSlot = "ATF_250";
                } else {
                    adSlot = this.newsList.size() == 15 ? "BTF_1_250" : null;
                }
                addAdItem(adSlot);
                this.newsList.add(commonNewsModel);
                index++;
            }
            addFooterItem(this.newsList);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_section_subsection_list);
        CardView cardView=(CardView) findViewById(R.id.subsectionCardFloatingBtn);
        TextView textView=(TextView) findViewById(R.id.subsectionCardFloatingTV);
        // Intent extras "sectionUrl" and "keyTitle" drive the request and the header.
        this.activity = ActivitySectionSubSectionList.this;
        this.listType = new com.google.gson.reflect.TypeToken<ArrayList<CommonNewsModel>>() {
        }.getType();
        this.viewPager = (ViewPager) findViewById(R.id.pager);
        this.tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        this.newsRecycler = (RecyclerView) findViewById(R.id.sectionNewsRecycleView);
        this.stickyAdsLayout = (LinearLayout) findViewById(R.id.stickyAdsView);
        Intent intent = getIntent();
        this.sectionUrl = intent.getStringExtra("sectionUrl");
        this.sectionTitle = intent.getStringExtra("keyTitle");
        setupHeader(this.sectionTitle);
        // The page load starts before the optional marquee setup, and the promo banner is bound
        // last.
        loadPage();
        if(RemoteConfigFlags.isTickerEnabled())
        setupMarquee();

        bindPromoBanner(cardView,textView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        trackScreenView(AppUtils.buildEventLabel("Section Listing", this.sectionTitle, ""));
    }

    @Override
    protected void onDestroy() {
        if (nseTimer != null) nseTimer.cancel();
        if (bseTimer != null) bseTimer.cancel();
        // Removing the callbacks stops the scroll loop from posting again against a finished
        // screen.
        marqueeHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onErrorResponse(int requestCode, String url, VolleyError error) {
        super.onErrorResponse(requestCode, url, error);
        hideBusy();
    }

    @Override
    public boolean onJsonResponse(int requestCode, String url, JSONObject response) {
        // This returns true for every request code. Code 4 replies are parsed into a
        // MarqueeResponseModel and reveal the marquee view.
        hideBusy();
        CachedResponse cachedResponse = null;
        // Code 4 is a marquee reply and code 11 a news page. News pages are cached under the
        // request URL after display, which is the key loadFromCache looks up. Other codes only
        // hide the busy indicator.
        if (requestCode != 11) {
            if(requestCode == 4&&response!=null){
                hideBusy();

                MarqueeResponseModel marqueeResponseModel = gson.fromJson(response.toString(),   MarqueeResponseModel.class);
                marqueeView.setVisibility(View.VISIBLE);
                // The request URL decides which exchange the reply is filed under; only the
                // selected exchange is shown in the ticker.
                if(url != null && url.equals(RemoteConfigFlags.getNseUrl())){
                    nseMarquee = marqueeResponseModel;
                    long time = System.currentTimeMillis();
                    if(dropdownText.getText()!=null&&dropdownText.getText().toString().equalsIgnoreCase("NSE")) {
                    showMarquee(marqueeResponseModel);
                    lastUpdateText.setText("Last Updated: "+ AppUtils.formatTime(time));
                    }
                    // The fetch time is saved for each exchange even when it is not displayed, so
                    // the header can show it after a switch.
                    PreferenceHelper.putLongPref("nseUpdateTime",time,ActivitySectionSubSectionList.this.activity);
                } else if(url != null && url.equals(RemoteConfigFlags.getBseUrl())){
                    bseMarquee = marqueeResponseModel;
                    long time = System.currentTimeMillis();
                    if(dropdownText.getText()!=null&&dropdownText.getText().toString().equalsIgnoreCase("BSE")) {
                    showMarquee(marqueeResponseModel);
                    lastUpdateText.setText("Last Updated: "+ AppUtils.formatTime(time));
                    }

                    PreferenceHelper.putLongPref("bseUpdateTime",time,ActivitySectionSubSectionList.this.activity);
                }

            }
        } else if (response != null) {
            handleResponse(response);
            // Cached only after a successful display; the URL key matches what loadFromCache looks
            // up for the same page.
            cachedResponse = new CachedResponse();
            cachedResponse.setUrl(url);
            cachedResponse.setResponse(response.toString());
            RealmController.getInstance().setSectionNewsListData(cachedResponse);
            return true;
        }
        return true;
    }

    /**
     * The header's left icon is shown, and the right icon gets a menu-and-settings click handler
     * but is hidden.
     */
    private void setupHeader(String title) {
        View includeLayout = findViewById(R.id.included);
        final TextView textView = (WeltaViaTextView) includeLayout.findViewById(R.id.headerText);
        ImageView leftIcon = (ImageView)includeLayout.findViewById(R.id.leftHeaderIcon);
        leftIcon.setImageDrawable(getResources().getDrawable(2131230824));
        leftIcon.setVisibility(View.VISIBLE);
        ImageView rightIcon = (ImageView)includeLayout.findViewById(R.id.rightHeaderIcon);
        rightIcon.setImageDrawable(getResources().getDrawable(2131231112));
        rightIcon.setVisibility(View.GONE);

        rightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ActivitySectionSubSectionList.this, MenuAndSetting.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                PushNotificationHelper.addReferrerExtras(i, "Menu Setting", "Menu Setting", "Campation Icon");
                startActivity(i);
            }
        });
        if(title!=null){
            textView.setText(title.toUpperCase());
        }
    }

    private void showMarquee(MarqueeResponseModel marqueeResponseModel) {
        // Each reply gets a fresh pool and adapter over its table, so views from the previous
        // exchange's rows are not reused.
        marqueeRecycler.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        marqueeAdapter = new MarqueeAdapter(marqueeResponseModel.getTable());
        marqueeRecycler.setAdapter(marqueeAdapter);
        marqueeAdapter.notifyDataSetChanged();
        marqueeRecycler.setNestedScrollingEnabled(false);
        setupMarqueeLayoutManager();
        startMarqueeScroll();
    }


    private void setupTabs(ArrayList<CommonNewsModel> subSections) {
        Iterator<CommonNewsModel> iterator = subSections.iterator();
        while (iterator.hasNext()) {
            CommonNewsModel subSection = iterator.next();
            TabLayout.Tab tab = this.tabLayout.newTab();
            tab.setText(subSection.getTitle());
            this.tabLayout.addTab(tab);
        }
        this.tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // Together with onTabSelected in setupPager, this keeps the tabs and the pager in step in
        // both directions: swipes move the tab highlight, tab taps move the page.
        this.viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(this.tabLayout));
        setupPager(subSections);
    }

    private void setupMarqueeLayoutManager() {
        CustomSmoothLayoutManager layoutManager = new CustomSmoothLayoutManager(this,RecyclerView.HORIZONTAL, false);
        marqueeRecycler.setLayoutManager(layoutManager);
    }

    private void selectDropdown(String tab){
        // Any value other than "default", "NSE" or "BSE" changes nothing.
        if(tab.equals("default")){
            dropdownLayout.setVisibility(View.VISIBLE);
            dropdownBottomLayout.setVisibility(View.GONE);
            marqueeLine.setVisibility(View.GONE);
        }
        // The default state also selects NSE
        if(tab.equals("default") || tab.equals("NSE")) {
            dropdownText.setText("NSE");
            dropdownIcon.setImageResource(R.drawable.dropdown);
            dropdownBottomText.setText("BSE");
            fetchMarquee("NSE");
        }else if(tab.equals("BSE")){
            dropdownText.setText("BSE");
            dropdownIcon.setImageResource(R.drawable.dropdown);
            dropdownBottomText.setText("NSE");
            fetchMarquee("BSE");
        }
    }

    /**
     * i is incremented before scrolling, so the first target is position 1. It wraps to 0 on
     * reaching the item count and reposts once a frame (16 ms). With zero items the loop stops after one
     * pass.
     */
    public void  startMarqueeScroll(){
        // Clearing first ensures only one scroll loop runs after a new reply restarts the marquee.
        marqueeHandler.removeCallbacksAndMessages(null);

        final Runnable runnable=new Runnable() {
            int i = 0;

            @Override
            public void run() {
                if (i == marqueeAdapter.getItemCount()){
                    i = 0;
                }

                if (i < marqueeAdapter.getItemCount()) {
                    marqueeRecycler.smoothScrollToPosition(++i);
                    marqueeHandler.postDelayed(this, 16);
                }
            }

        };

        Log.e("marquee","INDEX:"+0);

        marqueeHandler.postDelayed(runnable, 0);
    }

    public void loadNextPage() {
        // Example: with totalPages 3, successive calls load pages 1, 2 and 3, after which further
        // calls do nothing.
        if (this.totalPages != 0 && this.pageNumber < this.totalPages) {
            this.pageNumber++;
            loadPage();
        }
    }
}
