package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.CastDevice;

/**
 * Stand-in for the cast framework's CastSession (see CastContext): a session with one device.
 */
public class CastSession {

    private final CastDevice castDevice;

    CastSession(CastDevice castDevice) {
        this.castDevice = castDevice;
    }

    public CastDevice getCastDevice() {
        return castDevice;
    }
}
