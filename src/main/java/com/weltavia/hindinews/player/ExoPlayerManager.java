/*
 * Builds and runs one ExoPlayer for a news video. initialize creates the player, track selector
 * and media session, wraps the content source for IMA ads, wires the control bar and quality
 * button, and starts playback. Mute, pause, resume and fullscreen act on that shared player and
 * view. Playback state, loading, progress and errors go to the LoadListener when one is set.
 * Quality choices go through the same DefaultTrackSelector the player was built with, and
 * selectedTrackId and trackGroups carry the choice between the dialog and the selector. The other
 * calls expect initialize to have run, and release tears the player down and resets the
 * per-playback fields.
 */
package com.weltavia.hindinews.player;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.media.session.MediaSessionCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.ads.interactivemedia.v3.api.AdError;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.weltavia.hindinews.activity.ActivityVideoDetailNew;
import com.weltavia.hindinews.activity.WeltaViaApplication;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.player.quality.BitrateAdapter;
import com.weltavia.hindinews.player.quality.TrackItem;
import com.weltavia.hindinews.player.quality.TrackNameFormatter;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.utillity.RemoteConfigFlags;
import com.weltavia.hindustan.R;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.util.Log;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.npaw.youbora.lib6.plugin.Options;
import com.npaw.youbora.lib6.plugin.Plugin;

import java.util.ArrayList;
import java.util.Objects;

public class ExoPlayerManager {
    private Context appContext;
    private CommonNewsModel newsModel;
    /**
     * Content position to seek to after the next prepare, or -1 for none. pausePlayback or the
     * saved state in initialize sets it, and release resets it.
     */
    private long resumePosition = -1;
    private boolean isFullscreen = false;
    private ExoPlayer player;
    private MediaSessionCompat mediaSession;
    /**
     * adPlayerView is the view handed to initialize; releaseAdsLoader clears its overlay frame.
     */
    private PlayerView playerView, adPlayerView;
    /**
     * The controller's fullscreen button frame, found by initControls and clicked by
     * toggleFullscreen.
     */
    private FrameLayout fullscreenFrame;
    private FrameLayout adOverlayLayout;
    /**
     * When true, initControls hides the duration, time bar and position text.
     */
    private boolean timeBarHidden;

    /**
     * Every listener call goes through this getter. With a null listener, events are skipped and
     * reportError prints errors instead.
     */
    private synchronized LoadListener getListener() {
        return listener;
    }

    private LoadListener listener;
    private ImaAdsLoader adsLoader;
    /**
     * Once true, the ad listener ignores every later ad event. setTimeBarHidden and release clear
     * it.
     */
    private boolean adStarted = false;
    private PlayerEventListener playerEventListener;
    /**
     * Default ad tag, used only when ads are enabled and the current channel is not ZEE24GHANTA.
     */
    String adTag = "https://pubads.g.doubleclick.net/gampad/live/ads?iu=[AD_UNIT_PATH]&description_url=[placeholder]&env=vp&impl=s&correlator=&tfcd=0&npa=0&gdfp_req=1&output=vast&sz=640x480&unviewed_position_start=1";
    View qualityButton;
    private ImageView fullscreenIcon;
    private DefaultTrackSelector trackSelector;
    private TrackNameFormatter trackNameFormatter;
    private MediaSessionConnector mediaSessionConnector;
    private DefaultTrackSelector.Parameters trackSelectorParameters;
    private AdaptiveTrackSelection.Factory adaptiveFactory;
    /**
     * "-1" stands for the Auto row in the quality dialog. Any other value is compared with a track
     * index written as a string.
     */
    String selectedTrackId = "-1";

    /**
     * Two data source factories are built from the same user agent; the second also receives a
     * bandwidth meter.
     */
    public ExoPlayerManager(Context ctx) {
        // The manifest factory serves DASH and SmoothStreaming manifests. The metered factory
        // serves media chunks and HLS or progressive streams, so only those transfers feed the
        // bandwidth meter.
        manifestDataSourceFactory = new DefaultDataSourceFactory(ctx, Util.getUserAgent(ctx, ctx.getString(R.string.app_name)));
        dataSourceFactory = new DefaultDataSourceFactory(ctx, Util.getUserAgent(ctx, ctx.getString(R.string.app_name)), DefaultBandwidthMeter.getSingletonInstance(ctx));
    }

