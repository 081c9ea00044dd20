/*
 * A tree of menu sections: each node holds an id, title, type, two URLs, a thumbnail, a selection
 * flag and its own list of child sections of the same type. It is Serializable, and the children
 * are the same class in an ArrayList, so the whole tree can be serialized together.
 */
package com.weltavia.hindinews.model.menuselection;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A menu section with its sub-sections.
 */
public class Sections implements Serializable {
    private String id;
    private String title;
    private String news_type;
    private String section_url;
    private String section_s3_url;
    private String thumbnail_url;
    /**
     * The only mutable flag, false on a new object; setRowSelect changes it per node, not for the
     * children.
     */
    private boolean rowSelect;
    /**
     * Null on a new object, since neither a setter nor an initializer fills it; a leaf section may
     * keep it null, so callers walking the tree must check before iterating.
     */
    private ArrayList<Sections> sub_sections;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNews_type() {
        return news_type;
    }

    public void setNews_type(String news_type) {
        this.news_type = news_type;
    }

    public String getSection_url() {
        return section_url;
    }

    public void setSection_url(String section_url) {
        this.section_url = section_url;
    }

    public String getSection_s3_url() {
        return section_s3_url;
    }

    public void setSection_s3_url(String section_s3_url) {
        this.section_s3_url = section_s3_url;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }

    public void setThumbnail_url(String thumbnail_url) {
        this.thumbnail_url = thumbnail_url;
    }

    public boolean isRowSelect() {
        return rowSelect;
    }

    public void setRowSelect(boolean rowSelect) {
        this.rowSelect = rowSelect;
    }

    public ArrayList<Sections> getSub_sections() {
        return sub_sections;
    }
}
