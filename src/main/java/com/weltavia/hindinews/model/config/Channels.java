/*
 * Holds one channel's configuration as plain mutable state: dozens of private string fields, a few
 * nested model objects, lists of banner ad models and one boolean flag, each exposed through a
 * public getter and setter pair. No method computes, checks or converts anything. A setter stores
 * the given reference, and the matching getter returns that same reference. Nothing is
 * initialised, so every object field reads as null and the flag reads as false until its setter
 * runs. Callers that share one instance also share every list, because the getters hand out the
 * stored ArrayList rather than a copy.
 */
package com.weltavia.hindinews.model.config;

import com.weltavia.hindinews.model.AddVideoModel;
import com.weltavia.hindinews.model.home.HomeBannerAdsModel;

import java.util.ArrayList;

/**
 * Has no declared constructor, so instances come from the implicit no-argument constructor and are
 * then filled field by field through the setters. The setters need no particular order, and a
 * later call simply overwrites an earlier one.
 */
public class Channels
{
    /**
     * Every URL-like field below is a bare String. No setter parses, trims or validates it, so an
     * empty or malformed value is stored and returned exactly as given.
     */
    private String websiteUrl;

    private String siteId;

    private String name;

    private String videoSectionUrl;

    private String photoSectionUrl;

    private String trendingNewsUrl;

    /**
     * The three live-TV fields keep underscores in their names, and their accessors repeat that
     * spelling (getLivetv_streaming_url). A property name derived from the accessor by the
     * JavaBean rules therefore matches the field name exactly.
     */
    private String livetv_streaming_url;

    private String livetv_channel;

    private String livetv_token_url;

    /**
     * The URL fields grouped here are independent of one another and no method combines them. For
     * example, a search path is not built from websiteUrl or homeUrl inside this class.
     */
    private String searchUrl;
    private String sectionNewUrl;
    private String briefNewsUrl;
    private String latestNewsUrl;
    private String fullPostsUrl;
    private String sectionUrl;
    private String homeUrl;
    private String liveTVUrl;
    private String aboutusUrl;
    private String privacyPolicyUrl;
    private String contactUsUrl;
    private String termsOfUseUrl;
    /**
     * The three script fields are separate strings rather than a list, so each slot has to be read
     * through its own getter. A null in one slot says nothing about the others.
     */
    private String spAdsScriptATF;
    private String spAdsScriptBTF1;
    private String spAdsScriptBTF2;
    private String campaignUrl;



    /**
     * Nested model object that stays null until its setter is called. The getter does not create a
     * default, so callers reading it must handle null.
     */
    private ZeeTaboolaModel zeeTaboolaAds;
    private String topic_section_url;
    private String topic_post_url;
    private String topic_post_video_url;
    private String topic_post_photo_url;


    private AddVideoModel addVideo;
    /**
     * The optional and forced update messages are two unrelated fields. This class neither decides
     * which one applies nor requires either to be set, so both may be null at once.
     */
    private String optionalUpdateMessage;
    private String forceUpdateMessage;




    /**
     * Declared as the concrete ArrayList type, so the setter accepts an ArrayList but not another
     * List implementation. Element order and any duplicate strings are kept exactly as supplied.
     */
    private ArrayList<String> homeNewsIndexing;
    /**
     * Same holding rules as the string list above: a null field and an empty list are distinct
     * states, and neither is turned into the other here.
     */
    private ArrayList<HomeHeaderTagModel> homeHeaderTag;


    /**
     * These ad-slot fields are plain strings with no format check. An unset slot reads as null
     * rather than as an empty string.
     */
    private String homePageNativeStandard;
    private String homePageNativeVideo;
    private String splashNativeAdd;
    private String articleNativeVideo;
    private String rosNativeVideo;
    private String rosNativeStandard;
    private String disclaimerUrl;
    private String interstitialAd;

    /**
     * The 300x250 in these names is part of the identifier only; no field records or enforces a
     * width or height.
     */
    private String articleMiddle300x250;
    private String articleAfterStory300x250;
    private String photoDetail300x250;
    private String photoListing300x250;
    private String languageName;




