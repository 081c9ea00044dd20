package com.google.android.gms.ads.formats;

/**
 * Stand-in for Google Mobile Ads' native ad type (see com.google.android.gms.ads.MobileAds); this
 * code only holds it.
 */
public abstract class NativeAd {
}
