package com.google.android.youtube.player;

/**
 * Stand-in for the YouTube Android Player API's initialization results (see YouTubePlayerView).
 */
public enum YouTubeInitializationResult {
    SUCCESS,
    INTERNAL_ERROR
}
