/*
 * Builds the scrollable home news feed from a JSON document whose keys are section titles, showing
 * a cached copy first and replacing it with a fresh server reply. Control runs from
 * `loadConfigAndSections` to `loadCachedHome`, which renders the cached feed through
 * `applyHomeData` and then, when online, requests the section menu or the home feed.
 * `onJsonResponse` routes each reply by its request code; a home reply rebuilds the rows, stores
 * them in the cache and then requests the menu list. `applyHomeData` orders sections from the
 * channel's home index and the user's row-selected sections, and `buildHomeSections` turns each
 * one into `CustomHomeModel` rows appended to `homeModels`, the same list the adapter displays. A
 * live cricket card above the list is fetched, bound and, while a match is live, fetched again on
 * a timer.
 */
package com.weltavia.hindinews.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.weltavia.hindinews.Glide.ImageLoader;
import com.weltavia.hindinews.activity.HomeActivity;
import com.weltavia.hindinews.activity.WeltaViaApplication;
import com.weltavia.hindinews.adapter.HomeAdapter;
import com.weltavia.hindinews.entity.CachedResponse;
import com.weltavia.hindinews.entity.CachedSelection;
import com.weltavia.hindinews.entity.ConfigCacheEntry;
import com.weltavia.hindinews.entity.HomeCacheEntry;
import com.weltavia.hindinews.database.RealmController;
import com.weltavia.hindinews.favorites.PreferenceHelper;
import com.weltavia.hindinews.holder.BannerAdViewHolder;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.model.config.Channels;
import com.weltavia.hindinews.model.config.ConfigRequest;
import com.weltavia.hindinews.model.home.BreakingNewsModel;
import com.weltavia.hindinews.model.home.CricketCard;
import com.weltavia.hindinews.model.home.CustomHomeModel;
import com.weltavia.hindinews.model.home.ElectionCard;
import com.weltavia.hindinews.model.home.HomeBannerAdsModel;
import com.weltavia.hindinews.model.home.OpinionCard;
import com.weltavia.hindinews.model.home.PhotoGalleryCard;
import com.weltavia.hindinews.model.home.SpecialCardsModel;
import com.weltavia.hindinews.model.home.VideoCard;
import com.weltavia.hindinews.model.ipl.IplCricketModel;
import com.weltavia.hindinews.model.menuselection.MySelection;
import com.weltavia.hindinews.model.menuselection.Sections;
import com.weltavia.hindinews.utillity.AppUrls;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.utillity.JsonLogger;
import com.weltavia.hindinews.utillity.RemoteConfigFlags;
import com.weltavia.hindinews.view.LinearLayoutManagerWrapper;
import com.weltavia.hindinews.view.WeltaViaTextView;
import com.weltavia.hindustan.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Purpose: Fragment for the home news screen
 * Section list also fetched asynchronously on same screen
 */
public class HomeNewsFragment extends BaseFragment {



    /**
     * Key in the home JSON holding an array of section titles; when the remote flag and channel
     * type allow, this array decides which selected section fills each placeholder slot.
     */
    private static final String SAVED_HOME_ORDER = "home_page_order";
    /**
     * Read once when the class is loaded, so the application instance must already exist by then;
     * timed and manual live card fetches both use this URL.
     */
    private static final String LIVE_MATCH_URL = WeltaViaApplication.getInstance().getString(R.string.live_match_url);

    /**
     * Argument key under which `newInstance` stores the URL that `onCreate` reads into
     * `sectionUrl`.
     */
    private static final String KEY_SECTION_URL = "sectionUrl";
    /**
     * Home index entries starting with this prefix are placeholders for user-selected sections,
     * not fixed section names.
     */
    private static final String PREFIX_SECTION = "section";

    /**
     * Request codes passed with each fetch and matched in `onJsonResponse` to tell which reply
     * arrived; the six values are distinct, so each reply reaches exactly one branch.
     */
    private static final int REQ_SECTION_HOME = 9;
    private static final int REQ_MENU_SELECTION = 2;
    private static final int REQ_LIVE_CARD = 51;
    private static final int REQ_MENU_LIST = 15;
    private static final int REQ_CHANNEL_ID = 1;
    private static final int REQ_OFFLINE_SECTION = 16;

    /**
     * View types for plain news rows: the first row of a featured section gets
     * `TAG_COMMON_FEATURED`, its other rows `TAG_COMMON_REGULAR`, and every row of a "news"
     * section `TAG_COMMON_INLINE`.
     */
    private static final int TAG_COMMON_FEATURED = 2;
    private static final int TAG_COMMON_REGULAR = 17;
    private static final int TAG_COMMON_INLINE = 20;

    /**
     * The document all section getters read from; `applyHomeData` points it at each cached or
     * fetched feed before any rows are built.
     */
    private JSONObject newsJson;
    /**
     * Gson target types for the generic lists, built in `onCreate`, so no getter may run before
     * `onCreate`.
     */
    private Type commonNewsType, electionCardType, videoCardType, photoGalleryType;
    private Type breakingNewsType, specialCardType;
    /**
     * Channel whose home index, language name, ads and fallback section URL drive the build; set
     * in `loadConfigAndSections` and `requestMenu`, and dereferenced without a null check in
     * `applyHomeData` and the reply branches.
     */
    private Channels channels;
    public RecyclerView recyclerView;
    /**
     * Cursor into the selected sections, or into the saved home order, while placeholders are
     * filled; reset to 0 at the start of each `applyHomeData`.
     */
    private int sectionIndex;

    private LinearLayout stickyAdsLayout;

    private boolean refreshRequested;
    private HomeAdapter adapter;
    /**
     * Feed rows in display order; the adapter is built on this same list, so a row appears only
     * after it is added here and `refreshAdapter` reports it.
     */
    private ArrayList<CustomHomeModel> homeModels;
    private String sectionUrl;
    /**
     * Last server reply; `getCommonNews` can read it by asking for "online".
     */
    private JSONObject onlineJson;
    /**
     * Last cached document shown; `getCommonNews` can read it by asking for "offline".
     */
    private JSONObject offlineJson;
    /**
     * User sections with row selection on, in saved order; rebuilt on every `applyHomeData`.
     */
    private ArrayList<Sections> rowSelectedSections = new ArrayList<>();
    /**
     * The same selected sections keyed by exact title, used to resolve titles from the saved home
     * order.
     */
    private HashMap<String, Sections> sectionsByTitle = new HashMap<>();
    /**
     * Copy of the channel's home index, mixing fixed section names and placeholders.
     */
    private ArrayList<String> homeNewsIndexing = new ArrayList<>();
    /**
     * Final ordered sections that `buildHomeSections` walks to create rows.
     */
    private ArrayList<Sections> sections = new ArrayList<>();
    private ArrayList<Integer> sectionIndices = new ArrayList<>();
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Plain-text score lines kept from the last bind so the share button can send them without
     * reading the views.
     */
    String team1Summary = "", team2Summary = "";
    HomeActivity homeActivity;
    View iplView;
    /**
     * Status line last shown under the scores, also passed to the share action.
     */
    String tossOrStatus = "";
    private LinearLayout topAdsLayout;
    /**
     * Posts the timed live card fetch; `onDestroyView` clears it so no fetch is posted for a view
     * that no longer exists.
     */
    private final Handler liveHandler = new Handler();

    /**
     * Request section data from server
     */
    private void requestSection(String url, int responseValue, boolean isMenu) {
        // Every section, menu and offline fetch goes through here; `responseValue` is the code
        // `onJsonResponse` branches on.
        fetchSilently(url, responseValue, isMenu);
    }


