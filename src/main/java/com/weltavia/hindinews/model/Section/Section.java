/*
 * One section of the section list: title, URL and sub-sections. It has getters only, so nothing in
 * this class sets these fields.
 */
package com.weltavia.hindinews.model.Section;

import java.util.ArrayList;

public class Section {
    private String title;
    private String section_s3_url;
    private ArrayList<Subsection> sub_sections;

    public String getTitle() {
        return title;
    }

    public String getSection_s3_url() {
        return section_s3_url;
    }

    public ArrayList<Subsection> getSub_sections() {
        return sub_sections;
    }
}
