package com.google.android.exoplayer2.ext.cast;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.gms.cast.framework.CastContext;

/**
 * Stand-in for ExoPlayer's CastPlayer (extension-cast is not served; no cast device can be had):
 * with no device no session becomes available, so the listener never hears of one; the item,
 * position and play state set on it are only kept.
 */
public final class CastPlayer {

    private final CastContext castContext;
    private SessionAvailabilityListener listener;
    private MediaItem mediaItem;
    private long positionMs;
    private boolean playWhenReady;

    public CastPlayer(CastContext castContext) {
        this.castContext = castContext;
    }

    public void setSessionAvailabilityListener(SessionAvailabilityListener listener) {
        this.listener = listener;
    }

    public boolean isCastSessionAvailable() {
        return castContext.getSessionManager().getCurrentCastSession() != null;
    }

    public void setMediaItem(MediaItem mediaItem, long startPositionMs) {
        this.mediaItem = mediaItem;
        this.positionMs = Math.max(0, startPositionMs);
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public long getCurrentPosition() {
        return positionMs;
    }

    public int getCurrentMediaItemIndex() {
        return 0;
    }

    public void stop() {
        playWhenReady = false;
        positionMs = 0;
    }
}
