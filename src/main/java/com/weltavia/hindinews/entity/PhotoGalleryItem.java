package com.weltavia.hindinews.entity;

import io.realm.RealmObject;

/**
 * A photo gallery's news JSON with its section name.
 */
public class PhotoGalleryItem extends RealmObject {
    private String sectionName;
    private String newsJson;

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public void setNewsJson(String newsJson) {
        this.newsJson = newsJson;
    }
}
