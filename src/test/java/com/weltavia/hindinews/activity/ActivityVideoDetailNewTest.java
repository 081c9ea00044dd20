/*
 * Opens a video detail screen the way the list does, through openNewsByType, and checks the title,
 * the loaded URL and that the related list holds every video. It then checks the pause around
 * another app's audio, saving and sharing, and the full-screen toggle. The back key is pressed
 * twice: the first press only leaves full screen, the second finishes the activity.
 */
package com.weltavia.hindinews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.weltavia.hindinews.favorites.PreferenceHelper;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.player.Host;
import com.weltavia.hindustan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ActivityVideoDetailNewTest extends ServedTest {

    @Test
    public void playsTheChosenVideoGivesWayToOtherAudioListsRelatedVideosSavesSharesAndLeavesFullScreenOnBack() throws Exception {
        ArrayList<CommonNewsModel> videos = Host.videos("en/videos/videos");
        // BaseActivity serves as the opener, so the intent is built by the same routing code the
        // app uses.
        BaseActivity list = Robolectric.buildActivity(BaseActivity.class).setup().get();
        CommonNewsModel chosen = videos.get(2);
        list.openNewsByType(list, chosen, "VideoGallery", list.filterCommonByType("videos", videos, 2), 2, "Menu Setting", "Video Listing", 2, null);
        // openNewsByType only starts the activity; the recorded intent is then fed to a new
        // controller.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActivityVideoDetailNew.class.getName(), opened.getComponent().getClassName());

        ActivityController<ActivityVideoDetailNew> controller = Robolectric.buildActivity(ActivityVideoDetailNew.class, opened).setup();
        ActivityVideoDetailNew screen = controller.get();
        assertEquals(chosen.getTitle(), screen.titleText.getText().toString());
        // The player's media item can be null until the chosen video has been handed to it.
        Host.until("the chosen video loads", () -> screen.exoPlayerManager.getPlayer().getCurrentMediaItem() != null);
        assertEquals(chosen.getVideourl(), screen.exoPlayerManager.getPlayer().getCurrentMediaItem().localConfiguration.uri.toString());
        // The related list shows the whole server list, including the chosen video.
        assertEquals(videos.size(), ((RecyclerView) screen.findViewById(R.id.videoListRecycleView)).getAdapter().getItemCount());
        AppSteps.otherAudioComesAndGoes(screen, screen.exoPlayerManager.getPlayer());

        tap(screen.favLayout);
        // Saving is stored as a boolean preference keyed by the story id.
        assertTrue(PreferenceHelper.getBooleanPref(chosen.getId(), screen));
        tap(screen.shareLayout);
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text begins with the story's website URL.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(chosen.getWebsiteurl()));

        screen.findViewById(R.id.exo_fullscreen_frameLayout).performClick();
        // Full screen turns to landscape and hides the save button.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.getRequestedOrientation());
        assertEquals(View.GONE, screen.favLayout.getVisibility());
        // The first back press restores portrait and the save button without leaving the screen.
        screen.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.getRequestedOrientation());
        assertEquals(View.VISIBLE, screen.favLayout.getVisibility());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    /**
     * A down at (1,1) and an up 10 ms later go through the view's touch handling, not
     * performClick.
     */
    private static void tap(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
    }
}
