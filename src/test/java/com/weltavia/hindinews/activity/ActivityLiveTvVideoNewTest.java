/*
 * Opens the live-TV screen for an English channel with one 300x250 listing ad. The test checks
 * that the stream URL plays, that ten more videos load into the pager, and that the ad is sized in
 * pixels from its dp height. It then switches to live audio through the audio button and expects a
 * new player and one notification. Last, it drives that notification's play/pause and delete
 * intents and checks their effect on the audio player.
 */
package com.weltavia.hindinews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.weltavia.hindinews.model.config.Channels;
import com.weltavia.hindinews.model.home.HomeBannerAdsModel;
import com.weltavia.hindinews.player.Host;
import com.weltavia.hindustan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

import server.NewsServer;

@RunWith(RobolectricTestRunner.class)
public class ActivityLiveTvVideoNewTest extends ServedTest {
    private static final String BASE = "http://localhost:" + NewsServer.PORT + "/";

    @Test
    public void playsTheChannelListsMoreVideosAndPlaysAudioThatItsNotificationControls() throws Exception {
        // The channel model gives the screen its live-TV page URL, its channel key and its listing
        // ads.
        Channels english = new Channels();
        english.setLanguageName("English");
        english.setLiveTVUrl(BASE + "en/livetv");
        english.setLivetv_channel("english");
        HomeBannerAdsModel listingAd = new HomeBannerAdsModel();
        listingAd.setAdsType("ATF_250");
        listingAd.setAdsid("listing_atf_250");
        // The width and height are given in dp; the height is checked in pixels below.
        listingAd.setAdsWidth(300);
        listingAd.setAdsHeight(250);
        english.setSectionPageAds(new ArrayList<>(Collections.singletonList(listingAd)));
        // The activity reads the channel from the application singleton, so it must be set before
        // the activity is built.
        WeltaViaApplication.getInstance().selectedChannel = english;
        ActivityLiveTvVideoNew screen = Robolectric.buildActivity(ActivityLiveTvVideoNew.class).setup().get();
        PlayerView view = screen.findViewById(R.id.vid_player_view);
        Host.until("the live stream plays", () -> view.getPlayer() != null && view.getPlayer().getPlaybackState() == Player.STATE_READY);
        // The player gets media/live.m3u8, not the channel's en/livetv URL itself.
        assertEquals(BASE + "media/live.m3u8", view.getPlayer().getCurrentMediaItem().localConfiguration.uri.toString());
        ViewPager moreVideos = screen.findViewById(R.id.videoScrollpager);
        Host.until("more videos", () -> moreVideos.getAdapter() != null);
        assertEquals(10, moreVideos.getAdapter().getCount());
        ViewGroup listingAdView = screen.findViewById(R.id.articleAtfBannerAdview).findViewById(R.id.adsLayout);
        Host.until("the listing ad", () -> listingAdView.getVisibility() == View.VISIBLE);
        float density = screen.getResources().getDisplayMetrics().density;
        // The 250 dp height is converted with the display density and rounded: at density 2.0 this
        // gives 500 px.
        assertEquals(Math.round(250 * density), ((ViewGroup) listingAdView.getChildAt(0)).getChildAt(0).getLayoutParams().height);

        // The video player is kept so the audio player can be told apart from it.
        Player video = view.getPlayer();
        // Switching to audio hides the audio button and shows the video button for the way back.
        screen.findViewById(R.id.liveAudioLL).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.liveVideoLL).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.liveAudioLL).getVisibility());
        NotificationManager notifications = (NotificationManager) screen.getSystemService(Context.NOTIFICATION_SERVICE);
        // A different, playing player and exactly one notification together mean the audio mode is
        // fully up.
        Host.until("the audio plays with its notification", () -> view.getPlayer() != video && view.getPlayer() != null
                && view.getPlayer().isPlaying() && shadowOf(notifications).getAllNotifications().size() == 1);
        Player audio = view.getPlayer();

        Notification notice = shadowOf(notifications).getAllNotifications().get(0);
        PendingIntent playPause = notice.actions[0].actionIntent;
        // Both the action intent and the delete intent must be immutable PendingIntents.
        assertTrue(shadowOf(playPause).isImmutable() && shadowOf(notice.deleteIntent).isImmutable());
        playPause.send();
        // Gives the sent intent 200 ms to reach the player before its state is read.
        Host.run(200);
        assertFalse(audio.getPlayWhenReady());
        playPause.send();
        Host.run(200);
        assertTrue(audio.getPlayWhenReady());
        // Swiping the notification away pauses the audio and removes the notification.
        notice.deleteIntent.send();
        Host.run(200);
        assertFalse(audio.getPlayWhenReady());
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
    }
}
