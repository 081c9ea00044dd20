package com.pubmatic.sdk.common.models;

import java.net.URL;

/**
 * Stand-in for PubMatic OpenWrap's application info (the SDK is on no registry reached here).
 */
public class POBApplicationInfo {

    private URL storeURL;

    public void setStoreURL(URL storeURL) {
        this.storeURL = storeURL;
    }

    public URL getStoreURL() {
        return storeURL;
    }
}
