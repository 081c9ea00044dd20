/*
 * Opens a photo gallery the way a list row does, then drives its timed slideshow and its
 * full-screen view with Robolectric's main looper. openGallery fetches the served photos section
 * as JSON, hands its second entry to BaseActivity.openNewsByType, and starts the gallery from the
 * intent that produces. number reads the "n/total" counter, and run moves the main looper's clock
 * forward so timed slides advance. The tests use these helpers to check slide timing, the pause
 * while the image is held down, the skip and back buttons, the caption toggle, and the move to the
 * next gallery.
 */
package com.weltavia.hindinews.activity;

import static com.weltavia.hindinews.activity.AppSteps.await;
import static com.weltavia.hindinews.activity.AppSteps.chooseEnglish;
import static com.weltavia.hindinews.activity.AppSteps.next;
import static com.weltavia.hindinews.activity.ArticlePageTest.shown;
import static com.weltavia.hindinews.activity.ArticlePageTest.text;
import static com.weltavia.hindinews.activity.ArticlePageTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.photodetail.ActivityMultiplePhotoDetail;
import com.weltavia.hindinews.photodetail.ActivitySinglePhotoDetail;
import com.weltavia.hindustan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;

/** Photo galleries, opened from a list of them. */
@RunWith(RobolectricTestRunner.class)
public class PhotoGalleryTest extends ServedTest {

    /** The second gallery of the served photos section, chosen there as its list rows hand it on. */
    static ActivityMultiplePhotoDetail openFilmFestival() throws Exception {
        // English is chosen first so that the gallery that opens is the English one. The other
        // tests reuse openGallery on its own.
        chooseEnglish();
        return openGallery();
    }

    static ActivityMultiplePhotoDetail openGallery() throws Exception {
        // The section JSON is read straight from the served base URL, so the test hands
        // openNewsByType the same list the app would parse.
        String reply = new String(new URL(ArticlePageTest.BASE + "section.php?sectionid=photos").openStream().readAllBytes(), StandardCharsets.UTF_8);
        // The TypeToken keeps the element type, so Gson builds a list of CommonNewsModel from the
        // "news" array rather than generic maps.
        ArrayList<CommonNewsModel> galleries = new Gson().fromJson(JsonParser.parseString(reply).getAsJsonObject().get("news"),
                new TypeToken<ArrayList<CommonNewsModel>>() {
                }.getType());
        BaseActivity list = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // Index 1 selects the second gallery, and the trailing 1 values mark it as the chosen
        // position in the filtered photogallery list.
        list.openNewsByType(list, galleries.get(1), "PhotoGallery", list.filterCommonByType("photogallery", galleries, 1), 1,
                "Menu Setting", "Photo Listing", 1, null);
        ActivityMultiplePhotoDetail gallery = Robolectric.buildActivity(ActivityMultiplePhotoDetail.class, next()).setup().get();
        // Polling for "1/3" waits for the first of the gallery's three images.
        await(() -> number(gallery).equals("1/3"), "the gallery never showed");
        assertNotNull(text(gallery, "In pictures: the film festival opening night"));
        return gallery;
    }

    static String number(ActivityMultiplePhotoDetail gallery) {
        View number = shown(gallery, view -> view.getId() == R.id.imageNumberText);
        // Returning "" instead of failing lets await poll before the counter view exists.
        return number == null ? "" : ((TextView) number).getText().toString();
    }

    static void run(long millis) {
        // Idling the main looper for a duration also runs every task posted within that time,
        // which is how the timed slideshow steps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void slideshowRunsThroughTheChosenGalleryThenOpensTheNext() throws Exception {
        ActivityMultiplePhotoDetail gallery = openFilmFestival();
        assertNotNull(text(gallery, "Guests arrive for the opening film."));
        // After 5000 ms the slideshow has moved on by exactly one image, from 1/3 to 2/3.
        run(5000);
        assertEquals("2/3", number(gallery));
        assertNotNull(text(gallery, "The festival director welcomes the audience."));

        View image = shown(gallery, view -> view.getId() == R.id.mainLL);
        long now = SystemClock.uptimeMillis();
        // The down event at "now" and the up event at now + 6000 bracket a 6-second hold, and the
        // counter must not move during it.
        image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        run(6000);
        assertEquals("2/3", number(gallery));
        image.dispatchTouchEvent(MotionEvent.obtain(now, now + 6000, MotionEvent.ACTION_UP, 1, 1, 0));

        // Skip goes forward one image (2/3 to 3/3) and reverse goes back one (3/3 to 2/3), each
        // right away without idling.
        shown(gallery, view -> view.getId() == R.id.skip).performClick();
        assertEquals("3/3", number(gallery));
        shown(gallery, view -> view.getId() == R.id.reverse).performClick();
        assertEquals("2/3", number(gallery));
        shown(gallery, view -> view.getId() == R.id.showHideLayout).performClick();
        assertNotNull(text(gallery, "Hide description"));
        assertEquals(View.VISIBLE, shown(gallery, view -> view.getId() == R.id.imageNewsContent).getVisibility());

        // Once the remaining images have run out after 11 s, the outer pager has to be on item 1,
        // the next gallery.
        run(11000);
        assertEquals(1, gallery.pager.getCurrentItem());
        await(() -> text(gallery, "In pictures: the restored heritage fort") != null, "the next gallery never showed");
    }

    @Test
    public void fullScreenOpensAtTheShownImageAndTapsToggleItsCaption() throws Exception {
        ActivityMultiplePhotoDetail gallery = openFilmFestival();
        // Skipping once from 1/3 leaves the second image shown, so the full-screen pager has to
        // open at zero-based item 1.
        shown(gallery, view -> view.getId() == R.id.skip).performClick();
        shown(gallery, view -> view.getId() == R.id.fullScreenImg).performClick();
        ActivitySinglePhotoDetail photo = Robolectric.buildActivity(ActivitySinglePhotoDetail.class, next()).setup().get();
        run(600);
        assertEquals(1, ((ViewPager) photo.findViewById(R.id.pagerZoomableImage)).getCurrentItem());
        // The caption that shows after the tap is the second image's, which confirms that full
        // screen opened on the same image.
        touch(shown(photo, view -> view.getId() == R.id.zoomabeImagel));
        assertNotNull(text(photo, "The festival director welcomes the audience."));
    }
}
