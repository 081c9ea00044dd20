/*
 * Shows a section's videos in a RecyclerView, filling it first from a Realm-cached JSON page keyed
 * by the request URL and then from the network when there is no cache or the cached copy is older
 * than the remote-configured cache time. A network response goes through VideoCompareTask, which
 * decides on a background thread whether page 0 must be reset, then parses the JSON into items,
 * inserts ad rows, notifies the adapter and rewrites the cache. Playback state lives in the
 * application singleton: its videoPlayer follows this fragment's lifecycle, and its
 * currentViewHolder marks the playing row. Scroll callbacks, playNextVideo and a delayed first
 * bind replace that row through setCurrentHolder. onViewCreated must run before onActivityCreated
 * triggers loading, because parsing needs recyclerView, listType and the ad map.
 */
package com.weltavia.hindinews.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.reflect.TypeToken;
import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.activity.WeltaViaApplication;
import com.weltavia.hindinews.adapter.VideoGallaryPaginatedAdapter;
import com.weltavia.hindinews.database.RealmController;
import com.weltavia.hindinews.favorites.PreferenceHelper;
import com.weltavia.hindinews.holder.BannerAdViewHolder;
import com.weltavia.hindinews.holder.ExoPlayerVideoHolder;
import com.weltavia.hindinews.holder.VideoViewHolder;
import com.weltavia.hindinews.holder.YoutubeVideoHolder;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.model.home.HomeBannerAdsModel;
import com.weltavia.hindinews.rating.RatingUtils;
import com.weltavia.hindinews.entity.CachedVideoPage;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.utillity.ErrorLogger;
import com.weltavia.hindinews.utillity.RemoteConfigFlags;
import com.weltavia.hindinews.view.CustomGridLayoutManager;
import com.weltavia.hindustan.R;

