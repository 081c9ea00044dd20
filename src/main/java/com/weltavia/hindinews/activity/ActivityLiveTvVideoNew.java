/*
 * Plays a live TV channel through PlayerManager and shows more videos from the selected channel's
 * live TV feed in a horizontal pager under the player. onCreate builds the player from
 * buildPlayerConfig and a channel id chosen by the channel's language, sizes the player container
 * to 32% of screen height and wires the audio and video toggles. Each onResume resumes playback
 * and asks for the feed with request code 17, and onJsonResponse parses the reply and passes it to
 * paintUi. Orientation, picture-in-picture and lifecycle callbacks resize the container and pause,
 * resume or release the player, and they coordinate through isFullscreen and the static
 * isInPipMode flag.
 */
package com.weltavia.hindinews.activity;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.ads.interactivemedia.v3.api.Ad;
import com.google.android.exoplayer2.ui.PlayerView;
import com.evvolin.screen_handler.ScreenStateReceiver;
import com.weltavia.hindinews.adapter.LiveTvPagerAdapter;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.model.LiveTvModel;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.utillity.BannerAdsLoader;
import com.weltavia.hindinews.utillity.Logger;
import com.weltavia.hindinews.utillity.RemoteConfigFlags;
import com.weltavia.hindinews.view.CirclePageIndicator;
import com.weltavia.hindinews.view.WeltaViaTextView;
import com.weltavia.hindustan.R;

