/*
 * Shows and edits push-notification settings: a master switch stored under "allnotification", a
 * per-topic list in a RecyclerView, and an optional start/end time window stored as text
 * preferences. settingModels is the shared in-memory list. loadSettingModels fills it from
 * PushNotificationHelper's stored setting, or from MenuItemsBuilder defaults when that is empty,
 * and saveSettingModels writes it back to Realm as Gson JSON. When the master switch changes, the
 * listener enables topics if needed, stores the flag, reloads the models, then calls
 * syncNotificationTopics. That method splits topic names into on and off lists and hands them to
 * PushNotificationHelper. initTimeInputs must run before setupList, because setupList attaches the
 * touch listeners it creates.
 */
package com.weltavia.hindinews.activity;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TimePicker;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weltavia.hindinews.adapter.NotificationSettingsAdapter;
import com.weltavia.hindinews.favorites.PreferenceHelper;
import com.weltavia.hindinews.database.RealmController;
import com.weltavia.hindinews.model.notification.NotificationSetting;
import com.weltavia.hindinews.model.notification.NotificationSettingModel;
import com.weltavia.hindinews.notification2.PushNotificationHelper;
import com.weltavia.hindinews.entity.NotificationOffLine;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.utillity.MenuItemsBuilder;
import com.weltavia.hindustan.R;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

public class NotificationsSetting extends BaseActivity {
    TimePickerDialog fromTimeDialog;
    TimePickerDialog toTimeDialog;
    NotificationSettingsAdapter notificationAdapter;
    RecyclerView settingList;
    SwitchCompat allNotificationSwitch;
    FrameLayout notificationHub;
    ImageView timeRemoveButton;
    NestedScrollView scrollView;
    ArrayList<NotificationSettingModel> settingModels = new ArrayList<>();
    private EditText fromTimeInput;
    private EditText toTimeInput;
    View.OnTouchListener fromTimeTouchListener;
    View.OnTouchListener toTimeTouchListener;

    /**
     * Checked in onPause; when true, the pause also runs syncNotificationTopics(false) before
     * saving.
     */
    public boolean notificationChanged;

    /**
     * Saves settingModels first, then reads the models back through
     * PushNotificationHelper.getNotificationSetting() to build topic names. Each name is lowercase
     * language + topic name + "Android"; for example, language "HI" and topic "Sports" give
     * "hisportsAndroid". With the master flag off, every topic goes to the off list, whatever its
     * own flag.
     */
    private void syncNotificationTopics(boolean shouldUpdateBackend) {
        saveSettingModels(settingModels);
        ArrayList<String> offTopics = new ArrayList<>();
        ArrayList<String> onTopics = new ArrayList<>();
        boolean notificationEnabled = PreferenceHelper.getBooleanPref("allnotification", this);
        String currentLang = PreferenceHelper.getStringPref("CURRENT_LANGUAGE", this);
        NotificationSetting notificationSetting = PushNotificationHelper.getNotificationSetting();
        // With no stored setting, nothing is handed to the helper, though the models were already
        // saved above.
        if (notificationSetting != null) {
            ArrayList<NotificationSettingModel> models = notificationSetting.getArrayList();
            if (models != null && models.size() > 0) {
                for (NotificationSettingModel model : models) {
                    if (notificationEnabled) {
                        if (model.isNotificationOn()) {
                            onTopics.add(currentLang.toLowerCase() + model.getTopicName() + "Android");
                        } else {
                            offTopics.add(currentLang.toLowerCase() + model.getTopicName() + "Android");
                        }
                    } else {
                        offTopics.add(currentLang.toLowerCase() + model.getTopicName() + "Android");
                    }
                }
            }
            // The enabled and disabled cases use different helper calls; with shouldUpdateBackend
            // false, prepareTopicView is called instead and receives neither list.
            if (shouldUpdateBackend) {
                if (notificationEnabled) {
                    PushNotificationHelper.prepareSectionLists(onTopics, offTopics, this);
                } else {
                    PushNotificationHelper.prepareSectionItems(onTopics, offTopics, this);
                }
            } else {
                PushNotificationHelper.prepareTopicView(null, currentLang, this);
            }
        }
    }

