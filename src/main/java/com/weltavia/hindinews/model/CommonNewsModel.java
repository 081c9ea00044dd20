/*
 * Plain holder for one feed item, with getters and setters. Field names match the feed's
 * snake_case keys. The same type also serves as a list slot: holderType selects the row kind, the
 * two transient fields carry ad objects, and news nests child items of the same type.
 * getNumberOfImages and getGallery_images_count read the same field.
 */
package com.weltavia.hindinews.model;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.weltavia.hindinews.model.home.BaseModel;
import com.weltavia.hindinews.model.home.HomeBannerAdsModel;
import java.util.ArrayList;

/**
 * One news, video or photo item as the feeds send it; also an ad slot in a list.
 */
public class CommonNewsModel extends BaseModel {
    /**
     * Even timestamps, counts and flags (timestamp, gallery_images_count, isyoutube) are held as
     * text, so callers must parse or compare strings.
     */
    private String id;
    private String title;
    private String url;
    private String description;
    private String author;
    private String tag;
    private String thumbnail_url;
    private String section;
    private String section_url;
    private String section_s3_url;
    private String main_section_s3_url;
    private String news_type;
    private String timestamp;
    /**
     * A string, not a boolean, so checks compare its text.
     */
    private String isyoutube;
    private String videourl;
    private String story_s3_url;
    private String websiteurl;
    private String playTime;
    private String gallery_images_count;
    private String campaignId;
    private String adsId;
    /**
     * A plain int set through setHolderType; this class applies no range check.
     */
    private int holderType;
    /**
     * Transient: skipped by Java serialization and, by default, by Gson, so a copied or restored
     * item comes back without its ad objects.
     */
    private transient HomeBannerAdsModel homeBannerAdsModel;
    private transient UnifiedNativeAd unifiedNativeAd;
    /**
     * Child items of the same type, so one item can carry a nested list.
     */
    private ArrayList<CommonNewsModel> news;
    /**
     * Only a setter is defined here; nothing in this class reads the flag.
     */
    private boolean openSeachScreen;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDescription() {
        return description;
    }

    public String getAuthor() {
        return author;
    }

    public String getTag() {
        return tag;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }

    public void setThumbnail_url(String thumbnail_url) {
        this.thumbnail_url = thumbnail_url;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getSection_url() {
        return section_url;
    }

    public void setSection_url(String section_url) {
        this.section_url = section_url;
    }

    public String getSection_s3_url() {
        return section_s3_url;
    }

    public void setSection_s3_url(String section_s3_url) {
        this.section_s3_url = section_s3_url;
    }

    public String getMain_section_s3_url() {
        return main_section_s3_url;
    }

    public void setMain_section_s3_url(String main_section_s3_url) {
        this.main_section_s3_url = main_section_s3_url;
    }

    public String getNews_type() {
        return news_type;
    }

    public void setNews_type(String news_type) {
        this.news_type = news_type;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getIsyoutube() {
        return isyoutube;
    }

    public void setIsyoutube(String isyoutube) {
        this.isyoutube = isyoutube;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public String getStory_s3_url() {
        return story_s3_url;
    }

    public void setStory_s3_url(String story_s3_url) {
        this.story_s3_url = story_s3_url;
    }

    public String getWebsiteurl() {
        return websiteurl;
    }

    public void setWebsiteurl(String websiteurl) {
        this.websiteurl = websiteurl;
    }

    public String getPlayTime() {
        return playTime;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    public String getGallery_images_count() {
        return gallery_images_count;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public void setCampaignId(String campaignId) {
        this.campaignId = campaignId;
    }

    public String getAdsId() {
        return adsId;
    }

    public void setAdsId(String adsId) {
        this.adsId = adsId;
    }

    public int getHolderType() {
        return holderType;
    }

    public void setHolderType(int holderType) {
        this.holderType = holderType;
    }

    public HomeBannerAdsModel getHomeBannerAdsModel() {
        return homeBannerAdsModel;
    }

    public void setHomeBannerAdsModel(HomeBannerAdsModel homeBannerAdsModel) {
        this.homeBannerAdsModel = homeBannerAdsModel;
    }

    public UnifiedNativeAd getUnifiedNativeAd() {
        return unifiedNativeAd;
    }

    public ArrayList<CommonNewsModel> getNews() {
        return news;
    }

    public void setNews(ArrayList<CommonNewsModel> news) {
        this.news = news;
    }

    public void setOpenSeachScreen(boolean openSeachScreen) {
        this.openSeachScreen = openSeachScreen;
    }

    /**
     * Another name for gallery_images_count. Setter and getter share that field, so both names
     * always see the same value.
     */
    public String getNumberOfImages() {
        return gallery_images_count;
    }

    public void setNumberOfImages(String numberOfImages) {
        this.gallery_images_count = numberOfImages;
    }
}
