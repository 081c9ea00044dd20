/*
 * Plays a vertical video list of server rows with a YouTube row between them, starting at position
 * 0. The test waits for the first row's ExoPlayer, then checks that it pauses and resumes around
 * another app's audio focus. It seeks that row to 29000 ms and expects the next row, the YouTube
 * one, to take over: the first row's frame is hidden, homeSections is cleared, and the YouTube
 * view shows its playing label.
 */
package com.weltavia.hindinews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import com.google.android.exoplayer2.Player;
import com.google.gson.Gson;
import com.weltavia.hindinews.holder.ExoPlayerVideoHolder;
import com.weltavia.hindinews.holder.YoutubeVideoHolder;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.player.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ActivityVideoDetail2Test extends ServedTest {

    @Test
    public void theVerticalListPlaysOneRowAtATimeGivesWayToOtherAudioAndPlaysYouTubeRowsThroughTheirPlayer() throws Exception {
        ArrayList<CommonNewsModel> videos = Host.videos("en/videos/videos");
        // A YouTube row only needs isyoutube "Yes" and the video id in videourl; Gson fills the
        // rest of the model with defaults.
        CommonNewsModel trailer = new Gson().fromJson("{\"id\":\"2013\",\"title\":\"Trailer\",\"news_type\":\"videos\","
                + "\"isyoutube\":\"Yes\",\"videourl\":\"trailerRd01\"}", CommonNewsModel.class);
        WeltaViaApplication app = WeltaViaApplication.getInstance();
        // The order matters: a player row, the YouTube row, then a player row, so finishing row 0
        // leads straight to YouTube.
        app.videoList = new ArrayList<>(java.util.Arrays.asList(videos.get(0), trailer, videos.get(1)));
        Robolectric.buildActivity(ActivityVideoDetail2.class, new Intent().putExtra("position", 0)).setup();
        // The application singleton holds the current row's holder and its player, so the test
        // reads playback from there.
        Host.until("the first row plays", () -> app.viewHolder instanceof ExoPlayerVideoHolder && app.homeSections != null
                && app.homeSections.getPlayer().getPlaybackState() == Player.STATE_READY);
        ExoPlayerVideoHolder first = (ExoPlayerVideoHolder) app.viewHolder;
        AppSteps.otherAudioComesAndGoes(app, app.homeSections.getPlayer());

        // The seek is expected to finish the first row and move playback on to the next one.
        app.homeSections.getPlayer().seekTo(29000);
        Host.until("the YouTube row plays next", () -> app.viewHolder instanceof YoutubeVideoHolder
                && ((YoutubeVideoHolder) app.viewHolder).youTubePlayer != null);
        assertEquals(View.GONE, first.playerFrame.getVisibility());
        // homeSections is cleared when a YouTube row is current.
        assertNull(app.homeSections);
        ArrayList<View> label = new ArrayList<>();
        ((YoutubeVideoHolder) app.viewHolder).youTubePlayerView.findViewsWithText(label, "YouTube video trailerRd01 playing", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, label.size());
    }
}
