package com.evvolin.livemidroll.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the taps on the live-audio notification's play/pause and close buttons and passes the
 * action on to the audio player, which listens for "LiveTV_Audio" broadcasts carrying the action
 * under "action_name_vid_zee".
 */
public class NotificationActionServices extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent relay = new Intent("LiveTV_Audio");
        relay.setPackage(context.getPackageName());
        relay.putExtra("action_name_vid_zee", intent.getAction());
        context.sendBroadcast(relay);
    }
}
