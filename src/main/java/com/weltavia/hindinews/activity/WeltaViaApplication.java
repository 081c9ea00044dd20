/*
 * Sets up process-wide services at app start and holds the shared state that screens read and
 * write through its public and static fields. onCreate fixes the channel type, publishes the
 * singleton, starts the local database and crash reporting, registers push-notification callbacks,
 * starts audience measurement and remote config, measures the screen, loads the cached
 * configuration, creates fonts and text sizes, and sets up analytics and the ad SDK's store URL.
 * Network requests share one lazily created Volley queue, tagged so that they can all be cancelled
 * together. loadConfig parses config JSON into configRequest, setCurrentChannel picks
 * selectedChannel from it by language, and updateHomeBannerAds turns that channel's ads into a map
 * keyed by ad type.
 */
package com.weltavia.hindinews.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.comscore.Analytics;
import com.comscore.PublisherConfiguration;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.miretix.i0;
import com.miretix.t;
import com.weltavia.hindinews.entity.ConfigCacheEntry;
import com.weltavia.hindinews.database.RealmController;
import com.weltavia.hindinews.favorites.PreferenceHelper;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.model.config.Channels;
import com.weltavia.hindinews.model.config.ConfigRequest;
import com.weltavia.hindinews.model.home.HomeBannerAdsModel;
import com.weltavia.hindinews.model.newsdetailmodel.GalleryImages;
import com.weltavia.hindinews.network.ResponseListener;
import com.weltavia.hindinews.player.ExoPlayerManager;
import com.weltavia.hindinews.notification.MiretixNotificationHandler;
import com.weltavia.hindinews.notification2.PushNotificationHelper;
import com.weltavia.hindinews.utillity.AppEventListener;
import com.weltavia.hindinews.utillity.AppUrls;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.utillity.Logger;
import com.weltavia.hindinews.utillity.RemoteConfigFlags;
import com.weltavia.hindustan.R;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.pubmatic.sdk.common.OpenWrapSDK;
import com.pubmatic.sdk.common.models.POBApplicationInfo;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

public class WeltaViaApplication extends androidx.multidex.MultiDexApplication implements ResponseListener, AppEventListener {

    /**
     * Assigned in onCreate; getInstance returns null until then.
     */
    public static WeltaViaApplication instance;
    public static String channelName;
    private Tracker defaultTracker;
    private Tracker appTracker;
    private FirebaseAnalytics firebaseAnalytics;

    public static ArrayList<CommonNewsModel> allNews = new ArrayList<>();
    public static int tabIndex = 0;
    public static boolean isRefreshing = false;

    /**
     * Starts as NONE and is set to ZEEHINDUSTAN by setupChannel in onCreate; initSecondaryTracker
     * creates a tracker only when this is WELTAVIA.
     */
    public static ChannelType currentChannel = ChannelType.NONE;
    public static synchronized WeltaViaApplication getInstance() {
        return instance != null ? instance : null;
    }

    /**
     * Request timeout in milliseconds: 15000 ms is 15 seconds.
     */
    public int timeoutMillis = 15000;
    public int defaultPage = 1;
    public String defaultRegion;
    public String userRegion;
    private RequestQueue requestQueue;
    public SimpleDateFormat timeAgoFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    public boolean isUpdating = false;
    public int smallTextSize;
    public int mediumTextSize;
    public int largeTextSize;
    public String currentLanguage;
    public int pagerCardHeight;
    public int pagerCardPadding;
    public int mobileSizeFlag;
    public ConfigRequest configRequest;
    public boolean isDebug;
    public Channels selectedChannel;
    public Typeface regularFont;
    public Typeface boldFont;
    public int screenHeight;
    public int screenWidth;

    public ArrayList<CommonNewsModel> newsItems;
    public ArrayList<CommonNewsModel> videoList;
    public ArrayList<GalleryImages> galleryImages;
    public CommonNewsModel selectedNews;

    public ExoPlayerManager homeSections;
    public ExoPlayerManager videoPlayer;

    public YouTubePlayer youtubePlayer;
    public int maxItems; 

