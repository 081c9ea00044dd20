/*
 * Builds the fragment for each top-level tab from the tab's UI type, compared without regard to
 * case. Home, brief, latest, photo gallery, video and three favourites types each map to their own
 * fragment, and the brief and video types choose between two fragments by remote config flags. Any
 * other type, a null one included, gets a section news fragment built with the whole tab model.
 */
package com.weltavia.hindinews.adapter;

import android.content.Context;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.weltavia.hindinews.fragment.BriefFragment;
import com.weltavia.hindinews.fragment.BriefNewsFragment;
import com.weltavia.hindinews.fragment.FavPhotosFragment;
import com.weltavia.hindinews.fragment.FavStoriesFragment;
import com.weltavia.hindinews.fragment.FavVideosFragment;
import com.weltavia.hindinews.fragment.HomeNewsFragment;
import com.weltavia.hindinews.fragment.SectionNewsFragment;
import com.weltavia.hindinews.fragment.SubSectionNewsFragment;
import com.weltavia.hindinews.fragment.VideoGalleryPagedFragment;
import com.weltavia.hindinews.fragment.VideoSectionFragment;
import com.weltavia.hindinews.model.TabNameModel;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.utillity.RemoteConfigFlags;

import java.util.ArrayList;

public class TabFragmentAdapter extends FragmentStatePagerAdapter {
    private ArrayList<TabNameModel> tabs;
    /**
     * Passed into each fragment factory that takes a context.
     */
    private Context context;

    public TabFragmentAdapter(FragmentManager fragmentManager, ArrayList<TabNameModel> tabs, Context context) {
        super(fragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
        this.tabs = tabs;
    }
    @Override
    public int getCount() {
        return tabs.size();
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
        // A null UI type matches none of the checks, because equalsIgnoreCase returns false for
        // null, and falls through to the default at the end.
        String tag = tabs.get(position).getUiType();


        if ("HOME".equalsIgnoreCase(tag)) {
            // The home tab's link is derived by AppUtils from the whole model rather than read
            // from its section URL.
            String sectionLink = AppUtils.getSectionLink(tabs.get(position));
            return HomeNewsFragment.newInstance(context, sectionLink, position);

        }
        else if ("BRIEF".equalsIgnoreCase(tag)) {
            // The flag is read each time the pager creates this page, not once for the adapter.
            if (RemoteConfigFlags.isBriefPagerEnabled()) {
                return BriefFragment.newInstance(context, tabs.get(position).getSectionUrl(), position);
            } else {
                return BriefNewsFragment.newInstance(context, tabs.get(position).getSectionUrl(), position);
            }
        }
        else if ("LATEST".equalsIgnoreCase(tag)) {
            return SectionNewsFragment.newInstance(context, tabs.get(position).getSectionUrl(), tabs.get(position).getSection_s3_url(), position);
        } else if ("photogallery".equalsIgnoreCase(tag)) {
            // Photo galleries reuse the sub-section fragment with the tab's section and S3 URLs.
            return SubSectionNewsFragment.newInstance(context, tabs.get(position).getSectionUrl(), tabs.get(position).getSection_s3_url(), position);
        } else if ("videos".equalsIgnoreCase(tag)) {
            if (RemoteConfigFlags.isNewVideoCategoryPage()) {
                return VideoGalleryPagedFragment.newInstance(context, tabs.get(position).getSectionUrl(), tabs.get(position)
                        .getSection_s3_url(), position);
            } else {
                return VideoSectionFragment.newInstance(context, tabs.get(position).getSectionUrl(), tabs.get(position)
                        .getSection_s3_url(), position);
            }
        } else if ("FAV_STORIES".equalsIgnoreCase(tag)) {
            // The favourites fragments take no URL, context or position.
            return new FavStoriesFragment();
        }
        else if ("FAV_PHOTOS".equalsIgnoreCase(tag)) {
            return new FavPhotosFragment();
        }
        else if ("FAV_VIDEOS".equalsIgnoreCase(tag)) {
            return new FavVideosFragment();
        }
        // Tabs with any other type get the whole model passed along with both URLs and the
        // position.
        TabNameModel tabModel = tabs.get(position);
        return SectionNewsFragment.newInstanceWithTab(context, tabModel.getSectionUrl(), tabModel.getSection_s3_url(), tabModel, position);
    }
}
