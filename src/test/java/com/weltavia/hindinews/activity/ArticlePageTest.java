/*
 * Opens stories from the home feed as a reader does and follows where they lead: the slide list,
 * tags, more news, sharing, comments, text size, the coach mark, read marks, website links and the
 * zoomable picture. The helpers build on one another: shown walks the view tree, text and tap find
 * and click by text, open waits for a story to show, and openFromHome chooses English, taps a home
 * headline and opens the article it starts. Every test starts from emptied Realm tables.
 */
package com.weltavia.hindinews.activity;

import static com.weltavia.hindinews.activity.AppSteps.await;
import static com.weltavia.hindinews.activity.AppSteps.chooseEnglish;
import static com.weltavia.hindinews.activity.AppSteps.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.weltavia.hindinews.entity.ConfigItem;
import com.weltavia.hindinews.entity.FavData;
import com.weltavia.hindinews.favorites.PreferenceHelper;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.bumptech.glide.request.Request;
import com.weltavia.hindinews.view.TouchImageView;
import com.weltavia.hindustan.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.realm.Realm;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.Predicate;

import server.NewsServer;

/** The article page, opened from the home feed as a reader opens it, and what it leads to. */
@RunWith(RobolectricTestRunner.class)
public class ArticlePageTest extends ServedTest {
    /**
     * The English path of the local server; story, web and section URLs below are built from it.
     */
    static final String BASE = "http://localhost:" + NewsServer.PORT + "/en/";
    /**
     * The home feed headline used to open story 1201.
     */
    static final String MARKETS = "Markets close higher as bank shares rally";

    /** The stored pages and favourites of an earlier test are not this install's. */
    @Before
    public void emptyStore() {
        emptyStores();
    }

    /**
     * Both tables are cleared in one Realm transaction; the method is static, so other tests can
     * call it too.
     */
    static void emptyStores() {
        Realm.getDefaultInstance().executeTransaction(realm -> {
            realm.delete(ConfigItem.class);
            realm.delete(FavData.class);
        });
    }

