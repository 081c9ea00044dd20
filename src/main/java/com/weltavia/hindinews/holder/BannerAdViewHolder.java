/*
 * Places banner ads into a LinearLayout for a RecyclerView row, either by reusing an ad view
 * cached on the BaseActivity or by requesting a new one. When the remote PubMatic flag is on,
 * loadBanner and bindPobBanner build a POBBannerView backed by a DFPBannerEventHandler, and
 * PobBannerListener inserts the received view and caches it in activity.nativeAdsById. When the
 * flag is off, bindCachedBanner and bindAdMobBanner reuse an AdManagerAdView from activity.adsById
 * or call loadAdMobBanner. Both caches are keyed by the item's nano time, so the same model gets
 * the same ad view on each rebind. A container's adsLayout tag holds the nano time of the AdMob ad
 * it is waiting for.
 */
package com.weltavia.hindinews.holder;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.model.home.HomeBannerAdsModel;
import com.weltavia.hindinews.utillity.RemoteConfigFlags;
import com.weltavia.hindinews.view.WeltaViaTextView;
import com.weltavia.hindustan.R;

/**
 * Holds one ad row; the bind methods take the holder to fill as a parameter instead of relying on
 * the instance they are called on.
 */
public class BannerAdViewHolder extends RecyclerView.ViewHolder {

    /**
     * The row's ad slot, looked up once in the constructor; the bind paths empty it before adding
     * an ad view.
     */
    private LinearLayout adContainer;

    public BannerAdViewHolder(View itemView) {
        super(itemView);

        adContainer = itemView.findViewById(R.id.adsLayout);
        adContainer.setDrawingCacheEnabled(false);
    }

    /**
     * Uses the remote-config profile id when it is positive and narrows it with an int cast, else
     * reads the operwrap_profile_id integer resource; for example, a remote value of 0 or -5 falls
     * back to the resource, while 1234 is used as 1234.
     */
    public static int getProfileId(BaseActivity activity) {
        int profileId = (RemoteConfigFlags.getPubmaticProfileId() <= 0) ? activity.getResources().getInteger(R.integer.operwrap_profile_id) : (int) RemoteConfigFlags.getPubmaticProfileId();

        return profileId;

    }

    /**
     * An empty remote publisher id falls back to the operwrap_publisher_id string resource; any
     * other value is returned unchanged.
     */
    public static String getPublisherId(BaseActivity activity) {
        String publisherId = (RemoteConfigFlags.getPubmaticPublisherId().equalsIgnoreCase("")) ? activity.getResources().getString(R.string.operwrap_publisher_id) : RemoteConfigFlags.getPubmaticPublisherId();

        return publisherId;
    }

