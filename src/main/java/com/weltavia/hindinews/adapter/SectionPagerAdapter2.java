/*
 * Supplies one sub-section news fragment per section to a pager, handing each its section URL, S3
 * URL and page position; only the current page's fragment is resumed.
 */
package com.weltavia.hindinews.adapter;

import android.content.Context;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.weltavia.hindinews.fragment.SubSectionNewsFragment;
import com.weltavia.hindinews.model.menuselection.Sections;

import java.util.ArrayList;

public class SectionPagerAdapter2 extends FragmentStatePagerAdapter {

    private ArrayList<Sections> sections;
    private Context context;


    public SectionPagerAdapter2(Context context, FragmentManager fragmentManager, ArrayList<Sections> sections) {
        super(fragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.sections = sections;
        this.context = context;


    }

    @Override
    public int getCount() {
        return sections.size();
    }



    // Fragment state is neither saved nor restored
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built each time the pager needs this page, from the section at that
        // position in the shared list.
        Sections section = sections.get(position);
        return SubSectionNewsFragment.newInstance(context, section.getSection_url(), section.getSection_s3_url(),position);
    }

}
