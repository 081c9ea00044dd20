package com.evvolin.livemidroll.notification;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import media.sdk.config.AppConfig;

/**
 * Runs while live audio plays. When the user swipes the app away from the recent tasks, it tells
 * the audio player to close, so the sound and its notification do not outlive the app.
 */
public class OnClearFromRecentService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Intent close = new Intent("LiveTV_Audio");
        close.setPackage(getPackageName());
        close.putExtra("action_name_vid_zee", AppConfig.actionClose);
        sendBroadcast(close);
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (manager != null) manager.cancelAll();
        stopSelf();
    }
}
