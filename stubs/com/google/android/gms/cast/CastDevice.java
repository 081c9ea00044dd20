package com.google.android.gms.cast;

/**
 * Stand-in for the cast framework's CastDevice (play-services-cast-framework needs mediarouter
 * 1.3, which is not served, and Google Play services; no cast device can be had).
 */
public class CastDevice {

    private final String friendlyName;

    public CastDevice(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    public String getFriendlyName() {
        return friendlyName;
    }
}
