package com.weltavia.hindinews.player;

import android.os.Bundle;
import android.os.ResultReceiver;

import android.support.v4.media.session.MediaSessionCompat;

import com.google.android.exoplayer2.Player;

/**
 * The app's media-session hooks: connects a media session to a player through ExoPlayer's own
 * connector. That connector no longer takes a playback controller, so the controller's contract
 * stands here.
 */
public class MediaSessionConnector {
    private final com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector connector;

    public MediaSessionConnector(MediaSessionCompat mediaSession) {
        connector = new com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector(mediaSession);
    }

    public void setPlayer(Player player,
                          com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector.PlaybackPreparer preparer) {
        connector.setPlaybackPreparer(preparer);
        connector.setPlayer(player);
    }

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