    public int imageWidth;
    public int imageHeight;
    public boolean isLoggedIn;
    public RecyclerView.ViewHolder viewHolder;
    public int scrollPosition;
    public int pointingServer = 1;
    public static boolean openedFromNotification;
    public int launchSource;
    public String adsId;
    public RecyclerView.ViewHolder currentViewHolder;
    public ExoPlayerManager exoPlayerManager;
    public Activity videoDetailActivity;
    public boolean isLiveTvBlocked;
    public boolean isVideoDetailOpen;
    public boolean needsRefresh;

    /**
     * Clears the debug flag and marks the video detail screen as closed.
     */
    public void resetVideoState() {
        isDebug = false;
        isVideoDetailOpen = false;
    }
    /**
     * Called before super.onCreate, so the channel is set before any other startup step.
     */
    private void setupChannel() {
        currentChannel = ChannelType.ZEEHINDUSTAN;
        channelName = "zeehindustan";
    }

    private void enableDefaultTracking() {
        defaultTracker.enableAdvertisingIdCollection(true);
    }

    private void enableAppTracking() {
        appTracker.enableAdvertisingIdCollection(true);
    }


    @Override
    protected void attachBaseContext(Context base) {

        super.attachBaseContext(base);

    }

    /**
     * Every request gets the VolleyLog.TAG tag, so cancelAllRequests removes them all in one call.
     * The queue is created on first use.
     */
    public <T> void addToRequestQueue(Request<T> request) {

        request.setTag(VolleyLog.TAG);

        getRequestQueue().add(request);
    }

    /**
     * Does nothing if no request has created the queue yet.
     */
    public void cancelAllRequests() {
        if (requestQueue != null) requestQueue.cancelAll(VolleyLog.TAG);
    }

    /**
     * The ResponseListener callbacks here do nothing and return false.
     */
    @Override
    public boolean onJsonResponse(int id, String method, JSONObject json) {
        return false;
    }

    /**
     * Synchronized and guarded by the null check, so at most one secondary tracker is created, and
     * only for the WELTAVIA channel.
     */
    public synchronized void initSecondaryTracker(String trackingId) {
        if (appTracker == null && currentChannel.equals(ChannelType.WELTAVIA)) {
            appTracker = GoogleAnalytics.getInstance(this).newTracker(trackingId);
            enableAppTracking();
        }
    }

    @Override
    public boolean onStringResponse(int id, String method, String response) {
        try {
            System.out.println();
        } catch (Exception ignore) {
        }
        return false;
    }

    @Override
    public void onErrorResponse(int id, String method, VolleyError error) {

    }

    /**
     * Created on first call from the tracking id in resources; advertising-id collection is
     * switched on once, at creation.
     */
    public synchronized Tracker getDefaultTracker() {
        if (defaultTracker == null) {
            defaultTracker = GoogleAnalytics.getInstance(this).newTracker(getResources().getString(R.string.ANALYTICS_TRACKING_ID));
            enableDefaultTracking();
        }
        return defaultTracker;
    }

    /**
     * Stores the default display's size in pixels in screenWidth and screenHeight.
     */
    public void loadScreenSize() {
        Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    public FirebaseAnalytics getFirebaseAnalytics() {
        return firebaseAnalytics;
    }

    /**
     * Uses the application context, so the queue does not keep any activity alive.
     */
    public RequestQueue getRequestQueue() {
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getApplicationContext());
        return requestQueue;
    }

    @Override
    public void onCreate() {
        Logger.logInfo(VolleyLog.TAG, "onCreate:");
        setupChannel();
        super.onCreate();
        androidx.multidex.MultiDex.install(this);

        // Must be set before loadConfig below, because loadConfig and setCurrentChannel read
        // configRequest through getInstance; if it were still null, selectedChannel would not be
        // set.
        WeltaViaApplication.instance = this;
        try {
            RealmController.getInstance().initRealm(getApplicationContext());
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // From Android P, processes cannot share one WebView data directory, so every process
        // other than the main one uses its own process name as a directory suffix.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (!getPackageName().equals(Application.getProcessName())) {
                WebView.setDataDirectorySuffix(Application.getProcessName());
            }
        }

