/*
 * Holds one home-screen item with a smaller set of fields than CustomHomeModel: a type string,
 * section name, news list, native ad, cricket card, opinion card, banner flag and a layout view.
 * Each field is reached through a plain getter and setter, with no validation and no copying of
 * the list.
 */
package com.weltavia.hindinews.model.home;

import android.widget.LinearLayout;

import com.google.android.gms.ads.formats.NativeAd;
import com.weltavia.hindinews.model.CommonNewsModel;

import java.util.ArrayList;

public class HomeCustomModel extends BaseModel {

    private String newsType;
    private String sectionName;
    private ArrayList<CommonNewsModel> arrListCommonNewsModel;
    private NativeAd nativeAd;
    private CricketCard cricketCard;
    /**
     * Plain flag with no link to any other field; it is false until set.
     */
    private boolean bannerAd;
    /**
     * Keeps a reference to a live view, and through it its context, for as long as this item is
     * referenced.
     */
    private LinearLayout linearLayout;
    private OpinionCard opinionCard;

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

    public ArrayList<CommonNewsModel> getArrListCommonNewsModel() {
        return arrListCommonNewsModel;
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

    public boolean isBannerAd() {
        return bannerAd;
    }

    public void setBannerAd(boolean bannerAd) {
        this.bannerAd = bannerAd;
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
}
