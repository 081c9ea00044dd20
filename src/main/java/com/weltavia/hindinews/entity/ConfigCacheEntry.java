package com.weltavia.hindinews.entity;

import io.realm.RealmObject;

/**
 * The last config JSON from the server, one row at a time.
 */
public class ConfigCacheEntry extends RealmObject {
    private String serverUrl;
    private String configJson;

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public String getConfigJson() {
        return configJson;
    }

    public void setConfigJson(String configJson) {
        this.configJson = configJson;
    }

    public String getJsonData() {
        return configJson;
    }
}
