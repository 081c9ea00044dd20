package com.weltavia.hindinews.model.config;

/**
 * App version limits for Android, and the pre-roll ad URL under vast.
 */
public class Android {
    private int versionCode;
    private int minimumSupportedVersionCode;
    private String preroll_videos_url;

    public int getVersionCode() {
        return versionCode;
    }

    public int getMinimumSupportedVersionCode() {
        return minimumSupportedVersionCode;
    }

    public String getPreroll_videos_url() {
        return preroll_videos_url;
    }
}