        // mireTix code
        i0.p builderInit = i0.z(this);
        // The first override logs the notification and saves its title and URL through
        // PushNotificationHelper; the second only logs the string it receives.
        builderInit.d(new com.miretix.o() {
            @Override
            public void a(t notificationModel) {
                Log.d(VolleyLog.TAG, "onNotificationReceived: "+notificationModel);
                PushNotificationHelper.saveNotification(notificationModel.title, notificationModel.url);
            }

            @Override
            public void b(String s) {
                Log.d(VolleyLog.TAG, "onNotificationOpened: "+s);
            }
        });
        builderInit.c(new MiretixNotificationHandler(getApplicationContext()));
        builderInit.b();

        // The saved language is sent lowercased under "language"; with no saved language the map
        // is sent empty.
        HashMap<String, String> val = new HashMap<String, String>();
        String language = PreferenceHelper.getStringPref("CURRENT_LANGUAGE", this);
        if (language != null) {
            val.put("language", "" + language.toLowerCase());
        }
        i0.q(val);

        setupComscore();

        RemoteConfigFlags.initRemoteConfig(this);

        loadScreenSize();
        // Reads the cached config from Realm, which is started above, so it has to come after
        // initRealm.
        loadConfig(false, null);

        regularFont = Typeface.createFromAsset(getAssets(), "nunito_sans_regular.ttf");
        boldFont = Typeface.createFromAsset(getAssets(), "nunito_sans_extra_bold.ttf");
        Typeface.createFromAsset(getAssets(), "DROIDSERIF.ttf");

        // getDimension returns pixels, and dividing by density gives the dp value; for example 24
        // px at density 1.5 gives 16.
        smallTextSize = (int) (getResources().getDimension(R.dimen.news_detail_text_small) / (getResources().getDisplayMetrics().density));
        mediumTextSize = (int) (getResources().getDimension(R.dimen.news_detail_text_medium) / (getResources().getDisplayMetrics().density));
        largeTextSize = (int) (getResources().getDimension(R.dimen.news_detail_text_large) / (getResources().getDisplayMetrics().density));

        // Kept in raw pixels; the cast drops any fraction.
        pagerCardHeight = (int) getResources().getDimension(R.dimen.pager_card_height);
        pagerCardPadding = (int) getResources().getDimension(R.dimen.pager_card_padding);
        getResources().getDimension(R.dimen.election_pager_size);
        mobileSizeFlag = (int) getResources().getDimension(R.dimen.is_mobile);

        initPlaceholder();
        firebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
        firebaseAnalytics.setAnalyticsCollectionEnabled(true);

        // The secondary tracker is requested only when remote config returns a non-empty id.
        if (RemoteConfigFlags.getReachTrackerId() != null && RemoteConfigFlags.getReachTrackerId().length() > 0) {
            initSecondaryTracker(RemoteConfigFlags.getReachTrackerId());
        }
        AppUtils.initPushNotificationTime(this);

