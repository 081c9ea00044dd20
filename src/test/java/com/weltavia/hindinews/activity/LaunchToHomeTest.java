/*
 * A single end-to-end Robolectric test follows a first launch from Splash through the language
 * picker into HomeActivity. Before each screen is built from its Intent, the test checks which
 * class that Intent targets. shows decides whether a text is on screen: it collects the window's
 * views that match the text and accepts only a shown TextView.
 */
package com.weltavia.hindinews.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weltavia.hindustan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class LaunchToHomeTest extends ServedTest {

    @Test
    public void firstLaunchChoosesALanguageThenShowsTheServedHomeFeed() throws Exception {
        Robolectric.buildActivity(Splash.class).setup();
        Intent choice = AppSteps.next();
        assertEquals(SelectChannel.class.getName(), choice.getComponent().getClassName());

        Activity select = Robolectric.buildActivity(SelectChannel.class, choice).setup().get();
        RecyclerView languages = select.findViewById(R.id.channelList);
        AppSteps.settle();
        // Tapping the linearLayout of the first language row chooses that language.
        languages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.linearLayout).performClick();
        Intent home = AppSteps.next();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());

        Activity homeScreen = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        // Waiting for a headline the test server serves shows that the home feed was actually
        // loaded from it.
        AppSteps.await(() -> shows(homeScreen, "Monsoon reaches the southern coast a week early"),
                "the served home feed never showed");
        // a featured story opens under its own section, though the menu lists others first
        ArticlePageTest.tap(homeScreen, "Markets close higher as bank shares rally");
        // The keyTitle extra carries the title of the section the story opens under.
        assertEquals("Business", AppSteps.next().getStringExtra("keyTitle"));
    }

    static boolean shows(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        // With FIND_VIEWS_WITH_TEXT, findViewsWithText matches text that contains the search text,
        // ignoring case.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            // isShown is true only if the view and all its ancestors are visible and attached, so
            // matching text on a hidden page does not count.
            if (view instanceof TextView && view.isShown()) {
                return true;
            }
        }
        // Also the result when nothing matched.
        return false;
    }
}
