package com.evvolin.screen_handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by UpdateServices for the screen turning on and off. It keeps isScreenOff for the
 * players, and hands the state on to UpdateServices as "screen_state" (true when on).
 */
public class ScreenStateReceiver extends BroadcastReceiver {
    public static boolean isScreenOff;

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean screenOn = !Intent.ACTION_SCREEN_OFF.equals(intent.getAction());
        isScreenOff = !screenOn;
        try {
            context.startService(new Intent(context, UpdateServices.class).putExtra("screen_state", screenOn));
        } catch (IllegalStateException e) {
            // The app is in the background and may not start services; the flag is already set.
        }
    }
}
