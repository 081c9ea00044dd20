package com.google.android.exoplayer2.ext.cast;

/**
 * Stand-in for ExoPlayer's cast extension listener (extension-cast is not served).
 */
public interface SessionAvailabilityListener {

    void onCastSessionAvailable();

    void onCastSessionUnavailable();
}
