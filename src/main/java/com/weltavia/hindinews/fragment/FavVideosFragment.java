/*
 * Lists the host ActivityFav's saved videos from filterVideos in a vertical RecyclerView through
 * VideoGallaryPaginatedAdapter, which is also handed this fragment. onVideoEnded scrolls to the
 * row after the first visible one, if such a row exists.
 */
package com.weltavia.hindinews.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weltavia.hindinews.activity.ActivityFav;
import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.adapter.VideoGallaryPaginatedAdapter;
import com.weltavia.hindinews.model.CommonNewsModel;

import java.util.ArrayList;

/**
 * Favourites tab of saved videos, shown as video rows. When a row's video ends, the list moves
 * on to the next video.
 */
public class FavVideosFragment extends BaseFragment {
    /**
     * The list and its layout manager are kept so onVideoEnded can find the visible row and
     * scroll.
     */
    private RecyclerView list;
    private LinearLayoutManager layoutManager;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (BaseActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ArrayList<CommonNewsModel> videos = ((ActivityFav) activity).filterVideos();
        list = new RecyclerView(inflater.getContext());
        layoutManager = new LinearLayoutManager(inflater.getContext());
        list.setLayoutManager(layoutManager);
        if (videos != null) list.setAdapter(new VideoGallaryPaginatedAdapter(videos, activity, this));
        return list;
    }

    public void onVideoEnded() {
        // Before the view exists, or when there were no videos, the call does nothing.
        if (list == null || list.getAdapter() == null) return;
        // The target is the row after the first visible one, e.g. rows 2 and 3 on screen give 3;
        // with no visible row the position is -1 (NO_POSITION), which gives 0.
        int next = layoutManager.findFirstVisibleItemPosition() + 1;
        // At the last row nothing happens, so playback does not wrap around to the start.
        if (next < list.getAdapter().getItemCount()) {
            list.smoothScrollToPosition(next);
        }
    }
}
