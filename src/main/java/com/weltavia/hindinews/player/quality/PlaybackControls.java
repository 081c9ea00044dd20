package com.weltavia.hindinews.player.quality;

import android.os.Bundle;
import android.os.ResultReceiver;

import com.weltavia.hindinews.player.MediaSessionConnector;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;

/**
 * Default playback controls for {@link MediaSessionConnector}.
 */
public class PlaybackControls implements
  MediaSessionConnector.PlaybackController {

    /**
     * All three settings are fixed at construction.
     */
    protected final long rewindIncrementMs;
    protected final long fastForwardIncrementMs;
    protected final int repeatToggleModes;

    /**
     * Creates an instance with default fast forward and rewind increments.
     */
    public PlaybackControls() {
        // Defaults: 5000 ms rewind, 15000 ms fast forward, repeat mask 3, which sets both bits
        // read in onSetRepeatMode.
        this(5000L, 15000L, 3);
    }

    /**
     * Instantiates a new player control dispatcher, setting custom fast forward and rewind
     * increments.
     *
     * @param rewindIncrementMs      The rewind increment in milliseconds. A zero or negative value will
     *                               cause the rewind operation to be disabled.
     * @param fastForwardIncrementMs The fast forward increment in milliseconds. A zero or negative
     *                               value will cause the fast forward operation to be disabled.
     */
    public PlaybackControls(long rewindIncrementMs, long fastForwardIncrementMs, int repeatToggleModes) {
        this.rewindIncrementMs = rewindIncrementMs;
        this.fastForwardIncrementMs = fastForwardIncrementMs;
        this.repeatToggleModes = repeatToggleModes;

    }

    @Override
    public void seekTo(Player player, long positionMs) {
        long duration = player.getDuration();
        long position = positionMs;
        // clamp to the duration only when it is known
        if (duration != C.TIME_UNSET) {
            position = Math.min(positionMs, duration);
        }
        // Negative targets become 0 even when the duration is unknown. Example: rewinding 5000 ms
        // from 3000 asks for -2000 and seeks to 0; asking for 20000 with a duration of 15000 seeks
        // to 15000.
        position = Math.max(position, 0);
        player.seekTo(position);
    }

    @Override
    public long getSupportedPlaybackActions(Player player) {
        // A null player, or one whose current timeline is empty, gets no actions.
        if (player == null || player.getCurrentTimeline().isEmpty()) {
            return 0;
        }
        // playback action bit flags
        if (!player.isCurrentMediaItemSeekable()) {
            return 2359815L;
        }
        // The fast-forward variant differs from this value only by bit 64. Bit 8 is added for
        // rewind. Both depend on a positive increment, matching the early returns in onFastForward
        // and onRewind.
        long actions = 2360071L;
        if (fastForwardIncrementMs > 0) {
            actions = 2360135L;
        }
        return rewindIncrementMs > 0 ? actions | 8L : actions;
    }

    @Override
    public void onCommand(Player player, String command, Bundle extras,
                  ResultReceiver cb) {

    }


    @Override
    public void onFastForward(Player player) {
        // A zero or negative increment disables fast forward.
        if (fastForwardIncrementMs <= 0) {
            return;
        }

        long position = player.getCurrentPosition();
        seekTo(player, position + fastForwardIncrementMs);
    }

    @Override
    public void onPause(Player player) {
        player.setPlayWhenReady(false);
    }

    @Override
    public void onSetShuffleMode(Player player, int shuffleMode) {
        // Modes 1 and 2 both turn shuffle on; any other value turns it off.
        boolean shuffleModeEnabled = shuffleMode == 1
                || shuffleMode == 2;
        player.setShuffleModeEnabled(shuffleModeEnabled);
    }

    @Override
    public void onStop(Player player) {
        player.stop();
    }

    @Override
    public String[] getCommands() {
        // Returns null rather than an empty array.
        return null;
    }

    @Override
    public void onPlay(Player player) {
        player.setPlayWhenReady(true);
    }

    @Override
    public void onRewind(Player player) {
        if (rewindIncrementMs <= 0) {
            return;
        }

        long position = player.getCurrentPosition();
        // The target may be negative here; seekTo clamps it to 0.
        seekTo(player, position - rewindIncrementMs);
    }

    @Override
    public void onSetRepeatMode(Player player, int repeatMode) {
        // a requested mode is applied only if its bit is set in repeatToggleModes
        int proposedMode = player.getRepeatMode();
        // Mode 3 is handled like 2 and needs mask bit 2. If the needed bit is missing, the current
        // getRepeatMode() value is applied again. Any other value sets 0 whatever the mask.
        switch (repeatMode) {
            case 1:
                if ((repeatToggleModes & 1) != 0) {
                    proposedMode = 1;
                }
                break;
            case 2:
            case 3:
                if ((repeatToggleModes & 2) != 0) {
                    proposedMode = 2;
                }
                break;
            default:
                proposedMode = 0;
                break;
        }
        player.setRepeatMode(proposedMode);
    }
}
