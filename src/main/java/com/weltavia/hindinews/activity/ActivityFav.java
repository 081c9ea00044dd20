/*
 * Shows saved favourites in three tabs, Stories, Photos and Videos, backed by a ViewPager.
 * `onCreate` loads the favourites list from `RealmController`, builds the tab models with `FAV_*`
 * UI types, and links `TabLayout` and pager in both directions. `TabFragmentAdapter` is given the
 * tab list and this activity. `filterByType` and `filterVideos` split the held list by news type.
 * `onResume` reloads the list and reattaches the adapter, so changes made elsewhere show when the
 * user returns.
 */
package com.weltavia.hindinews.activity;

import android.os.Bundle;
import android.util.Log;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.weltavia.hindinews.adapter.TabFragmentAdapter;
import com.weltavia.hindinews.database.RealmController;
import com.weltavia.hindinews.favorites.LanguageStrings;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.model.TabNameModel;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindustan.R;

import java.util.ArrayList;

/**
 * The Class ActivityFav.
 */
public class ActivityFav extends BaseActivity {
    /**
     * The pager.
     */
    private ViewPager pager;
    /**
     * The pager adapter.
     */
    private TabFragmentAdapter pagerAdapter;
    /**
     * The favorite news.
     */
    ArrayList<CommonNewsModel> favoriteNews = new ArrayList<CommonNewsModel>();
    /**
     * The selected tab.
     */
    int selectedTab;

    /**
     * Adds the tabs.
     *
     * @param modelList the model list
     */
    private void addTabs(ArrayList<TabNameModel> modelList) {

        // The order of the adds fixes the tab positions: stories at 0, photos at 1, videos at 2.
        TabNameModel tabStoryFav = new TabNameModel();
        tabStoryFav.setTabName(LanguageStrings.getInstance().storiesTabLabel);
        tabStoryFav.setUiType("FAV_STORIES");
        modelList.add(tabStoryFav);

        TabNameModel tabPhotosFav = new TabNameModel();
        tabPhotosFav.setTabName(LanguageStrings.getInstance().photosTabLabel);
        tabPhotosFav.setUiType("FAV_PHOTOS");
        modelList.add(tabPhotosFav);

        TabNameModel tabVideosFav = new TabNameModel();
        tabVideosFav.setTabName(LanguageStrings.getInstance().videosTabLabel);
        tabVideosFav.setUiType("FAV_VIDEOS");
        modelList.add(tabVideosFav);

    }

    /**
     * Filter by type.
     *
     * @param type the type
     * @return the array list
     */
    public ArrayList<CommonNewsModel> filterByType(String type) {
        // Returns null only when no list is held. Otherwise it returns the case-insensitive
        // matches, which may be an empty list. `type` must not be null, since it is the receiver
        // of `equalsIgnoreCase`.
        if (favoriteNews == null) return null;
        ArrayList<CommonNewsModel> newsList = new ArrayList<>();
        for (CommonNewsModel cm : favoriteNews) {
            if (type.equalsIgnoreCase(cm.getNews_type())) {
                newsList.add(cm);
            }
        }
        return newsList;
    }

    /**
     * Filter videos.
     *
     * @return the array list
     */
    public ArrayList<CommonNewsModel> filterVideos() {
        if (favoriteNews == null) return null;
        ArrayList<CommonNewsModel> newsList = new ArrayList<>();
        for (CommonNewsModel cm : favoriteNews) {
            // Accepts both spellings in any case, so `Video` and `VIDEOS` both match.
            if ("videos".equalsIgnoreCase(cm.getNews_type()) ||
                    "video".equalsIgnoreCase(cm.getNews_type())) {
                newsList.add(cm);
            }
        }
        return newsList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fav_layout);
        setupHeader(getIntent().getStringExtra("appinfoname"), false);
        pager = (ViewPager) findViewById(R.id.pager);
        // Loaded before the adapter is created, so the first pages can filter it.
        favoriteNews = RealmController.getInstance().getCommonNewsList();
        ArrayList<TabNameModel> tabList = new ArrayList<>();
        // Add tabs
        tabList.clear();
        addTabs(tabList);

        final TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        for (TabNameModel tab : tabList) {
            String tabNameString = tab.getTabName();
            TabLayout.Tab newTab = tabLayout.newTab();
            newTab.setText(tabNameString);
            tabLayout.addTab(newTab);
        }

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // Initialize the adapter
        pagerAdapter = new TabFragmentAdapter(getSupportFragmentManager(), tabList, this);
        pager.setAdapter(pagerAdapter);
        // Swiping selects the matching tab, which also runs `onTabSelected`, so `selectedTab`
        // follows swipes as well as taps.
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                pager.setCurrentItem(tab.getPosition());
                selectedTab = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

        });
        // With a limit equal to the tab count (3), every favourites page stays alive off screen.
        pager.setOffscreenPageLimit(tabLayout.getTabCount());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the query in `onCreate` returned null, this check skips the reload on every later
        // resume.
        if (favoriteNews != null) {
            favoriteNews.clear();
            favoriteNews = RealmController.getInstance().getCommonNewsList();

            for (CommonNewsModel commentNewsModel : favoriteNews) {
                Log.d("CommentNewsModel", "Title:- " + commentNewsModel.getTitle());
            }

            if (favoriteNews != null) {
                // `setAdapter` repopulates the pager and resets it to the first page, so
                // `selectedTab` is applied again to return to the tab the user had open.
                pager.setAdapter(pagerAdapter);
                pager.setCurrentItem(selectedTab);
            }
        }
        // Logged on every resume, including the first one after `onCreate`.
        String eventLabel = AppUtils.buildEventLabel("My Favourite", "", "");

        trackScreenView(eventLabel);
    }
}
