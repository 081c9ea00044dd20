package com.google.android.youtube.player;

import android.app.Activity;

/**
 * Stand-in for the YouTube Android Player API's base activity (the API is on no registry): a
 * plain activity that may hold YouTubePlayerView.
 */
public class YouTubeBaseActivity extends Activity {
}