    /**
     * Six independent lists of the same element type. Assigning one list never touches another. If
     * the same ArrayList is set into several fields, a change made through one getter shows up
     * through the others.
     */
    private ArrayList<HomeBannerAdsModel> homeAllAds;
    private ArrayList<HomeBannerAdsModel> videoListPageAds;
    private ArrayList<HomeBannerAdsModel> photoListPageAds;
    private ArrayList<HomeBannerAdsModel> liveTVPageAds;
    private ArrayList<HomeBannerAdsModel> sectionPageAds;
    private ArrayList<HomeBannerAdsModel> storyPageAds;




    /**
     * Nested model object with no default; it reads as null until setVast stores one.
     */
    private Vast vast;

    /**
     * A primitive boolean, so it starts as false, and an unset value cannot be told apart from an
     * explicit false.
     */
    private boolean is_livetv;

    /**
     * Uses the is prefix that boolean getters use, so JavaBean introspection strips it and reports
     * the property as is_livetv, the same spelling as the field.
     */
    public boolean isIs_livetv() {
        return is_livetv;
    }

    public void setIs_livetv(boolean is_livetv) {
        this.is_livetv = is_livetv;
    }

    public AddVideoModel getAddVideo() {
        return addVideo;
    }

    public void setAddVideo(AddVideoModel addVideo) {
        this.addVideo = addVideo;
    }

    public String getArticleAfterStory300x250() {
        return articleAfterStory300x250;
    }

    public void setArticleAfterStory300x250(String articleAfterStory300x250) {
        this.articleAfterStory300x250 = articleAfterStory300x250;
    }

    public String getDisclaimerUrl() {
        return disclaimerUrl;
    }

    public void setDisclaimerUrl(String disclaimerUrl) {
        this.disclaimerUrl = disclaimerUrl;
    }

    public String getInterstitialAd() {
        return interstitialAd;
    }

    public void setInterstitialAd(String interstitialAd) {
        this.interstitialAd = interstitialAd;
    }

    public ZeeTaboolaModel getZeeTaboolaAds() {
        return zeeTaboolaAds;
    }

    public void setZeeTaboolaAds(ZeeTaboolaModel zeeTaboolaAds) {
        this.zeeTaboolaAds = zeeTaboolaAds;
    }

    public String getPhotoDetail300x250() {
        return photoDetail300x250;
    }

    public void setPhotoDetail300x250(String photoDetail300x250) {
        this.photoDetail300x250 = photoDetail300x250;
    }

    public String getPhotoListing300x250() {
        return photoListing300x250;
    }

    public void setPhotoListing300x250(String photoListing300x250) {
        this.photoListing300x250 = photoListing300x250;
    }

    public String getArticleMiddle300x250() {
        return articleMiddle300x250;
    }

    public void setArticleMiddle300x250(String articleMiddle300x250) {
        this.articleMiddle300x250 = articleMiddle300x250;
    }

    public String getCampaignUrl() {
        return campaignUrl;
    }

    public void setCampaignUrl(String campaignUrl) {
        this.campaignUrl = campaignUrl;
    }

    public String getHomePageNativeStandard() {
        return homePageNativeStandard;
    }

    public void setHomePageNativeStandard(String homePageNativeStandard) {
        this.homePageNativeStandard = homePageNativeStandard;
    }

    public String getSplashNativeAdd() {
        return splashNativeAdd;
    }

    public void setSplashNativeAdd(String splashNativeAdd) {
        this.splashNativeAdd = splashNativeAdd;
    }

    public String getArticleNativeVideo() {
        return articleNativeVideo;
    }

    public void setArticleNativeVideo(String articleNativeVideo) {
        this.articleNativeVideo = articleNativeVideo;
    }

    public String getRosNativeVideo() {
        return rosNativeVideo;
    }

    public void setRosNativeVideo(String rosNativeVideo) {
        this.rosNativeVideo = rosNativeVideo;
    }

    public String getRosNativeStandard() {
        return rosNativeStandard;
    }

    public void setRosNativeStandard(String rosNativeStandard) {
        this.rosNativeStandard = rosNativeStandard;
    }

    public String getHomePageNativeVideo() {
        return homePageNativeVideo;
    }

    public void setHomePageNativeVideo(String homePageNativeVideo) {
        this.homePageNativeVideo = homePageNativeVideo;
    }

    public Vast getVast() {
        return vast;
    }

    public void setVast(Vast vast) {
        this.vast = vast;
    }

