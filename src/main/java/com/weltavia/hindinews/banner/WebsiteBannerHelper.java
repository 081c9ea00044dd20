package com.weltavia.hindinews.banner;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.view.WeltaViaTextView;

/**
 * Adds, at the foot of an article, the banner that leads to the story on the website: the site
 * address, which a tap opens in the app's web view. Without an address the banner stays empty.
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
        TextView banner = new WeltaViaTextView(parentLayout.getContext());
        banner.setTag(WebsiteBannerHelper.class);
        banner.setGravity(Gravity.CENTER);
        int padding = (int) (12 * parentLayout.getResources().getDisplayMetrics().density);
        banner.setPadding(padding, padding, padding, padding);
        banner.setText(websiteUrl == null ? "" : websiteUrl);
        banner.setTypeface(banner.getTypeface(), Typeface.BOLD);
        banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(websiteUrl)) {
                    ((BaseActivity) v.getContext()).openWebView(v.getContext(), websiteUrl, "", false);
                }
            }
        });
        parentLayout.addView(banner);
    }
}
