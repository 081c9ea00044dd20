/*
 * trackPushEvent and logInternalStats both go through logStats, which writes one pipe-separated
 * debug line. prepareTopicView builds lists of topic names to switch on and off from the saved
 * notification settings, and the two section methods pass caller lists the same way; all three go
 * through sendTopics. saveNotificationSetting stores the settings as JSON through RealmController,
 * and getNotificationSetting decodes that JSON, so prepareTopicView does nothing until settings
 * have been saved. saveNotification stores each received item with its receive time.
 */
package com.weltavia.hindinews.notification2;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.weltavia.hindinews.model.notification.NotificationSetting;
import com.weltavia.hindinews.model.notification.NotificationSettingModel;
import com.weltavia.hindinews.entity.CachedNews;
import com.weltavia.hindinews.entity.NotificationOffLine;
import com.weltavia.hindinews.database.RealmController;

import com.google.gson.Gson;
import com.miretix.i0;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Logging helpers for push-notification and internal tracking events, which go to the debug log;
 * topic choices go to the push SDK and received notifications to the hub's list.
 */
public class PushNotificationHelper {

    /**
     * A null or empty sRT logs an "Internal" record with sRO, sRM and index sRTI. Otherwise it
     * logs a "piStats" record with origin "pushNotification", medium sRT and index -1, and sRO,
     * sRM and sRTI are not logged.
     */
    public static void trackPushEvent(String sLHRID, String sRO, String sRM, int sRTI, String sRT) {

        if (TextUtils.isEmpty(sRT)) {
            logStats(sLHRID, null, "Internal", sRO, sRM, sRTI);
        } else {
            logStats(sLHRID, null, "piStats", "pushNotification", sRT, -1);
        }
    }

    public static void logInternalStats(String sLHRID, String sRO, String sRM) {
        logStats(sLHRID, null, "Internal", sRO, sRM, -1);
    }

    public static void logStats(String itemId, String runId, String runType, String RO, String RM, int indexCount) {
        // Null parts print as "null". For example, ("42", null, "Internal", "home", "list", 3)
        // logs "|||ID:42|LH-U:null|RT:Internal|RO:home|R-M:list|IND:3".
        Log.d("piStatsScreenTracker=", "|||ID:" + itemId + "|LH-U:" + runId + "|RT:" + runType + "|RO:" + RO + "|R-M:" + RM + "|IND:" + indexCount);
    }

    /**
     * Sets the topics of language categoryName as stored; those of a previous language id go off.
     */
    public static void prepareTopicView(String id, String categoryName, Context context) {
        NotificationSetting notificationSetting = getNotificationSetting();
        if (notificationSetting != null && notificationSetting.getArrayList() != null && categoryName != null) {
            ArrayList<String> onTopics = new ArrayList<>();
            ArrayList<String> offTopics = new ArrayList<>();
            for (NotificationSettingModel model : notificationSetting.getArrayList()) {
                // When the previous language id differs from the new one, ignoring case, each
                // topic under the old id is switched off. Example: id "Hindi", categoryName
                // "Tamil" and an enabled topic "Sports" give off "hindiSportsAndroid" and on
                // "tamilSportsAndroid". A null id or the same id skips this step.
                if (id != null && !id.equalsIgnoreCase(categoryName)) {
                    offTopics.add(id.toLowerCase() + model.getTopicName() + "Android");
                }
                (model.isNotificationOn() ? onTopics : offTopics).add(categoryName.toLowerCase() + model.getTopicName() + "Android");
            }
            // Runs only when saved settings with a topic list exist and categoryName is non-null.
            // An empty topic list still sends an empty map.
            sendTopics(onTopics, offTopics);
        }
    }

    /**
     * sections are switched on and sectionNamesValues off; prepareSectionLists does the same.
     */
    public static void prepareSectionItems(ArrayList<String> sections, ArrayList<String> sectionNamesValues, Context context) {
        sendTopics(sections, sectionNamesValues);
    }

    /**
     * Hands the topics to the push SDK as tags, each on ("true") or off ("false").
     */
    private static void sendTopics(ArrayList<String> onTopics, ArrayList<String> offTopics) {
        HashMap<String, String> tags = new HashMap<>();
        // Off topics are written after on topics, so a name in both lists ends up "false" in the
        // map.
        for (String topic : onTopics) {
            tags.put(topic, "true");
        }
        for (String topic : offTopics) {
            tags.put(topic, "false");
        }
        i0.q(tags);
    }

    /**
     * The receiving screen must read these exact extra keys to get the referrer values back.
     */
    public static void addReferrerExtras(Intent intent, String contentId, String contentOrigin, String contentMedium) {
        intent.putExtra("refferContentID", contentId);
        intent.putExtra("refferOrigin", contentOrigin);
        intent.putExtra("refferMedium", contentMedium);
    }

    public static void prepareSectionLists(final ArrayList<String> sections, final ArrayList<String> sectionNamesValues, final Context context) {
        sendTopics(sections, sectionNamesValues);
    }

    /**
     * Keeps a received notification for the hub, stamped in seconds as its three-day purge reads.
     */
    public static void saveNotification(String title, String url) {
        CachedNews cachedNews = new CachedNews();
        cachedNews.setTitle(title);
        cachedNews.setUrl(url);
        // Integer division stores whole seconds and drops the milliseconds.
        cachedNews.setTimestamp(System.currentTimeMillis() / 1000);
        RealmController.getInstance().setCachedNews(cachedNews);
    }

    /**
     * Stores the whole settings object as a single JSON record, which getNotificationSetting
     * decodes back.
     */
    public static void saveNotificationSetting(NotificationSetting notificationSetting) {
        Gson jsonMapper = new Gson();
        String jsonString = jsonMapper.toJson(notificationSetting);

        NotificationOffLine notificationOffLine = new NotificationOffLine();
        notificationOffLine.setJsonData(jsonString);

          RealmController.getInstance().saveNotificationOffLine(notificationOffLine);
    }



    public static NotificationSetting getNotificationSetting() {

        Gson jsonMapper = new Gson();

        NotificationOffLine notificationOffLine  =  RealmController.getInstance().getNotificationOffLine();
        // Returns null when nothing has been saved or the record holds no JSON, and callers must
        // check for this.
        if (notificationOffLine!=null && notificationOffLine.getJsonData()!=null )
            return jsonMapper.fromJson(notificationOffLine.getJsonData(), NotificationSetting.class);
        else
            return null;

    }

}
