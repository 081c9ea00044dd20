package com.google.android.gms.cast.framework;

/**
 * Stand-in for the cast framework's SessionProvider type (see CastContext).
 */
public abstract class SessionProvider {
}
