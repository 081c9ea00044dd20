package com.weltavia.hindinews.youtube;

import com.google.android.youtube.player.c;
import com.google.android.youtube.player.d_2;

/**
 * Forwards both results with the index fixed at construction, so subclasses can tell which item
 * each callback belongs to.
 */
public abstract class YouTubeInitListener implements d_2.b {

    private int index;

    public YouTubeInitListener(int index) {
        this.index = index;
    }

    public abstract void onFailure(int index, d_2.e_2 provider, c result);

    public abstract void onSuccess(int index, d_2.e_2 provider, d_2 player, boolean wasRestored);

    @Override
    public void a(d_2.e_2 provider, d_2 player, boolean wasRestored) {
        onSuccess(index, provider, player, wasRestored);
    }

    @Override
    public void b(d_2.e_2 provider, c errorReason) {
        onFailure(index, provider, errorReason);
    }

}
