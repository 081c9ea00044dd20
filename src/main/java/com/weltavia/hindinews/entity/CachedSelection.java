/*
 * Realm row holding the menu selection JSON, the URL it came from and an update time. setJson and
 * setJsonData write the same field, and here only the JSON can be read back.
 */
package com.weltavia.hindinews.entity;

import io.realm.RealmObject;

/**
 * The user's menu selection JSON, one row at a time.
 */
public class CachedSelection extends RealmObject {
    private String url;
    private long updateTime;
    private String json;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public void setJsonData(String jsonData) {
        this.json = jsonData;
    }
}
