/*
 * A mutable holder: every field has a setter and most have a getter, so callers fill an ad slot
 * step by step before it is read.
 */
package com.weltavia.hindinews.model.home;

/**
 * One ad slot from the channel config: id, where it goes and its size.
 */
public class HomeBannerAdsModel {
    private String adsid;
    private String adsType;
    private String adsPosition;
    private String sectionName;
    /**
     * Width and height are plain ints and stay 0 on a new object until their setters run.
     */
    private int adsWidth;
    private int adsHeight;
    private boolean fulid;
    /**
     * False on a new object, so a freshly built slot reports that no ad is shown until
     * setShowAds(true) is called.
     */
    private boolean showAds;
    /**
     * A long set and read only by callers; this class does not fill it or compare it.
     */
    private long nanoTime;
    /**
     * Written through its setter; this class gives no getter for it.
     */
    private String uniqueId;

    public String getAdsid() {
        return adsid;
    }

    public void setAdsid(String adsid) {
        this.adsid = adsid;
    }

    public String getAdsType() {
        return adsType;
    }

    public void setAdsType(String adsType) {
        this.adsType = adsType;
    }

    public String getAdsPosition() {
        return adsPosition;
    }

    public void setAdsPosition(String adsPosition) {
        this.adsPosition = adsPosition;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public int getAdsWidth() {
        return adsWidth;
    }

    public void setAdsWidth(int adsWidth) {
        this.adsWidth = adsWidth;
    }

    public int getAdsHeight() {
        return adsHeight;
    }

    public void setAdsHeight(int adsHeight) {
        this.adsHeight = adsHeight;
    }

    public boolean isFulid() {
        return fulid;
    }

    public void setFulid(boolean fulid) {
        this.fulid = fulid;
    }

    public boolean isShowAds() {
        return showAds;
    }

    public void setShowAds(boolean showAds) {
        this.showAds = showAds;
    }

    public long getNanoTime() {
        return nanoTime;
    }

    public void setNanoTime(long nanoTime) {
        this.nanoTime = nanoTime;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }
}
