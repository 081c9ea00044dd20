package com.miretix;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the push SDK's entry point (the SDK is on no registry and its push service can't
 * be had): the builder registers the app's listener and link handler, and tags are kept; no
 * notification arrives by itself, so neither handler is called by this stand-in.
 */
public class i0 {

    static Context context;
    static o notificationListener;
    static r linkHandler;
    static final Map<String, String> tags = new HashMap<>();

    public static p z(Context context) {
        return new p(context);
    }

    /** Adds or replaces the user's tags. */
    public static void q(Map<String, String> values) {
        tags.putAll(values);
        Log.d("i0", "tags " + tags);
    }

    /** Asks for queued in-app messages; the stand-in has none. */
    public static void K() {
    }

    public static class p {
        private final Context context;
        private o listener;
        private r handler;

        p(Context context) {
            this.context = context.getApplicationContext();
        }

        public p d(o listener) {
            this.listener = listener;
            return this;
        }

        public p c(r handler) {
            this.handler = handler;
            return this;
        }

        public void b() {
            i0.context = context;
            notificationListener = listener;
            linkHandler = handler;
        }
    }
}
