package com.solrevex.utility;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

/**
 * Messages of the sign-in screens, and the labels of their analytics events.
 */
public class DialogUtil {

    /** Shows the message in a dialog with an OK button, unless the screen is closing. */
    public static void show(Activity activity, String message) {
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(message)) return;
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public static void showMessage(Activity activity, String message) {
        show(activity, message);
    }

    /**
     * The label "screen:section:event" from the non-empty parts, e.g. "Login Page 2" alone when
     * the others are empty.
     */
    public static String createEvent(String screen, String section, String event, Context context) {
        StringBuilder label = new StringBuilder(screen == null ? "" : screen);
        for (String part : new String[]{section, event}) {
            if (!TextUtils.isEmpty(part)) (label.length() > 0 ? label.append(':') : label).append(part);
        }
        return label.toString();
    }
}
