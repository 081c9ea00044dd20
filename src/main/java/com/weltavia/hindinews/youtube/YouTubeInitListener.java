/*
 * Adapts the YouTube player initialization callbacks to abstract onSuccess and onFailure methods
 * that also receive the index given at construction, so a subclass can tell which player each
 * result belongs to.
 */
package com.weltavia.hindinews.youtube;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

public abstract class YouTubeInitListener implements YouTubePlayer.OnInitializedListener {

    /**
     * Fixed at construction and passed unchanged to both the success and the failure result.
     */
    private int index;

    public YouTubeInitListener(int index) {
        this.index = index;
    }

    public abstract void onFailure(int index, YouTubePlayer.Provider provider, YouTubeInitializationResult result);

    public abstract void onSuccess(int index, YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored);

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        onSuccess(index, provider, player, wasRestored);
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        onFailure(index, provider, errorReason);
    }

}
