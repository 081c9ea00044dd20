/*
 * Exposes the app's remotely controlled settings as typed static getters over the
 * FirebaseRemoteConfig singleton. Each getter reads its key at call time, so the value reflects
 * what is active in remote config at that moment. When a key has no active value, the getter falls
 * back to the defaults registered by initRemoteConfig. Firebase must be initialised, through
 * initFirebaseApp or initRemoteConfig, before any getter runs. No values are fetched, activated or
 * cached in this class.
 */
package com.weltavia.hindinews.utillity;

import android.app.Application;
import android.util.Log;

import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.weltavia.hindustan.R;

public class RemoteConfigFlags {


    /**
     * Key names as stored in remote config. Each must match the key in the remote template and in
     * R.xml.remote_configuration_default, or its getter silently falls back to the library
     * default.
     */
    private final static String BSE_URL = "bseUrl";
    private final static String S3_ACCESS_KEY = "s3AccessKey";
    private final static String S3_BUCKET_VIDEO_UPLOAD = "s3BucketVideoUpload";
    private final static String S3_SECRET_KEY = "s3SecretKey";
    private final static String S3_ENDPOINT = "s3VideoUploadEndPoint";
    private final static String REACH_TRACKER_ID = "reachTrackerID";
    private final static String NSE_URL = "nseUrl";
    private final static String INTERSTITIAL_ADS = "interstitialAds";
    private final static String IS_ARTICLE_S3_API_ON_HINDI = "isArticleS3ApiOnHindi";
    private final static String IS_ARTICLE_S3_API_ON_TELUGU = "isArticleS3ApiOnTelugu";
    private final static String IS_ARTICLE_S3_API_ON_ENGLISH = "isArticleS3ApiOnEnglish";
    private final static String IS_ARTICLE_S3_API_ON_KANNADA = "isArticleS3ApiOnKannada";
    private final static String IS_ARTICLE_S3_API_ON_TAMIL = "isArticleS3ApiOnTamil";
    private final static String IS_ARTICLE_S3_API_ON_MALAYALAM = "isArticleS3ApiOnMalayalam";
    private final static String IS_HOME_S3_API_ON_HINDI = "isHomeS3ApiOnHindi";
    private final static String IS_HOME_S3_API_ON_TELUGU = "isHomeS3ApiOnTelugu";
    private final static String IS_HOME_S3_API_ON_ENGLISH = "isHomeS3ApiOnEnglish";
    private final static String IS_HOME_S3_API_ON_KANNADA = "isHomeS3ApiOnKannada";
    private final static String IS_HOME_S3_API_ON_TAMIL = "isHomeS3ApiOnTamil";
    private final static String IS_HOME_S3_API_ON_MALAYALAM = "isHomeS3ApiOnMalayalam";
    private final static String VIDEO_UPLOAD_API_URL = "videoUploadApiUrl";
    private final static String VIDEO_UPLOAD_PUBLIC_URL = "videoUploadPublicUrl";
    private final static String IS_PUBMATIC_ENABLED = "isPubmaticEnabled";
    private final static String PUBMATIC_PROFILE_ID = "pubmaticProfileId";
    private final static String PUBMATIC_PUBLISHER_ID = "pubmaticPublisherId";
    private final static String AUTOSTART_ENABLED = "isAutostartEnabled";
    private final static String ARTICLE_DETAIL_CACHE = "articleDetailCache";
    private final static String LISTING_SESSION_CACHE = "listingSessionCacheTime";
    private final static String IN_HOME_APP_UPDATE = "inappupdateTimeInterval";

    private final static String HOME_LISTING_SESSION_CACHE = "homeListingSessionCacheTimeSec"; //in seconds
    private final static String NEW_SECTION_CACHE = "newSectionCacheTime";
    private final static String CUSTOM_FLOATING_BUTTON =  "customFloatingButton";
    /**
     * These two key names are public, unlike the rest, so other code can refer to them directly.
     */
    public final static String YOUBORA_ACCOUNT_CODE = "youboraAccountCode";
    public final static String SHOW_HIDE_FB_COMMENT = "show_hide_fb_comment";
    private final static String ENABLE_BRIEF_PAGER = "isBriefPagerEnabled";
    private final static String RATE_US = "rating_counter";
    private final static String IS_NEW_LAYOUT = "isRatingBarEnabled";
    private final static String TICKER_SWITCH = "isTickerEnabled";
    private final static String HOME_ORDER = "isHomeOrderNew";
    private final static String IPL_SWITCH = "isIplSwitchOn";
    private final static String HOME_IPL_CARD_SWITCH = "isHomePageIplCardEnable";
    private final static String IPL_CARD_UPDATE_FREQUENCY = "iplCardUpdateTime";
    private final static String IS_NEW_VIDEO_CATEGORY = "isNewVideoCategoryPage";
    private final static String IS_NEW_VIDEO_DETAILS_PAGE = "isNewVideoDetailsPage";

