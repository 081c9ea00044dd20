/*
 * Keeps a screen on/off listener alive for as long as the service exists: onCreate registers a
 * ScreenStateReceiver for both broadcasts and onDestroy unregisters it. Each start command
 * carrying a "screen_state" boolean sets the static ScreenStateReceiver.wasScreenOn to the
 * opposite of that value.
 */
package com.evvolin.screen_handler;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;

public class UpdateServices extends Service {
    private static final String TAG ="UpdateServices";

       private static final String Debugging_TAG = UpdateServices.class.getSimpleName() + "PD--";
        private BroadcastReceiver screenReceiver;

    @Override
        public IBinder onBind(Intent rootIntent) {
            return null;
        }

    @Override
    public void onCreate() {
        super.onCreate();

        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        screenReceiver =new ScreenStateReceiver();
        // Screen on and off broadcasts reach only receivers registered at runtime, so this
        // listener has to live in a running component.
        registerReceiver(screenReceiver, filter);
        Log.d(TAG,"onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(screenReceiver!=null){
            unregisterReceiver(screenReceiver);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
            try {
                if(intent!=null) {
                    // A missing extra reads as false, so wasScreenOn then becomes true.
                    boolean screenOn = intent.getBooleanExtra("screen_state", false);
                    if (!screenOn) {
                        ScreenStateReceiver.wasScreenOn=true;
                    } else {
                        ScreenStateReceiver.wasScreenOn=false;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return super.onStartCommand(intent, flags, startId);
        }
}
