/*
 * Carries one boolean, android, which can be read but has no setter in this class.
 */
package com.weltavia.hindinews.model;

public class AddVideoModel {
    private boolean android;

    public boolean isAndroid() {
        return android;
    }
}
