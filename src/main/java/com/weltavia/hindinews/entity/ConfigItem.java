package com.weltavia.hindinews.entity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * An article's JSON, kept under its request URL with the time it was saved (ms).
 */
public class ConfigItem extends RealmObject {
    @PrimaryKey
    private String id;
    private long timestamp;
    private String data;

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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
