/*
 * One tag with its title and section page URL, plus a selected flag that is changed through its
 * setter.
 */
package com.weltavia.hindinews.model;

public class Tags {
    private String title;
    private String sectionPageURL;
    private boolean selected;

    public String getTitle() {
        return title;
    }

    public String getSectionPageURL() {
        return sectionPageURL;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
