/*
 * Shows one news section, either as a paged, cache-first news list or as a tab strip whose pager
 * hosts one child fragment per sub-section. onActivityCreated picks the mode from the arguments.
 * In list mode, loadFirstPage builds the URL for currentPage, and loadSection renders any stored
 * Realm response at once, then asks the network when nothing is stored or the stored page is
 * stale. onJsonResponse hands a fresh response for the current URL to CacheCompareTask, which
 * decides whether to clear the list, append to it, and store the response again. appendNewsPage
 * and clearNews keep newsList, currentPage and totalPages in step with the adapter that shares
 * newsList.
 */
package com.weltavia.hindinews.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.activity.HomeActivity;
import com.weltavia.hindinews.activity.WeltaViaApplication;
import com.weltavia.hindinews.adapter.NewsListAdapter2;
import com.weltavia.hindinews.adapter.SectionPagerAdapter2;
import com.weltavia.hindinews.entity.CachedResponse;
import com.weltavia.hindinews.database.RealmController;
import com.weltavia.hindinews.favorites.PreferenceHelper;
import com.weltavia.hindinews.holder.BannerAdViewHolder;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.model.TabNameModel;
import com.weltavia.hindinews.model.home.HomeBannerAdsModel;
import com.weltavia.hindinews.model.menuselection.Sections;
import com.weltavia.hindinews.rating.RatingUtils;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.utillity.RemoteConfigFlags;
import com.weltavia.hindinews.view.CustomViewPager;
import com.weltavia.hindinews.view.LinearLayoutManagerWrapper;
import com.weltavia.hindinews.view.WeltaViaTextView;
import com.weltavia.hindustan.R;

