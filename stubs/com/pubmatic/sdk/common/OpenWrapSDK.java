package com.pubmatic.sdk.common;

import com.pubmatic.sdk.common.models.POBApplicationInfo;

/**
 * Stand-in for PubMatic OpenWrap's SDK settings (see POBBannerView): keeps the application info.
 */
public class OpenWrapSDK {

    private static POBApplicationInfo applicationInfo;

    public static void setApplicationInfo(POBApplicationInfo info) {
        applicationInfo = info;
    }
}
