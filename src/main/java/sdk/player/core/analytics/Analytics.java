/*
 * Sends each tracked event to Firebase Analytics together with the player key given to init. It is
 * a single shared instance, so the latest init sets the key for every player.
 */
package sdk.player.core.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The players' event tracker: each event and exception goes to the app's analytics with the
 * player key it was started for.
 */
public class Analytics {

    private static final Analytics instance = new Analytics();
    /**
     * Stays null until init, so events tracked before init are dropped silently.
     */
    private FirebaseAnalytics analytics;
    private String playerKey;

    public static Analytics getInstance() {
        return instance;
    }

    public void init(Context context, String playerKey) {
        this.analytics = FirebaseAnalytics.getInstance(context);
        this.playerKey = playerKey;
    }

    public void trackEvent(String category, String action, String label, long value) {
        if (analytics == null) return;
        Bundle params = new Bundle();
        params.putString("player", playerKey);
        params.putString("category", category);
        params.putString("label", label);
        params.putLong("value", value);
        // The action becomes the Firebase event name; category, label, value and player key travel
        // as its parameters.
        analytics.logEvent(action, params);
    }

    public void trackException(String key, String where, String message, long value) {
        // Exceptions reuse trackEvent with a suffixed category: key "live" becomes category "live
        // - exception", and where becomes the event name.
        trackEvent(key + " - exception", where, message, value);
    }
}
