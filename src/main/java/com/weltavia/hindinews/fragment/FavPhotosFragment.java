/*
 * Lists the host's favourites of type "photogallery" in a vertical RecyclerView through
 * NewsListAdapter. The host must be an ActivityFav, since the list comes from its filterByType.
 * The list is read once, when the view is created, so it shows the favourites as they were at that
 * moment.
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
import com.weltavia.hindinews.adapter.NewsListAdapter;
import com.weltavia.hindinews.model.CommonNewsModel;

import java.util.ArrayList;

/**
 * Favourites tab of saved photo galleries, shown as photo rows.
 */
public class FavPhotosFragment extends BaseFragment {

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host has to be a BaseActivity here and an ActivityFav in onCreateView, or a cast
        // throws.
        this.activity = (BaseActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ArrayList<CommonNewsModel> photos = ((ActivityFav) activity).filterByType("photogallery");
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        // A null result leaves the RecyclerView without an adapter, so the tab shows empty.
        if (photos != null) list.setAdapter(new NewsListAdapter(photos, activity));
        return list;
    }
}
