/*
 * Tests ExoPlayerManager in two ways. Its private buildMediaSource is called by reflection to
 * check which source type each URL gets. On ActivityVideoDetailNew, the tests check that pausing
 * holds the position and that each row of the quality dialog sets the matching track override
 * while playback goes on. The decoder info cache is cleared after each test.
 */
package com.weltavia.hindinews.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.net.Uri;
import android.os.Handler;
import android.widget.ListView;
import android.widget.TextView;

import com.weltavia.hindinews.activity.ServedTest;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.weltavia.hindinews.activity.ActivityVideoDetailNew;
import com.weltavia.hindinews.activity.WeltaViaApplication;
import com.weltavia.hindustan.R;
import com.weltavia.start.Device;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class ExoPlayerManagerTest extends ServedTest {

    @After
    public void forgetTheDecoder() {
        // MediaCodecUtil keeps decoder info in a static cache; clearing it stops one test's
        // decoders from carrying into the next.
        MediaCodecUtil.clearDecoderInfoCache();
    }

    @Test
    public void sourceTypeFollowsTheUrl() throws Exception {
        ExoPlayerManager manager = new ExoPlayerManager(RuntimeEnvironment.getApplication());
        // .m3u8 gives HLS, .mpd gives DASH, .ism/Manifest gives Smooth Streaming, and other URLs
        // fall back to a progressive source.
        assertTrue(source(manager, "http://host/live/index.m3u8") instanceof HlsMediaSource);
        assertTrue(source(manager, "http://host/vod/show.mpd") instanceof DashMediaSource);
        assertTrue(source(manager, "http://host/vod/show.ism/Manifest") instanceof SsMediaSource);
        assertTrue(source(manager, "http://host/media/clip.mp4") instanceof ProgressiveMediaSource);
        try {
            source(manager, "rtsp://host/camera");
            fail("an RTSP stream has no source here");
        } catch (InvocationTargetException e) {
            assertTrue(e.getCause() instanceof IllegalStateException);
        }
    }

    private static Object source(ExoPlayerManager manager, String url) throws Exception {
        // Found by its exact parameter types; the handler and listener are passed as null.
        Method build = ExoPlayerManager.class.getDeclaredMethod("buildMediaSource", Uri.class, Handler.class, MediaSourceEventListener.class);
        build.setAccessible(true);
        return build.invoke(manager, Uri.parse(url), null, null);
    }

    @Test
    public void pauseKeepsThePositionAndTheQualityDialogAppliesTheChosenTrack() throws Exception {
        Device.install();
        // The detail screen plays from the application's video list, so the list is filled before
        // the screen is built.
        WeltaViaApplication.getInstance().videoList = Host.videos("en/videos/videos");
        ActivityVideoDetailNew screen = Robolectric.buildActivity(ActivityVideoDetailNew.class).setup().get();
        ExoPlayer player = screen.exoPlayerManager.getPlayer();
        // Ready and more than a second in, so a later pause starts from a real position.
        Host.until("the clip plays", () -> player.getPlaybackState() == Player.STATE_READY && player.getCurrentPosition() > 1000);

        screen.exoPlayerManager.pausePlayback();
        // The 200 ms wait lets the pause take effect before the position is read; it must then
        // hold for two seconds.
        Host.run(200);
        long at = player.getCurrentPosition();
        Host.run(2000);
        assertFalse(player.getPlayWhenReady());
        assertEquals(at, player.getCurrentPosition());
        screen.exoPlayerManager.resumePlayback(true);
        Host.run(1000);
        // After resuming, one second of playback must move the position forward by less than two
        // seconds.
        assertTrue(player.getCurrentPosition() > at && player.getCurrentPosition() < at + 2000);

        // the served video's three renditions, and Auto over all of them; each choice plays on
        DefaultTrackSelector selector = (DefaultTrackSelector) player.getTrackSelector();
        // Renderer 0's track groups, the ones that the overrides below refer to.
        TrackGroupArray videoGroups = selector.getCurrentMappedTrackInfo().getTrackGroups(0);
        String[] labels = {"Auto", "240p", "360p", "720p"};
        for (int choice = 0; choice < labels.length; choice++) {
            screen.findViewById(R.id.stream_quality_icon).performClick();
            ListView qualities = ShadowDialog.getLatestDialog().findViewById(R.id.list_rate);
            // Four rows: Auto and the three renditions.
            assertEquals(4, qualities.getAdapter().getCount());
            assertTrue(((TextView) qualities.getAdapter().getView(choice, null, qualities).findViewById(R.id.bitrate)).getText().toString().startsWith(labels[choice]));
            qualities.performItemClick(null, choice, choice);
            // Auto clears the override (null); row k selects track k-1 of group 0, e.g. row 3,
            // 720p, gives track 2.
            DefaultTrackSelector.SelectionOverride chosen = choice == 0 ? null
                    : new DefaultTrackSelector.SelectionOverride(0, choice - 1);
            assertEquals(chosen, selector.getParameters().getSelectionOverride(0, videoGroups));
            long from = player.getCurrentPosition();
            // Each choice must keep playing for more than a second past the point where it was
            // made.
            Host.until(labels[choice] + " plays on", () -> player.getCurrentPosition() > from + 1000);
        }
    }
}
