/*
 * Realm row for one video list page, keyed by its URL in id. getJsonData and getData read the same
 * field, and setJsonData and setData write it.
 */
package com.weltavia.hindinews.entity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A video list page's JSON, kept under its URL.
 */
public class CachedVideoPage extends RealmObject {
    /**
     * As the primary key, a second row with the same URL can't be inserted beside the first; it
     * has to be written as an update.
     */
    @PrimaryKey
    private String id;
    private String jsonData;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getJsonData() {
        return jsonData;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }

    public String getData() {
        return jsonData;
    }

    public void setData(String data) {
        this.jsonData = data;
    }
}
