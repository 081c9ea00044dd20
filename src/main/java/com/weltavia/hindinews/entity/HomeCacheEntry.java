package com.weltavia.hindinews.entity;

import io.realm.RealmObject;

/**
 * The home feed's JSON, one row at a time.
 */
public class HomeCacheEntry extends RealmObject {
    private String jsonData;

    public String getJsonData() {
        return jsonData;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }
}
