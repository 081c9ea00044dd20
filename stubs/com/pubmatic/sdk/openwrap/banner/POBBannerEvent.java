package com.pubmatic.sdk.openwrap.banner;

import com.google.android.gms.ads.AdSize;

/**
 * Stand-in for PubMatic OpenWrap's banner event handler type (see POBBannerView).
 */
public interface POBBannerEvent {

    AdSize getAdSize();
}
