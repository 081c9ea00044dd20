/*
 * Wraps one Android settings object, reached through its only getter.
 */
package com.weltavia.hindinews.model.config;

public class Vast {
    private Android android;

    public Android getAndroid() {
        return android;
    }
}
