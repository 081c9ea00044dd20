/*
 * Drives the video detail RecyclerView, where each CommonNewsModel becomes a YouTube player row,
 * an ExoPlayer row or a banner ad row. getItemViewType picks the kind, and onCreateViewHolder and
 * onBindViewHolder switch on the same result to choose the layout, holder and bind path. The
 * header and footer views, layout manager and RecyclerView given to the constructor are passed on
 * to the player holders. Player rows are bound as non-recyclable, and their players are released
 * when they leave the window. Ad rows either load a fresh OpenWrap banner or reuse an Ad Manager
 * view cached in the activity's adCache under the model's nano time.
 */
package com.weltavia.hindinews.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weltavia.hindinews.activity.ActivityVideoDetail2;
import com.weltavia.hindinews.holder.ExoPlayerVideoHolder;
import com.weltavia.hindinews.holder.YoutubeVideoHolder;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.model.home.HomeBannerAdsModel;
import com.weltavia.hindinews.player.ExoPlayerManager;
import com.weltavia.hindinews.utillity.RemoteConfigFlags;
import com.weltavia.hindinews.view.CustomGridLayoutManager;
import com.weltavia.hindinews.view.WeltaViaTextView;
import com.weltavia.hindustan.R;

import java.util.ArrayList;

public class VideoDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<CommonNewsModel> videoList;
    private ActivityVideoDetail2 activity;
    private RecyclerView recyclerView;
    /**
     * Set to the position of each bind, so it holds the most recently bound row, which need not be
     * the one on screen.
     */
    public int scrollPosition;
    private View footerView,headerView;
    private CustomGridLayoutManager layoutManager;



    public VideoDetailAdapter(ArrayList<CommonNewsModel> videoList, ActivityVideoDetail2 activity, View headerView, View footerView,
                              CustomGridLayoutManager layoutManager,
                              RecyclerView recyclerView) {
        this.videoList = videoList;
        this.activity = activity;
        this.headerView = headerView;
        this.footerView = footerView;
        this.layoutManager = layoutManager;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        Log.d("videoposition","onAttachedToRecyclerView :- ");

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        scrollPosition=position;
        // Resetting to recyclable first and then turning it off again for player holders keeps
        // RecyclerView's recyclable counter at one however often a player holder is rebound, while
        // ad rows end up recyclable.
        holder.setIsRecyclable(true);
        if (holder instanceof ExoPlayerVideoHolder) {
            ExoPlayerVideoHolder exoPlayerVideoHolder = (ExoPlayerVideoHolder)holder;
            exoPlayerVideoHolder.setIsRecyclable(false);
            exoPlayerVideoHolder.bindItem(activity, videoList, exoPlayerVideoHolder, position);
        } else if(holder.getItemViewType()== 203){
            CommonNewsModel videos= videoList.get(position);
            HomeBannerAdsModel homeBannerAdsModel = videos.getHomeBannerAdsModel();
            AdViewHolder viewHolder = (AdViewHolder) holder;
            viewHolder.bindBannerAd(viewHolder,homeBannerAdsModel,activity);
        }else {
            // Only view type 1 is left here, and onCreateViewHolder builds a YoutubeVideoHolder
            // for it.
            YoutubeVideoHolder youTubeVideoHolder = (YoutubeVideoHolder) holder;
            youTubeVideoHolder.setIsRecyclable(false);
            youTubeVideoHolder.bindItem(activity, videoList, youTubeVideoHolder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Type 2 covers models that are neither YouTube nor ad entries.
        if (viewType == 2) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_video_detail_row, parent, false);
            ExoPlayerVideoHolder exoPlayerVideoHolder = new ExoPlayerVideoHolder(view,headerView,footerView,layoutManager,recyclerView);
            return exoPlayerVideoHolder;
        }else if(viewType == 203){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_banner_ads_row,parent, false);
            return new AdViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.youtube_video_row, parent, false);
            // Unlike the ExoPlayer holder, this one is not given the footer view.
            YoutubeVideoHolder youTubeVideoHolder = new YoutubeVideoHolder(view,headerView,layoutManager,recyclerView);
            return youTubeVideoHolder;
        }

    }
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        Log.d("videoposition","ATTTACH :- "+holder.getAdapterPosition());
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {

        // Release the players of rows that leave the screen.
        if (holder instanceof ExoPlayerVideoHolder) {
            ExoPlayerVideoHolder exoPlayerVideoHolder = (ExoPlayerVideoHolder)holder;
            ExoPlayerManager exoPlayerManager = exoPlayerVideoHolder.exoPlayerManager;
            if(exoPlayerManager!=null ) {
                exoPlayerManager.release();
                // Clearing the field makes a later detach of the same holder skip the release.
                exoPlayerVideoHolder.exoPlayerManager=null;
            }
        }else
        if (!(holder instanceof AdViewHolder)) {
            YoutubeVideoHolder youTubeVideoHolder = (YoutubeVideoHolder) holder;
            com.google.android.youtube.player.YouTubePlayer youTubePlayer = youTubeVideoHolder.youTubePlayer;
            if(youTubePlayer!=null ) {
                youTubePlayer.release();
                youTubeVideoHolder.youTubePlayer=null;
            }
        }
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    @Override
    public int getItemViewType(int position) {
        CommonNewsModel youtubeVideo = videoList.get(position);
        // The YouTube flag is checked first, so a model marked Yes (in any letter case) is a
        // YouTube row even when isAdView is set; a null flag simply fails the comparison.
        if ("Yes".equalsIgnoreCase(youtubeVideo.getIsyoutube())) {
            return 1;
        } else if(youtubeVideo.isAdView){
            return  203;
        }
        else {
            return 2;
        }
    }

    /**
     * Holds a banner slot and the static helpers that fill it. Each bind first empties the slot,
     * and stale callbacks from earlier loads are then ignored: by tag for Ad Manager views and by
     * parent for OpenWrap views.
     */
    public static class AdViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout adsLayout;
        public AdViewHolder(View itemView) {
            super(itemView);

            adsLayout=  itemView.findViewById(R.id.adsLayout);
            adsLayout.setDrawingCacheEnabled(false);
        }

        // Remote config value, or the bundled default when it is not set.
        private static int getProfileId(ActivityVideoDetail2 activity){
            int profileId=0;
            // A value of zero or less counts as unset. For example, 0 falls back to the resource
            // integer, while a positive remote value is narrowed to int.
            if(RemoteConfigFlags.getPubmaticProfileId()<=0){
                profileId= activity.getResources().getInteger(R.integer.operwrap_profile_id);
            }else {
                profileId= (int) RemoteConfigFlags.getPubmaticProfileId();
            }
            return profileId;
        }

        // Remote config value, or the bundled default when it is empty.
        private static String getPublisherId(ActivityVideoDetail2 activity){
            String publisherId="";
            // An empty remote string means unset, and the resource string is used instead.
            if(RemoteConfigFlags.getPubmaticPublisherId().equalsIgnoreCase("")){
                publisherId =activity.getResources().getString(R.string.operwrap_publisher_id);
            }else {
                publisherId =RemoteConfigFlags.getPubmaticPublisherId();
            }
            return publisherId;
        }
        /**
         * Loads an Ad Manager banner for the model into adsLayout. The layout is tagged with the
         * model's nano time first, and both callbacks touch the layout only while that tag is
         * still in place. A row rebound to another model has had its tag cleared by bindBannerAd,
         * so it is left alone. With isCache set, a loaded view is also stored in the activity's
         * adCache.
         */
        public static void loadBannerAd(HomeBannerAdsModel homeBannerAdsModel, LinearLayout adsLayout, WeltaViaTextView viewById, ActivityVideoDetail2 home, boolean isCache) {
            try {
                long nanoTime = homeBannerAdsModel.getNanoTime();
                if(adsLayout!=null) {
                    adsLayout.setTag(R.id.adsLayout, nanoTime);
                }
                // A new view is made on every call, with the activity as its context.
                com.google.android.gms.ads.admanager.AdManagerAdView adView = new com.google.android.gms.ads.admanager.AdManagerAdView(home);
                com.google.android.gms.ads.AdSize adSize;
                // Both branches use the same width and height. The fluid branch also accepts
                // com.google.android.gms.ads.AdSize.FLUID as a second size.
                if(homeBannerAdsModel.isFulid()){
                    adSize = new com.google.android.gms.ads.AdSize(homeBannerAdsModel.getAdsWidth(),homeBannerAdsModel.getAdsHeight());
                    adView.setAdSizes(adSize,com.google.android.gms.ads.AdSize.FLUID);
                }else {
                    adSize = new com.google.android.gms.ads.AdSize(homeBannerAdsModel.getAdsWidth(),homeBannerAdsModel.getAdsHeight());
                    adView.setAdSizes(adSize);
                }
                adView.setAdUnitId(homeBannerAdsModel.getAdsid());
                Log.d("ADCODE : ",homeBannerAdsModel.getAdsid());
                adView.loadAd(new com.google.android.gms.ads.admanager.AdManagerAdRequest.Builder().build());

                adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                    }

                    @Override
                    public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        // The tag holds a boxed Long, so equals compares the nano time by value.
                        if(adsLayout!=null && Long.valueOf(nanoTime).equals(adsLayout.getTag(R.id.adsLayout))) {
                            adsLayout.removeAllViews();
                            adsLayout.setVisibility(View.GONE);
                            // Codes 0 to 3 are logged under a name; any other code gets only the
                            // nano time line below.
                            if( 0 == loadAdError.getCode()){
                                Log.e("errorCode", "ERROR_CODE_INTERNAL_ERROR : "+loadAdError.getCode());
                            }else if( 1 == loadAdError.getCode()){
                                Log.e("errorCode", "ERROR_CODE_INVALID_REQUEST : "+loadAdError.getCode());
                            }else if( 2 == loadAdError.getCode()){
                                Log.e("errorCode", "ERROR_CODE_NETWORK_ERROR : "+loadAdError.getCode());
                            }else if( 3 == loadAdError.getCode()){
                                Log.e("errorCode", "ERROR_CODE_NO_FILL : "+loadAdError.getCode());
                            }
                            Log.d("bannerAds","onAdFailedToLoad|nanoTime:-"+nanoTime );
                        }
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        if(adsLayout!=null && Long.valueOf(nanoTime).equals(adsLayout.getTag(R.id.adsLayout))) {
                            adsLayout.removeAllViews();
                            adsLayout.addView(adView);
                            adsLayout.setVisibility(View.VISIBLE);
                        }
                        // The label view is shown whether or not the tag matched; the only caller
                        // in this file passes null.
                        if(viewById!=null) {
                            viewById.setVisibility(View.VISIBLE);
                        }
                        // Keep the loaded view so a later bind can reuse it.
                        if(isCache){
                            // The view is cached even if the row has moved on, so the next bind of
                            // this model reuses it; an entry already stored under that nano time
                            // is kept.
                            if(!home.adCache.containsKey(nanoTime)) {
                                home.adCache.put(nanoTime, adView);
                                Log.d("bannerAds", "==onAdLoaded|position:-" + nanoTime);
                            }
                        }
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                    }
                });
            }catch (Exception e){
                // On any failure the slot is emptied on the UI thread.
                home.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(adsLayout!=null) {
                            adsLayout.removeAllViews();
                        }
                    }
                });
            }
        }

        /**
         * Shows the Ad Manager view cached for the model's nano time, or starts a cached load when
         * none exists. For example, the first bind of a model finds no entry, hides the slot and
         * loads. Once that load succeeds and caches the view, a later bind moves the same view
         * into whichever holder now shows the model.
         */
        public  synchronized void showCachedBannerAd(AdViewHolder holder,HomeBannerAdsModel homeBannerAdsModel, ActivityVideoDetail2 home){
            holder.adsLayout.removeAllViews();
            holder.adsLayout.removeAllViewsInLayout();

            if(homeBannerAdsModel==null){
                return;
            }
            if(home.adCache.containsKey(homeBannerAdsModel.getNanoTime())){
                com.google.android.gms.ads.admanager.AdManagerAdView adView = (com.google.android.gms.ads.admanager.AdManagerAdView)home.adCache.get(homeBannerAdsModel.getNanoTime());
                try {
                    holder.adsLayout.removeAllViews();
                    holder.adsLayout.removeAllViewsInLayout();
                    holder.adsLayout.removeView(adView);
                    holder.adsLayout.removeViewInLayout(adView);
                    holder.adsLayout.setDrawingCacheEnabled(false);
                    // A cached view may still be attached to an older row.
                    if(adView.getParent()!=null) {
                        ((ViewGroup)adView.getParent()).removeView(adView);
                    }
                    holder.adsLayout.addView(adView);
                    holder.adsLayout.setVisibility(View.VISIBLE);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else {
                // The slot stays hidden until onAdLoaded in loadBannerAd shows it.
                holder.adsLayout.setVisibility(View.GONE);
                loadBannerAd( homeBannerAdsModel, holder.adsLayout, null, home,true);
            }
        }
        /**
         * Entry point from onBindViewHolder. The slot is hidden, untagged and emptied first, so
         * pending callbacks from earlier loads of this holder fail their tag or parent checks. A
         * null model leaves the slot empty. Otherwise the remote OpenWrap flag decides between a
         * fresh OpenWrap banner and the cached Ad Manager path.
         */
        public synchronized void bindBannerAd(@NonNull AdViewHolder sectionViewHolder, HomeBannerAdsModel homeBannerAdsModel, ActivityVideoDetail2 home) {
            sectionViewHolder.adsLayout.setVisibility(View.GONE);
            sectionViewHolder.adsLayout.setTag(R.id.adsLayout, null);
            sectionViewHolder.adsLayout.removeAllViews();
            sectionViewHolder.adsLayout.removeAllViewsInLayout();


            if(homeBannerAdsModel==null){
                return;
            }
            if (RemoteConfigFlags.isPubmaticEnabled()) {


                // The Ad Manager size and ad unit id from the model are handed to the DFP event
                // handler that the banner view is built with.
                com.google.android.gms.ads.AdSize adSize = new com.google.android.gms.ads.AdSize(homeBannerAdsModel.getAdsWidth(),homeBannerAdsModel.getAdsHeight());
                com.pubmatic.sdk.openwrap.eventhandler.dfp.DFPBannerEventHandler adListener = new com.pubmatic.sdk.openwrap.eventhandler.dfp.DFPBannerEventHandler(home, homeBannerAdsModel.getAdsid(), adSize);


                // Publisher and profile ids come from remote config, or from resources when unset.
                com.pubmatic.sdk.openwrap.banner.POBBannerView bannerView = new com.pubmatic.sdk.openwrap.banner.POBBannerView(home.getApplicationContext(), getPublisherId(home), getProfileId(home), homeBannerAdsModel.getAdsid(), adListener);
                 // The banner is added before loading. While it is still there (a rebind clears
                 // it), the listener re-adds it and shows the layout on success, or clears and
                 // hides the layout on failure.
                 sectionViewHolder.adsLayout.addView(bannerView);
                bannerView.loadAd();
                // No label view is passed, so only the slot's visibility changes on success.
                bannerView.setListener(new PobBannerListener( sectionViewHolder.adsLayout, null));
            }else {
                showCachedBannerAd( sectionViewHolder,homeBannerAdsModel, home);
            }
        }

        /**
         * Reacts to OpenWrap banner results for one slot. It acts only while the banner is still a
         * child of that slot, and that check fails once bindBannerAd has emptied the slot for a
         * new model.
         */
        static class PobBannerListener extends com.pubmatic.sdk.openwrap.banner.POBBannerView.POBBannerViewListener {

            LinearLayout adsLayout;
            WeltaViaTextView textView;
            PobBannerListener(LinearLayout adsLayout, WeltaViaTextView textView){
                this.adsLayout= adsLayout;
                this.textView= textView;
            }

            @Override
            public void onAdFailed(com.pubmatic.sdk.openwrap.banner.POBBannerView bannerView, com.pubmatic.sdk.common.POBError error) {
                Log.e("POBBannerViewListener", error.toString());
                //Null check.
                if(adsLayout!=null && bannerView.getParent()==adsLayout) {
                    adsLayout.removeAllViews();
                    adsLayout.setVisibility(View.GONE);
                    // Codes 0 to 3 are logged under a name; others appear only in the error text
                    // logged above.
                    if(error.getErrorCode() == 0){
                        Log.e("errorCode", "ERROR_CODE_INTERNAL_ERROR : "+error.getErrorCode());
                    }else if(1 == error.getErrorCode()){
                        Log.e("errorCode", "ERROR_CODE_INVALID_REQUEST : "+error.getErrorCode());
                    }else if(2 == error.getErrorCode()){
                        Log.e("errorCode", "ERROR_CODE_NETWORK_ERROR : "+error.getErrorCode());
                    }else if(3 == error.getErrorCode()){
                        Log.e("errorCode", "ERROR_CODE_NO_FILL : "+error.getErrorCode());
                    }
                }
            }

            @Override
            public void onAdReceived(com.pubmatic.sdk.openwrap.banner.POBBannerView bannerView) {
                //  Ad loaded.
                Log.d("POBBannerViewListener", "Ad Received");

                //Adding the banner view to the ads layout.
                try {
                    // The banner is already the slot's child; clearing and re-adding it leaves it
                    // as the only child before the slot is shown.
                    if(adsLayout!=null && bannerView.getParent()==adsLayout) {
                        adsLayout.removeAllViews();
                        adsLayout.addView(bannerView);
                        adsLayout.setVisibility(View.VISIBLE);
                    }
                    if(textView!=null){
                        textView.setVisibility(View.VISIBLE);
                    }
                }catch (Exception e){

                    e.printStackTrace();
                }
            }
        }
    }

}
