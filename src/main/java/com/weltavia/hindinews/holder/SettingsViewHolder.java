/*
 * Binds a settings row made of a title and a switch, and keeps two switch states in boolean
 * preferences. The IPL switch stores the inverted flag isIPLNotificationSwitchOFF and stops the
 * notification service when it is switched off. The night-mode switch stores nightmode, applies it
 * through AppCompatDelegate and restarts HomeActivity in a cleared task so the screen is rebuilt
 * under the new mode.
 */
package com.weltavia.hindinews.holder;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.weltavia.hindinews.activity.HomeActivity;
import com.weltavia.hindinews.activity.WeltaViaApplication;
import com.weltavia.hindinews.favorites.PreferenceHelper;
import com.weltavia.hindinews.favorites.ThemeManager;
import com.weltavia.hindinews.firebase.NotificationService;
import com.weltavia.hindinews.model.MenuAndSettingModel;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.view.WeltaViaTextView;
import com.weltavia.hindustan.R;

public class SettingsViewHolder extends RecyclerView.ViewHolder {

    /**
     * Looked up once per row view; bindIplSwitch uses these fields directly, while
     * bindNightModeSwitch goes through its holder argument.
     */
    WeltaViaTextView titleText;
    SwitchCompat switchButton;


    public SettingsViewHolder(final View view) {
        super(view);
        titleText = (WeltaViaTextView) view.findViewById(R.id.menuSubTitleText);
        switchButton = view.findViewById(R.id.switchButtonipl);
    }


    /**
     * Maps the stored nightmode flag to MODE_NIGHT_YES or MODE_NIGHT_NO; setDefaultNightMode sets
     * the app-wide default that AppCompat activities follow.
     */
    public void applyNightMode(Context context) {
        int nightMode = PreferenceHelper.getBooleanPref("nightmode", context) ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO;
        AppCompatDelegate.setDefaultNightMode(nightMode);
    }


    /**
     * Starts HomeActivity in a fresh task: CLEAR_TASK together with NEW_TASK drops the existing
     * back stack, and NEW_TASK also allows the call from a non-activity context. featureID goes
     * into the deeplinking extra and may be null.
     */
    public void openHomeActivity(Context mcontext, String featureID, boolean isFromDynamicLinks) {
        Intent startupIntent = new Intent(mcontext, HomeActivity.class);
        startupIntent.putExtra("deeplinking", featureID);
        startupIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startupIntent.putExtra("isFromDynamicLink", isFromDynamicLinks);
        mcontext.startActivity(startupIntent);
    }

    public void bindIplSwitch(SettingsViewHolder holder, MenuAndSettingModel menuAndSettingModel, final Context context) {
        String rowName = menuAndSettingModel.getRowName();
        titleText.setText(rowName);

        // A checked switch means notifications are on, so the switch shows the inverse of the
        // stored OFF flag.
        switchButton.setChecked(!PreferenceHelper.getBooleanPref("isIPLNotificationSwitchOFF", context));

        switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SwitchCompat switchButton = (SwitchCompat) v;

                // CompoundButton toggles itself before the click listener runs, so isChecked
                // already gives the new state.
                boolean ischecked = switchButton.isChecked();

                if (ischecked) {
                    PreferenceHelper.putBooleanPref("isIPLNotificationSwitchOFF", false, context);  // Save boolean in preferences
                } else {
                    PreferenceHelper.putBooleanPref("isIPLNotificationSwitchOFF", true, context);  // Save boolean in preferences

                    // Switching off also stops NotificationService, but only if it is running in
                    // the foreground; switching on does not start it again.
                    if (AppUtils.isServiceRunningForeground(context, NotificationService.class)) {
                        AppUtils.stopNotificationService(context);
                    }
                }
            }


        });
    }

    /**
     * Unlike bindIplSwitch, this works through the holder argument and leaves the title text as it
     * is.
     */
    public void bindNightModeSwitch(SettingsViewHolder holder, final Context context) {
        holder.switchButton.setChecked(PreferenceHelper.getBooleanPref("nightmode", context));
        holder.switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SwitchCompat switchButton = (SwitchCompat) v;

                // The ThemeManager instance is reset before the new mode is stored and applied.
                ThemeManager.getInstance(context).resetInstance();

                boolean ischecked = switchButton.isChecked();

                PreferenceHelper.putBooleanPref("nightmode", ischecked, context);  // Save boolean in preferences
                // Marks the application for refresh only when its instance is available.
                if(WeltaViaApplication.getInstance()!=null)
                    WeltaViaApplication.getInstance().needsRefresh=true;
                // The preference is written before applyNightMode reads it back, and HomeActivity
                // is restarted last so it is created under the new mode.
                applyNightMode(context);
                openHomeActivity(context, null, false);
            }


        });
    }
}
