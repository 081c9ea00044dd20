/*
 * Drives recording and uploading end to end against the local NewsServer. TakeVideoActivity
 * records a clip and starts VideoUploadActivity with the clip's path in the "filePath" extra; the
 * form checks its four fields in order, shows progress, uploads, and returns to HomeActivity. What
 * arrived is read back from the server's uploads list, which is shared by every test here, so
 * counts are compared rather than assumed empty. Device.install must run before a camera screen is
 * built.
 */
package com.weltavia.hindinews.videoUpload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.weltavia.hindinews.activity.ServedTest;
import com.weltavia.hindinews.activity.HomeActivity;
import com.weltavia.hindustan.R;
import com.weltavia.start.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import server.NewsServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Device.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoUploadTest extends ServedTest {

    @Test
    public void recordsOneClipOfAtMost59SecondsAndUploadsItWithItsDetails() throws Exception {
        Device.install();
        TakeVideoActivity camera = Robolectric.buildActivity(TakeVideoActivity.class).setup().get();
        // The allow button asks for permissions; the shadow application records that request as a
        // started activity with the permission action, and Device.answerPermissions then delivers
        // the grant.
        camera.findViewById(R.id.allowLayoutBtn).performClick();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(app()).getNextStartedActivity().getAction());
        Device.answerPermissions(camera, true);
        Device.showSurfaces(camera.getWindow().getDecorView());
        // Flipping is expected to reopen the camera with id 1.
        camera.findViewById(R.id.cameraFlipImg).performClick();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        camera.findViewById(R.id.videoStartLL).performClick();
        // After 58 of the 59 seconds the recording still runs: a countdown of 59 − 58 leaves
        // "00:01", which starts with "00:0", and no form has been started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(58));
        assertTrue(((TextView) camera.findViewById(R.id.timer)).getText().toString().startsWith("00:0"));
        assertNull(shadowOf(app()).peekNextStartedActivity());
        // Three more seconds make 61, past the limit, so recording stops by itself and the form's
        // intent appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(app()).getNextStartedActivity();
        File clip = new File(next.getStringExtra("filePath"));
        assertTrue(clip.isFile());

        // The camera's intent is passed on as it is, so the form gets the recorded file's path.
        VideoUploadActivity form = Robolectric.buildActivity(VideoUploadActivity.class, next).setup().get();
        fill(form, "Rain & flood #2", "Asha Rao", "Pune", "9876543210");
        form.findViewById(R.id.layoutBtnUpload).performClick();
        // The progress panel shows as soon as the click passes validation, before any reply.
        assertEquals(View.VISIBLE, form.findViewById(R.id.progressLayout).getVisibility());
        // The upload goes over real HTTP, so the looper is idled with real sleeps in between until
        // the form starts its next screen.
        next = settleUntilStarted();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("100%", ((TextView) form.findViewById(R.id.txtProgressTV)).getText().toString());
        // The uploaded file is expected under the app's files directory, in s3/videos, with the
        // clip's own name.
        assertTrue(new File(app().getFilesDir(), "s3/videos/" + clip.getName()).isFile());
        // The server's last recorded upload holds the video url built from the port and file name,
        // and the four fields as typed; the ampersand and hash in the title must arrive unchanged.
        assertEquals("{videourl=http://localhost:" + NewsServer.PORT + "/uploads/" + clip.getName()
                + ", videotitle=Rain & flood #2, fullname=Asha Rao, city=Pune, mobileno=9876543210}", uploads().get(uploads().size() - 1).toString());
        assertEquals("Your video has been uploaded.", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
    }

    @Test
    public void pausingWhileRecordingStopsTheCountdownAndOpensNoUpload() {
        Device.install();
        // The controller is kept so the screen can be paused mid-recording.
        ActivityController<TakeVideoActivity> screen = Robolectric.buildActivity(TakeVideoActivity.class).setup();
        screen.get().findViewById(R.id.allowLayoutBtn).performClick();
        // The permission request is taken off the started-activities queue, so the later check for
        // a started form does not see it.
        shadowOf(app()).getNextStartedActivity();
        Device.answerPermissions(screen.get(), true);
        Device.showSurfaces(screen.get().getWindow().getDecorView());
        screen.get().findViewById(R.id.videoStartLL).performClick();
        screen.pause();
        // With the screen paused, 61 seconds pass the limit, yet nothing is started, so the pause
        // stopped the countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertNull(shadowOf(app()).peekNextStartedActivity());
    }

    @Test
    public void checksTheFieldsInOrderAndUploadsNothingUntilAllPass() {
        // The file need not exist: every case fails validation before an upload would read it.
        VideoUploadActivity form = open("missing.mp4");
        // Each row adds one more filled field, so the first empty field in title, name, city,
        // mobile order is the one reported; the last row rejects a number with a "+91" prefix that
        // the first test accepts without it.
        String[][] cases = {
                {"", "", "", "", "Please Enter Video Title"},
                {"Title", "", "", "", "Please Enter Your Name"},
                {"Title", "Name", "", "", "Please Enter the City"},
                {"Title", "Name", "City", "", "Please Enter Mobile Number"},
                {"Title", "Name", "City", "+919876543210", "Mobile Number is not valid"},
        };
        // The field expected to hold the error for each row; the last two rows both mark the
        // mobile field.
        int[] marked = {R.id.videoTitleET, R.id.nameET, R.id.cityET, R.id.mobileET, R.id.mobileET};
        for (int i = 0; i < cases.length; i++) {
            String[] values = cases[i];
            fill(form, values[0], values[1], values[2], values[3]);
            form.findViewById(R.id.layoutBtnUpload).performClick();
            assertEquals(values[4], String.valueOf(((EditText) form.findViewById(marked[i])).getError()));
            // The progress panel staying gone shows no upload began.
            assertEquals(View.GONE, form.findViewById(R.id.progressLayout).getVisibility());
        }
    }

    @Test
    public void aFailedUploadBringsTheFormBackAndBackAsksBeforeLeaving() throws Exception {
        // A path in the cache directory that is never written, so the upload is expected to fail.
        VideoUploadActivity form = open(new File(app().getCacheDir(), "gone.mp4").getPath());
        fill(form, "Title", "Name", "City", "9876543210");
        // Taken before the click because other tests add to the same server list.
        int recorded = uploads().size();
        form.findViewById(R.id.layoutBtnUpload).performClick();
        // Twenty settles of about 50 ms each give the failing upload about a second to report back
        // on the main thread.
        for (int i = 0; i < 20; i++) {
            settle();
        }
        assertEquals(View.GONE, form.findViewById(R.id.progressLayout).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.layoutForm).getVisibility());
        // A failure resets the progress text to "0%", so a retry starts from zero.
        assertEquals("0%", ((TextView) form.findViewById(R.id.txtProgressTV)).getText().toString());
        assertEquals(recorded, uploads().size());

        // Back asks first: the negative button closes the dialog and stays, the positive one
        // leaves for HomeActivity.
        form.onBackPressed();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertFalse(confirm.isShowing());
        assertFalse(form.isFinishing());
        assertNull(shadowOf(app()).peekNextStartedActivity());
        form.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(HomeActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(form.isFinishing());
    }

    /**
     * Builds the form as the camera does, with only the "filePath" extra set.
     */
    private static VideoUploadActivity open(String path) {
        Intent intent = new Intent(app(), VideoUploadActivity.class).putExtra("filePath", path);
        return Robolectric.buildActivity(VideoUploadActivity.class, intent).setup().get();
    }

    private static void fill(Activity form, String title, String name, String city, String mobile) {
        ((EditText) form.findViewById(R.id.videoTitleET)).setText(title);
        ((EditText) form.findViewById(R.id.nameET)).setText(name);
        ((EditText) form.findViewById(R.id.cityET)).setText(city);
        ((EditText) form.findViewById(R.id.mobileET)).setText(mobile);
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, String>> uploads() {
        // Reads NewsServer's static "instance" and its "uploads" field by reflection; each entry
        // maps a form field name to its value.
        return ReflectionHelpers.getField(ReflectionHelpers.getStaticField(NewsServer.class, "instance"), "uploads");
    }

    /**
     * Polls for a started activity, settling between tries, for up to 10 seconds of real time;
     * returns null if none came.
     */
    private static Intent settleUntilStarted() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        Intent next;
        while ((next = shadowOf(app()).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
            settle();
        }
        return next;
    }

    /**
     * Runs what is due on the main looper, then sleeps 50 ms of real time so server and background
     * threads can progress.
     */
    private static void settle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(50);
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
