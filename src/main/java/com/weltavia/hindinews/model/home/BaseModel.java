package com.weltavia.hindinews.model.home;

import java.io.Serializable;

/**
 * Base of the list items that may stand for an ad slot instead of content.
 */
public class BaseModel implements Serializable {
    public boolean isAdView;

    public void setAdView(boolean adView) {
        this.isAdView = adView;
    }
}
