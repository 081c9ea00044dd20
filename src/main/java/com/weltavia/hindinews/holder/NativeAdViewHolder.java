/*
 * Finds the next native ad slot in a news list or home list and starts its request on a new
 * background thread. requestNextNativeAd scans from the given position, and requestNextHomeAd
 * scans from the position after it. Each scan stops at the first matching row and starts a request
 * only when that row's unified native ad is still null.
 */
package com.weltavia.hindinews.holder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.model.home.CustomHomeModel;
import com.weltavia.hindustan.R;

import java.util.ArrayList;

public class NativeAdViewHolder extends RecyclerView.ViewHolder {

    /**
     * The native ad slot, looked up once from llADViewBase and left public so callers can fill it.
     */
    public LinearLayout adContainer;

    public NativeAdViewHolder(View itemView) {
        super(itemView);

        adContainer = itemView.findViewById(R.id.llADViewBase);

    }

    /**
     * Static and synchronized, so calls lock on the NativeAdViewHolder class. For example, with
     * position 3 and holder types 10 at index 3 and 204 at index 4, index 4 is chosen; if its
     * unified ad is null, a caching request starts, and rows from index 5 on are not examined. Any
     * exception is printed.
     */
    public static synchronized void requestNextNativeAd(final NativeAdViewHolder holder, ArrayList<CommonNewsModel> neswLists, int position, BaseActivity activity) {
        try {
            logAdEvent("bannerAdsTagNative", "nextNativeAdsRequest==|position:-" + position);

                // Start ad load for the next native ad slot.
                for (int x = position; x < neswLists.size(); x++) {
                    CommonNewsModel nextItem = neswLists.get(x);

                    // The loop breaks at the first row of type 204 even if that row already has an
                    // ad, so each call starts at most one request.
                    if (nextItem != null && nextItem.getHolderType() == 204) {
                        if (nextItem.getUnifiedNativeAd() == null) {
                            startNativeAdRequest(holder, activity, nextItem.getAdsId(), neswLists.get(x), true);
                        }
                        break;
                    }
                }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs sendNativeAdRequest on a new plain Thread, so that work happens off the calling thread
     * and this method returns at once.
     */
    public static void startNativeAdRequest(final NativeAdViewHolder holder, BaseActivity activity, String adsId, CommonNewsModel model, boolean shouldCache) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                sendNativeAdRequest(holder, activity, adsId, model, shouldCache);
            }
        }).start();
    }

    /**
     * Works like startNativeAdRequest, but for a model from the home list.
     */
    public static void startHomeAdRequest(BaseActivity activity, String adsId, CustomHomeModel model) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                sendHomeAdRequest(activity, adsId, model);
            }
        }).start();
    }

    public static void sendNativeAdRequest(final NativeAdViewHolder holder, BaseActivity activity, String adsId, CommonNewsModel model, boolean shouldCache) {

             logAdEvent("bannerAdsTagNative", "AdsRequest ID:-" + adsId);

    }


    public static void sendHomeAdRequest(BaseActivity activity, String adsId, CustomHomeModel model) {


            logAdEvent("bannerAdsTagNative", "AdsRequest ID:-" + adsId);

    }

    /**
     * Does the same scan as requestNextNativeAd, over home models with view type 24, but starts at
     * position + 1, so the row at position itself is never chosen; for example, position 2 checks
     * index 3 onward.
     */
    public static synchronized void requestNextHomeAd(ArrayList<CustomHomeModel> neswLists, int position, BaseActivity activity) {

        logAdEvent("bannerAdsTagNative", "nextNativeAdsRequest==|position:-" + position);

            // Start ad load for the next native ad slot.
            for (int x = position + 1; x < neswLists.size(); x++) {
                CustomHomeModel nextItem = neswLists.get(x);

                if (nextItem != null && nextItem.getViewType() == 24) {
                    if (nextItem.getUnifiedNativeAd() == null) {
                        startHomeAdRequest(activity, nextItem.getAdsId(), neswLists.get(x));
                    }
                    break;
                }
            }

    }

    private static void logAdEvent(String TAG, String Event) {
        // Logging is disabled.
    }

    public void onUnifiedAdLoaded(NativeAdViewHolder holder, com.google.android.gms.ads.formats.UnifiedNativeAd unifiedNativeAd, BaseActivity activity) {
    }

}
