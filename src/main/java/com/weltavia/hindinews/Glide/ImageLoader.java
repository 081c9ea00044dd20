/*
 * Static helpers that start a Glide load of a URL into an ImageView, differing only in which
 * options they add. Each builds a request from the context, sets one application drawable,
 * `maxItems` or `scrollPosition`, as both placeholder and error image, and then calls `into`. The
 * variants range from circle-cropped with a 10% thumbnail and full disk caching down to a bare
 * load with Glide's default caching.
 */
package com.weltavia.hindinews.Glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.weltavia.hindinews.activity.WeltaViaApplication;

public class ImageLoader {

    /**
     * Circle-crops the image and shows the `maxItems` drawable while loading and on failure. The
     * 0.1f thumbnail requests a copy at a tenth of the size, and `DiskCacheStrategy.ALL` keeps
     * both the downloaded data and the decoded, transformed result on disk.
     */
    public static void loadImage(Context context, String url, ImageView iv) {
        RequestBuilder<?> requestBuilder = Glide.with(context)
                .load(url)
                .circleCrop().placeholder(WeltaViaApplication.getInstance().maxItems).
                        error(WeltaViaApplication.getInstance().maxItems);
        requestBuilder.thumbnail(0.1f);
        requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(iv);

    }

    /**
     * Same as `loadImage` but without the circle crop, and with `scrollPosition` as placeholder
     * and error image. Any exception while building or starting the request is printed and
     * swallowed, so the caller never sees it; for example, Glide throws when asked to load for an
     * activity that is already destroyed.
     */
    public static void loadImageSafely(Context context, String url, ImageView iv) {
        try {
            RequestBuilder<?> requestBuilder = Glide.with(context)
                    .load(url)
                    .placeholder(WeltaViaApplication.getInstance().scrollPosition).
                            error(WeltaViaApplication.getInstance().scrollPosition);
            requestBuilder.thumbnail(0.1f);
            requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(iv);
        }
        catch (Exception e) {
            e.printStackTrace();

        }

    }


    /**
     * Like `loadImage` but with no circle crop and no thumbnail, keeping the full disk cache
     * strategy.
     */
    public static void loadImageCached(Context context, String url, ImageView iv) {
        RequestBuilder<?> requestBuilder = Glide.with(context)
                .load(url)
                .placeholder(WeltaViaApplication.getInstance().maxItems).
                        error(WeltaViaApplication.getInstance().maxItems);
        requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(iv);

    }

    /**
     * Sets no disk cache strategy, so Glide's default applies; otherwise the same as
     * `loadImageCached`.
     */
    public static void loadImageSimple(Context context, String url, ImageView iv) {
        RequestBuilder<?> requestBuilder = Glide.with(context)
                .load(url)
                .placeholder(WeltaViaApplication.getInstance().maxItems).
                        error(WeltaViaApplication.getInstance().maxItems);
        requestBuilder.into(iv);

    }
}
