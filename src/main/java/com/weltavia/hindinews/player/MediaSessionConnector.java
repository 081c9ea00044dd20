package com.weltavia.hindinews.player;

import android.os.Bundle;
import android.os.ResultReceiver;

import com.google.android.exoplayer2.Player;

/**
 * The app's media-session hooks. ExoPlayer's own connector, which the audio player uses, no longer
 * takes a playback controller, so the controller's contract stands here.
 */
public class MediaSessionConnector {

    /**
     * Carries out the media-session commands on a player and names the actions it supports.
     */
    public interface PlaybackController {
        long getSupportedPlaybackActions(Player player);

        String[] getCommands();

        void onCommand(Player player, String command, Bundle extras, ResultReceiver cb);

        void onPlay(Player player);

        void onPause(Player player);

        void onStop(Player player);

        void seekTo(Player player, long positionMs);

        void onFastForward(Player player);

        void onRewind(Player player);

        void onSetShuffleMode(Player player, int shuffleMode);

        void onSetRepeatMode(Player player, int repeatMode);
    }
}