    /**
     * Hands the exception to the listener when one is set and otherwise prints its stack trace.
     * Fullscreen, control setup and initialize failures end up here.
     */
    private void reportError(Exception error) {
        if (getListener() != null) {
            getListener().onError(error);
        } else {
            error.printStackTrace();
        }
    }

    /**
     * The changed flags only take effect once the attributes are written back with setAttributes.
     */
    private void setFullscreenFlag(boolean enable, Activity activity) {
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        if (enable) {
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {
            layoutParams.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }
        activity.getWindow().setAttributes(layoutParams);

    }

    public void setListener(LoadListener listener) {
        this.listener = listener;
    }

    public void setControlsShown(boolean controlsShown) {
    }

    /**
     * Simulates a tap on the fullscreen button, which runs the listener initControls attached. It
     * does nothing until initControls has found that frame.
     */
    public void toggleFullscreen() {
        if (fullscreenFrame != null) {
            fullscreenFrame.performClick();
        }
    }

    /**
     * The new value takes effect on the next initControls call. This also clears adStarted, so the
     * next LOG ad event is handled again.
     */
    public void setTimeBarHidden(boolean timebarHidden) {
        this.timeBarHidden = timebarHidden;
        adStarted = false;
    }

    /**
     * Volume 0 mutes and 1 restores full volume. The call is ignored when no player exists.
     */
    public void setMuted(boolean b) {
        if (player != null) {
            player.setVolume(b ? 0 : 1);
        }
    }

    /**
     * Stores the content position so the next startPlayback seeks back to it. resumePlayback
     * itself does not seek.
     */
    public void pausePlayback() {
        if (player != null) {
            player.setPlayWhenReady(false);

            if (player != null) {
                resumePosition = player.getContentPosition();
            }
        }
    }

    /**
     * showController sets whether the view's control bar can be used while playback resumes.
     */
    public void resumePlayback(boolean showController) {
        if (player != null) {
            if (playerView != null) {
                playerView.setUseController(showController);
            }
            player.setPlayWhenReady(true);
        }
    }

    /**
     * Releases the ads loader first and swallows any failure there, so the player and media
     * session are still released. It then clears the fields back to their defaults and drops the
     * listener, so later errors through reportError are printed rather than forwarded.
     */
    public void release() {
        try {
            releaseAdsLoader();
        } catch (Exception ignored) {
        }
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        if (mediaSession != null) {
            mediaSession.setActive(false);
            mediaSession.release();
            mediaSession = null;
        }
        playerView = null;
        fullscreenIcon = null;
        adOverlayLayout = null;
        resumePosition = -1;
        isFullscreen = false;
        timeBarHidden = false;
        adStarted = false;
        selectedTrackId = "-1";
        listener = null;
    }

    /**
     * Builds the content source and attaches an ImaAdsLoader with an AdEventAdapter. It then wraps
     * both in an AdsMediaSource and starts it. The player argument is the one initializePlayer
     * just stored in this.player, which the loader and startPlayback use. Any failure, including
     * an unsupported content type, is logged and playback is not started.
     */
    private void setMediaSourceWithAds(Context ctx,
                                       boolean adsEnabled,
                                       ExoPlayer player,
                                       String contentUrl,
                                       final String adContentUrl,
                                       PlayerView playerView,
                                       boolean isPlayWhenReady) {
        try {
            // Stays empty unless ads are enabled and the channel is not ZEE24GHANTA. An empty
            // value takes createAdsLoader's else branch and is also parsed into the ad DataSpec
            // below.
            String adTag = "";
            if (adsEnabled) {
                if (!WeltaViaApplication.currentChannel.equals(WeltaViaApplication.ChannelType.ZEE24GHANTA)) {
                    adTag = this.adTag;
                }
            }

            MediaSource mediaSource = buildMediaSource(Uri.parse(contentUrl), null, null);

            adsLoader = createAdsLoader(ctx, adTag);
            adsLoader.setAdsLoaderListener(new AdEventAdapter(ctx, contentUrl, adTag, playerView) {
                @Override
                public void onAdEventFired(AdEvent adEvent, Context context, String contentUrl, String adUrl, PlayerView playerView) {
                    try {
                        if (!adStarted) {
                            switch (adEvent.getType()) {
                                // The first LOG event sets adStarted, so this restart happens at
                                // most once and every later event is ignored.
                                case LOG:
                                    adStarted = true;
                                    // Replaces the ad-wrapped source with a plain source of the
                                    // content's own type.
                                    MediaSource mediaSource = buildMediaSource(Uri.parse(contentUrl), null, null);
                                    startPlayback(mediaSource, isPlayWhenReady);
                                    break;
                                // A tap while the controls are visible hides them. Otherwise the
                                // case falls through and shows them, so tapping toggles the
                                // controller.
                                case TAPPED:
                                    if (playerView.isControllerVisible()) {
                                        playerView.hideController();
                                        break;
                                    }
                                case SKIPPED:
                                case AD_BREAK_ENDED:
                                    playerView.showController();
                                    break;
                            }
                        }
                    } catch (Exception ignored) {
                    }
                }

                @Override
                public void onAdLoadError(String message, AdError error, Context context, String contentUrl, String adUrl, PlayerView playerView) {
                    Log.e("ExoPlayerManager-->>", "onAdLoadError message " + message);
                    Log.e("ExoPlayerManager-->>", "onAdLoadError error " + error);
                }
            });
            // Binds the loader to the player before startPlayback prepares the AdsMediaSource,
            // which ImaAdsLoader requires.
            adsLoader.setPlayer(this.player);

            com.google.android.exoplayer2.upstream.DataSpec dataSpec = new com.google.android.exoplayer2.upstream.DataSpec(Uri.parse(adTag));
            // The playerView serves as the ad view provider for ad UI. The
            // DefaultMediaSourceFactory builds the sources for the ad media itself.
            mediaSource = new AdsMediaSource(mediaSource, dataSpec, 0, new DefaultMediaSourceFactory(ctx), adsLoader, playerView);
            startPlayback(mediaSource, isPlayWhenReady);
        } catch (Exception e) {
            Log.e("ExoPlayerManager-->>", "setMediaSourceWithAds: ", e);
        }
    }

    /**
     * Fills the analytics options from the news model and the app name, and does nothing for a
     * null model. It relies on appContext, which initialize sets before playback starts.
     */
    private void populateAnalytics(Options configYB, CommonNewsModel model) {
        if (model != null) {
            configYB.setContentResource(model.getVideourl());
            configYB.setContentChannel(appContext.getString(R.string.app_name));
            configYB.setContentCustomDimension1(appContext.getString(R.string.app_name) + " App");
            configYB.setContentCustomDimension2(model.getTimestamp());
            configYB.setContentCustomDimension3(model.getAuthor());
            configYB.setContentCustomDimension4(model.getTag());
            configYB.setContentCustomDimension5(model.getPlayTime());
            configYB.setAppName(appContext.getString(R.string.app_name));
            configYB.setContentId(model.getId());
            configYB.setContentTitle(model.getTitle());
            configYB.setContentLanguage("English");
            configYB.setAppReleaseVersion("1.3.3");
            configYB.setContentTitle2(model.getWebsiteurl());
        }
    }

    /**
     * Attaches a new analytics plugin and Exoplayer2Adapter to the current player, but only when
     * the playback context is ActivityVideoDetailNew. startPlayback calls this, so each prepare,
     * including the restart after the first LOG ad event, creates another plugin.
     */
    private void sendAnalytics(Context context) {
        if (player != null) {
            if (context instanceof ActivityVideoDetailNew) {
                Options configYB = new Options();
                // Uses the remote-config account code when it is non-empty, otherwise a fixed
                // fallback.
                configYB.setAccountCode(!TextUtils.isEmpty(RemoteConfigFlags.getYouboraAccountCode()) ? RemoteConfigFlags.getYouboraAccountCode() : "your_account_code");
                Plugin youBoraInstance = new Plugin(configYB, context);
                populateAnalytics(configYB, newsModel);
                youBoraInstance.setActivity((ActivityVideoDetailNew) context);
                com.npaw.youbora.lib6.exoplayer2.Exoplayer2Adapter adapter = new com.npaw.youbora.lib6.exoplayer2.Exoplayer2Adapter(player);
                youBoraInstance.setAdapter(adapter);
                adapter.setCustomEventLogger(trackSelector);
            }
        }
    }

    /**
     * Builds a match-parent frame anchored at the top and keeps it in adOverlayLayout; release
     * clears the reference.
     */
    private void createAdOverlay(Context context) {
        adOverlayLayout = new FrameLayout(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.TOP);
        if (adOverlayLayout != null) {
            adOverlayLayout.setLayoutParams(layoutParams);
        }
    }

    private boolean isTimeBarHidden() {
        return timeBarHidden;
    }

    /**
     * Returns to portrait and notifies the listener with onStart. It resizes the player view and
     * the given layout through AppUtils.setPlayerHeightWidth169Ratio, shows the action bar, and
     * clears both the fullscreen window flag and the application's isDebug. When this.playerView
     * is null, the passed playerView is stored and used. A context that is not an Activity fails
     * the cast and is only logged.
     */
    private void closeFullscreen(Context context, PlayerView playerView, FrameLayout fullscreenLayout) {
        try {
            Activity activity = (Activity) context;
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (getListener() != null) {
                getListener().onStart();
            }

            if (this.playerView == null) {
                this.playerView = playerView;
            }
            AppUtils.setPlayerHeightWidth169Ratio(activity, this.playerView);
            AppUtils.setPlayerHeightWidth169Ratio(activity, fullscreenLayout);
            ((Activity) context).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            if (activity.getActionBar() != null)
                activity.getActionBar().show();
            isFullscreen = false;
            if (fullscreenIcon != null) {
                fullscreenIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.exo_controls_fullscreen_exit));
            }
            setFullscreenFlag(false, activity);

            if (WeltaViaApplication.getInstance() != null) {
                WeltaViaApplication.getInstance().isDebug = false;
            }
        } catch (Exception e) {
            Log.e("ExoPlayerManager-->>", "closeFullscreenDialog: ", e);
        }
    }

    /**
     * Requests landscape and notifies onFinish only when the screen is currently portrait. It then
     * widens both views, shows the layout, hides the action bar, and sets the fullscreen window
     * flag and the application's isDebug. Failures are printed and also passed to reportError.
     */
    private void openFullscreen(Context context, FrameLayout fullscreenLayout) {
        try {
            Activity activity = ((Activity) context);
            int orientation = activity.getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                if (getListener() != null) {
                    getListener().onFinish();
                }
            }
            // when changing orientation, force the width of the views
            if (playerView != null) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) playerView.getLayoutParams();
                params.width = FrameLayout.LayoutParams.MATCH_PARENT;
                playerView.setLayoutParams(params);
            }
            if (fullscreenLayout != null) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) fullscreenLayout.getLayoutParams();
                params.width = FrameLayout.LayoutParams.MATCH_PARENT;
                fullscreenLayout.setLayoutParams(params);
                fullscreenLayout.setVisibility(View.VISIBLE);
            }

            if (activity.getActionBar() != null)
                activity.getActionBar().hide();
            if (fullscreenIcon != null) {
                fullscreenIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.exo_controls_fullscreen_enter));
            }
            isFullscreen = true;

            setFullscreenFlag(true, activity);

            if (WeltaViaApplication.getInstance() != null) {
                WeltaViaApplication.getInstance().isDebug = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            reportError(e);
        }
    }

    /**
     * Prepares the source on the existing player, applies play-when-ready and replaces the event
     * listener. It does nothing when the source or the player is null. Analytics are attached
     * before prepare, so the new plugin sees this source from its start.
     */
    private void startPlayback(MediaSource mediaSource, boolean isPlayWhenReady) {

        Log.d("ExoPlayerManager-->>", "performPlayAction: isPlayWhenReady :: " + isPlayWhenReady);
        if (mediaSource != null) {

            if (player != null) {
                sendAnalytics(appContext);
                player.prepare(mediaSource);
                player.setPlayWhenReady(isPlayWhenReady);
                if (playerEventListener != null) {
                    // Removing the previous listener first stops repeated startPlayback calls from
                    // stacking listeners on the same player.
                    player.removeListener(playerEventListener);
                }
                playerEventListener = new PlayerEventListener("ExoPlayerManager-->>") {
                    @Override
                    public void onPlayWhenReadyChanged(boolean playWhenReady, int playbackState) {
                        Log.d("ExoPlayerManager-->>", "onPlayerStateChanged: playWhenReady :: " + playWhenReady + " :: playbackState :: " + playbackState);
                        if (getListener() != null) {
                            getListener().notifyResult(playWhenReady, playbackState);

                        }
                    }

                    @Override
                    public void onPlaybackParametersChanged(PlaybackParameters note) {
                        super.onPlaybackParametersChanged(note);
                    }

                    @Override
                    public void onLoadingChanged(boolean isLoading) {
                        // Forwards each loading change to setLoading.
                        Log.d("ExoPlayerManager-->>", "onLoadingChanged: isLoading :: " + isLoading);
                        if (getListener() != null) {
                            getListener().setLoading(isLoading);
                        }
                    }

                    @Override
                    public void onPlaybackStateChanged(int state) {
                        // Forwards every playback state change to onProgress, with false as the
                        // first argument.
                        super.onPlaybackStateChanged(state);
                        if (getListener() != null) {
                            getListener().onProgress(false, state);
                        }
                    }

                    @Override
                    public void onPlayerError(PlaybackException error) {
                        super.onPlayerError(error);
                        Log.e("ExoPlayerManager-->>", "onPlayerError: ", error);
                        // Playback errors go straight to onError rather than through reportError,
                        // so with no listener they are only logged.
                        if (getListener() != null) {
                            getListener().onError(error);
                        }
                    }

                    @Override
                    public void onTracksChanged(Tracks tracks) {
                        super.onTracksChanged(tracks);
                        try {
                            TrackSelectionArray trackSelections = player.getCurrentTrackSelections();
                            if (!selectedTrackId.equals("-1")) {
                                if (trackSelections.length > 0) {
                                    selectedTrackId = Objects.requireNonNull(trackSelections.get(0)).getFormat(0).id;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                };
                player.addListener(playerEventListener);
                // prepare(MediaSource) resets the position, so the seek has to follow it. For
                // example, after pausePlayback at 42,000 ms, the next prepare restarts and then
                // seeks back to 42,000 ms.
                if (resumePosition != -1) {
                    player.seekTo(resumePosition);
                }
            }
        }
    }

    /**
     * Releases and drops the loader, then clears the ad view's overlay frame of leftover ad views.
     * The overlay is only cleared when a loader existed, and failures are only logged.
     */
    private void releaseAdsLoader() {
        try {
            if (adsLoader != null) {
                adsLoader.release();
                adsLoader = null;
                if (adPlayerView != null) {
                    adPlayerView.getOverlayFrameLayout().removeAllViews();
                }
            }
        } catch (Exception e) {
            Log.e("ExoPlayerManager-->>", "releaseAdsLoader: ", e);
        }
    }

    /**
     * Looks up the control bar children in this.playerView, so initializePlayer must already have
     * run. The playerView argument is used only by the fullscreen click handler.
     */
    private void initControls(Context ctx, PlayerView playerView, FrameLayout fullscreenLayout) {
        try {
            PlayerControlView controller = this.playerView.findViewById(R.id.exo_controller);
            fullscreenIcon = controller.findViewById(R.id.exo_fullscreen_icon);
            TextView duration = controller.findViewById(R.id.exo_duration);
            DefaultTimeBar progress = controller.findViewById(R.id.exo_progress);
            TextView position = controller.findViewById(R.id.exo_position);
            fullscreenFrame = controller.findViewById(R.id.exo_fullscreen_frameLayout);

            // INVISIBLE keeps the hidden views' space in the layout, so the other controls do not
            // shift.
            if (isTimeBarHidden()) {
                if (duration != null) {
                    duration.setVisibility(View.INVISIBLE);
                }
                if (progress != null) {
                    progress.setVisibility(View.INVISIBLE);
                }
                if (position != null) {
                    position.setVisibility(View.INVISIBLE);
                }
            } else {
                if (duration != null) {
                    duration.setVisibility(View.VISIBLE);
                }
                if (progress != null) {
                    progress.setVisibility(View.VISIBLE);
                }
                if (position != null) {
                    position.setVisibility(View.VISIBLE);
                }
            }
            if (fullscreenFrame != null) {
                // Each tap picks the open or close path from isFullscreen, which each path updates
                // itself.
                fullscreenFrame.setOnClickListener(view -> {
                    if (!isFullscreen) {
                        openFullscreen(ctx, fullscreenLayout);
                    } else {
                        closeFullscreen(ctx, playerView, fullscreenLayout);
                    }
                });
            }
            setControlsShown(true);
            if (fullscreenIcon != null) {
                fullscreenIcon.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.exo_controls_fullscreen_exit));
            }
        } catch (Exception e) {
            reportError(e);
        }
    }

    /**
     * Wires the quality icon, if the controller layout has one, to open the quality dialog.
     */
    void setupQualityButton(PlayerControlView controller, final Context finalContext) {
        qualityButton = controller.findViewById(R.id.stream_quality_icon);
        if (qualityButton != null) {
            qualityButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showQualityOptions(finalContext);
                }
            });
        }
    }

    /**
     * Show quality options dialog
     */
    void showQualityOptions(final Context finalContext) {
        try {
            // Reads renderer 0's track groups from the shared selector. With no mapping yet, the
            // last stored trackGroups is reused. If it was never set, the loop throws into the
            // catch and no dialog appears.
            MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
            if (mappedTrackInfo != null) {
                trackGroups = mappedTrackInfo.getTrackGroups(0);
            }
            ArrayList<String> availableStreamQuality = new ArrayList<String>();
            ArrayList<TrackItem> trackItems = new ArrayList<TrackItem>();
            for (int j = 0; j < trackGroups.length; j++) {
                TrackGroup trackGroup = trackGroups.get(j);
                // An Auto row is added before each group's tracks. With one group the list reads
                // Auto, track 0, track 1, and so on.
                TrackItem trackItem = new TrackItem(0, 0, "Auto");
                trackItem.setSelected("-1".equals(selectedTrackId));
                trackItems.add(trackItem);

                for (int k = 0; k < trackGroup.length; k++) {
                    TrackItem trackItem1 = new TrackItem(0, k, trackNameFormatter.getTrackName(trackGroup
                            .getFormat(k)));
                    // A track row is marked selected when its index as a string equals
                    // selectedTrackId.
                    trackItem1.setSelected(String.valueOf(k).equals(selectedTrackId));
                    // Integer division to kbps: a format of 2,500,500 bps with height 720 becomes
                    // bitrate 2500 and label "720p".
                    trackItem1.setBitrate(trackGroup.getFormat(k).bitrate / 1000);
                    trackItem1.setLabel(trackGroup.getFormat(k).height + "p");
                    trackItems.add(trackItem1);
                    availableStreamQuality.add(trackNameFormatter.getTrackName(trackGroup.getFormat(k)));
                }
            }
            showQualityDialog(availableStreamQuality, finalContext, trackItems);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Lists the TrackItem rows through a BitrateAdapter. A tap applies the choice through
     * selectQuality and closes the dialog. After show, the window is stretched to full width,
     * wrapped to its content height and anchored at the bottom.
     */
    void showQualityDialog(ArrayList<String> quality_list, final Context finalContext, final ArrayList<TrackItem> trackItems) {
        final Dialog bitratedialog = new Dialog(finalContext, R.style.DialogThemeBitrate);
        bitratedialog.setContentView(R.layout.bit_rate_dialog);
        bitratedialog.setTitle("Title...");
        ListView list_rates = (ListView) bitratedialog.findViewById(R.id.list_rate);
        BitrateAdapter adapter = new BitrateAdapter(finalContext, trackItems);
        list_rates.setAdapter(adapter);
        list_rates
                .setOnItemClickListener((arg0, arg1, position, arg3) -> {
                    selectQuality(position, trackItems);
                    bitratedialog.dismiss();
                });
        bitratedialog.show();
        Window window = bitratedialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        window.setAttributes(wlp);
    }

    /**
     * Row 0, the Auto row, clears renderer 0's overrides and resets selectedTrackId to "-1". Any
     * other row p overrides renderer 0 with track p - 1 of group 0 in the stored trackGroups; for
     * example, row 3 picks track 2. Picking a row whose p - 1 already equals selectedTrackId
     * returns without change.
     */
    private void selectQuality(int groupPosition, ArrayList<TrackItem> trackItems) {
        if (groupPosition == 0) {
            trackSelector.setParameters(trackSelector.buildUponParameters().clearSelectionOverrides(0));
            selectedTrackId = "-1";
        } else {
            String value = String.valueOf(groupPosition - 1);
            if (value.equals(selectedTrackId)) {
                return;
            }
            selectedTrackId = "";
            trackSelector.setParameters(trackSelector.buildUponParameters().setSelectionOverride(0, trackGroups, new DefaultTrackSelector.SelectionOverride(0, groupPosition - 1)));
        }
    }

    /**
     * Beyond storing ctx and the model, this does nothing unless ctx, a non-empty contentUrl,
     * fullscreenLayout and playerView are all present. A saved state, when given, replaces
     * resumePosition and contentUrl from its "resumePosition" and "contentUrl" keys. Any exception
     * goes to reportError.
     */
    public void initialize(Context ctx,
                           CommonNewsModel newsModel,
                           String contentUrl,
                           final String adContentUrl,
                           FrameLayout fullscreenLayout,
                           PlayerView playerView,
                           Bundle savedInstanceState,
                           boolean isPlayWhenReady,
                           boolean adsEnabled,
                           boolean showControls, View qualityOptionView) {
        Log.d("ExoPlayerManager-->>", "onCreate: adContentUrl :: " + adContentUrl);
        appContext = ctx;
        this.newsModel = newsModel;
        if (ctx != null && contentUrl != null && !contentUrl.isEmpty()) {
            try {
                if (fullscreenLayout != null && playerView != null) {
                    adPlayerView = playerView;
                    if (savedInstanceState != null) {
                        resumePosition = savedInstanceState.getLong("resumePosition");
                        contentUrl = savedInstanceState.getString("contentUrl");
                    }
                    trackNameFormatter = new TrackNameFormatter(ctx.getResources());
                    // initializePlayer runs first as an argument. It sets this.player and
                    // this.playerView, which the ad setup, quality button and controls below rely
                    // on.
                    setMediaSourceWithAds(ctx, adsEnabled, initializePlayer(ctx, playerView, showControls), contentUrl, adContentUrl, playerView, isPlayWhenReady);
                    setupQualityButton((PlayerControlView) this.playerView.findViewById(R.id.exo_controller),
                            ctx);
                    // The view's own overlay frame is passed as the fullscreen layout here, not
                    // the fullscreenLayout argument.
                    initControls(ctx, playerView, playerView.getOverlayFrameLayout());
                    createAdOverlay(ctx);
                }
            } catch (Exception e) {
                reportError(e);
            }
        }
    }

    /**
     * A non-empty tag becomes the ad tag URI; a null or empty tag takes the else branch.
     */
    private ImaAdsLoader createAdsLoader(Context context, String adContentUrl) {
        Log.d("ExoPlayerManager-->>", "getImaAdsLoader: adContentUrl :: " + adContentUrl);
        if (adContentUrl != null && !adContentUrl.isEmpty()) {
            return new ImaAdsLoader(context, Uri.parse(adContentUrl));
        } else {
            return new ImaAdsLoader(context, Uri.parse(""));
        }
    }

    private DataSource.Factory manifestDataSourceFactory;
    private DataSource.Factory dataSourceFactory;
    /**
     * Renderer 0's groups, captured by showQualityOptions and reused by selectQuality for the
     * override.
     */
    private TrackGroupArray trackGroups;

    private MediaSource buildMediaSource(Uri uri, Handler handler, com.google.android.exoplayer2.source.MediaSourceEventListener listener) {
        // Util.inferContentType reads the URI's extension. For example, a path ending in .m3u8
        // gives HLS and .mpd gives DASH, while an unrecognized extension gives CONTENT_TYPE_OTHER
        // and a progressive source.
        int type = Util.inferContentType(uri);
        Log.d("ExoPlayerManager-->>", "type " + type);
        // Only DASH, SmoothStreaming, HLS and other (progressive) are handled. Any other type throws
        // IllegalStateException, which setMediaSourceWithAds catches and logs.
        switch (type) {
            case C.CONTENT_TYPE_DASH:
                // Manifests load through the unmetered factory and chunks through the metered one.
                return new DashMediaSource.Factory(new com.google.android.exoplayer2.source.dash.DefaultDashChunkSource.Factory(dataSourceFactory),
                        manifestDataSourceFactory).createMediaSource(MediaItem.fromUri(uri));
            case C.CONTENT_TYPE_SS:
                return new SsMediaSource.Factory(
                        new com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource.Factory(dataSourceFactory),
                        manifestDataSourceFactory).createMediaSource(MediaItem.fromUri(uri));
            case C.CONTENT_TYPE_HLS:
                return new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri));
            case C.CONTENT_TYPE_OTHER:
                return new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri));
            default:
                throw new IllegalStateException("Unsupported type: " + type);
        }
    }

    public ExoPlayer getPlayer() {
        return player;
    }

    /**
     * Returns -1 when no player exists, such as before initialize or after release.
     */
    public int getCurrentWindowIndex() {
        return player != null ? player.getCurrentMediaItemIndex() : -1;
    }

    /**
     * Creates the selector, player and media session, and binds the player to the view. It must
     * run before startPlayback, sendAnalytics and the quality dialog, which all read the fields
     * set here.
     */
    private ExoPlayer initializePlayer(Context context, PlayerView playerView, boolean showControls) {

        adaptiveFactory = new AdaptiveTrackSelection.Factory();
        // One track selector is shared by the player built below and by the quality dialog.
        trackSelector = new DefaultTrackSelector(context, adaptiveFactory);
        trackSelectorParameters = new DefaultTrackSelector.ParametersBuilder(context).build();
        trackSelector.setParameters(trackSelectorParameters);

        // This player is handed back to the caller and is also the one the view gets below
        ExoPlayer.Builder playerBuilder = new ExoPlayer.Builder(context);
        playerBuilder.setTrackSelector(trackSelector);
        ExoPlayer initialPlayer = playerBuilder.build();
        // The session is tagged with the package name and made active; release later deactivates
        // and releases it.
        mediaSession = new MediaSessionCompat(context, context.getPackageName());
        mediaSessionConnector = new MediaSessionConnector(mediaSession);
        mediaSessionConnector.setPlayer(initialPlayer, null);
        mediaSession.setActive(true);

        player = initialPlayer;
        playerView.setPlayer(player);
        this.playerView = playerView;
        this.playerView.setUseController(showControls);
        this.playerView.showController();
        return initialPlayer;
    }
}
