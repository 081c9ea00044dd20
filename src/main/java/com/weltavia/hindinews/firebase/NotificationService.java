package com.weltavia.hindinews.firebase;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service that keeps a live-score notification up while it runs. The settings screen stops
 * it when the user turns those notifications off; nothing in the app starts it yet.
 */
public class NotificationService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
