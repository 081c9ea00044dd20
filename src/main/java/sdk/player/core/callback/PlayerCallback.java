package sdk.player.core.callback;

import com.google.ads.interactivemedia.v3.api.Ad;
import com.google.android.exoplayer2.PlaybackException;

/**
 * What the live-TV player tells its screen: playback and buffering, errors, ads, full screen and
 * the switch between audio and video.
 */
public interface PlayerCallback {
    void onAdsLoaded();

    void onLoadingChanged(boolean isLoading);

    void onAdSkipped();

    void onAdsCompleted();

    void onFullscreenEntered();

    void onFullscreenExited();

    void onAdStarted(Ad ad);

    void onPlaybackStarted();

    void onPlayerError(Exception e);

    /** True while the switch to audio is offered (the video plays), false in audio mode. */
    void onAudioModeChanged(boolean isAudioModeEnabled);

    void onBufferingStarted();

    void onPlaybackPaused();

    void onMediaItemChanged(PlaybackException mediaItem);

    void onStreamStatusChanged(boolean status, String errorMsg);

    void onPlayerReady();

    void onPlaybackEnded();

    void onAdEnded(Ad ad);
}
