/*
 * Realm row for one news item of the notification hub, with two ids, a time, section, title,
 * message and URL. message has only a getter here, so this class gives no way to write it.
 */
package com.weltavia.hindinews.entity;

import io.realm.RealmObject;

/**
 * A news item kept for the notification hub. timestamp is in seconds.
 */
public class CachedNews extends RealmObject {
    /**
     * newsId and id are two separate fields with their own accessors; setting one does not set the
     * other.
     */
    private String newsId;
    private String id;
    /**
     * These are seconds, not milliseconds: multiply by 1000 before passing the value to Java's
     * millisecond time APIs, e.g. 1500 becomes 1500000.
     */
    private long timestamp;
    private String section;
    private String title;
    private String message;
    private String url;

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
