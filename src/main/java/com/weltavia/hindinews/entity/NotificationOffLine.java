package com.weltavia.hindinews.entity;

import io.realm.RealmObject;

/**
 * The notification settings JSON, one row at a time.
 */
public class NotificationOffLine extends RealmObject {
    private String jsonData;

    public String getJsonData() {
        return jsonData;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }

    public void setNotificationJson(String notificationJson) {
        this.jsonData = notificationJson;
    }
}
