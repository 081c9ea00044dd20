package com.weltavia.hindinews.Glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.b;
import com.bumptech.glide.i_2;
import com.bumptech.glide.load.n.j_2;
import com.weltavia.hindinews.activity.WeltaViaApplication;

public class ImageLoader {

    public static void loadImage(Context context, String url, ImageView iv) {
        i_2 requestBuilder = b.t(context)
                .s(url)
                .e().e0(WeltaViaApplication.getInstance().maxItems).
                        l(WeltaViaApplication.getInstance().maxItems);
        requestBuilder.V0(0.1f);
        requestBuilder.i(j_2.a_4)
                .O0(iv);

    }

    public static void loadImageSafely(Context context, String url, ImageView iv) {
        try {
            i_2 requestBuilder = b.t(context)
                    .s(url)
                    .e0(WeltaViaApplication.getInstance().scrollPosition).
                            l(WeltaViaApplication.getInstance().scrollPosition);
            requestBuilder.V0(0.1f);
            requestBuilder.i(j_2.a_4)
                    .O0(iv);
        }
        catch (Exception e) {
            e.printStackTrace();

        }

    }


    public static void loadImageCached(Context context, String url, ImageView iv) {
        i_2 requestBuilder = b.t(context)
                .s(url)
                .e0(WeltaViaApplication.getInstance().maxItems).
                        l(WeltaViaApplication.getInstance().maxItems);
        requestBuilder.i(j_2.a_4)
                .O0(iv);

    }

    public static void loadImageSimple(Context context, String url, ImageView iv) {
        i_2 requestBuilder = b.t(context)
                .s(url)
                .e0(WeltaViaApplication.getInstance().maxItems).
                        l(WeltaViaApplication.getInstance().maxItems);
        requestBuilder.O0(iv);

    }
}
