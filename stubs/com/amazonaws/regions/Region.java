package com.amazonaws.regions;

/**
 * Part of the replacement for AWS S3 transfers (see TransferUtility): a region.
 */
public final class Region {

    private final Regions region;

    private Region(Regions region) {
        this.region = region;
    }

    public static Region getRegion(Regions region) {
        return new Region(region);
    }

    public String getName() {
        return region.getName();
    }
}
