package app.audio.player;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ext.cast.CastPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.HashMap;
import java.util.Map;

import app.live.core.api.ApiClient;
import app.live.core.api.ApiService;
import app.live.model.Channel;
import app.live.model.ChannelResponse;
import app.live.model.HeaderItem;
import media.sdk.config.AppConfig;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import sdk.player.analytics.AnalyticsConfig;
import sdk.player.core.analytics.Analytics;
import sdk.player.core.callback.PlayerCallback;
import sdk.player.media.PlaybackSession;

/**
 * The live-TV player of one channel in the given player view. It starts as video: the channel's
 * stream address is fetched (with its token, as the channel's config says) and played. In audio
 * mode the video stops and AudioPlayerManager plays the channel's sound with its notification.
 * The screen hears of playback, errors, full screen and the mode through its PlayerCallback.
 */
public class PlayerManager {
    private static final String TAG = "PlayerManager";

    /** True while the channel plays as video, false in audio mode. */
    public static boolean isVideoMode = true;
    /** The cast device's player during a cast session; null while none runs. */
    public static CastPlayer castPlayer;

    private final Activity activity;
    private final PlayerView playerView;
    private final String channelId;
    private final AnalyticsConfig analyticsConfig;
    private PlayerCallback callback;
    private ExoPlayer player;
    private AudioPlayerManager audioPlayer;
    private RequestQueue requestQueue;
    private int viewsBeforeAudio;
    private boolean released;

    public PlayerManager(Activity activity, PlayerView playerView, String channelId, AnalyticsConfig analyticsConfig) {
        this.activity = activity;
        this.playerView = playerView;
        this.channelId = channelId;
        this.analyticsConfig = analyticsConfig;
        isVideoMode = true;
        Analytics.getInstance().init(activity, channelId);
        startVideo();
    }

    public void setCallback(PlayerCallback callback) {
        this.callback = callback;
    }

    private void startVideo() {
        if (!AppConfig.configLoaded) {
            ConfigLoader.setLoadListener(this::startVideo);
            ConfigLoader.load(activity, channelId, true);
            return;
        }
        final Channel channel = AppConfig.channels.get(channelId);
        if (channel == null || TextUtils.isEmpty(channel.getStreamUrl())) {
            reportStreamError(null);
            return;
        }
        if (Boolean.TRUE.equals(channel.getTokenPost())) {
            Map<String, String> headers = new HashMap<>();
            if (channel.getTokenHeaders() != null) {
                for (HeaderItem header : channel.getTokenHeaders()) headers.put(header.getKey(), header.getValue());
            }
            ApiClient.getClient(channel.getTokenBaseUrl()).create(ApiService.class)
                    .getStreamToken(headers, channel.getTokenEndpoint()).enqueue(new Callback<ChannelResponse>() {
                        @Override
                        public void onResponse(Call<ChannelResponse> call, Response<ChannelResponse> response) {
                            play(channel, playbackUrl(channel, response.body()));
                        }

                        @Override
                        public void onFailure(Call<ChannelResponse> call, Throwable t) {
                            reportStreamError(channel);
                        }
                    });
        } else if (!TextUtils.isEmpty(channel.getTokenUrl())) {
            if (requestQueue == null) requestQueue = Volley.newRequestQueue(activity.getApplicationContext());
            requestQueue.add(new StringRequest(channel.getTokenUrl(),
                    reply -> {
                        try {
                            play(channel, playbackUrl(channel, new Gson().fromJson(reply, ChannelResponse.class)));
                        } catch (JsonParseException e) {
                            reportStreamError(channel);
                        }
                    },
                    error -> reportStreamError(channel)));
        } else {
            play(channel, channel.getStreamUrl());
        }
    }

    /**
     * The address to play: the token reply's URL for "hls", the stream address with the reply's
     * token appended for "video_token", else the stream address as it is.
     */
    static String playbackUrl(Channel channel, ChannelResponse reply) {
        if (reply != null && "hls".equalsIgnoreCase(channel.getTokenType()) && !TextUtils.isEmpty(reply.getUrl())) {
            return reply.getUrl();
        }
        if (reply != null && "video_token".equalsIgnoreCase(channel.getTokenType()) && reply.getToken() != null) {
            return channel.getStreamUrl() + reply.getToken();
        }
        return channel.getStreamUrl();
    }

