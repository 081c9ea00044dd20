/*
 * Plays a channel's live audio stream through ExoPlayer inside a PlayerView, with a spinner, an
 * audio icon, a loading text and an error overlay, plus a media notification and audio focus
 * handling. The constructor waits for channel config, either now or through the ConfigLoader
 * listener, and then calls fetchStreamUrl. That method picks a GET (Volley) or POST (Retrofit)
 * token request, writes the resolved playback URL into the Channel, and calls initializeExoPlayer
 * to build and start the player. A NetworkMonitor listener releases the player when the device
 * goes offline and fetches again when it comes back online, and tapping the error overlay also
 * releases and fetches again. The player and the audioPlaying and stoppedByUser flags are static,
 * so every instance shares them, while the initialized flag blocks a second build until release
 * clears it.
 */
package app.audio.player;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.mediarouter.app.MediaRouteButton;

import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.gms.ads.MobileAds;
import com.evvolin.livemidroll.notification.LiveAudioNotification;
import com.evvolin.livemidroll.notification.OnClearFromRecentService;

import media.sdk.config.AppConfig;
import app.live.core.R;
import sdk.player.core.analytics.Analytics;
import app.live.core.api.ApiClient;
import app.live.core.api.ApiService;
import app.live.model.Channel;
import app.live.model.ChannelResponse;
import app.live.model.HeaderItem;
import media.sdk.network.NetworkMonitor;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.gson.Gson;

import java.util.HashMap;

public class AudioPlayerManager {
    /**
     * Tag for every log call in this class: the simple class name followed by a fixed suffix.
     */
    private static final String logTag = AudioPlayerManager.class.getSimpleName() + "PD--";
    private Context context;
    private PlayerView playerView;
    /**
     * Unboxed by the if statements that test it, so a null value throws NullPointerException in
     * the constructor.
     */
    private Boolean fullScreen;
    private String channelKey;
    private ProgressBar loadingBar;
    private MediaItem mediaItem;
    private long playbackPosition;
    /**
     * Starts true and is passed to setPlayWhenReady when the player is built; the player listener
     * and the notification receiver overwrite it later.
     */
    private boolean playWhenReady;
    /**
     * One player shared by all instances; initializeExoPlayer releases any existing one before it
     * builds a new one, and release sets it back to null.
     */
    private static ExoPlayer exoPlayer;
    /**
     * Set true when the player is ready and playing, false on any other state; it decides which
     * way the notification play/pause action toggles.
     */
    private static boolean audioPlaying = false;
    /**
     * Set by the notification close action so the pause that follows does not post a new
     * notification, and cleared the next time playback reaches ready.
     */
    private static boolean stoppedByUser = false;
    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener audioFocusListener;
    /**
     * Starts true, goes false on an offline callback and back to true on the next online one;
     * showError reads it to choose the retry text or the offline text.
     */
    private boolean connected = true;
    /**
     * Guard in initializeExoPlayer; it is cleared only by release or releaseAndUnregister, and
     * only when a player exists at that moment.
     */
    private boolean initialized = false;
    private TextView errorView;
    private TextView loadingText;
    private ImageView audioIcon;
    private NotificationManager notificationManager;
    private MediaSessionCompat mediaSession;
    private RequestQueue requestQueue;
    private RelativeLayout controlView;
    private MediaRouteButton castButton;
    /**
     * Read by initializeExoPlayer to skip a second registration on reconnect or retry, and by
     * releaseAndUnregister so it unregisters only what was registered.
     */
    private boolean receiverRegistered = false;

