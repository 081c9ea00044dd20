package com.google.android.gms.cast;

/**
 * Stand-in for the cast framework's CastMediaControlIntent (play-services-cast-framework needs
 * mediarouter 1.3, which is not served, and Google Play services): the id of the default media
 * receiver that a sender launches.
 */
public final class CastMediaControlIntent {

    public static final String DEFAULT_MEDIA_RECEIVER_APPLICATION_ID = "CC1AD845";

    private CastMediaControlIntent() {
    }
}
