package com.pubmatic.sdk.openwrap.banner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdSize;
import com.pubmatic.sdk.common.POBError;

/**
 * Stand-in for PubMatic OpenWrap's banner view (the SDK is on no registry reached here, and the
 * ad service can't be had): each request is filled with a plain placeholder that shows the word
 * "Ad" at the event handler's size, then the listener hears that it was received, after the call
 * returns, as with a real request.
 */
public class POBBannerView extends FrameLayout {

    private final POBBannerEvent eventHandler;
    private POBBannerViewListener listener;

    public static class POBBannerViewListener {
        public void onAdReceived(POBBannerView view) {
        }

        public void onAdFailed(POBBannerView view, POBError error) {
        }

        public void onAdOpened(POBBannerView view) {
        }

        public void onAdClosed(POBBannerView view) {
        }

        public void onAppLeaving(POBBannerView view) {
        }
    }

    public POBBannerView(Context context, String publisherId, int profileId, String adUnitId, POBBannerEvent eventHandler) {
        super(context);
        this.eventHandler = eventHandler;
    }

    public void setListener(POBBannerViewListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            AdSize size = eventHandler != null ? eventHandler.getAdSize() : null;
            float density = getResources().getDisplayMetrics().density;
            TextView text = new TextView(getContext());
            text.setText("Ad");
            text.setGravity(Gravity.CENTER);
            text.setTextColor(Color.rgb(62, 39, 35));
            text.setBackgroundColor(Color.rgb(255, 224, 130));
            int width = size == null || size.getWidth() <= 0 ? LayoutParams.MATCH_PARENT : Math.round(size.getWidth() * density);
            int height = Math.round((size == null || size.getHeight() <= 0 ? 50 : size.getHeight()) * density);
            removeAllViews();
            addView(text, new LayoutParams(width, height, Gravity.CENTER_HORIZONTAL));
            if (listener != null) listener.onAdReceived(this);
        });
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
