/*
 * A plain holder for one menu row: its label, a row type, a selection flag, an id, and the news
 * type and section URLs used to open it. Every field except thumbnail_url has both a getter and a
 * setter. thumbnail_url can be set but is never read in this class.
 */
package com.weltavia.hindinews.model;

/**
 * One row of the side menu.
 */
public class MenuAndSettingModel {
    private String rowName;
    /**
     * A plain int; this class applies no range check.
     */
    private int rowType;
    private boolean rowSelect;
    /**
     * A plain int with no uniqueness check here.
     */
    private int uniqId;
    private String news_type;
    private String section_url;
    private String section_s3_url;
    private String thumbnail_url;

    public String getRowName() {
        return rowName;
    }

    public void setRowName(String rowName) {
        this.rowName = rowName;
    }

    public int getRowType() {
        return rowType;
    }

    public void setRowType(int rowType) {
        this.rowType = rowType;
    }

    public boolean isRowSelect() {
        return rowSelect;
    }

    public void setRowSelect(boolean rowSelect) {
        this.rowSelect = rowSelect;
    }

    public int getUniqId() {
        return uniqId;
    }

    public void setUniqId(int uniqId) {
        this.uniqId = uniqId;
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

    public void setThumbnail_url(String thumbnail_url) {
        this.thumbnail_url = thumbnail_url;
    }
}
