package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdListener (see MobileAds).
 */
public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
