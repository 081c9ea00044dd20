/*
 * One topic row: its name, a row-type number, an id number, a channel language and whether the
 * switch is on. Name, row type and the on flag can be both read and set; the id and language are
 * only set here, with no getter in this class.
 */
package com.weltavia.hindinews.model.notification;

/**
 * One push topic switch.
 */
public class NotificationSettingModel {
    private String topicName;
    private int rowType;
    /**
     * Stored as an int and written only through its setter.
     */
    private int uniqueIdOrUrl;
    private String channelLanguage;
    /**
     * False on a new object, so a row starts switched off until setNotificationOn(true).
     */
    private boolean notificationOn;

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public int getRowType() {
        return rowType;
    }

    public void setRowType(int rowType) {
        this.rowType = rowType;
    }

    public void setUniqueIdOrUrl(int uniqueIdOrUrl) {
        this.uniqueIdOrUrl = uniqueIdOrUrl;
    }

    public void setChannelLanguage(String channelLanguage) {
        this.channelLanguage = channelLanguage;
    }

    public boolean isNotificationOn() {
        return notificationOn;
    }

    public void setNotificationOn(boolean notificationOn) {
        this.notificationOn = notificationOn;
    }
}
