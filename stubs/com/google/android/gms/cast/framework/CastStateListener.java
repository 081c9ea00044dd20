package com.google.android.gms.cast.framework;

/**
 * Stand-in for the cast framework's cast-state listener (see CastContext).
 */
public interface CastStateListener {
    void onCastStateChanged(int newState);
}
