/*
 * Shows the application's gallery images full screen in a pager of zoomable pages built by
 * PhotoDetailPagerAdapter, starting at the position extra. The pager adapter reads contentVisible
 * and calls setContentVisibleAt when a page is tapped or gets the custom reset event. That method
 * resets the adapter so every page is rebuilt with the new caption visibility and the pager
 * returns to the given page. The selected page is written back into the intent's position extra so
 * a reset with -1 can return to it. Half a second after setup, the current page is sent that reset
 * event.
 */
package com.weltavia.hindinews.photodetail;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.activity.WeltaViaApplication;
import com.weltavia.hindinews.model.newsdetailmodel.GalleryImages;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.view.TouchImageView;
import com.weltavia.hindustan.R;

import java.util.ArrayList;

public class ActivitySinglePhotoDetail extends BaseActivity {
    ImageView crossIcon;
    PhotoDetailPagerAdapter adapter;
    /**
     * Reused for the pager's height; created in onCreate before setupGallery reads it.
     */
    FrameLayout.LayoutParams layoutParams;
    ArrayList<GalleryImages> galleryImages = new ArrayList<GalleryImages>();
    /**
     * Caption visibility read by each page the adapter inflates; changed only through
     * setContentVisibleAt.
     */
    boolean contentVisible = false;
    ViewPager pager;
    private int startPosition;

    private void setupGallery(ArrayList<GalleryImages> galleryImages) {
        adjustPagerHeight();
        adapter = new PhotoDetailPagerAdapter(this, galleryImages);
        pager.setAdapter(adapter);
        // Keeps every page alive off screen; a gallery of 8 images gives a limit of 8.
        pager.setOffscreenPageLimit((galleryImages.size()));
        pager.setCurrentItem(startPosition);
        adjustCrossIconPadding();
        adjustPagerHeight();
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int position) {
            }

            @Override
            public void onPageSelected(int position) {
                // Stored so setContentVisibleAt can recover the page when called with -1.
                getIntent().putExtra("position", position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }
        });
        resetZoomDelayed();
    }

    private void adjustCrossIconPadding() {
        int orientation = getResources().getConfiguration().orientation;
        int screenType = WeltaViaApplication.getInstance().mobileSizeFlag;
        // Dimension pixels, used directly as the pixel padding. For example, 24dp at density 3.0
        // gives 72.
        int padding = (int) getResources().getDimension(R.dimen.cross_button_lanscape_margin);
        // Extra padding only in landscape with mobileSizeFlag 0 and a screen taller than 1281
        // pixels; otherwise the padding is left unchanged.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE
                && screenType == 0
                && WeltaViaApplication.getInstance().screenHeight > 1281) {
            if (crossIcon != null) {
                crossIcon.setPadding(padding, 0, padding, padding);
            }
        }
    }

    private void resetZoomDelayed() {
        mainHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Looks up the child at the current item's index and sends the reset only if it
                // holds a TouchImageView.
                View v = pager.getChildAt(pager.getCurrentItem());
                if (v != null) {
                    TouchImageView zoomImage = (TouchImageView) v.findViewById(R.id.zoomabeImagel);
                    if (zoomImage != null) {
                        sendZoomResetTouch(zoomImage);
                    }
                }
            }
        }, 500);
    }

    private void adjustPagerHeight() {
        Configuration configuration = getResources().getConfiguration();
        if (Configuration.ORIENTATION_PORTRAIT == configuration.orientation) {
            // Portrait height is the screen height minus 50 pixels, so 1920 gives 1870; landscape
            // keeps its current layout.
            layoutParams.height = WeltaViaApplication.getInstance().screenHeight - (int)(50);
            pager.setLayoutParams(layoutParams);
        }
    }

    private void sendZoomResetTouch(TouchImageView image) {
        // The event has a down time of now and an event time 100 ms later, at x and y 0.
        long delta = 100;
        long timestamp = SystemClock.uptimeMillis() + delta;
        // custom action code, handled by the page's touch listener
        final MotionEvent endEvent = MotionEvent.obtain(SystemClock.uptimeMillis(), timestamp, 22, 0, 0, 0);
        image.dispatchTouchEvent(endEvent);
    }

    public void setContentVisibleAt(boolean visibility, int position) {
        int mPosition = position;
        // -1 means use the page last stored in the intent; if none was stored, -1 is kept.
        if (mPosition == -1) {
            mPosition = getIntent().getIntExtra("position", mPosition);
        }
        contentVisible = visibility;
        // Setting the adapter again rebuilds the pages so they read the new contentVisible.
        pager.setAdapter(adapter);
        pager.setCurrentItem(mPosition);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait changes do not reset the padding or the pager height here.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            adjustCrossIconPadding();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, since window features must be set before content is
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_single_zoomable_photo_detail);
        layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        trackScreenView(AppUtils.buildEventLabel("Photo Gallery Landscape","",""));
        startPosition = getIntent().getIntExtra("position", 0);
        pager = (ViewPager) findViewById(R.id.pagerZoomableImage);
        crossIcon = (ImageView) findViewById(R.id.crossIcon);
        crossIcon.setVisibility(View.VISIBLE);
        // Shares the application's list; when it is null, no adapter is set.
        galleryImages = WeltaViaApplication.getInstance().galleryImages;
        if (galleryImages != null) {
            setupGallery(galleryImages);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
