/*
 * Builds the pages of ActivitySinglePhotoDetail's pager from a list of gallery images. Each entry
 * becomes either a zoomable image page with an HTML caption or a page holding a 300x250 banner ad.
 * Image pages read the activity's contentVisible flag and call back into setContentVisibleAt on
 * taps and on the custom action 22 event, so the adapter only works with that activity. Pages are
 * the inflated views themselves, added to and removed from the pager directly.
 */
package com.weltavia.hindinews.photodetail;

import android.app.Activity;
import android.content.res.Configuration;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.weltavia.hindinews.Glide.ImageLoader;
import com.weltavia.hindinews.activity.WeltaViaApplication;
import com.weltavia.hindinews.model.newsdetailmodel.GalleryImages;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.view.TouchImageView;
import com.weltavia.hindinews.view.WeltaViaTextView;
import com.weltavia.hindustan.R;

import java.util.ArrayList;

public class PhotoDetailPagerAdapter extends PagerAdapter {
    /**
     * One instance shared by every page; in landscape with mobileSizeFlag 0 it is changed and set
     * on each page's scroll view.
     */
    FrameLayout.LayoutParams fullLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    private Activity activity;
    private ArrayList<GalleryImages> images;

    public PhotoDetailPagerAdapter(Activity activity, ArrayList<GalleryImages> images) {
        this.images = images;
        this.activity = activity;
    }

    /**
     * The ad view is added to the container only once loaded; a load failure empties the
     * container. Exceptions during setup are caught.
     */
    public static void loadBannerAd(String gamID, final LinearLayout adContainerView, final Activity activity) {


        try {
            final com.google.android.gms.ads.admanager.AdManagerAdView adView = new com.google.android.gms.ads.admanager.AdManagerAdView(activity);
            adView.setAdSizes(new AdSize(300, 250));

            adView.setAdUnitId(gamID);
             Log.d("ADCODE : ", gamID);

            adView.loadAd(new com.google.android.gms.ads.admanager.AdManagerAdRequest.Builder().build());
            // Set the adListener
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);

                    if (adContainerView != null)
                        adContainerView.removeAllViews();
                }
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }
                @Override
                public void onAdOpened() {
                    super.onAdOpened();

                }
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // Clears the container first so it holds only this ad view.
                    adContainerView.removeAllViews();
                    adContainerView.addView(adView);
                }

            });
        } catch (Exception e) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

    }

    private void adjustContentLayout(WeltaViaTextView contentTextView, ScrollView scrollView) {
        int orientation = activity.getResources().getConfiguration().orientation;
        int screenType = WeltaViaApplication.getInstance().mobileSizeFlag;
        // Only landscape with mobileSizeFlag 0 is adjusted; other cases keep the inflated layout.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE
                && screenType == 0) {
            contentTextView.setTextSize(15.0F);
            // 270 pixels tall, anchored to the bottom of its parent.
            fullLayoutParams.height = 270;

            fullLayoutParams.gravity = Gravity.BOTTOM;
            scrollView.setLayoutParams(fullLayoutParams);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        final GalleryImages vo = images.get(position);

        // Entries flagged by isAdView get an ad page; all others get an image page.
        if (!vo.isAdView()) {
            View itemView = LayoutInflater.from(activity).inflate(R.layout.photo_detail_zoomable_row, null);
            final TouchImageView zoomImageView = (TouchImageView) itemView.findViewById(R.id.zoomabeImagel);
            FrameLayout topLayout = (FrameLayout) itemView.findViewById(R.id.topLayout);
            final WeltaViaTextView contentTextView = (WeltaViaTextView) itemView.findViewById(R.id.imageContent);
            ScrollView scrollView = (ScrollView) itemView.findViewById(R.id.scrollView);
            // The cast assumes the adapter belongs to ActivitySinglePhotoDetail.
            contentTextView.setVisibility(((ActivitySinglePhotoDetail) activity).contentVisible ? View.VISIBLE : View.GONE);
            // Null content becomes an empty caption before HTML parsing.
            contentTextView.setText(Html.fromHtml(AppUtils.nullToEmpty(vo.getContent())));

            adjustContentLayout(contentTextView, scrollView);
            ImageLoader.loadImageSafely(activity, vo.getThumbnail_url(), zoomImageView);
            zoomImageView.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // A finger lift on an unzoomed image toggles the caption; the activity then
                    // resets the adapter, so every page is rebuilt with the new visibility and the
                    // pager returns to this position.
                    if (event.getAction() == MotionEvent.ACTION_UP && !zoomImageView.isZoomed()) {
                        if (contentTextView.getVisibility() != View.VISIBLE) {
                            contentTextView.setVisibility(View.VISIBLE);
                            ((ActivitySinglePhotoDetail) activity).setContentVisibleAt(true, position);
                        } else {
                            contentTextView.setVisibility(View.GONE);
                            ((ActivitySinglePhotoDetail) activity).setContentVisibleAt(false, position);

                        }
                    } else if (event.getAction() == 22) {
                        // custom action sent by ActivitySinglePhotoDetail to reset the page
                        if (position == 0) {
                            ((ActivitySinglePhotoDetail) activity).setContentVisibleAt(false, -1);
                        } else {
                            ((ActivitySinglePhotoDetail) activity).setContentVisibleAt(false, position);
                        }
                    }


                    // Every event is reported as handled by this listener.
                    return true;
                }
            });
            ((ViewPager) container).addView(itemView);
            return itemView;
        } else {
            // Show Banner Ad
            View itemView = LayoutInflater.from(activity).inflate(R.layout.single_photo_detail_banner_ad_layout, null);
            LinearLayout adContatiner = (LinearLayout) itemView.findViewById(R.id.publisherLinearLayout);
            // The ad unit id comes from the currently selected channel.
            loadBannerAd(WeltaViaApplication.getInstance().selectedChannel.getPhotoDetail300x250(), adContatiner, activity);
            ((ViewPager) container).addView(itemView);
            return itemView;
        }

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Items are the page views themselves, so an identity check is enough.
        return view == object;
    }
}
