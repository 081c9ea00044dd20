package com.weltavia.hindinews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weltavia.hindustan.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import server.NewsServer;

@RunWith(RobolectricTestRunner.class)
public class LaunchToHomeTest {

    @BeforeClass
    public static void startServer() {
        NewsServer.start(NewsServer.PORT);
    }

    @AfterClass
    public static void stopServer() {
        NewsServer.stop();
    }

    @Test
    public void firstLaunchChoosesALanguageThenShowsTheServedHomeFeed() throws Exception {
        Robolectric.buildActivity(Splash.class).setup();
        Intent choice = nextStartedActivity();
        assertEquals(SelectChannel.class.getName(), choice.getComponent().getClassName());

        Activity select = Robolectric.buildActivity(SelectChannel.class, choice).setup().get();
        RecyclerView languages = select.findViewById(R.id.channelList);
        settle();
        languages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.linearLayout).performClick();
        Intent home = nextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());

        Activity homeScreen = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        long end = System.currentTimeMillis() + 10000;
        while (!shows(homeScreen, "Monsoon reaches the southern coast a week early")) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the served home feed never showed");
            }
            settle();
        }
    }

    private static Intent nextStartedActivity() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) == null) {
            if (System.currentTimeMillis() > end) {
                break;
            }
            settle();
        }
        assertNotNull(next);
        return next;
    }

    private static void settle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(50);
    }

    private static boolean shows(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view instanceof TextView && view.isShown()) {
                return true;
            }
        }
        return false;
    }
}
