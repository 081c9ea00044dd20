/*
 * Supplies one PhotoDetailFragment per story in the given list, passing each the story's URL, its
 * page index and the referral and campaign values. The list reference is kept as given, so
 * getCount follows its current size.
 */
package com.weltavia.hindinews.photodetail;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.weltavia.hindinews.fragment.PhotoDetailFragment;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.utillity.AppUrls;
import com.weltavia.hindinews.utillity.AppUtils;

import java.util.ArrayList;

public class PhotoDetailFragmentAdapter extends FragmentPagerAdapter {

    ArrayList<CommonNewsModel> newsList;
    Context context;
    String campaignId, referMedium, referOrigin;
    int referIndexing;

    public PhotoDetailFragmentAdapter(Context context, FragmentManager fm, ArrayList<CommonNewsModel> newsList,
                                      String referMedium, String referOrigin, int referIndexing, String campaignId) {
        // Behavior 1 means only the current fragment is resumed; the others stay started.
        super(fm, 1);
        this.newsList = newsList;
        this.context = context;
        this.campaignId = campaignId;
        this.referMedium = referMedium;
        this.referOrigin = referOrigin;
        this.referIndexing = referIndexing;
    }

    @Override
    public int getCount() {
        return newsList.size();
    }

    @Override
    public Fragment getItem(int position) {

        CommonNewsModel model = newsList.get(position);
        String url = AppUtils.getNewsUrl(model);

        // An empty URL or the literal text "null" falls back to the topic post URL built from the
        // story id.
        if (TextUtils.isEmpty(url) || "null".equalsIgnoreCase(url)) {
            url = AppUrls.getTopicPostUrl(model.getId());
        }

        return PhotoDetailFragment.newInstance(context, url, position, referMedium, referOrigin, referIndexing, campaignId);
    }

}
