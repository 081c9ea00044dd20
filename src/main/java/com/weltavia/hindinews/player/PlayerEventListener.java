package com.weltavia.hindinews.player;

import android.util.Log;

import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Tracks;

/**
 * A player listener that logs, under the given tag, the playback speed and the tracks in play.
 * Subclasses override the callbacks they act on.
 */
public class PlayerEventListener implements Player.Listener {
    private final String tag;

    public PlayerEventListener(String tag) {
        this.tag = tag;
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        Log.d(tag, "onPlaybackParametersChanged: speed :: " + playbackParameters.speed);
    }

    @Override
    public void onTracksChanged(Tracks tracks) {
        Log.d(tag, "onTracksChanged: track groups :: " + tracks.getGroups().size());
    }
}