import com.android.volley.VolleyError;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SectionNewsFragment extends BaseFragment  {

    private RecyclerView recyclerView;
    private NewsListAdapter2 newsAdapter;
    /**
     * Page count from the response's "totalpage" value; 0 means none has been read yet, and
     * loadNextPage then does nothing.
     */
    private int totalPages;
    public HomeActivity homeActivity;
    private TabLayout tabLayout;
    private CustomViewPager viewPager;
    private String sectionUrl;
    private LinearLayout stickyAdsLayout;
    private int position;
    /**
     * The adapter is built over this same list, so every change to it must be followed by a
     * matching notify call on newsAdapter.
     */
    private ArrayList<CommonNewsModel> newsList = new ArrayList<>();
    private String tabName;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Response last read from Realm for the requested URL; CacheCompareTask compares against it,
     * and a null value makes it treat the network data as changed.
     */
    private JSONObject cachedJson;
    /**
     * Latest network response for the current page URL, waiting for CacheCompareTask to compare,
     * display and store it.
     */
    private JSONObject pendingJson;
    /**
     * URL under which pendingJson is written to Realm, so that loadSection finds it by the same
     * URL next time.
     */
    private String cacheKey;
    /**
     * Gson type for a list of CommonNewsModel, set in onViewCreated before onActivityCreated
     * starts any load.
     */
    private Type newsListType;
    /**
     * Zero-based page index; only page 0 gets banner rows, stale-cache refreshes and the
     * comparison of first items.
     */
    private int currentPage = 0;
    /**
     * True while a page-0 fetch runs with no cached data on screen; setMenuVisibility and onResume
     * then show the busy indicator again, and any response or error clears the flag.
     */
    boolean pendingFetch = false;

    private void appendNewsPage(JSONObject response) {

        int startIndex = 0;

        try {

            if (response.has("totalpage")) {
                totalPages = response.getInt("totalpage");
            }

            // Row count before this page, so the delayed update knows where the new rows start: 20
            // rows plus a 20-item page gives notifyItemRangeInserted(20, 20).
            startIndex = newsList.size();

            ArrayList<CommonNewsModel> rawList = parseNewsList(response);
            if (rawList != null) {
                ArrayList<CommonNewsModel> processedList = prepareNewsItems(rawList);
                newsList.addAll(processedList);
            }

        } catch (Exception e) {
            e.printStackTrace();

        } finally {

            // The update is posted even when parsing fails; if no rows were added, the inserted
            // range is empty.
            final int start = startIndex;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateNewsList(start);
                }
            }, 400);
        }
    }

    /**
     * Picks the item array by key in this order: "news", "blognews", "latestnews", and otherwise
     * the response's first key. It returns null when that first key is empty, and a value that is
     * not an array makes getJSONArray throw JSONException to the caller.
     */
    private ArrayList<CommonNewsModel> parseNewsList(JSONObject json) throws JSONException {

        String key = null;

        if (json.has("news")) {
            key = "news";
        } else if (json.has("blognews")) {
            key = "blognews";
        } else if (json.has("latestnews")) {
            key = "latestnews";

        } else if (json.keys() != null && !TextUtils.isEmpty(json.keys().next())) {
            // Fall back to the first key of the response
            key = json.keys().next();

        } else {
            return null;
        }

        JSONArray array = json.getJSONArray(key);

        return gson.<ArrayList<CommonNewsModel>>fromJson(array.toString(), newsListType);
    }

    private ArrayList<CommonNewsModel> prepareNewsItems(ArrayList<CommonNewsModel> items) {
        ArrayList<CommonNewsModel> result = new ArrayList<>();

        for (int i = 0; i < items.size(); i++) {

            CommonNewsModel model = items.get(i);

            // Only the very first item of an empty list gets holder type 24; every later item,
            // including those on later pages, gets 25.
            if (newsList.size() == 0 && result.size() == 0) {
                model.setHolderType(24);

            } else {
                model.setHolderType(25);
            }
            result.add(model);

            // Each ad is inserted at index i after item i is added, so it lands before that item.
            // On page 0 the first ad follows 5 news items. With that ad present, the i == 15 ad
            // goes to index 15 and follows 14 news items.
            if (i == 5 && currentPage == 0) {
                insertBannerAd(result, "ATF_250", i);
            }

            if (i == 15 && currentPage == 0) {
                insertBannerAd(result, "BTF_1_250", i);
            }
        }

        return result;
    }

    /**
     * The first call creates the adapter and layout manager over newsList; later calls only
     * announce the rows added from startIndex on.
     */
    private void updateNewsList(int startIndex) {

        if (newsAdapter != null) {
            recyclerView.getRecycledViewPool().clear();
            newsAdapter.notifyItemRangeInserted(startIndex, newsList.size() - startIndex);

        } else if (newsList != null) {

            recyclerView.getRecycledViewPool().clear();

            newsAdapter = new NewsListAdapter2(
                    newsList,
                    activity,
                    this
            );

            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(newsAdapter);

            recyclerView.setLayoutManager(
                    new LinearLayoutManagerWrapper(activity, RecyclerView.VERTICAL, false)
            );
            recyclerView.setItemAnimator(null);
        }
    }

    /**
     * Page 0 always uses sectionUrl unchanged. For later pages the page number is appended with
     * "&" when the URL has "sectionid=", or with "?" when it has ".php". For example,
     * "list.php?sectionid=7" at page 2 becomes "list.php?sectionid=7&page=2". Any other URL is
     * returned as is for every page. The result also serves as the Realm key, the timestamp key
     * and the match in onJsonResponse.
     */
    private String buildPageUrl() {

        if (sectionUrl != null && sectionUrl.contains("sectionid=") && currentPage != 0) {
            return sectionUrl + "&page=" + currentPage;
        }

        if (sectionUrl != null && sectionUrl.contains(".php") && currentPage != 0) {
            return sectionUrl + "?page=" + currentPage;
        }

        return sectionUrl;
    }

    private void requestNews(String url, int requestCode, boolean showLoader) {
        loadSection(url, requestCode, showLoader);
    }

    /**
     * Cache first: a stored response for this URL is shown and the method returns. Only on page 0,
     * and only when online, the stored copy is checked for staleness. With no stored copy, it
     * fetches when online and does nothing when offline.
     */
    private void loadSection(String url, int requestCode, boolean showLoader) {

        try {

            CachedResponse cachedResponse =
                    RealmController.getInstance().findSectionNewsById(url);

            if (cachedResponse != null) {

                JSONObject response = new JSONObject(cachedResponse.getResponseJson());
                cachedJson = response;

                appendNewsPage(response);
                hideBusy();

                if (AppUtils.isNetworkConnected(activity) && currentPage == 0) {
                    fetchNewsIfNeeded(url, requestCode, showLoader, true);
                }

                return;
            }

            if (AppUtils.isNetworkConnected(activity)) {

                if (currentPage == 0) {
                    // Only a page-0 fetch without cached rows is flagged, so the busy indicator
                    // covers an otherwise empty screen.
                    pendingFetch = true;
                }

                fetchNewsIfNeeded(url, requestCode, showLoader, false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void fetchNewsIfNeeded(String url, int requestCode, boolean showLoader, boolean checkCache) {

        if (!checkCache) {
            fetchSilently(url, requestCode, showLoader);
            return;
        }

        // The timestamp is read under buildPageUrl(), which matches url whenever the call comes
        // from loadFirstPage.
        if (sectionUrl == null) return;

        long lastUpdate =
                PreferenceHelper.getLongPref(buildPageUrl(), activity);

        // 0 means no fetch time has been recorded for this URL, so it fetches at once.
        if (lastUpdate == 0) {
            Log.e("updateTime","SL-0");
            fetchSilently(url, requestCode, showLoader);
            return;
        }

        // Cache time is configured in minutes
        long cacheTime =
                RemoteConfigFlags.getListingSessionCacheTime() * 60 * 1000;

        // For example, a configured 5 minutes gives 300000 ms; a copy stored 200000 ms ago is
        // kept, and one stored 400000 ms ago is fetched again.
        long diff =
                System.currentTimeMillis() - lastUpdate;
        if (diff > cacheTime) {
            Log.e("updateTime","SL-1");
            fetchSilently(url, requestCode, showLoader);
        }
    }

    private void clearNews() {

        // The size is captured before clear() so the removal notice covers every row that was
        // shown.
        int size = newsList.size();
        newsList.clear();

        if (newsAdapter != null) {
            newsAdapter.notifyItemRangeRemoved(0, size);
        }

        // Resetting paging makes the next loadFirstPage request page 0 again; cachedJson is left
        // as it was.
        currentPage = 0;
        totalPages = 0;
    }

    private void loadStickyAds() {

        String adId = AppUtils.getAdSlotName(901);

        // The fragment's position argument is passed as a string.
        loadAds(adId, activity, "" + position);
    }

    private void loadAds(String adId, BaseActivity activity, String position) {

        try {

            HomeBannerAdsModel homeBannerAdsModel = new HomeBannerAdsModel();

            // The banner for adId is looked up in the selected channel's section-page ads and
            // written into homeBannerAdsModel, which is then rendered into the sticky ad layout.
            AppUtils.findBannerAd(
                    WeltaViaApplication.getInstance() != null ?
                            WeltaViaApplication.getInstance().selectedChannel.getSectionPageAds() : null,
                    adId,
                    homeBannerAdsModel
            );

            BannerAdViewHolder.loadBanner(
                    homeBannerAdsModel,
                    stickyAdsLayout,
                    null,
                    activity,
                    false
            );

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleSubSections(ArrayList<Sections> subSections) {

        if (subSections != null && subSections.size() > 0) {
            setupTabs(subSections);
        }
    }

    /**
     * Wires the pager and tab strip both ways. A page swipe styles the newly selected tab, and a
     * tab tap moves the pager. The unselected styling comes from onTabUnselected, which fires when
     * TabLayoutOnPageChangeListener, added in setupTabs, moves the selection.
     */
    private void setupSubTabs(ArrayList<Sections> sectionsList) {

        SectionPagerAdapter2 sectionAdapter =
                new SectionPagerAdapter2(activity, getChildFragmentManager(), sectionsList);
        viewPager.setAdapter(sectionAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {

                // requireNonNull throws if the pager reports a position with no tab.
                updateTabStyle(true, Objects.requireNonNull(tabLayout.getTabAt(position)));
            }
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabReselected(TabLayout.Tab tab) {}

            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                viewPager.setCurrentItem(tab.getPosition());
                updateTabStyle(true, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabStyle(false, tab);
            }
        });

        viewPager.setCurrentItem(0);

        // Tab 0 is styled by hand because setting the current item to 0 fires no selection
        // callback for the starting tab.
        updateTabStyle(true, Objects.requireNonNull(tabLayout.getTabAt(0)));

        // Overrides the GRAVITY_FILL that setupTabs set before calling this method.
        tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
    }

    public static Fragment newInstance(Context context, String sectionUrl, String sectionS3Url, int position) {
        // A null tab model makes onActivityCreated take the plain list path.
        return newInstanceWithTab(context, sectionUrl, sectionS3Url, null, position
        );
    }

    public static Fragment newInstanceWithTab(
            Context context,
            String sectionUrl,
            String sectionS3Url,
            TabNameModel tabNameModel,
            int position) {

        // These keys must match those read back in onActivityCreated.
        Bundle bundle = new Bundle();

        bundle.putString("sectionUrl", sectionUrl);
        bundle.putString("sectionS3Url", sectionS3Url);
        bundle.putInt("position", position);
        bundle.putParcelable("tabNameModel", tabNameModel);

        Fragment fragment = new SectionNewsFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Adds an ad row with holder type 203 at position only when AppUtils returns a banner for
     * adId; otherwise the list is left unchanged.
     */
    private void insertBannerAd(ArrayList<CommonNewsModel> list, String adId, int position) {
        if (adId != null) {
            HomeBannerAdsModel ad = AppUtils.getBannerAd(adId);
            if (ad != null) {
                CommonNewsModel model = new CommonNewsModel();
                model.setAdsId(ad.getAdsid());
                model.setAdView(true);
                model.setHolderType(203);
                model.setHomeBannerAdsModel(ad);
                list.add(position, model);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a HomeActivity, otherwise the second cast throws ClassCastException.
        activity = (BaseActivity)context;
        homeActivity = (HomeActivity)context;
    }

    public void loadNextPage() {

        // Advances only after a response has set totalPages and while pages remain. With totalpage
        // 3 it requests pages 1, 2 and 3, then stops.
        if (totalPages != 0 && currentPage < totalPages) {

            currentPage++;

            Log.d(
                    "totalpage:::",
                    "::::" + totalPages + "::>" + currentPage
            );

            loadFirstPage();
        }
    }

    /**
     * Loads whatever page currentPage points to, so loadNextPage uses it for later pages too;
     * request code 14 is the one onJsonResponse handles.
     */
    private void loadFirstPage() {
        String url = buildPageUrl();

        Log.d("getCustonPaginationUrl", "::::"+ url);
        logPagination(url);
        requestNews(url, 14, true);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.section_news_list_fragment, container, false);
    }

    @Override
    public void setMenuVisibility(boolean isVisibleToUser) {
        super.setMenuVisibility(isVisibleToUser);
        // The busy indicator is shown whether the fragment becomes visible or hidden, as long as a
        // first fetch is pending.
        if(pendingFetch) {
            showBusy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (homeActivity != null && homeActivity.viewPager != null) {
            // Stops the home activity's pager from swiping while this fragment is resumed.
            homeActivity.viewPager.setCanScroll(false);
        }
        if(pendingFetch) {
            showBusy();
        }
    }

    // Compares the fresh response with the cached one to decide whether the list must be rebuilt
    @SuppressLint("StaticFieldLeak")
    class CacheCompareTask extends AsyncTask<Object, Integer, Boolean> {

        @Override
        protected Boolean doInBackground(Object... params) {

            try {

                // With no stored baseline, the network data always counts as changed.
                if (cachedJson == null) {
                    return true;
                }

                ArrayList<CommonNewsModel> cachedList =
                        parseNewsList(cachedJson);

                ArrayList<CommonNewsModel> serverList =
                        parseNewsList(pendingJson);

                // Only on page 0 with both lists non-empty is a change detected, and only by
                // comparing the first items' ids ignoring case. For example, "A12" against "a12"
                // counts as unchanged. Parse errors also count as unchanged.
                if (cachedList != null && cachedList.size() > 0 && serverList != null && serverList.size() > 0 && currentPage == 0) {

                    if (!serverList.get(0).getId().equalsIgnoreCase(cachedList.get(0).getId())) {
                        return true;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return false;
        }

        @Override
        protected void onPostExecute(Boolean refresh) {
            super.onPostExecute(refresh);

            // On a change the cached rows are dropped first, so the fresh page replaces them
            // instead of following them. An unchanged first page is stored again but adds no rows.
            if (refresh && currentPage == 0) {
                clearNews();
            }

            if (pendingJson != null) {
                // Later pages are always appended, and so is a first page when nothing is on
                // screen.
                if (refresh || currentPage != 0 || newsList.isEmpty()) appendNewsPage(pendingJson);
                // Whatever was decided about the rows, the response is stored under cacheKey, so
                // the next loadSection for that URL renders it without waiting for the network.
                CachedResponse cachedResponse = new CachedResponse();
                cachedResponse.setId(cacheKey);
                cachedResponse.setResponseJson(pendingJson.toString());
                RealmController.getInstance().setSectionNewsListData(cachedResponse);
            }
        }
    }

    @Override
    public boolean onJsonResponse(
            int requestCode,
            String url,
            JSONObject response
    ) {

        // The busy state is cleared for every response, whatever its request code.
        hideBusy();
        pendingFetch = false;

        if (requestCode == 14 && response != null) {

            try {

                if (url != null) {

                    // Records the fetch time under the response URL, which is the key
                    // fetchNewsIfNeeded reads to judge staleness.
                    PreferenceHelper.putLongPref(
                            url,
                            System.currentTimeMillis(),
                            activity
                    );
                    // Responses for a URL other than the current page's, such as when currentPage
                    // has changed since the request, are only stored and not displayed.
                    if (url.equals(buildPageUrl())) {
                        cacheKey = url;
                        pendingJson = response;
                        new CacheCompareTask().execute();
                    } else {
                        CachedResponse otherPage = new CachedResponse();
                        otherPage.setId(url);
                        otherPage.setResponseJson(response.toString());
                        RealmController.getInstance().setSectionNewsListData(otherPage);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return true;
    }

    @Override
    public void onErrorResponse(int requestCode, String url, VolleyError error) {
        super.onErrorResponse(requestCode, url, error);
        // Logs the error message through logPagination before clearing the busy state.
        logPagination(error.getMessage());
        hideBusy();
        pendingFetch = false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycleView);
        tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        viewPager = (CustomViewPager) view.findViewById(R.id.pager);
        viewPager.setOffscreenPageLimit(0);
        stickyAdsLayout = (LinearLayout)view.findViewById(R.id.stickyAdsView);
        newsListType = new com.google.gson.reflect.TypeToken<ArrayList<CommonNewsModel>>() {}.getType();
        swipeRefresh = view.findViewById(R.id.swipRefreshLayout);
        // Pull-to-refresh stops the spinner at once, empties the list and reloads page 0. Because
        // page 0 is usually stored, loadSection shows the stored copy again and fetches only if it
        // is older than the cache time.
        swipeRefresh.setOnRefreshListener(() -> {
            swipeRefresh.setRefreshing(false);
            clearNews();
            loadFirstPage();
        });
        RatingUtils.addAppActivityRate(activity,1);
        if (activity != null)
            activity.countScreenForAd();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When the tab model carries sub-sections, the list is hidden and no news is loaded here,
        // because the pager's child fragments load the content. Otherwise the list is shown and
        // page 0 is loaded.
        if (getArguments() != null) {
            sectionUrl = getArguments().getString("sectionUrl");

            TabNameModel tabNameModel = getArguments().getParcelable("tabNameModel");

            if (tabNameModel != null && tabNameModel.getSub_sections() != null && tabNameModel.getSub_sections().size() > 0) {
                tabName = tabNameModel.getTabName();
                ArrayList<Sections> subSections = tabNameModel.getSub_sections();
                recyclerView.setVisibility(View.GONE);
                swipeRefresh.setVisibility(View.GONE);
                tabLayout.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.VISIBLE);
                stickyAdsLayout.setVisibility(View.GONE);
                handleSubSections(subSections);
            } else {
                viewPager.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                swipeRefresh.setVisibility(View.VISIBLE);
                tabLayout.setVisibility(View.GONE);
                stickyAdsLayout.setVisibility(View.VISIBLE);
                loadFirstPage();
            }
        }
        if (getArguments() != null) {
            // Read before loadStickyAds, the only user of position.
            position = getArguments().getInt("position");
        }

        // Sticky ads are requested in both modes, even when the sticky layout is hidden, unless
        // the current channel is the type excluded here.
        if (!WeltaViaApplication.currentChannel.equals(WeltaViaApplication.ChannelType.ZEE24GHANTA))
            loadStickyAds();
    }

    /**
     * Gives each tab a custom view with white bold text and its title in sentence case, so "WORLD
     * news" becomes "World news". Titles must be non-empty, because substring(0, 1) throws on an
     * empty string.
     */
    private void styleTabTitles() {
        WeltaViaTextView tabNameTV;
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            if (tabLayout.getTabAt(i) != null) {
                View view = LayoutInflater.from(activity).inflate(R.layout.sub_tab_layout, null);
                tabNameTV = view.findViewById(R.id.tabNameTV);
                tabNameTV.setText(Objects.requireNonNull(tabLayout.getTabAt(i)).getText());
                String title = tabNameTV.getText().toString();
                String temp = title.substring(0, 1).toUpperCase() + title.substring(1).toLowerCase();
                tabNameTV.setText(temp);
                tabNameTV.setTextColor(activity.getResources().getColor(R.color.white));
                tabNameTV.setTypeface(WeltaViaApplication.getInstance().boldFont);
                Objects.requireNonNull(tabLayout.getTabAt(i)).setCustomView(view);
            }
        }
    }
    /**
     * Acts only on tabs whose custom view was set by styleTabTitles. A selected tab gets the
     * selected background, the style and all caps; an unselected tab gets white text and its
     * sentence-case title back.
     */
    private void updateTabStyle(boolean isSelected, TabLayout.Tab tab) {
        View tabView = tab.getCustomView();
        if (tabView != null) {
            WeltaViaTextView tabNameTV = tabView.findViewById(R.id.tabNameTV);
            LinearLayout tabLL = tabView.findViewById(R.id.tabLL);

            if (isSelected) {
                tabLL.setBackground(activity.getDrawable(R.drawable.sub_tab_selected_bg));
                tabNameTV.setTextAppearance(activity, R.style.sub_tab_unselect_style);
                tabNameTV.setAllCaps(true);
            } else {
                tabLL.setBackground(activity.getDrawable(R.drawable.sub_tab_unselected_bg));
                tabNameTV.setTextColor(activity.getResources().getColor(R.color.white));
                tabNameTV.setAllCaps(false);

                String title = tabNameTV.getText().toString();
                String temp = title.substring(0, 1).toUpperCase() + title.substring(1).toLowerCase();
                tabNameTV.setText(temp);
            }
            tabNameTV.setTypeface(WeltaViaApplication.getInstance().boldFont);
            tab.setCustomView(tabView);
        }
    }

    /**
     * Puts a tab for the parent section itself (sectionUrl, tabName) first, unless the first
     * sub-section's title already equals tabName ignoring case. For example, "Sports" with
     * ["Cricket", "Football"] gives Sports, Cricket, Football. The list passed in is changed in
     * place, and the pager adapter receives that same list, so tabs and pages stay aligned.
     */
    private void setupTabs(ArrayList<Sections> subSections) {
        Sections sections = new Sections();
        sections.setSection_url(sectionUrl);
        sections.setTitle(tabName);
        // get(0) relies on handleSubSections having checked that the list is non-empty, and
        // tabName must be non-null.
        if (!tabName.equalsIgnoreCase(subSections.get(0).getTitle()))
            subSections.add(0, sections);

        for (Sections section : subSections) {
            TabLayout.Tab newTab = tabLayout.newTab();
            newTab.setText(section.getTitle());
            tabLayout.addTab(newTab);
        }

        // Tabs must exist before they are styled, and styling must come before setupSubTabs, which
        // styles tab 0 through its custom view.
        styleTabTitles();

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        setupSubTabs(subSections);
    }
}
