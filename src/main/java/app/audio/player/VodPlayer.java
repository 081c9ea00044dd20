/*
 * Plays an ordered list of VideoItem entries, one at a time, in a supplied PlayerView through a
 * single static ExoPlayer, with IMA preroll ads, an optional interstitial on release, audio focus,
 * fullscreen, quality selection and Cast handoff. The constructor waits for AppConfig, through
 * ConfigLoader when it is not loaded, and then calls initializePlayer, which builds the player,
 * media item, session, listeners and controls. A listener added in attachPlayerListeners advances
 * currentIndex on end or error. The network listener and the cast callbacks tear the player down
 * and rebuild it, and playerInitialized must be cleared before any rebuild. sharedPlayer,
 * castSessionManager and castRoute are static, so all instances share them.
 */
package app.audio.player;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.mediarouter.app.MediaRouteButton;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.ext.cast.CastPlayer;
import com.google.android.exoplayer2.ext.cast.SessionAvailabilityListener;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.CastStateListener;
import com.evvolin.screen_handler.UpdateServices;

import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;
import java.lang.Runnable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.ext.cast.CastPlayer;
import com.google.android.exoplayer2.Tracks;
import media.sdk.config.AppConfig;
import sdk.player.core.DisplayUtils;
import sdk.player.core.Logger;
import sdk.player.core.R;
import sdk.player.core.analytics.Analytics;
import sdk.player.core.listener.PlayerListener;
import sdk.player.core.tracks.TrackSelectionHelper;
import app.live.model.Channel;
import sdk.player.model.VideoItem;
import media.sdk.network.NetworkMonitor;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"ALL", "MissingPermission"})
public class VodPlayer implements Player.Listener, SessionAvailabilityListener {
    // Log tag built from the class name plus a fixed suffix, used by every Log call in the class.
    private static final String TAG = VodPlayer.class.getSimpleName() + "PD--";

    // Created by the first initializePlayer and reused afterwards. Each build registers the
    // current instance as its session availability listener, so the most recent instance receives
    // onCastSessionAvailable and onCastSessionUnavailable. The cast play and pause icons call
    // setPlayWhenReady on it.
    public static CastPlayer castSessionManager;
    // The one player shared by all instances. initializePlayer releases any previous one before
    // building. resetPlayer, releasePlayer and release set it to null, and the audio loop in
    // initializePlayer stops once this field holds a different player.
    private static ExoPlayer sharedPlayer;
    // Last remote-playback route seen by routeCallback, written on both select and unselect;
    // onRouteUnselected runs castRouteCallback only when this was already non-null.
    private static MediaRouter.RouteInfo castRoute;

    private Context context;
    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener audioFocusListener;
    private PlayerView playerView;

    private DefaultTrackSelector trackSelector;
    private DefaultTimeBar seekBar;
    private TextView positionText, durationText;
    private FrameLayout fullscreenFrame;
    private ImageView fullscreenIcon;
    private ImageView qualityIcon;
    // True while the track selection dialog is on screen. The dialog's dismiss callback clears it,
    // so showQualitySelector never stacks a second dialog.
    private boolean qualityDialogOpen;
    private ImaAdsLoader adsLoader;
    private MediaSessionCompat mediaSession;
    private MediaItem mediaItem;
    // Track selector parameters kept across player rebuilds. saveTrackSelection copies them before
    // a release, and initializePlayer applies them to the new selector, building defaults on the
    // first build.
    private DefaultTrackSelector.Parameters trackParameters;
    private MediaRouteSelector mediaRouteSelector;
    // One-shot action for onRouteUnselected, which runs it and then sets it to null, so a second
    // unselect does nothing.
    private Runnable castRouteCallback;
    private DataSource.Factory dataSourceFactory;
    private ArrayList<VideoItem> videoList;
    // Optional host layouts supplied through the setters near the end of the class. Entering
    // fullscreen hides the landscape and ad layouts and shows fullscreenLayout, and exiting
    // reverses that; both happen only when a PlayerListener is present.
    private RelativeLayout adLayout = null;
    private RelativeLayout landscapeLayout = null;
    private RelativeLayout fullscreenLayout = null;
    private Boolean fullscreenActive = false;

    private String playerKey;
    private PlayerListener playerListener;
    private ImageView thumbnailView;
    private ImageView replayView;
    private ProgressBar loadingBar;

    // Index into videoList of the item playing. playNextVideo increments it, the replay button
    // decrements it first, and onCastSessionUnavailable may take it from the cast player.
    private int currentIndex = 0;
    // Fixed at construction from videoList.size(). The "has a next item" test everywhere is
    // videoCount - 1 > currentIndex, so later changes to the list's length are not seen.
    private int videoCount = 0;
    // Milliseconds to seek to after the next rebuild. It is captured when the network drops or
    // taken from the cast player when casting ends; zero leaves playback at the start.
    private long resumePosition = 0;
    // Set at the start of initializePlayer, which returns early while it is true. resetPlayer, the
    // error view retry and onCastSessionUnavailable clear it so that a fresh build can run.
    private boolean playerInitialized;
    private boolean readyForPlayback;
    // Starts true. The network listener sets it false on loss and rebuilds only on a false-to-true
    // change. showError uses it to pick the offline or generic message and to decide whether a tap
    // retries.
    private boolean connected = true;
    // Set through setPipMode. While it is true, pausePlayback keeps audio focus and release skips
    // the interstitial.
    private boolean pipMode;
    private com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;
    private CastContext castContext;
    private CastSession castSession;
    private MediaRouteButton castButton;
    // One listener for every ready-state registration, so repeated ready states do not stack.
    private final CastStateListener castStateListener = castState -> {
        if (castState != CastState.NO_DEVICES_AVAILABLE) {
            if (castButton != null) {
                castButton.setVisibility(View.VISIBLE);
            }
        }
    };

    private MediaRouter mediaRouter;
    // castStarted gates the body of onCastSessionAvailable. castEnded makes
    // onCastSessionUnavailable act once per session, and onCastSessionAvailable clears it.
    private boolean castStarted = false;
    private boolean castEnded = false;
    private TextView castStatusView;
    private ImageView playCastIcon, pauseCastIcon;
    private TextView errorView;
    private LinearLayout playPauseLayout;
    // True after pausePlayback, false after resumePlayback or a playing READY state.
    // initializePlayer and onCastSessionUnavailable read it so that a rebuild keeps a user's
    // pause.
    private boolean userPaused = false;

