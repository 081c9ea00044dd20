/*
 * Hosts full-screen playback of a list of video items passed in the launching intent, with
 * optional banner ads above, below and in landscape. onCreate reads the intent, registers a
 * network listener and creates the three AdViews. It then either calls setupPlayerAndAds directly
 * or, when config is not loaded yet, registers it as the ConfigLoader callback. setupPlayerAndAds
 * builds the VodPlayer and attaches each ad slot the channel config enables. Later lifecycle
 * callbacks pause, resume or release that player and show or hide the ad containers on orientation
 * and picture-in-picture changes. The player and the picture-in-picture flag are static, so every
 * instance of the activity shares them.
 */
package com.evvolin.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.evvolin.screen_handler.ScreenStateReceiver;

import media.sdk.config.AppConfig;
import app.live.model.Channel;
import sdk.player.model.VideoItem;
import media.sdk.network.NetworkMonitor;
import media.sdk.network.listener.NetworkListener;
import media.sdk.player.R;
import sdk.player.core.pip.PipModeLauncher;
import app.audio.player.ConfigLoader;
import app.audio.player.VodPlayer;

import java.util.ArrayList;

public class VODFullScreenActivity extends FragmentActivity {
    private static final String TAG = VODFullScreenActivity.class.getSimpleName() + "PD--";
    private ProgressBar progressBar;
    private TextView networkText;
    private NetworkListener networkListener;
    /**
     * Static, so it outlives a single activity instance. onBackPressed, onDestroy and the delayed
     * onStop check can each release it and set it back to null, and every use is guarded by a null
     * check.
     */
    private static VodPlayer playerController = null;
    private String channelName;
    private String packageName;
    /**
     * Set true when setupPlayerAndAds runs. After that the network listener no longer changes the
     * offline label.
     */
    private boolean playbackStarted;

    private ArrayList<VideoItem> vodList;
    private PlayerView playerView;

    /**
     * True while the player is in landscape. A back press then closes the fullscreen dialog
     * instead of leaving the activity.
     */
    private boolean inLandscape = false;
    /**
     * Static flag set on entering picture-in-picture. While it is set, onConfigurationChanged
     * leaves the ads alone. onResume clears it instead of resuming, and the delayed onStop check
     * uses it to decide whether to release the player.
     */
    private static boolean inPictureInPicture = false;

    private RelativeLayout adViewBottom;
    private RelativeLayout adViewTop;
    private RelativeLayout adViewLandscape;
    private AdView adTopView;
    private AdView adBottomView;
    private AdView adLandscapeView;

