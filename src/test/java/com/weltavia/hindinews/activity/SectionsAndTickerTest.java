/*
 * Tests section lists that load further pages as they scroll, a home tab that already has its
 * first page stored, a photo section's first request, and the NSE/BSE ticker reached from the home
 * marquee. Pages are seen through Realm's stored responses, which are keyed by request URL, so
 * cached tells which page URLs were fetched. This class uses its own await, which polls on a
 * 15-second wall-clock limit and idles the main looper between checks. shows looks for visible
 * TextViews that contain a given text. chooseEnglish comes from SplashLaunchTest here rather than
 * from AppSteps.
 */
package com.weltavia.hindinews.activity;

import static com.weltavia.hindinews.activity.SplashLaunchTest.chooseEnglish;
import static com.weltavia.hindinews.activity.AppSteps.next;
import static com.weltavia.hindinews.activity.AppSteps.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.weltavia.hindinews.database.RealmController;
import com.weltavia.hindinews.entity.CachedResponse;
import com.weltavia.hindinews.favorites.PreferenceHelper;
import com.weltavia.hindinews.fragment.SectionNewsFragment;
import com.weltavia.hindustan.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import io.realm.Realm;
import server.NewsServer;

/** Section lists paged as they scroll, each by its own page rule, and the NSE/BSE ticker. */
@RunWith(RobolectricTestRunner.class)
public class SectionsAndTickerTest extends ServedTest {
    /**
     * The prefix ends at "sectionid=", so appending a section name, and "&page=N" after it, gives
     * the stored key for that page.
     */
    static final String SECTION = "http://localhost:" + NewsServer.PORT + "/en/section.php?sectionid=";

    @Test
    public void aMenuSectionLoadsItsNextPagesAsItsListIsScrolled() throws Exception {
        chooseEnglish();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ActivitySectionSubSectionList.class)
                .putExtra("keyTitle", "Latest").putExtra("sectionUrl", SECTION + "latest");
        RecyclerView rows = Robolectric.buildActivity(ActivitySectionSubSectionList.class, open).setup().get()
                .findViewById(R.id.sectionNewsRecycleView);
        // 25 stories come five a page, pages 0 to 4, as the reader scrolls on down the list.
        await(() -> {
            // Each poll scrolls half a screen height, and the loop stops once page 4's URL has
            // been stored.
            rows.scrollBy(0, rows.getHeight() / 2);
            return cached(SECTION + "latest&page=4");
        }, "the last page never came");
        // Page 0 is stored under the URL with no page parameter, unlike the later pages.
        assertTrue("page 0 by the bare URL", cached(SECTION + "latest"));
        // The list must hold more than 25 items once all five pages are in.
        assertTrue(rows.getAdapter().getItemCount() > 25);
    }

    @Test
    public void aTabWhoseFirstPageIsStoredListsEachStoryOnceWhenTheServerSendsTheSamePage() throws Exception {
        chooseEnglish();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        String technology = SECTION + "technology";
        // Clearing stored responses makes the first showTab fetch and store a fresh first page,
        // whose story count is the baseline.
        Realm.getDefaultInstance().executeTransaction(realm -> realm.delete(CachedResponse.class));
        int stories = showTab(home, technology).getAdapter().getItemCount();
        // stored as Home's offline saving leaves it, with no fetch time; marked, to see it stored again
        CachedResponse stored = new CachedResponse();
        stored.setId(technology);
        // The stored copy is the fresh reply with an extra "stored": true field. The marker's
        // disappearance shows the later fetch has replaced it.
        stored.setResponseJson(new JSONObject(RealmController.getInstance().findSectionNewsById(technology).getResponseJson()).put("stored", true).toString());
        RealmController.getInstance().setSectionNewsListData(stored);
        // A fetch time of 0 marks the stored page as never fetched.
        PreferenceHelper.putLongPref(technology, 0, home);
        RecyclerView rows = showTab(home, technology);
        await(() -> !RealmController.getInstance().findSectionNewsById(technology).getResponseJson().contains("stored"), "the fresh page was not stored");
        // The server sent the same page again, so the count must match the baseline: no story is
        // listed twice.
        assertEquals(stories, rows.getAdapter().getItemCount());
    }

    @Test
    public void aPhotoSectionAsksForItsFirstPageByNumber() throws Exception {
        chooseEnglish();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MenuVideoPhotosNewsList.class)
                .putExtra("keyTitle", "Photos").putExtra("keyNewsType", "photogallery").putExtra("sectionUrl", SECTION + "photos");
        MenuVideoPhotosNewsList list = Robolectric.buildActivity(MenuVideoPhotosNewsList.class, open).setup().get();
        // Unlike the menu section, the photo section's first request carries "&page=0".
        await(() -> cached(SECTION + "photos&page=0"), "no page 0 of the photo section");
        await(() -> shows(list.getWindow().getDecorView(), "In pictures: monsoon arrives on the coast"), "the galleries never showed");
    }

    @Test
    public void theMarqueeOpensTheTickerWithBothExchanges() throws Exception {
        chooseEnglish();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
        await(() -> shows(home.findViewById(R.id.marqueelayout), "NIFTY 50: "), "the NSE marquee never showed");
        home.findViewById(R.id.clickLL).performClick();
        Intent ticker = next();
        assertEquals(TickerDetailActivity.class.getName(), ticker.getComponent().getClassName());
        TickerDetailActivity detail = Robolectric.buildActivity(TickerDetailActivity.class, ticker).setup().get();
        View table = detail.findViewById(R.id.tickerRecycleView);
        assertTrue(shows(table, "NIFTY BANK"));
        // The BSE reply is awaited before the BSE tab is clicked.
        await(() -> detail.bseData != null, "no BSE reply");
        detail.findViewById(R.id.bseSelectedLL).performClick();
        await(() -> shows(table, "SENSEX"), "the BSE table never showed");
        // After the switch the table must show SENSEX and no longer any NSE row.
        assertFalse("NSE rows left under BSE", shows(table, "NIFTY BANK"));
    }

    @Test
    public void theTickerOpenedBeforeTheMarqueeHasDataShowsTheServedNseTable() throws Exception {
        chooseEnglish();
        // The ticker is built with no intent and no Home before it, and it must still load the NSE
        // table from the server.
        TickerDetailActivity detail = Robolectric.buildActivity(TickerDetailActivity.class).setup().get();
        await(() -> shows(detail.findViewById(R.id.tickerRecycleView), "NIFTY BANK"), "the NSE table never showed");
    }

    private static RecyclerView showTab(HomeActivity home, String url) throws InterruptedException {
        // The url is both the tab's request URL and its key in stored responses and preferences.
        Fragment tab = SectionNewsFragment.newInstance(home, url, null, 0);
        // commitNow attaches the fragment at once, so its view exists on the next line.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        RecyclerView list = tab.getView().findViewById(R.id.recycleView);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0, "no tab list");
        return list;
    }

    private static boolean cached(String url) {
        return RealmController.getInstance().findSectionNewsById(url) != null;
    }

    private static void await(BooleanSupplier done, String what) throws InterruptedException {
        // The limit is wall-clock time. A condition that is already true returns without any
        // idling.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue(what, System.currentTimeMillis() < end);
            // Each round moves the main looper on by 100 ms of simulated time and settles before
            // checking again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            settle();
        }
    }

    private static boolean shows(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // With FIND_VIEWS_WITH_TEXT, views whose text contains the string, ignoring case, are
        // collected.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            // Only a TextView that is actually shown counts, so matches in hidden views are
            // ignored.
            if (view instanceof TextView && view.isShown()) {
                return true;
            }
        }
        return false;
    }
}
