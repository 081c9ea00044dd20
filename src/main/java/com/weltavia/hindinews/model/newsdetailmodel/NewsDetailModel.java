/*
 * An article detail reply: the story's common fields and its list of tags.
 */
package com.weltavia.hindinews.model.newsdetailmodel;

import com.google.gson.annotations.SerializedName;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.model.Tags;
import java.util.ArrayList;

public class NewsDetailModel {
    /**
     * Gson reads this from the JSON key NewsDetail, with a capital N, not from the field name.
     */
    @SerializedName("NewsDetail")
    private CommonNewsModel newsDetail;
    private ArrayList<Tags> tags;

    public CommonNewsModel getNewsDetail() {
        return newsDetail;
    }

    public ArrayList<Tags> getTags() {
        return tags;
    }
}
