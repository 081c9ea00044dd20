package com.google.android.gms.cast.framework;

/**
 * Stand-in for the cast framework's SessionManager (see CastContext): with no device there is
 * never a current session.
 */
public class SessionManager {

    SessionManager() {
    }

    public CastSession getCurrentCastSession() {
        return null;
    }
}
