/*
 * Starts VODFullScreenActivity with three videos; the middle one points at a path the server does
 * not serve. The test checks the portrait ad slots and the cast icon, then seeks each playing
 * video to 29000 ms to move through the list. It expects the failed video to be skipped, a replay
 * button to appear after the last video, and a click on it to restart that video. Finally it
 * drives UpdateServices and ScreenStateReceiver through a screen-off event.
 */
package com.evvolin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.weltavia.hindinews.activity.ServedTest;
import com.evvolin.screen_handler.ScreenStateReceiver;
import com.evvolin.screen_handler.UpdateServices;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.weltavia.hindinews.player.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import app.audio.player.VodPlayer;
import media.sdk.player.R;
import sdk.player.model.VideoItem;
import server.NewsServer;

@RunWith(RobolectricTestRunner.class)
public class VODFullScreenActivityTest extends ServedTest {
    /**
     * Root URL of the local test server; the list's video and image paths are built from it.
     */
    private static final String BASE = "http://localhost:" + NewsServer.PORT + "/";

    @Test
    public void playsTheListInOrderSkipsAFailedVideoAndOffersReplayAtTheEnd() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ArrayList<VideoItem> list = new ArrayList<>();
        list.add(new VideoItem("2001", "First", BASE + "media/clip.mp4", BASE + "img/red.png"));
        list.add(new VideoItem("2002", "Missing", BASE + "media/missing.mp4", BASE + "img/grey.png"));
        list.add(new VideoItem("2003", "Last", BASE + "media/clip.mp4?last", BASE + "img/blue.png"));
        // The activity reads its list from the "vodList" parcelable extra, which is why VideoItem
        // is Parcelable.
        Intent start = new Intent(app, VODFullScreenActivity.class).putExtra("channelName", "english")
                .putExtra("packageName", app.getPackageName()).putParcelableArrayListExtra("vodList", list);
        VODFullScreenActivity screen = Robolectric.buildActivity(VODFullScreenActivity.class, start).setup().get();
        PlayerView view = screen.findViewById(R.id.vod_player_view_fullscreen);
        // plays() matches only once the player is ready, set to play, and holding this item's URL,
        // so loading alone does not pass.
        Host.until("the first video plays", () -> plays(view, list.get(0)));

        // In portrait, the top and bottom ad containers each hold one view and the landscape slot
        // stays hidden.
        assertEquals(1, ((ViewGroup) screen.findViewById(R.id.vod_adViewTop)).getChildCount());
        assertEquals(1, ((ViewGroup) screen.findViewById(R.id.vod_adViewBottom)).getChildCount());
        assertEquals(View.GONE, screen.findViewById(R.id.vod_adViewLandscape).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.exo_cast_icon).getVisibility());
        // No cast session exists, so playback stays on the local player.
        assertFalse(VodPlayer.castSessionManager.isCastSessionAvailable());

        // The seek is expected to end the first video. The second one's URL fails, so the next
        // item that plays must be the third.
        view.getPlayer().seekTo(29000);
        Host.until("the failed video is skipped for the last", () -> plays(view, list.get(2)));
        view.getPlayer().seekTo(29000);
        // The replay button is found as a child of the PlayerView and only exists once the list
        // has finished.
        Host.until("the replay button", () -> replay(view) != null);
        replay(view).performClick();
        // A position under 5000 ms tells a restart apart from the earlier run, which had reached
        // 29000 ms.
        Host.until("the last video plays again", () -> plays(view, list.get(2)) && view.getPlayer().getCurrentPosition() < 5000);

        Intent screenService = null;
        // The loop keeps the last matching intent, so if UpdateServices was started more than
        // once, the newest start is replayed.
        for (Intent started : shadowOf(app).getAllStartedServices()) {
            if (UpdateServices.class.getName().equals(started.getComponent().getClassName())) {
                screenService = started;
            }
        }
        UpdateServices service = Robolectric.setupService(UpdateServices.class);
        // The first start, with startId 1, leaves the receiver's wasScreenOn flag true.
        service.onStartCommand(screenService, 0, 1);
        assertTrue(ScreenStateReceiver.wasScreenOn);
        new ScreenStateReceiver().onReceive(app, new Intent(Intent.ACTION_SCREEN_OFF));
        java.util.List<Intent> started = shadowOf(app).getAllStartedServices();
        // The newest started service intent after the screen-off broadcast becomes the service's
        // second start, with startId 2.
        service.onStartCommand(started.get(started.size() - 1), 0, 2);
        assertFalse(ScreenStateReceiver.wasScreenOn);
    }

    private static boolean plays(PlayerView view, VideoItem item) {
        Player player = view.getPlayer();
        // getCurrentMediaItem may be null; the && order stops this check before any dereference.
        return player != null && player.getPlaybackState() == Player.STATE_READY && player.getPlayWhenReady()
                && item.getVideoUrl().equals(player.getCurrentMediaItem().localConfiguration.uri.toString());
    }

    /**
     * Searches only the view's direct children and returns the first clickable ImageView, or null
     * if there is none yet.
     */
    private static ImageView replay(PlayerView view) {
        for (int i = 0; i < view.getChildCount(); i++) {
            if (view.getChildAt(i) instanceof ImageView && view.getChildAt(i).hasOnClickListeners()) {
                return (ImageView) view.getChildAt(i);
            }
        }
        return null;
    }
}
