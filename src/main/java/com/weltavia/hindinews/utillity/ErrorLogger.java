package com.weltavia.hindinews.utillity;

import android.util.Log;

/**
 * Logs a caught exception with its stack trace under the caller's tag.
 */
public class ErrorLogger {

    public static void log(String tag, Throwable error) {
        Log.e(tag, String.valueOf(error), error);
    }

    public static void logError(String tag, Throwable error) {
        Log.e(tag, String.valueOf(error), error);
    }

    public static void logException(String tag, Throwable error) {
        Log.e(tag, String.valueOf(error), error);
    }
}
