package com.weltavia.hindinews.entity;

import io.realm.RealmObject;

/**
 * The brief news JSON, one row at a time.
 */
public class BriefData extends RealmObject {
    private String url;
    private String response;

    public void setUrl(String url) {
        this.url = url;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }
}
