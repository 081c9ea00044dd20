/*
 * Holds a single URL string, exposed through one read-only getter.
 */
package com.weltavia.hindinews.model.config;

public class LastUpdatedUrl {
    private String URl;

    public String getURl() {
        return URl;
    }
}
