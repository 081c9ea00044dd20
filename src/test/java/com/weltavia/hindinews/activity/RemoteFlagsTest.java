/*
 * Checks each screen or rule that depends on a Remote Config flag. Every test sets its flags
 * through AppSteps.flag before choosing English and building the screens. Several tests check
 * dialogs through ShadowDialog or intents through next(). The two home-order tests share one
 * helper, which saves the section list from a first Home, lets a Consumer edit it, and reads the
 * first INDIA or WORLD header from a second Home. The S3 test calls AppUtils with the same models
 * before and after setting its flags, so the URLs it gets depend on the flag values at call time.
 * An @After step clears the device.maker system property that the Xiaomi test sets.
 */
package com.weltavia.hindinews.activity;

import static com.weltavia.hindinews.activity.AppSteps.await;
import static com.weltavia.hindinews.activity.AppSteps.chooseEnglish;
import static com.weltavia.hindinews.activity.AppSteps.flag;
import static com.weltavia.hindinews.activity.AppSteps.next;
import static com.weltavia.hindinews.activity.AppSteps.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.pubmatic.sdk.openwrap.banner.POBBannerView;
import com.weltavia.hindinews.favorites.PreferenceHelper;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.model.TabNameModel;
import com.weltavia.hindinews.model.menuselection.MySelection;
import com.weltavia.hindinews.model.menuselection.Sections;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.utillity.AutostartDialog;
import com.weltavia.hindustan.R;
import com.weltavia.start.Device;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

/** The screens and rules behind Remote Config flags, each with its flag on as the console would set it. */
@RunWith(RobolectricTestRunner.class)
public class RemoteFlagsTest extends ServedTest {

    @After
    public void forgetTheDeviceMaker() {
        // System properties outlive a single test, so the Xiaomi maker must be removed before the
        // next test runs.
        System.clearProperty("device.maker");
    }

