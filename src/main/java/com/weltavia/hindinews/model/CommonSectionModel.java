package com.weltavia.hindinews.model;

/**
 * A reply whose lists sit under \"section\".
 */
public class CommonSectionModel {
    private CommonSectionNewsModel section;

    public CommonSectionNewsModel getSection() {
        return section;
    }
}
