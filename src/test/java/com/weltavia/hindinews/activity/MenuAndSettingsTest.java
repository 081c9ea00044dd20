/*
 * Robolectric tests cover the menu and settings screen, the language picker opened from it, the
 * settings screen, the support rows and the rating prompt. Tests that change static state put it
 * back: the channel type is reset in a finally block, and AppCompat's delegate set is cleared
 * before the night-mode test, which switches the default mode back to day at its end. row scrolls
 * the menu list one position at a time until a row's subtitle matches a name. starPopup returns
 * the latest dialog only if it is showing and contains a rating bar. Screens are chained by
 * building each activity from the Intent that next() returns.
 */
package com.weltavia.hindinews.activity;

import static com.weltavia.hindinews.activity.AppSteps.await;
import static com.weltavia.hindinews.activity.AppSteps.chooseEnglish;
import static com.weltavia.hindinews.activity.AppSteps.flag;
import static com.weltavia.hindinews.activity.AppSteps.next;
import static com.weltavia.hindinews.activity.AppSteps.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.weltavia.hindinews.database.RealmController;
import com.weltavia.hindinews.favorites.PreferenceHelper;
import com.weltavia.hindinews.model.MenuAndSettingModel;
import com.weltavia.hindinews.model.menuselection.MySelection;
import com.weltavia.hindinews.model.menuselection.Sections;
import com.weltavia.hindinews.touch.ItemTouchCallback;
import com.weltavia.hindinews.utillity.MenuItemsBuilder;
import com.weltavia.hindustan.R;
import com.weltavia.start.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MenuAndSettingsTest extends ServedTest {

    @Test
    public void menuRowsLeaveOutTheFixedTabsAndOfferLoginOrLogoutByTheStoredToken() {
        MenuAndSetting menu = Robolectric.buildActivity(MenuAndSetting.class).setup().get();
        LinkedHashSet<Sections> sections = new LinkedHashSet<>();
        // Each pair is a title and a news type: Home carries HOME, while India has no type.
        for (String[] section : new String[][]{{"Home", "HOME"}, {"India", null}}) {
            Sections row = new Sections();
            row.setTitle(section[0]);
            row.setNews_type(section[1]);
            sections.add(row);
        }
        ArrayList<MenuAndSettingModel> rows = new ArrayList<>();
        // buildMainMenu must leave out the fixed Home tab and add no LOGIN row, since login rows
        // come from addSettingsItems.
        MenuItemsBuilder.buildMainMenu(rows, sections, menu);
        assertTrue(names(rows).contains("India"));
        assertFalse(names(rows).contains("Home") || names(rows).contains("LOGIN"));
        try {
            // The channel is a static field; it is set for the login checks and reset in the
            // finally block, so later tests start the same way even if an assertion fails.
            WeltaViaApplication.currentChannel = WeltaViaApplication.ChannelType.WELTAVIA;
            rows.clear();
            // rows is cleared before each call because addSettingsItems adds to the list it is
            // given.
            MenuItemsBuilder.addSettingsItems(rows, menu);
            assertTrue(names(rows).contains("LOGIN"));
            // Any stored login_token value turns the LOGIN row into LOGOUT.
            PreferenceHelper.putTextPref("login_token", "token", menu);
            rows.clear();
            MenuItemsBuilder.addSettingsItems(rows, menu);
            assertTrue(names(rows).contains("LOGOUT"));
        } finally {
            WeltaViaApplication.currentChannel = WeltaViaApplication.ChannelType.ZEEHINDUSTAN;
        }
    }

    private static List<String> names(List<MenuAndSettingModel> rows) {
        List<String> names = new ArrayList<>();
        for (MenuAndSettingModel row : rows) {
            names.add(row.getRowName());
        }
        return names;
    }

    @Test
    public void reorderedSectionsAreSavedAndHomeTabsFollowThem() throws Exception {
        chooseEnglish();
        MenuAndSetting menu = Robolectric.buildActivity(MenuAndSetting.class).setup().get();
        RecyclerView list = menu.findViewById(R.id.menuList);
        // Waiting for the holder at position 3 makes sure every row used below has been laid out.
        await(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(3) != null, "no sections in the menu");
        // doneText is clicked before and after the move; after the second click, the new order
        // must be saved in the EnglishmenuList preference.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.doneText).performClick();
        settle();
        // dragging the second section onto the first
        new ItemTouchCallback((com.weltavia.hindinews.adapter.MenuAdapter) list.getAdapter())
                .onMove(list, list.findViewHolderForAdapterPosition(3), list.findViewHolderForAdapterPosition(2));
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.doneText).performClick();

        MySelection saved = new Gson().fromJson(PreferenceHelper.getStringPref("EnglishmenuList", menu), MySelection.class);
        // Moving position 3 onto position 2 swaps the first two sections, so World now comes
        // before India.
        assertEquals("World", saved.getSections().get(0).getTitle());
        assertEquals("India", saved.getSections().get(1).getTitle());
        EditText search = menu.findViewById(R.id.searchText);
        // BACK from the search field starts HomeActivity; next() takes that Intent, and the
        // assertNull checks that nothing else was started after it.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Intent home = next();
        assertNull(shadowOf(menu.getApplication()).getNextStartedActivity());
        TabLayout tabs = Robolectric.buildActivity(HomeActivity.class, home).setup().get().findViewById(R.id.tab_layout);
        await(() -> tabs.getTabCount() > 1, "no tabs");
        // Home's tab titles are in upper case and follow the saved order.
        assertEquals("WORLD", tabs.getTabAt(0).getText().toString());
        assertEquals("INDIA", tabs.getTabAt(1).getText().toString());
    }

    @Test
    public void aMenuOpenedBeforeAChannelIsSetListsTheSavedLanguagesSections() throws Exception {
        chooseEnglish();
        // With the saved selection deleted and selectedChannel null, the menu must still fill its
        // list for the stored language.
        RealmController.getInstance().deleteMySelection();
        settle();
        WeltaViaApplication.getInstance().selectedChannel = null;
        RecyclerView list = Robolectric.buildActivity(MenuAndSetting.class).setup().get().findViewById(R.id.menuList);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0, "no sections in the menu");
    }

    @Test
    public void theLanguageScreenFromTheMenuWaitsWithTheLanguageMarkedAndContinuesInIt() throws Exception {
        chooseEnglish();
        SelectChannel select = Robolectric.buildActivity(SelectChannel.class).setup().get();
        settle();
        // Nothing may have been started after settle, so the picker waits for the button instead
        // of moving on.
        assertNull(shadowOf(select.getApplication()).getNextStartedActivity());
        select.findViewById(R.id.channelButton).performClick();
        assertEquals(HomeActivity.class.getName(), next().getComponent().getClassName());
        // After handing over to HomeActivity, the picker finishes itself.
        assertTrue(select.isFinishing());
    }

    @Test
    public void settingScreenSwitchesNightModeAndTextSize() throws Exception {
        // AppCompat keeps the delegates of live screens in a static set, earlier tests' screens too:
        // a switch of mode is to recreate only this test's.
        ((Collection<?>) ReflectionHelpers.getStaticField(AppCompatDelegate.class, "sActivityDelegates")).clear();
        chooseEnglish();
        Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
        // The medium text icon stores the application's mediumTextSize under the textSize key.
        setting.findViewById(R.id.mediumTextIcon).performClick();
        assertEquals(WeltaViaApplication.getInstance().mediumTextSize, PreferenceHelper.getIntPref("textSize", setting));
        setting.findViewById(R.id.switchButton).performClick();
        assertTrue(PreferenceHelper.getBooleanPref("nightmode", setting));
        Intent home = next();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        HomeActivity dark = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        // The mask keeps only the night bits of uiMode.
        assertEquals(Configuration.UI_MODE_NIGHT_YES, dark.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
        // AppCompat keeps the mode in a static field: switched back, the next test starts in day mode as a new install does.
        PreferenceHelper.putBooleanPref("nightmode", false, dark);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        settle();
    }

    @Test
    public void supportRowsShareRateAndMailFeedbackAndInformationPagesComeFromTheServer() throws Exception {
        Device.install();
        chooseEnglish();
        MenuAndSetting menu = Robolectric.buildActivity(MenuAndSetting.class).setup().get();
        RecyclerView list = menu.findViewById(R.id.menuList);
        // More than 20 rows means the support rows near the end of the list have loaded as well.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 20, "no menu");

        assertEquals("1.3.3", ((TextView) row(list, "VERSION").findViewById(R.id.appVersionText)).getText().toString());
        row(list, "SHARE THIS APP").findViewById(R.id.menuSubTitleText).performClick();
        Intent share = next();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text starts with the store URL from the string resources.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(menu.getString(R.string.HINDI_NEWS_PLAY_STORE_URL)));
        row(list, "RATE THIS APP").findViewById(R.id.menuSubTitleText).performClick();
        // Rating opens a market URI built from the package name.
        assertEquals("market://details?id=" + menu.getPackageName(), next().getDataString());

        row(list, "FEEDBACK").findViewById(R.id.menuSubTitleText).performClick();
        Feedback feedback = Robolectric.buildActivity(Feedback.class, next()).setup().get();
        ((EditText) feedback.findViewById(R.id.nameEditText)).setText("Ravi");
        ((EditText) feedback.findViewById(R.id.subjectEditText)).setText("Hello");
        ((EditText) feedback.findViewById(R.id.messageEditText)).setText("Nice app");
        feedback.findViewById(R.id.submitButton).performClick();
        Intent mail = next();
        // message/rfc822 marks the Intent as an email; its body starts with the message and ends
        // with the sender's name.
        assertEquals("message/rfc822", mail.getType());
        assertEquals("Hello", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("Nice app") && mail.getStringExtra(Intent.EXTRA_TEXT).endsWith("Ravi"));

        row(list, "Contact Us").findViewById(R.id.menuSubTitleText).performClick();
        android.webkit.WebView page = Robolectric.buildActivity(ActivityAppInformation.class, next()).setup().get().findViewById(R.id.webView);
        // The shadow WebView records the last loadDataWithBaseURL call, which stays null until the
        // page has been loaded.
        await(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null, "no contact page");
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("Contact"));
    }

    /** The menu row showing this name, scrolled into view. */
    private static android.view.View row(RecyclerView list, String name) throws InterruptedException {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each position is scrolled into view and settled first, because
            // findViewHolderForAdapterPosition returns null for rows that are not laid out.
            list.scrollToPosition(i);
            settle();
            TextView title = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.menuSubTitleText);
            // Rows without a subtitle view are skipped, and names are compared ignoring case.
            if (title != null && name.equalsIgnoreCase(title.getText().toString())) {
                return list.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        // Reaching the end of the list with no match fails the test and names the missing row.
        throw new AssertionError("no row " + name);
    }

    @Test
    public void ratingPromptComesOnceTheCountReachesTheThresholdAndWaitsAfterItIsClosed() throws Exception {
        chooseEnglish();
        flag("isRatingBarEnabled", "true");
        // Ratings are turned on, with the counter flag set to "10".
        flag("rating_counter", "10");
        Intent search = new Intent().putExtra("searchText", "metro");
        // One search before home starts does not bring up the prompt; a second search followed by
        // home's pause and resume must show it.
        Robolectric.buildActivity(ActivitySearch.class, search).setup();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        assertNull(starPopup());

        Robolectric.buildActivity(ActivitySearch.class, search).setup();
        home.pause().resume();
        Dialog popup = starPopup();
        assertNotNull(popup);
        // Closing the prompt with the cross must keep it away on the next resume.
        popup.findViewById(R.id.crossImg).performClick();
        home.pause().resume();
        assertNull(starPopup());
    }

    private static Dialog starPopup() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null when there is no dialog, when the latest one is no longer showing, or when
        // it has no ratingBar, so an unrelated dialog never counts.
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.ratingBar) != null ? dialog : null;
    }
}
