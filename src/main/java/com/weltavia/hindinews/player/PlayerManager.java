package com.weltavia.hindinews.player;

import com.weltavia.hindinews.view.BottomPlayerController;

/**
 * Keeps, for the whole app, the bottom controller bar of the player that is playing, if any.
 */
public class PlayerManager {
    private static PlayerManager instance;
    public BottomPlayerController playerController;

    public static synchronized PlayerManager getInstance() {
        if (instance == null) instance = new PlayerManager();
        return instance;
    }
}
