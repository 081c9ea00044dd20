/*
 * Builds the flat row lists for the side menu and the notification settings screen by appending
 * models to a list the caller supplies. buildMainMenu adds two fixed rows and then calls
 * addSectionItems. addSectionItems adds one row per section and then calls addSettingsItems, so a
 * single buildMainMenu call produces the whole menu in display order. Rows are told apart only by
 * the numeric row type, and sometimes the uniqId, set on each model; whatever renders the list
 * must interpret these numbers. Nothing clears the list first, so calling a builder twice on the
 * same list duplicates rows.
 */
package com.weltavia.hindinews.utillity;

import com.weltavia.hindinews.activity.MenuAndSetting;
import com.weltavia.hindinews.activity.WeltaViaApplication;
import com.weltavia.hindinews.favorites.PreferenceHelper;
import com.weltavia.hindinews.model.MenuAndSettingModel;
import com.weltavia.hindinews.model.menuselection.Sections;
import com.weltavia.hindinews.model.notification.NotificationSetting;
import com.weltavia.hindinews.model.notification.NotificationSettingModel;

import java.util.ArrayList;
import java.util.HashSet;

public class MenuItemsBuilder {


    /**
     * Appends rows in this order: the language row (uniqId 5), My Sections (uniqId 6), the section
     * rows, then the settings and support rows. Pass an empty list when a fresh menu is wanted.
     */
    public static void buildMainMenu(ArrayList<MenuAndSettingModel> leftMenuModels ,HashSet<Sections> sections,MenuAndSetting self ) {

        MenuAndSettingModel selectLanguage = new MenuAndSettingModel();      // SelectLanguage
        selectLanguage.setRowName("Select Language (Hindi, Marathi, Tamil etc.)");
        selectLanguage.setRowType(1);
        selectLanguage.setRowSelect(false);
        selectLanguage.setUniqId(5);
        leftMenuModels.add(selectLanguage);

        MenuAndSettingModel mySection = new MenuAndSettingModel();       // My Sections
        mySection.setRowName("My Sections");
        mySection.setRowType(1);
        mySection.setRowSelect(false);
        mySection.setUniqId(6);
        leftMenuModels.add(mySection);

        addSectionItems(leftMenuModels, sections, self);

    }


    /**
     * Appends one row for each of six fixed topic names. Every row is switched on, with row type
     * 2, id 13 and the given channel language. The list is then wrapped in a NotificationSetting,
     * so an empty input list ends with exactly six rows.
     */
    public static NotificationSetting buildNotificationSettings(ArrayList<NotificationSettingModel> notificationSettingModels , String channelLanguage) {
        String tag_news_list[] = {"Breakingnews", "Dailybrief", "News", "Sports", "Businessupdates", "Entertainment"};
        for (int i = 0; i < tag_news_list.length; i++) {

            String breaking_News = tag_news_list[i];
            NotificationSettingModel breakingNewsSettingModel = new NotificationSettingModel();
            breakingNewsSettingModel.setTopicName(breaking_News);
            breakingNewsSettingModel.setRowType(2);
            breakingNewsSettingModel.setUniqueIdOrUrl(13);
            breakingNewsSettingModel.setChannelLanguage(channelLanguage);
            breakingNewsSettingModel.setNotificationOn(true);
            notificationSettingModels.add(breakingNewsSettingModel);

        }
        NotificationSetting notificationSetting = new NotificationSetting();
        notificationSetting.setArrayList(notificationSettingModels);

        return notificationSetting;

    }

    /**
     * IN SECTION LIST WE CAN SHOW -- SECTION ITEMS
     */
    public static void addSectionItems(ArrayList<MenuAndSettingModel> leftMenuModels, HashSet<Sections> sections, MenuAndSetting self) {

        // Iteration follows the HashSet's unspecified order, so section rows are not sorted by
        // title or by the order the sections arrived in.
        for (Sections section : sections) {       /*  Here we show Individual sections*/

            // Sections whose news type is home, brief or latest, compared ignoring case, are
            // skipped. A null news type matches none of these and is kept.
            if ("HOME".equalsIgnoreCase(section.getNews_type())    // Don't Show These items  --
                    || "BRIEF".equalsIgnoreCase(section.getNews_type())
                    || "LATEST".equalsIgnoreCase(section.getNews_type())) {
                continue;
            }

            // Each section row copies the section's title, news type, URLs, thumbnail and
            // selection state, with row type 2 and uniqId 7.
            MenuAndSettingModel sectionModel = new MenuAndSettingModel();
            sectionModel.setRowName(section.getTitle());
            sectionModel.setRowType(2);
            sectionModel.setUniqId(7);
            sectionModel.setNews_type(section.getNews_type());
            sectionModel.setSection_url(section.getSection_url());
            sectionModel.setSection_s3_url(section.getSection_s3_url());
            sectionModel.setThumbnail_url(section.getThumbnail_url());
            sectionModel.setRowSelect(section.isRowSelect());
            sectionModel.setSection_s3_url(section.getSection_s3_url());
            leftMenuModels.add(sectionModel);
        }
        addSettingsItems(leftMenuModels, self);
    }

