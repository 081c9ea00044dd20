/*
 * Realm row for one saved favourite: the story's id, title, pictures, section, type, timestamp,
 * language, URLs, video details and a saved time in nanoseconds. Several accessor names differ
 * from their fields. getId and setId use newsId, setLanguage writes languageName and setNanoTime
 * writes sysytemTimeNano. setGalleryImagesCount writes numberOfImages, and getUrl and getNewsUrl
 * both return url.
 */
package com.weltavia.hindinews.entity;

import io.realm.RealmObject;

/**
 * A saved favourite. Several accessors carry another name than their field: the queries use the
 * field names newsId and sysytemTimeNano.
 */
public class FavData extends RealmObject {
    /**
     * newsId is not a Realm primary key, so saving the same story twice gives two rows unless the
     * caller checks first.
     */
    private String newsId;
    private String title;
    private String thumbnailUrl;
    private String section;
    private String sectionUrl;
    private String newsType;
    /**
     * This is kept as a string, unlike sysytemTimeNano, which is a long.
     */
    private String timestamp;
    private String languageName;
    private String storyS3Url;
    private String url;
    private String videoUrl;
    private String websiteUrl;
    /**
     * Only setNanoTime writes this field and no getter reads it; renaming it would break the
     * queries that name it.
     */
    private long sysytemTimeNano;
    /**
     * isYoutube, numberOfImages and playTime are stored as strings; any parsing into booleans or
     * numbers is up to the reader.
     */
    private String isYoutube;
    private String numberOfImages;
    private String playTime;

    public String getId() {
        return newsId;
    }

    public void setId(String newsId) {
        this.newsId = newsId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getSectionUrl() {
        return sectionUrl;
    }

    public void setSectionUrl(String sectionUrl) {
        this.sectionUrl = sectionUrl;
    }

    public String getNewsType() {
        return newsType;
    }

    public void setNewsType(String newsType) {
        this.newsType = newsType;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getLanguageName() {
        return languageName;
    }

    public void setLanguage(String languageName) {
        this.languageName = languageName;
    }

    public String getStoryS3Url() {
        return storyS3Url;
    }

    public void setStoryS3Url(String storyS3Url) {
        this.storyS3Url = storyS3Url;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Returns the same field as getUrl.
     */
    public String getNewsUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getWebsiteUrl() {
        return websiteUrl;
    }

    public void setWebsiteUrl(String websiteUrl) {
        this.websiteUrl = websiteUrl;
    }

    public void setNanoTime(long sysytemTimeNano) {
        this.sysytemTimeNano = sysytemTimeNano;
    }

    public String getIsYoutube() {
        return isYoutube;
    }

    public void setIsYoutube(String isYoutube) {
        this.isYoutube = isYoutube;
    }

    public String getNumberOfImages() {
        return numberOfImages;
    }

    /**
     * Writes numberOfImages, which getNumberOfImages reads back.
     */
    public void setGalleryImagesCount(String numberOfImages) {
        this.numberOfImages = numberOfImages;
    }

    public String getPlayTime() {
        return playTime;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }
}
