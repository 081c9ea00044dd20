/*
 * The user's chosen sections plus the time of the last update; both can be replaced whole through
 * setters.
 */
package com.weltavia.hindinews.model.menuselection;

import java.util.ArrayList;

/**
 * The user's chosen sections.
 */
public class MySelection {
    private ArrayList<Sections> sections;
    /**
     * Kept as text, so this class neither parses nor compares times.
     */
    private String update_time;

    public ArrayList<Sections> getSections() {
        return sections;
    }

    public void setSections(ArrayList<Sections> sections) {
        this.sections = sections;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }
}
