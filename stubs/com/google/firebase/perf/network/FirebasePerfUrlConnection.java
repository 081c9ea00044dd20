package com.google.firebase.perf.network;

/**
 * Stand-in for Firebase Performance (not served here): measures nothing and hands the
 * URLConnection back unchanged, so the request runs as the platform makes it.
 */
public class FirebasePerfUrlConnection {

    public static Object instrument(Object connection) {
        return connection;
    }
}
