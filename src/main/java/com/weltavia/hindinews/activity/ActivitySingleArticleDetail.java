/*
 * Shows the news item held in the application's selectedNews as a full-screen zoomable image with
 * its title as a caption. onCreate reads that item and builds the view only when it exists. In the
 * built view, a tap on the image while it is not zoomed shows or hides the caption.
 */
package com.weltavia.hindinews.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.weltavia.hindinews.Glide.ImageLoader;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.view.TouchImageView;
import com.weltavia.hindinews.view.WeltaViaTextView;
import com.weltavia.hindustan.R;

public class ActivitySingleArticleDetail extends BaseActivity {

    CommonNewsModel article;
    ImageView crossIcon;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, because Android rejects
        // window features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.article_detail_zoomable_row);

        // If the application instance or its selectedNews is null, the layout is still shown, but
        // no image or caption is set.
        if(WeltaViaApplication.getInstance()!= null)
            article = WeltaViaApplication.getInstance().selectedNews;

        if(article!=null)
            showZoomableImage(article);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void showZoomableImage(final CommonNewsModel article) {

        TouchImageView zoomImage = findViewById(R.id.zoomabeImagel);

        WeltaViaTextView contentView = findViewById(R.id.imageContent);
        crossIcon = findViewById(R.id.crossIcon);
        crossIcon.setVisibility(View.VISIBLE);
        // The title is parsed as HTML, so markup in it is rendered rather than shown as text.
        contentView.setText(Html.fromHtml(AppUtils.nullToEmpty(article.getTitle())));

        ImageLoader.loadImageSafely(ActivitySingleArticleDetail.this,article.getThumbnail_url(),zoomImage);

        zoomImage.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    // a tap on the unzoomed image toggles the caption
                    if (!zoomImage.isZoomed()) {
                        contentView.setVisibility(contentView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    }
                }
                // Returning true marks every touch event as handled by this listener.
                return true;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
