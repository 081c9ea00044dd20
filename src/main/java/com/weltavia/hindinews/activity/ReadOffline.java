/*
 * Lets the user turn offline saving on or off, set two network switches (wifi and mobile), and see
 * each menu section with its own offline flag. Every preference key starts with the
 * CURRENT_LANGUAGE value, followed by "offlineSaving", "wifiNetwork", "mobileNetwork" or a
 * lowercased section title. Sections come from the "menuList" JSON preference, parsed into
 * MySelection, turned into ReadOffLineModel rows and shown through ReadOfflineAdapter. The network
 * preferences change only in the switches' click listeners. Their checked state is also driven by
 * the master switch listener and by updateNetworkSwitchClickable.
 */
package com.weltavia.hindinews.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weltavia.hindinews.adapter.ReadOfflineAdapter;
import com.weltavia.hindinews.favorites.PreferenceHelper;
import com.weltavia.hindinews.model.menuselection.MySelection;
import com.weltavia.hindinews.model.menuselection.Sections;
import com.weltavia.hindinews.model.readoffline.ReadOffLineModel;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindustan.R;

import java.util.ArrayList;

public class ReadOffline extends BaseActivity {
    RecyclerView sectionList;
    ArrayList<ReadOffLineModel> sectionModels = new ArrayList<>();
    SwitchCompat offlineSavingSwitch;
    SwitchCompat wifiNetworkSwitch;
    SwitchCompat mobileNetworkSwitch;
    ReadOfflineAdapter sectionAdapter;
    NestedScrollView scrollView;