    /**
     * Returns the stored list itself, not a copy. Adding or removing entries through the result
     * changes what every later call sees.
     */
    public ArrayList<HomeBannerAdsModel> getVideoListPageAds() {
        return videoListPageAds;
    }

    /**
     * Keeps the caller's list reference. Passing null clears the field, and later changes the
     * caller makes to its list stay visible through the getter.
     */
    public void setVideoListPageAds(ArrayList<HomeBannerAdsModel> videoListPageAds) {
        this.videoListPageAds = videoListPageAds;
    }

    public ArrayList<HomeBannerAdsModel> getPhotoListPageAds() {
        return photoListPageAds;
    }

    public void setPhotoListPageAds(ArrayList<HomeBannerAdsModel> photoListPageAds) {
        this.photoListPageAds = photoListPageAds;
    }

    public ArrayList<HomeBannerAdsModel> getLiveTVPageAds() {
        return liveTVPageAds;
    }

    public void setLiveTVPageAds(ArrayList<HomeBannerAdsModel> liveTVPageAds) {
        this.liveTVPageAds = liveTVPageAds;
    }

    public ArrayList<HomeBannerAdsModel> getSectionPageAds() {
        return sectionPageAds;
    }

    public void setSectionPageAds(ArrayList<HomeBannerAdsModel> sectionPageAds) {
        this.sectionPageAds = sectionPageAds;
    }

    public ArrayList<HomeBannerAdsModel> getStoryPageAds() {
        return storyPageAds;
    }

    public void setStoryPageAds(ArrayList<HomeBannerAdsModel> storyPageAds) {
        this.storyPageAds = storyPageAds;
    }

    public ArrayList<HomeBannerAdsModel> getHomeAllAds() {
        return homeAllAds;
    }

    public void setHomeAllAds(ArrayList<HomeBannerAdsModel> homeAllAds) {
        this.homeAllAds = homeAllAds;
    }

    public String getLanguageName() {
        return languageName;
    }

    public void setLanguageName(String languageName) {
        this.languageName = languageName;
    }

    public String getOptionalUpdateMessage() {
        return optionalUpdateMessage;
    }

    public void setOptionalUpdateMessage(String optionalUpdateMessage) {
        this.optionalUpdateMessage = optionalUpdateMessage;
    }

    public String getForceUpdateMessage() {
        return forceUpdateMessage;
    }

    public void setForceUpdateMessage(String forceUpdateMessage) {
        this.forceUpdateMessage = forceUpdateMessage;
    }

    public ArrayList<HomeHeaderTagModel> getHomeHeaderTag() {
        return homeHeaderTag;
    }

    public void setHomeHeaderTag(ArrayList<HomeHeaderTagModel> homeHeaderTag) {
        this.homeHeaderTag = homeHeaderTag;
    }

    public ArrayList<String> getHomeNewsIndexing() {
        return homeNewsIndexing;
    }

    public void setHomeNewsIndexing(ArrayList<String> homeNewsIndexing) {
        this.homeNewsIndexing = homeNewsIndexing;
    }

    public String getTopic_section_url() {
        return topic_section_url;
    }

    public void setTopic_section_url(String topic_section_url) {
        this.topic_section_url = topic_section_url;
    }

    public String getTopic_post_url() {
        return topic_post_url;
    }

    public void setTopic_post_url(String topic_post_url) {
        this.topic_post_url = topic_post_url;
    }

    public String getTopic_post_video_url() {
        return topic_post_video_url;
    }

    public void setTopic_post_video_url(String topic_post_video_url) {
        this.topic_post_video_url = topic_post_video_url;
    }

    public String getTopic_post_photo_url() {
        return topic_post_photo_url;
    }

    public void setTopic_post_photo_url(String topic_post_photo_url) {
        this.topic_post_photo_url = topic_post_photo_url;
    }

    public String getTermsOfUseUrl() {
        return termsOfUseUrl;
    }

    public void setTermsOfUseUrl(String termsOfUseUrl) {
        this.termsOfUseUrl = termsOfUseUrl;
    }

    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    public void setPrivacyPolicyUrl(String privacyPolicyUrl) {
        this.privacyPolicyUrl = privacyPolicyUrl;
    }

    public String getContactUsUrl() {
        return contactUsUrl;
    }

    public void setContactUsUrl(String contactUsUrl) {
        this.contactUsUrl = contactUsUrl;
    }

