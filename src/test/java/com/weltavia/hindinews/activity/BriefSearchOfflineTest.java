/*
 * Robolectric tests run the search screen, the brief list, the offline-reading settings and the
 * home fragment's offline saving against the served news backend. Each test calls chooseEnglish
 * first and builds activities through Robolectric. Where a click starts another screen, that
 * screen is built from the Intent that next() returns. Preferences named "English" plus a setting
 * name control offline saving, and the last test reads the Realm store of cached responses to see
 * what was kept. showBrief attaches a BriefNewsFragment to the home activity and waits for its
 * first row. savesTechnology empties the cache, replays the menu reply and reports whether the
 * technology section was stored.
 */
package com.weltavia.hindinews.activity;

import static com.weltavia.hindinews.activity.AppSteps.await;
import static com.weltavia.hindinews.activity.AppSteps.chooseEnglish;
import static com.weltavia.hindinews.activity.AppSteps.flag;
import static com.weltavia.hindinews.activity.AppSteps.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.weltavia.hindinews.adapter.TabFragmentAdapter;
import com.weltavia.hindinews.database.RealmController;
import com.weltavia.hindinews.entity.CachedResponse;
import com.weltavia.hindinews.favorites.PreferenceHelper;
import com.weltavia.hindinews.fragment.BriefFragment;
import com.weltavia.hindinews.fragment.BriefNewsFragment;
import com.weltavia.hindinews.fragment.HomeNewsFragment;
import com.weltavia.hindinews.model.TabNameModel;
import com.weltavia.hindustan.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import io.realm.Realm;
import server.NewsServer;

@RunWith(RobolectricTestRunner.class)
public class BriefSearchOfflineTest extends ServedTest {