    /**
     * Boolean getters return false when the key has neither a remote nor a default value.
     */
    public static boolean isAutostartEnabled() {
        return FirebaseRemoteConfig.getInstance().getBoolean(AUTOSTART_ENABLED);
    }

    /**
     * Home and article flags exist per language as separate keys and are read independently, so
     * switching one does not affect the other.
     */
    public static boolean isHomeS3ApiOnMalayalam() {
        return FirebaseRemoteConfig.getInstance().getBoolean(IS_HOME_S3_API_ON_MALAYALAM);
    }

    public static boolean isArticleS3ApiOnMalayalam() {
        return FirebaseRemoteConfig.getInstance().getBoolean(IS_ARTICLE_S3_API_ON_MALAYALAM);
    }

    public static boolean isArticleS3ApiOnTelugu() {
        return FirebaseRemoteConfig.getInstance().getBoolean(IS_ARTICLE_S3_API_ON_TELUGU);
    }

    public static boolean isArticleS3ApiOnTamil() {
        return FirebaseRemoteConfig.getInstance().getBoolean(IS_ARTICLE_S3_API_ON_TAMIL);
    }

    public static boolean isHomeS3ApiOnTamil() {
        return FirebaseRemoteConfig.getInstance().getBoolean(IS_HOME_S3_API_ON_TAMIL);
    }

    public static boolean isArticleS3ApiOnKannada() {
        return FirebaseRemoteConfig.getInstance().getBoolean(IS_ARTICLE_S3_API_ON_KANNADA);
    }

    public static boolean isHomeS3ApiOnKannada() {
        return FirebaseRemoteConfig.getInstance().getBoolean(IS_HOME_S3_API_ON_KANNADA);
    }

    public static boolean isHomeS3ApiOnTelugu() {
        return FirebaseRemoteConfig.getInstance().getBoolean(IS_HOME_S3_API_ON_TELUGU);
    }

    public static boolean isHomeS3ApiOnEnglish() {
        return FirebaseRemoteConfig.getInstance().getBoolean(IS_HOME_S3_API_ON_ENGLISH);
    }

    public static boolean isArticleS3ApiOnEnglish() {
        return FirebaseRemoteConfig.getInstance().getBoolean(IS_ARTICLE_S3_API_ON_ENGLISH);
    }

    public static boolean isArticleS3ApiOnHindi() {
        return FirebaseRemoteConfig.getInstance().getBoolean(IS_ARTICLE_S3_API_ON_HINDI);
    }

    public static boolean isHomeS3ApiOnHindi() {
        return FirebaseRemoteConfig.getInstance().getBoolean(IS_HOME_S3_API_ON_HINDI);
    }

    /**
     * Any exception from initialization is logged and not rethrown, so the caller gets no signal
     * that it failed.
     */
    public static void initFirebaseApp(Application zeeApplication) {
        try {
            FirebaseApp.initializeApp(zeeApplication);
        } catch (Exception e) {
            Log.d("ZeeFireBaseUtils",
                    "exception FirebaseApp.initializeApp(zeeApplication)");
        }
    }

    /**
     * Defaults are registered only if initializeApp returns without throwing, since both calls
     * share one try. setDefaultsAsync finishes in the background, so a getter that runs straight
     * afterwards may not see the bundled values yet.
     */
    public static void initRemoteConfig(Application zeeApplication) {
        try {
            FirebaseApp.initializeApp(zeeApplication);
            FirebaseRemoteConfig.getInstance()
                    .setDefaultsAsync(R.xml.remote_configuration_default);
        } catch (Exception e) {
            Log.d("ZeeFireBaseUtils", "exception FirebaseApp.initializeApp(zeeApplication)");
        }
    }

    public static String getBseUrl() {
        return FirebaseRemoteConfig.getInstance().getString(BSE_URL);
    }

    public static String getS3BucketVideoUpload() {
        return FirebaseRemoteConfig.getInstance().getString(S3_BUCKET_VIDEO_UPLOAD);
    }

    public static String getS3VideoUploadEndPoint() {
        return FirebaseRemoteConfig.getInstance().getString(S3_ENDPOINT);
    }

    public static String getS3AccessKey() {
        return FirebaseRemoteConfig.getInstance().getString(S3_ACCESS_KEY);
    }

    public static String getS3SecretKey() {
        return FirebaseRemoteConfig.getInstance().getString(S3_SECRET_KEY);
    }

    public static String getReachTrackerId() {
        return FirebaseRemoteConfig.getInstance().getString(REACH_TRACKER_ID);
    }

    public static String getInterstitialAds() {
        return FirebaseRemoteConfig.getInstance().getString(INTERSTITIAL_ADS);
    }

    public static String getNseUrl() {
        return FirebaseRemoteConfig.getInstance().getString(NSE_URL);
    }

    public static String getVideoUploadApiUrl() {
        return FirebaseRemoteConfig.getInstance().getString(VIDEO_UPLOAD_API_URL);
    }

