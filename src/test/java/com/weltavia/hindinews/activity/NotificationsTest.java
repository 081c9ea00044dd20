/*
 * Checks the notification settings screen and the notification hub against shared preferences,
 * PushNotificationHelper's topic list, Realm's cached news and the private static tags map of i0.
 * The first test reads the default quiet-hour fields, sets a new start time through the picker
 * dialog, then flips one topic switch and the master switch and checks what each change stored.
 * The second test clears cached news, stores one four-day-old row, hands two built t objects to
 * i0.receive, and opens the hub twice, checking its titles each time and the story intent that
 * follows a tap.
 */
package com.weltavia.hindinews.activity;

import static com.weltavia.hindinews.activity.AppSteps.chooseEnglish;
import static com.weltavia.hindinews.activity.AppSteps.next;
import static com.weltavia.hindinews.activity.AppSteps.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miretix.i0;
import com.miretix.t;
import com.weltavia.hindinews.database.RealmController;
import com.weltavia.hindinews.entity.CachedNews;
import com.weltavia.hindinews.favorites.PreferenceHelper;
import com.weltavia.hindinews.notification2.PushNotificationHelper;
import com.weltavia.hindustan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import io.realm.Realm;
import server.NewsServer;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest extends ServedTest {

    @Test
    public void quietHoursDefaultToHalfPastElevenUntilHalfPastSevenAndTopicsFollowTheSwitches() throws Exception {
        chooseEnglish();
        NotificationsSetting screen = Robolectric.buildActivity(NotificationsSetting.class).setup().get();
        assertEquals("23:30pm", ((EditText) screen.findViewById(R.id.fromtimePicker)).getText().toString());
        assertEquals("7:30am", ((EditText) screen.findViewById(R.id.toTimePicker)).getText().toString());
        // a time chosen in the picker keeps two-digit minutes, shown and stored alike
        screen.findViewById(R.id.fromtimePicker).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Picking 14 and 5 must come out as "14:05pm" both on screen and under
        // "pushNotificationTime", so the minute is padded to two digits.
        picker.updateTime(14, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("14:05pm", ((EditText) screen.findViewById(R.id.fromtimePicker)).getText().toString());
        assertEquals("14:05pm", PreferenceHelper.getStringPref("pushNotificationTime", screen));

        RecyclerView topics = screen.findViewById(R.id.notificationSettingList);
        // The list must be laid out before findViewHolderForAdapterPosition can return row 0's
        // holder.
        settle();
        // Only the first row's switch is clicked, so topic 0 turns off while topic 1 stays on.
        topics.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.switchButton).performClick();
        assertFalse(PushNotificationHelper.getNotificationSetting().getArrayList().get(0).isNotificationOn());
        assertTrue(PushNotificationHelper.getNotificationSetting().getArrayList().get(1).isNotificationOn());

        // Turning the master switch off has to clear the "allnotification" preference and also set
        // the "englishDailybriefAndroid" entry in i0's tags map to the string "false".
        screen.findViewById(R.id.allNotificationSwitch).performClick();
        assertFalse(PreferenceHelper.getBooleanPref("allnotification", screen));
        assertEquals("false", pushTags().get("englishDailybriefAndroid"));
    }

    @Test
    public void aPushIsListedNewestFirstPurgedAfterThreeDaysAndOpensItsStory() throws Exception {
        chooseEnglish();
        // Clearing CachedNews first keeps rows from earlier tests out of the exact title lists
        // asserted below.
        Realm.getDefaultInstance().executeTransaction(realm -> realm.delete(CachedNews.class));
        CachedNews old = new CachedNews();
        old.setTitle("Four days old");
        // Timestamps are in seconds: 4 * 24 * 3600 = 345600 seconds, which is four days before
        // now.
        old.setTimestamp(System.currentTimeMillis() / 1000 - 4 * 24 * 3600);
        RealmController.getInstance().setCachedNews(old);
        i0.receive(push("New metro line opens", "new-metro-line-opens-1002"));
        i0.receive(push("Record turnout expected", "record-turnout-expected-1004"));

        // The first hub build lists all three titles, the newer push first. The second build no
        // longer has the four-day-old row, and its first row is tapped.
        assertEquals(Arrays.asList("Record turnout expected", "New metro line opens", "Four days old"), hubTitles(false));
        assertEquals(Arrays.asList("Record turnout expected", "New metro line opens"), hubTitles(true));
        Intent story = next();
        assertEquals(ArticleSlideActivity.class.getName(), story.getComponent().getClassName());
        // The slug "record-turnout-expected-1004" has to lead to a story URL ending in
        // "/story/1004".
        assertTrue(story.getStringExtra("keyNewsDetailUrl").endsWith("/story/1004"));
    }

    /**
     * Builds the t handed to i0.receive. Its url points at the local NewsServer under /en/india/
     * followed by the slug.
     */
    private static t push(String title, String slug) {
        t push = new t();
        push.title = title;
        push.url = "http://localhost:" + NewsServer.PORT + "/en/india/" + slug;
        return push;
    }

    /** The hub's titles in their order; tapping the first one when asked. */
    private static List<String> hubTitles(boolean tapFirst) throws InterruptedException {
        // A new hub activity is built on every call, so each call lists what is stored at that
        // moment.
        RecyclerView list = Robolectric.buildActivity(ActivityNotificationHub.class).setup().get().findViewById(R.id.notificationHubRecView);
        settle();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.newsTitle)).getText().toString());
        }
        if (tapFirst) {
            list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.topLayout).performClick();
        }
        return titles;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> pushTags() throws ReflectiveOperationException {
        // Reflection reads i0's private static field "tags" (get(null) works because it is
        // static), and the cast assumes it holds String keys and values.
        Field tags = i0.class.getDeclaredField("tags");
        tags.setAccessible(true);
        return (Map<String, String>) tags.get(null);
    }
}
