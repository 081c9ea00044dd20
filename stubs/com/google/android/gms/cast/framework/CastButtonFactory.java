package com.google.android.gms.cast.framework;

import android.content.Context;

import androidx.mediarouter.app.MediaRouteButton;

/**
 * Stand-in for the cast framework's CastButtonFactory (see CastContext): the button keeps the
 * route selector its caller gave it; with no device it offers no route.
 */
public final class CastButtonFactory {

    public static void setUpMediaRouteButton(Context context, MediaRouteButton button) {
    }
}
