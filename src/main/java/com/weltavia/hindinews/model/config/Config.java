/*
 * Holds app-level configuration as mutable state: a nested Android object, version strings, a
 * splash duration kept as text and one boolean flag. Each is set and read through a getter and
 * setter pair, and toString gives a one-line summary.
 */
package com.weltavia.hindinews.model.config;

public class Config
{
    private Android android;

    private String androidAppVersion;

    private String androidAppVersionName;

    private String iOSAppVersion;

    private String splashDuration;

    private boolean showNewLogo;

    public Android getAndroid ()
    {
        return android;
    }

    public void setAndroid (Android android)
    {
        this.android = android;
    }

    public String getAndroidAppVersion ()
    {
        return androidAppVersion;
    }

    public void setAndroidAppVersion (String androidAppVersion)
    {
        this.androidAppVersion = androidAppVersion;
    }

    public String getAndroidAppVersionName() {
        return androidAppVersionName;
    }

    public void setAndroidAppVersionName(String androidAppVersionName) {
        this.androidAppVersionName = androidAppVersionName;
    }

    public String getIOSAppVersion ()
    {
        return iOSAppVersion;
    }

    /**
     * The accessors use a capitalised IOS while the field is iOSAppVersion. By JavaBean rules two
     * leading capitals are not lower-cased, so the derived property name is IOSAppVersion.
     */
    public void setIOSAppVersion (String IOSAppVersion)
    {
        this.iOSAppVersion = IOSAppVersion;
    }

    public String getSplashDuration() {
        return splashDuration;
    }

    public void setSplashDuration(String splashDuration) {
        this.splashDuration = splashDuration;
    }

    public boolean isShowNewLogo() {
        return showNewLogo;
    }

    public void setShowNewLogo(boolean showNewLogo) {
        this.showNewLogo = showNewLogo;
    }

    /**
     * Prints only four fields and leaves out android and showNewLogo, so two instances that differ
     * only there print the same. A null field prints as null.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [iOSAppVersion = "+iOSAppVersion+", splashDuration = "+splashDuration+", androidAppVersionName = "+androidAppVersionName+", androidAppVersion = "+androidAppVersion+"]";
    }
}
