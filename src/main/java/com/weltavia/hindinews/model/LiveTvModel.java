/*
 * Carries the video list of a live TV reply as CommonNewsModel items; it is null when the reply
 * omits it.
 */
package com.weltavia.hindinews.model;

import java.util.ArrayList;

public class LiveTvModel {
    private ArrayList<CommonNewsModel> videos;

    public ArrayList<CommonNewsModel> getVideos() {
        return videos;
    }
}