import com.android.volley.VolleyError;
import com.google.android.exoplayer2.PlaybackException;
import sdk.player.analytics.AnalyticsConfig;
import sdk.player.core.DisplayUtils;
import sdk.player.core.callback.PlayerCallback;
import app.audio.player.PlayerManager;
import sdk.player.core.pip.PipModeLauncher;
import sdk.player.media.PlaybackSession;
import media.sdk.config.AppConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ActivityLiveTvVideoNew extends BaseActivity implements View.OnClickListener {
    View videoPagerLayout;
    LiveTvPagerAdapter pagerAdapter;
    private static final String TAG=ActivityLiveTvVideoNew.class.getSimpleName()+"PD--";
    Context context;
    boolean comeFromHome=true;
    private PlayerView playerView;
    private ConstraintLayout playerContainer;
    private LinearLayout firstLayout;
    LinearLayout liveVideoAudioLayout,liveVideoLayout,liveAudioLayout;
    /**
     * Because the field is static, every instance shares it and it outlives a recreated activity.
     * It is set when picture-in-picture starts and cleared only by onResume in its
     * picture-in-picture branch. While it is set, onConfigurationChanged leaves the container size
     * alone.
     */
    private static boolean isInPipMode=false;
    /**
     * Set only by a landscape change outside picture-in-picture, and cleared by a portrait change
     * or by onBackPressed. While it is true, a back press closes the fullscreen dialog instead of
     * leaving.
     */
    private boolean isFullscreen = false;
    /**
     * Null when live TV is blocked, and set to null after onStop releases the player in
     * picture-in-picture, so callers check it before use.
     */
    private PlayerManager playerManager;

    /**
     * Builds the analytics settings passed to PlayerManager in onCreate: account code, app name as
     * product, a fixed analytics version and privacy link, and the channel's language.
     */
    private AnalyticsConfig buildPlayerConfig() {
        AnalyticsConfig config = new AnalyticsConfig();
        // The remote config value is read twice. A null or empty value falls back to the fixed
        // literal.
        String accountCode =  !TextUtils.isEmpty(RemoteConfigFlags.getYouboraAccountCode())? RemoteConfigFlags.getYouboraAccountCode(): "ACCOUNT_CODE_PLACEHOLDER";

        String productName = getString(R.string.app_name);
        String analyticsVersion = "2.6.3";
        String privacyLink = "https://www.portal.example";
        String language = "English";
        // The language stays "English" unless the application, its selected channel and that
        // channel's language name are all non-null.
        if (WeltaViaApplication.getInstance() != null
                && WeltaViaApplication.getInstance().selectedChannel != null) {
            if (WeltaViaApplication.getInstance().selectedChannel
                    .getLanguageName() != null) {
                language = WeltaViaApplication.getInstance().selectedChannel.getLanguageName();
            }
        }

        config.setAccountCode(accountCode);
        config.setProductName(productName);
        config.setAnalyticsVersion(analyticsVersion);
        config.setLanguage(language);
        config.setPrivacyLink(privacyLink);

        return config;
    }

    private void findViews(){
        Logger.debug(TAG,"findViews: ");
        // The pager section and its first row start hidden. onCreate shows the section afterwards,
        // and setupVideoPager shows the row only when the feed has videos.
        videoPagerLayout = (View)findViewById(R.id.videoPagerLayout);
        videoPagerLayout.setVisibility(View.GONE);
        firstLayout=(LinearLayout)videoPagerLayout.findViewById(R.id.firstLL);
        firstLayout.setVisibility(View.GONE);
        liveVideoAudioLayout=(LinearLayout)findViewById(R.id.liveVideoAudioLL);
        liveVideoLayout=(LinearLayout)findViewById(R.id.liveVideoLL);
        liveAudioLayout=(LinearLayout)findViewById(R.id.liveAudioLL);
        // Both toggles go to onClick, which tells them apart by view identity.
        liveAudioLayout.setOnClickListener(this);
        liveVideoLayout.setOnClickListener(this);

        View atfBannerAdview = findViewById(R.id.articleAtfBannerAdview);
        // Loads the listing banner ad for this screen into the view above the article.
        BannerAdsLoader.getInstance().loadListingAd("ATF_250",
                "liveTV", atfBannerAdview, this);
    }
    /**
     * If an adapter already exists, the pager gets a new adapter for the fresh data instead of
     * being built again. The pager is built only when the feed has at least one video.
     */
    private void paintUi(LiveTvModel data) {
        Logger.debug(TAG,"paintUi: ");
        // A later response, such as the one sent by the next onResume, swaps in a new adapter. The
        // page listener that setupVideoPager attached stays on the pager.
        if (pagerAdapter != null) {
            if (data.getVideos() != null) {
                ViewPager viewPager = (ViewPager) videoPagerLayout.findViewById(R.id.videoScrollpager);
                pagerAdapter = new LiveTvPagerAdapter(ActivityLiveTvVideoNew.this, data);
                viewPager.setAdapter(pagerAdapter);
                // The offscreen limit equals the video count, so every page stays built. For 5
                // videos, up to 5 pages on each side stay in memory.
                viewPager.setOffscreenPageLimit(data.getVideos().size());
            }
        } else if (data.getVideos() != null
                && data.getVideos().size() > 0) {
            // First response: the pager is built only when the list is non-null and non-empty.
            setupVideoPager(data,videoPagerLayout);
        }
    }
    /**
     * Sizes a pager card from the card height dimension with six_dp margins on every side. It puts
     * the application's card padding on the right, or on the left for the last page, so a
     * neighbouring card can show at the edge.
     */
    private void setPagerLayout(ViewPager viewPager,boolean isLastPosition){
        int margin= (int) getResources().getDimension(R.dimen.six_dp);
        FrameLayout.LayoutParams linearLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayoutParams.height = (int) getResources().getDimension(R.dimen.pager_card_liveTv_height); // from code, default is in pixels
        linearLayoutParams.setMargins(margin,margin,margin,margin);
        int padding=WeltaViaApplication.getInstance().pagerCardPadding;
        if(isLastPosition) {
            viewPager.setPadding(padding, 0, 0, 0);
        }else {
            viewPager.setPadding(0, 0, padding, 0);
        }
        viewPager.setBackgroundResource(R.color.gray_light);
        viewPager.setLayoutParams(linearLayoutParams);
    }
    /**
     * Returns true when any running task's base activity has the given class name, compared
     * ignoring case. onBackPressed uses it to decide between opening HomeActivity and entering
     * picture-in-picture.
     */
    @Override
    protected Boolean isActivityRunning(Class activityClass) {
        ActivityManager activityManager = (ActivityManager) getBaseContext().getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(Integer.MAX_VALUE);

        for (ActivityManager.RunningTaskInfo task : tasks) {
            if (activityClass.getCanonicalName().equalsIgnoreCase(task.baseActivity.getClassName()))
                return true;
        }

        return false;
    }

    /**
     * Stops without a request when the application, its selected channel or the channel's live TV
     * URL is null, so in that case the pager never fills.
     */
    public void liveTvUrlRequest(){
        if (WeltaViaApplication.getInstance()==null
                || WeltaViaApplication.getInstance().selectedChannel==null)return;
        String liveTvUrl=WeltaViaApplication.getInstance().selectedChannel.getLiveTVUrl();
        Logger.debug(TAG,"liveTvUrlRequest: comeforHome :: "+comeFromHome+" :: liveTVUrl :: "+liveTvUrl);
        if (liveTvUrl==null) return;
        // Code 17 must match the check in onJsonResponse, which also hides the busy indicator this
        // request shows.
        mySelectionRequest(liveTvUrl, 17, true);
    }
    /**
     * Logs and forwards to requestWithBusyFlag. The reply comes back through onJsonResponse or
     * onErrorResponse with the same request code.
     */
    public void mySelectionRequest(String url, int requestCode, boolean showBusy) {
        Logger.debug(TAG,"mySelectionRequest: requestCode :: "+requestCode+" :: url :: "+url);
        requestWithBusyFlag(url, requestCode, showBusy);
    }
    /**
     * Sets the "MORE VIDEOS" header and hides the page indicator and header line, then fills the
     * pager.
     */
    public void setupVideoPager(LiveTvModel liveTvModel, View view)
    {
        ArrayList<CommonNewsModel> news = liveTvModel.getVideos();
        final ViewPager viewPager= (ViewPager)view.findViewById(R.id.videoScrollpager);
        CirclePageIndicator circlePageIndicator=(CirclePageIndicator)view.findViewById(R.id.pagerIndicater);
        circlePageIndicator.setVisibility(View.GONE);
        final WeltaViaTextView headerText = (WeltaViaTextView) view.findViewById(R.id.headerText);
        ImageView headerLine = (ImageView) view.findViewById(R.id.headerLine);
        headerText.setText("MORE VIDEOS");
        headerText.setVisibility(View.VISIBLE);
        headerLine.setVisibility(View.GONE);
        // With no videos, only the header is set. The first row stays hidden and no adapter is
        // created, so paintUi will rebuild on the next response.
        if (news==null)
            return;

        firstLayout.setVisibility(View.VISIBLE);

        // Keeping the adapter in the field is what sends later responses down paintUi's refresh
        // path.
        pagerAdapter = new LiveTvPagerAdapter(ActivityLiveTvVideoNew.this,liveTvModel);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(news.size());

        setPagerLayout(viewPager,false);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageSelected(int i) {
                // When the selected index equals the pager's child count minus one, the padding
                // moves to the left side. Any other page puts it back on the right.
                if(i==viewPager.getChildCount()-1){
                    setPagerLayout(viewPager,true);
                }else
                    setPagerLayout(viewPager,false);
            }
        });
    }

    @Override
    public boolean onJsonResponse(int requestCode, String url, JSONObject response) {
        try {
            hideBusy();
            if (requestCode == 17) {
                if (response!=null){
                    Logger.debug(TAG,"onResponse: LIVE_TV_REQUEST_CODE :: "+requestCode+" :: url :: "+url);
                    LiveTvModel liveTvModel= gson.fromJson(response.toString(),LiveTvModel.class);
                    // The UI is painted only when the JSON parses to a non-null model.
                    if (liveTvModel!=null)
                        paintUi(liveTvModel);
                }
            }
        }catch (Exception e){
            Logger.error(TAG,"onResponse: ",e);
        }

        return true;
    }

    @Override
    public void onErrorResponse(int requestCode, String url, VolleyError error) {
        super.onErrorResponse(requestCode, url, error);
        Logger.error(TAG,"onErrorResponse: ",error);
        Logger.debug(TAG,"onErrorResponse: requestCode :: "+requestCode+" :: error.getMessage :: "+error.getMessage());
    }

    @Override
    public void onBackPressed() {

        Log.d(TAG, "onBackPressed");

        if (isFullscreen) {
            playerManager.closeFullscreenDialog(ActivityLiveTvVideoNew.this,
                            playerView,
                            playerView.getOverlayFrameLayout());
            isFullscreen = false;
        } else {
            if ( playerManager != null
                    && playerManager.canEnterPip(ActivityLiveTvVideoNew.this, getPackageName())
                    && this.getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
                // When no task is rooted in HomeActivity, the user is sent there and this screen
                // closes rather than shrinking into picture-in-picture.
                if (!isActivityRunning(HomeActivity.class))
                {
                    openHome(ActivityLiveTvVideoNew.this, null, false);
                    finish();

                }
                else new PipModeLauncher(this);
            } else {
                // Marks the player closed, releases it and stops the playback session before the
                // normal back handling.
                AppConfig.playerClosed = true;
                if(playerManager != null) playerManager.release();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    finishAndRemoveTask();
                PlaybackSession.getInstance(this).stop();
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if(v == liveAudioLayout){
            if (playerManager == null) return;
            playerManager.toggleAudioMode(true);

        }else if(v == liveVideoLayout){
            if (playerManager == null) return;
            playerManager.toggleAudioMode(false);
        }
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && !isInPipMode) {
            // From Android N on, a landscape change caused by picture-in-picture only stretches
            // the container to fill its parent and does not enter fullscreen.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isInPictureInPictureMode()) {
                Log.d(TAG, "PIP Mode");
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) playerContainer.getLayoutParams();
                params.height = ViewGroup.LayoutParams.MATCH_PARENT ;
                playerContainer.setLayoutParams(params);
            } else {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) playerContainer.getLayoutParams();
                // Full-screen landscape uses the whole display height, hides the system bars and
                // tells the player it is fullscreen.
                params.height = context.getResources().getDisplayMetrics().heightPixels;
                playerContainer.setLayoutParams(params);
                playerContainer.setMaxHeight(context.getResources().getDisplayMetrics().heightPixels);
                hideSystemUi();

                isFullscreen = true;
                if (playerManager != null)
                    playerManager.setFullscreenMode(true, false);
            }
        }
        else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT && !isInPipMode) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) playerContainer.getLayoutParams();
            // Portrait returns to 32% of the display height. On a 1920 px tall display that is 614
            // px, with 614.4 cut down by the int cast.
            params.height = (int) (DisplayUtils.getDisplayMetrics(this).heightPixels * 0.32);
            playerContainer.setLayoutParams(params);
            playerContainer.setMaxHeight((int) (DisplayUtils.getDisplayMetrics(this).heightPixels * 0.32));
            showSystemUi();
            if (playerManager != null) playerManager.setFullscreenMode(false, false);
            isFullscreen = false;
        }
    }
    /**
     * Hides the status bar and lays the content out under it. The sticky immersive flag lets the
     * user bring the bars back briefly with a swipe.
     */
    private void hideSystemUi() {
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_FULLSCREEN | // hide status bar
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
    private void showSystemUi() {
        View decorView = getWindow().getDecorView();
        // Keeps only LAYOUT_STABLE, which clears the fullscreen and immersive flags that
        // hideSystemUi set.
        decorView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }



    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_tv_video_new);
        countScreenForAd();
        context=this;
        // The English channel id is the default and is replaced by the id AppUtils maps from the
        // selected channel's language.
        String channelId = getString(R.string.vid_channel_id_english);
        WeltaViaApplication.getInstance().resumedActivity = this;
        if(WeltaViaApplication.getInstance() != null && WeltaViaApplication.getInstance().selectedChannel != null && WeltaViaApplication.getInstance().selectedChannel.getLanguageName() != null){
            channelId = AppUtils.getLiveTvChannelId(context, WeltaViaApplication.getInstance().selectedChannel.getLanguageName());
        }
        playerView = findViewById(R.id.vid_player_view);

        if(WeltaViaApplication.getInstance() != null) {
            if (!WeltaViaApplication.getInstance().isLiveTvBlocked) {
                playerManager = new PlayerManager(this , playerView, channelId, buildPlayerConfig());
            } else {
                // When live TV is blocked, the task is finished but the rest of onCreate still
                // runs with playerManager left null.
                finishAndRemoveTask();
            }
        }

        playerContainer = findViewById(R.id.constraintLayout);
        // The container starts at 32% of the display height. On a 2400 px display that gives 768
        // px, as both the height and the maximum height.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) playerContainer.getLayoutParams();
        params.height = (int) (DisplayUtils.getDisplayMetrics(this).heightPixels * 0.32); // from code, default is in pixels
        playerContainer.setLayoutParams(params);
        playerContainer.setMaxHeight((int) (DisplayUtils.getDisplayMetrics(this).heightPixels * 0.32));

        // findViews must run before the callback is set, because onAudioModeChanged and onClick
        // read the layout fields it fills.
        findViews();
        if(playerManager != null) {
            playerManager.setFullscreenMode(false, false);
            playerManager.setCallback(new PlayerCallback() {
                @Override
                public void onAdsLoaded() {

                }

                @Override
                public void onLoadingChanged(boolean isLoading) {

                }

                @Override
                public void onAdSkipped() {

                }

                @Override
                public void onAdsCompleted() {

                }

                @Override
                public void onFullscreenEntered() {

                }

                @Override
                public void onFullscreenExited() {

                }

                @Override
                public void onAdStarted(Ad ad) {

                }

                @Override
                public void onPlaybackStarted() {

                }

                @Override
                public void onPlayerError(Exception e) {

                }

                @Override
                public void onAudioModeChanged(boolean isAudioModeEnabled) {
                    // Audio mode shows the audio layout and hides the video layout, and video mode
                    // does the reverse, so only one toggle is visible at a time.
                    if(isAudioModeEnabled){
                        liveAudioLayout.setVisibility(View.VISIBLE);
                        liveVideoLayout.setVisibility(View.GONE);
                    }else {
                        liveAudioLayout.setVisibility(View.GONE);
                        liveVideoLayout.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onBufferingStarted() {

                }

                @Override
                public void onPlaybackPaused() {

                }

                @Override
                public void onMediaItemChanged(PlaybackException mediaItem) {

                }

                @Override
                public void onStreamStatusChanged(boolean status, String errorMsg) {

                }

                @Override
                public void onPlayerReady() {

                }

                @Override
                public void onPlaybackEnded() {

                }

                @Override
                public void onAdEnded(Ad ad) {

                }
            });
        }
        // Makes the pager section visible after findViews hid it. Its first row stays hidden until
        // setupVideoPager runs.
        videoPagerLayout.setVisibility(View.VISIBLE);

        LinearLayout headerLayout = (LinearLayout) findViewById(R.id.liveTv_sharelayout);
        // The share header starts hidden, but its touch listener is still attached below.
        headerLayout.setVisibility(View.GONE);
        final ImageView shareImageView=(ImageView)findViewById(R.id.shareImageView);
        final WeltaViaTextView shareTextView=(WeltaViaTextView)findViewById(R.id.shareTextView);

        // ACTION_DOWN only highlights. UP, SCROLL or CANCEL restores the colours, and all but CANCEL
        // share. Every event is consumed, and nothing is shared when the built title is empty.
        headerLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction()==MotionEvent.ACTION_DOWN){
                    shareTextView.setTextColor(context.getResources().getColor(R.color.white));
                    shareImageView.setImageResource(R.drawable.share_gray);

                    return true;
                }else if(event.getAction()==MotionEvent.ACTION_UP || event.getAction()==MotionEvent.ACTION_SCROLL || event.getAction()==MotionEvent.ACTION_CANCEL){
                    shareTextView.setTextColor(context.getResources().getColor(R.color.white_60_optical));
                    shareImageView.setImageResource(R.drawable.share_gray_icon);
                    if(event.getAction()==MotionEvent.ACTION_CANCEL){
                        return true;
                    }
                    // With no channel language, the title is built from an empty string. Whether
                    // AppUtils.getLiveTvTitle then returns an empty title decides if anything is
                    // shared.
                    String titleForTextShare="";
                    if (WeltaViaApplication.getInstance()!=null
                            && WeltaViaApplication.getInstance().selectedChannel!=null
                            && WeltaViaApplication.getInstance().selectedChannel.getLanguageName()!=null){
                        titleForTextShare = WeltaViaApplication.getInstance().selectedChannel.getLanguageName();
                    }
                    String shareTitle= AppUtils.getLiveTvTitle(titleForTextShare,context);
                    if (!TextUtils.isEmpty(shareTitle)){
                        AppUtils.shareLiveTv(context,shareTitle);
                    }
                }
                return true;
            }
        });
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        AppConfig.playerClosed = true;
        if(playerManager != null) playerManager.release();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            finishAndRemoveTask();
        WeltaViaApplication.getInstance().resumedActivity = null;
        PlaybackSession.getInstance(this).stop();
        super.onDestroy();
    }
    @Override
    protected void onPause() {
        super.onPause();
        if ( playerManager != null
                && playerManager.canEnterPip(ActivityLiveTvVideoNew.this, getPackageName())
                && this.getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Log.d(TAG, "onPause+ PIP mode");
            if (isInPictureInPictureMode()) {
                return;
            }else{
                playerManager.pausePlayer();
            }
        } else {
            Log.d(TAG, "onPause+ PIP mode else");
            if(playerManager == null) return;
            playerManager.pausePlayer();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try{

            if ( playerManager != null
                    && playerManager.canEnterPip(ActivityLiveTvVideoNew.this, getPackageName())
                    && this.getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Log.d(TAG, "onResume+ PIP mode");
                // The first resume after picture-in-picture only clears the flag and does not call
                // resumePlayer.
                if(isInPipMode){
                    isInPipMode = false;
                }
                else {
                    playerManager.resumePlayer();
                }

            } else {
                if(playerManager != null) playerManager.resumePlayer();
            }
            // Runs on every resume, so the pager is refreshed each time the screen comes back.
            liveTvUrlRequest();
            trackScreenView(AppUtils.buildEventLabel("Live Tv", "" , ""));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        if(playerManager != null) {
            if (isInPictureInPictureMode) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) playerContainer.getLayoutParams();
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                playerContainer.setLayoutParams(params);
                isInPipMode = true;
                playerManager.onPipModeChanged(true);
            } else {
                playerManager.onPipModeChanged(false);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) playerContainer.getLayoutParams();
                params.height = (int) (DisplayUtils.getDisplayMetrics(this).heightPixels * 0.32); // from code, default is in pixels
                playerContainer.setLayoutParams(params);
                playerContainer.setMaxHeight((int) (DisplayUtils.getDisplayMetrics(this).heightPixels * 0.32));
            }
        }

    }
    @Override
    protected void onStop() {
        super.onStop();
        Log.d(TAG, "onStop");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "wasScreenOn " + ScreenStateReceiver.wasScreenOn);

                // With the screen on, a stop while in picture-in-picture releases the player, sets
                // the field to null so later callbacks skip it, and ends the task.
                if(ScreenStateReceiver.wasScreenOn) {
                    if (playerManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isInPipMode) {
                        Log.d(TAG, "onStop isInPIPMode");
                        playerManager.release();
                        playerManager = null;
                        finishAndRemoveTask();
                    }
                }else if (playerManager != null && PlayerManager.isVideoMode) {
                    playerManager.pausePlayer();
                }
            }
        }, 1500);
    }
    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();

        if (playerManager != null
                && playerManager.canEnterPip(this, getPackageName())
                && this.getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
            playerManager.closeFullscreenDialog(ActivityLiveTvVideoNew.this,
                            playerView,
                            playerView.getOverlayFrameLayout());
            new PipModeLauncher(this);
        }
    }


}
