package com.npaw.youbora.lib6.exoplayer2;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

/**
 * Stand-in for Youbora's ExoPlayer adapter (see com.npaw.youbora.lib6.plugin.Plugin): holds the
 * player and track selector it would report on.
 */
public class Exoplayer2Adapter {

    private final ExoPlayer player;
    private DefaultTrackSelector trackSelector;

    public Exoplayer2Adapter(ExoPlayer player) {
        this.player = player;
    }

    public void setCustomEventLogger(DefaultTrackSelector trackSelector) {
        this.trackSelector = trackSelector;
    }
}
