/*
 * Shows one news sub-section as a paged list, drawing a stored copy first and then refreshing it
 * from the network. onActivityCreated reads the section URL and position from the arguments and
 * calls requestPage. requestPage builds the page URL and goes through fetchPage into
 * loadFromCacheOrNetwork, which draws any stored copy through applyJsonPage and then fetches with
 * request id 14, either at once or only when the stored fetch time is stale. onJsonResponse
 * records the fetch time, and CacheCompareTask compares the fresh first page with the stored one
 * before the rows are applied and the response is stored. pageIndex, totalPages, newsList and the
 * cached and fresh JSON fields are shared by all these steps.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.activity.WeltaViaApplication;
import com.weltavia.hindinews.entity.CachedResponse;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.model.home.HomeBannerAdsModel;
import com.weltavia.hindinews.database.RealmController;
import com.weltavia.hindinews.favorites.PreferenceHelper;
import com.weltavia.hindinews.rating.RatingUtils;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.utillity.RemoteConfigFlags;
import com.weltavia.hindinews.view.LinearLayoutManagerWrapper;
import com.weltavia.hindinews.holder.BannerAdViewHolder;

import com.android.volley.VolleyError;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubSectionNewsFragment extends BaseFragment  {

    private RecyclerView recyclerView;
    private com.weltavia.hindinews.adapter.NewsListAdapter2 adapter;
    private SwipeRefreshLayout refreshLayout;
    private String sectionUrl;
    private int sectionPosition;
    /**
     * pageIndex is the zero-based page last requested. totalPages comes from the response's
     * "totalpage" value and stays 0 until one arrives, which keeps loadNextPage from paging.
     */
    private int pageIndex=0,totalPages;
    private LinearLayout stickyAdsLayout;
    /**
     * Rows shown by the adapter: news items plus inserted ad rows. It is handed to the adapter
     * when the adapter is created and is only cleared and extended in place, never reassigned.
     */
    private ArrayList<CommonNewsModel> newsList = new ArrayList<>();
    private  Type listType;
    /**
     * Set while a page-0 fetch with nothing stored is outstanding; any response or error clears
     * it.
     */
    boolean pendingRefresh =false;

    /**
     * Last stored response drawn for the current page; CacheCompareTask compares the fresh first
     * page against it.
     */
    private JSONObject cachedJson;
    /**
     * URL and body of the latest response for the current page, set by onJsonResponse and read by
     * CacheCompareTask.
     */
    private String freshUrl;
    private JSONObject freshJson;

    /**
     * The keys "sectionUrl" and "position" must match the ones read back in onActivityCreated.
     */
    public static Fragment newInstance(Context context, String sectionUrl, String sectionS3Url, int pos) {
        Log.d("SubSectionNewsFragment", "New instance");
        Bundle args = new Bundle();
        args.putString("sectionUrl", sectionUrl);
        args.putString("sectionS3Url", sectionS3Url);
        args.putInt("position", pos);
        Fragment selectedFragment = new SubSectionNewsFragment();
        selectedFragment.setArguments(args);
        return selectedFragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments()!=null) {
            sectionUrl = getArguments().getString("sectionUrl");
        }
        if (getArguments()!=null) {
            // position is only passed on to the sticky ad call.
            sectionPosition = getArguments().getInt("position");
        }
        Log.d("SubSectionNewsFragment", "subsection url: " + sectionUrl);
        // listType is already set here, because onViewCreated runs before onActivityCreated in the
        // fragment lifecycle.
        requestPage();
        // The sticky banner is loaded for every channel except the one type compared here.
        if(!WeltaViaApplication.currentChannel.equals(WeltaViaApplication.ChannelType.ZEE24GHANTA))
         loadStickyAds();
    }

    /**
     * Appends the page number in the form the URL already has. A URL containing "sectionid=" gets
     * "&page=N", else one containing ".php" gets "?page=N", else it is used unchanged. For
     * pageIndex 2, "list.php?sectionid=7" becomes "list.php?sectionid=7&page=2" because the
     * sectionid test comes first. A null sectionUrl returns null.
     */
    private String getCustonPaginationUrl(){
        String url=null;
        if (sectionUrl!=null && sectionUrl.contains("sectionid="))
            url = sectionUrl+"&page="+pageIndex;
        else if (sectionUrl!=null && sectionUrl.contains(".php"))
            url = sectionUrl+"?page="+pageIndex;
        else
            url = sectionUrl;
        return url;
    }

    private void requestPage() {
        // onJsonResponse rebuilds this URL and compares the response URL against it, so pageIndex
        // must not change between request and reply for the reply to count as the current page.
        String url = getCustonPaginationUrl();
        Log.d("getCustonPaginationUrl","::::"+url);
        logPagination(url);
        // Request id 14 is the one onJsonResponse handles.
        fetchPage(url, 14, true);
    }

    /**
     * start is the list size before the new rows were added; for example, 20 rows before and 41
     * after notifies 21 insertions at position 20. The first call creates the adapter and layout
     * manager instead. The recycled view pool is cleared in both cases before rows change.
     */
    private void updateAdapter(int start ){
        if (adapter!=null) {
            recyclerView.getRecycledViewPool().clear();
            adapter.notifyItemRangeInserted(start,newsList.size()-start);
        } else if (newsList!=null){
            recyclerView.getRecycledViewPool().clear();
            adapter = new com.weltavia.hindinews.adapter.NewsListAdapter2(newsList,activity,this);
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(activity, GridLayoutManager.VERTICAL, false));
            recyclerView.setItemAnimator(null);
        }
    }

    /**
     * Picks the array under "news", "blognews" or "latestnews", in that order, otherwise the array
     * under the object's first key. Null is returned only when keys() gives null or an empty first
     * key. A non-array value under the chosen key throws a JSONException to the caller.
     */
    private ArrayList<CommonNewsModel> parseNewsList(JSONObject resObj) throws JSONException {
        String key = "news";
        if(resObj.has("news")) key = "news";
        else if(resObj.has("blognews")) key = "blognews";
        else if(resObj.has("latestnews")) key = "latestnews";
        else if(!(resObj.keys() == null || TextUtils.isEmpty(resObj.keys().next())))
            key = resObj.keys().next();
        else
            return null;
        JSONArray  arr = resObj.getJSONArray(key);
        // listType must be set in onViewCreated before this Gson call.
        return (gson.fromJson(arr.toString(),listType));
    }

    /**
     * A stored response is drawn at once and busy is hidden; a refresh then follows only when
     * online, only on page 0 and only if stale. With nothing stored and a connection, the fetch is
     * made at once, and page 0 sets pendingRefresh so busy shows until the reply. Offline with
     * nothing stored, nothing is requested. Any exception, such as unparsable stored JSON, is
     * logged and swallowed.
     */
    private void loadFromCacheOrNetwork(String relatedUrl, int reqid, boolean requestPagination){
        try {
            CachedResponse cachedResponse = RealmController.getInstance().findSectionNewsById(relatedUrl);
            if(cachedResponse!=null){
                // Kept so CacheCompareTask can later compare the fresh first page against what is
                // on screen.
                cachedJson= new JSONObject(cachedResponse.getJsonData());
                applyJsonPage(cachedJson);
                hideBusy();
                if(AppUtils.isNetworkConnected(activity)) {
                    if(pageIndex == 0)
                        fetchIfStale(relatedUrl,reqid,requestPagination, true);
                }

            } else if(AppUtils.isNetworkConnected(activity)) {
                if(pageIndex == 0)
                    pendingRefresh=true;
                fetchIfStale(relatedUrl,reqid,requestPagination, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets each item's holder type and inserts ad rows on the first page only. Only the very first
     * row of the whole list gets type 24; every other row gets 25. The ad added at i 5 goes to
     * index 5, just before the sixth news item. At i 15 the list holds 16 news items and one ad,
     * so index 15 puts the second ad after the fourteenth news item.
     */
    private ArrayList<CommonNewsModel> prepareNewsItems(ArrayList<CommonNewsModel> temp){
        WeltaViaApplication.getInstance().selectedChannel.getSectionPageAds();
        ArrayList<CommonNewsModel> localNewItems =new ArrayList<>();
        for (int i = 0; i < temp.size(); i++) {
            CommonNewsModel commonNewsModel=temp.get(i);
            int type =0;
            if (newsList.size()==0 && localNewItems.size()==0) type=24;
            else type=25;
            commonNewsModel.setHolderType(type);

            localNewItems.add(commonNewsModel);

            if (i==5 && pageIndex==0) insertAdAt(localNewItems,"ATF_250",i);

            if (i==15 && pageIndex==0) insertAdAt(localNewItems,"BTF_1_250",i);
        }
        return localNewItems;
    }

    /**
     * totalPages is read before the list grows, and start records where the new rows begin. The
     * adapter update is posted 400 ms later from the finally block, so it runs whether or not
     * parsing succeeded.
     */
    private void applyJsonPage(final JSONObject resObj){
        int start =0;
        try {

            if (resObj.has("totalpage")) {
                totalPages = resObj.getInt("totalpage");
            }
            start = newsList.size();

            ArrayList<CommonNewsModel> temp =parseNewsList(resObj);
            if(temp != null) {
                ArrayList<CommonNewsModel> localNewItems = prepareNewsItems(temp);
                newsList.addAll(localNewItems);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            // Copied into a final local so the Runnable can read it.
            final int finalStart = start;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateAdapter(finalStart);
                }
            },400);

        }
    }

    /**
     * Decides off the main thread whether the fresh response replaces the list rather than
     * extending it. An unchanged first page is stored again but adds no rows.
     */
    @SuppressLint("StaticFieldLeak")
    class CacheCompareTask extends AsyncTask<Object, Integer, Boolean> {

        /**
         * Returns true when nothing was stored. Otherwise it returns true only on page 0 when both
         * lists are non-empty and the fresh first item's id differs from the stored one, ignoring
         * case. A missing fresh id, equal ids, a later page or any parsing exception gives false.
         */
        @Override
        protected Boolean doInBackground( Object... params) {
            try {
                if (cachedJson == null) return true;

                final ArrayList<CommonNewsModel> oldValues = parseNewsList(cachedJson);
                final ArrayList<CommonNewsModel> newValues = parseNewsList(freshJson);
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
            // A changed first page drops all current rows and resets paging before the fresh rows
            // are added.
            if(result && pageIndex==0) {
                clearList();
            }

            if (freshJson != null) {
                // Fresh rows are added when the first page changed, for later pages, or when the
                // list is empty, so an unchanged first page keeps the stored rows already shown.
                // The response is stored under its URL in every case.
                if (result || pageIndex != 0 || newsList.isEmpty()) applyJsonPage(freshJson);
                CachedResponse cachedResponse1=new CachedResponse();
                cachedResponse1.setId(freshUrl);
                cachedResponse1.setJsonData(freshJson.toString());
                RealmController.getInstance().setSectionNewsListData(cachedResponse1);
            }
        }
    }

    // Fetches from the network; with checkStaleness only when the stored fetch time is older than the listing cache time.
    private void fetchIfStale( String url,int requestId, boolean startLoader, boolean checkStaleness) {
        if (!checkStaleness) {
            fetchSilently(url, requestId, startLoader);
        }
        else {
            // The staleness key is the current pagination URL, the same key onJsonResponse writes
            // the fetch time under.
            if(getCustonPaginationUrl()!=null) {
                // A stored time of 0 means no fetch was recorded for this URL, so it always
                // fetches.
                if ((PreferenceHelper.getLongPref(getCustonPaginationUrl(), activity) == 0)) {
                    Log.e("updateTime", "SL-0");
                    fetchSilently(url, requestId, startLoader);
                } else {
                    // For example, a cache time of 15 gives a limit of 900000 ms, so a page
                    // fetched 10 minutes ago is not fetched again.
                    if ((System.currentTimeMillis() - PreferenceHelper.getLongPref(getCustonPaginationUrl(), activity)) > (RemoteConfigFlags.getListingSessionCacheTime()*60*1000)) {
                        Log.e("updateTime", "SL-1");
                        fetchSilently(url, requestId, startLoader);
                    }

                }
            }
        }
    }

    /**
     * reqid and des are passed through unchanged; des becomes the loader flag of the network call.
     */
    private void fetchPage(final String relatedUrl,int reqid,boolean des){

        loadFromCacheOrNetwork(relatedUrl,reqid,des);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View rootView = inflater.inflate(com.weltavia.hindustan.R.layout.sub_section_news_fragment, parent, false);

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context must be a BaseActivity, otherwise this cast throws.
        activity = (BaseActivity) context;
    }

    /**
     * setMenuVisibility and onResume both show busy while a page-0 fetch with nothing stored is outstanding.
     */
    @Override
    public void setMenuVisibility(boolean isVisibleToUser) {
        super.setMenuVisibility(isVisibleToUser);
        if (pendingRefresh) {
            showBusy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingRefresh) {
            showBusy();
        }
    }
    /**
     * Inserts at pos, shifting later rows down, only when AppUtils.getBannerAd returns a banner
     * for the slot. Holder type 203 marks the row as an ad.
     */
    private void insertAdAt(ArrayList<CommonNewsModel> localNewItems,String adsid,int pos) {
        if (adsid != null) {
            HomeBannerAdsModel adsposModel = AppUtils.getBannerAd(adsid);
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


    private void loadStickyAds(){
        // The section position goes in as the message argument.
        showStickyAd(AppUtils.getAdSlotName(901),activity,sectionPosition+"");
    }

    // Loads the banner for the given ad slot into the sticky ads view
    private void showStickyAd(String slotName, BaseActivity activity,String msg) {
        try {
            // A new model is passed to AppUtils.findBannerAd with the channel's section ads and
            // the slot name, then handed to the banner loader. Any exception is only logged.
            HomeBannerAdsModel bannerAdsModel = new HomeBannerAdsModel();
            ArrayList<HomeBannerAdsModel> sectionAds = null;
            if (WeltaViaApplication.getInstance()!=null) sectionAds= WeltaViaApplication.getInstance().selectedChannel.getSectionPageAds();
            AppUtils.findBannerAd(sectionAds,slotName,bannerAdsModel);
            BannerAdViewHolder.loadBanner(bannerAdsModel,stickyAdsLayout,null,activity,false);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * The removal notice uses the size taken before clearing. Resetting totalPages to 0 stops
     * loadNextPage until a new "totalpage" arrives.
     */
    private void clearList(){
        int size = newsList.size();
        newsList.clear();
        if (adapter!=null) adapter.notifyItemRangeRemoved(0,size);
        pageIndex = 0;
        totalPages = 0;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView =  view.findViewById(com.weltavia.hindustan.R.id.recycleView);
        stickyAdsLayout = (LinearLayout) view.findViewById(com.weltavia.hindustan.R.id.stickyAdsView);
        // Built here so parseNewsList has it before onActivityCreated starts the first request.
        listType = new com.google.gson.reflect.TypeToken<ArrayList<CommonNewsModel>>() {}.getType();

        refreshLayout = (SwipeRefreshLayout) view.findViewById(com.weltavia.hindustan.R.id.swipRefreshLayout);

            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The spinner is stopped at once; then the list and paging are reset and page
                    // 0 is requested again.
                    refreshLayout.setRefreshing(false);
                    clearList();
                    requestPage();
                }
            });

        RatingUtils.addAppActivityRate(activity,1);

        if(activity!=null) activity.countScreenForAd();
    }

    /**
     * Requests the next page while pages remain. With totalPages 3, pageIndex goes to 1, 2 and 3
     * over three calls and then stops; with totalPages 0 nothing is requested.
     */
    public void loadNextPage() {
        if (totalPages != 0 && pageIndex<totalPages) {
            ++pageIndex;
            Log.d("totalpage:::","::::"+totalPages+"::>"+pageIndex);
            requestPage();
        }
    }

    @Override
    public boolean onJsonResponse(int requestId, String url, JSONObject response) {

        // Every response clears busy and pendingRefresh. For request 14 the fetch time is stored
        // under the URL. A reply for the current page goes through CacheCompareTask; any other is
        // only stored. Always returns true.
        hideBusy();
        pendingRefresh=false;

        if(requestId==14&&response!=null) {
                try {
                    if (url != null) {
                        long st = System.currentTimeMillis();
                        PreferenceHelper.putLongPref(url, st, activity);
                        if (url.equals(getCustonPaginationUrl())) {
                            freshUrl=url;
                            freshJson=response;
                            new CacheCompareTask().execute();
                        } else {
                            CachedResponse otherPage = new CachedResponse();
                            otherPage.setId(url);
                            otherPage.setJsonData(response.toString());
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
    public void onErrorResponse(int requestId, String url, VolleyError error) {
        super.onErrorResponse(requestId, url, error);
        logPagination(error.getMessage());
        // Clearing pendingRefresh here keeps a failed page-0 fetch from showing busy again on
        // resume or visibility change.
        hideBusy();
        pendingRefresh=false;
    }
}
