package com.weltavia.hindinews.model.config;

import java.util.ArrayList;

/**
 * The config reply: app settings, the channels and the last-update URL.
 */
public class ConfigRequest {
    private Config config;
    private ArrayList<Channels> channels;
    private LastUpdatedUrl lastUpdatedUrl;

    public Config getConfig() {
        return config;
    }

    public ArrayList<Channels> getChannels() {
        return channels;
    }

    public LastUpdatedUrl getLastUpdatedUrl() {
        return lastUpdatedUrl;
    }
}
