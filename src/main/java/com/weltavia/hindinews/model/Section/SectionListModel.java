/*
 * Wraps the sections list; it is null when the reply omits it.
 */
package com.weltavia.hindinews.model.Section;

import java.util.ArrayList;

public class SectionListModel {
    private ArrayList<Section> sections;

    public ArrayList<Section> getSections() {
        return sections;
    }
}
