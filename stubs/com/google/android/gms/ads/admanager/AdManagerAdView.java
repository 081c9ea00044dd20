package com.google.android.gms.ads.admanager;

import android.content.Context;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.BaseAdView;

/**
 * Stand-in for Google Mobile Ads' ad-manager banner (see com.google.android.gms.ads.BaseAdView):
 * the placeholder takes the first of the sizes given.
 */
public final class AdManagerAdView extends BaseAdView {

    private AdSize[] adSizes;

    public AdManagerAdView(Context context) {
        super(context);
    }

    public void setAdSizes(AdSize... adSizes) {
        this.adSizes = adSizes;
    }

    public void loadAd(AdManagerAdRequest request) {
        adSize = adSizes != null && adSizes.length > 0 ? adSizes[0] : null;
        super.loadAd(request);
    }
}