    // Registered in initializePlayer with mediaRouteSelector and removed in releasePlayer and
    // release. Both callbacks act only on routes in the remote playback control category, and each
    // one prints and swallows any exception.
    private final MediaRouter.Callback routeCallback = new MediaRouter.Callback() {
        @Override
        public void onRouteSelected(MediaRouter router, MediaRouter.RouteInfo route) {
            Log.d(TAG, "onRouteSelected: route=" + route);
            try {
                if (route.supportsControlCategory("android.media.intent.category.REMOTE_PLAYBACK")) {
                    castRoute = route;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onRouteUnselected(MediaRouter router, MediaRouter.RouteInfo route, int reason) {
            Log.d(TAG, "onRouteUnselected: route=" + route);
            try {
                if (route.supportsControlCategory("android.media.intent.category.REMOTE_PLAYBACK")) {
                    // Runs the pending one-shot action only when a route was recorded earlier; the
                    // unselected route then replaces castRoute.
                    if (castRoute != null && castRouteCallback != null) {
                        castRouteCallback.run();
                        castRouteCallback = null;
                    }
                    castRoute = route;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    // Needs both context and playerView; if either is null, nothing is stored and nothing starts.
    // A null videoList throws at size() below, and the outer catch absorbs it, which skips the
    // service start, the configuration step and the network listener.
    public VodPlayer(Context context, String playerKey, PlayerView playerView, ArrayList<VideoItem> videoList) {
        if (context != null && playerView != null) {
            try {
                if (this.videoList != null && !this.videoList.isEmpty()) {
                    this.videoList.clear();
                }
                this.context = context;
                this.playerView = playerView;
                this.videoList = videoList;
                this.playerKey = playerKey;
                this.playerInitialized = false;
                AppConfig.isLiveChannelPlay =false;

                // Stops any playback on PlayerManager.castPlayer before this instance takes over.
                if (PlayerManager.castPlayer != null)
                {
                    PlayerManager.castPlayer.stop();
                }
                this.pipMode = false;
                // The list size is read once here; see videoCount.
                this.videoCount = this.videoList.size();
                try {
                    this.context.startService(new Intent(this.context, UpdateServices.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Both branches start playback only when the Channel for playerKey has a non-empty
                // stream URL. When configuration is not loaded yet, the build is deferred to the
                // ConfigLoader listener. Either way it runs as a cold start, so the preroll tag
                // applies.
                if (!AppConfig.configLoaded) {
                    ConfigLoader.load(this.context, this.playerKey, true);
                    ConfigLoader.setLoadListener(() -> {
                        Log.d(TAG, "call initializeExoPlayer");
                        if (getVideoItem(this.playerKey) != null && getVideoItem(this.playerKey).getStreamUrl() != null && !getVideoItem(this.playerKey).getStreamUrl().isEmpty())
                            initializePlayer(true);
                    });
                } else {
                    Log.d(TAG, "call initPlayerManager from else.");
                    if (getVideoItem(this.playerKey) != null && getVideoItem(this.playerKey).getStreamUrl() != null && !getVideoItem(this.playerKey).getStreamUrl().isEmpty())
                        initializePlayer(true);
                }

                // Each constructor adds another listener to the NetworkMonitor instance.
                registerNetworkListener();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Clears overlays, then stacks a full-size thumbnail ImageView loaded by Glide and a centered
    // loading spinner on playerView. It does nothing for a null or empty URL or a null context.
    // removeExtraViews later removes the thumbnail but only hides the spinner.
    private void loadThumbnail(String thumbUrl) {
        Log.d(TAG, "showThumbnail");
        if (thumbUrl != null && !thumbUrl.isEmpty()&&context!=null) {
            try {

                try {
                    removeExtraViews();
                    thumbnailView = new ImageView(context);
                    LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    thumbnailView.setLayoutParams(imageParams);
                    imageParams.gravity = Gravity.CENTER_VERTICAL;
                    imageParams.weight = 1.0f;
                    thumbnailView.setPadding(0, 0, 0, 0);
                    thumbnailView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    playerView.addView(thumbnailView);

                    if (context != null) {
                        Glide
                                .with(context)
                                .load(thumbUrl)
                                .into(thumbnailView);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Reassigning loadingBar here leaves the spinner created before it in the view
                // tree; the removeExtraViews call above has already hidden that spinner.
                RelativeLayout progressLayout = new RelativeLayout(context);
                loadingBar = new ProgressBar(context, null, android.R.attr.progressBarStyleLarge);
                loadingBar.setIndeterminate(true);
                loadingBar.setVisibility(View.VISIBLE);
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    loadingBar.setElevation(48);
                }
                loadingBar.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                loadingBar.setPadding(4, 4, 4, 4);
                // The spinner box is 144 by 144 pixels, centered in its RelativeLayout container.
                RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(144, 144);
                progressParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                progressLayout.addView(loadingBar, progressParams);
                playerView.addView(progressLayout);


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // The quality button is enabled only when a player exists and TrackSelectionHelper reports
    // selectable tracks for the current selector. Its visibility is set separately, from the
    // channel flag.
    private void updateQualityButton() {
        try {
            if (qualityIcon != null) {
                qualityIcon.setEnabled(sharedPlayer != null && TrackSelectionHelper.hasSelectableTracks(trackSelector));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Copies the selector's current parameters into trackParameters. releasePlayer and release
    // call it before releasing, so the next initializePlayer restores the chosen quality.
    private void saveTrackSelection() {
        try {
            if (trackSelector != null) {
                trackParameters = trackSelector.getParameters();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // On loss, the listener saves the position, tears down the player and shows the offline
    // message, reusing errorView when it exists. On regain, it acts only if connected was false:
    // it hides the error and rebuilds without preroll. Example: a drop at 42000 ms sets
    // resumePosition to 42000, and the rebuild after reconnect seeks there. pausePlayback
    // unregisters the monitor, and resumePlayback registers a listener again.
    private void registerNetworkListener() {
        NetworkMonitor.getInstance(context).addListener((networkType, isConnected, isFastConnection) -> {
            try {
                Log.d(TAG, "call autoPlayOnInternetConnection.");
                if (context != null && playerView != null) {
                    if (isConnected) {
                        if (errorView != null) {
                            errorView.setVisibility(View.GONE);
                        }
                        if (!connected) {
                            connected = true;
                            // When configuration is still missing after reconnect, the rebuild
                            // waits for the ConfigLoader load listener.
                            if (!AppConfig.configLoaded) {
                                ConfigLoader.load(context, playerKey, true);
                                ConfigLoader.setLoadListener(() -> {
                                    Log.d(TAG, "call initPlayerManager after setExampleLoadListener.");
                                    removeExtraViews();
                                    initializePlayer(false);
                                });

                            } else {
                                Log.d(TAG, "call initPlayerManager from else.");
                                try {
                                    removeExtraViews();
                                    initializePlayer(false);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                    } else {
                        connected = false;
                        if (sharedPlayer != null) {
                            resumePosition = sharedPlayer.getCurrentPosition();
                        }
                        // resetPlayer clears playerInitialized, which lets initializePlayer run
                        // again on reconnect.
                        resetPlayer();
                        // The error view is created once, then shown with the offline message.
                        if (errorView != null) {
                            if (getVideoItem(playerKey) != null)
                                errorView.setText(getVideoItem(playerKey).getOfflineErrorMessage());
                            errorView.setVisibility(View.VISIBLE);
                        } else
                            showError(context, playerView);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    // Returns the display height in pixels, which openFullscreenDialog uses as the fullscreen
    // player height.
    private int getScreenHeight(Activity activity) {
        DisplayMetrics dm = DisplayUtils.getDisplayMetrics(activity);
        return dm.heightPixels;
    }

    // All listener callbacks go through this synchronized getter and check the result for null,
    // because playerListener may never have been set.
    private synchronized PlayerListener getPlayerListener() {
        return playerListener;
    }

    // Looks up the Channel for the key in AppConfig.channels on every call rather than caching it.
    // Any exception is printed and turned into null, so callers treat a lookup failure like a
    // missing channel.
    private Channel getVideoItem(String playerKey) {
        try {
            return AppConfig.channels.get(playerKey);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    // Adds a second listener to the player just built, next to this instance. Most overrides only
    // defer to the defaults. The ones that do work forward loading changes, skip past failed
    // items, and run the playback state handling in onPlayerStateChanged.
    private void attachPlayerListeners(Context context, PlayerView playerView) {
        sharedPlayer.addListener(new Player.Listener() {

            @Override
            public void onVideoSizeChanged(VideoSize videoSize) {
                Player.Listener.super.onVideoSizeChanged(videoSize);
            }

            @Override
            public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
                Player.Listener.super.onPlayWhenReadyChanged(playWhenReady, reason);
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

            }

            @Override
            public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
                Player.Listener.super.onPositionDiscontinuity(oldPosition, newPosition, reason);
            }

            @Override
            public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
                Player.Listener.super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason);
            }

            @Override
            public void onPositionDiscontinuity(int reason) {
                Log.d(TAG, "inside onPositionDiscontinuity and isLivePlaying: ");
            }

            @Override
            public void onTracksChanged(Tracks tracks) {
                Player.Listener.super.onTracksChanged(tracks);
            }

            @Override
            public void onIsLoadingChanged(boolean isLoading) {
                Player.Listener.super.onIsLoadingChanged(isLoading);
            }

            @Override
            public void onAvailableCommandsChanged(Player.Commands commands) {
                Player.Listener.super.onAvailableCommandsChanged(commands);
            }

            @Override
            public void onTimelineChanged(Timeline timeline, int reason) {
                Player.Listener.super.onTimelineChanged(timeline, reason);
            }

            @Override
            public void onVolumeChanged(float volume) {
                Player.Listener.super.onVolumeChanged(volume);
            }

            @Override
            public void onPlaybackStateChanged(int playbackState) {
                Player.Listener.super.onPlaybackStateChanged(playbackState);
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {
            }


            @Override
            public void onDeviceInfoChanged(DeviceInfo deviceInfo) {
                Player.Listener.super.onDeviceInfoChanged(deviceInfo);
            }

            @Override
            public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
                Player.Listener.super.onMediaMetadataChanged(mediaMetadata);
            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
                try {
                    Log.d(TAG, "onLoadingChanged: isLoading :: " + isLoading);
                    if (getPlayerListener() != null) {
                        getPlayerListener().onLoadingChanged(isLoading);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                try {
                    // Reports the error to the PlayerListener and analytics, then moves on if
                    // items remain. Example: with videoCount 3, an error at index 1 passes 2 > 1
                    // and plays index 2, while an error at index 2 fails 2 > 2 and shows the error
                    // view.
                    Log.d(TAG, "error.type: " + error.errorCode + " with message: " + error.getMessage());

                    if (getPlayerListener() != null) {
                        getPlayerListener().onPlayerError(error);
                    }
                    // Both analytics events name the failed item, by title and by id, read at
                    // currentIndex.
                    Analytics.getInstance()
                            .trackEvent(playerKey + " - VOD", "vod error", "" + videoList.get(currentIndex).getTitle(), 1);
                    Analytics.getInstance()
                            .trackEvent(playerKey + " - VOD", "vod error id", "" + videoList.get(currentIndex).getId(), 1);
                    removeExtraViews();
                    if (videoCount - 1 > currentIndex) {
                        playNextVideo(false);
                    } else {
                        showError(context, playerView);
                    }
                    updateQualityButton();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

            }

            @Override
            public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
                Player.Listener.super.onSkipSilenceEnabledChanged(skipSilenceEnabled);
            }

            @Override
            public void onEvents(Player player, Player.Events events) {
                Player.Listener.super.onEvents(player, events);
            }

            @Override
            public void onDeviceVolumeChanged(int volume, boolean muted) {
                Player.Listener.super.onDeviceVolumeChanged(volume, muted);
            }

            @Override
            public void onRenderedFirstFrame() {
                Player.Listener.super.onRenderedFirstFrame();
            }

            @Override
            public void onMediaItemTransition(MediaItem mediaItem, int mediaItemTransitionReason) {
                Player.Listener.super.onMediaItemTransition(mediaItem, mediaItemTransitionReason);
            }

            @Override
            public void onSurfaceSizeChanged(int width, int height) {
                Player.Listener.super.onSurfaceSizeChanged(width, height);
            }

            @Override
            public void onMetadata(Metadata metadata) {
                Player.Listener.super.onMetadata(metadata);
            }

            @Override
            public void onPlayerErrorChanged(PlaybackException error) {
                Player.Listener.super.onPlayerErrorChanged(error);
            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                Player.Listener.super.onIsPlayingChanged(isPlaying);
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                Log.d(TAG, "onPlayerStateChanged: :: " + playbackState);
                try {
                    String playbackStateString = "";
                    switch (playbackState) {
                        case Player.STATE_IDLE: {
                            playbackStateString = "STATE_IDLE";
                            break;
                        }
                        case Player.STATE_BUFFERING: {
                            playbackStateString = "STATE_BUFFERING";
                            // Buffering replaces any overlay with a fresh spinner through
                            // showLoadingIndicator.
                            showLoadingIndicator();
                            break;
                        }
                        case Player.STATE_READY: {
                            playbackStateString = "STATE_READY";
                            Log.d(TAG, "playing: :: " + playbackState);
                            break;
                        }
                        case Player.STATE_ENDED: {
                            playbackStateString = "STATE_ENDED";
                            // At the end of an item, the next one plays when there is one; after
                            // the last item, overlays are cleared and the replay button appears.
                            if (videoCount - 1 > currentIndex) {
                                playNextVideo(false);
                            } else {
                                removeExtraViews();
                                showReplayButton();
                            }
                            break;
                        }
                        default:
                            break;
                    }
                    if (getPlayerListener() != null) {
                        getPlayerListener().onPlayerStateChanged(playWhenReady, playbackStateString);
                    }
                    // When ready, the replay view and overlays are cleared and the cast button is
                    // wired. Removing castStateListener before adding it keeps it registered once,
                    // even though READY arrives again after seeks and rebuffering.
                    if (playbackState == Player.STATE_READY) {
                        try {
                            if (replayView != null) {
                                playerView.removeView(replayView);
                            }
                            removeExtraViews();
                            if (castButton != null && context != null && castContext != null) {
                                // The button is linked to the cast framework and shown only when
                                // some cast device is available.
                                CastButtonFactory.setUpMediaRouteButton(context, castButton);
                                if (castContext.getCastState() != CastState.NO_DEVICES_AVAILABLE) {
                                    castButton.setVisibility(View.VISIBLE);
                                }
                                castContext.removeCastStateListener(castStateListener);
                                castContext.addCastStateListener(castStateListener);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    try {
                        // Three cases. Ready and playing reports onPlaying and clears userPaused.
                        // Not playWhenReady reports onPaused and clears readyForPlayback.
                        // playWhenReady while idle, buffering or ended still reports onPlaying.
                        if (playWhenReady && playbackState == Player.STATE_READY) {
                            Log.d(TAG, "removeExtraView: :: " + playbackState);
                            removeExtraViews();
                            userPaused=false;
                            if (getPlayerListener() != null) {
                                getPlayerListener().onPlaying();
                            }
                        } else if (!playWhenReady) {
                            if (getPlayerListener() != null) {
                                getPlayerListener().onPaused();
                            }
                            readyForPlayback = false;
                        } else {
                            if (getPlayerListener() != null) {
                                getPlayerListener().onPlaying();
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    updateQualityButton();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCues(List<com.google.android.exoplayer2.text.Cue> cues) {
                Player.Listener.super.onCues(cues);
            }
        });
    }

    // Looks up the custom controller views by id and wires the fullscreen, quality and cast
    // buttons. Lookups use the playerView field, not the simpleExoPlayerView argument, which only
    // goes to closeFullscreenDialog. A missing view throws inside the try and is passed to
    // reportError, which leaves the later buttons unwired.
    private void initFullScreenButton(
            Context context,
            PlayerView simpleExoPlayerView,
            FrameLayout framePlayer,
            ExoPlayer sharedPlayer,
            String playerKey) {

        try {
            Log.d(TAG, "inside initFullScreenButton: " + playerView);

            RelativeLayout controlView = playerView.findViewById(R.id.custom_controller);
            fullscreenIcon = controlView.findViewById(R.id.exo_fullscreen_icon);
            playPauseLayout = controlView.findViewById(R.id.playPause);
            playCastIcon = controlView.findViewById(R.id.play_cast);
            playCastIcon.setVisibility(View.GONE);
            pauseCastIcon = controlView.findViewById(R.id.pause_cast);
            pauseCastIcon.setVisibility(View.GONE);
            durationText = controlView.findViewById(R.id.exo_duration);
            seekBar = controlView.findViewById(R.id.exo_progress);
            positionText = controlView.findViewById(R.id.exo_position);
            fullscreenFrame = controlView.findViewById(R.id.exo_fullscreen_frameLayout);

            durationText.setVisibility(View.VISIBLE);
            seekBar.setVisibility(View.VISIBLE);
            positionText.setVisibility(View.VISIBLE);

            // The click toggles on fullscreenActive; entering fullscreen needs the player captured
            // when this listener was built.
            fullscreenFrame.setOnClickListener(v -> {
                try {
                    if (!fullscreenActive) {
                        if (sharedPlayer != null) {
                            openFullscreenDialog(context, framePlayer);
                        }
                    } else {
                        closeFullscreenDialog(context, simpleExoPlayerView, framePlayer);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            qualityIcon = controlView.findViewById(R.id.stream_quality_icon);
            if (getVideoItem(playerKey) != null && getVideoItem(playerKey).isQualitySelectorEnabled()) {
                qualityIcon.setVisibility(View.VISIBLE);
            } else {
                qualityIcon.setVisibility(View.GONE);
            }
            updateQualityButton();
            qualityIcon.setOnClickListener(view -> showQualitySelector());

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                controlView.setElevation(48);
            }

            // Without cast enabled on the channel, castButton is null, so the READY handler and
            // onCastSessionAvailable skip all button setup.
            if (getVideoItem(playerKey) != null
                    && getVideoItem(playerKey).isCastEnabled()) {
                castButton = controlView.findViewById(R.id.exo_cast_icon);
                castButton.setVisibility(View.VISIBLE);
                castButton.setRouteSelector(mediaRouteSelector);
            } else {
                castButton = null;
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception in initFullScreenButton with message: " + e.getMessage());
            reportError(e);
            e.printStackTrace();
        }
    }

    private void initFullScreenDialog(Context context) {
        try {
            Log.d(TAG, "inside initFullScreenDialog");
            FrameLayout dialogLayout = new FrameLayout(context);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, Gravity.TOP);
            dialogLayout.setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Builds a complete local playback stack for videoList[currentIndex]. It returns at once when
    // the channel, context or playerView is missing or a build already happened, so callers clear
    // playerInitialized first to force a rebuild. isColdStart true adds the channel's preroll ad
    // tag when one is configured; the reconnect, cast-end and retry paths pass false. The context
    // must be an Activity, because the intent is read from it.
    private void initializePlayer(boolean isColdStart) {
        try {
            if (getVideoItem(playerKey) == null || context == null || playerView == null) {
                return;
            }
            if (playerInitialized) {
                return;
            }
            playerInitialized = true;

            try {
                // Clamps only an index beyond the list size. Example: a size of 3 with
                // currentIndex 5 gives 2.
                if (currentIndex > videoList.size()) {
                    currentIndex = videoList.size() - 1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            showLoadingIndicator();
            // One cast player for every build. This instance listens for session availability
            // through onCastSessionAvailable and onCastSessionUnavailable.
            castContext = CastContext.getSharedInstance(context);
            if (castSessionManager == null) {
                castSessionManager = new CastPlayer(castContext);
            }
            castSessionManager.setSessionAvailabilityListener(this);

            castSession = castContext.getSessionManager().getCurrentCastSession();

            mediaRouter = MediaRouter.getInstance(context);

            // Only routes that support remote playback are matched, both by the route callback and
            // by the cast button selector set in initFullScreenButton.
            MediaRouteSelector.Builder mediaRouteSelectorBuilder = new MediaRouteSelector.Builder();
            mediaRouteSelectorBuilder.addControlCategory("android.media.intent.category.REMOTE_PLAYBACK");
            mediaRouteSelector = mediaRouteSelectorBuilder.build();

            // Analytics is initialized with the key on every build, before the play events below
            // are tracked.
            Analytics.getInstance().init(context, playerKey);
            Log.d(TAG, "initializeExoPlayer");

            MobileAds.initialize(context);
            // The interstitial loads only when it is enabled and has a non-empty unit id. The load
            // callback stores the ad in interstitialAd, which release may show later; a failure
            // leaves it null.
            if (getVideoItem(playerKey).isInterstitialEnabled() && getVideoItem(playerKey).getInterstitialAdUnitId() != null &&
                    !getVideoItem(playerKey).getInterstitialAdUnitId().isEmpty()) {

                AdRequest adRequest = new AdRequest.Builder().build();
                com.google.android.gms.ads.interstitial.InterstitialAd.load(context, getVideoItem(playerKey).getInterstitialAdUnitId(), adRequest, new
                        com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback() {
                            @Override
                            public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError adError) {
                                Log.i(TAG, adError.getMessage());
                                interstitialAd = null;
                            }

                            @Override
                            public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd ad) {
                                interstitialAd = ad;
                                Log.i(TAG, "onAdLoaded");
                            }
                        });

            }


            loadThumbnail(videoList.get(currentIndex).getThumbnailUrl());
            dataSourceFactory = new com.google.android.exoplayer2.upstream.DefaultDataSourceFactory(context, Util.getUserAgent(context, "ExoPlayer VOD"));

            // Saves the parameters of the old selector, if any; the first build falls back to
            // default parameters.
            saveTrackSelection();
            if (trackParameters == null) {
                trackParameters = new DefaultTrackSelector.ParametersBuilder(context).build();
            }

            trackSelector = new DefaultTrackSelector(context);
            trackSelector.setParameters(trackParameters);

            boolean preferExtensionDecoders = ((Activity) context).getIntent().getBooleanExtra("prefer_extension_decoders", false);
            RenderersFactory renderersFactory = Logger.buildRenderersFactory(
                    context,

                    preferExtensionDecoders);

            DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(dataSourceFactory);
            // The provider reads the adsLoader field when a media item with an ad tag is prepared.
            // It therefore returns whichever loader setupPrerollAds built most recently, not the
            // one present at this point.
            mediaSourceFactory
                    .setAdsLoaderProvider(adTag -> adsLoader);
            mediaSourceFactory
                    .setAdViewProvider(playerView);

            // Releases the previous static player, which another instance may have built, through
            // releasePlayer. That also drops focus, the session and the route callback, which are
            // set up again below.
            if (sharedPlayer != null) {
                releasePlayer();
            }
            ExoPlayer.Builder builder = new ExoPlayer.Builder(context, renderersFactory);
            builder.setTrackSelector(trackSelector);
            builder.setMediaSourceFactory(mediaSourceFactory);

            sharedPlayer = builder.build();
            playerView.setPlayer(sharedPlayer);
            // setupPrerollAds must run before adsLoader.setPlayer, because setupPrerollAds is what
            // assigns the new loader.
            setupPrerollAds(sharedPlayer, context, playerKey);

            adsLoader.setPlayer(sharedPlayer);

            // Example: a cold start on a channel with a preroll URL builds the item with an ad
            // tag. A rebuild after reconnect, or a channel without that URL, builds it from the
            // video URL alone.
            if (!isColdStart || getVideoItem(playerKey).getPrerollAdTagUrl() == null || getVideoItem(playerKey).getPrerollAdTagUrl().isEmpty()) {
                MediaItem.Builder mediaItemBuilder = new MediaItem.Builder();
                mediaItemBuilder.setUri(Uri.parse(videoList.get(currentIndex).getVideoUrl()));
                mediaItem = mediaItemBuilder.build();
            } else {
                MediaItem.Builder mediaItemBuilder = new MediaItem.Builder();
                mediaItemBuilder.setUri(Uri.parse(videoList.get(currentIndex).getVideoUrl()));
                mediaItemBuilder.setAdTagUri(Uri.parse(getVideoItem(playerKey).getPrerollAdTagUrl()));
                mediaItem = mediaItemBuilder.build();
            }
            sharedPlayer.setMediaItem(mediaItem);
            // Prepare the player
            sharedPlayer.prepare();
            sharedPlayer.setPlayWhenReady(true);

            // This instance's own listener overrides only defer to the defaults, so the callbacks
            // that do work come from attachPlayerListeners below.
            sharedPlayer.addListener(this);
            playerView.requestLayout();
            playerView.setUseController(true);
            playerView.showController();
            try {
                // Restores a position saved on disconnect or at cast end; zero leaves playback at
                // the start.
                if (this.resumePosition > 0)
                    sharedPlayer.seekTo(this.resumePosition);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Overrides the setPlayWhenReady(true) above, so a rebuild after a user pause stays paused.
            if (userPaused) {
                sharedPlayer.setPlayWhenReady(false);
            } else {
                sharedPlayer.setPlayWhenReady(true);
            }

            Analytics.getInstance().trackEvent(playerKey + " - VOD", "video play", "" + videoList.get(this.currentIndex).getTitle(), 1);
            Analytics.getInstance().trackEvent(playerKey + " - VOD", "video play id", "" + videoList.get(this.currentIndex).getId(), 1);

            requestAudioFocus();

            mediaRouter.addCallback(mediaRouteSelector, routeCallback, 4);

            if (mediaSession != null) {
                mediaSession.release();
            }
            // A new media session replaces the previous one on each build, and the connector lets
            // media controls drive this player.
            mediaSession = new MediaSessionCompat(context, "com.example.livemidroll");

            new com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector(mediaSession).setPlayer(sharedPlayer);
            mediaSession.setActive(true);

            sharedPlayer.getPlayWhenReady();
            attachPlayerListeners(context, playerView);

            // The overlay frame layout is passed as framePlayer, and fullscreen resizes it
            // together with the player.
            initFullScreenButton(context, playerView, playerView.getOverlayFrameLayout(), sharedPlayer, playerKey);
            initFullScreenDialog(context);

            // Every 3 s, re-requests audio focus while getPlayWhenReady() is true and audioManager
            // is set. It stops rescheduling once the player field no longer holds the player built
            // here. pausePlayback nulls audioManager outside PiP, so ticks after a pause skip the
            // request until focus is requested again.
            final Handler handler = new Handler();
            final ExoPlayer loopPlayer = sharedPlayer;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (sharedPlayer != null && sharedPlayer.getPlayWhenReady()) {
                        if (audioManager != null) {
                            requestAudioFocus();
                            Log.d(TAG, "audioPostHandler");
                        }
                    }
                    // Each rebuild therefore leaves only its own loop running.
                    if (sharedPlayer != null && sharedPlayer == loopPlayer) {
                        handler.postDelayed(this, 3000);
                    }
                }
            }, 3000);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // Pauses during a call, in-communication mode or ringtone, then requests exclusive transient
    // focus with one listener, created on first use. That stored listener is what later abandon
    // calls pass.
    private void requestAudioFocus() {
        try {
            if (context != null) {
                // The service is fetched again on each call because pausePlayback sets
                // audioManager to null.
                audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                if (audioManager != null) {
                    final int state = audioManager.getMode();

                    // Example: during a phone call outside PiP, pausePlayback abandons focus and
                    // nulls audioManager, so the check below fails and no focus is requested.
                    if (AudioManager.MODE_IN_CALL == state) {
                        if (sharedPlayer != null) {
                            pausePlayback();
                        }
                    } else if (AudioManager.MODE_IN_COMMUNICATION == state) {
                        if (sharedPlayer != null) {
                            pausePlayback();
                        }
                    } else if (AudioManager.MODE_RINGTONE == state) {
                        if (sharedPlayer != null) {
                            pausePlayback();
                        }
                    }
                    if (audioManager != null) {
                        // The listener is created once and reused, so the abandon calls in
                        // pausePlayback, releasePlayer and release pass the same listener that was
                        // registered.
                        if (audioFocusListener == null) {
                        audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
                            @Override
                            public void onAudioFocusChange(int focusChange) {
                                try {
                                    switch (focusChange) {
                                        // Ducking is treated like a transient loss: playback
                                        // pauses instead of lowering the volume.
                                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                                            Log.d(TAG, "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                                            audioFocusListener = this;
                                            if (sharedPlayer == null)
                                                return;
                                            sharedPlayer.setPlayWhenReady(false);
                                            break;
                                        // A transient loss pauses playback and keeps the focus
                                        // request, so a later gain resumes it.
                                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                                            Log.d(TAG, "AUDIOFOCUS_LOSS_TRANSIENT");
                                            audioFocusListener = this;
                                            if (sharedPlayer == null)
                                                return;
                                            sharedPlayer.setPlayWhenReady(false);
                                            break;
                                        // On gain, resumePlayback clears userPaused, registers a
                                        // network listener again and asks for focus again.
                                        case AudioManager.AUDIOFOCUS_GAIN:
                                            Log.d(TAG, "AUDIOFOCUS_GAIN");
                                            if (sharedPlayer != null) {
                                                resumePlayback();
                                            }
                                            audioFocusListener = this;
                                            break;
                                        // A permanent loss gives up focus before pausing.
                                        // pausePlayback then marks the pause as the user's, so
                                        // later rebuilds stay paused.
                                        case AudioManager.AUDIOFOCUS_LOSS:
                                            Log.d(TAG, "AUDIOFOCUS_LOSS");
                                            if (audioManager != null) {
                                                audioManager.abandonAudioFocus(this);
                                            }
                                            audioFocusListener = this;
                                            if (sharedPlayer == null)
                                                return;
                                            pausePlayback();
                                            break;
                                        default:
                                            Log.d(TAG, "default");
                                            audioFocusListener = this;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        };
                        }
                        audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Rotates to landscape only when the activity is in portrait; the listener call and the host
    // layout changes then happen only when a PlayerListener is set. Resizing, hiding the action
    // bar, the exit icon and the window flag happen in either orientation. The context must be an
    // Activity and both layout params must be FrameLayout params; otherwise the exception goes to
    // reportError.
    private void openFullscreenDialog(Context context, FrameLayout framePlayer) {
        try {
            Log.d(TAG, "inside openFullscreenDialog");
            Activity activity = (Activity) context;
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                if (getPlayerListener() != null) {
                    getPlayerListener().onEnterFullscreen();

                    if (fullscreenLayout != null) {
                        fullscreenLayout.setVisibility(View.VISIBLE);
                    }
                    if (landscapeLayout != null) {
                        landscapeLayout.setVisibility(View.GONE);
                    }
                    if (adLayout != null) {
                        adLayout.setVisibility(View.GONE);
                    }
                }
            }
            if (playerView != null) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) playerView.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                if (fullscreenLayout != null) {
                    // With a fullscreen layout, the player takes 86% of the screen height,
                    // otherwise all of it. Example: a height of 1080 px gives (int) 928.8 = 928
                    // px.
                    layoutParams.height = (int) ((double) getScreenHeight(activity) * 0.86);
                } else {
                    layoutParams.height = getScreenHeight(activity);
                }
                playerView.setLayoutParams(layoutParams);
            }

            if (framePlayer != null) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) framePlayer.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                if (fullscreenLayout != null) {
                    layoutParams.height = (int) ((double) getScreenHeight(activity) * 0.86);
                } else {
                    layoutParams.height = getScreenHeight(activity);
                }
                framePlayer.setLayoutParams(layoutParams);
                framePlayer.setVisibility(View.VISIBLE);
            }
            if (activity.getActionBar() != null) {
                activity.getActionBar().hide();
            }
            Log.d(TAG, "mFullScreenIcon: " + fullscreenIcon);
            if (fullscreenIcon != null) {
                fullscreenIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_fullscreen_exit));
            }
            fullscreenActive = true;
            setFullscreenFlag(true, activity);
        } catch (Exception e) {
            Log.e(TAG, "Exception in openFullscreenDialog with message: " + e.getMessage());
            reportError(e);
            e.printStackTrace();
        }
    }

    // Advances currentIndex before reading the list, so callers check videoCount - 1 >
    // currentIndex first. It builds a new IMA loader for each item and starts the item at position
    // 0, ignoring resumePosition. Every caller in this class passes false, so later items play
    // without the preroll tag.
    private void playNextVideo(boolean isColdStart) {
        try {
            if (getVideoItem(playerKey) != null && !videoList.isEmpty() && context != null && sharedPlayer != null) {
                currentIndex += 1;
                loadThumbnail(videoList.get(currentIndex).getThumbnailUrl());
                Log.d(TAG, "Player.STATE_ENDED: 4");
                setupPrerollAds(sharedPlayer, context, playerKey);
                adsLoader.setPlayer(sharedPlayer);
                if (!isColdStart) {
                    MediaItem.Builder mediaItemBuilder = new MediaItem.Builder();
                    mediaItemBuilder.setUri(Uri.parse(videoList.get(currentIndex).getVideoUrl()));
                    mediaItem = mediaItemBuilder.build();
                } else {
                    MediaItem.Builder mediaItemBuilder = new MediaItem.Builder();
                    mediaItemBuilder.setUri(Uri.parse(videoList.get(currentIndex).getVideoUrl()));
                    mediaItemBuilder.setAdTagUri(Uri.parse(getVideoItem(playerKey).getPrerollAdTagUrl()));
                    mediaItem = mediaItemBuilder.build();
                }
                sharedPlayer.setMediaItem(mediaItem);
                sharedPlayer.prepare();
                sharedPlayer.seekTo(0);
                sharedPlayer.setPlayWhenReady(true);
                Analytics.getInstance().trackEvent(playerKey + " - VOD", "video play", "" + videoList.get(currentIndex).getTitle(), 1);
                Analytics.getInstance().trackEvent(playerKey + " - VOD", "video play id", "" + videoList.get(currentIndex).getId(), 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Builds a new IMA ads loader with error and event listeners and stores it in adsLoader. The
    // listeners act on the player passed in, captured at build time, not on the field. Ad errors
    // and LOG events are both counted as a preroll ad request.
    private void setupPrerollAds(ExoPlayer sharedPlayer, Context context, String playerKey) {
        try {
            Log.d(TAG, "inside prerollAdsListener");
            ImaAdsLoader.Builder adBuilder = new ImaAdsLoader.Builder(context);
            adBuilder.setAdErrorListener((adErrorEvent -> {
                try {
                    Analytics.getInstance().trackEvent(playerKey + " - VOD", "preroll ad request", "", 1);
                    Log.d(TAG, "Preroll Ad Error Event: " + adErrorEvent.getError().getErrorCode());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }));
            adBuilder.setAdEventListener((adEvent -> {
                try {
                    Log.d(TAG, "Preroll AdEvent: " + adEvent.getType().toString());
                    switch (adEvent.getType()) {
                        case LOG:
                            Analytics.getInstance().trackEvent(playerKey + " - VOD", "preroll ad request", "", 1);
                            Log.d(TAG, "Preroll log error msg:" + adEvent.getAdData().toString());
                            break;
                        case CLICKED:
                            Log.d(TAG, "CLICKED");
                            if (sharedPlayer != null) {
                                // An ad click pauses content; a tap in TAPPED resumes it only if
                                // getPlayWhenReady() is false.
                                sharedPlayer.setPlayWhenReady(false);
                            }
                            break;
                        case STARTED:
                            if (getPlayerListener() != null) {
                                getPlayerListener().onAdStarted(adEvent.getAd());
                            }
                            // An ad start clears the thumbnail and hides the spinner so that the
                            // ad is visible.
                            removeExtraViews();
                            Log.d(TAG, "PREROLL ADSTARTED");
                            Analytics.getInstance().trackEvent(playerKey + " - VOD", "preroll ad request", "", 1);
                            Analytics.getInstance().trackEvent(playerKey + " - VOD", "preroll ad impression", "", 1);
                            break;
                        case TAPPED:
                            if (sharedPlayer != null && !sharedPlayer.getPlayWhenReady()) {
                                sharedPlayer.setPlayWhenReady(true);
                            }
                            break;
                        case COMPLETED:
                            if (getPlayerListener() != null) {
                                getPlayerListener().onAdCompleted();
                            }
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }));
            adsLoader = adBuilder.build();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Each step is null-guarded, so it can run when no overlay is shown. The thumbnail is removed
    // and the spinner only hidden. castStatusView is removed and set to null, so
    // onCastSessionAvailable builds a new one.
    private void removeExtraViews() {
        Log.d(TAG, "removeExtraView");
        try {
            if (thumbnailView != null) {
                playerView.removeView(thumbnailView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (loadingBar != null)
            loadingBar.setVisibility(View.GONE);
        try {
            if (castStatusView != null) {
                playerView.removeView(castStatusView);
                castStatusView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Releases the ads loader and the player and clears playerInitialized; audio focus, the media
    // session and the route callback stay registered. With no player it does nothing, not even the
    // flag reset.
    private void resetPlayer() {
        try {
            Log.d(TAG, "inside reset");
            if (sharedPlayer != null) {
                Log.d(TAG, "inside reset not null");
                if (adsLoader != null) {
                    adsLoader.release();
                }
                sharedPlayer.stop();
                sharedPlayer.release();
                playerInitialized = false;
                sharedPlayer = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Sends exceptions to the PlayerListener when one is set; otherwise it only prints the stack
    // trace.
    private void reportError(Exception exception) {
        if (getPlayerListener() != null) {
            getPlayerListener().onException(exception);
        } else {
            exception.printStackTrace();
        }
    }

    // Sets or clears FLAG_FULLSCREEN in the window attributes with bit operations, then writes
    // them back with setAttributes to apply the change.
    private void setFullscreenFlag(boolean isFullscreen, Activity activity) {
        try {
            Log.d(TAG, "inside setFullscreen");
            WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
            if (isFullscreen) {
                attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            } else {
                attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            }
            activity.getWindow().setAttributes(attrs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Opens the track selection dialog on the activity's support fragment manager, so the context
    // must be a FragmentActivity. It does nothing while a dialog is open or when no tracks are
    // selectable.
    private void showQualitySelector() {
        try {
            Log.d(TAG, "inside setVideoQualitySelector");
            if (!qualityDialogOpen && TrackSelectionHelper.hasSelectableTracks(trackSelector)) {
                qualityDialogOpen = true;
                TrackSelectionHelper.createForTrackSelector(
                                trackSelector,
                                dismissedDialog -> qualityDialogOpen = false)
                        .show(((FragmentActivity) context).getSupportFragmentManager(), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Adds a new full-size black error TextView on each call. The text is the offline message when
    // disconnected, the channel's error message otherwise, or a fixed text when the channel is
    // missing. A tap rebuilds without preroll while connected and shows a toast otherwise.
    private void showError(Context context, PlayerView playerView) {
        Log.d(TAG, "inside showError");

        if (context != null) {
            try {
                errorView = new TextView(context);
                LinearLayout.LayoutParams errorParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                errorView.setLayoutParams(errorParams);
                errorView.setPadding(4, 4, 4, 4);
                errorView.setBackgroundColor(Color.BLACK);
                errorView.setTextColor(Color.WHITE);
                errorView.setGravity(Gravity.CENTER);
               if (getVideoItem(playerKey) != null) {
                   errorView.setText(!connected ? getVideoItem(playerKey).getOfflineErrorMessage() : getVideoItem(playerKey).getErrorMessage());
               } else {
                   errorView.setText("Some error occurs!! Please try again");
               }
               playerView.addView(errorView);
               if (loadingBar != null) {
                   loadingBar.setVisibility(View.GONE);
               }
               errorView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (connected) {
                                removeExtraViews();
                                // Clearing the flag forces initializePlayer past its early return,
                                // even when no reset happened before.
                                playerInitialized = false;
                                initializePlayer(false);
                                errorView.setVisibility(View.GONE);
                            } else {
                                Toast.makeText(context, "Check Network Connection!!", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Hides the previous spinner through removeExtraViews, then adds a fresh centered spinner,
    // inside a new container, to playerView on every call.
    private void showLoadingIndicator() {
        Log.d(TAG, "showThumbnail");
        try {
            removeExtraViews();

            if (context != null) {
                RelativeLayout progressLayout = new RelativeLayout(context);
                loadingBar = new ProgressBar(context, null, android.R.attr.progressBarStyleLarge);
                loadingBar.setIndeterminate(true);
                loadingBar.setVisibility(View.VISIBLE);
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    loadingBar.setElevation(48);
                }
                loadingBar.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                loadingBar.setPadding(4, 4, 4, 4);
                RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(144, 144);
                progressParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                progressLayout.addView(loadingBar, progressParams);
                playerView.addView(progressLayout);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Replaces any old replay view with one showing the ic_replay drawable, resolved by name at
    // runtime. Example: with videoCount 3 and currentIndex 2, a tap sets the index to 1 and passes
    // 2 > 1, and playNextVideo moves back to 2, replaying the last item.
    private void showReplayButton() {
        try {
            if (context != null) {
                if (replayView != null) {
                    playerView.removeView(replayView);
                }
                replayView = new ImageView(context);
                LinearLayout.LayoutParams replayParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                replayView.setLayoutParams(replayParams);
                replayParams.gravity = Gravity.CENTER;
                replayParams.setMargins(36, 36, 36, 36);
                replayView.setScaleType(ImageView.ScaleType.CENTER);
                playerView.addView(replayView);

                Glide
                        .with(context)
                        .load(context.getResources().getIdentifier("ic_replay", "drawable", context.getPackageName()))
                        .into(replayView);

                replayView.setOnClickListener(view -> {
                    try {
                        playerView.removeView(replayView);
                        currentIndex -= 1;
                        if (videoCount - 1 > currentIndex) {
                            playNextVideo(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Mirrors openFullscreenDialog. In landscape it requests portrait and, when a listener is set,
    // notifies it and restores the host layouts. In either orientation it restores both views'
    // layout params through Logger.restoreLayoutParams, shows the action bar, resets the icon and
    // clears the window flag. The playerView argument fills the field only when the field is null.
    public void closeFullscreenDialog(Context context, PlayerView playerView, FrameLayout framePlayer) {
        try {
            Log.d(TAG, "inside closeFullscreenDialog");
            Activity activity = (Activity) context;
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                if (getPlayerListener() != null) {
                    getPlayerListener().onExitFullscreen();
                    if (this.playerView == null) {
                        this.playerView = playerView;
                    }
                    if (fullscreenLayout != null) {
                        this.playerView.setPadding(0, 0, 0, 0);
                        fullscreenLayout.setVisibility(View.GONE);
                    }
                    if (landscapeLayout != null) {
                        landscapeLayout.setVisibility(View.VISIBLE);
                    }
                    if (adLayout != null) {
                        adLayout.setVisibility(View.VISIBLE);
                    }

                }
            }
            if (this.playerView == null) {
                this.playerView = playerView;
            }

            Logger.restoreLayoutParams(this.playerView);
            Logger.restoreLayoutParams(framePlayer);

            if (activity.getActionBar() != null) {
                activity.getActionBar().show();
            }
            fullscreenActive = false;
            fullscreenIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_fullscreen));
            setFullscreenFlag(false, activity);
        } catch (Exception e) {
            Log.e(TAG, "Exception in closeFullscreenDialog with message: " + e.getMessage());
            reportError(e);
            e.printStackTrace();
        }
    }


    // Shown again on exit from fullscreen and hidden on entry; used only while a PlayerListener is
    // present.
    public void setLandscapeLayout(RelativeLayout landscapeLayout) {
        this.landscapeLayout = landscapeLayout;
    }

    // Shown in fullscreen. When it is set, the fullscreen player takes 86% of the screen height
    // instead of all of it.
    public void setFullscreenLayout(RelativeLayout fullscreenLayout) {
        this.fullscreenLayout = fullscreenLayout;
    }

    // Hidden on entry to fullscreen and shown again on exit, while a PlayerListener is present.
    public void setAdLayout(RelativeLayout adLayout) {
        this.adLayout = adLayout;
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        Player.Listener.super.onVideoSizeChanged(videoSize);
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        Player.Listener.super.onPlayWhenReadyChanged(playWhenReady, reason);
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        Player.Listener.super.onPlaybackParametersChanged(playbackParameters);
    }

    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        Player.Listener.super.onPositionDiscontinuity(oldPosition, newPosition, reason);
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
        Player.Listener.super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason);
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        Player.Listener.super.onPositionDiscontinuity(reason);
    }

    @Override
    public void onTracksChanged(Tracks tracks) {
        Player.Listener.super.onTracksChanged(tracks);
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
        Player.Listener.super.onIsLoadingChanged(isLoading);
    }

    @Override
    public void onAvailableCommandsChanged(Player.Commands commands) {
        Player.Listener.super.onAvailableCommandsChanged(commands);
    }

    // Returns false below API 24, and true on API 24 and 25 without any check. From API 26 the
    // result is the AppOps picture-in-picture mode for this process's uid and the given package.
    // Any exception yields false.
    public Boolean isPictureInPictureAllowed(Context context, String packageName) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//Android 24 (Nougat)
                AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                if(android.os.Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) //Android 26 (O) and above
                {
                    int status = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_PICTURE_IN_PICTURE, android.os.Process.myUid(), packageName);
                    return status== AppOpsManager.MODE_ALLOWED;
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        Player.Listener.super.onTimelineChanged(timeline, reason);
    }

    @Override
    public void onVolumeChanged(float volume) {
        Player.Listener.super.onVolumeChanged(volume);
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        Player.Listener.super.onPlaybackStateChanged(playbackState);
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        Player.Listener.super.onRepeatModeChanged(repeatMode);
    }

    @Override
    public void onDeviceInfoChanged(DeviceInfo deviceInfo) {
        Player.Listener.super.onDeviceInfoChanged(deviceInfo);
    }

    @Override
    public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
        Player.Listener.super.onMediaMetadataChanged(mediaMetadata);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        Player.Listener.super.onLoadingChanged(isLoading);
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        Player.Listener.super.onPlayerError(error);
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        Player.Listener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
    }

    @Override
    public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
        Player.Listener.super.onSkipSilenceEnabledChanged(skipSilenceEnabled);
    }

    @Override
    public void onEvents(Player player, Player.Events events) {
        Player.Listener.super.onEvents(player, events);
    }

    // Runs only while castStarted is false and hands playback to the cast player. It loads the
    // channel's stream URL, not the current list item, with the HLS MIME type. It shows the device
    // name, swaps the play and pause controls for cast ones, and hides seek and quality controls.
    // Then it releases the local player, so the player can be rebuilt when casting ends.
    @Override
    public void onCastSessionAvailable() {
        try {
            if (!castStarted) {
                castEnded = false;

                playerView.setUseController(true);
                playerView.showController();
                if (castButton != null) {
                    CastButtonFactory.setUpMediaRouteButton(context, castButton);
                    if (castContext.getCastState() != CastState.NO_DEVICES_AVAILABLE) {
                        castButton.setVisibility(View.VISIBLE);
                    }
                    castContext.removeCastStateListener(castStateListener);
                    castContext.addCastStateListener(castStateListener);
                    castButton.setOnClickListener(v -> {
                        Analytics.getInstance().trackEvent(playerKey + " - VOD", "cast clicked", "", 1);
                    });
                }
                // The local named mediaItem holds PlayerManager.castPlayer, which receives the
                // media item; the cast play and pause icons below drive castSessionManager.
                CastPlayer mediaItem = PlayerManager.castPlayer;
                MediaItem.Builder mediaItemBuilder = new MediaItem.Builder();
                mediaItemBuilder.setUri(Uri.parse(getVideoItem(playerKey).getStreamUrl()));
                mediaItemBuilder.setMimeType("application/x-mpegURL");
                // C.TIME_UNSET starts the item at its default position.
                mediaItem.setMediaItem(mediaItemBuilder.build(), C.TIME_UNSET);
                Analytics.getInstance().trackEvent(playerKey + " - VOD", "cast play", "", 1);

                if (loadingBar != null) {
                    loadingBar.setVisibility(View.GONE);
                }
                // Created only when absent; removeExtraViews nulls it, so the next session makes a
                // new one. Its text uses the friendly name of the device in the current cast
                // session.
                if (castStatusView == null) {
                    castStatusView = new TextView(context);
                    LinearLayout.LayoutParams errorParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 72);
                    castStatusView.setLayoutParams(errorParams);
                    castStatusView.setPadding(4, 4, 4, 4);
                    castStatusView.setBackgroundColor(Color.BLACK);
                    castStatusView.setTextColor(Color.WHITE);
                    castStatusView.setGravity(Gravity.CENTER);
                    castSession = castContext.getSessionManager().getCurrentCastSession();
                    castStatusView.setText("Playing on " + castSession.getCastDevice().getFriendlyName());
                    playerView.addView(castStatusView);
                }

                if (playerView.isControllerVisible()) {
                    playerView.showController();
                }
                playPauseLayout.setVisibility(View.GONE);
                pauseCastIcon.setVisibility(View.VISIBLE);
                playCastIcon.setVisibility(View.GONE);
                playCastIcon.setOnClickListener(view -> {
                    pauseCastIcon.setVisibility(View.VISIBLE);
                    playCastIcon.setVisibility(View.GONE);
                    castSessionManager.setPlayWhenReady(true);
                });
                pauseCastIcon.setOnClickListener(view -> {
                    pauseCastIcon.setVisibility(View.GONE);
                    playCastIcon.setVisibility(View.VISIBLE);
                    castSessionManager.setPlayWhenReady(false);
                });
                castStatusView.setOnClickListener(view -> {
                    playerView.showController();
                });
                // These controls are hidden while casting, and onCastSessionUnavailable shows them
                // again.
                fullscreenFrame.setVisibility(View.GONE);
                qualityIcon.setVisibility(View.GONE);
                durationText.setVisibility(View.INVISIBLE);
                seekBar.setVisibility(View.INVISIBLE);
                positionText.setVisibility(View.INVISIBLE);

                resetPlayer();
                if (getPlayerListener() != null) {
                    getPlayerListener().onCastStarted();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDeviceVolumeChanged(int volume, boolean muted) {
        Player.Listener.super.onDeviceVolumeChanged(volume, muted);
    }

    // Returns to local playback once per cast session, because castEnded stays true until the
    // next session starts. The controls hidden while casting are restored.
    @Override
    public void onCastSessionUnavailable() {
        try {
            if (context != null && !castEnded) {
                playPauseLayout.setVisibility(View.VISIBLE);
                Analytics.getInstance().trackEvent(playerKey + " - VOD", "cast play end", "", 1);

                fullscreenFrame.setVisibility(View.VISIBLE);
                if (getVideoItem(playerKey) != null && getVideoItem(playerKey).isQualitySelectorEnabled()) {
                    qualityIcon.setVisibility(View.VISIBLE);
                } else {
                    qualityIcon.setVisibility(View.GONE);
                }
                durationText.setVisibility(View.VISIBLE);
                seekBar.setVisibility(View.VISIBLE);
                positionText.setVisibility(View.VISIBLE);
                // The cast position is adopted only when both the position and the item index are
                // nonzero. Example: index 1 at 12000 ms sets currentIndex to 1 and resumePosition
                // to 12000, while index 0 at any position keeps the previous values.
                if (castSessionManager.getCurrentPosition() != 0 && castSessionManager.getCurrentMediaItemIndex() != 0) {
                    currentIndex = castSessionManager.getCurrentMediaItemIndex();
                    resumePosition = castSessionManager.getCurrentPosition();
                }
                removeExtraViews();
                playerInitialized = false;
                initializePlayer(false);
                // initializePlayer already stays paused when userPaused is set; pausePlayback here
                // also unregisters the network monitor and drops audio focus outside PiP.
                if (userPaused) {
                    pausePlayback();
                }
                castEnded = true;
                castStarted = false;
                if (getPlayerListener() != null) {
                    getPlayerListener().onCastEnded();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRenderedFirstFrame() {
        Player.Listener.super.onRenderedFirstFrame();
    }

    @Override
    public void onMediaItemTransition(MediaItem mediaItem, int mediaItemTransitionReason) {
        Player.Listener.super.onMediaItemTransition(mediaItem, mediaItemTransitionReason);
    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {
        Player.Listener.super.onSurfaceSizeChanged(width, height);
    }

    @Override
    public void onMetadata(Metadata metadata) {
        Player.Listener.super.onMetadata(metadata);
    }

    @Override
    public void onPlayerErrorChanged(PlaybackException error) {
        Player.Listener.super.onPlayerErrorChanged(error);
    }

    // Marks the pause as the user's even when nothing is playing, so later rebuilds start paused.
    // With a player, it pauses the view and the player and unregisters the NetworkMonitor. Focus
    // is abandoned and audioManager cleared only outside PiP.
    public void pausePlayback() {
        try {
            userPaused=true;
            if (context != null && playerView != null && sharedPlayer != null) {
                // Pause video playing by app
                playerView.onPause();
                sharedPlayer.setPlayWhenReady(false);
                NetworkMonitor.getInstance(context).unregister();
                if (audioManager != null && !pipMode) {
                    audioManager.abandonAudioFocus(audioFocusListener);
                    audioManager = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        Player.Listener.super.onIsPlayingChanged(isPlaying);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Player.Listener.super.onPlayerStateChanged(playWhenReady, playbackState);
    }

    // Releases the player after saving its track parameters, and gives up focus, the route
    // callback, the media session and the ads loader. Unlike release, it keeps context and the
    // cast state listener, so initializePlayer can build again. The duration events read
    // getDuration after the release.
    public void releasePlayer() {
        try {
            if (context != null) {
                if (sharedPlayer != null) {
                    saveTrackSelection();
                    sharedPlayer.release();
                    Analytics.getInstance().trackEvent(playerKey + " - VOD", "video play duration", "" + videoList.get(currentIndex).getTitle(), sharedPlayer.getDuration());
                    Analytics.getInstance().trackEvent(playerKey + " - VOD", "video play duration id", "" + videoList.get(currentIndex).getId(), sharedPlayer.getDuration());
                    sharedPlayer = null;
                }
                if (audioManager != null) {
                    audioManager.abandonAudioFocus(audioFocusListener);
                }

                if (mediaRouter != null) {
                    mediaRouter.removeCallback(routeCallback);
                }

                if (mediaSession != null) {
                    mediaSession.release();
                }
                if (adsLoader != null) {
                    adsLoader.setPlayer(null);
                    adsLoader.release();
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Final teardown: it may show the interstitial first, then releases everything releasePlayer
    // does plus the cast state listener, and sets context to null. After that, the context guards
    // make pausePlayback, resumePlayback and releasePlayer do nothing, and initializePlayer
    // returns early.
    public void release() {
        try {
            if (context != null) {
                if (sharedPlayer != null) {
                    try {

                        if (interstitialAd != null && !pipMode) {
                            // Threshold in milliseconds: a 30 s minimum needs getCurrentPosition()
                            // of at least 30000. The interstitial is never shown in picture-in-picture.
                            if (getVideoItem(playerKey) != null && sharedPlayer.getCurrentPosition() >= getVideoItem(playerKey).getInterstitialMinPlaySeconds() * 1000) {
                                Log.d(TAG, "inside release getTimePlayerPlayed" + sharedPlayer.getCurrentPosition() + ", " + getVideoItem(playerKey).getInterstitialMinPlaySeconds());
                                interstitialAd.show(((Activity) context));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    saveTrackSelection();
                    sharedPlayer.release();
                    Analytics.getInstance().trackEvent(playerKey + " - VOD", "video play duration", "" + videoList.get(currentIndex).getTitle(), sharedPlayer.getDuration());
                    Analytics.getInstance().trackEvent(playerKey + " - VOD", "video play duration id", "" + videoList.get(currentIndex).getId(), sharedPlayer.getDuration());
                    Log.d(TAG, "release " + (int) ((sharedPlayer.getCurrentPosition()) / 1000));
                    sharedPlayer = null;
                }
                if (audioManager != null) {
                    audioManager.abandonAudioFocus(audioFocusListener);
                }

                if (mediaRouter != null) {
                    mediaRouter.removeCallback(routeCallback);
                }

                if (mediaSession != null) {
                    mediaSession.release();
                }

                if (adsLoader != null) {
                    adsLoader.setPlayer(null);
                    adsLoader.release();
                }
                if (castContext != null) {
                    castContext.removeCastStateListener(castStateListener);
                }
                if (context != null) {
                    context = null;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCues(List<com.google.android.exoplayer2.text.Cue> cues) {
        Player.Listener.super.onCues(cues);
    }

    // Counterpart of pausePlayback. It clears userPaused and, when a player exists, resumes the
    // view, registers a network listener again, starts playback and requests focus. Without a
    // player, only the flag changes.
    public void resumePlayback() {

        try {
            userPaused=false;
            if (context != null && playerView != null && sharedPlayer != null) {
                playerView.onResume();
                registerNetworkListener();
                sharedPlayer.setPlayWhenReady(true);
                requestAudioFocus();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Stores the flag that pausePlayback and release read, and logs an analytics event for the
    // current item when entering picture-in-picture.
    public void setPipMode(boolean pipMode) {
        try {
            this.pipMode = pipMode;
            if (pipMode) {
                Analytics.getInstance().trackEvent(playerKey + " - VOD", "pip mode", "" + videoList.get(currentIndex).getTitle(), 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