    private void scheduleLiveRefresh() {
        // A timer is set only while the fragment has a view, since the card it refreshes lives in
        // that view.
        if (getView() == null) return;
        // Clearing pending posts first keeps at most one timed fetch queued, however many live
        // replies arrive.
        liveHandler.removeCallbacksAndMessages(null);
        // The delay is the remote setting in seconds times 1000, so a setting of 30 waits 30000
        // ms. If the reply still reports a live match, its branch in `onJsonResponse` schedules
        // the next run, so the card keeps polling until the match ends or the view is destroyed.
        liveHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fetchIplLive(REQ_LIVE_CARD, true);
            }
        }, RemoteConfigFlags.getIplCardUpdateTime() * 1000);
    }

    /**
     * With the card turned off remotely it is hidden and nothing is fetched; `iplView` must
     * already be bound, so this may only run after `onViewCreated`.
     */
    private void refreshIplIfEnabled() {
        if (RemoteConfigFlags.isHomePageIplCardEnabled()) {
            fetchIplLive(REQ_LIVE_CARD, true);
        } else {
            iplView.setVisibility(View.GONE);
        }
    }

    /**
     * Walks the configured channels in order: each channel before the first one matching the saved
     * language with live TV is passed to `applyChannelLayout` with false, the match with true, and
     * the walk then stops. With no match every channel is passed with false.
     */
    private void updateLiveChannels(JSONObject json) {
        HomeActivity activity1 = (HomeActivity) activity;
        String language = PreferenceHelper.getStringPref("CURRENT_LANGUAGE", activity);
        // Uses the application's in-memory config, unlike `updateChannelsFromConfig`, which parses
        // the copy cached in the database.
        ConfigRequest configRequest = (WeltaViaApplication.getInstance() != null
                ? WeltaViaApplication.getInstance().configRequest
                : null);
        if (configRequest != null) {
            ArrayList<Channels> channels = configRequest.getChannels();
            for (Channels channel : channels) {
                if (language.equalsIgnoreCase(channel.getLanguageName()) && channel.isIs_livetv()) {
                    activity1.applyChannelLayout(true, channel);
                    return;
                }
                activity1.applyChannelLayout(false, channel);
            }
        }
    }

    /**
     * Picks the menu source: the app-wide section URL when set, otherwise the current channel's
     * own URL; `responseValue` decides whether `onJsonResponse` stores the reply as a fresh menu
     * or merges it into the saved one.
     */
    private void requestMenu(int responseValue, boolean isMenu) {
        String url = AppUrls.getSectionNewUrl();
        if (url != null)
            requestSection(url, responseValue, isMenu);
        else {
            String lang = PreferenceHelper.getStringPref("CURRENT_LANGUAGE", activity);
            if (WeltaViaApplication.getInstance() != null) {
                WeltaViaApplication.getInstance().setCurrentChannel(lang);
                channels = WeltaViaApplication.getInstance().selectedChannel;
            }

            // When no app-wide section URL is set, the current channel is first set from the saved
            // language and taken up, then that channel's own URL is used.
            fetchSilently(
                    channels.getSectionNewUrl(),
                    responseValue,
                    isMenu
            );
        }
    }

    /**
     * Must run after `sections` is filled. The banner map is loaded first because each section
     * builder below inserts its ad row from it. Each section's `news_type` picks its builder, and
     * an unknown type adds no rows.
     */
    private void buildHomeSections(JSONObject jsonObject) {
        if (sectionIndices == null)
            sectionIndices = new ArrayList<>();
        sectionIndices.clear();

        // collect the banner ads shown between sections
        loadSectionBannerAds();
        // load the IPL card if it is enabled
        refreshIplIfEnabled();

        // Check if server contains key
        for (int jIndex = 0; jIndex < sections.size(); jIndex++) {
            Sections sectionItem = sections.get(jIndex);
            // A section is built only when the feed has a key exactly equal to its title;
            // otherwise it is skipped, banner ad included.
            if (jsonObject.has(sectionItem.getTitle())) {
                try {
                    switch (sectionItem.getNews_type()) {
                        case "featuredNews":
                            addCommonNewsSection(sectionItem);
                            break;

                        case "breakingNews":
                            addBreakingNewsSection(sectionItem);
                            break;

                        case "photogallery":
                            addPhotoGallery(sectionItem);
                            break;

                        case "videos":
                            addVideoSection(sectionItem);
                            break;

                        case "news":
                            addSectionNews(sectionItem); //News section
                            break;

                        case "cricketCard":
                            addCricketCard(sectionItem);
                            break;

                        case "opinionCard":
                            addOpinionCard(sectionItem); //Opinion_section
                            break;

                        // All nine special card types share one builder and one view type; each is
                        // still read from the feed under its own section title.
                        case "special_card1":
                        case "special_card2":
                        case "special_card3":
                        case "special_card4":
                        case "special_card5":
                        case "special_card6":
                        case "special_card7":
                        case "special_card8":
                        case "special_card9":
                            addSpecialCards(sectionItem);
                            break;
                        case "electionCard":
                            addElectionSection(sectionItem);
                            break;
                    }
                } catch (Exception e) {
                    // Catching per section keeps one malformed section from stopping the sections
                    // after it.
                    e.printStackTrace();
                }
            }
        }

        // The end marker row goes after every section, so each rebuild appends a new one after its
        // own rows.
        addEndMarker(homeModels);
        // Sticky ads are skipped for the single channel type compared here, which
        // `loadSectionBannerAds` also skips.
        if (!(WeltaViaApplication.currentChannel.equals(WeltaViaApplication.ChannelType.ZEE24GHANTA)))
            showStickyAds();
    }

    /**
     * Returns null when the key is missing or its value is not an array; the other list getters
     * below behave the same way, and their callers add no rows on null.
     */
    private ArrayList<BreakingNewsModel> getBreakingNews(String key) {
        ArrayList<BreakingNewsModel> list = null;
        try {
            JSONArray jsonArray = newsJson.getJSONArray(key);
            list = gson.fromJson(jsonArray.toString(), breakingNewsType);
        } catch (JSONException ignored) {
        }
        return list;
    }


    /**
     * Shows the cached feed first, then decides whether to use the network. With a cache, the rows
     * are rebuilt from it, the channel layout is updated from cached config and, when online,
     * either the menu or the home feed is requested. Without a cache nothing is shown until a
     * reply arrives.
     */
    private void loadCachedHome() {
        HomeCacheEntry homeCacheEntry = RealmController.getInstance().getHomeJsonData();
        if (homeCacheEntry != null) {
            try {
                String jsonString = homeCacheEntry.getJsonData();
                // `applyHomeData` below points `newsJson` at `object`, so once it has run
                // `newsJson` and `offlineJson` are the same document.
                newsJson = new JSONObject(jsonString); //main JSON object
                JSONObject object = new JSONObject(jsonString);
                if (homeModels == null)
                    homeModels = new ArrayList<>();
                // Old rows are removed and reported to the adapter before the cached rows are
                // appended, so no stale rows remain.
                clearRows();
                offlineJson = object;
                applyHomeData(object, true);
                updateChannelsFromConfig();
                if (AppUtils.isNetworkConnected(activity)) {
                    String lang = PreferenceHelper.getStringPref("CURRENT_LANGUAGE", activity);
                    String key = lang + "menuList";

                    String savedData = PreferenceHelper.getStringPref(key, activity);
                    // The saved menu is stored under language plus "menuList"; without one the
                    // menu is fetched first, and its reply then requests the home feed.
                    if (savedData == null) {
                        requestMenu(REQ_MENU_SELECTION, true);
                    } else if (getSectionUrlOrDefault() != null) {
                        // `onJsonResponse` stores each fetch time under the URL itself, so each
                        // section URL has its own age.
                        long cachedTime = PreferenceHelper.getLongPref(getSectionUrlOrDefault(), activity);
                        // A stored time of 0 starts a fetch at once.
                        if (cachedTime == 0) {
                            Log.e("updateTime", "HS-0");
                            requestSection(
                                    getSectionUrlOrDefault(),
                                    REQ_SECTION_HOME,
                                    false
                            );
                        } else if (System.currentTimeMillis() - cachedTime > RemoteConfigFlags.getHomeListingCacheTimeSec() * 1000) {
                            // Age is compared in milliseconds: with a cache time of 300 s the
                            // limit is 300000 ms, so a feed stored 400000 ms ago is fetched again
                            // and one stored 200000 ms ago is kept as shown.
                            Log.e("updateTime", "HS-1");
                            requestSection(
                                    getSectionUrlOrDefault(),
                                    REQ_SECTION_HOME,
                                    false
                            );
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // With no cache and no network nothing is requested, and the list stays empty until a
            // later load.
            if (AppUtils.isNetworkConnected(activity)) {
                String lang = PreferenceHelper.getStringPref("CURRENT_LANGUAGE", activity);
                String key = lang + "menuList";

                String savedData = PreferenceHelper.getStringPref(key, activity);
                if (savedData == null)
                    requestMenu(REQ_MENU_SELECTION, true);
                else
                    requestSection(
                            getSectionUrlOrDefault(),
                            REQ_SECTION_HOME,
                            false
                    );
            }
        }
    }

    /**
     * A blank value or the literal text "null", compared without case, falls back to the app-wide
     * home URL; an argument of "NULL" also gives `AppUrls.getHomeUrl()`.
     */
    private String getSectionUrlOrDefault() {
        if (!(TextUtils.isEmpty(sectionUrl)) && !("null".equalsIgnoreCase(sectionUrl)))
            return sectionUrl;
        else
            return AppUrls.getHomeUrl();
    }

    /**
     * Used for sections held as objects, such as opinion and cricket cards; returns null when the
     * key is missing or its value is not an object.
     */
    private JSONObject getJsonObject(String key) {
        try {
            return newsJson.getJSONObject(key);
        } catch (JSONException ignored) {
        }
        return null;
    }

    /**
     * Same channel walk as `updateLiveChannels`, but reads the config cached in the database,
     * parsed with its own Gson instance; any failure, such as a missing channel list, is printed
     * and the layout is left unchanged.
     */
    private void updateChannelsFromConfig() {
        try {
            ConfigRequest configRequest;
            if (WeltaViaApplication.getInstance() != null) {
                ConfigCacheEntry configCacheEntry = RealmController.getInstance().getConfigData();
                HomeActivity activity1 = (HomeActivity) activity;
                String language = PreferenceHelper.getStringPref("CURRENT_LANGUAGE", activity);
                if (null != configCacheEntry) {
                    String configRequestData = configCacheEntry.getJsonData();
                    if (null != configRequestData) {
                        configRequest = new com.google.gson.Gson().fromJson(configRequestData, ConfigRequest.class);
                        if (null != configRequest) {
                            ArrayList<Channels> channels = configRequest.getChannels();
                            for (Channels channel : channels) {
                                if (language.equalsIgnoreCase(channel.getLanguageName()) && channel.isIs_livetv()) {
                                    activity1.applyChannelLayout(true, channel);
                                    return;
                                }
                                activity1.applyChannelLayout(false, channel);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * `jsonType`, compared without case, picks the document: "offline" reads `offlineJson`,
     * "online" reads `onlineJson`, and any other value reads `newsJson`.
     */
    private ArrayList<CommonNewsModel> getCommonNews(String key, String jsonType) {
        ArrayList<CommonNewsModel> commonNewsModels = null;
        try {
            JSONArray jsonArray;
            if (jsonType.equalsIgnoreCase("offline")) {
                jsonArray = offlineJson.getJSONArray(key);
            } else if (jsonType.equalsIgnoreCase("online")) {
                jsonArray = onlineJson.getJSONArray(key);
            } else {
                jsonArray = newsJson.getJSONArray(key);
            }
            commonNewsModels = gson.fromJson(jsonArray.toString(), commonNewsType);
        } catch (JSONException ignored) {
        }
        return commonNewsModels;
    }


    private ArrayList<ElectionCard> getElectionCards(String key) {
        ArrayList<ElectionCard> electionCards = null;

        try {
            JSONArray jsonArray = newsJson.getJSONArray(key);
            electionCards = gson.fromJson(jsonArray.toString(), electionCardType);
        } catch (JSONException ignored) {
        }
        return electionCards;
    }

    private ArrayList<PhotoGalleryCard> getPhotoGalleries(String key) {
        ArrayList<PhotoGalleryCard> galleryCards = null;
        try {
            JSONArray jsonArray = newsJson.getJSONArray(key);
            galleryCards = gson.fromJson(jsonArray.toString(), photoGalleryType);
        } catch (JSONException ignored) {
        }
        return galleryCards;
    }

    private ArrayList<VideoCard> getVideoCards(String key) {
        ArrayList<VideoCard> videoCards = null;
        try {
            JSONArray jsonArray = newsJson.getJSONArray(key);
            videoCards = gson.fromJson(jsonArray.toString(), videoCardType);
        } catch (JSONException ignored) {
        }
        return videoCards;
    }

    /**
     * Appends every section with row selection on, in saved order, to `rowSelectedSections` and
     * maps it by title; a null string leaves both unchanged. The same list is returned, so the
     * caller's assignment keeps the instance.
     */
    private ArrayList<Sections> loadRowSelected(String string) {
        if (string != null) {
            MySelection mySelection = gson.fromJson(string, MySelection.class);
            ArrayList<Sections> selectionsArrayList = mySelection.getSections();
            for (Sections item : selectionsArrayList) {
                if (item.isRowSelect()) {
                    rowSelectedSections.add(item);
                    sectionsByTitle.put(item.getTitle(), item);
                }
            }
        }
        return rowSelectedSections;
    }

    private ArrayList<SpecialCardsModel> getSpecialCards(String key) {
        ArrayList<SpecialCardsModel> specialCardsModels = null;
        try {
            JSONArray jsonArray = newsJson.getJSONArray(key);
            specialCardsModels = gson.fromJson(jsonArray.toString(), specialCardType);
        } catch (JSONException ignored) {
        }
        return specialCardsModels;
    }

    // With offline saving on and the current network type allowed, fetches the first page of each
    // section switched on for offline reading; the replies are stored for the section tabs
    private void updateNetworkPrefs() {
        String lang = PreferenceHelper.getStringPref("CURRENT_LANGUAGE", activity);
        boolean offlineSaving = PreferenceHelper.getBooleanPref(lang + "offlineSaving", activity);
        boolean wifiNetwork = PreferenceHelper.getBooleanPref(lang + "wifiNetwork", activity);
        boolean mobileNetwork = PreferenceHelper.getBooleanPref(lang + "mobileNetwork", activity);
        String menuList = PreferenceHelper.getStringPref(lang + "menuList", activity);
        // Nothing is fetched without built rows, offline saving turned on for the language and a
        // saved menu.
        if (homeModels != null && offlineSaving && menuList != null) {
            String networkType = AppUtils.getNetworkType(activity);
            // Continues only on Wi-Fi with the Wi-Fi option on, or on mobile data with the mobile
            // option on; on Wi-Fi with only the mobile option on, it returns.
            if (!"WIFI_NETWORK".equalsIgnoreCase(networkType) || !wifiNetwork) {
                if (!"MOBILE_NETWORK".equalsIgnoreCase(networkType) || !mobileNetwork) return;
            }
            for (Sections section : gson.fromJson(menuList, MySelection.class).getSections()) {
                // Each section's own switch is stored under language plus its lower-cased title;
                // replies arrive as `REQ_OFFLINE_SECTION` and are stored by URL.
                if (section.getSection_url() != null && PreferenceHelper.getBooleanPref(lang + section.getTitle().toLowerCase(), activity))
                    requestSection(section.getSection_url(), REQ_OFFLINE_SECTION, true);
            }
        }
    }

    /**
     * Clears the per-build state, fills `sections`, then builds rows. `loadRowSelected` must run
     * before either section builder, which read `rowSelectedSections` and `sectionsByTitle`, and
     * `channels` must already be set.
     */
    private void applyHomeData(JSONObject object, boolean fromCache) {
        sectionIndex = 0;
        homeNewsIndexing.clear();
        rowSelectedSections.clear();
        sections.clear();
        System.gc();
        newsJson = object;
        // The channel's home index supplies the slots: fixed section names plus placeholders for
        // selected sections.
        homeNewsIndexing.addAll(channels.getHomeNewsIndexing());
        rowSelectedSections = loadRowSelected(PreferenceHelper.getStringPref(channels.getLanguageName() + "menuList", activity));
        // The saved home order is used only when the remote flag is on, the feed carries the order
        // key and the current channel is the one type compared here; otherwise placeholders fill
        // in plain selection order.
        if (RemoteConfigFlags.isHomeOrderNew() && newsJson != null && object.has(SAVED_HOME_ORDER)
                && WeltaViaApplication.currentChannel.equals(WeltaViaApplication.ChannelType.ZEEHINDUSTAN)) {
            buildSectionsFromHomeOrder();
        } else {
            buildSectionsFromIndex();
        }
        buildHomeSections(object);
    }


    /**
     * Fills the live card from a reply; a null model changes nothing. Flags and scores are set
     * only when innings exist, while the status line and the click handlers are set on every bind.
     */
    private void bindIplCricket(IplCricketModel cricketModel) {
        if (cricketModel != null) {
            if (cricketModel.getInnings() != null && cricketModel.getInnings().size() > 0) {
                // Load team logos
                if (cricketModel.getTeam1_flag() != null) {
                    ImageLoader.loadImageSimple(
                            activity,
                            cricketModel.getTeam1_flag(),
                            team1FlagImg);
                }
                if (cricketModel.getTeam2_flag() != null) {
                    ImageLoader.loadImageSimple(
                            activity,
                            cricketModel.getTeam2_flag(),
                            team2FlagImg);
                }

                // Team scores maintained separately
                String scoreFirstTeam = "0";
                String scoreSecondTeam = "0";
                String wicketFirstTeam = "0";
                String wicketSecondTeam = "0";
                String oversFirstTeam = "0.0";
                String oversSecondTeam = "0.0";
                int innID = 0;

                // Innings go to teams by the first innings id: if innings[0] has id "1" it is team
                // one's and innings[1] goes to team two; otherwise innings[0] is team two's and
                // innings[1] is team one's. Any value not found stays "0" or "0.0".
                if (cricketModel.getInnings().size() > 0) {
                    if (cricketModel.getInnings().get(0).getInning_id().equals("1")) {
                        innID = 1;
                        // 1st innings
                        scoreFirstTeam = cricketModel.getInnings().get(0).getRun();
                        wicketFirstTeam = cricketModel.getInnings().get(0).getWicket();
                        oversFirstTeam = cricketModel.getInnings().get(0).getOver();
                    } else {
                        // 1st innings
                        scoreSecondTeam = cricketModel.getInnings().get(0).getRun();
                        wicketSecondTeam = cricketModel.getInnings().get(0).getWicket();
                        oversSecondTeam = cricketModel.getInnings().get(0).getOver();
                    }
                }

                if (cricketModel.getInnings().size() > 1) {
                    // Check which team batted first
                    if (innID == 0) {
                        scoreFirstTeam = cricketModel.getInnings().get(1).getRun();
                        wicketFirstTeam = cricketModel.getInnings().get(1).getWicket();
                        oversFirstTeam = cricketModel.getInnings().get(1).getOver();
                    } else {
                        scoreSecondTeam = cricketModel.getInnings().get(1).getRun();
                        wicketSecondTeam = cricketModel.getInnings().get(1).getWicket();
                        oversSecondTeam = cricketModel.getInnings().get(1).getOver();
                    }
                }

                // Update UI for team one
                SpannableString ss = new SpannableString(scoreFirstTeam + "/" + wicketFirstTeam);
                // For "145/3": size 1.5 covers "145/" (0 to 4), gray covers "3" (4 to 5) and bold
                // covers "145" (0 to 3); end offsets are exclusive.
                ss.setSpan(new RelativeSizeSpan(1.5f), 0, scoreFirstTeam.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // set size
                ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.ipl_gray)), scoreFirstTeam.length() + 1, (scoreFirstTeam + "/" + wicketFirstTeam).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// set color
                ss.setSpan(new StyleSpan(Typeface.BOLD), 0, scoreFirstTeam.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                team1ScoreTV.setText(ss);
                team1OversTV.setText(oversFirstTeam + " Overs");

                // Share text form: run 145, wicket 3 and over 18.2 give "145-3 - 18.2".
                team1Summary = scoreFirstTeam + "-" + wicketFirstTeam + " - " + oversFirstTeam;

                // Update UI for team two
                SpannableString ss1 = new SpannableString(scoreSecondTeam + "/" + wicketSecondTeam);
                ss1.setSpan(new RelativeSizeSpan(1.5f), 0, scoreSecondTeam.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // set size
                ss1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.ipl_gray)), scoreSecondTeam.length() + 1, (scoreSecondTeam + "/" + wicketSecondTeam).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// set color
                ss1.setSpan(new StyleSpan(Typeface.BOLD), 0, scoreSecondTeam.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                team2ScoreTV.setText(ss1);
                team2OversTV.setText(oversSecondTeam + " Overs");
                team2Summary = scoreSecondTeam + "-" + wicketSecondTeam + " - " + oversSecondTeam;
            }

            if (cricketModel.getSeries_short_title() != null) {
                seriesTitleTV.setText(cricketModel.getSeries_short_title());
            }

            // check match from IPL series if live or not
            if (cricketModel.isIs_live()) {
                liveStatusTV.setVisibility(View.VISIBLE);
                dotStatusTV.setVisibility(View.VISIBLE);
                refreshImg.setVisibility(View.VISIBLE);
                // While live, the status line prefers the toss, then the series title; when both
                // are empty the previous text stays.
                if (cricketModel.getToss() != null && !TextUtils.isEmpty(cricketModel.getToss())) {
                    tossOrStatus = cricketModel.getToss();
                    resultTV.setText(cricketModel.getToss());
                } else if (cricketModel.getSeries_short_title() != null && !TextUtils.isEmpty(cricketModel.getSeries_short_title())) {
                    tossOrStatus = cricketModel.getSeries_short_title();
                    resultTV.setText(cricketModel.getSeries_short_title());
                }
            } else {
                liveStatusTV.setVisibility(View.GONE);
                dotStatusTV.setVisibility(View.GONE);
                refreshImg.setVisibility(View.GONE);

                // After the match the status line prefers the result, then the toss, then the
                // series title.
                if (cricketModel.getResult() != null && !TextUtils.isEmpty(cricketModel.getResult())) {
                    tossOrStatus = cricketModel.getResult();
                    resultTV.setText(cricketModel.getResult());
                } else if (cricketModel.getToss() != null && !TextUtils.isEmpty(cricketModel.getToss())) {
                    tossOrStatus = cricketModel.getToss();
                    resultTV.setText(cricketModel.getToss());
                } else if (cricketModel.getSeries_short_title() != null && !TextUtils.isEmpty(cricketModel.getSeries_short_title())) {
                    tossOrStatus = cricketModel.getSeries_short_title();
                    resultTV.setText(cricketModel.getSeries_short_title());
                }
            }

            // Click handlers are replaced on every bind, so they always act on the latest model.
            fullScoreButton.setOnClickListener(view -> {
                if (cricketModel.getFullscorecard_url() != null)
                    activity.openWebView(activity, cricketModel.getFullscorecard_url(), "HOME", true);
            });

            liveCommentaryTV.setOnClickListener(view -> {
                if (cricketModel.getCommentary_url() != null)
                    activity.openWebView(activity, cricketModel.getCommentary_url(), "HOME", true);
            });

            shareImg.setOnClickListener(view -> {
                AppUtils.shareCricketScore(activity, cricketModel, tossOrStatus, team1Summary, team2Summary);
            });

            // A manual refresh is ignored while `refreshing` is set; a live reply then clears the
            // flag instead of scheduling, so any already queued timed fetch keeps its time.
            refreshImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!refreshing) {
                        refreshing = true;
                        fetchIplLive(REQ_LIVE_CARD, false);
                    }
                }
            });
        }
    }


    /**
     * Set by a manual refresh tap and cleared by the next live reply, which then skips
     * rescheduling.
     */
    boolean refreshing = false;

    /**
     * Fixed entries become sections whose title and type equal the entry; placeholders take
     * selected sections in order. For index ["breakingNews", "section1", "featuredNews",
     * "section2"] and selections [Sports, Tech], the result is [breakingNews, Sports,
     * featuredNews, Tech]; with only [Sports] selected, the second placeholder is dropped.
     */
    private void buildSectionsFromIndex() {
        for (String item : homeNewsIndexing) {
            Sections sec = null;
            if (item.startsWith(PREFIX_SECTION)) {
                if (sectionIndex < rowSelectedSections.size()) {
                    sec = rowSelectedSections.get(sectionIndex);
                    sectionIndex += 1;
                }
            } else {
                sec = new Sections();
                sec.setTitle(item);
                sec.setNews_type(item);
            }
            if (sec != null) {
                sections.add(sec);
            }
        }
    }

    /**
     * A missing order array falls back to plain selection order. For index ["breakingNews",
     * "section1", "section2"] and order ["Tech", "Gone"] with only Tech mapped, the result is
     * [breakingNews, Tech]. Ids past the last placeholder are never read, the title lookup is
     * case-sensitive, and a failure while reading keeps the sections added so far.
     */
    private void buildSectionsFromHomeOrder() {
        JSONArray array = null;
        try {
            array = newsJson.getJSONArray(SAVED_HOME_ORDER);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

        try {
            for (String item : homeNewsIndexing) {
                Sections sec = null;
                if (item.startsWith(PREFIX_SECTION)) {
                    if (array != null) {
                        // `sectionIndex` moves on for every id read from the array.
                        // An unknown id leaves the placeholder empty.
                        if (sectionIndex < array.length()) {
                            String id = array.getString(sectionIndex);
                            sectionIndex += 1;
                            if (sectionsByTitle.containsKey(id) && sectionsByTitle.get(id) != null) {
                                sec = sectionsByTitle.get(id);
                            }
                        }
                    } else {
                        if (sectionIndex < rowSelectedSections.size()) {
                            sec = rowSelectedSections.get(sectionIndex);
                            sectionIndex += 1;
                        }
                    }
                } else {
                    sec = new Sections();
                    sec.setTitle(item);
                    sec.setNews_type(item);
                }
                if (sec != null) {
                    sections.add(sec);
                }
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * Stores the reply in the database keyed by its request URL, stamped with the current time in
     * milliseconds.
     */
    private void saveSectionJson(String id, JSONObject object) {
        CachedSelection cachedSelection = new CachedSelection();
        cachedSelection.setUrl(id);
        long now = System.currentTimeMillis();
        cachedSelection.setUpdateTime(now);
        cachedSelection.setJsonData(object.toString());
        RealmController.getInstance().setMySelection(cachedSelection);
    }

    /**
     * The banner row is added before `startIndex` is read, so the range starts after the ad. Each
     * non-null article becomes one row sharing that range: with 10 rows already present and 4
     * articles, every row gets start 10 and end 13, and only the first is flagged to show the
     * section title.
     */
    private void addSectionNews(Sections sectionItem) {
        ArrayList<CommonNewsModel> commonNewsList = getCommonNews(sectionItem.getTitle(), "");
        if (commonNewsList != null) {
            if (commonNewsList.size() > 0) {
                addBannerAd(sectionItem.getTitle());
                int newsCnt = commonNewsList.size();
                int startIndex = homeModels.size();
                int endIndex = startIndex + (newsCnt - 1);

                for (int cnt = 0; cnt < newsCnt; cnt++) {
                    CommonNewsModel model = commonNewsList.get(cnt);
                    if (model == null) {
                        continue;
                    }

                    CustomHomeModel homeModel = new CustomHomeModel();
                    homeModel.setSectionIndexStart(startIndex);
                    homeModel.setSectionIndexEnd(endIndex);
                    homeModel.setSetSectionTitle(cnt == 0);
                    homeModel.setCommonNewsModel(model);
                    homeModel.setSectionName(sectionItem.getTitle());
                    homeModel.setNewsType(sectionItem.getNews_type());
                    int tagType = TAG_COMMON_INLINE;
                    homeModel.setViewType(tagType);
                    homeModels.add(homeModel);
                    refreshAdapter(homeModels, homeModels.size());
                }
            }
        }
    }

    /**
     * A featured section gets no banner row; its first article uses the featured view type and the
     * rest the regular one, all sharing one start and end range.
     */
    private void addCommonNewsSection(Sections sections) {
        ArrayList<CommonNewsModel> featuredNews = getCommonNews(sections.getTitle(), "");
        if (featuredNews != null) {
            if (featuredNews.size() > 0) {
                int newsCnt = featuredNews.size();
                int startIndex = homeModels.size();
                int endIndex = startIndex + (newsCnt - 1);

                for (int cnt = 0; cnt < newsCnt; cnt++) {
                    CommonNewsModel model = featuredNews.get(cnt);
                    if (model == null) {
                        continue;
                    }

                    CustomHomeModel homeModel = new CustomHomeModel();
                    AppUtils.fixNewsSections(activity, featuredNews);
                    homeModel.setSectionIndexStart(startIndex);
                    homeModel.setSectionIndexEnd(endIndex);
                    homeModel.setCommonNewsModel(model);
                    homeModel.setSectionName(sections.getTitle());
                    homeModel.setNewsType(sections.getNews_type());
                    int tagType = (cnt == 0) ? TAG_COMMON_FEATURED : TAG_COMMON_REGULAR;
                    homeModel.setViewType(tagType);
                    homeModels.add(homeModel);
                    refreshAdapter(homeModels, homeModels.size());
                }
            }
        }
    }

    /**
     * Like the other single-row builders below, it puts the whole card list in one row whose start
     * and end index are equal. The banner row is added before the list is read, so it appears even
     * when no cards follow.
     */
    private void addVideoSection(Sections section) {
        addBannerAd(section.getTitle());
        ArrayList<VideoCard> videoCards = getVideoCards(section.getTitle());
        if (videoCards != null) {
            if (videoCards.size() > 0) {
                int index = homeModels.size();
                CustomHomeModel homeModel = new CustomHomeModel();
                homeModel.setSectionIndexStart(index);
                homeModel.setSectionIndexEnd(index);
                homeModel.setArrListVideoCard(videoCards);
                homeModel.setSectionName(section.getTitle());
                homeModel.setNewsType(section.getNews_type());
                int videoTag = 3;
                homeModel.setViewType(videoTag);
                homeModels.add(homeModel);
                refreshAdapter(homeModels, homeModels.size());
            }
        }
    }

    private void addSpecialCards(Sections sections) {
        addBannerAd(sections.getTitle());
        ArrayList<SpecialCardsModel> specialCards = getSpecialCards(sections.getTitle());
        if (specialCards != null) {
            if (specialCards.size() > 0) {
                int index = homeModels.size();
                CustomHomeModel homeModel = new CustomHomeModel();
                homeModel.setSectionIndexStart(index);
                homeModel.setSectionIndexEnd(index);
                homeModel.setSpecialCardArrayList(specialCards);
                homeModel.setSectionName(sections.getTitle());
                homeModel.setNewsType(sections.getNews_type());
                int specialTag = 23;
                homeModel.setViewType(specialTag);
                homeModels.add(homeModel);
                refreshAdapter(homeModels, homeModels.size());
            }
        }
    }

    /**
     * The opinion section is a JSON object, not an array; a missing or empty object adds only the
     * banner row.
     */
    private void addOpinionCard(Sections section) {
        addBannerAd(section.getTitle());
        JSONObject dscJson = getJsonObject(section.getTitle());
        if (dscJson != null) {
            if (dscJson.length() > 0) {
                OpinionCard opinionCard = gson.fromJson(dscJson.toString(), OpinionCard.class);
                if (opinionCard != null) {
                    int index = homeModels.size();
                    CustomHomeModel homeModel = new CustomHomeModel();
                    homeModel.setSectionIndexStart(index);
                    homeModel.setSectionIndexEnd(index);
                    homeModel.setOpinionCard(opinionCard);
                    homeModel.setSectionName(section.getTitle());
                    homeModel.setNewsType(section.getNews_type());
                    int opinionTag = 15;
                    homeModel.setViewType(opinionTag);
                    homeModels.add(homeModel);
                    refreshAdapter(homeModels, homeModels.size());
                }
            }
        }
    }

    private void addElectionSection(Sections sections) {
        addBannerAd(sections.getTitle());
        ArrayList<ElectionCard> elections = getElectionCards(sections.getTitle());
        if (elections != null) {
            if (elections.size() > 0) {
                int index = homeModels.size();
                CustomHomeModel homeModel = new CustomHomeModel();
                homeModel.setSectionIndexStart(index);
                homeModel.setSectionIndexEnd(index);
                homeModel.setArrElectionCard(elections);
                homeModel.setSectionName(sections.getTitle());
                homeModel.setNewsType(sections.getNews_type());
                int cricketTag = 16;
                homeModel.setViewType(cricketTag);
                homeModels.add(homeModel);
                refreshAdapter(homeModels, homeModels.size());
            }
        }
    }

    private void addPhotoGallery(Sections secitems) {
        addBannerAd(secitems.getTitle());
        ArrayList<PhotoGalleryCard> photoGalleries = getPhotoGalleries(secitems.getTitle());
        if (photoGalleries != null) {
            if (photoGalleries.size() > 0) {
                int index = homeModels.size();
                CustomHomeModel homeModel = new CustomHomeModel();
                homeModel.setSectionIndexStart(index);
                homeModel.setSectionIndexEnd(index);
                homeModel.setArrListPhotoGalleryCard(photoGalleries);
                homeModel.setSectionName(secitems.getTitle());
                homeModel.setNewsType(secitems.getNews_type());
                int galleryTag = 5;
                homeModel.setViewType(galleryTag);
                homeModels.add(homeModel);
                refreshAdapter(homeModels, homeModels.size());
            }
        }
    }

    /**
     * A row is added only when the card has a non-empty match list.
     */
    private void addCricketCard(Sections sections) {
        addBannerAd(sections.getTitle());
        JSONObject cricketJson = getJsonObject(sections.getTitle());
        if (cricketJson != null) {
            if (cricketJson.length() > 0) {
                CricketCard cricketCard = gson.fromJson(cricketJson.toString(), CricketCard.class);
                if (cricketCard != null) {
                    if (cricketCard.getMatch() != null) {
                        if (cricketCard.getMatch().size() > 0) {
                            int index = homeModels.size();
                            CustomHomeModel homeModel = new CustomHomeModel();
                            homeModel.setSectionIndexStart(index);
                            homeModel.setSectionIndexEnd(index);
                            homeModel.setCricketCard(cricketCard);
                            homeModel.setSectionName(sections.getTitle());
                            homeModel.setNewsType(sections.getNews_type());
                            int cricketTag = 14;
                            homeModel.setViewType(cricketTag);
                            homeModels.add(homeModel);
                            refreshAdapter(homeModels, homeModels.size());
                        }
                    }
                }
            }
        }
    }

    private void addBreakingNewsSection(Sections sections) {
        addBannerAd(sections.getTitle());
        ArrayList<BreakingNewsModel> breakingNewsModels = getBreakingNews(sections.getTitle());
        if (breakingNewsModels != null) {
            if (breakingNewsModels.size() > 0) {
                int index = homeModels.size();
                CustomHomeModel model = new CustomHomeModel();
                model.setSectionIndexStart(index);
                model.setSectionIndexEnd(index);
                model.setBreakingNewsModelArrayList(breakingNewsModels);
                model.setSectionName(sections.getTitle());
                model.setNewsType(sections.getNews_type());
                int breakingTag = 21;
                model.setViewType(breakingTag);
                homeModels.add(model);
                refreshAdapter(homeModels, homeModels.size());
            }
        }
    }

    /**
     * Keeps the saved order and row choices while taking fresh data from the server. Saved [A on,
     * B off] and fresh [B, C, A] give [A (fresh fields, on), B (fresh fields, off), C]; a saved
     * title the server no longer sends is dropped. Without saved data nothing is stored.
     */
    private void mergeMenuSelection(MySelection selection) {
        ArrayList<Sections> sec = selection.getSections();
        // check saved menu selection
        String lang = channels.getLanguageName();
        String key = lang + "menuList";
        String savedData = PreferenceHelper.getStringPref(key, activity);
        // check if any saved data exists
        if (savedData == null || savedData.length() == 0)
            return;

        MySelection savedSelection = gson.fromJson(savedData, MySelection.class);
        ArrayList<Sections> savedSecList = savedSelection.getSections();
        ArrayList<Sections> newSecList = new ArrayList<>();
        // Titles match without case; a fresh list holding the same title twice adds that section
        // twice.
        for (Sections saved : savedSecList) {
            for (Sections fresh : sec) {
                if (fresh.getTitle().equalsIgnoreCase(saved.getTitle())) {
                    Sections section = new Sections();
                    section.setTitle(fresh.getTitle());
                    section.setId(fresh.getId());
                    section.setSection_url(fresh.getSection_url());
                    section.setThumbnail_url(fresh.getThumbnail_url());
                    section.setSection_s3_url(fresh.getSection_s3_url());
                    section.setNews_type(fresh.getNews_type());
                    section.setRowSelect(saved.isRowSelect());
                    newSecList.add(section);
                }
            }
        }
        // Sections the user never saved are appended after the saved ones, keeping the server's
        // order.
        for (Sections fresh : sec) {
            if (!(containsSection(fresh, savedSecList)))
                newSecList.add(fresh);
        }
        if (newSecList.size() > 0) {
            MySelection newSelection = new MySelection();
            newSelection.setSections(newSecList);
            newSelection.setUpdate_time(selection.getUpdate_time());
            PreferenceHelper.mergeSavedSelection(key, newSelection, activity);
        }
    }

    /**
     * Banner ads keyed by section name, filled by `loadSectionBannerAds` and read by
     * `addBannerAd`; not cleared between builds, so an entry stays until the same name is written
     * again.
     */
    HashMap<String, HomeBannerAdsModel> bannerAdsBySection = new HashMap<>();

    /**
     * Adds an ad row only when an entry exists for exactly this title and has a non-empty ad id;
     * otherwise nothing is added.
     */
    private synchronized void addBannerAd(String sectionTitle) {
        if (bannerAdsBySection != null) {
            if (sectionTitle != null) {
                if (bannerAdsBySection.containsKey(sectionTitle)) {
                    if (bannerAdsBySection.get(sectionTitle) != null) {
                        HomeBannerAdsModel bannerAdsModel = bannerAdsBySection.get(sectionTitle);
                        if (bannerAdsModel != null && !TextUtils.isEmpty(bannerAdsModel.getAdsid())) {
                            CustomHomeModel model = new CustomHomeModel();
                            model.setViewType(22);
                            model.setHomeBannerAdsModel(bannerAdsModel);
                            homeModels.add(model);
                            refreshAdapter(homeModels, homeModels.size());
                        }
                    }
                }
            }
        }
    }

    /**
     * Appends one marker row with view type 28 to the given list and reports it to the adapter.
     */
    private void addEndMarker(ArrayList<CustomHomeModel> arrayList) {
        CustomHomeModel model = new CustomHomeModel();
        model.setViewType(28);
        arrayList.add(model);
        refreshAdapter(arrayList, arrayList.size());
    }

    /**
     * The reply arrives under `respType`; the live card branch of `onJsonResponse` handles
     * `REQ_LIVE_CARD`.
     */
    private void fetchIplLive(int respType, boolean isCache) {
        fetchSilently(
                LIVE_MATCH_URL, respType, isCache
        );
    }

    /**
     * Matches by title ignoring case, as the merge loop does.
     */
    private boolean containsSection(Sections section, ArrayList<Sections> savedSecList) {
        for (Sections s : savedSecList) {
            if (section.getTitle().equalsIgnoreCase(s.getTitle())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores `url` under `KEY_SECTION_URL` for `onCreate` to read.
     */
    public static Fragment newInstance(Context context, String url, int position) {
        Bundle args = new Bundle();
        args.putString(KEY_SECTION_URL, url);
        Fragment fragment = new HomeNewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The first call builds the adapter and wires the `RecyclerView`. Later calls report an insertion
     * at `position - 1`, which is the newly added row when `position` is the list size after an
     * add. For example, size 5 reports index 4.
     */
    private void refreshAdapter(ArrayList<CustomHomeModel> list, int position) {
        // The first call builds the adapter on the given list, sets a vertical layout manager and
        // turns off item animation.
        if (adapter == null) {
            recyclerView.getRecycledViewPool().clear();
            adapter = new HomeAdapter(activity, this, list);
            recyclerView.setHasFixedSize(false);
            recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(activity, LinearLayoutManager.VERTICAL, false));
            recyclerView.setItemAnimator(null);
            recyclerView.setAdapter(adapter);
        } else {
            // A position of -1 asks for a full reset; the callers shown all pass the list size
            // after adding.
            if (position == -1) {
                recyclerView.getRecycledViewPool().clear();
                adapter.notifyDataSetChanged();
            } else
                adapter.notifyItemInserted(position - 1);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a `HomeActivity`; the cast throws for any other host. It is kept both
        // here and in the shared `activity` field.
        homeActivity = (HomeActivity) context;
        activity = homeActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Pager swiping is turned on again here and in `onResume`.
        homeActivity.viewPager.setCanScroll(true);
        if (activity != null) {
            activity.countScreenForAd();
        }
        return inflater.inflate(R.layout.fragment_home_news, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (homeActivity != null) {
            if (homeActivity.viewPager != null)
                homeActivity.viewPager.setCanScroll(true);
        }
    }

    /**
     * Reports the previous count as removed so the adapter, which holds this same list, drops all
     * rows at once; with no adapter yet only the list is cleared.
     */
    private void clearRows() {
        int size = homeModels.size();
        homeModels.clear();
        if (adapter != null)
            adapter.notifyItemRangeRemoved(0, size);
    }

    @Override
    public void onDestroyView() {
        // Dropping queued posts keeps the timer from fetching after the view is gone.
        liveHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public boolean onJsonResponse(int responseCode, String url, JSONObject response) {
        if (responseCode == REQ_SECTION_HOME && response != null) {
            try {
                hideBusy();
                onlineJson = response;
                // save current time
                if (getSectionUrlOrDefault() != null) {
                    PreferenceHelper.putLongPref(getSectionUrlOrDefault(), System.currentTimeMillis(), activity);
                }
                try {
                    // Rebuilt rows are reported through `refreshAdapter` as they are added.
                    if (homeModels == null) homeModels = new ArrayList<>();
                    clearRows();
                    applyHomeData(response, false);
                    // The cache holds only the last home reply and is written after the rows are
                    // built from it.
                    HomeCacheEntry homeCacheEntry = new HomeCacheEntry();
                    homeCacheEntry.setJsonData(response.toString());
                    RealmController.getInstance().setHomeJsonData(homeCacheEntry);
                    JsonLogger.saveJsonText(url, response.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The menu list is requested after every home reply, even when the rebuild above
                // failed, so the saved menu is merged with the server's.
                requestMenu(REQ_MENU_LIST, true);
            } catch (Exception e) {
                hideBusy();
                e.printStackTrace();
            }
        } else if (responseCode == REQ_MENU_SELECTION && response != null) {

            // First-time menu: the reply is stored, saved as the menu list and section prefs, and
            // then the home feed is requested. The home reply then requests the menu list,
            // completing the order menu, home, menu list.
            hideBusy();
            saveSectionJson(url, response);
            MySelection savedSelection = gson.fromJson(response.toString(), MySelection.class);
            String lang = channels.getLanguageName();
            String key = lang + "menuList";
            PreferenceHelper.mergeSavedSelection(key, savedSelection, activity);
            PreferenceHelper.putStringPref(lang + "sectionList", response.toString(), activity);
            PreferenceHelper.putTimestampPref("lastSectionUpdateTime", System.currentTimeMillis(), activity);
            if (savedSelection != null && savedSelection.getSections() != null) {
                AppUtils.saveSectionPrefs(savedSelection.getSections(), activity);
            }
            String newUrl = getSectionUrlOrDefault();
            if (newUrl != null) {
                requestSection(
                        newUrl,
                        REQ_SECTION_HOME,
                        false
                );
            }
        } else if (responseCode == REQ_MENU_LIST && response != null) {

            // The server's menu is merged into the saved one before any offline fetch, so those
            // fetches use the merged list.
            hideBusy();
            saveSectionJson(url, response);
            MySelection selection = gson.fromJson(response.toString(), MySelection.class);
            mergeMenuSelection(selection);
            if (AppUtils.isNetworkConnected(activity)) updateNetworkPrefs();
            String lang = channels.getLanguageName();
            PreferenceHelper.putTextPref(lang + "keyStaticHeader", response.toString(), activity);
            updateLiveChannels(null);
        } else if (responseCode == REQ_CHANNEL_ID && response != null) {

            hideBusy();
            updateLiveChannels(response);
            if (WeltaViaApplication.getInstance() != null) WeltaViaApplication.getInstance().saveUserProfile(response.toString());
        } else if (responseCode == REQ_OFFLINE_SECTION && response != null) {
            // Offline section replies are stored by URL; this branch does not hide the busy
            // indicator.
            CachedResponse cachedResponse = new CachedResponse();
            cachedResponse.setId(url);
            cachedResponse.setResponseJson(response.toString());
            RealmController.getInstance().setSectionNewsListData(cachedResponse);
        } else if (responseCode == REQ_LIVE_CARD && response != null) {

            hideBusy();
            // The card is shown as soon as any live reply arrives.
            iplView.setVisibility(View.VISIBLE);
            IplCricketModel cricketModel = gson.fromJson(response.toString(), IplCricketModel.class);
            bindIplCricket(cricketModel);
            // Only a live match is polled again; a finished match leaves the card unchanged until
            // the next load.
            if (cricketModel.isIs_live()) {
                if (refreshing) {
                    refreshing = false;
                } else {
                    scheduleLiveRefresh();
                }
            }
        } else {

            hideBusy();
        }
        return true;
    }

    TextView team1ScoreTV, team2ScoreTV, team1OversTV, team2OversTV, liveStatusTV, fullScoreButton, seriesTitleTV, liveCommentaryTV, dotStatusTV;
    WeltaViaTextView resultTV;
    ImageView team1FlagImg, team2FlagImg, shareImg, refreshImg;

    /**
     * Every id must exist in the card layout; this must run before the first `bindIplCricket`,
     * which writes to these views.
     */
    private void bindIplViews() {
        team1FlagImg = iplView.findViewById(R.id.teamFirstFlagImg);
        team2FlagImg = iplView.findViewById(R.id.teamSecondFlagImg);
        shareImg = iplView.findViewById(R.id.shareIplImg);
        refreshImg = iplView.findViewById(R.id.refreshIplImg);
        team1ScoreTV = iplView.findViewById(R.id.teamfirstScore);
        team2ScoreTV = iplView.findViewById(R.id.teamSecondScore);
        team1OversTV = iplView.findViewById(R.id.teamfirstOvers);
        team2OversTV = iplView.findViewById(R.id.teamSecondOvers);
        liveStatusTV = iplView.findViewById(R.id.teamLiveStatus);
        fullScoreButton = iplView.findViewById(R.id.fullScoreCardTV);
        liveCommentaryTV = iplView.findViewById(R.id.liveCommenataryTV);
        seriesTitleTV = iplView.findViewById(R.id.seriesShortTtileTV);
        resultTV = iplView.findViewById(R.id.resultOrTossInfo);
        dotStatusTV = iplView.findViewById(R.id.teamdotStatus);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recycleView);
        stickyAdsLayout = view.findViewById(R.id.stickyAdsView);
        topAdsLayout = view.findViewById(R.id.topAtf50AdsView);
        swipeRefreshLayout = view.findViewById(R.id.swipRefreshLayout);
        iplView = view.findViewById(R.id.homePageIplView);
        // The spinner is dismissed at once; sections, index, selections and rows are cleared so
        // the reload starts from an empty list.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                swipeRefreshLayout.setRefreshing(false);

                sections.clear();
                homeNewsIndexing.clear();
                rowSelectedSections.clear();
                if (homeModels != null) clearRows();

                refreshRequested = true;
                loadConfigAndSections();
            }
        });
        bindIplViews();
        // The cached feed is shown, and refreshed, once the views that show it exist.
        loadConfigAndSections();
    }

    /**
     * Reads the current channel before loading, since the cached build and the URL fallback both
     * depend on it.
     */
    private void loadConfigAndSections() {
        if (WeltaViaApplication.getInstance() != null)
            channels = WeltaViaApplication.getInstance().selectedChannel;
        loadCachedHome();

    }

    /*For sticky ad show*/
    private void showStickyAds() {
        // Looks up the ad of type "Sticky_50" among the channel's home ads and loads it into the
        // sticky layout below the list.
        HomeBannerAdsModel bannerAdsModel = new HomeBannerAdsModel();
        AppUtils.findBannerAd(channels.getHomeAllAds(), "Sticky_50", bannerAdsModel);
        BannerAdViewHolder.loadBanner(bannerAdsModel, stickyAdsLayout, null, activity, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // `sectionUrl` must be read before `loadConfigAndSections` (from `onViewCreated`), which
        // uses it through `getSectionUrlOrDefault`.
        if (getArguments() != null) {
            sectionUrl = getArguments().getString(KEY_SECTION_URL);
        }

        // Gson needs these tokens because the element type of a generic list is lost at runtime;
        // each getter passes the matching type.
        commonNewsType = new com.google.gson.reflect.TypeToken<ArrayList<CommonNewsModel>>() {
        }.getType();
        videoCardType = new com.google.gson.reflect.TypeToken<ArrayList<VideoCard>>() {
        }.getType();
        photoGalleryType = new com.google.gson.reflect.TypeToken<ArrayList<PhotoGalleryCard>>() {
        }.getType();

        breakingNewsType = new com.google.gson.reflect.TypeToken<ArrayList<BreakingNewsModel>>() {
        }.getType();

        specialCardType = new com.google.gson.reflect.TypeToken<ArrayList<SpecialCardsModel>>() {
        }.getType();

        electionCardType = new com.google.gson.reflect.TypeToken<ArrayList<ElectionCard>>() {
        }.getType();
    }

    /**
     * Copies each home ad whose type contains "_250" into `bannerAdsBySection` under its section
     * name, stamped with `System.nanoTime()`; when two ads name the same section, the later one
     * wins. Failures are printed, and the ads copied before them are kept.
     */
    public void loadSectionBannerAds() {

        HomeBannerAdsModel bannerAdsModel = new HomeBannerAdsModel();
        // For this channel type the map is left as it was and no section ads are added.
        if ((WeltaViaApplication.currentChannel.equals(WeltaViaApplication.ChannelType.ZEE24GHANTA))) {
            return;
        }

        try {
            ArrayList<HomeBannerAdsModel> homeBannerList = channels.getHomeAllAds();

            if ((homeBannerList != null && homeBannerList.size() != 0)) {

                for (HomeBannerAdsModel homeBannerAdsModel : homeBannerList) {

                    if (homeBannerAdsModel.getAdsType().contains("_250")) {
                        bannerAdsModel = new HomeBannerAdsModel();
                        bannerAdsModel.setAdsid(homeBannerAdsModel.getAdsid());
                        bannerAdsModel.setAdsType(homeBannerAdsModel.getAdsType());
                        bannerAdsModel.setShowAds(homeBannerAdsModel.isShowAds());
                        bannerAdsModel.setAdsPosition(homeBannerAdsModel.getAdsPosition());
                        bannerAdsModel.setAdsHeight(homeBannerAdsModel.getAdsHeight());
                        bannerAdsModel.setAdsWidth(homeBannerAdsModel.getAdsWidth());
                        bannerAdsModel.setFulid(homeBannerAdsModel.isFulid());
                        bannerAdsModel.setShowAds(homeBannerAdsModel.isShowAds());
                        bannerAdsModel.setNanoTime(System.nanoTime());
                        bannerAdsModel.setSectionName(homeBannerAdsModel.getSectionName());
                        bannerAdsBySection.put(homeBannerAdsModel.getSectionName(), bannerAdsModel);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
