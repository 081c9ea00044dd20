package com.evvolin.screen_handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by UpdateServices for the screen turning on and off. It keeps wasScreenOn for the
 * players, and hands the state on to UpdateServices as "screen_state", true when the screen went
 * off (UpdateServices sets wasScreenOn when the extra is false or absent, as when a player starts
 * the service).
 */
public class ScreenStateReceiver extends BroadcastReceiver {
    public static boolean wasScreenOn = true;

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean screenOff = Intent.ACTION_SCREEN_OFF.equals(intent.getAction());
        wasScreenOn = !screenOff;
        try {
            context.startService(new Intent(context, UpdateServices.class).putExtra("screen_state", screenOff));
        } catch (IllegalStateException e) {
            // The app is in the background and may not start services; the flag is already set.
        }
    }
}
