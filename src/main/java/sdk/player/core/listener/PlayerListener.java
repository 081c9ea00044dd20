package sdk.player.core.listener;

import com.google.ads.interactivemedia.v3.api.Ad;
import com.google.android.exoplayer2.PlaybackException;

/**
 * What the on-demand player tells its screen: playback state, errors, ads, full screen and
 * casting.
 */
public interface PlayerListener {
    void onLoadingChanged(boolean isLoading);

    void onPlayerError(PlaybackException error);

    void onPlayerStateChanged(boolean playWhenReady, String playbackState);

    void onPlaying();

    void onPaused();

    void onEnterFullscreen();

    void onExitFullscreen();

    void onAdStarted(Ad ad);

    void onAdCompleted();

    void onException(Exception exception);

    void onCastStarted();

    void onCastEnded();
}
