package com.pubmatic.sdk.openwrap.eventhandler.dfp;

import android.content.Context;

import com.google.android.gms.ads.AdSize;
import com.pubmatic.sdk.openwrap.banner.POBBannerEvent;

/**
 * Stand-in for PubMatic OpenWrap's ad-manager banner event handler (see
 * com.pubmatic.sdk.openwrap.banner.POBBannerView): gives the banner its size.
 */
public class DFPBannerEventHandler implements POBBannerEvent {

    private final AdSize[] adSizes;

    public DFPBannerEventHandler(Context context, String adUnitId, AdSize... adSizes) {
        this.adSizes = adSizes;
    }

    @Override
    public AdSize getAdSize() {
        return adSizes != null && adSizes.length > 0 ? adSizes[0] : null;
    }
}
