/*
 * Fills a view's R.id.adsLayout container with a banner, choosing between a PubMatic OpenWrap
 * banner and a plain Google Ad Manager banner by a remote config flag. loadStoryAd and
 * loadListingAd look up the ad slot for a tag in the selected channel's story or section ad list,
 * then both hand off to showBannerAd. showBannerAd first empties and hides the container, which
 * stays hidden until an ad arrives. Listener callbacks then either insert the loaded view and show
 * it, or clear and hide the container on failure. The container's tag under R.id.adsLayout records
 * which Ad Manager view is current, so callbacks from a replaced request are ignored.
 */
package com.weltavia.hindinews.utillity;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.activity.WeltaViaApplication;
import com.weltavia.hindinews.holder.BannerAdViewHolder;
import com.weltavia.hindinews.model.home.HomeBannerAdsModel;
import com.weltavia.hindinews.view.WeltaViaTextView;
import com.weltavia.hindustan.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class BannerAdsLoader {
    /**
     * Shared instance, created on the first getInstance call.
     */
    static BannerAdsLoader instance;
    public HashMap<String, WeakReference<com.google.android.gms.ads.admanager.AdManagerAdView>> adCache = new HashMap<>();

    public BannerAdsLoader() {
    }

    public static BannerAdsLoader getInstance() {
        if (instance == null) {
            instance = new BannerAdsLoader();
        }
        return instance;
    }


    /**
     * Builds a fresh model, lets AppUtils.findBannerAd fill it from the channel's story page ads
     * for this tag, and keys it by tag plus path; for example, tag "top" and path "/home" give
     * unique id "top/home". Requires selectedChannel to be set.
     */
    public void loadStoryAd(final String tag, String path, View view, BaseActivity baseActivity) {
        HomeBannerAdsModel homeBannerAdsModel = new HomeBannerAdsModel();
        AppUtils.findBannerAd(WeltaViaApplication.getInstance().selectedChannel.getStoryPageAds(), tag, homeBannerAdsModel);
        homeBannerAdsModel.setUniqueId(tag+ path);
        showBannerAd(homeBannerAdsModel, view, baseActivity);
    }

    /**
     * Same as loadStoryAd, but searches the channel's section page ads.
     */
    public void loadListingAd(final String tag, String path, View view, BaseActivity baseActivity) {
        HomeBannerAdsModel homeBannerAdsModel = new HomeBannerAdsModel();
        AppUtils.findBannerAd(WeltaViaApplication.getInstance().selectedChannel.getSectionPageAds(), tag, homeBannerAdsModel);
        homeBannerAdsModel.setUniqueId(tag+ path);
        showBannerAd(homeBannerAdsModel, view, baseActivity);
    }

    /**
     * Synchronized on the shared loader, so two calls cannot interleave their clearing and setup
     * steps. Ad callbacks run later, outside this lock.
     */
    public synchronized void showBannerAd(final HomeBannerAdsModel homeBannerAdsModel, View view, final BaseActivity activity) {
        final LinearLayout container = view.findViewById(R.id.adsLayout);
        // Hiding and emptying the container first means a reused view never shows its previous ad
        // while the new one loads.
        container.setVisibility(View.GONE);
        // PubMatic banners are destroyed before they are removed, while Ad Manager views are
        // simply dropped from the container.
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof com.pubmatic.sdk.openwrap.banner.POBBannerView) {
                ((com.pubmatic.sdk.openwrap.banner.POBBannerView) container.getChildAt(i)).destroy();
            }
        }
        container.removeAllViews();
        container.removeAllViewsInLayout();
        // Clearing the tag invalidates any pending Ad Manager callback for this container, because
        // those callbacks act only while the tag still equals their own view.
        container.setTag(R.id.adsLayout, null);

        // A null model leaves the container cleared and hidden.
        if (homeBannerAdsModel == null) {
            return;
        }

        // The flag is read from remote config on every call, so a change takes effect on the next
        // ad load.
        if (RemoteConfigFlags.isPubmaticEnabled()) {
            AdSize adSize = new AdSize(homeBannerAdsModel.getAdsWidth(), homeBannerAdsModel.getAdsHeight());
            com.pubmatic.sdk.openwrap.eventhandler.dfp.DFPBannerEventHandler pubmaticAdRequest = new com.pubmatic.sdk.openwrap.eventhandler.dfp.DFPBannerEventHandler(
                    activity,
                    homeBannerAdsModel.getAdsid(),
                    adSize);

            // Publisher and profile ids come from BannerAdViewHolder; the ad unit id and size come
            // from the model.
            com.pubmatic.sdk.openwrap.banner.POBBannerView pobBannerView = new com.pubmatic.sdk.openwrap.banner.POBBannerView(
                    activity.getApplicationContext(),
                    BannerAdViewHolder.getPublisherId(activity),
                    BannerAdViewHolder.getProfileId(activity),
                    homeBannerAdsModel.getAdsid(),
                    pubmaticAdRequest);
            // The banner is added while the container is still hidden. PobBannerListener re-adds
            // it and shows the container when an ad is received.
            container.addView(pobBannerView);
            pobBannerView.loadAd();
            pobBannerView.setListener(new PobBannerListener(container, null));
        } else {
            try {
                // The model's nanoTime is the key under which the loaded view is stored in the
                // activity's adsById map.
                final long nanoTime = homeBannerAdsModel.getNanoTime();
                final com.google.android.gms.ads.admanager.AdManagerAdView adView = new com.google.android.gms.ads.admanager.AdManagerAdView(activity);
                AdSize adSize;
                // Fluid models request both the fixed width and height and AdSize.FLUID, so the
                // server may return either.
                if (homeBannerAdsModel.isFulid()) {
                    adSize = new AdSize(homeBannerAdsModel.getAdsWidth(), homeBannerAdsModel.getAdsHeight());
                    adView.setAdSizes(adSize, AdSize.FLUID);
                } else {
                    adSize = new AdSize(homeBannerAdsModel.getAdsWidth(), homeBannerAdsModel.getAdsHeight());
                    adView.setAdSizes(adSize);
                }
                // Marks this adView as the container's current request. A later showBannerAd on
                // the same container clears or replaces the tag, which silences this view's
                // callbacks.
                container.setTag(R.id.adsLayout, adView);


                adView.setAdUnitId(homeBannerAdsModel.getAdsid());
                Log.d("ADCODE : ", homeBannerAdsModel.getAdsid());
                adView.loadAd(new com.google.android.gms.ads.admanager.AdManagerAdRequest.Builder().build());
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        // Acts only while this view is still the current request, so an old
                        // failure cannot hide a newer ad. Codes 0 to 3 are logged by name; other
                        // codes get no code log line.
                        if (container != null && container.getTag(R.id.adsLayout) == adView) {
                            container.removeAllViews();
                            container.setVisibility(View.GONE);
                            if (loadAdError.getCode() == 0) {
                                Log.e("errorCode", "ERROR_CODE_INTERNAL_ERROR : " + loadAdError.getCode());
                            } else if (1 == loadAdError.getCode()) {
                                Log.e("errorCode", "ERROR_CODE_INVALID_REQUEST : " + loadAdError.getCode());
                            } else if (2 == loadAdError.getCode()) {
                                Log.e("errorCode", "ERROR_CODE_NETWORK_ERROR : " + loadAdError.getCode());
                            } else if (3 == loadAdError.getCode()) {
                                Log.e("errorCode", "ERROR_CODE_NO_FILL : " + loadAdError.getCode());
                            }
                            Log.d("bannerAds", "===================onAdFailedToLoad|nanoTime:-" + nanoTime);
                        }

                    }

                    @Override
                    public void onAdLoaded() {

                        super.onAdLoaded();

                        // Swaps the view in only while it is still current. Otherwise it stays out
                        // of the container but is still recorded below.
                        if (container != null && container.getTag(R.id.adsLayout) == adView) {
                            container.removeAllViews();
                            container.addView(adView);
                            container.setVisibility(View.VISIBLE);
                        }

                        // Only the first view loaded for a given nanoTime is kept; later loads
                        // under the same key leave the earlier entry in place.
                        if (!activity.adsById.containsKey(nanoTime)) {
                            activity.adsById.put(nanoTime, adView);
                            Log.d("bannerAds", "=====================onAdLoaded|position:-" + nanoTime);

                        }

                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                    }
                });


            } catch (Exception e) {
                // If building or starting the request throws, the container is emptied on the UI
                // thread. Its tag and visibility stay as they were set above.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (container != null) container.removeAllViews();
                    }
                });
            }
        }
    }

    /**
     * Listener for PubMatic banners. Unlike the Ad Manager listener, it has no current-request
     * check and acts on whatever container it was given. showBannerAd passes null for labelView,
     * so that branch is skipped there.
     */
    static class PobBannerListener extends com.pubmatic.sdk.openwrap.banner.POBBannerView.POBBannerViewListener {

        LinearLayout container = null;
        WeltaViaTextView labelView = null;

        PobBannerListener(LinearLayout container, WeltaViaTextView labelView) {
            this.container = container;
            this.labelView = labelView;
        }

        @Override
        public void onAdReceived(com.pubmatic.sdk.openwrap.banner.POBBannerView pobBannerView) {
            Log.d("POBBannerViewListener", "Ad Received");
            try {
                if (this.container != null) {
                    this.container.removeAllViews();
                    this.container.addView(pobBannerView);
                    this.container.setVisibility(View.VISIBLE);
                }
                if (labelView != null) {
                    this.labelView.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onAdOpened(com.pubmatic.sdk.openwrap.banner.POBBannerView pobBannerView) {
            Log.d("POBBannerViewListener", "Ad Opened");
        }

        @Override
        public void onAdFailed(com.pubmatic.sdk.openwrap.banner.POBBannerView pobBannerView, com.pubmatic.sdk.common.POBError pobError) {
            Log.e("POBBannerViewListener", pobError.toString());
            // On failure, clears and hides the container and logs codes 0 to 3 by name, as the Ad
            // Manager path does.
            if (container != null) {
                container.removeAllViews();
                container.setVisibility(View.GONE);
                if (pobError.getErrorCode() == 0) {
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
        public void onAdClosed(com.pubmatic.sdk.openwrap.banner.POBBannerView pobBannerView) {
            Log.d("POBBannerViewListener", "Ad Closed");
        }

        @Override
        public void onAppLeaving(com.pubmatic.sdk.openwrap.banner.POBBannerView pobBannerView) {
            Log.d("POBBannerViewListener", "App Leaving");
        }
    }
}