    /**
     * Turns every topic on only when none is on. If at least one topic is already on, the user's
     * selection is kept and nothing is saved or redrawn. Called when the master switch goes on, so
     * switching on from an all-off list leaves every topic on.
     */
    private void enableAllNotifications() {
        for (NotificationSettingModel model : settingModels) {
            if (model.isNotificationOn()) {
                return;
            }
        }
        for (NotificationSettingModel model : settingModels) {
            model.setNotificationOn(true);
        }
        saveSettingModels(settingModels);
        notificationAdapter.notifyDataSetChanged();
    }

    /**
     * The clear button is visible when either time field has text and hidden when both are empty;
     * the null checks let it run even if a view is absent.
     */
    private void updateTimeRemoveVisibility() {
        boolean hasTime = (fromTimeInput != null && fromTimeInput.length() > 0) || (toTimeInput != null && toTimeInput.length() > 0);
        if (hasTime) {
            if (timeRemoveButton != null) {
                timeRemoveButton.setVisibility(View.VISIBLE);
            }
        } else {
            if (timeRemoveButton != null) {
                timeRemoveButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Persists settingModels, then collects the topics that are on, but only when the master flag
     * is set. Each topic gets a matching lowercase language entry, so topicList and languageList
     * always have equal length. Exceptions while building the lists are caught and printed.
     */
    public void saveNotificationPreferences() {
        saveSettingModels(settingModels);
        String currentLang = PreferenceHelper.getStringPref("CURRENT_LANGUAGE", this);
        boolean notificationEnabled = PreferenceHelper.getBooleanPref("allnotification", this);
        try {
            NotificationSetting notificationSetting = PushNotificationHelper.getNotificationSetting();
            ArrayList<String> topicList = new ArrayList<String>();
            ArrayList<String> languageList = new ArrayList<String>();
            HashMap<String, Object> params = new HashMap<>();
            if (notificationEnabled && notificationSetting != null) {
                ArrayList<NotificationSettingModel> models = notificationSetting.getArrayList();
                for (NotificationSettingModel model : models) {
                    if (model.isNotificationOn()) {
                        topicList.add(currentLang.toLowerCase() + model.getTopicName() + "Android");
                        languageList.add(currentLang.toLowerCase());
                    }
                }
            }
            params.put("NotificationPref", topicList);
            params.put("Lang", languageList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the stored master flag and unchecks the switch. If the switch was checked,
     * setChecked(false) fires the listener registered in onCreate, which stores the flag, reloads
     * and syncs; this method then reloads and syncs again.
     */
    public void turnOffAllNotifications() {
        saveNotificationPreferences();
        PreferenceHelper.putBooleanPref("allnotification", false, this);
        allNotificationSwitch.setChecked(false);
        saveNotificationPreferences();
        loadSettingModels();
        syncNotificationTopics(true);
    }

    /**
     * Binds the two time fields, shows any saved window, and builds the touch listeners without
     * attaching them; setupList attaches them only while notifications are enabled.
     */
    public void initTimeInputs() {
        fromTimeInput = (EditText) findViewById(R.id.fromtimePicker);
        toTimeInput = (EditText) findViewById(R.id.toTimePicker);
        String fromTimeSetting = PreferenceHelper.getStringPref("pushNotificationTime", this);
        String toTimeSetting = PreferenceHelper.getStringPref("pushNotificationEndTime", this);
        if (!TextUtils.isEmpty(fromTimeSetting)) {
            fromTimeInput.setText(fromTimeSetting);
        }
        if (!TextUtils.isEmpty(toTimeSetting)) {
            toTimeInput.setText(toTimeSetting);
        }
        fromTimeTouchListener = new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // onTouch fires for every touch event (down, move, up), so a dialog that is
                // already showing is not opened again.
                if (fromTimeDialog != null && fromTimeDialog.isShowing()) {
                    return true;
                }

                // The picker opens at the current clock time, not at the saved value.
                Calendar calendar = Calendar.getInstance();
                int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);

                fromTimeDialog = new TimePickerDialog(NotificationsSetting.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        String amPm;
                        // am/pm is decided before hour 0 is remapped, so midnight becomes
                        // "12:00am". Hours 13–23 stay as they are, so 14:05 gives "14:05pm".
                        if (hourOfDay >= 12) {
                            amPm = "pm";
                        } else {
                            amPm = "am";
                        }
                        if (hourOfDay == 0) {
                            hourOfDay = 12;
                        }
                        // Minutes are zero-padded with Locale.US and the hour is not padded; for
                        // example, 9:05 in the morning gives "9:05am".
                        String selectedTime = hourOfDay + ":" + String.format(Locale.US, "%02d", minute) + amPm;
                        fromTimeInput.setText(selectedTime);
                        updateTimeRemoveVisibility();
                        // Stored as soon as a time is picked, under the key initTimeInputs reads
                        // back the next time the screen opens.
                        PreferenceHelper.putTextPref("pushNotificationTime", selectedTime, NotificationsSetting.this);
                    }
                }, hourOfDay, minute, false);
                // The false argument passed just above opens the picker in 12-hour mode.
                fromTimeDialog.setTitle("Select Time");
                fromTimeDialog.show();
                return true;
            }
        };

        toTimeTouchListener = new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (toTimeDialog != null && toTimeDialog.isShowing()) {
                    return true;
                }

                Calendar calendar = Calendar.getInstance();
                int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);

                toTimeDialog = new TimePickerDialog(NotificationsSetting.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        String amPm;
                        // Same am/pm and midnight rules as the start picker; the result is stored
                        // under "pushNotificationEndTime".
                        if (hourOfDay >= 12) {
                            amPm = "pm";
                        } else {
                            amPm = "am";
                        }

                        if (hourOfDay == 0) {
                            hourOfDay = 12;
                        }
                        String selectedTime = hourOfDay + ":" + String.format(Locale.US, "%02d", minute) + amPm;
                        toTimeInput.setText(selectedTime);
                        updateTimeRemoveVisibility();
                        PreferenceHelper.putTextPref("pushNotificationEndTime", selectedTime, NotificationsSetting.this);
                    }
                }, hourOfDay, minute, false);
                toTimeDialog.setTitle("Select Time");
                toTimeDialog.show();
                return true;
            }
        };
        ImageView arrowView = (ImageView) findViewById(R.id.notihubNext);
        // The arrow icon follows the "nightmode" flag.
        if (PreferenceHelper.getBooleanPref("nightmode", this)) {
            arrowView.setImageResource(R.drawable.next_white);
        } else {
            arrowView.setImageResource(2131231439);
        }
    }

    /**
     * Clears and refills the same settingModels object, so the adapter and enableAllNotifications
     * keep working on one list. Falls back to MenuItemsBuilder defaults for the current language
     * when nothing is stored or the stored list is empty, and always ends by rebuilding the list
     * UI through setupList.
     */
    public void loadSettingModels() {
        settingModels.clear();
        String currentLang = PreferenceHelper.getStringPref("CURRENT_LANGUAGE", this);
        NotificationSetting notificationSetting = PushNotificationHelper.getNotificationSetting();
        if (notificationSetting != null) {
            settingModels.addAll(notificationSetting.getArrayList());
        }
        if (settingModels.size() == 0) {
            MenuItemsBuilder.buildNotificationSettings(settingModels, currentLang);
        }
        setupList();
    }

    /**
     * Wraps the list in a NotificationSetting, serialises it with Gson and hands the JSON to
     * RealmController as a NotificationOffLine; whether earlier rows are replaced is decided
     * there.
     */
    public void saveSettingModels(ArrayList<NotificationSettingModel> models) {
        NotificationSetting notificationSetting = new NotificationSetting();
        notificationSetting.setArrayList(models);

        Gson objectMapper = new Gson();
        String settingString = objectMapper.toJson(notificationSetting);
        NotificationOffLine notificationOffLine = new NotificationOffLine();
        notificationOffLine.setNotificationJson(settingString);
        RealmController.getInstance().saveNotificationOffLine(notificationOffLine);
    }


    /**
     * Re-reads the master flag, so callers must store it first. When the flag is off, the time
     * fields get no keyboard, no touch listener and are disabled; when it is on, all three are
     * restored.
     */
    public void setupList() {
        boolean notificationEnabled = PreferenceHelper.getBooleanPref("allnotification", this);
        if (!notificationEnabled) {
            fromTimeInput.setInputType(InputType.TYPE_NULL);
            fromTimeInput.setOnTouchListener(null);
            fromTimeInput.setEnabled(false);
            toTimeInput.setInputType(InputType.TYPE_NULL);
            toTimeInput.setOnTouchListener(null);
            toTimeInput.setEnabled(false);
        } else {
            fromTimeInput.setInputType(InputType.TYPE_CLASS_TEXT);
            fromTimeInput.setOnTouchListener(fromTimeTouchListener);
            fromTimeInput.setEnabled(true);
            toTimeInput.setInputType(InputType.TYPE_CLASS_TEXT);
            toTimeInput.setOnTouchListener(toTimeTouchListener);
            toTimeInput.setEnabled(true);
        }
        // A new adapter over settingModels is created on every call instead of notifying the
        // existing one.
        notificationAdapter = new NotificationSettingsAdapter(NotificationsSetting.this, settingModels);
        settingList.setHasFixedSize(true);
        settingList.setAdapter(notificationAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        settingList.setLayoutManager(linearLayoutManager);
    }

    /**
     * The switch is set before its listener is attached, so restoring the saved state triggers no
     * sync. initTimeInputs runs before loadSettingModels because setupList, reached from there,
     * uses the time fields and their listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_setting);
        settingList = (RecyclerView) findViewById(R.id.notificationSettingList);
        scrollView = (NestedScrollView) findViewById(R.id.nestedScrollView);

        allNotificationSwitch = (SwitchCompat) findViewById(R.id.allNotificationSwitch);
        notificationHub = (FrameLayout) findViewById(R.id.notificationHub);
        notificationHub.setVisibility(View.VISIBLE);
        timeRemoveButton = (ImageView) findViewById(R.id.notificationTimeRemove);

        boolean notificationEnabled = PreferenceHelper.getBooleanPref("allnotification", this);
        allNotificationSwitch.setChecked(notificationEnabled);
        setupHeader(getResources().getString(R.string.notifications_text), false);
        initTimeInputs();
        loadSettingModels();

        allNotificationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SwitchCompat switchCompat = (SwitchCompat) buttonView;
                // When switched on, topics are enabled only if all were off, then saved.
                if (switchCompat.isChecked()) {
                    if (settingModels != null) {
                        enableAllNotifications();
                    }
                    saveNotificationPreferences();
                } else {
                    ArrayList<String> topicList = new ArrayList<String>();
                    HashMap<String, Object> params = new HashMap<>();
                    topicList.add("disableAndroid");
                    params.put("NotificationPref", topicList);
                }

                // Stored before loadSettingModels and syncNotificationTopics, since both read
                // "allnotification" from preferences rather than isChecked.
                PreferenceHelper.putBooleanPref("allnotification", switchCompat.isChecked(), NotificationsSetting.this);
                loadSettingModels();
                syncNotificationTopics(true);
            }
        });
        // Scroll back to the top once the layout has settled
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.smoothScrollTo(-1, 0);
                scrollView.fullScroll((View.FOCUS_UP));
            }
        }, 10);

        notificationHub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNotificationHub(true);
            }
        });
        timeRemoveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty strings are stored, which initTimeInputs treats as "no saved time" through
                // TextUtils.isEmpty.
                PreferenceHelper.putTextPref("pushNotificationTime", "", NotificationsSetting.this);
                PreferenceHelper.putTextPref("pushNotificationEndTime", "", NotificationsSetting.this);
                fromTimeInput.setText("");
                toTimeInput.setText("");
                updateTimeRemoveVisibility();
            }
        });
        countScreenForAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("onDestroy", "onDestroyValues");
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (notificationChanged) {
            syncNotificationTopics(false);
            saveNotificationPreferences();
        }
        saveNotificationPreferences();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the clear button each time the screen returns.
        updateTimeRemoveVisibility();
        trackScreenView(AppUtils.buildEventLabel("Notification Setting", "", ""));
    }
}
