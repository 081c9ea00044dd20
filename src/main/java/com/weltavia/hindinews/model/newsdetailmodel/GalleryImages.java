/*
 * One gallery item: a picture with its caption text, or, when the inherited isAdView flag is set,
 * an ad slot that isAdView() reads from BaseModel.
 */
package com.weltavia.hindinews.model.newsdetailmodel;

import com.weltavia.hindinews.model.home.BaseModel;

/**
 * One picture of a photo gallery.
 */
public class GalleryImages extends BaseModel {
    private String thumbnail_url;
    private String content;

    public String getThumbnail_url() {
        return thumbnail_url;
    }

    public String getContent() {
        return content;
    }

    public boolean isAdView() {
        return isAdView;
    }
}