        setupPlayStoreUrl();
    }

    private void initPlaceholder() {
    }

    /**
     * Registers the publisher id from resources as a client and then starts measurement.
     */
    private void setupComscore() {

        PublisherConfiguration publisherConfig = new PublisherConfiguration.Builder()
                .publisherId(getResources().getString(R.string.COMSCORE_PUBLISHER_ID))
                .build();

        Analytics.getConfiguration().addClient(publisherConfig);
        Analytics.start(this);
    }

    /**
     * If the store URL in resources is malformed, the error is printed and the ad SDK still gets
     * the application info, without a store URL.
     */
    private void setupPlayStoreUrl() {

        POBApplicationInfo config = new POBApplicationInfo();
        try {
            config.setStoreURL(new URL(getString(R.string.HINDI_NEWS_PLAY_STORE_URL)));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        OpenWrapSDK.setApplicationInfo(config);
    }

    /**
     * Uses configData only when useGivenConfig is true and configData is non-null; otherwise it
     * uses the cached Realm entry. With neither, configRequest keeps its previous value. After
     * parsing, a non-empty saved language sets the language icon and resolves selectedChannel.
     */
    public void loadConfig(boolean useGivenConfig, String configData) {

        String config = null;

        if (useGivenConfig && configData != null) {
            config = configData;
        } else {
            ConfigCacheEntry configuration = RealmController.getInstance().getConfigData();
            if (configuration != null) {
                config = configuration.getConfigJson();
            }
        }

        if (config != null) {
            configRequest = new Gson().fromJson(config, ConfigRequest.class);

            String currentLanguage = PreferenceHelper.getStringPref("CURRENT_LANGUAGE", this);
            if (!(TextUtils.isEmpty(currentLanguage))) {
                AppUtils.setDefaultIconForLanguage(currentLanguage);
                if (WeltaViaApplication.getInstance() != null) {
                    WeltaViaApplication.getInstance().setCurrentChannel(currentLanguage);
                }
            }
        }
    }

    /**
     * Closes the Realm controller. Android calls onTerminate only in emulated processes, not on
     * production devices.
     */
    @Override
    public void onTerminate() {
        if (RealmController.getInstance() != null)
            RealmController.getInstance().close();
        super.onTerminate();
    }

    /**
     * Saves the response as the config JSON together with the current server URL; a later
     * loadConfig(false, null) reads it back.
     */
    public void saveUserProfile(String response) {
        ConfigCacheEntry configuration = new ConfigCacheEntry();
        configuration.setServerUrl(AppUrls.getPointingServerUrl());
        configuration.setConfigJson(response);
        RealmController.getInstance().setConfigData(configuration);
    }

    // set current selected channel ;
    public void setCurrentChannel(String language) {

        try {

            ConfigRequest cRequest = null;
            if (WeltaViaApplication.getInstance() != null)
                cRequest = WeltaViaApplication.getInstance().configRequest;
            if (cRequest == null) return;
            ArrayList<Channels> configChannels = cRequest.getChannels();
            for (int i = 0; i < configChannels.size(); i++) {
                if (configChannels.get(i).getLanguageName().equalsIgnoreCase(language)) {
                    WeltaViaApplication.getInstance().selectedChannel = configChannels.get(i);
                    return;
                }
            }
        } catch (Exception e) {
            Logger.logException(VolleyLog.TAG, "setCurrentChanel: ", e);
        }
    }

    /**
     * Null until updateHomeBannerAds first runs; after that it is always a map, possibly empty.
     */
    public HashMap<String, HomeBannerAdsModel> homeBannerAds = null;

    /**
     * Copies each ad of the selected channel into a new model stamped with System.nanoTime.
     * Entries are keyed by ad type, so when two ads share a type the later one replaces the
     * earlier one. With no channel or no ads the map is empty.
     */
    public void updateHomeBannerAds() {
        if(WeltaViaApplication.getInstance() != null && WeltaViaApplication.getInstance().selectedChannel != null)
        {
            ArrayList<HomeBannerAdsModel> bannerAdsModels = WeltaViaApplication.getInstance().selectedChannel.getSectionPageAds();
            if(bannerAdsModels != null && bannerAdsModels.size() > 0){
                homeBannerAds = new HashMap<>();
                for(HomeBannerAdsModel ads : bannerAdsModels){
                    HomeBannerAdsModel mbannerAdsModel = new HomeBannerAdsModel();
                    mbannerAdsModel.setAdsid(ads.getAdsid());
                    mbannerAdsModel.setAdsType(ads.getAdsType());
                    mbannerAdsModel.setShowAds(ads.isShowAds());
                    mbannerAdsModel.setAdsPosition(ads.getAdsPosition());
                    mbannerAdsModel.setAdsHeight(ads.getAdsHeight());
                    mbannerAdsModel.setAdsWidth(ads.getAdsWidth());
                    mbannerAdsModel.setFulid(ads.isFulid());
                    mbannerAdsModel.setShowAds(ads.isShowAds());
                    mbannerAdsModel.setNanoTime(System.nanoTime());
                    mbannerAdsModel.setSectionName(ads.getSectionName());
                    homeBannerAds.put(ads.getAdsType(),mbannerAdsModel);
                }
            }else{
                homeBannerAds = new HashMap<>();
            }
        }else{
            homeBannerAds = new HashMap<>();
        }
    }

    public enum ChannelType {WELTAVIA, ZEEBUSINESS, ZEEHINDUSTAN, ZEE24GHANTA, NONE}

    public Activity topActivity;

    public Activity currentActivity;

    public Activity resumedActivity;

    public int counter;



    /**
     * Stores the given activity in topActivity.
     */
    public void setTopActivity(BaseActivity activity) {
        topActivity = activity;
    }
}
