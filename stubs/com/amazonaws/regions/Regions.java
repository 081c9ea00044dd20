package com.amazonaws.regions;

/**
 * Part of the replacement for AWS S3 transfers (see TransferUtility): the region names used here.
 */
public enum Regions {
    AP_SOUTHEAST_1("ap-southeast-1");

    private final String name;

    Regions(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
