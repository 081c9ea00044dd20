package com.weltavia.hindinews.entity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A photo gallery list page, kept under its id.
 */
public class CacheEntry extends RealmObject {
    @PrimaryKey
    private String id;

    public String getId() {
        return id;
    }
}
