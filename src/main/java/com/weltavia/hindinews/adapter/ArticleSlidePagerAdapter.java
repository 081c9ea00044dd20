/*
 * Builds the pages of a swipeable article reader, creating an ArticleSlideFragment for each URL
 * with that URL, its index, the whole shared model list and the type and screen labels. The page
 * count follows the URL list alone.
 */
package com.weltavia.hindinews.adapter;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.weltavia.hindinews.activity.ArticleSlideActivity;
import com.weltavia.hindinews.fragment.ArticleSlideFragment;
import com.weltavia.hindinews.model.CommonNewsModel;

import java.util.ArrayList;

public class ArticleSlidePagerAdapter extends FragmentStatePagerAdapter {

    private ArticleSlideActivity activity;
    private ArrayList<String> urls = null;
    private ArrayList<CommonNewsModel> models = null;
    private String type,screen;

    public ArticleSlidePagerAdapter(
            FragmentManager fragmentManager,
            ArrayList<String> urls,
            ArrayList<CommonNewsModel> models,
            ArticleSlideActivity activity, String type,String screen) {
        // Only the page on screen is resumed; other pages the pager keeps stay at the started
        // state.
        super(fragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.activity = activity;
        this.urls = urls;
        this.models = models;
        this.type = type;
        this.screen= screen;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public Fragment getItem(int position) {
        return ArticleSlideFragment.newInstance(activity, urls.get(position), models, position, type,screen);
    }

    /**
     * Restoring does nothing and saveState returns null, so no pager state is kept across
     * recreation.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }


}
