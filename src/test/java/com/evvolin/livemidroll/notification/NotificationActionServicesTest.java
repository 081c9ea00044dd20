/*
 * Calls NotificationActionServices.onReceive directly with the action "actionClose", as a tap on a
 * notification button would. A receiver registered for "LiveTV_Audio" records the action extra it
 * gets. Idling the main looper delivers the broadcast, and the test then expects the action name
 * to arrive unchanged.
 */
package com.evvolin.livemidroll.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A tap on the live-audio notification's button reaches the audio player as its action. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NotificationActionServicesTest {

    @Test
    public void buttonActionIsRelayedToThePlayer() {
        Application app = RuntimeEnvironment.getApplication();
        // A one-element array lets the anonymous receiver write a result the test body can read.
        final String[] received = new String[1];
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The extra key under which the relayed action name travels.
                received[0] = intent.getExtras().getString("action_name_vid_zee");
            }
        }, new IntentFilter("LiveTV_Audio"), Context.RECEIVER_NOT_EXPORTED);
        new NotificationActionServices().onReceive(app, new Intent(app, NotificationActionServices.class).setAction("actionClose"));
        // Robolectric delivers registered broadcasts on the main looper, so the extra is null
        // until the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("actionClose", received[0]);
    }
}
