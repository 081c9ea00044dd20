/*
 * Shows a section's videos as a list, drawing a stored page first and then refreshing it from the
 * network with request id 22. onViewCreated sets up the views, copies the channel's section ads
 * into adsByType and loads the sticky banner. onActivityCreated then reads the section URL and
 * calls loadData, which draws any stored page and fetches only when stale, or otherwise fetches at
 * once. onJsonResponse stamps the fetch time under the section URL and starts
 * VideoCacheCompareTask, which may clear the list before the fresh page is applied and stored.
 * pageIndex, totalPages, newsList, adsByType and the cached and fresh JSON fields are shared
 * across these steps.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.activity.WeltaViaApplication;
import com.weltavia.hindinews.adapter.VideoGallaryListAdapter;
import com.weltavia.hindinews.entity.CachedVideoPage;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.model.home.HomeBannerAdsModel;
import com.weltavia.hindinews.database.RealmController;
import com.weltavia.hindinews.favorites.PreferenceHelper;
import com.weltavia.hindinews.rating.RatingUtils;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.utillity.RemoteConfigFlags;
import com.weltavia.hindinews.holder.BannerAdViewHolder;

import com.android.volley.VolleyError;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoSectionFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private  VideoGallaryListAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    private LinearLayout stickyAdsLayout;
    private String sectionUrl;
    private ArrayList<CommonNewsModel> newsList = new ArrayList<>();
    private Type listType;
    /**
     * Public, so paging state can be read or set from outside. totalPages comes from "totalpage",
     * and clearList resets it with pageIndex.
     */
    public int pageIndex=0,totalPages=0;
    /**
     * Raised only by fetchPage for page 0 with autorefresh; any response or error clears it.
     */
    boolean pendingRefresh =false;

    private JSONObject cachedJson;
    private String freshUrl;
    private JSONObject freshJson;
    /**
     * Ad models keyed by ads type, filled by loadSectionAds. While this is null, no ad rows or
     * sticky banner are added.
     */
    public HashMap<String, HomeBannerAdsModel> adsByType = null;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context must be a BaseActivity, otherwise this cast throws.
        activity = (BaseActivity) context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            // The key must match newInstance. listType and adsByType are already set, because
            // onViewCreated runs before onActivityCreated.
            sectionUrl = getArguments().getString("sectionUrl");
        }

        loadData();
    }

    // Fetches from the network; with checkStaleness only when the stored fetch time is older than the listing cache time.
    private void loadIfStale(String url, boolean checkStaleness) {
        if (!checkStaleness) {
            fetchPage(url, 22, true, false);
            return;
        }
        // The staleness key is sectionUrl, the same key onJsonResponse writes the time under. A
        // stored time of 0 means no fetch has been recorded. For example, a cache time of 15 gives
        // 900000 ms, so a page fetched 20 minutes ago is fetched again.
        String key=sectionUrl;
        if (key!=null) {
            if ((PreferenceHelper.getLongPref(key, activity) == 0)) {
                Log.e("updateTime", "SL-0");
                fetchPage(url, 22, true, false);
            } else {
                if ((System.currentTimeMillis() - PreferenceHelper.getLongPref(key, activity)) > (RemoteConfigFlags.getListingSessionCacheTime()*60*1000)) {
                    Log.e("updateTime", "SL-1");
                    fetchPage(url, 22, true, false);
                }
            }
        }
    }

    /**
     * The calls in loadIfStale all pass false for autorefresh, so they never raise pendingRefresh.
     */
    private void fetchPage(final String relatedUrl,int reqid,boolean des, boolean autorefresh){
        if (pageIndex == 0 && autorefresh) {
            pendingRefresh = true;
        }
        fetchSilently(relatedUrl, reqid, des);
    }

    /**
     * The "sectionUrl" key must match the one read in onActivityCreated.
     */
    public static Fragment newInstance(Context context, String sectionUrl, String sectionS3Url, int pos) {
        Bundle args = new Bundle();
        args.putInt("pos", pos);
        args.putString("sectionUrl", sectionUrl);
        args.putString("sectionS3Url", sectionS3Url);
        Fragment selectedFragment = new VideoSectionFragment();
        selectedFragment.setArguments(args);
        return selectedFragment;
    }

    /**
     * Page 0 leaves sectionUrl as it is. Any other page appends "?page=N" to sectionUrl and stores
     * the result back in the field, which is then returned.
     */
    private String buildPageUrl(){
        if (pageIndex!=0)
            sectionUrl = sectionUrl+"?page="+pageIndex ;
        return sectionUrl;
    }
    /**
     * The null check guards newsList, and the removal notice uses the size before clearing.
     * Resetting pageIndex makes buildPageUrl leave the URL unchanged on the next load.
     */
    private void clearList(){
        int size = 0;
        if (newsList!=null){
            size=newsList.size();
            newsList.clear();
        }
        if (adapter!=null) adapter.notifyItemRangeRemoved(0,size);
        pageIndex = 0;
        totalPages = 0;
    }
    /**
     * Reads "Videos" and "totalpage"; a response without "Videos" changes only totalPages. Items
     * with an empty news type are marked "videos". Page 0 replaces every current row, so a stored
     * page drawn first is swapped out when the fresh one arrives; later pages append.
     */
    private void applyVideoJson(JSONObject jsonObject) {
        JSONArray videoArr = null;
        try {
            if (jsonObject.has("Videos")) {
                videoArr = jsonObject.getJSONArray("Videos");
            }
            if (jsonObject.has("totalpage")) {
                totalPages = jsonObject.getInt("totalpage");
            }
            if (jsonObject.has("threshold")) {
                jsonObject.getInt("threshold");
            }

            if (videoArr!=null) {
                ArrayList<CommonNewsModel>tmpList = ( gson.fromJson(videoArr.toString(),listType));
                for (CommonNewsModel item: tmpList){
                    if(TextUtils.isEmpty(item.getNews_type())) item.setNews_type("videos");
                }
                if (pageIndex == 0) {
                    int size = newsList.size();
                    newsList.clear();
                    if (adapter!=null) adapter.notifyItemRangeRemoved(0,size);
                }

                insertVideoAds(tmpList);
                newsList.addAll(tmpList);
                // tmpList already includes its ad rows. With 10 rows before and 12 videos plus 1
                // ad added, the offset is 10 and 13 rows are inserted.
                updateAdapter(newsList.size() - tmpList.size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mutates and returns the same list. Only index 5 gets an ad: "ATF_250" on page 0 and
     * "BTF_1_250" on page 1, placed before the sixth video. A page therefore needs at least six
     * videos to get one, and the growing size cannot repeat it, since i passes 5 only once.
     */
    private ArrayList<CommonNewsModel> insertVideoAds(ArrayList<CommonNewsModel> localNewItems){
        for (int i = 0; i < localNewItems.size(); i++) {
            if (i == 5 && pageIndex==0) {
                String type = "ATF_250";
                insertAdAt(localNewItems, type,i);
            }
            if (i == 5 && pageIndex==1) {
                String type = "BTF_1_250";
                insertAdAt(localNewItems, type,i);
            }
        }
        return localNewItems;
    }

    /**
     * Adds nothing until loadSectionAds has put the type into adsByType. Holder type 203 marks the
     * ad row.
     */
    private void insertAdAt(ArrayList<CommonNewsModel> localNewItems,String type,int pos) {
        if (type != null && adsByType!=null && adsByType.containsKey(type)) {
            HomeBannerAdsModel adsposModel = adsByType.get(type) ;
            if (adsposModel != null) {
                CommonNewsModel item = new CommonNewsModel();
                item.setAdsId(adsposModel.getAdsid());
                item.setAdView(true);
                item.setHolderType(203);
                item.setHomeBannerAdsModel(adsposModel);
                localNewItems.add(pos, item);
            }
        }
    }

    /**
     * Returns early on an empty list, so the adapter is created only once there is at least one
     * row. Later calls notify just the new range.
     */
    private void  updateAdapter(int itemOffset){
        if (newsList==null || newsList.size()<=0) {
            return;
        }

        if (adapter == null) {
            recyclerView.getRecycledViewPool().clear();
            adapter = new VideoGallaryListAdapter(newsList, activity,this);
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            recyclerView.setItemAnimator(null);
        } else {
            recyclerView.getRecycledViewPool().clear();
            adapter.notifyItemRangeInserted(itemOffset,newsList.size() - itemOffset);
        }
    }

    /**
     * With a stored page, it hides busy, draws the page and, when online, checks staleness before
     * fetching. Without one, it fetches at once with no connection check. Exceptions such as
     * unparsable stored JSON are only logged.
     */
    private void loadFromCacheOrNetwork(){
        try {
            String url = buildPageUrl();
            CachedVideoPage cachedResponse = RealmController.getInstance().findListDataById(url);
            if(cachedResponse!=null){
                cachedJson= new JSONObject(cachedResponse.getJsonData());
                hideBusy();
                applyVideoJson(cachedJson);
                if(AppUtils.isNetworkConnected(activity)) {
                    logPagination(url);
                    loadIfStale(url, true);
                }
            } else{
                logPagination(url);
                loadIfStale(url, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Shows the cached page, then refreshes it from the network when needed
    public void loadData(){
        buildPageUrl();

        loadFromCacheOrNetwork();
    }

    /**
     * Builds adsByType from the channel's section ads, copying each into a new model stamped with
     * System.nanoTime(). A later ad with the same type replaces an earlier one. With no channel or
     * no ads the map is empty rather than null, so insertAdAt and showStickyAd add nothing.
     */
    public void loadSectionAds() {
        if (WeltaViaApplication.getInstance()!=null && WeltaViaApplication.getInstance().selectedChannel!=null) {
            ArrayList<HomeBannerAdsModel> sectionsAds = WeltaViaApplication.getInstance().selectedChannel.getSectionPageAds();
            if (sectionsAds!=null && sectionsAds.size()>0 ) {
                adsByType = new HashMap<>();
                for (HomeBannerAdsModel model : sectionsAds ) {
                    HomeBannerAdsModel adsposModel = new HomeBannerAdsModel();
                    adsposModel.setAdsid(model.getAdsid());
                    adsposModel.setAdsType(model.getAdsType());
                    adsposModel.setShowAds(model.isShowAds());
                    adsposModel.setAdsPosition(model.getAdsPosition());
                    adsposModel.setAdsHeight(model.getAdsHeight());
                    adsposModel.setAdsWidth(model.getAdsWidth());
                    adsposModel.setFulid(model.isFulid());
                    adsposModel.setShowAds(model.isShowAds());
                    adsposModel.setNanoTime(System.nanoTime());
                    adsposModel.setSectionName(model.getSectionName());
                    adsByType.put(model.getAdsType(), adsposModel);
                }
            } else {
                adsByType = new HashMap<>();
            }
        } else{
            adsByType = new HashMap<>();
        }
    }

    private void showStickyAd() {
        // The "ATF_50" banner is loaded into the sticky view only when that type is present.
        if (adsByType!=null && adsByType.containsKey("ATF_50")) {
                HomeBannerAdsModel adsposModel = adsByType.get("ATF_50");
                BannerAdViewHolder.loadBanner(adsposModel, stickyAdsLayout, null, activity, false);
        }
    }


    @Override
    public void setMenuVisibility(boolean isVisibleToUser) {
        super.setMenuVisibility(isVisibleToUser);
        if (pendingRefresh) {
            showBusy();
        }
    }

    @Override
    public boolean onJsonResponse(int requestId, String url, JSONObject response) {
        // Every response clears pendingRefresh and busy. For request 22 the body is kept and, when
        // sectionUrl is set, the fetch time is stored under it and the compare task is started.
        // Always returns true.
        pendingRefresh= false;
        hideBusy();

        if(requestId==22&&response!=null) {

            freshUrl=url;
            freshJson=response;

            try {
                if (sectionUrl != null) {
                    long st = System.currentTimeMillis();
                    PreferenceHelper.putLongPref(sectionUrl, st, activity);
                    new VideoCacheCompareTask().execute();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return true;
    }

    @SuppressLint("StaticFieldLeak")
    class VideoCacheCompareTask extends AsyncTask<Object, Integer, Boolean> {

        @Override
        protected Boolean doInBackground( Object... params) {
            // True only on page 0 when the stored and fresh lists are both non-empty and the fresh
            // first id differs from the stored one, ignoring case. With no stored JSON, equal ids,
            // a later page or an exception, it is false.
            try {
                JSONArray videoArrOld, videoArrNew;
                videoArrNew =null;
                videoArrOld =null;
                try {
                    if (freshJson.has("Videos")) videoArrNew =freshJson.getJSONArray("Videos");
                    if (cachedJson!=null && cachedJson.has("Videos")) videoArrOld = cachedJson.getJSONArray("Videos");

                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                final ArrayList<CommonNewsModel> newValues = gson.fromJson(videoArrNew.toString(),listType);
                ArrayList<CommonNewsModel> oldValues = null;
                if (videoArrOld!=null) oldValues = gson.fromJson(videoArrOld.toString(),listType);
                if (videoArrOld!=null) oldValues = gson.fromJson(videoArrOld.toString(),listType);
                if (oldValues != null && oldValues.size() > 0 && newValues != null && newValues.size() > 0 && pageIndex==0 && newValues.get(0).getId() != null && !newValues.get(0).getId().equalsIgnoreCase(oldValues.get(0).getId())) {
                    return true;
                }
            }   catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // A changed first page resets paging and rows. applyVideoJson also clears page 0
            // itself, so the fresh page replaces the list either way.
            if(result && pageIndex==0) clearList();

            if(freshJson != null){
                // Fresh rows are applied whatever the comparison gave, then saved under the
                // response URL.
                applyVideoJson(freshJson);
                CachedVideoPage cachedResponse1=new CachedVideoPage();
                cachedResponse1.setId(freshUrl);
                cachedResponse1.setJsonData(freshJson.toString());
                RealmController.getInstance().setListData(cachedResponse1);

            }
        }
    }

    @Override
    public void onErrorResponse(int requestId, String url, VolleyError error) {
        super.onErrorResponse(requestId, url, error);
        // Clearing pendingRefresh here stops a failed fetch from showing busy again when
        // visibility changes.
        pendingRefresh=false;
        hideBusy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View rootView = inflater.inflate(com.weltavia.hindustan.R.layout.sub_section_news_fragment, parent, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView =  view.findViewById(com.weltavia.hindustan.R.id.recycleView);
        stickyAdsLayout = (LinearLayout) view.findViewById(com.weltavia.hindustan.R.id.stickyAdsView);
        // The list background is set to black here.
        recyclerView.setBackgroundColor(getResources().getColor(com.weltavia.hindustan.R.color.black));
        refreshLayout = (SwipeRefreshLayout) view.findViewById(com.weltavia.hindustan.R.id.swipRefreshLayout);
        // Set before onActivityCreated calls loadData, so applyVideoJson can parse the first page.
        listType = new com.google.gson.reflect.TypeToken<ArrayList<CommonNewsModel>>() {}.getType();
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Stops the spinner, resets rows and paging, and reloads page 0.
                refreshLayout.setRefreshing(false);
                clearList();
                loadData();
            }
        });
        RatingUtils.addAppActivityRate(activity,1);

        // Ads must be loaded before showStickyAd, which reads adsByType.
        loadSectionAds();

        showStickyAd();

        if(activity!=null) activity.countScreenForAd();
    }
}
