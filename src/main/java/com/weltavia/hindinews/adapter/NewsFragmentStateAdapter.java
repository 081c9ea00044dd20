/*
 * Feeds a ViewPager2 with one BriefNewsChildFragment per entry of a news list, tied to the
 * activity's fragment lifecycle. Each fragment gets its own item as a Gson JSON string, the whole
 * list as a Serializable, and its position, all in its arguments bundle.
 */
package com.weltavia.hindinews.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.fragment.BriefNewsChildFragment;
import com.weltavia.hindinews.model.CommonNewsModel;

import java.util.ArrayList;

public class NewsFragmentStateAdapter extends FragmentStateAdapter {

    ArrayList<CommonNewsModel> newsList;
    BaseActivity activity;

    public NewsFragmentStateAdapter(androidx.fragment.app.FragmentManager fragmentManager,
                                    ArrayList<CommonNewsModel> brief_news,
                                    BaseActivity activity
                                    ) {
        super(activity);
        this.newsList = brief_news;
        this.activity = activity;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
       Fragment fragment = new BriefNewsChildFragment(activity);
        Bundle bundle = new Bundle();
        com.google.gson.Gson jsonMapper = new com.google.gson.Gson();
        CommonNewsModel brief_news = newsList.get(position);
        bundle.putString("briefnewsitem", jsonMapper.toJson(brief_news));
        // The list is stored under its own key beside the single item, so every page's arguments
        // carry all entries.
        bundle.putSerializable("briefnewslist", newsList);
        bundle.putInt("position", position);

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public int getItemCount() {
        // Read live from the list each time.
        return newsList.size();
    }
}
