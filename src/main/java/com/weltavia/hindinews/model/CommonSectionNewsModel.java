/*
 * Holds up to five lists of CommonNewsModel items from a section reply, one per feed key. Any list
 * the reply omits stays null, so callers must check before iterating.
 */
package com.weltavia.hindinews.model;

import java.util.ArrayList;

/**
 * The news lists of a section, search or related-news reply.
 */
public class CommonSectionNewsModel {
    private ArrayList<CommonNewsModel> news;
    private ArrayList<CommonNewsModel> moreNews;
    private ArrayList<CommonNewsModel> photos;
    private ArrayList<CommonNewsModel> videos;
    private ArrayList<CommonNewsModel> briefnews;

    public ArrayList<CommonNewsModel> getNews() {
        return news;
    }

    public ArrayList<CommonNewsModel> getMoreNews() {
        return moreNews;
    }

    public ArrayList<CommonNewsModel> getPhotos() {
        return photos;
    }

    public ArrayList<CommonNewsModel> getVideos() {
        return videos;
    }

    public ArrayList<CommonNewsModel> getBriefnews() {
        return briefnews;
    }
}
