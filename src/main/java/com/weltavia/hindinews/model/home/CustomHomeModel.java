/*
 * Holds the data for one item of the home screen. It has a type string, a section name, a start
 * and end index, an int view type, and optional payloads: news lists, breaking news, election,
 * cricket, video, photo gallery, special and opinion cards, two kinds of native ad, a banner ad
 * model and a layout view. Every field has a plain getter and setter with no checks or copies, so
 * a list passed in is kept by reference and later changes to it show through here. Nothing in this
 * class links the fields, so the code that builds an item decides which ones are filled.
 */
package com.weltavia.hindinews.model.home;

import android.widget.LinearLayout;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.weltavia.hindinews.model.CommonNewsModel;

import java.util.ArrayList;

public class CustomHomeModel extends BaseModel {

    /**
     * Free-form type string; it is stored as given and never parsed or checked here.
     */
    private String newsType;
    private String sectionName;
    /**
     * Both index fields start at 0 and change only through their setters; nothing here checks that
     * start is less than or equal to end.
     */
    private int sectionIndexStart = 0;
    private int sectionIndexEnd = 0;
    private ArrayList<BreakingNewsModel> breakingNewsModelArrayList;
    /**
     * The field name itself begins with "set", which is why its bean-style accessors come out as
     * isSetSectionTitle and setSetSectionTitle.
     */
    private boolean setSectionTitle;
    private ArrayList<CommonNewsModel> arrListCommonNewsModel;
    /**
     * Holds a single news item, separate from the list in arrListCommonNewsModel; setting one does
     * not affect the other.
     */
    private CommonNewsModel commonNewsModel;
    /**
     * The older NativeAd and the UnifiedNativeAd below are held in separate fields, and both may
     * be set on the same item.
     */
    private NativeAd nativeAd;
    private UnifiedNativeAd unifiedNativeAd;

    /**
     * Separate from the bannerAd flag below; nothing here keeps the flag and this model in step.
     */
    private HomeBannerAdsModel homeBannerAdsModel;

    private ArrayList<ElectionCard> arrElectionCard;
    private CricketCard cricketCard;
    private ArrayList<SpecialCardsModel> specialCardArrayList;
    private ArrayList<VideoCard> arrListVideoCard;
    private ArrayList<PhotoGalleryCard> arrListPhotoGalleryCard;
    private boolean bannerAd;
    /**
     * Plain int with no range check; any value a caller sets is returned unchanged.
     */
    private int viewType;
    /**
     * Holds a live Android view, so an item keeps that view, and through it its context, reachable
     * for as long as the item is referenced.
     */
    private LinearLayout linearLayout;
    private OpinionCard opinionCard;
    /**
     * Stored and returned as given; no format is checked here.
     */
    private String adsId;

    public String getNewsType() {
        return newsType;
    }

    public void setNewsType(String newsType) {
        this.newsType = newsType;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public int getSectionIndexStart() {
        return sectionIndexStart;
    }

    public void setSectionIndexStart(int sectionIndexStart) {
        this.sectionIndexStart = sectionIndexStart;
    }

    public int getSectionIndexEnd() {
        return sectionIndexEnd;
    }

    public void setSectionIndexEnd(int sectionIndexEnd) {
        this.sectionIndexEnd = sectionIndexEnd;
    }

    public ArrayList<BreakingNewsModel> getBreakingNewsModelArrayList() {
        return breakingNewsModelArrayList;
    }

    public void setBreakingNewsModelArrayList(ArrayList<BreakingNewsModel> breakingNewsModelArrayList) {
        this.breakingNewsModelArrayList = breakingNewsModelArrayList;
    }

    public boolean isSetSectionTitle() {
        return setSectionTitle;
    }

    public void setSetSectionTitle(boolean setSectionTitle) {
        this.setSectionTitle = setSectionTitle;
    }

    public CommonNewsModel getCommonNewsModel() {
        return commonNewsModel;
    }

    public void setCommonNewsModel(CommonNewsModel commonNewsModel) {
        this.commonNewsModel = commonNewsModel;
    }

    public ArrayList<CommonNewsModel> getArrListCommonNewsModel() {
        return arrListCommonNewsModel;
    }

    public ArrayList<ElectionCard> getArrElectionCard() {
        return arrElectionCard;
    }

    public void setArrElectionCard(ArrayList<ElectionCard> arrElectionCard) {
        this.arrElectionCard = arrElectionCard;
    }

    public void setArrListCommonNewsModel(ArrayList<CommonNewsModel> arrListCommonNewsModel) {
        this.arrListCommonNewsModel = arrListCommonNewsModel;
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public CricketCard getCricketCard() {
        return cricketCard;
    }

    public void setCricketCard(CricketCard cricketCard) {
        this.cricketCard = cricketCard;
    }

    public HomeBannerAdsModel getHomeBannerAdsModel() {
        return homeBannerAdsModel;
    }

    public void setHomeBannerAdsModel(HomeBannerAdsModel homeBannerAdsModel) {
        this.homeBannerAdsModel = homeBannerAdsModel;
    }

    public ArrayList<SpecialCardsModel> getSpecialCardArrayList() {
        return specialCardArrayList;
    }

    public void setSpecialCardArrayList(ArrayList<SpecialCardsModel> specialCardArrayList) {
        this.specialCardArrayList = specialCardArrayList;
    }

    public boolean isBannerAd() {
        return bannerAd;
    }

    public void setBannerAd(boolean bannerAd) {
        this.bannerAd = bannerAd;
    }

    public ArrayList<VideoCard> getArrListVideoCard() {
        return arrListVideoCard;
    }

    public void setArrListVideoCard(ArrayList<VideoCard> arrListVideoCard) {
        this.arrListVideoCard = arrListVideoCard;
    }

    public ArrayList<PhotoGalleryCard> getArrListPhotoGalleryCard() {
        return arrListPhotoGalleryCard;
    }

    public void setArrListPhotoGalleryCard(ArrayList<PhotoGalleryCard> arrListPhotoGalleryCard) {
        this.arrListPhotoGalleryCard = arrListPhotoGalleryCard;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public LinearLayout getLinearLayout() {
        return linearLayout;
    }

    public void setLinearLayout(LinearLayout linearLayout) {
        this.linearLayout = linearLayout;
    }

    public OpinionCard getOpinionCard() {
        return opinionCard;
    }

    public void setOpinionCard(OpinionCard opinionCard) {
        this.opinionCard = opinionCard;
    }

    public UnifiedNativeAd getUnifiedNativeAd() {
        return unifiedNativeAd;
    }

    public void setUnifiedNativeAd(UnifiedNativeAd unifiedNativeAd) {
        this.unifiedNativeAd = unifiedNativeAd;
    }

    public String getAdsId() {
        return adsId;
    }

    public void setAdsId(String adsId) {
        this.adsId = adsId;
    }
}
