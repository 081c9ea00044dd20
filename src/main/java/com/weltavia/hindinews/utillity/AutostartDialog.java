package com.weltavia.hindinews.utillity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.weltavia.hindinews.favorites.PreferenceHelper;

import java.util.Date;

/**
 * Asks the user to let the app start on its own. Allow opens the phone's autostart settings and
 * ends the prompt; Later stores the time, so HomeActivity asks again once its retry period is over.
 */
public class AutostartDialog extends AlertDialog {

    public AutostartDialog(final Activity activity, String message, final Intent autostartIntent) {
        super(activity);
        setMessage(message);
        setCancelable(false);
        setButton(BUTTON_POSITIVE, "Allow", (dialog, which) -> {
            PreferenceHelper.putBooleanPref("IS_AUTO_START_DIALOG_SHOWN_COMPLETED", true, activity);
            activity.startActivity(autostartIntent);
        });
        setButton(BUTTON_NEGATIVE, "Later", (dialog, which) -> {
            PreferenceHelper.putBooleanPref("AUTO_START_FOR_LATER_TIME", true, activity);
            PreferenceHelper.putLongPref("AUTO_START_LATER_COUNT", new Date().getTime(), activity);
        });
    }
}
