/*
 * Each setter only puts its value in the bundle under its own name, and Plugin reads that bundle
 * just to log it.
 */
package com.npaw.youbora.lib6.plugin;

import android.os.Bundle;

/**
 * Stand-in for the Youbora (NPAW) analytics options (the SDK is on no registry reached here): the
 * account and content fields the app sets, kept in a bundle.
 */
public class Options {

    final Bundle values = new Bundle();

    public void setAccountCode(String value) { values.putString("accountCode", value); }

    public void setAppName(String value) { values.putString("appName", value); }

    public void setAppReleaseVersion(String value) { values.putString("appReleaseVersion", value); }

    public void setContentChannel(String value) { values.putString("contentChannel", value); }

    public void setContentCustomDimension1(String value) { values.putString("contentCustomDimension1", value); }

    public void setContentCustomDimension2(String value) { values.putString("contentCustomDimension2", value); }

    public void setContentCustomDimension3(String value) { values.putString("contentCustomDimension3", value); }

    public void setContentCustomDimension4(String value) { values.putString("contentCustomDimension4", value); }

    public void setContentCustomDimension5(String value) { values.putString("contentCustomDimension5", value); }

    public void setContentId(String value) { values.putString("contentId", value); }

    public void setContentLanguage(String value) { values.putString("contentLanguage", value); }

    public void setContentResource(String value) { values.putString("contentResource", value); }

    public void setContentTitle(String value) { values.putString("contentTitle", value); }

    public void setContentTitle2(String value) { values.putString("contentTitle2", value); }
}