    /**
     * IN SECTION SETTING  WE CAN SHOW -- Nightmode , Text size etc
     */
    public static void addSettingsItems(ArrayList<MenuAndSettingModel> leftMenuModels, MenuAndSetting self) {

        // 1.Personalize
        MenuAndSettingModel personalize = new MenuAndSettingModel();
        // Type 3 is used only for the Personalize, Support and App Information rows, each of which
        // starts a group. Type 4 is shared by most other rows, so those can only be told apart by
        // their names.
        personalize.setRowName("Personalize");
        personalize.setRowType(3);
        leftMenuModels.add(personalize);

        MenuAndSettingModel settings = new MenuAndSettingModel();
        settings.setRowName("Notification");
        settings.setRowType(4);
        leftMenuModels.add(settings);

        MenuAndSettingModel nightMode = new MenuAndSettingModel();     // Night mode
        nightMode.setRowName("Night Mode");
        nightMode.setRowType(6);
        leftMenuModels.add(nightMode);

        MenuAndSettingModel textSize = new MenuAndSettingModel(); // Text size
        textSize.setRowName("Text Size");
        textSize.setRowType(7);
        leftMenuModels.add(textSize);

        MenuAndSettingModel settingScreen = new MenuAndSettingModel();
        settingScreen.setRowName("Settings");
        settingScreen.setRowType(4);
        leftMenuModels.add(settingScreen);

        MenuAndSettingModel myFavourite = new MenuAndSettingModel();
        myFavourite.setRowName("My Favourite");
        myFavourite.setRowType(4);
        leftMenuModels.add(myFavourite);

        // The switch is read at build time, so the IPL row appears or disappears only when the
        // menu is rebuilt, and it shifts every later row by one position.
        if (RemoteConfigFlags.isIplSwitchOn()) {
            MenuAndSettingModel openIPLNotificationSetting = new MenuAndSettingModel();
            openIPLNotificationSetting.setRowName("IPL Notification");
            openIPLNotificationSetting.setRowType(9);
            leftMenuModels.add(openIPLNotificationSetting);
        }


        //----4.Support
        //      4.1)  Share APP
        //      4.2)  Rate This APP
        //      4.3)  Feedback
        //      4.4)  Login / Log Out
        {
            MenuAndSettingModel supportHeader = new MenuAndSettingModel();
            supportHeader.setRowName("Support");
            supportHeader.setRowType(3);
            leftMenuModels.add(supportHeader);

            MenuAndSettingModel share = new MenuAndSettingModel();
            share.setRowName("SHARE THIS APP");
            share.setRowType(4);
            leftMenuModels.add(share);

            MenuAndSettingModel rateThisApp = new MenuAndSettingModel();
            rateThisApp.setRowName("RATE THIS APP");
            rateThisApp.setRowType(4);
            leftMenuModels.add(rateThisApp);

            MenuAndSettingModel feedbackRow = new MenuAndSettingModel();
            feedbackRow.setRowName("FEEDBACK");
            feedbackRow.setRowType(4);
            leftMenuModels.add(feedbackRow);

            // The login row is left out when currentChannel equals the ChannelType constant
            // checked here. Otherwise it reads LOGOUT when a login_token preference is non-null
            // and LOGIN when it is null.
            if (!WeltaViaApplication.currentChannel.equals(WeltaViaApplication.ChannelType.ZEEHINDUSTAN)) {
                MenuAndSettingModel logOutRow = new MenuAndSettingModel();
                logOutRow.setRowName(PreferenceHelper.getStringPref("login_token", self) != null ? "LOGOUT" : "LOGIN");
                logOutRow.setRowType(4);
                leftMenuModels.add(logOutRow);
            }
        }


        //----5. App information Settings
        //      5.1)  Contact Us
        //      5.2)  Terms of use
        //      5.3)  Privacy Policy
        //      5.4)  Version
        {
            // The App Information group always closes the list, so any rows a caller appends
            // afterwards come after VERSION.
            MenuAndSettingModel appInformation = new MenuAndSettingModel();
            appInformation.setRowName("App Information");
            appInformation.setRowType(3);
            leftMenuModels.add(appInformation);

            MenuAndSettingModel contactUsRow = new MenuAndSettingModel();
            contactUsRow.setRowName("Contact Us");
            contactUsRow.setRowType(4);
            leftMenuModels.add(contactUsRow);

            MenuAndSettingModel termsOfUse = new MenuAndSettingModel();
            termsOfUse.setRowName("Terms of use");
            termsOfUse.setRowType(4);
            leftMenuModels.add(termsOfUse);

            MenuAndSettingModel privacyRow = new MenuAndSettingModel();
            privacyRow.setRowName("Privacy Policy");
            privacyRow.setRowType(4);
            leftMenuModels.add(privacyRow);

            MenuAndSettingModel versionCode = new MenuAndSettingModel();     // VERSION
            versionCode.setRowName("VERSION");
            versionCode.setRowType(4);
            leftMenuModels.add(versionCode);
        }

    }


}
