/*
 * Checks what Splash does at launch against the served config. The tests cover the update dialogs
 * set by version system properties, a first launch leading to the language list, later launches
 * going straight to HomeActivity, and the stored config and feed used while NewsServer is stopped.
 * chooseEnglish runs a first launch through SelectChannel and serves as setup for the later-launch
 * tests; it is visible to other test classes in the package. After each test the version
 * properties are cleared and the server is started again, because some tests stop it.
 */
package com.weltavia.hindinews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.weltavia.hindinews.database.RealmController;
import com.weltavia.hindinews.entity.ConfigCacheEntry;
import com.weltavia.hindinews.favorites.PreferenceHelper;
import com.weltavia.hindinews.utillity.AppUrls;
import com.weltavia.hindustan.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import io.realm.Realm;
import server.NewsServer;

/** Launch jobs: the update dialogs of checkAppVersion, and later launches straight to Home. */
@RunWith(RobolectricTestRunner.class)
public class SplashLaunchTest extends ServedTest {

    @After
    public void servedVersions() {
        // Cleared so that the version set for one dialog test does not show that dialog in the
        // next test.
        System.clearProperty("server.minimumSupportedVersionCode");
        System.clearProperty("server.versionCode");
        // Restarted after every test because two tests stop the server.
        NewsServer.start(NewsServer.PORT);
    }

    @Test
    public void aMinimumVersionAboveThisOneBlocksTheLaunch() throws Exception {
        // The served minimum version is set before Splash is built, so its version check sees it.
        System.setProperty("server.minimumSupportedVersionCode", "134");
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        AlertDialog dialog = awaitDialog();
        // The negative button is hidden, so there is no choice to go on.
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        dialog.onBackPressed();
        // Back does not dismiss the dialog either.
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppSteps.settle();
        assertTrue(splash.isFinishing());
        // The positive button finishes Splash without starting any screen inside the app.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aNewerVersionIsOfferedAndCancelGoesOn() throws Exception {
        System.setProperty("server.versionCode", "134");
        Robolectric.buildActivity(Splash.class).setup();
        awaitDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Cancel on an optional update lets the launch go on; with no language chosen yet, it goes
        // to SelectChannel.
        assertEquals(SelectChannel.class.getName(), AppSteps.next().getComponent().getClassName());
    }

    @Test
    public void aSharedLinkThatStartsTheAppForTheFirstTimeListsTheLanguages() throws Exception {
        // Removes the stored config and the application's pending config request, so this launch
        // must load the config anew.
        Realm.getDefaultInstance().executeTransaction(realm -> realm.delete(ConfigCacheEntry.class));
        WeltaViaApplication.getInstance().configRequest = null;
        Robolectric.buildActivity(Splash.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://localhost:" + NewsServer.PORT + "/en/web/new-metro-line-opens-1002"))).setup();
        Intent choice = AppSteps.next();
        assertEquals(SelectChannel.class.getName(), choice.getComponent().getClassName());
        RecyclerView languages = Robolectric.buildActivity(SelectChannel.class, choice).setup().get().findViewById(R.id.channelList);
        assertEquals(6, languages.getAdapter().getItemCount());
    }

    @Test
    public void aLaterLaunchGoesStraightHomeEvenWhenTheServerTimeIsOlderThanTheStoredOne() throws Exception {
        chooseEnglish();
        // Stores an update time later than anything the server reports.
        PreferenceHelper.putTextPref("LASTUPDATE", "2099-01-01 00:00:00", RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(Splash.class).setup();
        assertEquals(HomeActivity.class.getName(), AppSteps.next().getComponent().getClassName());
        // A later launch goes to HomeActivity without any dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void withTheServerDownTheCachedConfigIsUsed() throws Exception {
        chooseEnglish();
        NewsServer.stop();
        // With the server down and no pending request, the config can only come from the one
        // stored by chooseEnglish.
        WeltaViaApplication.getInstance().configRequest = null;
        Robolectric.buildActivity(Splash.class).setup();
        assertEquals(HomeActivity.class.getName(), AppSteps.next().getComponent().getClassName());
        // The home URL is still built from the stored config for the English channel.
        assertTrue(AppUrls.getHomeUrl().endsWith("/en/home"));
    }

    @Test
    public void theHomeFeedIsStoredAndShownFromTheStoreWithTheServerDown() throws Exception {
        chooseEnglish();
        Robolectric.buildActivity(HomeActivity.class).setup();
        // Waits until the first HomeActivity has stored the feed in Realm, then stops the server.
        AppSteps.await(() -> RealmController.getInstance().getHomeJsonData() != null, "the home feed is not stored");
        NewsServer.stop();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AppSteps.await(() -> LaunchToHomeTest.shows(home, "Monsoon reaches the southern coast a week early"), "the stored feed never showed");
    }

    /** First launch: the config is loaded and English chosen on the language screen. */
    static void chooseEnglish() throws InterruptedException {
        Robolectric.buildActivity(Splash.class).setup();
        Intent choice = AppSteps.next();
        Robolectric.buildActivity(SelectChannel.class, choice).setup().get().selectLanguage("English");
        assertEquals(HomeActivity.class.getName(), AppSteps.next().getComponent().getClassName());
        // The chosen language is stored as a non-empty CURRENT_LANGUAGE preference.
        assertFalse(PreferenceHelper.getStringPref("CURRENT_LANGUAGE", RuntimeEnvironment.getApplication()).isEmpty());
    }

    private static AlertDialog awaitDialog() throws InterruptedException {
        // Polls for up to 10 seconds, settling pending work between looks.
        long end = System.currentTimeMillis() + 10000;
        while (ShadowAlertDialog.getLatestAlertDialog() == null && System.currentTimeMillis() < end) {
            AppSteps.settle();
        }
        // Fails with a clear message when no dialog appeared within the limit.
        assertNotNull("no update dialog", ShadowAlertDialog.getLatestAlertDialog());
        return ShadowAlertDialog.getLatestAlertDialog();
    }
}
