/*
 * Plays an HLS clip from the local test server in a real ExoPlayer with a MetricsListener attached
 * as its analytics listener. The test waits until playback passes three seconds, releases the
 * player, and then checks what the listener measured: a positive bitrate estimate and byte total,
 * the URI of the last load, the video codec, and that the error callback was never called.
 */
package app.playback.metrics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.weltavia.hindinews.activity.ServedTest;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.weltavia.hindinews.player.Host;
import com.weltavia.start.Device;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import server.NewsServer;

/** The playback metrics, attached to a player of the served video as a caller attaches them. */
@RunWith(RobolectricTestRunner.class)
public class MetricsListenerTest extends ServedTest {

    /** The device's decoder goes with the test (Device.install). */
    @After
    public void forgetTheDecoder() {
        // MediaCodecUtil keeps decoder lookups in a static cache. Clearing it after each test
        // keeps the decoder set up by one test out of the next.
        MediaCodecUtil.clearDecoderInfoCache();
    }

    @Test
    public void aPlayedStreamIsMeasured() throws Exception {
        Device.install();
        List<String> errors = new ArrayList<>();
        // Each error callback is recorded as "type: message", so a failure in the final
        // assertEquals shows what went wrong.
        MetricsListener metrics = new MetricsListener((type, message, code) -> errors.add(type + ": " + message));
        ExoPlayer player = new ExoPlayer.Builder(RuntimeEnvironment.getApplication()).build();
        player.addAnalyticsListener(metrics);
        player.setMediaItem(MediaItem.fromUri("http://localhost:" + NewsServer.PORT + "/media/clip.m3u8"));
        player.prepare();
        player.play();
        // A position above 3000 ms means several segments have been loaded, which gives the
        // listener data to measure.
        Host.until("the stream plays", () -> player.getCurrentPosition() > 3000);
        // The assertions run after release, so the listener's values must outlive the player.
        player.release();
        assertTrue(metrics.getBitrateEstimate() > 0);
        assertTrue(metrics.getTotalBytes() > 0);
        // The last load is a media segment, not the .m3u8 playlist the player was given.
        assertEquals("http://localhost:" + NewsServer.PORT + "/media/live0.ts", metrics.getLoadUri());
        // The codec string of the clip's video track, as the listener reports it.
        assertEquals("avc1.42C00A", metrics.getVideoFormatId());
        assertEquals(new ArrayList<>(), errors);
    }
}
