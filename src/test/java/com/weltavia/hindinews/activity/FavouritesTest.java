/*
 * Robolectric tests cover favourites saved on the story, gallery and video pages and the
 * ActivityFav list built from them. Before each test, emptyStore clears the stores. Pages are
 * opened through the ArticlePageTest and PhotoGalleryTest helpers, and each test checks the
 * favourite icon and the list together. favourite finds the shown favIcon view on a page, and icon
 * reads the drawable resource that view was created from, which tells a saved story from an
 * unsaved one. Saved state is read back from PreferenceHelper under the story id and from
 * filterByType on the list screen.
 */
package com.weltavia.hindinews.activity;

import static com.weltavia.hindinews.activity.AppSteps.await;
import static com.weltavia.hindinews.activity.AppSteps.next;
import static com.weltavia.hindinews.activity.ArticlePageTest.MARKETS;
import static com.weltavia.hindinews.activity.ArticlePageTest.open;
import static com.weltavia.hindinews.activity.ArticlePageTest.openFromHome;
import static com.weltavia.hindinews.activity.ArticlePageTest.shown;
import static com.weltavia.hindinews.activity.ArticlePageTest.tap;
import static com.weltavia.hindinews.activity.ArticlePageTest.text;
import static com.weltavia.hindinews.activity.ArticlePageTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.weltavia.hindinews.favorites.PreferenceHelper;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.player.Host;
import com.weltavia.hindustan.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

/** Favourites saved on the story, gallery and video pages, and the list of them. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest extends ServedTest {
    /**
     * Title of the story that follows MARKETS in the slide pager; it is used to find that story on
     * screen and in the list.
     */
    static final String LEADERS = "Leaders agree on a new climate fund at the summit";

    /**
     * Runs before each test, so favourites saved by an earlier test cannot show up in this test's
     * list.
     */
    @Before
    public void emptyStore() {
        ArticlePageTest.emptyStores();
    }

    /**
     * The lookup goes through shown with a filter on the favIcon id, so the icon found is one that
     * is currently displayed.
     */
    static View favourite(Activity page) {
        return shown(page, view -> view.getId() == R.id.favIcon);
    }

    /**
     * The cast assumes the favourite view is an ImageView; the resource id tells fav_gray_fill
     * (unsaved) from fav_blue_fill (saved).
     */
    static int icon(Activity page) {
        return shadowOf(((ImageView) favourite(page)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void storiesGalleriesAndVideosSavedOnTheirPagesListUnderTheirTabsNewestFirst() throws Exception {
        ArticleSlideActivity article = openFromHome(MARKETS);
        favourite(article).performClick();
        ((ViewPager) article.findViewById(R.id.articleSlidePager)).setCurrentItem(1, false);
        await(() -> text(article, LEADERS) != null, "the next story never showed");
        favourite(article).performClick();
        touch(favourite(PhotoGalleryTest.openGallery()));
        ArrayList<CommonNewsModel> videos = Host.videos("en/videos/videos");
        BaseActivity list = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // openNewsByType starts the detail screen for the first video, and next() hands that
        // Intent to buildActivity.
        list.openNewsByType(list, videos.get(0), "VideoGallery", videos, 0, "Menu Setting", "Video Listing", 0, null);
        touch(Robolectric.buildActivity(ActivityVideoDetailNew.class, next()).setup().get().favLayout);

        ActivityFav favourites = Robolectric.buildActivity(ActivityFav.class).setup().get();
        // Leaders was saved after Markets, so newest-first ordering puts it at index 0 and Markets
        // at index 1.
        assertEquals(LEADERS, favourites.filterByType("news").get(0).getTitle());
        assertEquals(MARKETS, favourites.filterByType("news").get(1).getTitle());
        await(() -> text(favourites, LEADERS) != null && text(favourites, MARKETS) != null, "no stories");
        // Tabs 0, 1 and 2 hold stories, galleries and videos, and each is checked by waiting for
        // its saved title to show.
        ViewPager tabs = favourites.findViewById(R.id.pager);
        tabs.setCurrentItem(1, false);
        await(() -> text(favourites, "In pictures: the film festival opening night") != null, "no galleries");
        tabs.setCurrentItem(2, false);
        await(() -> text(favourites, videos.get(0).getTitle()) != null, "no videos");
    }

    @Test
    public void storyRemovedOnItsPageLeavesTheList() throws Exception {
        ArticleSlideActivity article = openFromHome(MARKETS);
        assertEquals(R.drawable.fav_gray_fill, icon(article));
        favourite(article).performClick();
        assertEquals(R.drawable.fav_blue_fill, icon(article));
        // The id is the part of the URL after the last slash, so ".../en/story/1001" gives "1001",
        // and the favourite flag is stored under that id.
        String id = article.slideUrls.get(0).substring(article.slideUrls.get(0).lastIndexOf('/') + 1);
        assertTrue(PreferenceHelper.getBooleanPref(id, article));

        ActivityController<ActivityFav> favourites = Robolectric.buildActivity(ActivityFav.class).setup();
        tap(favourites.get(), MARKETS);
        // Opened again from the list, the same story must already show as saved.
        ArticleSlideActivity again = open(next());
        assertEquals(R.drawable.fav_blue_fill, icon(again));
        favourite(again).performClick();
        // Removing the favourite clears the flag under the same id.
        assertFalse(PreferenceHelper.getBooleanPref(id, again));
        // Pausing and resuming the list screen makes it show its list again, and the removed story
        // must be gone, leaving zero rows.
        favourites.pause().resume();
        assertEquals(0, ((RecyclerView) shown(favourites.get(), view -> view instanceof RecyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void aPressOnAGallerysFavouriteThatAScrollTakesOverSavesNothing() throws Exception {
        View favourite = favourite(PhotoGalleryTest.openFilmFestival());
        long now = SystemClock.uptimeMillis();
        // A down followed 50 ms later by a cancel is what a scroll taking over the gesture looks
        // like; no click results, so no gallery may be saved.
        favourite.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        favourite.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_CANCEL, 1, 1, 0));
        assertTrue(Robolectric.buildActivity(ActivityFav.class).setup().get().filterByType("photogallery").isEmpty());
    }
}
