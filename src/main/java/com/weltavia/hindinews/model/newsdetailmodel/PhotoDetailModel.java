/*
 * A photo story reply: the story's common fields plus its ordered list of gallery pictures, some
 * of which may be ad slots.
 */
package com.weltavia.hindinews.model.newsdetailmodel;

import com.weltavia.hindinews.model.CommonNewsModel;
import java.util.ArrayList;

public class PhotoDetailModel {
    private CommonNewsModel photodetail;
    private ArrayList<GalleryImages> gallery_images;

    public CommonNewsModel getPhotodetail() {
        return photodetail;
    }

    public ArrayList<GalleryImages> getGallery_images() {
        return gallery_images;
    }
}
