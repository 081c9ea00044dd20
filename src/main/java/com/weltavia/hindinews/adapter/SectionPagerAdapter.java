/*
 * Pages through a list of CommonNewsModel sections, creating one SubSectionNewsFragment per
 * position from that model's section URL and S3 URL.
 */
package com.weltavia.hindinews.adapter;

import android.content.Context;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.weltavia.hindinews.fragment.SubSectionNewsFragment;
import com.weltavia.hindinews.model.CommonNewsModel;

import java.util.ArrayList;

public class SectionPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<CommonNewsModel> models;
    private Context context;

    public SectionPagerAdapter(Context context, FragmentManager manager, ArrayList<CommonNewsModel> models) {
        // With this behavior only the page on screen is resumed. Neighboring fragments that the
        // pager keeps stay at STARTED.
        super(manager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.models = models;
        this.context = context;
    }

    @Override
    public int getCount() {
        return models.size();
    }

    /**
     * Returning null means no fragment state is saved for the pager, and restoreState below reads
     * nothing back.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    @Override
    public Fragment getItem(int position) {
        // Called by the superclass only when it holds no fragment for this position. The models
        // list must be non-null and cover every index up to getCount.
        CommonNewsModel model = models.get(position);
        return SubSectionNewsFragment.newInstance(context, model.getSection_url(), model.getSection_s3_url(), position);

    }


}
