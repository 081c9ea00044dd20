package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads (no served version has the API this code calls, and the ad
 * service can't be had): ads here are plain placeholders, so there is nothing to start.
 */
public class MobileAds {

    public static void initialize(Context context) {
    }
}
