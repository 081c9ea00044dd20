package com.weltavia.hindinews.banner;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.weltavia.hindustan.R;

/**
 * Adds, at the foot of an article, the banner that leads to the story on the website. A tap opens
 * the story's web address in the browser; without one the banner only shows.
 */
public class WebsiteBannerHelper {
    private static WebsiteBannerHelper instance;

    public static synchronized WebsiteBannerHelper getInstance() {
        if (instance == null) instance = new WebsiteBannerHelper();
        return instance;
    }

    /** Replaces a banner added before to the same layout, so the page holds one. */
    public void addBanner(LinearLayout parentLayout, final String websiteUrl) {
        if (parentLayout == null) return;
        View old = parentLayout.findViewWithTag(WebsiteBannerHelper.class);
        if (old != null) parentLayout.removeView(old);
        View banner = LayoutInflater.from(parentLayout.getContext()).inflate(R.layout.website_banner, parentLayout, false);
        banner.setTag(WebsiteBannerHelper.class);
        banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(websiteUrl)) {
                    v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(websiteUrl)));
                }
            }
        });
        parentLayout.addView(banner);
    }
}
