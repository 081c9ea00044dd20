package com.miretix;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the push SDK's entry point (the SDK is on no registry and its push service can't
 * be had): the builder registers the app's listener and link handler, and tags are kept; no
 * notification arrives by itself: the host hands one in through receive and open, as the push
 * service and a tap on the shown notification would.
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

    /** A message arrives from the push service: the app's listener receives it. */
    public static void receive(t notification) {
        if (notificationListener != null) {
            notificationListener.a(notification);
        }
    }

    /** The shown notification is tapped: the listener and the link handler get its link. */
    public static void open(String url) {
        if (notificationListener != null) {
            notificationListener.b(url);
        }
        if (linkHandler != null) {
            linkHandler.a(url);
        }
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
