/*
 * Keeps one process-wide instance that owns a Volley request queue, a Firebase Analytics handle, a
 * lazily built Google Analytics tracker, and the session and user ids that callers set and read.
 * getInstance builds the instance on its first call. Every later call returns that same object and
 * ignores the context it is given. Requests passed through enqueue are tagged with the instance,
 * so cancelRequests can cancel them as a group.
 */
package com.solrevex.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * Analytics Manager class for Tracking Events in application.
 */
public class AnalyticsManager {

    /**
     * Set once by getInstance and never cleared, so the first context passed in decides
     * appContext.
     */
    private static AnalyticsManager instance;
    private Tracker tracker;
    public String trackingId = "UA-XXXXXXXXX-X";
    /**
     * Static and written only by the constructor; getRequestQueue builds the queue from its
     * application context.
     */
    private static Context appContext;
    private RequestQueue requestQueue;
    public boolean loggedIn;
    private FirebaseAnalytics firebaseAnalytics;
    private String sessionId, userId;

    private AnalyticsManager(Context context) {
        appContext = context;
        // The queue is created here, so later calls to enqueue and getRequestQueue reuse it
        // instead of building a new one.
        requestQueue = getRequestQueue();
        new ImageLoader(requestQueue, new ImageLoader.ImageCache() {
            // The size-based sizeOf is not overridden, so each entry counts as 1 and the cache
            // holds at most 20 bitmaps.
            private final LruCache<String, Bitmap>
                    cache = new LruCache<>(20);

            @Override
            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }

        });

        // If Firebase setup throws, the exception is printed and firebaseAnalytics stays null, so
        // getFirebaseAnalytics can return null.
        try {
            firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            firebaseAnalytics.setAnalyticsCollectionEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For getting instance of AnalyticsManager
     */
    public static synchronized AnalyticsManager getInstance(Context context) {
        // The method is synchronized, so concurrent first calls still build only one instance.
        if (instance == null)
            instance = new AnalyticsManager(context);
        return instance;
    }

    public <T> void enqueue(Request<T> request) {
        // The tag is what lets cancelRequests find every request that was queued through this
        // method.
        request.setTag(this);
        getRequestQueue().add(request);
    }

    public void cancelRequests() {
        if (requestQueue != null) {
            // cancelAll with this tag cancels only the requests tagged by enqueue; other requests
            // on the same queue keep running.
            requestQueue.cancelAll(this);
        }
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * For getting insatnce of Tracker
     * <p/>
     * Use this for sending GA events.
     */
    public synchronized Tracker getTracker(Context context) {
        // The tracker is built once from trackingId, so changing trackingId after the first call
        // does not change the tracker returned.
        if (tracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
            // Replace with actual tracker/property id
            tracker = analytics.newTracker(trackingId);
            tracker.enableAdvertisingIdCollection(true);
        }
        return tracker;
    }

    public FirebaseAnalytics getFirebaseAnalytics() {
        return firebaseAnalytics;
    }


    public String getUserId() {
        return userId;
    }

    public RequestQueue getRequestQueue() {
        // The queue is created lazily if the constructor has not built it yet.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(appContext.getApplicationContext());
        }
        return requestQueue;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
