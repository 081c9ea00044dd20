/*
 * Runs the launch screen: it records how the app was entered, starts Remote Config, loads the
 * channel configuration from the server, checks the app version against it and then resolves any
 * Firebase Dynamic Link before starting the next screen. Control runs onCreate → processIntent →
 * requestConfig (or checkAppVersion directly) → onJsonResponse or onErrorResponse →
 * checkAppVersion → fetchDynamicLink → navigateNext, which starts the next activity and finishes
 * this one. Request code 50 asks for a last-modified timestamp and code 1 for the full config.
 * deepLinkReceived, set by processIntent, decides in onCreate whether the config is requested at
 * all. Meanwhile the layout shows either a static image with a progress bar or a bundled video,
 * depending on the channel type.
 */
package com.weltavia.hindinews.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.weltavia.hindinews.database.RealmController;
import com.weltavia.hindinews.favorites.PreferenceHelper;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.model.config.Android;
import com.weltavia.hindinews.model.config.Channels;
import com.weltavia.hindinews.utillity.AppUrls;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.utillity.Logger;
import com.weltavia.hindustan.R;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

public class Splash extends BaseActivity {

    /**
     * Assigned in initRemoteConfig, which must run before fetchRemoteConfig reads it.
     */
    private FirebaseRemoteConfig remoteConfig;
    /**
     * True when the launching intent carries a data URI; onCreate reads it right after
     * processIntent to decide whether to request the config.
     */
    private boolean deepLinkReceived = false;
    /**
     * Holds the URL from a resolved pending Dynamic Link; it stays null when the task yields no
     * link.
     */
    private String deepLinkUrl;
    /**
     * Kept as a field so the prepared listener can start playback on it.
     */
    private VideoView videoView;


    /**
     * Sends one App_Entry analytics event whose label separates notification, deep link and icon
     * launches. A launch counts as a notification only when the isComeForPush extra is true and a
     * data URI is present; for example, isComeForPush true with no data is logged as AppIcon.
     */
    private void processIntent() {
        if (getIntent() != null) {
            String currentChannel = PreferenceHelper.getStringPref("CURRENT_LANGUAGE", this);

            boolean isComeForPush = getIntent().getBooleanExtra("isComeForPush", false);
            String deepLinkingUrl = null;
            if (getIntent() != null && getIntent().getData() != null) {
                deepLinkingUrl = getIntent().getData().toString();
            }

            if (deepLinkingUrl != null) {
                deepLinkReceived = true;
            }

            if (isComeForPush && deepLinkingUrl != null) {
                trackEventLogged("App_Entry", currentChannel + "-Notification", deepLinkingUrl, 0L);
                WeltaViaApplication.isRefreshing = true;
            } else {
                if (deepLinkingUrl != null) {
                    trackEventLogged("App_Entry", "Deeplink", deepLinkingUrl, 0L);
                } else {
                    trackEventLogged("App_Entry", "AppIcon", "Load_SplashScreen", 0L);
                }
            }
        } else {
            trackEventLogged("App_Entry", "AppIcon", "Load_SplashScreen", 0L);
        }
    }

    /**
     * Both the success and the failure listener end in navigateNext, so the splash moves on
     * whichever way the task completes. A resolved link also stores isLogin true, which sends
     * navigateNext into its logged-in branch whenever a language is already stored.
     */
    private void fetchDynamicLink() {
        Task<com.google.firebase.dynamiclinks.PendingDynamicLinkData> link = FirebaseDynamicLinks.getInstance().getDynamicLink(this.getIntent());

        link.addOnSuccessListener((OnSuccessListener<com.google.firebase.dynamiclinks.PendingDynamicLinkData>) pendingDynamicLinkData -> {
            if (pendingDynamicLinkData != null && pendingDynamicLinkData.getLink() != null) {
                deepLinkUrl = pendingDynamicLinkData.getLink().toString();
                PreferenceHelper.putBooleanPref("isLogin", true, Splash.this);
            }
            // When no link was resolved this is null and navigateNext is told isUrl true, so it
            // may still use the intent's data URI.
            String openLink = deepLinkUrl;

            // On channels other than WELTAVIA the portal root link is dropped and isUrl is false.
            // navigateNext then neither opens it nor falls back to the intent's data URI.
            if (openLink != null && !WeltaViaApplication.currentChannel.equals(WeltaViaApplication.ChannelType.WELTAVIA) && openLink.equals("https://dailyportal.example/")) {
                openLink = null;
                navigateNext(openLink, false);
            } else {
                navigateNext(openLink, true);
            }
        });

        // A failed lookup passes no link but still allows the intent's data URI to be used for
        // routing.
        link.addOnFailureListener(e -> navigateNext(null, true));
    }

