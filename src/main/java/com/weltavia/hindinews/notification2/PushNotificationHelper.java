package com.weltavia.hindinews.notification2;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.weltavia.hindinews.model.notification.NotificationSetting;
import com.weltavia.hindinews.entity.NotificationOffLine;
import com.weltavia.hindinews.database.RealmController;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Logging helpers for push-notification and internal tracking events. Output goes only to the
 * debug log.
 */
public class PushNotificationHelper {

    /**
     * A null or empty sRT means an internal event, logged with its own origin, medium and index.
     * Otherwise it is a push event, with sRT as the medium and no index (-1).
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

    /**
     * An indexCount of -1 means no position. runId is always null when called from this class.
     * Example line: "|||ID:42|LH-U:null|RT:Internal|RO:home|R-M:feed|IND:-1".
     */
    public static void logStats(String itemId, String runId, String runType, String RO, String RM, int indexCount) {
        Log.d("piStatsScreenTracker=", "|||ID:" + itemId + "|LH-U:" + runId + "|RT:" + runType + "|RO:" + RO + "|R-M:" + RM + "|IND:" + indexCount);
    }

    public static void prepareTopicView(String id, String categoryName, Context context) {
    }

    public static void prepareSectionItems(ArrayList<String> sections, ArrayList<String> sectionNamesValues, Context context) {
    }

    /**
     * Readers look these extras up by these exact key names, so renaming any key breaks the
     * lookup.
     */
    public static void addReferrerExtras(Intent intent, String contentId, String contentOrigin, String contentMedium) {
        intent.putExtra("refferContentID", contentId);
        intent.putExtra("refferOrigin", contentOrigin);
        intent.putExtra("refferMedium", contentMedium);
    }

    public static void prepareSectionLists(final ArrayList<String> sections, final ArrayList<String> sectionNamesValues, final Context context) {
    }

    /**
     * Saved as a single JSON string through RealmController, and read back by
     * getNotificationSetting.
     */
    public static void saveNotificationSetting(NotificationSetting notificationSetting) {
        Gson jsonMapper = new Gson();
        String jsonString = jsonMapper.toJson(notificationSetting);

        NotificationOffLine notificationOffLine = new NotificationOffLine();
        notificationOffLine.setJsonData(jsonString);

          RealmController.getInstance().saveNotificationOffLine(notificationOffLine);
    }



    /**
     * Returns null when no record exists or the record holds no JSON.
     */
    public static NotificationSetting getNotificationSetting() {

        Gson jsonMapper = new Gson();

        NotificationOffLine notificationOffLine  =  RealmController.getInstance().getNotificationOffLine();
        if (notificationOffLine!=null && notificationOffLine.getJsonData()!=null )
            return jsonMapper.fromJson(notificationOffLine.getJsonData(), NotificationSetting.class);
        else
            return null;

    }

}
