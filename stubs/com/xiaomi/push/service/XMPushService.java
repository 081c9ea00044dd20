package com.xiaomi.push.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for Xiaomi's push service (the Mi Push SDK is on no registry and its servers can't be
 * had; its own names are these short ones): runs its jobs when asked and delivers no message.
 */
public class XMPushService extends Service {

    private boolean accountPrepared;

    /** A job the service runs, with its type and a description. */
    public abstract static class j {
        final int type;

        public j(int type) {
            this.type = type;
        }

        public abstract String a();

        public abstract void b();
    }

    /** Marks the push account prepared. */
    public void G(boolean prepared) {
        accountPrepared = prepared;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
