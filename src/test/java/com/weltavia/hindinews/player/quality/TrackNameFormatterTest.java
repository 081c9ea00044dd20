/*
 * Checks the labels that TrackNameFormatter builds from ExoPlayer Format objects, using the
 * Robolectric application's resources for the label strings. Each test builds one Format with the
 * builder and compares the whole label.
 */
package com.weltavia.hindinews.player.quality;

import static org.junit.Assert.assertEquals;

import com.google.android.exoplayer2.Format;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TrackNameFormatterTest {
    private final TrackNameFormatter formatter =
            new TrackNameFormatter(RuntimeEnvironment.getApplication().getResources());

    @Test
    public void videoTracksShowResolutionAndBitrate() {
        // A peak bitrate of 2500000 bits per second is expected to read as "2.50 Mbps", with two
        // decimals, after width × height.
        Format video = new Format.Builder().setSampleMimeType("video/avc")
                .setWidth(1280).setHeight(720).setPeakBitrate(2500000).build();
        assertEquals("1280 × 720, 2.50 Mbps", formatter.getTrackName(video));
    }

    @Test
    public void audioTracksShowLanguageAndChannels() {
        // A channel count of 7 is expected to read as 5.1 surround sound.
        Format audio = new Format.Builder().setSampleMimeType("audio/mp4a-latm")
                .setLanguage("en").setChannelCount(7).build();
        assertEquals("English, 5.1 surround sound", formatter.getTrackName(audio));
    }

    @Test
    public void tracksOfUnknownTypeWithoutLanguageAreUnknown() {
        // With no MIME type and the undetermined language code "und", nothing is left to name.
        Format unknown = new Format.Builder().setLanguage("und").build();
        assertEquals("Unknown", formatter.getTrackName(unknown));
    }
}