    /**
     * Chooses between a forced update, an optional update and carrying on by comparing the fixed
     * value 133 with codes from AppUrls.getAndroidConfig. Dialog texts come from string resources
     * unless the selected channel supplies non-empty ones. When no Android config exists, both
     * codes stay 0, so no dialog shows and the launch continues.
     */
    private void checkAppVersion() {
        String message = getString(R.string.unsupported_version);
        String updateMessage = getString(R.string.update_to_latest_version);
        Channels config = null;
        if (WeltaViaApplication.getInstance() != null) {
            config = WeltaViaApplication.getInstance().selectedChannel;
        }
        if (config != null && !TextUtils.isEmpty(config.getForceUpdateMessage())) {
            message = config.getForceUpdateMessage();
        }
        if (config != null && !TextUtils.isEmpty(config.getOptionalUpdateMessage())) {
            updateMessage = config.getOptionalUpdateMessage();
        }
        Android android = AppUrls.getAndroidConfig();
        int versionCode = 0;
        int minSupportVersionCode = 0;
        if (android != null) {
            versionCode = android.getVersionCode();
            minSupportVersionCode = android.getMinimumSupportedVersionCode();
        }

        // Forced case, e.g. minimum 140 > 133: the only button calls AppUtils.rateApp and closes
        // the splash, and no path from here reaches navigation.
        if (133 < minSupportVersionCode) {
            AppUtils.showDialog(this, getString(R.string.app_name), message,
                    getResources().getString(R.string.ok_text), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AppUtils.rateApp(Splash.this);
                            if (!isFinishing()) {
                                dialog.dismiss();
                                finish();
                            }
                        }
                    });
        } else if (133 < versionCode) {
            // When the activity is already finishing, neither the dialog nor any navigation
            // happens.
            if (!isFinishing()) {
                AppUtils.showConfirmDialog(this, getString(R.string.app_name), updateMessage,
                        R.string.ok_text, R.string.cancel_text, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AppUtils.rateApp(Splash.this);
                                if (!isFinishing()) {
                                    dialog.dismiss();
                                    finish();
                                }
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                fetchDynamicLink();
                                if (!isFinishing()) {
                                    dialog.dismiss();
                                }
                            }
                        }, Boolean.FALSE);
            }
        } else {
            // This channel type resolves the link at once; every other one waits 3000 ms on
            // mainHandler, keeping the splash on screen for that long.
            if (WeltaViaApplication.currentChannel.equals(WeltaViaApplication.ChannelType.ZEEHINDUSTAN)) {
                Log.e("tag", "===========================regional channel");
                fetchDynamicLink();

            } else {
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fetchDynamicLink();
                    }
                }, 3000);
            }
        }
    }

    private void fetchRemoteConfig() {
        // A cache expiry of 0 requests fresh values on this call despite the 3600 s minimum set in
        // initRemoteConfig. Values are activated only on success, and the activity-scoped listener
        // is removed when this activity stops.
        remoteConfig.fetch(0).addOnCompleteListener(Splash.this, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()) {
                    remoteConfig.activate();
                }
            }
        });
    }


    /**
     * Uses the timestamp request (code 50) when AppUrls supplies its URL, otherwise asks for the
     * full config directly (code 1). Both results arrive in onJsonResponse.
     */
    private void requestConfig() {
        Logger.log("Splash -->> && ", "onResponse: requestCode::1 -->> url -->> " + AppUrls.getPointingServerUrl());
        String url = AppUrls.getLastUpdatedUrl();
        if (url != null) {
            requestWithBusyFlag(url, 50, true);
        } else {
            requestWithBusyFlag(AppUrls.getPointingServerUrl(), 1, true);

        }
    }

    /**
     * Cuts from the last '#', e.g. "a/b#Hindi" → "a/b"; input without '#' is returned unchanged.
     */
    private String getUrlWithoutLanguage(String deepLinkingUrl) {

        if (deepLinkingUrl.contains("#")) {
            deepLinkingUrl = deepLinkingUrl.substring(0, deepLinkingUrl.lastIndexOf("#"));
        }
        return deepLinkingUrl;
    }

    /**
     * Takes the text after the last '#', e.g. "a/b#Tamil" → "Tamil", or "English" when there is
     * none. The result is not checked against any list.
     */
    private String getLanguageFromUrl(String deepLinkingUrl) {
        String openLink;

        if (deepLinkingUrl.contains("#")) {
            openLink = deepLinkingUrl.substring(deepLinkingUrl.lastIndexOf("#") + 1);
        } else {
            openLink = "English";
        }

        return openLink;
    }

    // Returns the language after the last '#' when it is a supported one, otherwise null.
    private String getValidLanguage(String deepLinkingUrl) {
        // Without a '#', openLink stays null, so the final return also yields null.
        String openLink = null;
        try {
            if (deepLinkingUrl.contains("#")) {
                openLink = deepLinkingUrl.substring(deepLinkingUrl.lastIndexOf("#") + 1);
                // Matching ignores case, but the suffix is returned as written, e.g. "hindi" stays
                // lowercase.
                if (openLink != null && (openLink.equalsIgnoreCase("English") || openLink.equalsIgnoreCase("Hindi") || openLink.equalsIgnoreCase("Tamil") || openLink.equalsIgnoreCase("Malayalam")
                        || openLink.equalsIgnoreCase("Telugu") || openLink.equalsIgnoreCase("Kannada"))) {
                    return openLink;
                }
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return openLink;
    }


    /**
     * A new view action is built on each call; onStart starts one and onStop ends another built
     * the same way.
     */
    private com.google.firebase.appindexing.Action getAppIndexAction() {
        return com.google.firebase.appindexing.builders.Actions.newView("DailyPortal", "https://dailyportal.example/");
    }

    // Opens the screen matching the deep link (or the home/channel screen), then closes the splash.
    private void navigateNext(final String deepLinkingUrl, boolean isUrl) {
        String selectedLanguage = null;
        Log.d("tag", "==================================deepLinkingUrl:1111" + deepLinkingUrl);

        String currentLanguage = PreferenceHelper.getStringPref("CURRENT_LANGUAGE", this);
        boolean isLogin = PreferenceHelper.getBooleanPref("isLogin", this);

        // The logged-in branch needs both the isLogin flag and a stored language; otherwise the
        // language must come from the link or the user is sent to channel selection.
        if (isLogin && currentLanguage != null) {
            String openLink = deepLinkingUrl;

            // For the three listed channel types, a link that is empty or not that channel's home
            // page is kept for routing, and a home-page link is dropped so home opens. Any other
            // channel type always ends with openLink null.
            if (((WeltaViaApplication.currentChannel.equals(WeltaViaApplication.ChannelType.WELTAVIA) && (TextUtils.isEmpty(deepLinkingUrl) || !AppUtils.isWeltaViaHome(deepLinkingUrl)))
                    || (WeltaViaApplication.currentChannel.equals(WeltaViaApplication.ChannelType.ZEEBUSINESS) && (TextUtils.isEmpty(deepLinkingUrl) || !AppUtils.isZeeBizHome(deepLinkingUrl)))
                    || ((WeltaViaApplication.currentChannel.equals(WeltaViaApplication.ChannelType.ZEEHINDUSTAN) && (TextUtils.isEmpty(deepLinkingUrl) || !AppUtils.isRegionalHomeUrl(deepLinkingUrl))))
            )) {
                // A non-empty link loses its '#language' suffix. An empty one falls back to the
                // intent's data URI only when isUrl is true, which is how fetchDynamicLink's
                // dropped root link avoids that fallback.
                if (!TextUtils.isEmpty(deepLinkingUrl)) {
                    openLink = getUrlWithoutLanguage(deepLinkingUrl);
                } else if (getIntent() != null && getIntent().getData() != null && isUrl) {
                    openLink = getIntent().getData().toString();
                } else {
                    openLink = null;
                }
            } else {
                openLink = null;
            }

            Log.d("tag", "==================================deepLinkingUrl:" + openLink);
            if (openLink != null) {
                // Live TV is checked before id parsing, so such links never reach the article or
                // video screens.
                if (openLink.toLowerCase().contains("/live-tv") && AppUrls.isLiveTv()) {
                    openLiveTv(false, "", "", "");
                } else {
                    String newsId = AppUtils.getIdFromUrl(openLink, this);
                    String newsType = AppUtils.getNewsTypeFromUrl(openLink, this);
                    // A link yielding both an id and a type opens a native screen: video,
                    // photogallery, or an article for any other type. Without both, it opens in a
                    // web view.
                    if (newsId != null && newsType != null) {
                        if (newsType.equalsIgnoreCase("video")) {
                            // The video screen gets a one-item list holding an empty model at
                            // position 0; the real item is identified by newsId and the link.
                            CommonNewsModel model = new CommonNewsModel();
                            ArrayList<CommonNewsModel> list = new ArrayList<>();
                            list.add(model);
                            openVideoDetailWithLinks(this, "deeplink", list, 0,
                                    "", "refferOrigin", "reffereMedium", 0,
                                    newsId, openLink);
                        } else if (newsType.equalsIgnoreCase("photogallery")) {
                            openDeeplinkPhotos(newsId, openLink);
                        } else {
                            openDeeplinkArticle(newsId, openLink);
                        }
                    } else {
                        openWebViewFrom(this, openLink, "deeplinking", false, "deeplink");
                    }
                }
            } else {
                // openLink is null here, so home gets null unless the intent carries a
                // "deeplinking" extra.
                String notificationUrl = openLink;
                if (getIntent() != null && getIntent().getStringExtra("deeplinking") != null) {
                    notificationUrl = getIntent().getStringExtra("deeplinking");
                }
                openHome(this, notificationUrl, false);

            }

        } else {
            /*this is open when there is comming a deeplink*/
            if (!TextUtils.isEmpty(deepLinkingUrl)) {
                if (WeltaViaApplication.currentChannel.equals(WeltaViaApplication.ChannelType.WELTAVIA)) {
                    // For WELTAVIA the language always comes from AppUtils, and home opens with
                    // the full, unstripped link.
                    selectedLanguage = AppUtils.getLanguageFromUrl(deepLinkingUrl);
                    openHomeScreen(selectedLanguage, deepLinkingUrl, false);
                } else if (WeltaViaApplication.currentChannel.equals(WeltaViaApplication.ChannelType.ZEEBUSINESS)) {
                    // The channel's own parser is tried first. On null, a '#language' suffix
                    // checked by getValidLanguage opens home with the stripped URL, e.g.
                    // "x#Telugu" → Telugu with "x", while "x#French" or no suffix goes to channel
                    // selection.
                    selectedLanguage = AppUtils.getLanguageFromZeeBizUrl(deepLinkingUrl);
                    if (selectedLanguage != null) {
                        openHomeScreen(selectedLanguage, deepLinkingUrl, false);
                    } else {
                        String url = getUrlWithoutLanguage(deepLinkingUrl);
                        selectedLanguage = getValidLanguage(deepLinkingUrl);
                        if (selectedLanguage == null) {
                            openSelectChannel(this);
                        } else {
                            openHomeScreen(selectedLanguage, url, true);
                        }

                    }
                } else if (WeltaViaApplication.currentChannel.equals(WeltaViaApplication.ChannelType.ZEEHINDUSTAN)) {
                    selectedLanguage = AppUtils.getLanguageFromRegionalUrl(deepLinkingUrl);
                    if (selectedLanguage != null) {
                        openHomeScreen(selectedLanguage, deepLinkingUrl, false);
                    } else {
                        String url = getUrlWithoutLanguage(deepLinkingUrl);
                        selectedLanguage = getValidLanguage(deepLinkingUrl);
                        if (selectedLanguage == null) {
                            openSelectChannel(this);
                        } else {
                            openHomeScreen(selectedLanguage, url, true);
                        }
                    }
                } else {
                    // Other channel types save any '#' suffix as CURRENT_LANGUAGE and current
                    // channel without checking it, e.g. "x#Marathi" stores "Marathi"; without '#',
                    // home opens with an empty URL.
                    String url = "";
                    if (deepLinkingUrl.contains("#")) {
                        selectedLanguage = getLanguageFromUrl(deepLinkingUrl);
                        PreferenceHelper.putTextPref("CURRENT_LANGUAGE", selectedLanguage, this);

                        if (WeltaViaApplication.getInstance() != null) {
                            WeltaViaApplication.getInstance().setCurrentChannel(selectedLanguage);
                        }
                        url = getUrlWithoutLanguage(deepLinkingUrl);
                    }
                    openHome(this, url, true);
                }
            } else {
                // No link and not logged in: allnotification is set, then one channel type opens
                // home in Bengali and every other goes to channel selection.
                PreferenceHelper.putBooleanPref("allnotification", true, Splash.this);
                if (WeltaViaApplication.currentChannel.equals(WeltaViaApplication.ChannelType.ZEE24GHANTA)) {
                    openHomeScreen("Bengali", deepLinkingUrl, false);
                }
                else {
                    openSelectChannel(this);
                }
            }
        }
        // Runs after whichever screen was started, so Back from that screen does not return to the
        // splash.
        finish();
    }

    /**
     * The 3600 s minimum is applied asynchronously, and the fetch starts straight away.
     */
    private void initRemoteConfig() {
        remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
        settingsBuilder.setMinimumFetchIntervalInSeconds(3600);
        remoteConfig.setConfigSettingsAsync(settingsBuilder.build());
        fetchRemoteConfig();
    }

    @Override
    public boolean onJsonResponse(int requestCode, String url, JSONObject response) {
        // Full config: it is stored through saveUserProfile and loadConfig before the version
        // check reads selectedChannel and the Android config.
        if (requestCode == 1 && response != null) {
            Logger.log("Splash -->> && ", "======================splash onResponse: CONFIG_REQUEST::" + requestCode + " -->> url -->> " + url);
            if (WeltaViaApplication.getInstance() != null) {
                WeltaViaApplication.getInstance().saveUserProfile(response.toString());
                WeltaViaApplication.getInstance().loadConfig(true, response.toString());
            }
            checkAppVersion();

        } else if (requestCode == 50) {
            if (response != null) {
                JSONObject timeStampResponse = response.optJSONObject("lastModifiedTime");
                String lastUpdateTime = "";
                if (timeStampResponse != null) {
                    lastUpdateTime = timeStampResponse.optString("modifiedON");
                    // With no usable comparison, the server value is stored as it is, even when
                    // empty, and the full config is then requested.
                    if (lastUpdateTime.equals("") || PreferenceHelper.getStringPref("LASTUPDATE", this) == null) {
                        Log.e("lastupdate", "time not saved");
                        PreferenceHelper.putTextPref("LASTUPDATE", lastUpdateTime, Splash.this);
                    } else {
                        Date newDate = AppUtils.parseDate(lastUpdateTime);
                        Date savedDate = AppUtils.parseDate(PreferenceHelper.getStringPref("LASTUPDATE", this));
                        // Equal times change nothing; a newer server time replaces the stored one.
                        // Both cases fall through to the code-1 request.
                        if (newDate.compareTo(savedDate) == 0) {
                            Log.e("lastupdate", "both the dates are same");
                        } else if (newDate.compareTo(savedDate) > 0) {
                            Log.e("lastupdate", "response time is more than saved time");
                            PreferenceHelper.putTextPref("LASTUPDATE", lastUpdateTime, Splash.this);
                        } else {
                            // A server time older than the stored one skips the config request and
                            // checks the version against the config already held.
                            checkAppVersion();
                            return true;
                        }
                    }

                }
            }
            // Also reached for a null response or a missing lastModifiedTime object, so every
            // code-50 result except an older timestamp leads to a full config request.
            requestWithBusyFlag(AppUrls.getPointingServerUrl(), 1, true);
        }
        return true;
    }

    @Override
    public void onErrorResponse(int requestCode, String url, com.android.volley.VolleyError error) {
        // Any failed request, code 50 or 1, falls back to loadConfig with no JSON and still runs
        // the version check, so the launch is never left waiting.
        super.onErrorResponse(requestCode, url, error);
        Logger.log("Splash -->> && ", "onErrorResponse: error.getMessage() :: " + error.getMessage());
        if (WeltaViaApplication.getInstance() != null) {
            WeltaViaApplication.getInstance().loadConfig(true, null);
        }
        checkAppVersion();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A launcher start into a task that already holds other activities finishes this instance
        // at once, leaving the task's existing screens in front.
        if (!isTaskRoot()
                && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
                && getIntent().getAction() != null
                && getIntent().getAction().equals(Intent.ACTION_MAIN)) {

            finish();
            return;
        }
        setContentView(R.layout.splash);
        loadInterstitialConfig();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initRemoteConfig();

        // Only a fresh start tracks entry and starts the config or navigation chain; a recreated
        // instance repeats none of it.
        if (savedInstanceState == null) {
            processIntent();
            trackScreenView(AppUtils.buildEventLabel("Splash", "", ""));
            // Offline starts skip the config request, and so do deep-link launches once a config
            // is stored.
            if (AppUtils.isNetworkConnected(this) && (!deepLinkReceived || RealmController.getInstance().getConfigData() == null)) {
                requestConfig();
            } else {
                checkAppVersion();
            }
        }

        try {
            ImageView imageView = (ImageView) findViewById(R.id.splashGifImageView);
            videoView = (VideoView) findViewById(R.id.splashGifVideoView);
            // These three channel types show the static image with a visible progress bar; every
            // other one plays a bundled video addressed by a numeric resource id in an
            // android.resource URI.
            if (WeltaViaApplication.currentChannel.equals(WeltaViaApplication.ChannelType.ZEEBUSINESS) || WeltaViaApplication.currentChannel.equals(WeltaViaApplication.ChannelType.ZEEHINDUSTAN) || WeltaViaApplication.currentChannel.equals(WeltaViaApplication.ChannelType.ZEE24GHANTA)) {
                ((ProgressBar) findViewById(R.id.progress_bar)).setVisibility(View.VISIBLE);
                videoView.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
                videoView.setVisibility(View.VISIBLE);
                Uri video = Uri.parse("android.resource://" + this.getPackageName() + "/2131820547");
                videoView.setVideoURI(video);
                videoView.requestFocus();
                // Places the video surface above the window so it is not hidden behind the layout.
                videoView.setZOrderOnTop(true);
                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
                        mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                            @Override
                            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                                // The placeholder is hidden only once the first video frame
                                // renders, so no blank surface shows before playback; returning
                                // true marks the event as handled.
                                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                                    FrameLayout holder = (FrameLayout) findViewById(R.id.videoPlaceHolder);
                                    holder.setVisibility(View.GONE);
                                    return true;
                                }
                                return false;
                            }
                        });

                        videoView.start();


                    }

                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("Splash -->> && ", "onDestroy");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("Splash -->> && ", "Onresume");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d("Splash -->> && ", "onstart");
        // Paired with the end call in onStop, so App Indexing records the view for as long as the
        // splash is visible.
        com.google.firebase.appindexing.FirebaseUserActions.getInstance(this).start(getAppIndexAction());

    }

    @Override
    public void onStop() {
        com.google.firebase.appindexing.FirebaseUserActions.getInstance(this).end(getAppIndexAction());
        super.onStop();
    }

}
