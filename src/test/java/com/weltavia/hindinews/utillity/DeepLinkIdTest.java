/*
 * Checks how AppUtils.getIdFromUrl turns a site link into an API url. Before each test a
 * one-channel config is loaded and that channel selected, so its three base urls are the prefixes
 * every expected result starts with. The language stored under CURRENT_LANGUAGE then decides which
 * separator comes just before the id, and in these cases the link's path (videos, photos or other)
 * decides which base url is prefixed.
 */
package com.weltavia.hindinews.utillity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.weltavia.hindinews.activity.WeltaViaApplication;
import com.weltavia.hindinews.favorites.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** AppUtils.getIdFromUrl: where a link's id starts depends on the stored language. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkIdTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void channel() {
        WeltaViaApplication.getInstance().loadConfig(true, "{\"channels\":[{\"languageName\":\"English\","
                + "\"topic_post_url\":\"https://api/post/\",\"topic_post_video_url\":\"https://api/video/\",\"topic_post_photo_url\":\"https://api/photo/\"}]}");
        WeltaViaApplication.getInstance().setCurrentChannel("English");
    }

    @Test
    public void englishAndTheDashLanguagesTakeTheTextAfterTheLastDash() {
        language("English");
        // The ".html" ending is not part of the id: "markets-close-higher-1201.html" yields 1201.
        assertEquals("https://api/post/1201", AppUtils.getIdFromUrl("https://site/india/markets-close-higher-1201.html", app));
        assertEquals("https://api/video/55", AppUtils.getIdFromUrl("https://site/videos/watch-the-match-55", app));
        assertEquals("https://api/photo/7", AppUtils.getIdFromUrl("https://site/photos/the-fort-7", app));
        // A link with no dash-separated id yields null, not a url with an empty id.
        assertNull(AppUtils.getIdFromUrl("https://site/home", app));
        language("Tamil");
        assertEquals("https://api/post/42", AppUtils.getIdFromUrl("https://site/tamil/rains-42", app));
    }

    @Test
    public void bengaliPrefersTheLastUnderscoreAndOthersTheLastSlash() {
        language("Bengali");
        // With an underscore present, the text after the last underscore wins (77); without one,
        // the next line expects the last dash (78).
        assertEquals("https://api/post/77", AppUtils.getIdFromUrl("https://site/bengali/kolkata-rain_77", app));
        assertEquals("https://api/post/78", AppUtils.getIdFromUrl("https://site/bengali/kolkata-78", app));
        language("Hindi");
        // For Hindi the id is the text after the last slash: "hindi-news/4321" gives 4321, with
        // the dash ignored.
        assertEquals("https://api/post/4321", AppUtils.getIdFromUrl("https://site/hindi-news/4321", app));
    }

    private void language(String language) {
        // The language is changed between calls in one test, so getIdFromUrl must read the
        // preference on every call.
        PreferenceHelper.putTextPref("CURRENT_LANGUAGE", language, app);
    }
}
