/*
 * Shows the two video-section fragments, the paged gallery and the list, inside a BaseActivity,
 * loading the served videos section. Host.until waits for playback and for the next page to
 * arrive. The gallery test checks muted autoplay and the sound toggle. The list test checks that a
 * clicked row opens ActivityVideoDetailNew with the application's video list filled.
 */
package com.weltavia.hindinews.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.weltavia.hindinews.activity.ServedTest;
import com.google.android.exoplayer2.ExoPlayer;
import com.weltavia.hindinews.activity.ActivityVideoDetailNew;
import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.activity.WeltaViaApplication;
import com.weltavia.hindinews.player.Host;
import com.weltavia.hindustan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.NewsServer;

/** The videos section as the paged gallery and as the list, each with its next page on scroll. */
@RunWith(RobolectricTestRunner.class)
public class VideoListsTest extends ServedTest {
    /**
     * The served videos section; both fragments load their pages from it.
     */
    private static final String SECTION = "http://localhost:" + NewsServer.PORT + "/en/videos/videos";

    @Test
    public void galleryPlaysTheRowInViewMutedTogglesTheSoundAndLoadsTheNextPage() throws Exception {
        RecyclerView rows = show(VideoGalleryPagedFragment.newInstance(null, SECTION, SECTION, 0));
        // The application's shared videoPlayer must exist and hold a media item before the first
        // row counts as playing.
        Host.until("the first row plays", () -> WeltaViaApplication.getInstance().videoPlayer != null
                && WeltaViaApplication.getInstance().videoPlayer.getPlayer().getCurrentMediaItem() != null);
        ExoPlayer player = WeltaViaApplication.getInstance().videoPlayer.getPlayer();
        // The row in view starts muted, at volume 0.
        assertEquals(0f, player.getVolume(), 0);
        RecyclerView.ViewHolder first = rows.findViewHolderForAdapterPosition(0);
        // One click sets the volume to 1, and the label then offers "Mute".
        first.itemView.findViewById(R.id.muteUnmuteLV).performClick();
        assertEquals(1f, player.getVolume(), 0);
        assertEquals("Mute", ((TextView) first.itemView.findViewById(R.id.muteUnMuteTV)).getText().toString());
        // Twelve or more rows means a second page was appended after the first.
        Host.until("the second page", () -> rows.getAdapter().getItemCount() >= 12);
    }

    @Test
    public void listLoadsTheNextPageAndOpensTheChosenVideo() throws Exception {
        // Its own address, so that the pages the gallery stored are not taken for its own.
        RecyclerView rows = show(VideoSectionFragment.newInstance(null, SECTION + "/", SECTION, 0));
        Host.until("the second page", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() >= 12);
        // Half a second more lets the list lay out its rows before a holder is looked up.
        Host.run(500);
        RecyclerView.ViewHolder second = rows.findViewHolderForAdapterPosition(1);
        String title = ((TextView) second.itemView.findViewById(R.id.videoText)).getText().toString();
        second.itemView.performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActivityVideoDetailNew.class.getName(), opened.getComponent().getClassName());
        // The clicked row's video is the first entry of the list handed to the detail screen;
        // entry 10 is checked by its served id.
        assertEquals(title, WeltaViaApplication.getInstance().videoList.get(0).getTitle());
        assertEquals("2012", WeltaViaApplication.getInstance().videoList.get(10).getId());
    }

    private static RecyclerView show(Fragment videos) {
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // commitNow makes the fragment's view exist before the RecyclerView is looked up.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, videos).commitNow();
        return videos.getView().findViewById(R.id.recycleView);
    }
}
