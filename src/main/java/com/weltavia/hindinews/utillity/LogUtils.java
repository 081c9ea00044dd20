package com.weltavia.hindinews.utillity;

import android.util.Log;

/**
 * Logs a caught exception with a message under the caller's tag.
 */
public class LogUtils {

    public static void logException(String tag, String message, Throwable error) {
        Log.e(tag, String.valueOf(message), error);
    }
}
