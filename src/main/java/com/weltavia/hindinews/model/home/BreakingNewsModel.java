/*
 * A common news item extended with one extra read-only heading title string.
 */
package com.weltavia.hindinews.model.home;

import com.weltavia.hindinews.model.CommonNewsModel;

public class BreakingNewsModel extends CommonNewsModel {
    private String heading_title;

    public String getHeading_title() {
        return heading_title;
    }
}
