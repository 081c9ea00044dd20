/*
 * One sub-section, holding only its title.
 */
package com.weltavia.hindinews.model.Section;

public class Subsection {
    private String title;

    public String getTitle() {
        return title;
    }
}
