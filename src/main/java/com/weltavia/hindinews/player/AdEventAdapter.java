/*
 * Connects ImaAdsLoader callbacks to two abstract hooks. Each hook also receives the context,
 * content URL, ad tag and player view given to the constructor, so a subclass can react to ad
 * events and load errors without keeping those values itself.
 */
package com.weltavia.hindinews.player;

import android.content.Context;

import com.google.ads.interactivemedia.v3.api.AdError;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;

/**
 * Each IMA callback passes its own arguments on unchanged and adds the four stored values, which
 * nothing here changes after construction.
 */
public abstract class AdEventAdapter implements ImaAdsLoader.AdsLoaderListener {

    private Context context;
    private String contentUrl, adTag;
    private PlayerView playerView;

    public AdEventAdapter(Context context, String contentUrl, String adTag, PlayerView playerView) {
        this.context = context;
        this.contentUrl = contentUrl;
        this.adTag = adTag;
        this.playerView = playerView;
    }

    @Override
    public void onAdError(String s, AdError adError) {
        onAdLoadError(s, adError, context, contentUrl, adTag, playerView);
    }

    @Override
    public void onAdEvent(AdEvent adEvent) {
        onAdEventFired(adEvent, this.context, this.contentUrl, this.adTag, this.playerView);
    }
    public abstract void onAdEventFired(AdEvent adEvent, Context context, String contentUrl, String adTag, PlayerView playerView);

    public abstract void onAdLoadError(String s, AdError adError, Context context, String contentUrl, String adTag, PlayerView playerView);

}
