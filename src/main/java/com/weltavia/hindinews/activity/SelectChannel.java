/*
 * Shows the channels listed in the application's config as a selectable list and switches the app
 * to the language the user picks. onCreate reads the "comeforsplash" extra, binds the views, fills
 * channelModels through loadChannels and only then hands that list to the adapter in
 * setupChannelList. An entry is marked selected when its language equals the stored
 * "CURRENT_LANGUAGE" preference. selectLanguage saves the new language, updates icons, current
 * channel, settings and notification topics, then opens the home screen and closes this one.
 */
package com.weltavia.hindinews.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weltavia.hindinews.adapter.SelectChannelAdapter;
import com.weltavia.hindinews.notification2.PushNotificationHelper;
import com.weltavia.hindinews.model.SelectChannelModel;
import com.weltavia.hindinews.model.config.Channels;
import com.weltavia.hindinews.model.config.ConfigRequest;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.utillity.Logger;
import com.weltavia.hindinews.utillity.MenuItemsBuilder;
import com.weltavia.hindinews.util.Navigator;
import com.weltavia.hindinews.favorites.PreferenceHelper;
import com.weltavia.hindinews.view.WeltaViaButton;
import com.weltavia.hindustan.R;

import java.util.ArrayList;

public class SelectChannel extends BaseActivity {
    RecyclerView channelList;
    WeltaViaButton languageButton;
    ArrayList<SelectChannelModel> channelModels = new ArrayList<>();
    private boolean fromSplash;