    /** The first view on the current page that matches (a pager holds its neighbours' pages too). */
    static View shown(Activity activity, Predicate<View> match) {
        // Breadth-first walk: children are appended while the list is read, so the loop visits the
        // whole tree in level order.
        ArrayList<View> views = new ArrayList<>();
        views.add(activity.getWindow().getDecorView());
        int[] at = new int[2];
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            view.getLocationOnScreen(at);
            // Only views whose left edge lies in [0, decor width) count, so a pager's neighbour
            // page is skipped. With a 480 px decor width, a view at x 480 is ignored.
            if (view.isShown() && at[0] >= 0 && at[0] < views.get(0).getWidth() && match.test(view)) {
                return view;
            }
            // Children are queued even when their parent does not match, so a match deep inside a
            // container is still found.
            if (view instanceof ViewGroup) {
                for (int child = 0; child < ((ViewGroup) view).getChildCount(); child++) {
                    views.add(((ViewGroup) view).getChildAt(child));
                }
            }
        }
        return null;
    }

    static View text(Activity activity, String text) {
        // Matches the TextView's whole text exactly, not a substring.
        return shown(activity, view -> view instanceof TextView && text.equals(((TextView) view).getText().toString()));
    }

    /** A tap on the clickable view that holds the text. */
    static void tap(Activity activity, String text) throws InterruptedException {
        // The await only proves the text has appeared; the view is then looked up again to get
        // hold of it.
        await(() -> text(activity, text) != null, "no " + text);
        View view = text(activity, text);
        // Climbs from the text to the nearest ancestor with a click listener, e.g. from a headline
        // TextView to its clickable row.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    static void touch(View view) {
        // Both events use the uptime clock, with the up 50 ms after the down, so the pair reads as
        // one short tap.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    static ArticleSlideActivity open(Intent intent) throws InterruptedException {
        ArticleSlideActivity article = Robolectric.buildActivity(ArticleSlideActivity.class, intent).setup().get();
        // A shown newsImage marks a story page as laid out.
        await(() -> shown(article, view -> view.getId() == R.id.newsImage) != null, "the story never showed");
        return article;
    }

    static ArticleSlideActivity openFromHome(String title) throws InterruptedException {
        chooseEnglish();
        // chooseEnglish must run first; the home screen reads the chosen language when it is
        // built.
        tap(Robolectric.buildActivity(HomeActivity.class).setup().get(), title);
        return open(next());
    }

    @Test
    public void storyFromHomePagesThroughTheFeedWithItsTagsAndMoreNews() throws Exception {
        ArticleSlideActivity article = openFromHome(MARKETS);
        // The chosen story comes first, followed by the rest of the feed in its order.
        assertEquals(Arrays.asList(BASE + "story/1201", BASE + "story/1101", BASE + "story/1002", BASE + "story/1001"), article.slideUrls);
        await(() -> text(article, "Banks") != null && text(article, "Central bank keeps interest rates unchanged") != null, "no tags or more news");
        ((ViewPager) article.findViewById(R.id.articleSlidePager)).setCurrentItem(1, false);
        // Moving to page 1 loads that story's own tags along with its text.
        await(() -> text(article, "Leaders agree on a new climate fund at the summit") != null && text(article, "Climate") != null, "the next story never showed");
        // opened again, the story comes from the store, with its tags and more news too
        ArticleSlideActivity again = open(article.getIntent());
        // Reopening with the same intent must show tags and more news again, this time from the
        // stored page.
        await(() -> text(again, "Banks") != null && text(again, "Central bank keeps interest rates unchanged") != null, "no tags or more news from the store");
    }

    @Test
    public void moreNewsOpensTheStoriesFromTheChosenOneOn() throws Exception {
        tap(openFromHome(MARKETS), "Electric scooter sales double in a year");
        Intent opened = next();
        // More news opens a new slide list that starts at the tapped story, 1203, and is followed
        // by 1204.
        assertEquals("article", opened.getStringExtra("brief"));
        assertEquals("Business", opened.getStringExtra("keyTitle"));
        assertEquals(Arrays.asList(BASE + "story/1203", BASE + "story/1204"), open(opened).slideUrls);
    }

    @Test
    public void shareSendsTheLinkThenTheTitle() throws Exception {
        ArticleSlideActivity article = openFromHome(MARKETS);
        touch(shown(article, view -> view.getId() == R.id.rightHeaderIcon));
        Intent share = next();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The subject carries the web link alone; the text starts with the link, then \r\r\n\n,
        // then the title.
        assertEquals(BASE + "web/1201", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(BASE + "web/1201\r\r\n\n" + MARKETS + "\r\r\n\n"));
    }

    @Test
    public void tagOpensItsSectionList() throws Exception {
        tap(openFromHome(MARKETS), "Banks");
        Intent section = next();
        assertEquals(ActivitySectionSubSectionList.class.getName(), section.getComponent().getClassName());
        // A tag's section URL is section.php with sectionid "tag-" plus the tag name in lowercase.
        assertEquals(BASE + "section.php?sectionid=tag-banks", section.getStringExtra("sectionUrl"));
    }

    @Test
    public void commentsOpenForTheStoryOnTheWebsite() throws Exception {
        tap(openFromHome(MARKETS), "Comments");
        Intent comments = next();
        assertEquals(BASE + "web/1201", comments.getStringExtra("KEY_STORY_URL"));
        Activity page = Robolectric.buildActivity(ActivityFaceBookComment.class, comments).setup().get();
        // The comments page is HTML loaded with a base URL; its data-href points at the story's
        // web URL.
        String html = shadowOf((WebView) page.findViewById(R.id.commentsView)).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("data-href=\"" + BASE + "web/1201\""));
    }

    @Test
    public void textSizeChosenInSettingsAppliesToTheStory() throws Exception {
        // The text size is chosen in Settings before the story opens, so the story has to pick it
        // up on load.
        Robolectric.buildActivity(Setting.class).setup().get().findViewById(R.id.largeTextIcon).performClick();
        ArticleSlideActivity article = openFromHome(MARKETS);
        WebView body = (WebView) shown(article, view -> view instanceof WebView);
        int large = WeltaViaApplication.getInstance().largeTextSize;
        // The story's HTML must carry the chosen pixel size in a font-size rule.
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("font-size: " + large + "px"));
    }

    @Test
    public void coachMarkShowsOnceFourSecondsAfterTheFirstStory() throws Exception {
        ArticleSlideActivity article = openFromHome(MARKETS);
        View coach = article.findViewById(R.id.mCoachMarkNewsView);
        assertEquals(View.GONE, coach.getVisibility());
        // Idling the main looper for four seconds runs the delayed task that shows the coach mark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.VISIBLE, coach.getVisibility());
        touch(coach);
        assertEquals(View.GONE, coach.getVisibility());

        ArticleSlideActivity again = open(article.getIntent());
        // Five seconds on the second open, longer than the first wait, and the mark still stays
        // hidden: it shows only once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.GONE, again.findViewById(R.id.mCoachMarkNewsView).getVisibility());
    }

    @Test
    public void briefStoryIsMarkedRead() throws Exception {
        chooseEnglish();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // allNews fills once the home feed has loaded; the first story is used.
        await(() -> !WeltaViaApplication.allNews.isEmpty(), "no home feed");
        CommonNewsModel story = WeltaViaApplication.allNews.get(0);
        // The read mark is a boolean preference keyed by the story's s3 URL, and it starts false.
        assertFalse(PreferenceHelper.getBooleanPref(story.getStory_s3_url(), home));
        home.openNewsByType(home, story, "brief", WeltaViaApplication.allNews, 0, "Brief", story.getSection(), 0, WeltaViaApplication.allNews);
        open(next());
        assertTrue(PreferenceHelper.getBooleanPref(story.getStory_s3_url(), home));
    }

    @Test
    public void websiteLinkOpensInTheAppWhereStoryLinksOpenNatively() throws Exception {
        tap(openFromHome(MARKETS), BASE + "web/1201");
        Intent site = next();
        // Opened inside the app, the website link gets "?fromapp=yes" appended.
        assertEquals(BASE + "web/1201?fromapp=yes", site.getStringExtra("extra_url"));
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, site).setup().get();
        WebView web = page.findViewById(R.id.webView);

        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://localhost:" + NewsServer.PORT + "/pages/about");
        // A link that is not a story loads inside the WebView.
        assertEquals("http://localhost:" + NewsServer.PORT + "/pages/about", shadowOf(web).getLastLoadedUrl());
        // A web story link ending in "-1202" opens the native story with the URL story/1202.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, BASE + "web/central-bank-keeps-interest-rates-unchanged-1202");
        assertEquals(BASE + "story/1202", next().getStringExtra("keyNewsDetailUrl"));
    }

    @Test
    public void pictureOpensFullScreenAndZooms() throws Exception {
        // A click on the story picture opens the full-screen picture with the headline as its
        // caption.
        shown(openFromHome(MARKETS), view -> view.getId() == R.id.newsImage).performClick();
        Activity picture = Robolectric.buildActivity(ActivitySingleArticleDetail.class, next()).setup().get();
        assertEquals(MARKETS, ((TextView) picture.findViewById(R.id.imageContent)).getText().toString());
        TouchImageView image = picture.findViewById(R.id.zoomabeImagel);
        // a picture that arrives after the taps is fitted anew, unzoomed
        Request load = (Request) image.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        // Glide keeps the request as the view's tag, so its completion can be awaited before the
        // taps.
        await(load::isComplete, "the picture never loaded");
        // Two touches 100 ms apart on the looper clock form a double tap, which zooms the image.
        for (int tap = 0; tap < 2; tap++) {
            touch(image);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(image.isZoomed());
    }
}
