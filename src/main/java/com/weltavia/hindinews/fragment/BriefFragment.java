/*
 * Shows brief news as a vertical ViewPager2 with one page per story, built by
 * NewsFragmentStateAdapter from the section's briefnews list. The section URL comes from the
 * arguments. An online reply is shown first and then stored through setBriefData, which is what a
 * later offline open reads back. Both paths end in showBriefNews, which refills one shared list
 * and gives the pager a new adapter.
 */
package com.weltavia.hindinews.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.adapter.NewsFragmentStateAdapter;
import com.weltavia.hindinews.database.RealmController;
import com.weltavia.hindinews.entity.BriefData;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.model.CommonSectionModel;
import com.weltavia.hindinews.utillity.AppUrls;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.utillity.Logger;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The brief tab as a vertical pager: one brief story a page, each a BriefNewsChildFragment.
 * Loads like BriefNewsFragment: request 6 online, the saved BriefData offline.
 */
public class BriefFragment extends BaseFragment {

    private ViewPager2 pager;
    private String sectionUrl;
    private final ArrayList<CommonNewsModel> briefNews = new ArrayList<>();

    /**
     * Only the section URL goes into the arguments, which survive the fragment being recreated;
     * context and fragmentPosition are not used.
     */
    public static Fragment newInstance(Context context, String sectionUrl, int fragmentPosition) {
        Bundle bundle = new Bundle();
        bundle.putString("sectionUrl", sectionUrl);
        BriefFragment fragment = new BriefFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity, or this cast throws ClassCastException.
        this.activity = (BaseActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            sectionUrl = getArguments().getString("sectionUrl");
        }
        // A missing or empty value, or the literal text "null" in any letter case, falls back to
        // the default brief news URL.
        if (TextUtils.isEmpty(sectionUrl) || "null".equalsIgnoreCase(sectionUrl)) {
            sectionUrl = AppUrls.getBriefNewsUrl();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The pager is the whole view, and it must exist before showBriefNews can set its adapter.
        pager = new ViewPager2(inflater.getContext());
        pager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        return pager;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When offline with no saved row, the pager gets no adapter and stays empty.
        if (AppUtils.isNetworkConnected(activity)) {
            Logger.debug("BriefFragment", "briefNewsRequest: requestCode:: 6  -->> url -->> " + sectionUrl);
            fetchSilently(sectionUrl, 6, true);
        } else {
            BriefData saved = RealmController.getInstance().getBriefData();
            if (saved != null) {
                showBriefNews(saved.getResponse());
            }
        }
        if (activity != null) {
            // The screen is counted on every view creation, whether the news came online or from
            // storage.
            activity.countScreenForAd();
        }
    }

    private void showBriefNews(String briefJson) {
        // The list is cleared first so a reload replaces the stories instead of appending; a
        // missing section or briefnews leaves it empty.
        CommonSectionModel model = gson.fromJson(briefJson, CommonSectionModel.class);
        briefNews.clear();
        if (model != null && model.getSection() != null && model.getSection().getBriefnews() != null) {
            briefNews.addAll(model.getSection().getBriefnews());
        }
        // A new adapter is set each time so every page is rebuilt from the refilled list; if the
        // pager does not exist yet, the stories stay in briefNews and are not drawn.
        if (pager != null) {
            pager.setAdapter(new NewsFragmentStateAdapter(getChildFragmentManager(), briefNews, activity));
        }
    }

    @Override
    public boolean onJsonResponse(int requestCode, String url, JSONObject response) {
        // The busy indicator is hidden for every reply, and true is returned whatever the request
        // code.
        hideBusy();
        // Only replies to request 6 are handled: the stories are shown first, then the same JSON
        // is stored with its URL.
        if (requestCode == 6 && response != null) {
            showBriefNews(response.toString());
            BriefData briefData = new BriefData();
            briefData.setUrl(url);
            briefData.setResponse(response.toString());
            RealmController.getInstance().setBriefData(briefData);
        }
        return true;
    }
}