    public String getAboutusUrl() {
        return aboutusUrl;
    }

    public void setAboutusUrl(String aboutusUrl) {
        this.aboutusUrl = aboutusUrl;
    }

    public String getHomeUrl() {
        return homeUrl;
    }

    public void setHomeUrl(String homeUrl) {
        this.homeUrl = homeUrl;
    }

    public String getLiveTVUrl() {
        return liveTVUrl;
    }

    public void setLiveTVUrl(String liveTVUrl) {
        this.liveTVUrl = liveTVUrl;
    }

    public String getSectionUrl() {
        return sectionUrl;
    }

    public void setSectionUrl(String sectionUrl) {
        this.sectionUrl = sectionUrl;
    }

    public String getSearchUrl() {
        return searchUrl;
    }

    public void setSearchUrl(String searchUrl) {
        this.searchUrl = searchUrl;
    }

    public String getBriefNewsUrl() {
        return briefNewsUrl;
    }

    public void setBriefNewsUrl(String briefNewsUrl) {
        this.briefNewsUrl = briefNewsUrl;
    }

    public String getLatestNewsUrl() {
        return latestNewsUrl;
    }

    public void setLatestNewsUrl(String latestNewsUrl) {
        this.latestNewsUrl = latestNewsUrl;
    }

    public String getFullPostsUrl() {
        return fullPostsUrl;
    }

    public void setFullPostsUrl(String fullPostsUrl) {
        this.fullPostsUrl = fullPostsUrl;
    }

    public String getSectionNewUrl() {
        return sectionNewUrl;
    }

    public void setSectionNewUrl(String sectionNewUrl) {
        this.sectionNewUrl = sectionNewUrl;
    }

    public String getLivetv_channel() {
        return livetv_channel;
    }

    public void setLivetv_channel(String livetv_channel) {
        this.livetv_channel = livetv_channel;
    }

    public String getLivetv_token_url() {
        return livetv_token_url;
    }

    public void setLivetv_token_url(String livetv_token_url) {
        this.livetv_token_url = livetv_token_url;
    }

    public String getLivetv_streaming_url() {
        return livetv_streaming_url;
    }

    public void setLivetv_streaming_url(String livetv_streaming_url) {
        this.livetv_streaming_url = livetv_streaming_url;
    }

    public String getTrendingNewsUrl() {
        return trendingNewsUrl;
    }

    public void setTrendingNewsUrl(String trendingNewsUrl) {
        this.trendingNewsUrl = trendingNewsUrl;
    }

    public String getPhotoSectionUrl() {
        return photoSectionUrl;
    }

    public void setPhotoSectionUrl(String photoSectionUrl) {
        this.photoSectionUrl = photoSectionUrl;
    }

    public String getVideoSectionUrl() {
        return videoSectionUrl;
    }

    public void setVideoSectionUrl(String videoSectionUrl) {
        this.videoSectionUrl = videoSectionUrl;
    }

    public String getName ()
    {
        return name;
    }

    public void setName (String name)
    {
        this.name = name;
    }

    public String getWebsiteUrl ()
    {
        return websiteUrl;
    }

    public void setWebsiteUrl (String websiteUrl)
    {
        this.websiteUrl = websiteUrl;
    }

    public String getSiteId ()
    {
        return siteId;
    }

    /**
     * siteId is kept as a String, so identifiers with leading zeros or letters survive unchanged;
     * no numeric conversion happens here.
     */
    public void setSiteId (String siteId)
    {
        this.siteId = siteId;
    }

    /**
     * The script getters return the stored text without any escaping or substitution, so the same
     * string that was set comes back.
     */
    public String getSpAdsScriptATF() {
        return spAdsScriptATF;
    }

    public void setSpAdsScriptATF(String spAdsScriptATF) {
        this.spAdsScriptATF = spAdsScriptATF;
    }

    public String getSpAdsScriptBTF1() {
        return spAdsScriptBTF1;
    }

    public void setSpAdsScriptBTF1(String spAdsScriptBTF1) {
        this.spAdsScriptBTF1 = spAdsScriptBTF1;
    }

    public String getSpAdsScriptBTF2() {
        return spAdsScriptBTF2;
    }

    public void setSpAdsScriptBTF2(String spAdsScriptBTF2) {
        this.spAdsScriptBTF2 = spAdsScriptBTF2;
    }
}
