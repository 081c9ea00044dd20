package com.weltavia.hindinews.entity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A section page's JSON reply, kept under its page URL. The reply is read and written under three
 * names by its callers.
 */
public class CachedResponse extends RealmObject {
    @PrimaryKey
    private String id;
    private String jsonData;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUrl(String url) {
        this.id = url;
    }

    public String getJsonData() {
        return jsonData;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }

    public String getResponseJson() {
        return jsonData;
    }

    public void setResponseJson(String responseJson) {
        this.jsonData = responseJson;
    }

    public String getResponse() {
        return jsonData;
    }

    public void setResponse(String response) {
        this.jsonData = response;
    }
}