    /**
     * The language is read once into a final local, so every listener keeps using the language
     * that was active when the screen was created.
     */
    private void initSwitches() {
        final String currentLang = PreferenceHelper.getStringPref("CURRENT_LANGUAGE", this);
        offlineSavingSwitch = (SwitchCompat) findViewById(R.id.offLineSavingSwitch);
        wifiNetworkSwitch = (SwitchCompat) findViewById(R.id.wifiNetworkSwitch);
        mobileNetworkSwitch = (SwitchCompat) findViewById(R.id.mobileNetworkSwitch);
        offlineSavingSwitch.setChecked(PreferenceHelper.getBooleanPref(currentLang + "offlineSaving", this));
        wifiNetworkSwitch.setChecked(PreferenceHelper.getBooleanPref(currentLang + "wifiNetwork", this));
        mobileNetworkSwitch.setChecked(PreferenceHelper.getBooleanPref(currentLang + "mobileNetwork", this));

        // When turned on, it stores the flag, reloads the sections and restores the network
        // switches from their preferences. It also marks every section for offline reading if none
        // is marked yet.
        offlineSavingSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.d("switch", "offLineSavingSwitch= " + isChecked);
                PreferenceHelper.putBooleanPref(currentLang + "offlineSaving", isChecked, ReadOffline.this);
                loadSections();
                if (isChecked) {
                    boolean wifiStatus = PreferenceHelper.getBooleanPref(currentLang + "wifiNetwork", ReadOffline.this);
                    boolean mobileStatus = PreferenceHelper.getBooleanPref(currentLang + "mobileNetwork", ReadOffline.this);
                    if (wifiStatus) {
                        wifiNetworkSwitch.setChecked(true);
                    } else {
                        wifiNetworkSwitch.setChecked(false);
                    }
                    if (mobileStatus) {
                        mobileNetworkSwitch.setChecked(true);
                    } else {
                        mobileNetworkSwitch.setChecked(false);
                    }
                    // enableOfflineSaving calls setChecked(true) on this already-checked switch,
                    // which does not fire this listener again.
                    if (!hasAnyOfflineSection()) {
                        enableOfflineSaving();
                    }
                    // performClick toggles each switch to checked and runs its click listener;
                    // that listener sees the stored value false and writes true, so both networks
                    // end up on.
                    if (!mobileStatus && !wifiStatus) {
                        wifiNetworkSwitch.performClick();
                        mobileNetworkSwitch.performClick();
                    }
                } else {
                    // Turning off only unchecks the network switches, so the next turn-on restores
                    // them from the values read above.
                    wifiNetworkSwitch.setChecked(false);
                    mobileNetworkSwitch.setChecked(false);
                }

                updateNetworkSwitchClickable();
            }
        });
        wifiNetworkSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.d("switch", "wifiNetworkSwitch= " + isChecked);
            }
        });
        mobileNetworkSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.d("switch", "mobileNetworkSwitch= " + isChecked);
            }
        });
        // Toggles the stored value from the preference, not from isChecked. Turning wifi off while
        // mobile is already off also unchecks offline saving; that switch's listener then stores
        // false and unchecks and locks both network switches.
        wifiNetworkSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean wifiStatus = PreferenceHelper.getBooleanPref(currentLang + "wifiNetwork", ReadOffline.this);
                boolean mobileStatus = PreferenceHelper.getBooleanPref(currentLang + "mobileNetwork", ReadOffline.this);
                if (wifiStatus) {
                    PreferenceHelper.putBooleanPref(currentLang + "wifiNetwork", false, ReadOffline.this);
                    if (!mobileStatus) {
                        offlineSavingSwitch.setChecked(false);
                    }
                } else {
                    PreferenceHelper.putBooleanPref(currentLang + "wifiNetwork", true, ReadOffline.this);
                }
            }
        });
        // Mirror of the wifi click listener, with the two networks swapped.
        mobileNetworkSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean wifiStatus = PreferenceHelper.getBooleanPref(currentLang + "wifiNetwork", ReadOffline.this);
                boolean mobileStatus = PreferenceHelper.getBooleanPref(currentLang + "mobileNetwork", ReadOffline.this);
                if (mobileStatus) {
                    PreferenceHelper.putBooleanPref(currentLang + "mobileNetwork", false, ReadOffline.this);
                    if (!wifiStatus) {
                        offlineSavingSwitch.setChecked(false);
                    }
                } else {
                    PreferenceHelper.putBooleanPref(currentLang + "mobileNetwork", true, ReadOffline.this);
                }
            }
        });

        // With offline saving off, the network switches show off and are unclickable; prefs stay.
        updateNetworkSwitchClickable();
    }

    /**
     * Clears the list first; if the language or menu JSON is missing, it returns without
     * rebuilding the adapter.
     */
    private void loadSections() {
        sectionModels.clear();
        String currentLanguage = PreferenceHelper.getStringPref("CURRENT_LANGUAGE", this);
        if (currentLanguage == null) {
            return;
        }
        String menuListJson = PreferenceHelper.getStringPref(currentLanguage + "menuList", this);
        if (menuListJson == null) {
            return;
        }
        MySelection mySelection = gson.fromJson(menuListJson, MySelection.class);
        if (mySelection != null && mySelection.getSections() != null) {
            buildSectionModels(mySelection.getSections());
        }
    }

    /**
     * With offline saving off, both switches are forced unchecked and unclickable. Otherwise their
     * checked state is left alone and they become clickable. setChecked here only fires the
     * logging listeners.
     */
    private void updateNetworkSwitchClickable() {
        boolean clickableSwitches = true;
        final String currentLang = PreferenceHelper.getStringPref("CURRENT_LANGUAGE", this);
        boolean offlineSaving = PreferenceHelper.getBooleanPref(currentLang + "offlineSaving", this);
        if (!offlineSaving) {
            wifiNetworkSwitch.setChecked(false);
            mobileNetworkSwitch.setChecked(false);
            clickableSwitches = false;
        }
        wifiNetworkSwitch.setClickable(clickableSwitches);
        mobileNetworkSwitch.setClickable(clickableSwitches);
    }

    /**
     * Each row's flag is read from the key language + lowercased title; for example, language "hi"
     * and title "Sports" give "hisports". Ends by rebuilding the adapter.
     */
    private void buildSectionModels(ArrayList<Sections> sectionsList) {
        String currentLang = PreferenceHelper.getStringPref("CURRENT_LANGUAGE", this);
        for (Sections section : sectionsList) {
            ReadOffLineModel sectionModel = new ReadOffLineModel();
            String sectionName = currentLang + AppUtils.nullToEmpty(section.getTitle()).toLowerCase();
            sectionModel.setRowName(section.getTitle());
            sectionModel.setReadOffline(PreferenceHelper.getBooleanPref(sectionName, this));
            sectionModels.add(sectionModel);
        }

        setupRecyclerView();
    }

    /**
     * Checks the stored preference for each row rather than the model's flag, stopping at the
     * first true; an empty list gives false.
     */
    public boolean hasAnyOfflineSection() {
        boolean hasSection = false;
        String currentLang = PreferenceHelper.getStringPref("CURRENT_LANGUAGE", this);
        for (ReadOffLineModel model : sectionModels) {
            hasSection = PreferenceHelper.getBooleanPref(currentLang + AppUtils.nullToEmpty(model.getRowName()).toLowerCase(), this);
            if (hasSection) {
                break;
            }
        }
        return hasSection;
    }

    /**
     * If the switch was checked, setChecked(false) runs its listener, which stores the flag again,
     * reloads the sections and unchecks the network switches.
     */
    public void disableOfflineSaving() {
        String currentLang = PreferenceHelper.getStringPref("CURRENT_LANGUAGE", this);
        PreferenceHelper.putBooleanPref(currentLang + "offlineSaving", false, this);
        offlineSavingSwitch.setChecked(false);
        if (sectionAdapter != null) {
            sectionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Marks every loaded section for offline reading in both the model and its preference, so the
     * rows and hasAnyOfflineSection agree.
     */
    public void enableOfflineSaving() {
        String currentLang = PreferenceHelper.getStringPref("CURRENT_LANGUAGE", this);
        PreferenceHelper.putBooleanPref(currentLang + "offlineSaving", true, this);
        offlineSavingSwitch.setChecked(true);
        for (ReadOffLineModel model : sectionModels) {
            model.setReadOffline(true);
            PreferenceHelper.putBooleanPref(currentLang + AppUtils.nullToEmpty(model.getRowName()).toLowerCase(), true, this);
        }

        if (sectionAdapter != null) {
            sectionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Creates a fresh adapter over the shared sectionModels each time the sections are rebuilt.
     */
    public void setupRecyclerView() {
        sectionAdapter = new ReadOfflineAdapter(this, sectionModels);
        sectionList.setHasFixedSize(true);
        sectionList.setAdapter(sectionAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        sectionList.setLayoutManager(linearLayoutManager);
    }


    /**
     * initSwitches sets the switch states before attaching listeners, so restoring state does not
     * reach loadSections before sectionList is bound below.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.read_offline);
        initSwitches();
        sectionList = (RecyclerView) findViewById(R.id.readOfflineRecycleView);
        scrollView = (NestedScrollView) findViewById(R.id.nestedScrollView);
        setupHeader(getResources().getString(R.string.read_offline_text), false);
        loadSections();
        // Scroll back to the top once the layout has settled
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.smoothScrollTo(-1, 0);
                scrollView.fullScroll((View.FOCUS_UP));
            }
        }, 10);
    }

    @Override
    protected void onResume() {
        super.onResume();
        trackScreenView(AppUtils.buildEventLabel("Read Offline", "", ""));
    }
}
