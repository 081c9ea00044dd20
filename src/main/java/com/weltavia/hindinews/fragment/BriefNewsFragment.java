/*
 * Lists brief news for one section URL in a RecyclerView. onActivityCreated reads the "sectionUrl"
 * argument and calls loadBriefNews. Online, it requests the URL silently with code 6; offline, it
 * shows the last response stored through RealmController. onJsonResponse for code 6 fills the list
 * and stores the response with its URL. Pull to refresh clears the list and loads again. onAttach
 * casts the context to HomeActivity, so the host must be one.
 */
package com.weltavia.hindinews.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.weltavia.hindinews.activity.HomeActivity;
import com.weltavia.hindinews.adapter.BriefNewsListAdapter;
import com.weltavia.hindinews.database.RealmController;
import com.weltavia.hindinews.entity.BriefData;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.model.CommonSectionModel;
import com.weltavia.hindinews.utillity.AppUrls;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.utillity.Logger;
import com.weltavia.hindustan.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class BriefNewsFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefresh;
    private String sectionUrl;
    private BriefNewsListAdapter adapter;
    private ArrayList<CommonNewsModel> briefNews = new ArrayList<>();

    /**
     * Silent true keeps the busy dialog hidden for this request.
     */
    private void requestBriefNews(final String url, final int requestCode, final boolean silent) {
        Logger.debug("BriefNewsFragment", "briefNewsRequest: " + "requestCode:: " + requestCode + "  -->> url -->> " + url);
        fetchSilently(url, requestCode, silent);
    }

    private void loadBriefNews() {
        if (AppUtils.isNetworkConnected(activity)) {
            // Code 6 is the one onJsonResponse handles.
            requestBriefNews(resolveSectionUrl(), 6, true);
        } else {
            // getBriefData takes no URL, so offline the fragment shows whatever brief response was
            // stored last, from any section.
            BriefData briefNews = RealmController.getInstance().getBriefData();
            if (briefNews != null) {
                populateNews(briefNews.getResponse());
            }
        }
    }

    private String resolveSectionUrl() {
        // An empty value or the literal text "null" falls back to the default brief-news URL.
        if (TextUtils.isEmpty(sectionUrl) || "null".equalsIgnoreCase(sectionUrl)) {
            return AppUrls.getBriefNewsUrl();
        }
        return sectionUrl;
    }

    /**
     * Parses the JSON into a section model and replaces the list with its brief items. A new
     * adapter is then installed, so no separate refresh call is needed.
     */
    private void populateNews(String briefJson) {
        CommonSectionModel model = gson.fromJson(briefJson, CommonSectionModel.class);
        clearNews();
        briefNews.addAll(model.getSection().getBriefnews());
        setupRecyclerView();
    }

    /**
     * Only sectionUrl is placed in the arguments.
     */
    public static Fragment newInstance(Context context, String sectionUrl, int fragmentPosition) {

        Bundle bundle = new Bundle();
        bundle.putString("sectionUrl", sectionUrl);

        BriefNewsFragment f = new BriefNewsFragment();
        f.setArguments(bundle);
        return f;
    }


    private void clearNews() {
        // The size is read before clearing so the removal notice covers the old range, e.g. 20
        // items removed from index 0.
        int listSize = briefNews.size();
        briefNews.clear();
        if (adapter != null) {
            adapter.notifyItemRangeRemoved(0, listSize);
        }
    }

    private void setupRecyclerView() {
        // Clearing the recycled view pool keeps view holders from the previous adapter from being
        // reused by the new one.
        recyclerView.getRecycledViewPool().clear();
        adapter = new BriefNewsListAdapter(briefNews, activity);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (HomeActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.section_news_list_fragment, container, false);
    }

    @Override
    public boolean onJsonResponse(int requestCode, String url, JSONObject response) {
        // The dismissal is posted before handling; it has no visible effect after a silent
        // request, since no dialog was shown.
        hideBusy();
        switch (requestCode) {
            case 6:
                if (response != null) {
                    Logger.debug("BriefNewsFragment", "onResponse: " + "BRIEF_REQUEST_CODE:: " + requestCode + "  -->> url -->> " + url);
                    populateNews(response.toString());

                    BriefData briefData = new BriefData();
                    briefData.setUrl(url);
                    briefData.setResponse(response.toString());
                    // Stored so loadBriefNews can show this response when the device is offline.
                    RealmController.getInstance().setBriefData(briefData);
                }
                break;
            default:
                break;
        }
        // Returns true for every request code, including ones not handled above.
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recycleView);
        swipeRefresh = view.findViewById(R.id.swipRefreshLayout);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh spinner is stopped at once; the reload itself is silent and shows no
                // progress.
                swipeRefresh.setRefreshing(false);
                clearNews();
                loadBriefNews();
            }
        });

        if (activity != null) {
            activity.countScreenForAd();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Read here rather than in onCreate, so it is set just before the first load below.
        if (getArguments() != null) {
            sectionUrl = getArguments().getString("sectionUrl");
        }

        loadBriefNews();
    }

}