    /**
     * Logs the raw string form before returning the boolean form of the same key, so the value is
     * read from remote config twice.
     */
    public static boolean isPubmaticEnabled() {
        Log.d("tag", "=========================IS_PUBMATIC_ENABLED:" + FirebaseRemoteConfig.getInstance().getString(IS_PUBMATIC_ENABLED));
        return FirebaseRemoteConfig.getInstance().getBoolean(IS_PUBMATIC_ENABLED);
    }

    /**
     * Like the other PubMatic getters, logs the raw string value on each call before returning it.
     */
    public static long getPubmaticProfileId() {
        Log.d("tag", "=========================PUBMATIC_PROFILE_ID:" + FirebaseRemoteConfig.getInstance().getString(PUBMATIC_PROFILE_ID));
        return FirebaseRemoteConfig.getInstance().getLong(PUBMATIC_PROFILE_ID);
    }

    public static String getPubmaticPublisherId() {
        Log.d("tag", "=========================PUBMATIC_PUBLISHER_ID:" + FirebaseRemoteConfig.getInstance().getString(PUBMATIC_PUBLISHER_ID));
        return FirebaseRemoteConfig.getInstance().getString(PUBMATIC_PUBLISHER_ID);
    }

    /**
     * The long value is narrowed by an int cast, so a remote value above Integer.MAX_VALUE wraps
     * around; for example, 2147483648 becomes -2147483648. The other int getters below use the
     * same cast.
     */
    public static int getArticleCacheTime() {
        return (int) FirebaseRemoteConfig.getInstance().getLong(ARTICLE_DETAIL_CACHE);
    }

    public static int getListingSessionCacheTime() {
        return (int) FirebaseRemoteConfig.getInstance().getLong(LISTING_SESSION_CACHE);
    }

    public static int getHomeListingCacheTimeSec() {
        return (int) FirebaseRemoteConfig.getInstance().getLong(HOME_LISTING_SESSION_CACHE);
    }

    public static int getNewSectionCacheTime() {
        return (int) FirebaseRemoteConfig.getInstance().getLong(NEW_SECTION_CACHE);
    }

    public static String getVideoUploadPublicUrl() {
        return FirebaseRemoteConfig.getInstance().getString(VIDEO_UPLOAD_PUBLIC_URL);
    }

    public static String getCustomFloatingButton() {

        return FirebaseRemoteConfig.getInstance().getString(CUSTOM_FLOATING_BUTTON);
    }

    public static String getYouboraAccountCode() {
        return FirebaseRemoteConfig.getInstance().getString(YOUBORA_ACCOUNT_CODE);
    }

    /**
     * Unlike the cache times, this interval is returned as a long with no narrowing.
     */
    public static long getInappUpdateTimeInterval() {
        return FirebaseRemoteConfig.getInstance().getLong(IN_HOME_APP_UPDATE);
    }


    /**
     * Prints the flag to standard output on every call, then reads the key again for the return
     * value.
     */
    public static boolean isFbCommentShown() {
        System.out.println("----------------->>>>" + FirebaseRemoteConfig.getInstance().getBoolean(SHOW_HIDE_FB_COMMENT));
        return FirebaseRemoteConfig.getInstance().getBoolean(SHOW_HIDE_FB_COMMENT);
    }

    public static boolean isBriefPagerEnabled() {
        return FirebaseRemoteConfig.getInstance().getBoolean(ENABLE_BRIEF_PAGER);
    }

    public static boolean isRatingBarEnabled() {
        return FirebaseRemoteConfig.getInstance().getBoolean(IS_NEW_LAYOUT);
    }

    /**
     * Narrowed to int in the same way as the cache-time getters.
     */
    public static int getRatingCounter() {
        return (int) FirebaseRemoteConfig.getInstance().getLong(RATE_US);
    }



    public static boolean isTickerEnabled(){
        return FirebaseRemoteConfig.getInstance().getBoolean(TICKER_SWITCH);
    }

    public static boolean isHomeOrderNew(){
        return FirebaseRemoteConfig.getInstance().getBoolean(HOME_ORDER);
    }
    /**
     * MenuItemsBuilder reads this flag while building the settings rows, so a change shows only
     * after the menu is rebuilt.
     */
    public static boolean isIplSwitchOn() {
        return FirebaseRemoteConfig.getInstance().getBoolean(IPL_SWITCH);
    }
    public static boolean isHomePageIplCardEnabled() {
        return FirebaseRemoteConfig.getInstance().getBoolean(HOME_IPL_CARD_SWITCH);
    }

    public static int getIplCardUpdateTime() {
        return (int) FirebaseRemoteConfig.getInstance().getLong(IPL_CARD_UPDATE_FREQUENCY);
    }
    public static boolean isNewVideoCategoryPage() {
        return FirebaseRemoteConfig.getInstance().getBoolean(IS_NEW_VIDEO_CATEGORY);
    }
    public static boolean isNewVideoDetailsPage() {
        return FirebaseRemoteConfig.getInstance().getBoolean(IS_NEW_VIDEO_DETAILS_PAGE);
    }

}