    /**
     * Converts the display width from pixels to dp for the adaptive banner. For example, 1080 px
     * at density 2.75 gives (int) 392.7 = 392 dp. The size is read at call time, so it follows the
     * current orientation.
     */
    private AdSize createAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);
        // Use the screen width in dp as the ad width.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Any exception from the lookup is printed and becomes null, so callers treat a failed lookup
     * the same as an unknown channel.
     */
    private Channel getChannelConfig(String channelName) {
        try {
            return AppConfig.channels.get(channelName);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Sticky immersive flags hide the status bar in landscape. exitImmersiveMode sets only the
     * layout-stable flag, which clears these again.
     */
    private void enterImmersiveMode() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );
    }

    /**
     * The three load methods differ only in the AdView they fill. Each needs the unit id already
     * set on that view, as setupPlayerAndAds does before calling it.
     */
    private void loadBottomAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = createAdSize();
        // Set the adaptive ad size on the ad view.
        adBottomView.setAdSize(adSize);
        // Start loading the ad in the background.
        adBottomView.loadAd(adRequest);
    }

    private void loadLandscapeAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = createAdSize();
        // Set the adaptive ad size on the ad view.
        adLandscapeView.setAdSize(adSize);
        // Start loading the ad in the background.
        adLandscapeView.loadAd(adRequest);
    }

    private void loadTopAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = createAdSize();
        // Set the adaptive ad size on the ad view.
        adTopView.setAdSize(adSize);
        // Start loading the ad in the background.
        adTopView.loadAd(adRequest);
    }

    /**
     * Runs once config is available, either from onCreate or as the ConfigLoader callback. It
     * marks playback as started, refreshes the network monitor and builds the player only when the
     * intent carried a list. It then attaches each ad slot whose config flag is on and whose unit
     * id is non-null and non-empty.
     */
    private void setupPlayerAndAds() {
        playbackStarted = true;

        NetworkMonitor.getInstance(this).refresh();

        // With no list in the intent, playerController is not replaced here.
        if (vodList != null) {
            playerController = new VodPlayer(VODFullScreenActivity.this, channelName, (PlayerView) playerView, vodList);
        }

        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }

        // Each condition below repeats the channel lookup. A null channel skips all ad setup,
        // including MobileAds initialization.
        if (getChannelConfig(channelName) != null) {
            MobileAds.initialize(this);

            if (getChannelConfig(channelName).hasTopAd() && getChannelConfig(channelName).getTopAdUnitId() != null && !getChannelConfig(channelName).getTopAdUnitId().isEmpty()) {
                adTopView.setAdUnitId(getChannelConfig(channelName).getTopAdUnitId());
                adViewTop.addView(adTopView);
                loadTopAd();
                if (playerController != null) playerController.setAdLayout(adViewTop);
            }

            if (getChannelConfig(channelName).hasBottomAd() && getChannelConfig(channelName).getBottomAdUnitId() != null && !getChannelConfig(channelName).getBottomAdUnitId().isEmpty()) {
                adBottomView.setAdUnitId(getChannelConfig(channelName).getBottomAdUnitId());
                adViewBottom.addView(adBottomView);
                loadBottomAd();
                // The bottom container is handed to the player as its landscape layout.
                if (playerController != null) playerController.setLandscapeLayout(adViewBottom);
            }

            if (getChannelConfig(channelName).hasLandscapeAd() && getChannelConfig(channelName).getLandscapeAdUnitId() != null && !getChannelConfig(channelName).getLandscapeAdUnitId().isEmpty()) {

                adLandscapeView.setAdUnitId(getChannelConfig(channelName).getLandscapeAdUnitId());
                adViewLandscape.addView(adLandscapeView);
                loadLandscapeAd();
                // The landscape banner starts hidden. onConfigurationChanged shows it only after a
                // turn to landscape.
                adViewLandscape.setVisibility(View.GONE);
                if (playerController != null) playerController.setFullscreenLayout(adViewLandscape);

            }

        }
    }

    private void exitImmersiveMode() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        );
    }

    /**
     * In landscape the first back press only closes the fullscreen dialog. Otherwise it sets the
     * exit flag in AppConfig, releases the shared player and finishes the task.
     */
    @Override
    public void onBackPressed() {
        Log.d(TAG, "onBackPressed");
        if (inLandscape) {
            if (playerController != null) {
                playerController.closeFullscreenDialog(this, playerView, playerView.getOverlayFrameLayout());
            }
            inLandscape = false;
        } else {
            AppConfig.exitRequested = true;
            if (playerController != null) {
                playerController.release();
                playerController = null;
            }

            // finishAndRemoveTask needs API 21. Older devices rely on super.onBackPressed alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                finishAndRemoveTask();
            }

            NetworkMonitor.getInstance(this).refresh();

            super.onBackPressed();
        }
    }

    /**
     * Does nothing while in picture-in-picture. Landscape goes immersive, hides the top and bottom
     * banners and shows the landscape banner only if the channel enables it with a non-empty unit
     * id. Portrait reverses this, showing the top and bottom banners under the same per-slot
     * checks.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && !inPictureInPicture) {
            inLandscape = true;
            enterImmersiveMode();

            if (adViewLandscape != null && getChannelConfig(channelName) != null && getChannelConfig(channelName).hasLandscapeAd() && getChannelConfig(channelName).getLandscapeAdUnitId() != null && !getChannelConfig(channelName).getLandscapeAdUnitId().isEmpty()) {
                adViewLandscape.setVisibility(View.VISIBLE);
            }
            else {
                if (adViewLandscape != null) {
                    adViewLandscape.setVisibility(View.GONE);
                }
            }
            if (null != adViewBottom){
                adViewBottom.setVisibility(View.GONE);
            }
            if (null != adViewTop){
                adViewTop.setVisibility(View.GONE);
            }
        }
        else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT && !inPictureInPicture) {
            exitImmersiveMode();
            inLandscape = false;

            if (adViewLandscape != null) {
                adViewLandscape.setVisibility(View.GONE);
            }

            if (adViewBottom != null && getChannelConfig(channelName) != null && getChannelConfig(channelName).hasBottomAd() && getChannelConfig(channelName).getBottomAdUnitId() != null && !getChannelConfig(channelName).getBottomAdUnitId().isEmpty()) {
                adViewBottom.setVisibility(View.VISIBLE);
            }

            if (adViewTop != null && getChannelConfig(channelName) != null && getChannelConfig(channelName).hasTopAd() && getChannelConfig(channelName).getTopAdUnitId() != null && !getChannelConfig(channelName).getTopAdUnitId().isEmpty()) {
                adViewTop.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * vodList stays null if the intent has no such extra. In that case setupPlayerAndAds creates
     * no player.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vodfull_screen);
        Intent intent = getIntent();
        channelName = intent.getStringExtra("channelName");
        packageName = intent.getStringExtra("packageName");

        vodList = intent.getParcelableArrayListExtra("vodList");

        playerView  = findViewById(R.id.vod_player_view_fullscreen);

        progressBar = findViewById(R.id.progressBarVODFullScreen);
        progressBar.getIndeterminateDrawable().setColorFilter(0xff808080, PorterDuff.Mode.MULTIPLY);
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        // network
        networkText = findViewById(R.id.textViewVODNetwork);

        // Only toggles the offline label, and only until playback has started.
        networkListener = new NetworkListener() {
            @Override
            public void onNetworkChanged(final int newState, boolean online, boolean speedChanged) {
                if (!playbackStarted) {
                    networkText.setVisibility(online ? View.GONE : View.VISIBLE);
                }
            }
        };
        NetworkMonitor.getInstance(VODFullScreenActivity.this).addListener(networkListener);

        //mobile ads
        adTopView = new AdView(VODFullScreenActivity.this);
        adBottomView = new AdView(VODFullScreenActivity.this);
        adLandscapeView = new AdView(VODFullScreenActivity.this);
        this.adViewBottom = findViewById(R.id.vod_adViewBottom);
        this.adViewTop = findViewById(R.id.vod_adViewTop);
        this.adViewLandscape = findViewById(R.id.vod_adViewLandscape);

        // Clears the exit flag that an earlier back press or destroy may have left set.
        AppConfig.exitRequested = false;
        if (!AppConfig.configLoaded) {
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }

            // The callback is registered after the load is started. onDestroy clears it with
            // setLoadListener(null).
            ConfigLoader.load(this, channelName, true);
            ConfigLoader.setLoadListener(this::setupPlayerAndAds);
        }
        else {
            setupPlayerAndAds();
        }
    }

    /**
     * Repeats the release done by onBackPressed. It also detaches the config callback and the
     * network listener registered in onCreate.
     */
    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        AppConfig.exitRequested = true;
        ConfigLoader.setLoadListener(null);
        NetworkMonitor.getInstance(this).removeListener(networkListener);
        if (playerController != null) {
            playerController.release();
            playerController = null;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask();
        }

        NetworkMonitor.getInstance(this).refresh();

        super.onDestroy();
    }

    /**
     * When the player, the package, the device feature and API 24+ all permit picture-in-picture
     * and the activity is already in that mode, playback keeps running. In every other case the
     * player is paused.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if (playerController != null && playerController.isPictureInPictureAllowed(this, getPackageName()) && getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            Log.d(TAG, "onPause+ PIP mode");

            if (isInPictureInPictureMode()) {
                // Continue playback in picture-in-picture mode.
                return;
            }
            else {
                // Pause playback.
                playerController.pausePlayback();
            }
        } else {
            Log.d(TAG, "onPause+ PIP mode else");
            if (playerController!= null) {
                // Pause playback.
                playerController.pausePlayback();
            }

        }
    }

    /**
     * Entering picture-in-picture hides the controls and all three banners, tells the player, and
     * resumes playback. Leaving restores the controls and the top and bottom banners but leaves
     * the landscape banner hidden. It does not clear inPictureInPicture; onResume does that.
     */
    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);

        if(playerController != null) {
            if (isInPictureInPictureMode) {
                // Hide the full-screen UI (controls, ads) while in picture-in-picture mode.
                inPictureInPicture = true;

                playerView.setUseController(false);
                adViewBottom.setVisibility(View.GONE);
                adViewTop.setVisibility(View.GONE);
                adViewLandscape.setVisibility(View.GONE);
                playerController.setPipMode(true);
                if (playerController != null) {
                    playerController.resumePlayback();
                }

            }
            else {
                // Show the video controls again.
                playerController.setPipMode(false);
                playerView.setUseController(true);
                adViewBottom.setVisibility(View.VISIBLE);
                adViewTop.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Uses the same picture-in-picture checks as onPause. The first resume after entering
     * picture-in-picture only clears the flag; otherwise playback resumes.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (playerController != null && playerController.isPictureInPictureAllowed(this, getPackageName()) && getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            Log.d(TAG, "onResume+ PIP mode");

            if (inPictureInPicture) {

                inPictureInPicture = false;
            }
            else {
                // Resume playback
                playerController.resumePlayback();
            }
        } else {
            if (playerController!= null) {
                // Resume playback
                playerController.resumePlayback();
            }

        }

    }

    /**
     * The check runs 1500 ms after onStop, so it reads wasScreenOn as it stands then. If the
     * screen is on but the player is not in picture-in-picture, nothing happens.
     */
    @Override
    protected void onStop() {
        super.onStop();

        Log.d(TAG, "onStop");

        // After a short delay: if the screen is on and the player is in PIP mode,
        // release the player and close the activity; otherwise just pause playback.
        Handler handler = new Handler();
        // Nothing cancels this posted Runnable, so it runs 1500 ms later even if onDestroy has
        // already released the player. The null checks cover that case.
        handler.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        if (ScreenStateReceiver.wasScreenOn) {
                            if (playerController != null) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && inPictureInPicture) {
                                    Log.d(TAG, "onStop isInPIPMode");
                                    playerController.release();
                                    playerController = null;
                                    finishAndRemoveTask();
                                }
                            }
                        }
                        else {
                            // Screen off: playback is paused but the player is kept for a later
                            // resume.
                            if (playerController != null) {
                                playerController.pausePlayback();
                            }
                        }
                    }
                },
                1500
        );


    }

    /**
     * Requires loaded config, a channel that allows PIP and device support. The fullscreen dialog
     * is closed before PipModeLauncher is created.
     */
    @Override
    protected void onUserLeaveHint() {
        // The permission check below passes the intent's packageName, not getPackageName() as
        // onPause and onResume do.
        super.onUserLeaveHint();
        // Switch to picture-in-picture when the channel and the device allow it.
        if (playerController != null && AppConfig.configLoaded && getChannelConfig(channelName) != null && getChannelConfig(channelName).allowsPip() && playerController.isPictureInPictureAllowed(this, packageName) && getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
            playerController.closeFullscreenDialog(this, playerView, playerView.getOverlayFrameLayout());
            // The PipModeLauncher is created only for what its constructor does; the instance is
            // not kept.
            new PipModeLauncher(this);
        }
    }
}