    /**
     * Appends entries to channelModels and adds nothing when the application instance or its
     * configRequest is null. The list is never cleared here, so each extra call adds the channels
     * again.
     */
    private void loadChannels() {
        if (WeltaViaApplication.getInstance() != null) {
            ConfigRequest configRequest = WeltaViaApplication.getInstance().configRequest;
            if (configRequest == null) {
                return;
        }
            ArrayList<Channels> selectchannelList = configRequest.getChannels();
            // The stored language is compared case-insensitively with each channel's language name
            // to decide which entry starts selected.
            String CurrentLanguage = AppUtils.nullToEmpty(PreferenceHelper.getStringPref("CURRENT_LANGUAGE", SelectChannel.this));
            if (WeltaViaApplication.currentChannel.equals(WeltaViaApplication.ChannelType.ZEE24GHANTA)) {
                // Only English and Bengali channels, taken in reverse order
                for (int i = selectchannelList.size() - 1; i >= 0; i--) {

                    SelectChannelModel selectChannelModel=null;
                    // For example, a config ordered Hindi, English, Bengali yields Bengali then
                    // English; Hindi is skipped.
                    if ("English".equalsIgnoreCase(selectchannelList.get(i).getLanguageName()) || "Bengali".equalsIgnoreCase(selectchannelList.get(i).getLanguageName())) {
                        // With a stored "english" and a config name "English" this branch marks
                        // the entry selected; any other name gives an unselected entry.
                        if(CurrentLanguage.equalsIgnoreCase(selectchannelList.get(i).getLanguageName())){
                            selectChannelModel = new SelectChannelModel();
                             selectChannelModel.setSelected(true);
                        }else if(!CurrentLanguage.equalsIgnoreCase(selectchannelList.get(i).getLanguageName())){
                            selectChannelModel = new SelectChannelModel();

                        }else{
                            continue;
                        }
                        selectChannelModel.setChannelName(selectchannelList.get(i).getName());
                        selectChannelModel.setLanguageName(selectchannelList.get(i).getLanguageName());
                        channelModels.add(selectChannelModel);
                    } else {
                        continue;
                    }
                }
            } else {
                // For every other channel type, all config channels are kept in their original
                // order.
                for (int i = 0; i < selectchannelList.size(); i++) {
                    if (WeltaViaApplication.currentChannel.equals(WeltaViaApplication.ChannelType.ZEE24GHANTA) && !("English".equalsIgnoreCase(selectchannelList.get(i).getLanguageName()) || "Bengali".equalsIgnoreCase(selectchannelList.get(i).getLanguageName()))) {
                        continue;
                    } else {
                        SelectChannelModel selectChannelModel=null;
                        if(CurrentLanguage.equalsIgnoreCase(selectchannelList.get(i).getLanguageName())){
                            selectChannelModel = new SelectChannelModel();
                            selectChannelModel.setSelected(true);
                        }else if(!CurrentLanguage.equalsIgnoreCase(selectchannelList.get(i).getLanguageName())){
                            selectChannelModel = new SelectChannelModel();

                        }else{
                            continue;
                        }
                        selectChannelModel.setChannelName(selectchannelList.get(i).getName());
                        selectChannelModel.setLanguageName(selectchannelList.get(i).getLanguageName());
                        channelModels.add(selectChannelModel);
                    }

                }
            }


        }
    }
    /**
     * Styling covers only "english", "hindi" and "bengali", in any case. Any other value leaves
     * the button's look unchanged but still wires the click. A null language throws, because
     * equalsIgnoreCase is called on it.
     */
    public void updateLanguageButton(final String language) {
        if (language.equalsIgnoreCase("english")) {
            languageButton.setText(getResources().getString(R.string.eng_lang_button_text));
            languageButton.setTextColor(getResources().getColor(R.color.white));
            languageButton.setBackground(getResources().getDrawable(R.drawable.channel_fill_border));
        } else if (language.equalsIgnoreCase("hindi")) {
            languageButton.setText(getResources().getString(R.string.hindi_lang_button_text));
            languageButton.setTextColor(getResources().getColor(R.color.white));
            languageButton.setBackground(getResources().getDrawable(R.drawable.channel_fill_border));
        } else if (language.equalsIgnoreCase("bengali")) {
            languageButton.setText(getResources().getString(R.string.bengali_lang_button_text));
            languageButton.setTextColor(getResources().getColor(R.color.white));
            languageButton.setBackground(getResources().getDrawable(R.drawable.channel_fill_border));
        }
        languageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectLanguage(language);
            }
        });
    }

    /**
     * The order of steps matters here. The previous language is read before the preference is
     * overwritten because prepareTopicView needs both the old and the new value. The current
     * channel is updated only for a non-empty language while the application instance exists. A
     * notification setting is built for the new language only when none is saved yet.
     */
    public void selectLanguage(String language) {
        String previousLanguage = PreferenceHelper.getStringPref("CURRENT_LANGUAGE", SelectChannel.this);
        PreferenceHelper.putTextPref("CURRENT_LANGUAGE", language, SelectChannel.this);
        Logger.debug("SelectChannel-->>", "openHomeScreen: open Home Activity and set small and big placeholder images in Util :: languageName :: " + language);
        AppUtils.setDefaultIconForLanguage(language);
        if (!TextUtils.isEmpty(language) && WeltaViaApplication.getInstance() != null) {
            WeltaViaApplication.getInstance().setCurrentChannel(language);
        }
        resetAppSettings();
        if (PushNotificationHelper.getNotificationSetting() == null) {
            PushNotificationHelper.saveNotificationSetting(MenuItemsBuilder.buildNotificationSettings(new ArrayList<>(), language));
        }
        PushNotificationHelper.prepareTopicView(previousLanguage, language, SelectChannel.this);
        Navigator.openSection(language, getApplicationContext(), null);
        // The "isLogin" flag is written only when this screen was opened from the splash flow.
        if (fromSplash) {
            PreferenceHelper.putBooleanPref("isLogin", true, this);
        }
        openHome(SelectChannel.this, null, false);
        // Closes this screen once home has been opened.
        finish();
    }

    /**
     * Gives the adapter the same channelModels list, so loadChannels must already have filled it.
     */
    public void setupChannelList() {
        SelectChannelAdapter selectChannelAdapter = new SelectChannelAdapter(SelectChannel.this,channelModels);
        channelList.setHasFixedSize(true);
        channelList.setAdapter(selectChannelAdapter);
        channelList.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_channel);
        // The extra defaults to false when the launching intent does not carry it.
        fromSplash = getIntent().getBooleanExtra("comeforsplash", false);
        channelList = (RecyclerView) findViewById(R.id.channelList);
        languageButton = (WeltaViaButton) findViewById(R.id.channelButton);
        setupHeader(getResources().getString(R.string.select_language), false);
        loadChannels();

        setupChannelList();


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs a screen view on every resume, including when the user returns to this screen.
        trackScreenView(AppUtils.buildEventLabel("Select Language", "", ""));
    }
}
