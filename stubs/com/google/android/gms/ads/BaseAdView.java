package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for Google Mobile Ads' banner view (see MobileAds): each request is filled with a
 * plain placeholder that shows the word "Ad" at the ad's size, then the listener hears that it
 * loaded, after the call returns, as with a real request.
 */
public abstract class BaseAdView extends FrameLayout {

    protected AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    protected BaseAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            removeAllViews();
            addView(placeholder(getContext(), adSize));
            if (adListener != null) adListener.onAdLoaded();
        });
    }

    /** A solid amber box with "Ad" in dark brown; FLUID or no size fills the width, 50 dp high. */
    static TextView placeholder(Context context, AdSize size) {
        float density = context.getResources().getDisplayMetrics().density;
        TextView text = new TextView(context);
        text.setText("Ad");
        text.setGravity(Gravity.CENTER);
        text.setTextColor(Color.rgb(62, 39, 35));
        text.setBackgroundColor(Color.rgb(255, 224, 130));
        int width = size == null || size.getWidth() <= 0 ? LayoutParams.MATCH_PARENT : Math.round(size.getWidth() * density);
        int height = Math.round((size == null || size.getHeight() <= 0 ? 50 : size.getHeight()) * density);
        text.setLayoutParams(new LayoutParams(width, height, Gravity.CENTER_HORIZONTAL));
        return text;
    }
}