    private void play(Channel channel, String url) {
        // A reply that arrives after the screen left, or after a switch to audio, plays nothing.
        if (released || !isVideoMode || activity.isFinishing()) return;
        channel.setPlaybackUrl(url);
        releaseVideo();
        player = new ExoPlayer.Builder(activity).build();
        playerView.setPlayer(player);
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                if (callback == null) return;
                if (state == Player.STATE_BUFFERING) callback.onBufferingStarted();
                else if (state == Player.STATE_READY) callback.onPlayerReady();
                else if (state == Player.STATE_ENDED) callback.onPlaybackEnded();
            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                if (callback == null) return;
                if (isPlaying) callback.onPlaybackStarted();
                else if (player != null && player.getPlaybackState() == Player.STATE_READY) callback.onPlaybackPaused();
            }

            @Override
            public void onIsLoadingChanged(boolean isLoading) {
                if (callback != null) callback.onLoadingChanged(isLoading);
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                Analytics.getInstance().trackEvent(channelId + " - LIVE", "live error", error.getMessage(), error.errorCode);
                playerView.setCustomErrorMessage(channel.getErrorMessage());
                if (callback != null) {
                    callback.onPlayerError(error);
                    callback.onStreamStatusChanged(false, channel.getErrorMessage());
                }
            }
        });
        player.setMediaItem(MediaItem.fromUri(url));
        player.prepare();
        player.setPlayWhenReady(true);
        PlaybackSession.getInstance(activity).start(player);
        Analytics.getInstance().trackEvent(channelId + " - LIVE", "live play", analyticsConfig != null ? analyticsConfig.getLanguage() : "", 1);
        if (callback != null) callback.onStreamStatusChanged(true, null);
    }

    private void reportStreamError(Channel channel) {
        String message = channel != null ? channel.getRetryMessage() : null;
        Log.e(TAG, "no stream for " + channelId);
        playerView.setCustomErrorMessage(message);
        if (callback != null) callback.onStreamStatusChanged(false, message);
    }

    /**
     * Audio mode stops the video and lets AudioPlayerManager play the sound in the same view,
     * with its notification; video mode takes its views away again and restarts the video.
     */
    public void toggleAudioMode(boolean audio) {
        if (audio == !isVideoMode) return;
        if (audio) {
            releaseVideo();
            isVideoMode = false;
            viewsBeforeAudio = playerView.getChildCount();
            audioPlayer = new AudioPlayerManager(activity, playerView, channelId, true);
        } else {
            releaseAudio();
            isVideoMode = true;
            startVideo();
        }
        // The screen shows its audio switch while this is true, that is while the video plays.
        if (callback != null) callback.onAudioModeChanged(!audio);
    }

    /** Full screen or inline; with rotate the screen also turns to landscape or back. */
    public void setFullscreenMode(boolean fullscreen, boolean rotate) {
        if (rotate) {
            activity.setRequestedOrientation(fullscreen ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                    : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (callback != null) {
            if (fullscreen) callback.onFullscreenEntered();
            else callback.onFullscreenExited();
        }
    }

    /** Leaves full screen: back to portrait and the inline player. */
    public void closeFullscreenDialog(Context context, PlayerView playerView, FrameLayout overlay) {
        setFullscreenMode(false, true);
    }

    /** True when this device and the channel allow picture-in-picture. */
    public boolean canEnterPip(Context context, String packageName) {
        Channel channel = AppConfig.channels.get(channelId);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || channel == null || !channel.allowsPip()) return false;
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        return appOps != null && appOps.checkOpNoThrow(AppOpsManager.OPSTR_PICTURE_IN_PICTURE, Process.myUid(),
                packageName) == AppOpsManager.MODE_ALLOWED;
    }

    /** In picture-in-picture the controls are hidden. */
    public void onPipModeChanged(boolean inPip) {
        playerView.setUseController(!inPip);
    }

    /** Pauses the video; live audio goes on in the background. */
    public void pausePlayer() {
        if (player != null) player.setPlayWhenReady(false);
    }

    public void resumePlayer() {
        if (player != null) player.setPlayWhenReady(true);
    }

    public void release() {
        released = true;
        ConfigLoader.setLoadListener(null);
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        releaseVideo();
        releaseAudio();
        isVideoMode = true;
    }

    private void releaseVideo() {
        if (player != null) {
            playerView.setPlayer(null);
            player.release();
            player = null;
        }
    }

    private void releaseAudio() {
        if (audioPlayer == null) return;
        audioPlayer.releaseAndUnregister();
        audioPlayer = null;
        // The audio player's icon, texts and spinner were added to the view after its own children.
        while (playerView.getChildCount() > viewsBeforeAudio) {
            playerView.removeViewAt(playerView.getChildCount() - 1);
        }
    }
}
