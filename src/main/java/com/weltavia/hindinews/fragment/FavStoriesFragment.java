/*
 * Lists the host ActivityFav's favourites of type "news" in a vertical RecyclerView through
 * SearchResultsAdapter. The list is read once, when the view is created.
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
import com.weltavia.hindinews.adapter.SearchResultsAdapter;

/**
 * Favourites tab of saved stories (news type "news").
 */
public class FavStoriesFragment extends BaseFragment {

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (BaseActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        // No null check is needed here, because SearchResultsAdapter counts a null list as zero
        // rows; the cast requires the host to be an ActivityFav.
        list.setAdapter(new SearchResultsAdapter(((ActivityFav) activity).filterByType("news"), activity));
        return list;
    }
}