    /**
     * Fills a bare container with the AdMob view cached for the item, or hides the container and
     * starts a priority load that will cache its result. The container is emptied and its
     * adsLayout tag cleared first, so a pending callback from an earlier item no longer matches. A
     * null item leaves the container empty.
     */
    public static void bindCachedBanner(LinearLayout linearLayout, HomeBannerAdsModel item, BaseActivity activity) {
        linearLayout.removeAllViews();
        linearLayout.removeAllViewsInLayout();
        linearLayout.setTag(R.id.adsLayout, null);
        if (item == null) {
            return;
        }


        // On a cache hit the view may still sit in another row's container, so it is detached from
        // its current parent before addView, because a View with a parent cannot be added to a
        // second one.
        if (activity.adsById.containsKey(item.getNanoTime())) {
            final com.google.android.gms.ads.admanager.AdManagerAdView adView = (com.google.android.gms.ads.admanager.AdManagerAdView) activity.adsById.get(item.getNanoTime());
            try {
                linearLayout.removeAllViews();
                linearLayout.removeAllViewsInLayout();
                linearLayout.removeView(adView);
                linearLayout.removeViewInLayout(adView);
                linearLayout.setDrawingCacheEnabled(false);
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                linearLayout.addView(adView);
                linearLayout.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // On a miss the container stays hidden until onAdLoaded shows it; passing true for
            // isPriority makes that callback store the view in adsById.
            linearLayout.setVisibility(View.GONE);
            loadAdMobBanner(item, linearLayout, null, activity, true);
        }
    }

    /**
     * With the PubMatic flag on, this appends a new POBBannerView sized from the item to the
     * container as it is and starts its load; with the flag off it defers to bindCachedBanner. A
     * null item does nothing.
     */
    public static void loadBanner(HomeBannerAdsModel item, LinearLayout adContainer, final WeltaViaTextView header, final BaseActivity activity, boolean isPriority) {
        if (item == null) {
            return;
        }

        boolean isPubMaticBannerEnable = RemoteConfigFlags.isPubmaticEnabled();

        if (isPubMaticBannerEnable) {

            long nanoTime = item.getNanoTime();
            // The item's width and height become the requested ad size, for example 320 by 50.
            com.google.android.gms.ads.AdSize adSize = new com.google.android.gms.ads.AdSize(item.getAdsWidth(), item.getAdsHeight());
            com.pubmatic.sdk.openwrap.eventhandler.dfp.DFPBannerEventHandler adRequest = new com.pubmatic.sdk.openwrap.eventhandler.dfp.DFPBannerEventHandler(activity, item.getAdsid(), adSize);
            com.pubmatic.sdk.openwrap.banner.POBBannerView adLoader = new
                    com.pubmatic.sdk.openwrap.banner.POBBannerView(activity.getApplicationContext(), getPublisherId(activity), getProfileId(activity), item.getAdsid(), adRequest);

            adContainer.addView(adLoader);
            adLoader.loadAd();

            // The listener gets this container and nano time, so onAdReceived places the view here
            // and caches it in nativeAdsById under that key.
            adLoader.setListener(new PobBannerListener(activity, adContainer, null, nanoTime));
        } else {
            bindCachedBanner(adContainer, item, activity);
        }

    }


    /**
     * Builds a new AdManagerAdView for the item's ad unit, starts its request and attaches a
     * listener that shows, hides or caches it. The listener closes over nano, adContainer, header
     * and isPriority, so each load reports to the container it was started for. Any exception
     * during setup clears the container on the UI thread.
     */
    public static void loadAdMobBanner(final HomeBannerAdsModel item, final LinearLayout adContainer, final WeltaViaTextView header, final BaseActivity activity, final boolean isPriority) {
        try {
            final long nano = item.getNanoTime();
            // A late answer fills or clears the container only while it still waits for this ad.
            if (adContainer != null) adContainer.setTag(R.id.adsLayout, nano);
            final com.google.android.gms.ads.admanager.AdManagerAdView adView = new com.google.android.gms.ads.admanager.AdManagerAdView(activity);
            final com.google.android.gms.ads.AdSize adSize;
            // Fluid items accept both the fixed size and AdSize.FLUID, while other items accept
            // only the fixed size; for example, a 300 by 250 item that is not fluid requests
            // exactly 300 by 250.
            if (item.isFulid()) {
                adSize = new com.google.android.gms.ads.AdSize(item.getAdsWidth(), item.getAdsHeight());
                adView.setAdSizes(adSize, com.google.android.gms.ads.AdSize.FLUID);
            } else {
                adSize = new com.google.android.gms.ads.AdSize(item.getAdsWidth(), item.getAdsHeight());
                adView.setAdSizes(adSize);
            }
            adView.setAdUnitId(item.getAdsid());


            Log.d("ADCODE : ", item.getAdsid());

            adView.loadAd(new com.google.android.gms.ads.admanager.AdManagerAdRequest.Builder().build());

            adView.setAdListener(new com.google.android.gms.ads.AdListener() {

                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                }

                @Override
                public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError errorCode) {
                    // On error, the container is emptied and hidden so the row shows no blank
                    // space. The code from getCode() only chooses the log line.
                    super.onAdFailedToLoad(errorCode);

                    // The tag is stored boxed, so Long.valueOf(nano).equals is used; a container
                    // that has been rebound to another item, or whose tag was cleared to null by a
                    // bind, fails this test and is left untouched.
                    if (adContainer != null && Long.valueOf(nano).equals(adContainer.getTag(R.id.adsLayout))) {
                        adContainer.removeAllViews();
                        adContainer.setVisibility(View.GONE);
                        if (0 == errorCode.getCode()) {
                            Log.e("errorCode", "ERROR_CODE_INTERNAL_ERROR : " + errorCode.getCode());
                        } else if (1 == errorCode.getCode()) {
                            Log.e("errorCode", "ERROR_CODE_INVALID_REQUEST : " + errorCode.getCode());
                        } else if (2 == errorCode.getCode()) {
                            Log.e("errorCode", "ERROR_CODE_NETWORK_ERROR : " + errorCode.getCode());
                        } else if (3 == errorCode.getCode()) {
                            Log.e("errorCode", "ERROR_CODE_NO_FILL : " + errorCode.getCode());
                        }
                        Log.d("bannerAds", "onAdFailedToLoad|nanoTime:-" + nano);
                    }
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // Replaces whatever the container holds with this ad view and makes it
                    // visible, unless a refresh finds the view shown by another row.
                    if (adContainer != null && Long.valueOf(nano).equals(adContainer.getTag(R.id.adsLayout)) && (adView.getParent() == null || adView.getParent() == adContainer)) {

                        adContainer.removeAllViews();
                        adContainer.addView(adView);
                        adContainer.setVisibility(View.VISIBLE);
                    }

                    // The header is shown on each load, even when the container check above did
                    // not match.
                    if (header != null) {
                        header.setVisibility(View.VISIBLE);
                    }

                    // Only priority loads are cached, and the first view stored for a nano time is
                    // kept; a later load for the same key does not replace it.
                    if (isPriority) {
                        if (!activity.adsById.containsKey(nano)) {
                            activity.adsById.put(nano, adView);
                            Log.d("bannerAds", "==onAdLoaded|position:-" + nano);
                        }
                    }
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();

                }
            });
        } catch (Exception e) {

            // The catch may run on whichever thread called this method, so the container is
            // changed only through runOnUiThread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (adContainer != null) {
                        adContainer.removeAllViews();
                    }
                }
            });
        }

    }

    /**
     * Same flow as bindCachedBanner, but it acts on holder.adContainer: it reuses the cached
     * AdManagerAdView when adsById has one, and otherwise hides the slot and loads a new priority
     * ad. The synchronized modifier locks the instance it is called on.
     */
    public synchronized void bindAdMobBanner(BannerAdViewHolder holder, HomeBannerAdsModel item, BaseActivity activity) {
        holder.adContainer.removeAllViews();
        holder.adContainer.removeAllViewsInLayout();
        // Clearing the tag stops any load still in flight for a previous item from writing into
        // this slot.
        holder.adContainer.setTag(R.id.adsLayout, null);
        if (item == null) {
            return;
        }


        if (activity.adsById.containsKey(item.getNanoTime())) {
            final com.google.android.gms.ads.admanager.AdManagerAdView adView = (com.google.android.gms.ads.admanager.AdManagerAdView) activity.adsById.get(item.getNanoTime());
            try {

                holder.adContainer.removeAllViews();
                holder.adContainer.removeAllViewsInLayout();
                holder.adContainer.removeView(adView);
                holder.adContainer.removeViewInLayout(adView);
                holder.adContainer.setDrawingCacheEnabled(false);

                // The view is detached from its old parent for the same reason as in
                // bindCachedBanner.
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }

                holder.adContainer.addView(adView);

                holder.adContainer.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            holder.adContainer.setVisibility(View.GONE);
            loadAdMobBanner(item, holder.adContainer, null, activity, true);
        }
    }

    /**
     * Binds a row while the PubMatic flag is on. A view cached in nativeAdsById for the item's
     * nano time is moved into the slot; otherwise a new POBBannerView is built and loaded, and its
     * listener caches it on receipt. With the flag off it falls back to bindAdMobBanner, which
     * empties the slot again. The slot starts hidden and empty, and it becomes visible only on a
     * cache hit or when an ad is received.
     */
    public synchronized void bindPobBanner(BannerAdViewHolder holder, HomeBannerAdsModel item, BaseActivity activity) {
        holder.adContainer.setVisibility(View.GONE);

        holder.adContainer.removeAllViews();
        holder.adContainer.removeAllViewsInLayout();

        if (item == null) {
            return;
        }

        boolean isPubMaticBannerEnable = RemoteConfigFlags.isPubmaticEnabled();

        if (isPubMaticBannerEnable) {
            final long nanoTime = item.getNanoTime();

            if (activity.nativeAdsById.containsKey(item.getNanoTime())) {
                final com.pubmatic.sdk.openwrap.banner.POBBannerView adView = (com.pubmatic.sdk.openwrap.banner.POBBannerView) activity.nativeAdsById.get(nanoTime);
                try {

                    holder.adContainer.removeAllViews();
                    holder.adContainer.removeAllViewsInLayout();
                    holder.adContainer.removeView(adView);
                    holder.adContainer.removeViewInLayout(adView);
                    holder.adContainer.setDrawingCacheEnabled(false);

                    // A cached view can still belong to the row that showed it before, so it is
                    // removed from that parent first.
                    if (adView.getParent() != null) {
                        ((ViewGroup) adView.getParent()).removeView(adView);
                    }

                    holder.adContainer.addView(adView);

                    holder.adContainer.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {

                com.google.android.gms.ads.AdSize adSize = new com.google.android.gms.ads.AdSize(item.getAdsWidth(), item.getAdsHeight());
                com.pubmatic.sdk.openwrap.eventhandler.dfp.DFPBannerEventHandler adRequest = new com.pubmatic.sdk.openwrap.eventhandler.dfp.DFPBannerEventHandler(activity, item.getAdsid(), adSize);

                com.pubmatic.sdk.openwrap.banner.POBBannerView adLoader = new
                        com.pubmatic.sdk.openwrap.banner.POBBannerView(activity.getApplicationContext(), getPublisherId(activity), getProfileId(activity), item.getAdsid(), adRequest);

                adContainer.addView(adLoader);
                adLoader.loadAd();

                // Passing holder.adContainer makes onAdReceived move the loaded view into this
                // row's slot and show it.
                adLoader.setListener(new PobBannerListener(activity, holder.adContainer, null, nanoTime));
            }
        } else {
            bindAdMobBanner(holder, item, activity);
        }
    }

    /**
     * Holds the target container, an optional header view and the cache key for the callbacks of
     * one POBBannerView.
     */
    static class PobBannerListener extends com.pubmatic.sdk.openwrap.banner.POBBannerView.POBBannerViewListener {

        WeltaViaTextView textView;
        BaseActivity activity;
        LinearLayout container;
        /**
         * This is the key under which onAdReceived stores the view in nativeAdsById, and the same
         * key bindPobBanner looks up.
         */
        long nanoTime = 0;

        PobBannerListener(BaseActivity activity, LinearLayout container, WeltaViaTextView textView, long nanoTime) {
            super();
            this.container = container;
            this.nanoTime = nanoTime;
            this.activity = activity;
            this.textView = textView;
        }

        @Override
        public void onAdClosed(com.pubmatic.sdk.openwrap.banner.POBBannerView pobAdView) {
            Log.d("POBBannerViewListener", "Ad Closed");
        }

        @Override
        public void onAdFailed(com.pubmatic.sdk.openwrap.banner.POBBannerView pobAdView, com.pubmatic.sdk.common.POBError pobError) {
            Log.e("POBBannerViewListener", pobError.toString());

            // Clears and hides the container on error. The code from getErrorCode() only chooses the log
            // line.
            if (container != null) {
                container.removeAllViews();
                container.setVisibility(View.GONE);
                if (0 == pobError.getErrorCode()) {
                    Log.e("errorCode", "ERROR_CODE_INTERNAL_ERROR : " + pobError.getErrorCode());
                } else if (1 == pobError.getErrorCode()) {
                    Log.e("errorCode", "ERROR_CODE_INVALID_REQUEST : " + pobError.getErrorCode());
                } else if (2 == pobError.getErrorCode()) {
                    Log.e("errorCode", "ERROR_CODE_NETWORK_ERROR : " + pobError.getErrorCode());
                } else if (3 == pobError.getErrorCode()) {
                    Log.e("errorCode", "ERROR_CODE_NO_FILL : " + pobError.getErrorCode());
                }
            }


        }

        @Override
        public void onAdOpened(com.pubmatic.sdk.openwrap.banner.POBBannerView pobAdView) {
            Log.d("POBBannerViewListener", "Ad Opened");
        }

        /**
         * Moves the received view into the container, shows the header if there is one, and caches
         * the view. Any exception is only printed.
         */
        @Override
        public void onAdReceived(com.pubmatic.sdk.openwrap.banner.POBBannerView pobAdView) {
            Log.d("POBBannerViewListener", "Ad Received");

            try {
                //Load the ad into container
                if (container != null) {
                    container.removeAllViews();
                    container.addView(pobAdView);
                    container.setVisibility(View.VISIBLE);
                }

                if (textView != null) {
                    textView.setVisibility(View.VISIBLE);
                }

                // The first view for a key is kept, as in the priority cache of loadAdMobBanner;
                // bindPobBanner reads this map to reuse the view.
                if (!activity.nativeAdsById.containsKey(nanoTime)) {
                    activity.nativeAdsById.put(nanoTime, pobAdView);
                    Log.d("bannerAds", "==pobAdViewHashMap onAdLoaded|position:-" + nanoTime);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onAppLeaving(com.pubmatic.sdk.openwrap.banner.POBBannerView pobAdView) {
            Log.d("POBBannerViewListener", "App Leaving");

        }
    }
}