    @Test
    public void searchShowsTheServersMatchesAndABlankQueryOnlyWarns() throws Exception {
        chooseEnglish();
        // The search entry screen goes through setup, so its views exist before a query is typed
        // into them.
        ActivitySearchView box = Robolectric.buildActivity(ActivitySearchView.class).setup().get();
        EditText query = box.findViewById(R.id.searchText);
        // A query made only of spaces must be refused: the toast text is checked, and no activity
        // may have been started by the click.
        query.setText("   ");
        box.findViewById(R.id.searchIcon).performClick();
        assertEquals("Please Enter Text", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity returns null when nothing was started, which shows the blank
        // query stops at the warning.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // every word reaches the server: only the stored story that holds both matches
        query.setText("bank rates");
        // This click queues the results screen's Intent, and next() passes it to buildActivity so
        // the results screen gets the typed words as its extras.
        box.findViewById(R.id.searchIcon).performClick();
        RecyclerView results = Robolectric.buildActivity(ActivitySearch.class, next()).setup().get().findViewById(R.id.serchNewsRecycleView);
        // The adapter is only set once the server's reply has been handled, so the item count is
        // read after this wait.
        await(() -> results.getAdapter() != null, "no search results");
        assertEquals(1, results.getAdapter().getItemCount());
    }

    @Test
    public void aLetterTypedOnAKeyboardReachesTheSearchBox() throws Exception {
        chooseEnglish();
        EditText query = Robolectric.buildActivity(ActivitySearchView.class).setup().get().findViewById(R.id.searchText);
        // Both the down and the up event are sent, as a real key press delivers them; with no
        // shift state the letter arrives in lower case.
        query.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_B));
        query.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_B));
        assertEquals("b", query.getText().toString());
    }

    @Test
    public void briefListIsKeptForOfflineReadingWithItsReadMarksAndThePagerFollowsItsFlag() throws Exception {
        chooseEnglish();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView online = showBrief(home);
        // The online row count is the baseline the offline list must match, which shows the same
        // stories come back from storage.
        int stories = online.getAdapter().getItemCount();
        // the article screen marks a brief story read under its story URL
        PreferenceHelper.putBooleanPref("http://localhost:" + NewsServer.PORT + "/en/story/1001", true, home);

        // Setting a null active network makes the shadow ConnectivityManager report no connection,
        // so the second list must come from what the first load kept.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // A new fragment is built here rather than reusing the first, so its list is filled again
        // under the offline state.
        RecyclerView offline = showBrief(home);
        assertEquals(stories, offline.getAdapter().getItemCount());
        // The read mark set above must show on row 0, whose number badge is expected to use the
        // gray circle drawable, identified by the resource it was created from.
        assertEquals(R.drawable.shape_gray_cricle, shadowOf(offline.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.briefNewsNoText).getBackground()).getCreatedFromResId());

        // A one-tab list whose UI type is BRIEF is all TabFragmentAdapter needs to choose the
        // fragment for position 0.
        TabNameModel brief = new TabNameModel();
        brief.setUiType("BRIEF");
        ArrayList<TabNameModel> tabs = new ArrayList<>();
        tabs.add(brief);
        // With the flag set to "true", item 0 must be the pager-style BriefFragment rather than
        // another fragment type.
        flag("isBriefPagerEnabled", "true");
        assertTrue(new TabFragmentAdapter(home.getSupportFragmentManager(), tabs, home).getItem(0) instanceof BriefFragment);
    }

    @Test
    public void aBriefStoryPagesOnThroughTheBriefStoriesThatFollowIt() throws Exception {
        chooseEnglish();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Row 1 is tapped, not row 0, so the slide list can show the brief stories that follow the
        // tapped one.
        showBrief(home).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.topFramLayout).performClick();
        ArticleSlideActivity slide = Robolectric.buildActivity(ArticleSlideActivity.class, next()).setup().get();
        String story = "http://localhost:" + NewsServer.PORT + "/en/story/";
        // The slide list must begin with these three story URLs, in this order, on the local
        // server's port; subList(0, 3) throws if fewer than three URLs were queued.
        assertEquals(Arrays.asList(story + "1201", story + "1101", story + "1002"), slide.slideUrls.subList(0, 3));
    }

    private static RecyclerView showBrief(HomeActivity home) throws InterruptedException {
        // The fragment is added over android.R.id.content, so it is laid out inside the live
        // window of the given home activity.
        Fragment brief = BriefNewsFragment.newInstance(home, null, 1);
        // commitNow runs the transaction at once, so getView is no longer null on the next line.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, brief).commitNow();
        RecyclerView list = brief.getView().findViewById(R.id.recycleView);
        // The wait needs an adapter, at least one item and a bound holder for position 0, because
        // callers read row 0 at once and findViewHolderForAdapterPosition returns null before
        // layout.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0 && list.findViewHolderForAdapterPosition(0) != null, "no brief list");
        return list;
    }

    @Test
    public void offlineReadingIsOnForTheChosenLanguageAndOffOnceNoNetworkIsLeft() throws Exception {
        chooseEnglish();
        // HomeActivity is started only so that the section menu is fetched; the wait on
        // EnglishmenuList makes sure the offline screen has sections to list.
        Robolectric.buildActivity(HomeActivity.class).setup();
        await(() -> PreferenceHelper.getStringPref("EnglishmenuList", RuntimeEnvironment.getApplication()) != null, "no sections");
        ReadOffline screen = Robolectric.buildActivity(ReadOffline.class).setup().get();
        SwitchCompat saving = screen.findViewById(R.id.offLineSavingSwitch);
        SwitchCompat wifi = screen.findViewById(R.id.wifiNetworkSwitch);
        SwitchCompat mobile = screen.findViewById(R.id.mobileNetworkSwitch);
        // For a newly chosen language, all three switches start checked.
        assertTrue(saving.isChecked() && wifi.isChecked() && mobile.isChecked());
        RecyclerView sections = screen.findViewById(R.id.readOfflineRecycleView);
        // settle gives the RecyclerView its layout pass, so the holder for row 0 exists.
        AppSteps.settle();
        android.view.View row = sections.findViewHolderForAdapterPosition(0).itemView;
        // The per-section key is the language followed by the row title in lower case; for
        // example, a row titled "India" gives "Englishindia".
        String key = "English" + ((android.widget.TextView) row.findViewById(R.id.textSizeTextView)).getText().toString().toLowerCase();
        assertTrue(PreferenceHelper.getBooleanPref(key, screen));
        // Clicking a section's switch turns its stored flag from true to false.
        row.findViewById(R.id.switchButton).performClick();
        assertFalse(PreferenceHelper.getBooleanPref(key, screen));

        // Turning off Wi-Fi alone leaves saving on while mobile data is still allowed. Turning off
        // mobile as well leaves no network, so the main switch unchecks and EnglishofflineSaving
        // is cleared.
        wifi.performClick();
        assertTrue(saving.isChecked());
        mobile.performClick();
        assertFalse(saving.isChecked());
        assertFalse(PreferenceHelper.getBooleanPref("EnglishofflineSaving", screen));
    }

    @Test
    public void homeSavesTheSectionsSwitchedOnForOfflineReadingWhileTheirNetworkIsAllowed() throws Exception {
        chooseEnglish();
        Context app = RuntimeEnvironment.getApplication();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The stored static header is used below as the menu reply. The wait and awaitReplies come
        // before the fragment lookup, so home's own replies have been handled first.
        await(() -> PreferenceHelper.getStringPref("EnglishkeyStaticHeader", app) != null, "no menu list");
        awaitReplies();
        // findFirst().get() throws if no HomeNewsFragment is attached, so the test fails at this
        // point.
        HomeNewsFragment homeNews = (HomeNewsFragment) home.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof HomeNewsFragment).findFirst().get();
        JSONObject menu = new JSONObject(PreferenceHelper.getStringPref("EnglishkeyStaticHeader", app));
        ShadowConnectivityManager network = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        // Background data on plus a connected Wi-Fi network is the starting state; each case below
        // changes one preference from it.
        network.setBackgroundDataSetting(true);
        network.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        // The four cases each change one condition: section off, offline saving off, Wi-Fi not
        // allowed, then everything allowed. Only the last case should store technology.
        PreferenceHelper.putBooleanPref("Englishtechnology", false, app);
        assertFalse(savesTechnology(homeNews, menu));
        // Sports is still stored while technology is switched off, which shows the section switch
        // acts on that section alone rather than stopping the whole save.
        assertNotNull(RealmController.getInstance().findSectionNewsById(SectionsAndTickerTest.SECTION + "sports"));
        PreferenceHelper.putBooleanPref("Englishtechnology", true, app);
        PreferenceHelper.putBooleanPref("EnglishofflineSaving", false, app);
        assertFalse(savesTechnology(homeNews, menu));
        PreferenceHelper.putBooleanPref("EnglishofflineSaving", true, app);
        PreferenceHelper.putBooleanPref("EnglishwifiNetwork", false, app);
        assertFalse(savesTechnology(homeNews, menu));
        PreferenceHelper.putBooleanPref("EnglishwifiNetwork", true, app);
        assertTrue(savesTechnology(homeNews, menu));
    }

    /** Home's menu-list reply arrives on an empty store; afterwards it holds Technology's first page or not. */
    private static boolean savesTechnology(HomeNewsFragment home, JSONObject menu) throws InterruptedException {
        // Every CachedResponse is deleted first, so a technology entry found afterwards can only
        // come from this replay.
        Realm.getDefaultInstance().executeTransaction(realm -> realm.delete(CachedResponse.class));
        // The reply is passed straight to onJsonResponse under the sections URL, with no network
        // request involved.
        home.onJsonResponse(15, ArticlePageTest.BASE + "sections", menu);
        awaitReplies();
        // Technology's first page counts as saved when the store holds an entry under the section
        // key prefix followed by "technology".
        return RealmController.getInstance().findSectionNewsById(SectionsAndTickerTest.SECTION + "technology") != null;
    }
}
