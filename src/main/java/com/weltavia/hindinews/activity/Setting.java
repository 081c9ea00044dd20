/*
 * Drives the settings screen, which holds navigation labels, a night-mode switch and three
 * text-size icons. onClickView dispatches on the clicked view's id. A text-size choice stores both
 * the chosen icon's view id and the matching size from WeltaViaApplication. onCreate reads the
 * saved size back and replays a click on the matching icon. Toggling night mode resets the
 * ThemeManager instance, stores "nightmode" and reopens the home screen.
 */
package com.weltavia.hindinews.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.weltavia.hindinews.favorites.PreferenceHelper;
import com.weltavia.hindinews.favorites.ThemeManager;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.view.WeltaViaTextView;
import com.weltavia.hindustan.R;

public class Setting extends BaseActivity {

    RecyclerView settingList;
    WeltaViaTextView notificationText,readOfflineText,nightModetext,textSizeText;
    SwitchCompat nightModeSwitch;
    ImageView smallTextIcon,mediumTextIcon,largeTextIcon;


    public void bindViews(){
        notificationText = (WeltaViaTextView) findViewById(R.id.notificationText);
        notificationText.setStyledText(getResources().getString(R.string.notification_text), 1);

        readOfflineText = (WeltaViaTextView) findViewById(R.id.readOffLineText);
        readOfflineText.setStyledText(getResources().getString(R.string.read_offline_text), 1);

        nightModetext = (WeltaViaTextView) findViewById(R.id.nightModetextView);
        nightModetext.setStyledText(getResources().getString(R.string.night_mode_text), 1);

        nightModetext = (WeltaViaTextView) findViewById(R.id.nightModetextView);
        nightModetext.setStyledText(getResources().getString(R.string.night_mode_text), 1);

        textSizeText = (WeltaViaTextView) findViewById(R.id.textSizeTextView);
        textSizeText.setStyledText(getResources().getString(R.string.text_size_text), 1);

        nightModeSwitch = (SwitchCompat) findViewById(R.id.switchButton);

        smallTextIcon = (ImageView) findViewById(R.id.smallTextIcon);
        mediumTextIcon = (ImageView) findViewById(R.id.mediumTextIcon);
        largeTextIcon = (ImageView) findViewById(R.id.largeTextIcon);
        ImageView nextIcon = (ImageView) findViewById(R.id.nextIconNoti);
        ImageView nextOfflineIcon = (ImageView) findViewById(R.id.nextIconreadOffline);
        // Uses the white arrow when "nightmode" is stored as true. Both arrows share the chosen
        // resource.
        int nextIconRes = PreferenceHelper.getBooleanPref("nightmode",Setting.this) ? R.drawable.next_white : R.drawable.next;
        nextIcon.setImageResource(nextIconRes);
        nextOfflineIcon.setImageResource(nextIconRes);

    }

    /**
     * Called before an icon is marked selected, so at most one of the three shows as selected.
     */
    public void resetTextSizeIcons(){
        smallTextIcon.setImageResource(R.drawable.small_text_unselect);
        mediumTextIcon.setImageResource(R.drawable.medium_text_unselect);
        largeTextIcon.setImageResource(R.drawable.large_text_unselect);
    }
    /**
     * Ids not matched below are ignored.
     */
    public void onClickView(View view){
        if (view.getId() == R.id.notificationText){
            openNotificationSetting();

        }else if (view.getId() == R.id.readOffLineText){
            openReadOffline();
        }else if (view.getId() == R.id.switchButton){
            // The view must be the SwitchCompat for this cast. isChecked gives the state after the
            // user's toggle.
            SwitchCompat switchCompat = (SwitchCompat) view;
            // The ThemeManager instance is reset before the new preference is written and home is
            // reopened.
            ThemeManager.getInstance(Setting.this).resetInstance();
            PreferenceHelper.putBooleanPref("nightmode",switchCompat.isChecked(),Setting.this);
            openHome(Setting.this,  null, false);
        }else if (view.getId() == R.id.smallTextIcon){
            resetTextSizeIcons();
            smallTextIcon.setImageResource(R.drawable.small_text_select);
            // The icon's view id is stored too; onCreate restores the selection from the saved
            // text size.
            PreferenceHelper.putIntPref("textSizeIcon",smallTextIcon.getId(),Setting.this);
            // The size stored is the application's smallTextSize value, not the icon id.
            PreferenceHelper.putIntPref("textSize", WeltaViaApplication.getInstance().smallTextSize,Setting.this);
        }else if (view.getId() == R.id.mediumTextIcon){
            resetTextSizeIcons();
            mediumTextIcon.setImageResource(R.drawable.medium_text_select);
            PreferenceHelper.putIntPref("textSizeIcon",mediumTextIcon.getId(),Setting.this);
            PreferenceHelper.putIntPref("textSize", WeltaViaApplication.getInstance().mediumTextSize,Setting.this);

        }else if (view.getId() == R.id.largeTextIcon){
            resetTextSizeIcons();
            largeTextIcon.setImageResource(R.drawable.large_text_select);
            PreferenceHelper.putIntPref("textSizeIcon",largeTextIcon.getId(),Setting.this);
            PreferenceHelper.putIntPref("textSize", WeltaViaApplication.getInstance().largeTextSize,Setting.this);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_setting);
        settingList = (RecyclerView) findViewById(R.id.settingList);
        setupHeader(getResources().getString(R.string.settings_text), false);
        bindViews();

        // Restores the size by performClick, which reruns the matching branch: it redraws the icon
        // and rewrites both preferences. A saved size matching none of the three leaves all icons
        // unselected.
        int textSize = PreferenceHelper.getIntPref("textSize",Setting.this);
        // For example, a saved size equal to mediumTextSize clicks mediumTextIcon and selects only
        // that icon.
        if (textSize==WeltaViaApplication.getInstance().smallTextSize){
            smallTextIcon.performClick();
        }else if (textSize==WeltaViaApplication.getInstance().mediumTextSize){
            mediumTextIcon.performClick();
        }else if (textSize==WeltaViaApplication.getInstance().largeTextSize){
            largeTextIcon.performClick();
        }
        // setChecked does not invoke the click handler, so restoring the switch here does not
        // reopen home.
        nightModeSwitch.setChecked(PreferenceHelper.getBooleanPref("nightmode",Setting.this));
        countScreenForAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs a screen view on every resume.
        trackScreenView(AppUtils.buildEventLabel("Setting", "", ""));

    }
}