import com.android.volley.VolleyError;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoGalleryPagedFragment extends BaseFragment {


    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Page index sent as "?page=" when nonzero; 0 also makes parseVideos replace the list instead
     * of appending, and selects the ATF_250 ad slot.
     */
    public int page = 0;
    /**
     * Taken from the response's "totalpage" value and reset to 0 by clearItems.
     */
    public int totalPages = 0;

    private RecyclerView recyclerView;
    /**
     * Gson list type built in onViewCreated; parseVideos and VideoCompareTask both depend on it
     * being set.
     */
    private Type listType;

    boolean needsRefresh = false;

    /**
     * The adapter is built on this same list, so every change to it here is followed by a matching
     * notify call.
     */
    private ArrayList<CommonNewsModel> items = new ArrayList<>();
    private String sectionUrl;
    /**
     * Latest network response; read on the background thread by VideoCompareTask and again in its
     * onPostExecute.
     */
    private JSONObject videosJson;
    /**
     * Last page parsed from the cache, kept so the fresh response can be compared against it.
     */
    private JSONObject cachedVideosJson;
    /**
     * URL of the last response, used as the Realm id when saving so it matches the key buildUrl
     * gives loadFromCache.
     */
    private String lastSectionUrl;

    private VideoGallaryPaginatedAdapter adapter;
    /**
     * After setupAdapter, this field and layoutManager refer to the same instance; both stay null
     * until the first adapter is created.
     */
    CustomGridLayoutManager linearLayoutManager;
    CustomGridLayoutManager layoutManager;
    /**
     * Adapter position of the row treated as playing; moved by playNextVideo, scroll callbacks and
     * bindItemAt.
     */
    int currentPosition;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity, or this cast throws.
        this.activity = (BaseActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sub_section_news_fragment, container, false);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared player is released and nulled so the onStart and onResume checks find no
        // player afterwards.
        if (WeltaViaApplication.getInstance() != null && WeltaViaApplication.getInstance().videoPlayer != null) {
            Log.d("VideoListFragmentNew", "going to onPause ---- pause");
            WeltaViaApplication.getInstance().videoPlayer.release();
            WeltaViaApplication.getInstance().videoPlayer = null;
        }
    }

    private LinearLayout stickyAdsLayout;

    /**
     * Null until prepareSectionAds runs, an empty map when there is no channel or no ads; a later
     * ad with the same type replaces an earlier one.
     */
    public HashMap<String, HomeBannerAdsModel> adsByType = null;


    /**
     * Copies each section ad into a new model stamped with the current System.nanoTime, keyed by
     * ad type, so the list rows and the sticky banner read these copies and not the channel's own
     * objects.
     */
    public void prepareSectionAds() {
        if (WeltaViaApplication.getInstance() != null && WeltaViaApplication.getInstance().selectedChannel != null) {

            ArrayList<HomeBannerAdsModel> pageAds = WeltaViaApplication.getInstance().selectedChannel.getSectionPageAds();
            if (pageAds != null && pageAds.size() > 0) {
                adsByType = new HashMap<>();
                for (HomeBannerAdsModel ad : pageAds) {
                    HomeBannerAdsModel adCopy = new HomeBannerAdsModel();
                    adCopy.setAdsid(ad.getAdsid());
                    adCopy.setAdsType(ad.getAdsType());
                    adCopy.setShowAds(ad.isShowAds());
                    adCopy.setAdsPosition(ad.getAdsPosition());
                    adCopy.setAdsHeight(ad.getAdsHeight());
                    adCopy.setAdsWidth(ad.getAdsWidth());
                    adCopy.setFulid(ad.isFulid());
                    adCopy.setShowAds(ad.isShowAds());
                    adCopy.setNanoTime(System.nanoTime());
                    adCopy.setSectionName(ad.getSectionName());
                    adsByType.put(ad.getAdsType(), adCopy);
                }
            } else {
                adsByType = new HashMap<>();
            }
        } else {
            adsByType = new HashMap<>();
        }
    }


    /**
     * Always starts from the cache; loadFromCache decides whether a network fetch follows.
     */
    public void loadVideos() {
        loadFromCache();
    }


    /**
     * Moves to the next row, makes it the current holder, and after one second scrolls to it and
     * binds it as a manual change.
     */
    public void playNextVideo() {
        ++currentPosition;
        // isManual true makes the holder current even if it already is; if the row is not laid
        // out, nothing changes.
        releaseHolderAt(currentPosition, true);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Ignore scroll callbacks while the list scrolls to the next video
                scrollLocked = true;
                // The lock covers the second after the scroll starts, roughly from one to two
                // seconds after playNextVideo is called, so scroll-state callbacks do not pick a
                // different row mid-scroll.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollLocked = false;
                    }
                }, 1000);


                layoutManager.smoothScrollToPosition(recyclerView, new RecyclerView.State(), currentPosition);

                // The manual bind skips the already-current check and leaves scrollLocked alone.
                bindItemAt(currentPosition, true);
            }
        }, 1000);
    }


    /**
     * Size is captured before clearing so the removal range matches; for example, 12 rows give
     * notifyItemRangeRemoved(0, 12). Resetting page makes the next load start from the first page.
     */
    private void clearItems() {
        int prevSize = 0;
        if (items != null) {
            prevSize = items.size();
            items.clear();
        }
        if (adapter != null) {
            adapter.notifyItemRangeRemoved(0, prevSize);
        }
        page = 0;
        totalPages = 0;
    }

    @Override
    public boolean onJsonResponse(int requestCode, String url, JSONObject jsonObject) {
        needsRefresh = false;
        hideBusy();
        switch (requestCode) {
            // 22 is the request code refreshIfStale uses for every fetch in this class.
            case 22:
                if (jsonObject != null) {
                    lastSectionUrl = url;
                    videosJson = jsonObject;
                    try {
                        if (sectionUrl != null) {
                            // The fetch time is stored under sectionUrl, not the paged URL, so
                            // every page shares one staleness clock.
                            PreferenceHelper.putLongPref(sectionUrl, System.currentTimeMillis(), activity);
                            // Comparison runs off the main thread; parsing and caching happen
                            // afterwards in onPostExecute.
                            new VideoCompareTask().execute();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
        return true;
    }

    @Override
    public void onErrorResponse(int requestCode, String url, VolleyError volleyError) {
        super.onErrorResponse(requestCode, url, volleyError);
        // needsRefresh is cleared on failure too, so a later setMenuVisibility call does not show the busy
        // indicator again.
        needsRefresh = false;
        hideBusy();
    }

    /**
     * The same string is both the request URL and the cache key; for example, section URL S with
     * page 2 gives "S?page=2", and page 0 gives S unchanged.
     */
    private String buildUrl() {
        String url = sectionUrl;
        if (this.page != 0) {
            url += "?page=" + this.page;
        }
        return url;
    }

    /**
     * A cache hit is shown at once and then refreshed only when online and stale; a miss always
     * fetches. Any exception is printed and ends the method.
     */
    private void loadFromCache() {
        try {
            String finalUrl = buildUrl();
            CachedVideoPage existingSection = RealmController.getInstance().findListDataById(finalUrl);
            if (existingSection != null) {
                cachedVideosJson = new JSONObject(existingSection.getData());
                hideBusy();
                parseVideos(cachedVideosJson);
                if (AppUtils.isNetworkConnected(activity)) {
                    this.logPagination(finalUrl);
                    refreshIfStale(finalUrl, true);
                }
            } else {
                this.logPagination(finalUrl);
                refreshIfStale(finalUrl, false);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Reads "Videos" and "totalpage"; a response without "Videos" leaves the list as it is.
     */
    private void parseVideos(JSONObject jsonObject) {
        try {
            JSONArray newsObj = null;
            if (jsonObject.has("Videos"))
                newsObj = jsonObject.getJSONArray("Videos");


            if (jsonObject.has("totalpage")) {
                totalPages = jsonObject.getInt("totalpage");
            }
            if (jsonObject.has("threshold")) {
                jsonObject.getInt("threshold");
            }

            if (newsObj != null) {
                ArrayList<CommonNewsModel> nextItems = gson.fromJson(newsObj.toString(), this.listType);

                // set News Type
                for (CommonNewsModel commonNewsModel : nextItems) {
                    if (TextUtils.isEmpty(commonNewsModel.getNews_type())) {
                        commonNewsModel.setNews_type("videos");
                    }
                }

                int prevSize = 0;

                // Page 0 replaces the current rows; any other page appends to them.
                if (page == 0) {
                    prevSize = items.size();
                    items.clear();

                    if (adapter != null) {
                        adapter.notifyItemRangeRemoved(0, prevSize);
                    }
                }

                // Insert ads in between
                insertAds(nextItems);
                int insertStart = items.size();
                items.addAll(nextItems);

                // For example, an empty list receiving 10 videos on page 0 ends with 11 rows (ad
                // at index 5) and insertStart 0.
                setupAdapter(insertStart);

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Loads the sticky ATF_50 banner into stickyAdsLayout; does nothing if that ad type is absent.
     */
    private void showAtfAd() {

        if (adsByType != null && adsByType.containsKey("ATF_50")) {

            BannerAdViewHolder.loadAdMobBanner(adsByType.get("ATF_50"), stickyAdsLayout, null, activity, false);
        }

    }

    // Reloads from the network when there is no cache time yet or the cached copy has expired
    private void refreshIfStale(String finalUrl, boolean forSlent) {
        if (forSlent) {
            if (sectionUrl != null) {
                String silentLoad = "SL-1";
                if (PreferenceHelper.getLongPref(sectionUrl, activity) == 0) {
                    silentLoad = "SL-0";
                } else {
                    long lastUpdateTime = System.currentTimeMillis() - PreferenceHelper.getLongPref(sectionUrl, activity);
                    // The remote value is in minutes; with 5 it becomes 300000 ms, so a page
                    // fetched 200000 ms ago returns early and one fetched 400000 ms ago is fetched
                    // again. A stored time of 0 skips this check and fetches.
                    if (lastUpdateTime <= RemoteConfigFlags.getListingSessionCacheTime() * 60 * 1000) {
                        return;
                    }
                }
                Log.e("updateTime", silentLoad);
                fetchPage(finalUrl, 22, true, false);
            }
        } else {
            fetchPage(finalUrl, 22, true, false);
        }

    }

    /**
     * Packs the section URLs and position into the arguments; onActivityCreated reads sectionUrl
     * back from them.
     */
    public static VideoGalleryPagedFragment newInstance(Context context, String sectionUrl, String sectionUrlS3, int pos) {
        Bundle args = new Bundle();
        args.putInt("pos", pos);
        args.putString("sectionUrl", sectionUrl);
        args.putString("sectionS3Url", sectionUrlS3);

        VideoGalleryPagedFragment fragment = new VideoGalleryPagedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after onViewCreated, so the views, listType and ad map exist when loadVideos parses
        // cached data synchronously.
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            sectionUrl = getArguments().getString("sectionUrl");

        }

        loadVideos();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recycleView);

        stickyAdsLayout = (LinearLayout) view.findViewById(R.id.stickyAdsView);

        recyclerView.setBackgroundColor(getResources().getColor(R.color.black));
        swipeRefreshLayout = view.findViewById(R.id.swipRefreshLayout);
        listType = new TypeToken<ArrayList<CommonNewsModel>>() {
        }.getType();

        // The spinner stops at once because loading reports progress through hideBusy; clearItems
        // resets page to 0 so the reload goes through the first page's cache.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(false);
                clearItems();
                loadVideos();
            }
        });

        RatingUtils.addAppActivityRate(this.activity, 1);

        // Must come before showAtfAd and before any parsing, since both read adsByType.
        prepareSectionAds();
        showAtfAd();

        if (activity != null) {
            activity.countScreenForAd();
        }


        // On every scroll-state change, hides the thumbnail of the first visible video row when
        // its window is visible, then, unless scrollLocked is set, makes that row current through
        // a non-manual bind, which returns early if it already is.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                int setPosition = layoutManager.findFirstVisibleItemPosition();
                RecyclerView.ViewHolder viewHolderForLayoutPosition = recyclerView.findViewHolderForLayoutPosition(setPosition);
                if (viewHolderForLayoutPosition != null && viewHolderForLayoutPosition instanceof ExoPlayerVideoHolder) {
                    ExoPlayerVideoHolder videoHolder = (ExoPlayerVideoHolder) viewHolderForLayoutPosition;
                    int visibility = videoHolder.thumbIcon.getWindowVisibility();
                    if (visibility == View.VISIBLE) {
                        videoHolder.thumbIcon.setVisibility(View.GONE);
                    }
                } else if (viewHolderForLayoutPosition != null && viewHolderForLayoutPosition instanceof YoutubeVideoHolder) {
                    YoutubeVideoHolder videoHolder = (YoutubeVideoHolder) viewHolderForLayoutPosition;
                    int visibility = videoHolder.thumbnailView.getWindowVisibility();
                    if (visibility == View.VISIBLE) {
                        videoHolder.thumbnailView.setVisibility(View.GONE);
                    }
                }

                linearLayoutManager.findLastCompletelyVisibleItemPosition();
                if (setPosition != RecyclerView.NO_POSITION) {
                    if (!scrollLocked) {
                        currentPosition = setPosition;
                        bindItemAt(currentPosition, false);
                    }
                }
            }
        });
    }

    /**
     * needsRefresh is set only for a forced load of page 0; setMenuVisibility then shows the busy indicator. Both
     * callers in this class pass forceLoad false.
     */
    private void fetchPage(String finalUrl, int dataRequestCode, boolean newPage, boolean forceLoad) {
        if (page == 0 && forceLoad) {
            needsRefresh = true;
        }

        fetchSilently(finalUrl, dataRequestCode, newPage);
    }

    /**
     * Only index 5 gets an ad: ATF_250 on page 0, BTF_1_250 on page 1, none on later pages. A
     * batch of five or fewer items gets no ad; in a batch of 10, the ad becomes row 5 and the
     * batch grows to 11.
     */
    private void insertAds(ArrayList<CommonNewsModel> nextItems) {
        for (int i = 0; i < nextItems.size(); i++) {
            if (i == 5) {
                if (page == 0) {
                    insertAdAt(nextItems, "ATF_250", i);
                } else if (page == 1) {
                    insertAdAt(nextItems, "BTF_1_250", i);
                }
            }
        }

    }

    /**
     * Builds an ad row flagged as an ad view with holder type 203 and the ad's model, and inserts
     * it at i; nothing is added when the key or its model is missing.
     */
    private void insertAdAt(ArrayList<CommonNewsModel> nextItems, String keyAd, int i) {
        if (keyAd != null && adsByType != null && adsByType.containsKey(keyAd)) {
            HomeBannerAdsModel adModel = adsByType.get(keyAd);
            if (adModel != null) {
                CommonNewsModel model = new CommonNewsModel();
                model.setAdsId(adModel.getAdsid());
                model.setAdView(true);
                model.setHolderType(203);
                model.setHomeBannerAdsModel(adModel);
                nextItems.add(i, model);
            }
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        if (WeltaViaApplication.getInstance() != null && WeltaViaApplication.getInstance().videoPlayer != null) {
            Log.d("VideoListFragmentNew", "going to play");
            // The shared player resumes on onStart and onResume and pauses on onStop and onPause,
            // so it follows this fragment's visibility.
            WeltaViaApplication.getInstance().videoPlayer.resumePlayback(false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (WeltaViaApplication.getInstance() != null && WeltaViaApplication.getInstance().videoPlayer != null) {
            Log.d("VideoListFragmentNew", "going to onPause ---- pause");
            WeltaViaApplication.getInstance().videoPlayer.pausePlayback();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (WeltaViaApplication.getInstance() != null && WeltaViaApplication.getInstance().videoPlayer != null) {
            Log.d("VideoListFragmentNew", "going to onPause ---- pause");
            WeltaViaApplication.getInstance().videoPlayer.pausePlayback();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (WeltaViaApplication.getInstance() != null && WeltaViaApplication.getInstance().videoPlayer != null) {
            Log.d("VideoListFragmentNew", "going to play");
            WeltaViaApplication.getInstance().videoPlayer.resumePlayback(false);
        }
    }

    /**
     * The previous current holder is released when it is a VideoViewHolder before the new one is
     * stored, even if the same holder is passed again.
     */
    public void setCurrentHolder(RecyclerView.ViewHolder holder) {
        if (WeltaViaApplication.getInstance() != null) {
            if (WeltaViaApplication.getInstance().currentViewHolder != null && WeltaViaApplication.getInstance().currentViewHolder instanceof VideoViewHolder) {
                (((VideoViewHolder) WeltaViaApplication.getInstance().currentViewHolder)).release();
            }
            WeltaViaApplication.getInstance().currentViewHolder = holder;
        }

    }

    @Override
    public void setMenuVisibility(boolean condition) {
        super.setMenuVisibility(condition);
        // Shows the busy indicator only while a forced first-page load is pending.
        if (needsRefresh) {
            showBusy();
        }
    }


    /**
     * Makes the holder at adapter position i current without binding it; non-manual calls return
     * when that position is already current, and an unlaid-out position does nothing.
     */
    private void releaseHolderAt(int i, boolean isManual) {
        try {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
            if (holder != null) {
                int setPosition = holder.getAdapterPosition();
                if (WeltaViaApplication.getInstance() != null && WeltaViaApplication.getInstance().currentViewHolder != null) {
                    int currentPos = WeltaViaApplication.getInstance().currentViewHolder.getAdapterPosition();
                    if (!isManual && currentPos == setPosition) {
                        return;
                    }
                }
                setCurrentHolder(holder);
            }
        } catch (Exception e) {
            ErrorLogger.logException("VideoListFragmentNew", e);
        }
    }

    /**
     * Same guard as releaseHolderAt, then stores the holder and position and binds the item when
     * the row is a VideoViewHolder within range of items. Exceptions are logged, not thrown.
     */
    private void bindItemAt(int i, boolean isManual) {
        try {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
            if (holder != null) {
                int setPosition = holder.getAdapterPosition();
                if (WeltaViaApplication.getInstance() != null && WeltaViaApplication.getInstance().currentViewHolder != null) {
                    int currentPos = WeltaViaApplication.getInstance().currentViewHolder.getAdapterPosition();
                    if (!isManual && currentPos == setPosition) {
                        return;
                    }
                }
                // A scroll-driven bind clears the lock set by playNextVideo.
                if (!isManual) {
                    scrollLocked = false;
                }

                setCurrentHolder(holder);
                currentPosition = setPosition;
                if (setPosition < items.size()) {
                    if (holder instanceof VideoViewHolder) {
                        ((VideoViewHolder) holder).bind(((VideoViewHolder) holder), items.get(setPosition), activity, this, setPosition, recyclerView);
                    }
                }

            }
        } catch (Exception e) {
            ErrorLogger.logException("VideoListFragmentNew", e);
        }
    }

    /**
     * Binds the first attached child, which is the first visible row rather than necessarily
     * position 0. With no children, the lookup fails and the exception is logged.
     */
    private void bindFirstItem() {
        try {
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(recyclerView.getChildAt(0));
            setCurrentHolder(holder);
            int setPosition = holder.getAdapterPosition();
            currentPosition = setPosition;
            if (setPosition < items.size()) {
                if (holder instanceof VideoViewHolder)
                    ((VideoViewHolder) holder).bind((VideoViewHolder) holder, items.get(setPosition), activity, this, setPosition, recyclerView);
            }

        } catch (Exception e) {
            ErrorLogger.logException("VideoListFragmentNew", e);
        }
    }

    /**
     * Set by playNextVideo for one second and cleared by any non-manual bindItemAt; while set,
     * scroll callbacks do not change currentPosition.
     */
    private boolean scrollLocked = false;

    /**
     * Does nothing while items is empty. The first call builds the adapter and layout manager;
     * later calls notify only the new tail, for example notifyItemRangeInserted(11, 11) when 11
     * rows grow to 22.
     */
    private void setupAdapter(int notifyPosition) {
        if (items != null && items.size() > 0) {

            if (adapter == null) {
                recyclerView.getRecycledViewPool().clear();
                linearLayoutManager = new CustomGridLayoutManager(activity);
                adapter = new VideoGallaryPaginatedAdapter(items, activity, this);
                recyclerView.setHasFixedSize(true);
                recyclerView.setAdapter(adapter);
                recyclerView.setLayoutManager(linearLayoutManager);
                layoutManager = (CustomGridLayoutManager) recyclerView.getLayoutManager();
                // With no item animator, inserted or removed rows are not animated.
                recyclerView.setItemAnimator(null);

                // The two-second delay leaves time for the first rows to be laid out before
                // binding the first child.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bindFirstItem();
                    }
                }, 2000);

            } else {
                recyclerView.getRecycledViewPool().clear();
                adapter.notifyItemRangeInserted(notifyPosition, items.size() - notifyPosition);
            }

        }
    }

    // Compares the fresh response with the cached one; a changed first item on page 0 resets the list
    @SuppressLint("StaticFieldLeak")
    class VideoCompareTask extends AsyncTask<Object, Integer, Boolean> {

        /**
         * Returns true only on page 0 when both the cached and fresh lists are non-empty and their
         * first ids differ, ignoring case.
         */
        @Override
        protected Boolean doInBackground(Object... voids) {
            JSONArray newsObj = null;
            JSONArray cacheNewsObj = null;
            try {
                if (videosJson.has("Videos"))
                    newsObj = videosJson.getJSONArray("Videos");

                if (cachedVideosJson != null && cachedVideosJson.has("Videos"))
                    cacheNewsObj = cachedVideosJson.getJSONArray("Videos");
            } catch (Exception ex) {
                ex.printStackTrace();
                cacheNewsObj = null;
            }
            try {
                // If the response had no "Videos", newsObj is null, the exception is caught and
                // the result is false.
                ArrayList<CommonNewsModel> newCommonList = gson.fromJson(newsObj.toString(), listType);
                ArrayList<CommonNewsModel> cacheCommonList = null;
                if (cacheNewsObj != null)
                    cacheCommonList = gson.fromJson(cacheNewsObj.toString(), listType);

                if (cacheNewsObj != null) {
                    cacheCommonList = gson.fromJson(cacheNewsObj.toString(), listType);
                }

                if (cacheCommonList != null && cacheCommonList.size() > 0 && newCommonList != null && newCommonList.size() > 0) {
                    if (page == 0) {
                        if (!newCommonList.get(0).getId().equalsIgnoreCase(cacheCommonList.get(0).getId())) {
                            return true;
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return false;
        }


        @Override
        protected void onPostExecute(Boolean isNeedToReset) {
            super.onPostExecute(isNeedToReset);
            if (isNeedToReset) {
                if (page == 0) {
                    clearItems();
                }

            }
            if (videosJson != null) {
                parseVideos(videosJson);

                CachedVideoPage listSection = new CachedVideoPage();
                listSection.setId(lastSectionUrl);
                listSection.setData(videosJson.toString());

                RealmController.getInstance().setListData(listSection);
            }
        }
    }


}