    @Test
    public void theInterstitialShowsOnceTheScreenCountIsReachedAndOnlyOnce() throws Exception {
        // With screenCount 2, the first Setting build shows no dialog and the second shows exactly
        // one.
        flag("interstitialAds", "{\"value\":\"true\",\"screenCount\":\"2\"}");
        chooseEnglish();
        Robolectric.buildActivity(Setting.class).setup();
        settle();
        assertEquals(0, ShadowDialog.getShownDialogs().size());
        Robolectric.buildActivity(Setting.class).setup();
        await(() -> ShadowDialog.getShownDialogs().size() == 1, "no interstitial");
        // The third and fourth builds go past the count, and the total of shown dialogs must stay
        // at 1.
        Robolectric.buildActivity(Setting.class).setup();
        Robolectric.buildActivity(Setting.class).setup();
        settle();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void aXiaomiPhoneIsAskedToLetTheAppStartOnItsOwn() throws Exception {
        // The maker property is set before Device.install() and before Home is built.
        System.setProperty("device.maker", "Xiaomi");
        Device.install();
        flag("isAutostartEnabled", "true");
        chooseEnglish();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The lambda can only capture effectively final locals, so the dialog it finds is passed
        // out through a one-element array.
        AlertDialog[] prompt = new AlertDialog[1];
        await(() -> (prompt[0] = (AlertDialog) ShadowDialog.getShownDialogs().stream().filter(AutostartDialog.class::isInstance)
                .findFirst().orElse(null)) != null, "no autostart prompt");
        prompt[0].getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button leads to an intent for the com.miui.securitycenter package, and it
        // also records IS_AUTO_START_DIALOG_SHOWN_COMPLETED as true.
        assertEquals("com.miui.securitycenter", next().getComponent().getPackageName());
        assertTrue(PreferenceHelper.getBooleanPref("IS_AUTO_START_DIALOG_SHOWN_COMPLETED", home));
    }

    @Test
    public void bannersComeFromPubMaticAndTheFloatingButtonOpensItsPage() throws Exception {
        flag("isPubmaticEnabled", "true");
        // The flag value is JSON holding the switch, the page URL and the button label.
        flag("customFloatingButton", "{\"value\":true,\"url\":\"http://localhost:8089/pages/about\",\"text\":\"Offers\"}");
        chooseEnglish();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        await(() -> find(home.getWindow().getDecorView(), POBBannerView.class) != null, "no PubMatic banner");
        View button = home.findViewById(R.id.homeCardFloatingBtn);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals("Offers", ((TextView) home.findViewById(R.id.homeCardFloatingTV)).getText().toString());
        button.performClick();
        // startsWith is used because the opened URL only needs to begin with the configured one.
        assertTrue(next().getStringExtra("extra_url").startsWith("http://localhost:8089/pages/about"));
    }

    @Test
    public void withTheServersOrderTheHomeKeepsItsSectionsOverTheReadersOrder() throws Exception {
        // the reader puts World before India
        assertEquals("INDIA", firstHomeSectionAfterTheReaderEdits(sections -> {
            List<String> titles = sections.stream().map(Sections::getTitle).collect(Collectors.toList());
            // Swapping by index puts World ahead of India in the reader's saved list, yet Home
            // must still start with INDIA.
            Collections.swap(sections, titles.indexOf("India"), titles.indexOf("World"));
        }));
    }

    @Test
    public void aSectionTheReaderTookOffHomeLeavesTheSectionsAfterItInTheServersOrder() throws Exception {
        // the reader takes India, first in the server's order, off the home page
        assertEquals("WORLD", firstHomeSectionAfterTheReaderEdits(sections -> sections.stream()
                .filter(section -> section.getTitle().equals("India")).forEach(section -> section.setRowSelect(false))));
    }

    /** With the server's home order on, Home's first section once the reader has edited the saved sections. */
    private static String firstHomeSectionAfterTheReaderEdits(Consumer<List<Sections>> edit) throws Exception {
        // This helper is shared by the two home-order tests. A first Home build saves the section
        // list under "EnglishmenuList", and the edited copy is written back before a second Home
        // build reads it.
        flag("isHomeOrderNew", "true");
        chooseEnglish();
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(HomeActivity.class).setup();
        await(() -> PreferenceHelper.getStringPref("EnglishmenuList", app) != null, "no saved sections");
        // The first Home's requests are answered here, so no reply from it lands after the edit.
        awaitReplies();
        MySelection saved = new Gson().fromJson(PreferenceHelper.getStringPref("EnglishmenuList", app), MySelection.class);
        edit.accept(saved.getSections());
        // The edited selection is saved back as JSON under the same key it was read from.
        PreferenceHelper.putStringPref("EnglishmenuList", new Gson().toJson(saved), app);

        RecyclerView rows = Robolectric.buildActivity(HomeActivity.class).setup().get().findViewById(R.id.recycleView);
        await(() -> rows.getAdapter() != null, "no home feed");
        // A null here, when neither header is found, makes the caller's assertEquals fail.
        return firstSectionHeader(rows);
    }

    @Test
    public void theIplCardShowsOnHomeAndItsNotificationSwitchInTheMenu() throws Exception {
        flag("isHomePageIplCardEnable", "true");
        flag("isIplSwitchOn", "true");
        chooseEnglish();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        await(() -> home.findViewById(R.id.homePageIplView).getVisibility() == View.VISIBLE, "no IPL card");
        assertEquals("Summer Series 2nd T20", ((TextView) home.findViewById(R.id.seriesShortTtileTV)).getText().toString());
        RecyclerView menu = Robolectric.buildActivity(MenuAndSetting.class).setup().get().findViewById(R.id.menuList);
        // More than 20 items is the point at which the test treats the menu as fully built.
        await(() -> menu.getAdapter() != null && menu.getAdapter().getItemCount() > 20, "no menu");
        // The menu items are turned into JSON only to search them for the "IPL Notification"
        // label.
        assertTrue(new Gson().toJson(((com.weltavia.hindinews.adapter.MenuAdapter) menu.getAdapter()).menuItems).contains("IPL Notification"));
    }

    @Test
    public void articlesAndTheHomeFeedTakeTheirS3AddressesOnlyWhereTheLanguagesFlagsAreOn() throws Exception {
        chooseEnglish();
        CommonNewsModel story = new CommonNewsModel();
        story.setUrl("http://localhost:8089/en/story/1001");
        story.setStory_s3_url("http://s3.localhost/en/story/1001");
        TabNameModel home = new TabNameModel();
        home.setSectionUrl("http://localhost:8089/en/home");
        home.setSection_s3_url("http://s3.localhost/en/home");
        // With the language's flags off, the plain story URL and section URL are returned.
        assertEquals(story.getUrl(), AppUtils.getNewsUrl(story));
        assertEquals(home.getSectionUrl(), AppUtils.getSectionLink(home));

        // Flags set after the models are built still change the next calls, so AppUtils reads the
        // flags each time it is called.
        flag("isArticleS3ApiOnEnglish", "true");
        flag("isHomeS3ApiOnEnglish", "true");
        assertEquals(story.getStory_s3_url(), AppUtils.getNewsUrl(story));
        assertEquals(home.getSection_s3_url(), AppUtils.getSectionLink(home));
    }

    /**
     * A depth-first search returns the first view, the root included, that is an instance of the
     * given type. A view that is not a ViewGroup skips the loop through the loop condition.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The header of the first section row in the home feed, scrolled to as a reader would. */
    private static String firstSectionHeader(RecyclerView rows) throws InterruptedException {
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            // Rows off screen have no view holder, so each position is scrolled to and laid out
            // before it is looked up.
            rows.scrollToPosition(i);
            settle();
            RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(i);
            TextView header = row == null ? null : row.itemView.findViewById(R.id.headerText);
            // Only a visible header reading INDIA or WORLD counts. Other section rows are passed
            // over.
            if (header != null && header.isShown() && header.getText().toString().matches("INDIA|WORLD")) {
                return header.getText().toString();
            }
        }
        return null;
    }
}