    /**
     * Playback starts only for a channel whose stream URL is non-null and non-empty; for any other
     * channel the constructor builds only the spinner (in full screen) and the network listener.
     */
    public AudioPlayerManager(Context context, PlayerView playerView, String channelKey, Boolean fullScreen) {
        Log.d(logTag, "EvvolinAudioPlayerManager");
        this.context = context;
        this.playerView = playerView;
        this.channelKey = channelKey;
        this.fullScreen = fullScreen;

        initialized = false;
        playWhenReady = true;
        // The spinner is added right away so something shows on screen while config and the token
        // request are still pending.
        if(fullScreen) {
            addProgressBar(this.playerView, this.context);
        }

        // When config is not yet loaded, the start is deferred to the load listener, which runs
        // the same channel check as the else branch.
        if(!AppConfig.configLoaded) {
            ConfigLoader.load(context, this.channelKey, true);
            ConfigLoader.setLoadListener(() -> {
                Log.d(logTag + "PD", "call initPlayerManager after setEvvolinLoadListener.");
                if(getChannel(channelKey) != null && getChannel(channelKey).getStreamUrl() != null && !getChannel(channelKey).getStreamUrl().isEmpty()) {
                    initFullScreenButton();
                    fetchStreamUrl(false);
                }
            });
        } else {
            Log.d(logTag + "PD", "call initPlayerManager from else.");
            if(getChannel(channelKey) != null && getChannel(channelKey).getStreamUrl() != null && !getChannel(channelKey).getStreamUrl().isEmpty()) {
                initFullScreenButton();
                fetchStreamUrl(false);
            }
        }

        // Registered once per instance; callbacks react only when PlayerManager.isVideoMode is
        // false or this instance is full screen.
        NetworkMonitor.getInstance(context).addListener((networkType, online, metered) -> {
            try {
                if(!PlayerManager.isVideoMode || fullScreen) {
                    if (online) {
                        if (castButton != null) {
                            castButton.setVisibility(View.GONE);
                        }

                        if (errorView != null) {
                            errorView.setVisibility(View.GONE);
                        }

                        if(audioIcon != null) {
                            audioIcon.setVisibility(View.VISIBLE);
                        }

                        // Only an offline-to-online change fetches again; further online callbacks
                        // while already connected only reset the cast, error and icon visibility.
                        if (!connected) {
                            connected = true;
                            // Config may still be missing if the first load never finished, so it
                            // is loaded again before fetching.
                            if (!AppConfig.configLoaded) {
                                ConfigLoader.load(context, this.channelKey, true);
                                ConfigLoader.setLoadListener(() -> {
                                    try {
                                        if (!PlayerManager.isVideoMode || fullScreen) {

                                            if (castButton != null) {
                                                castButton.setVisibility(View.GONE);
                                            }

                                            // Passing true skips the notification, receiver and
                                            // service setup in initializeExoPlayer once the
                                            // receiver is registered, because release() leaves
                                            // it registered.
                                            fetchStreamUrl(true);

                                            Log.d(logTag + "PD", "call onConnectivityChanged after setEvvolinLoadListener.");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                });
                            } else {
                                try {
                                    if (!PlayerManager.isVideoMode || fullScreen) {

                                        if (castButton != null) {
                                            castButton.setVisibility(View.GONE);
                                        }

                                        Log.d(logTag + "PD", "call onConnectivityChanged from else.");

                                        fetchStreamUrl(true);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else {
                        // Setting connected to false before showError makes the overlay show the
                        // channel's offline message instead of the retry message.
                        connected = false;
                        release();

                        if (castButton != null) {
                            castButton.setVisibility(View.GONE);
                        }

                        // Both branches end in showError, which creates the overlay when errorView
                        // is still null.
                        if (errorView != null) {
                            errorView.setVisibility(View.VISIBLE);
                            showError(context, this.playerView);
                        } else {
                            showError(context, this.playerView);
                        }

                        if(audioIcon != null) {
                            audioIcon.setVisibility(View.GONE);
                            // The icon and the loading text are detached and nulled so the next
                            // showLoadingView builds a new icon and a new loading text.
                            this.playerView.removeView(audioIcon);
                            audioIcon = null;
                            if (loadingText != null) {
                                this.playerView.removeView(loadingText);
                                loadingText = null;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Attaches state, error and logging callbacks to the current static player.
     * initializeExoPlayer calls it after building each new player, so every player gets exactly
     * one listener.
     */
    private void addPlayerListener(Context context, PlayerView playerView) {
        if (exoPlayer != null) {
            exoPlayer.addListener(new Player.Listener() {
                @Override
                public void onLoadingChanged(boolean isLoading) {
                    Log.d(logTag, "onLoadingChanged: isLoading :: "+isLoading);
                }

                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    Log.d(logTag, "inside onPlayerStateChanged playWhenReady: "+playWhenReady + " playbackState: "+playbackState);
                    try {
                        if (playbackState == Player.STATE_BUFFERING) {
                            if(loadingBar != null) {
                                loadingBar.setVisibility(View.VISIBLE);
                            }
                        } else if (playbackState == Player.STATE_READY) {
                            if(fullScreen) {
                                if (loadingText != null) {
                                    loadingText.setText("Audio Live");
                                }
                            }

                            if(loadingBar != null) {
                                loadingBar.setVisibility(View.GONE);
                            }
                        } else if (playbackState == Player.STATE_IDLE) {
                            if(loadingBar != null) {
                                loadingBar.setVisibility(View.VISIBLE);
                            }
                        } else if(playbackState == Player.STATE_ENDED) {
                            if(exoPlayer != null) {
                                release();
                                showError(context, playerView);
                            }
                        }

                        if (playbackState == Player.STATE_READY && loadingBar != null) {
                            loadingBar.setVisibility(View.GONE);
                        }

                        // Example: playWhenReady true with STATE_READY marks audio as playing,
                        // posts the ongoing notification and tracks "<key> - AUDIO"/"audio play".
                        // Any other pair, such as ready but paused, or buffering while meant to
                        // play, marks audio as not playing.
                        if (playWhenReady && playbackState == Player.STATE_READY) {
                            audioPlaying = true;
                            stoppedByUser = false;
                            AudioPlayerManager.this.playWhenReady = true;

                            showOngoingNotification();

                            Analytics.getInstance().trackEvent(channelKey +" - AUDIO", "audio play", "", 1);

                            if(exoPlayer != null) {
                                // Records where playback stood when it reached ready and playing.
                                playbackPosition = exoPlayer.getCurrentPosition();
                            }
                        } else {
                            audioPlaying = false;
                            AudioPlayerManager.this.playWhenReady = false;

                            // Posts the non-ongoing notification unless the user closed playback
                            // from the notification, which has already cancelled every
                            // notification.
                            if(!stoppedByUser)
                              showNotification();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onPlayerError(PlaybackException error) {
                    try {
                        Log.d(logTag, "error.type: " + error.errorCode + " with message: " + error.getMessage());

                        Analytics.getInstance().trackEvent(channelKey +" - AUDIO", "audio error", error.getMessage(), error.errorCode);

                        // Only an invalid HTTP content type or a bad HTTP status brings up the retry
                        // overlay. Every other code is only logged; all codes are tracked above with
                        // the code as the value.
                        switch (error.errorCode) {
                            case PlaybackException.ERROR_CODE_UNSPECIFIED:
                                Log.d(logTag, "TYPE_REMOTE: " + error.getLocalizedMessage());
                                break;
                            case PlaybackException.ERROR_CODE_IO_INVALID_HTTP_CONTENT_TYPE:
                                Log.d(logTag, "TYPE_SOURCE: " + error.getMessage());
                                showError(context, playerView);
                                break;
                            case PlaybackException.ERROR_CODE_TIMEOUT:
                                Log.d(logTag, "TYPE_UNEXPECTED: " + error.getMessage());
                                break;
                            case PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS:
                                Log.d(logTag, "TYPE_RENDERER: " + error.getMessage());
                                showError(context, playerView);
                                break;
                            default:
                                Log.d(logTag, "Some Error with Player " + error.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onPositionDiscontinuity(int reason) {
                    Log.d(logTag, "inside onPositionDiscontinuity and isLivePlaying: ");
                }
            });
        }
    }

    /**
     * Runs only in full screen: it hides the cast, full-screen and audio icons and the time
     * widgets on the custom controller and keeps the controller always shown. It is called from
     * the constructor and again after each player build.
     */
    private void initFullScreenButton() {
        try {
            if(this.fullScreen) {
                controlView = playerView.findViewById(R.id.custom_controller);
                Log.d(logTag, "inside initFullScreenButton - 1 controlView: "+controlView);
                // If the layout has no custom_controller, controlView is null, this line throws,
                // and the outer catch skips the rest of the setup.
                ImageView imageView = controlView.findViewById(R.id.exo_fullscreen_icon);
                castButton = controlView.findViewById(R.id.exo_cast_icon);
                ImageView audioPlayerIcon = controlView.findViewById(R.id.audio_player_icon);

                castButton.setVisibility(View.GONE);
                imageView.setVisibility(View.GONE);
                audioPlayerIcon.setVisibility(View.GONE);

                controlView.setBackgroundColor(Color.BLACK);

                playerView.setControllerHideOnTouch(false);
                playerView.showController();
                playerView.setUseController(true);
                // With hide-on-touch off and this listener showing the controller again whenever
                // it would hide, the black control bar stays on screen for the whole audio
                // session.
                playerView.setControllerVisibilityListener(new PlayerControlView.VisibilityListener() {
                    @Override
                    public void onVisibilityChange(int visibility) {
                        if (visibility != View.VISIBLE) {
                            playerView.showController();
                            playerView.setUseController(true);
                        }
                    }
                });

                TextView duration = controlView.findViewById(R.id.exo_duration);
                DefaultTimeBar progress = controlView.findViewById(R.id.exo_progress);
                TextView position = controlView.findViewById(R.id.exo_position);

                // INVISIBLE rather than GONE keeps the space these widgets take in the controller
                // layout.
                duration.setVisibility(View.INVISIBLE);
                progress.setVisibility(View.INVISIBLE);
                position.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The flag decides whether this is a first start (false) or a reconnect or retry (true). Only
     * a first start, or any start while the receiver is not yet registered, posts the
     * notification, registers the receiver and starts the service.
     */
    private void initializeExoPlayer(boolean showOngoingNotification) {
        try {
            Log.d(logTag, "initializeExoplayer Audio");
            // Without a channel, a context or a player view, nothing happens and initialized stays
            // false.
            if (getChannel(channelKey) != null && context != null && playerView != null) {
                // A second call returns here until release clears the flag, so a duplicate token
                // response cannot build a second player.
                if (initialized) return;
                initialized = true;

                Analytics.getInstance().init(context, channelKey);

                MobileAds.initialize(context);

                notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                new DefaultDataSourceFactory(context, Util.getUserAgent(context, "ExoPlayer Audio"));

                Log.e("Alex", "playback url set v");

                DefaultTrackSelector.Parameters pm = new DefaultTrackSelector.ParametersBuilder(context).build();

                DefaultTrackSelector trackSelector = new DefaultTrackSelector(context);
                trackSelector.setParameters(pm);

                // The player is static, so one built by another instance is released here before
                // it is replaced.
                if (exoPlayer != null) {
                    exoPlayer.release();
                    exoPlayer = null;
                }

                ExoPlayer.Builder exoplayerBuilder = new ExoPlayer.Builder(context);
                exoplayerBuilder.setTrackSelector(trackSelector);
                exoPlayer = exoplayerBuilder.build();

                playerView.setPlayer(exoPlayer);
                MediaItem.Builder mediaItemBuilder = new MediaItem.Builder();
                // The playback URL must already be stored on the Channel; the token callbacks set
                // it just before they call this method.
                mediaItemBuilder.setUri(Uri.parse(getChannel(channelKey).getPlaybackUrl()));
                mediaItem = mediaItemBuilder.build();
                exoPlayer.setMediaItem(mediaItem);

                exoPlayer.prepare();
                // Starts playback at once if the playWhenReady field is true, or stays paused once
                // ready if it is false.
                exoPlayer.setPlayWhenReady(playWhenReady);

                // The first focus request also sets audioManager, which the 3-second loop below
                // needs before it asks again.
                requestAudioFocus(context);

                if(fullScreen) {
                    // The audio icon and the loading text exist only in full screen, as the
                    // constructor adds the spinner only then.
                    showLoadingView();
                }

                // A new session is made on every build so system media controls drive the current
                // player; release frees it.
                mediaSession = new MediaSessionCompat(context, "com.evvolin.audio");
                com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector mediaSessionConnector = new com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector(mediaSession);
                mediaSessionConnector.setPlayer(exoPlayer);
                mediaSession.setActive(true);

                if(exoPlayer.getPlayWhenReady()) {
                    // audioPlaying is set before the player reaches ready so the notification
                    // toggle treats a start that is still buffering as playing.
                    audioPlaying = true;
                }

                initFullScreenButton();
                // Must run after the new player is built, because addPlayerListener attaches to
                // whatever the static field holds.
                addPlayerListener(context, playerView);

                if(!showOngoingNotification || !receiverRegistered) {
                    new LiveAudioNotification(context, notificationManager, channelKey, true);

                    try {
                        context.registerReceiver(actionReceiver, new IntentFilter("LiveTV_Audio"));
                        receiverRegistered = true;
                        context.startService(new Intent(context, OnClearFromRecentService.class));
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(logTag, "registerReceiver: " + e);
                        // If registering the receiver or starting the service throws, the player
                        // just built is released again.
                        release();
                    }
                }

                // re-requests audio focus every 3 seconds while a player exists
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (exoPlayer != null && context != null) {
                                if (exoPlayer.getPlayWhenReady() && audioManager != null) {
                                    requestAudioFocus(context);
                                }
                            }

                            // The check reads the static player, so the loop ends only on a tick
                            // when no player exists, for example after release.
                            if (exoPlayer != null) {
                                handler.postDelayed(this, 3000);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 3000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the black full-size overlay once and shows it again later. Its text is the channel's
     * retry message while connected, its offline message while offline, or a generic message when
     * the channel is missing.
     */
    private void showError(Context context, PlayerView playerView) {
        Log.d(logTag, "inside showError");
        try {
            if (loadingBar != null) {
                loadingBar.setVisibility(View.GONE);
            }

            if (errorView == null) {
                errorView = new TextView(context);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                errorView.setLayoutParams(lp);
                errorView.setElevation(48);

                int padding = 4;
                errorView.setPadding(padding, padding, padding, padding);
                errorView.setBackgroundColor(Color.BLACK);
                errorView.setTextColor(Color.WHITE);
                errorView.setGravity(Gravity.CENTER);
                playerView.addView(errorView);
            } else {
                errorView.setVisibility(View.VISIBLE);
            }

            if (getChannel(channelKey) != null) {
                if (connected) {
                    errorView.setText(getChannel(channelKey).getRetryMessage());

                    // A tap hides the overlay, shows the spinner, releases the player and fetches
                    // again with true, so the receiver and service are set up again only if the
                    // receiver is no longer registered.
                    errorView.setOnClickListener(view -> {
                        try {
                            errorView.setVisibility(View.GONE);

                            if (loadingBar != null) {
                                loadingBar.setVisibility(View.VISIBLE);
                            }

                            release();
                            fetchStreamUrl(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                } else {
                    errorView.setText(getChannel(channelKey).getOfflineMessage());
                }
            } else {
                errorView.setText("Some error occurs!! Please try again");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first call builds the audio icon and the loading text and adds them to the player view;
     * later calls only show them again. Both are always created together and nulled together by
     * the offline path, so when audioIcon is set, loadingText is set too.
     */
    private void showLoadingView() {
        try {
            if (context != null && playerView != null) {
                if (audioIcon == null) {
                    audioIcon = new ImageView(context);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    audioIcon.setLayoutParams(lp);

                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        audioIcon.setElevation(48);
                    }

                    lp.gravity = (Gravity.CENTER);
                    if(controlView != null) {
                        // Margins are in pixels: a controller 120 px tall gives a 104 px bottom
                        // margin. The height is 0 before layout, which gives -16.
                        lp.setMargins(0, 72, 0, controlView.getHeight() - 16);
                    } else {
                        lp.setMargins(0, 72, 0, 54);
                    }

                    int padding = 16;
                    audioIcon.setPadding(0, 0, 0, padding);
                    audioIcon.setBackgroundColor(Color.BLACK);
                    audioIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    audioIcon.setBackgroundColor(Color.BLACK);
                    playerView.addView(audioIcon);

                    // The drawable is found by name at runtime; getIdentifier returns 0 when no
                    // drawable has that name.
                    com.bumptech.glide.Glide.with((context)).load(context.getResources().getIdentifier("ic_audio_only", "drawable", context.getPackageName())).into(audioIcon);

                    loadingText = new TextView(context);
                    LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 72);
                    loadingText.setLayoutParams(lp2);
                    loadingText.setPadding(4, 4, 4, 4);
                    loadingText.setBackgroundColor(Color.BLACK);
                    loadingText.setTextColor(Color.WHITE);
                    loadingText.setGravity(Gravity.CENTER);
                    loadingText.setTextSize(16);
                    // Replaced with "Audio Live" by the player listener once playback is ready.
                    loadingText.setText("Loading...");
                    playerView.addView(loadingText);
                } else {
                    audioIcon.setVisibility(View.VISIBLE);
                    loadingText.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a 120 by 120 px indeterminate spinner centred in its own RelativeLayout on top of the
     * player view; later calls only show it again.
     */
    private void addProgressBar(PlayerView contentPlayerView, Context context) {
        if (context != null) {
            try {
                if (loadingBar == null) {
                    RelativeLayout rl = new RelativeLayout(context);
                    loadingBar = new ProgressBar(context, null,
                            android.R.attr.progressBarStyleLarge);
                    loadingBar.setIndeterminate(true);
                    loadingBar.setVisibility(View.VISIBLE);

                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        loadingBar.setElevation(32);
                    }

                    // Multiplying by mid gray darkens the spinner's drawable.
                    loadingBar.getIndeterminateDrawable()
                            .setColorFilter(0xFF808080, PorterDuff.Mode.MULTIPLY);
                    loadingBar.setPadding(4, 4, 4, 4);

                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(120, 120);
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    rl.addView(loadingBar, params);
                    contentPlayerView.addView(rl);
                } else {
                    loadingBar.setVisibility(View.VISIBLE);
                }
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles taps on the notification actions, sent as broadcasts with the action this class
     * registers for. An intent with no extras throws on getExtras and is ignored by the catch.
     */
    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getExtras().getString("action_name_vid_zee");

                if(action != null) {
                    // Play/pause toggles on the shared audioPlaying flag: while playing, it posts
                    // the paused notification and pauses the player; otherwise it posts the
                    // ongoing one and resumes.
                    if (action.equals(AppConfig.actionPlayPause)) {
                        if (audioPlaying) {
                            playWhenReady = true;

                            showNotification();

                            if (exoPlayer != null) {
                                exoPlayer.setPlayWhenReady(false);
                            }
                        } else {
                            playWhenReady = false;

                            showOngoingNotification();

                            if (exoPlayer != null) {
                                exoPlayer.setPlayWhenReady(true);
                            }
                        }
                    } else if (action.equals(AppConfig.actionClose)) {
                        // Close sets stoppedByUser before pausing, so the player listener does not
                        // post a notification again after cancelAll removes this app's
                        // notifications.
                        audioPlaying = false;
                        stoppedByUser = true;

                        if (exoPlayer != null) {
                            exoPlayer.setPlayWhenReady(false);
                        }

                        notificationManager.cancelAll();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Runs on start and every 3 s while the player reports true from getPlayWhenReady(). During a
     * call, communication or ringtone mode the player is paused before focus is requested. Every
     * call reuses the same listener.
     */
    private void requestAudioFocus(Context context) {
        try {
            // The application context's AudioManager is used, and it is kept in the field for the
            // release methods and the 3-second loop.
            audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);

            if(audioManager != null) {
                try {
                    int mode = audioManager.getMode();
                    // In a call, communication or ringtone mode the player is paused first, and
                    // focus is still requested afterwards.
                    if (AudioManager.MODE_IN_CALL == mode) {
                        if (exoPlayer != null) {
                            exoPlayer.setPlayWhenReady(false);
                        }
                    } else if (AudioManager.MODE_IN_COMMUNICATION == mode) {
                        if (exoPlayer != null) {
                            exoPlayer.setPlayWhenReady(false);
                        }
                    } else if (AudioManager.MODE_RINGTONE == mode) {
                        if (exoPlayer != null) {
                            exoPlayer.setPlayWhenReady(false);
                        }
                    }

                    // Built only once per instance, so release and releaseAndUnregister abandon
                    // the same listener that the requests registered.
                    if (audioFocusListener == null) {
                        audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
                        @Override
                        public void onAudioFocusChange(int focusChange) {
                            try {
                                switch (focusChange) {
                                    case AudioManager.AUDIOFOCUS_GAIN:
                                        if (exoPlayer != null) {
                                            exoPlayer.setPlayWhenReady(true);
                                        }

                                        // audioFocusListener holds the one listener every request
                                        // uses, and it is the one release abandons.
                                        audioFocusListener = this;
                                        break;
                                    case AudioManager.AUDIOFOCUS_LOSS:
                                        if (AudioPlayerManager.this.audioManager != null) {
                                            AudioPlayerManager.this.audioManager.abandonAudioFocus(this);
                                        }

                                        audioFocusListener = this;

                                        if (exoPlayer == null) return;
                                        exoPlayer.setPlayWhenReady(false);
                                        break;
                                    // Transient and duck loss pause, permanent loss abandons focus
                                    // and pauses, and gain resumes.
                                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                                        audioFocusListener = this;

                                        if (exoPlayer == null) return;
                                        exoPlayer.setPlayWhenReady(false);
                                        break;
                                    default:
                                        Log.d(logTag, "default");
                                        audioFocusListener = this;
                                        break;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        };
                    }

                    // Asks for transient exclusive focus on the music stream; the listener's gain
                    // case resumes the player.
                    audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks POST only when the channel's tokenPost is Boolean.TRUE; null or false picks GET. When
     * no channel exists, nothing is fetched.
     */
    private void fetchStreamUrl(boolean showOngoingNotification) {
        if (getChannel(channelKey) != null) {
            if(getChannel(channelKey).getTokenPost() != null && getChannel(channelKey).getTokenPost()) {
                fetchUrlWithPost(showOngoingNotification);
            } else {
                fetchUrlWithGet(showOngoingNotification);
            }
        }
    }

    /**
     * Sends a GET (Volley method 0) to the channel's token URL and maps the response to a playback
     * URL before it builds the player. The request queue is created once and reused for later
     * fetches.
     */
    private void fetchUrlWithGet(boolean showOngoingNotification) {
        Log.e(logTag, "getLiveTvUrlUsingTokenGet");

        try {
            if (requestQueue == null) {
                requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(context);
            }

            if (getChannel(channelKey) != null) {
                StringRequest tokenRequest = new StringRequest(0, getChannel(channelKey).getTokenUrl(),
                        token -> {
                            try {
                                if (getChannel(channelKey) != null) {
                                    // Type "hls" takes the url field from the JSON body,
                                    // "video_token" appends the token field to the stream URL, and
                                    // any other type uses the stream URL and ignores the body.
                                    // Example: stream URL "live?token=" and token "abc" give
                                    // "live?token=abc".
                                    if (getChannel(channelKey).getTokenType().equalsIgnoreCase("hls")){
                                        getChannel(channelKey).setPlaybackUrl(new Gson().fromJson(token, ChannelResponse.class).getUrl());
                                    } else if (!getChannel(channelKey).getTokenType().equalsIgnoreCase("video_token")) {
                                        getChannel(channelKey).setPlaybackUrl(getChannel(channelKey).getStreamUrl());
                                    } else {
                                        getChannel(channelKey).setPlaybackUrl(getChannel(channelKey).getStreamUrl() + new Gson().fromJson(token, ChannelResponse.class).getToken());
                                    }

                                    initializeExoPlayer(showOngoingNotification);
                                }
                            } catch (Exception e) {
                                // A null token type, or a body Gson cannot parse, lands here and
                                // brings up the overlay.
                                e.printStackTrace();
                                showError(context, playerView);
                            }
                        }, error -> {
                    // Network and HTTP errors from Volley show the retry or offline overlay.
                    showError(context, playerView);
                    Log.e(logTag, "Error while getting LiveTv url.");
                });

                requestQueue.add(tokenRequest);
            }
        } catch (Exception e) {
            // Exceptions thrown while building the request are tracked and logged but show no
            // overlay.
            Analytics.getInstance().trackException(channelKey, "doHttpCallToPollingUrl", e.getLocalizedMessage(), 1);
            Log.d(logTag, "doHttpCallToPollingUrl: " + e);
        }
    }

    /**
     * Sends the channel's token headers through Retrofit to its token base URL and endpoint, and
     * maps the response type in the same way as the GET path.
     */
    private void fetchUrlWithPost(boolean showOngoingNotification) {
        Log.d(logTag, "getLiveTvUrlUsingTokenPost");
        try {
            if(getChannel(channelKey) != null) {
                HashMap<String, String> header = new HashMap<>();

                // A later header item with the same key overwrites the earlier value in the map; a
                // null header list throws and is caught below.
                for(int i = 0; i < getChannel(channelKey).getTokenHeaders().size(); i++) {
                    header.put(((HeaderItem) getChannel(channelKey).getTokenHeaders().get(i)).getKey(), ((HeaderItem) getChannel(channelKey).getTokenHeaders().get(i)).getValue());
                }

                retrofit2.Call<ChannelResponse> call = ApiClient.getClient(getChannel(channelKey).getTokenBaseUrl()).create(ApiService.class).getStreamToken(header, getChannel(channelKey).getTokenEndpoint());

                call.enqueue(new retrofit2.Callback<ChannelResponse>() {
                    @Override
                    public void onFailure(retrofit2.Call<ChannelResponse> call, Throwable t) {
                        showError(context, playerView);
                        Log.e(logTag, "Error while getting LiveTv url.");
                    }

                    @Override
                    public void onResponse(retrofit2.Call<ChannelResponse> call, retrofit2.Response<ChannelResponse> response) {
                        try {
                            if (getChannel(channelKey) != null) {
                                if (getChannel(channelKey).getTokenType().equalsIgnoreCase("video_token")) {
                                    // A non-2xx response has a null body, so the "video_token" and
                                    // "hls" branches throw here and the catch shows the overlay,
                                    // while other types still play the plain stream URL.
                                    getChannel(channelKey).setPlaybackUrl(getChannel(channelKey).getStreamUrl() + response.body().getToken());
                                } else if (getChannel(channelKey).getTokenType().equalsIgnoreCase("hls")){
                                    getChannel(channelKey).setPlaybackUrl(response.body().getUrl());
                                } else {
                                    getChannel(channelKey).setPlaybackUrl(getChannel(channelKey).getStreamUrl());
                                }

                                initializeExoPlayer(showOngoingNotification);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showError(context, playerView);
                        }
                    }
                });
            }
        } catch (Exception e) {
            Analytics.getInstance().trackException(channelKey, "doHttpCallToPollingUrl", e.getLocalizedMessage(), 1);
            Log.d(logTag, "doHttpCallToPollingUrl: " + e);
        }
    }

    /**
     * Reads from the static AppConfig.channels map on every call, so config reloads are picked up;
     * it returns null for a key with no channel, and callers check for that.
     */
    private Channel getChannel(String key) {
        return AppConfig.channels.get(key);
    }

    /**
     * Reads the static flag, so it reflects the shared player, not only this instance.
     */
    boolean isAudioPlaying() {
        return audioPlaying;
    }

    /**
     * Posts the non-ongoing (paused) notification. The title is the channel's display name when it
     * is non-empty, otherwise the channel key.
     */
    public void showNotification() {
        String title = channelKey;

        if(getChannel(channelKey) != null && !getChannel(channelKey).getDisplayName().isEmpty()) {
            title = getChannel(channelKey).getDisplayName();
        }

        new LiveAudioNotification(context, notificationManager, title, false);
    }

    /**
     * Same title rule as showNotification, but posts the ongoing notification used while audio
     * plays.
     */
    public void showOngoingNotification() {
        String title = channelKey;

        if(getChannel(channelKey) != null && !getChannel(channelKey).getDisplayName().isEmpty()) {
            title = getChannel(channelKey).getDisplayName();
        }

        new LiveAudioNotification(context, notificationManager, title, true);
    }

    /**
     * Final teardown: same as release() but also unregisters the notification receiver. The
     * unregister happens whenever the receiver is registered, even with no player.
     */
    public void releaseAndUnregister() {
        Log.d(logTag, "release");

        try {
            if (loadingBar != null) {
                loadingBar.setVisibility(View.GONE);
            }

            if(mediaSession != null) {
                mediaSession.release();
            }

            if(audioManager != null) {
                audioManager.abandonAudioFocus(audioFocusListener);
            }

            if (exoPlayer != null) {
                exoPlayer.release();
                // Like release, this resets initialized only when a player exists, so a later
                // start can build again.
                initialized = false;
                notificationManager.cancelAll();

                if (errorView != null) {
                    errorView.setVisibility(View.GONE);
                }

                exoPlayer = null;
                audioPlaying = false;

            }

            try {
                // This runs even when no player exists, so the receiver is unregistered on final
                // teardown in every case where it is registered.
                if (actionReceiver != null && receiverRegistered) {
                    context.unregisterReceiver(actionReceiver);
                    receiverRegistered = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(logTag, "unregisterReceiver: " + e);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the receiver registered so reconnect and retry, which pass true and skip registration
     * while the receiver is registered, still get notification actions.
     */
    public void release() {
        Log.d(logTag, "release");

        try {
            if (loadingBar != null) {
                loadingBar.setVisibility(View.GONE);
            }

            if(mediaSession != null) {
                mediaSession.release();
            }

            // Abandons focus with the same listener every request used, so the system drops this
            // app's focus request.
            if(audioManager != null) {
                audioManager.abandonAudioFocus(audioFocusListener);
            }

            // The player, the initialized flag, the notifications and audioPlaying are reset only
            // when a player exists; with no player, only the spinner, the session and focus are
            // handled.
            if (exoPlayer != null) {
                exoPlayer.release();
                initialized = false;
                notificationManager.cancelAll();

                if (errorView != null) {
                    errorView.setVisibility(View.GONE);
                }

                // Nulling the static field also ends the 3-second focus loop on its next tick.
                exoPlayer = null;
                audioPlaying = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
