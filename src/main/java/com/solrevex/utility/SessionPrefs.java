package com.solrevex.utility;

import android.content.Context;

/**
 * Keeps the sign-in session (token, session id, user details) in the app's preferences file
 * "WeltaVia", where the app's PreferenceHelper reads the same keys.
 */
public class SessionPrefs {

    public static void save(String key, String value, Context context) {
        context.getSharedPreferences("WeltaVia", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static void putString(String key, String value, Context context) {
        save(key, value, context);
    }

}
