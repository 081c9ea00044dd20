/*
 * Shows one photo gallery story as an auto-advancing slideshow inside the
 * ActivityMultiplePhotoDetail pager. After the view is bound, onViewCreated fetches the story URL
 * with request code 35. onJsonResponse passes the JSON to parseDetailJson, which fills the header
 * through bindPhotoDetail and then starts the StoriesProgressView through loadGalleryFromModel, or
 * leaves that to onResume if the page is not yet resumed. The progress view calls back onNext,
 * onPrev and onComplete: the first two move currentIndex through galleryImages and refresh the
 * image, counter and description, and onComplete moves the host's pager to the next story. Holding
 * a touch on most of the page pauses the slideshow, and a release resumes it unless the play/pause
 * button recorded a user pause in isPlaying.
 */
package com.weltavia.hindinews.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.weltavia.hindinews.activity.WeltaViaApplication;
import com.weltavia.hindinews.favorites.PreferenceHelper;
import com.weltavia.hindinews.holder.BannerAdViewHolder;
import com.weltavia.hindinews.notification2.PushNotificationHelper;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.model.config.Channels;
import com.weltavia.hindinews.model.home.HomeBannerAdsModel;
import com.weltavia.hindinews.model.newsdetailmodel.GalleryImages;
import com.weltavia.hindinews.model.newsdetailmodel.PhotoDetailModel;
import com.weltavia.hindinews.rating.RatingUtils;
import com.weltavia.hindinews.database.RealmController;
import com.weltavia.hindinews.photodetail.ActivityMultiplePhotoDetail;
import com.weltavia.hindinews.photodetail.ActivitySinglePhotoDetail;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.utillity.Logger;
import com.weltavia.hindinews.utillity.RemoteConfigFlags;
import com.weltavia.hindinews.view.CustomImageView;
import com.weltavia.hindinews.view.StoriesProgressView;
import com.weltavia.hindinews.view.WeltaViaTextView;
import com.weltavia.hindustan.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class PhotoDetailFragment extends BaseFragment implements StoriesProgressView.StoriesListener {
    /**
     * Images of the loaded gallery, null until parseDetailJson runs; also handed to
     * ActivitySinglePhotoDetail through the application object.
     */
    ArrayList<GalleryImages> galleryImages;
    private StoriesProgressView storiesProgressView;
    LinearLayout playPauseLayout;
    ImageView playPauseImage;
    TextView playPauseText;
    ViewPager imagePager;
    WeltaViaTextView titleText;
    LinearLayout showHideLayout;
    TextView showHideText;
    LinearLayout tabLayout;
    HorizontalScrollView horizontalScrollView;
    WeltaViaTextView imageContentText;
    WeltaViaTextView imageNumberText;
    private WeltaViaTextView imageDescriptionText;
    /**
     * Position of this story in the host pager, read from the "index" argument; onComplete
     * advances the pager to index + 1.
     */
    int index;
    private CustomImageView photoImageView;
    /**
     * Position of the image now shown in galleryImages; onNext and onPrev move it by one and keep
     * it within 0 to size - 1.
     */
    private int currentIndex = 0;
    LinearLayout parentShowHideLayout;
    View includedView;
    ImageView commentIcon, shareIcon, favIcon;
    private LinearLayout mainLayout;
    private LinearLayout errorLayout;
    /**
     * Time of the last ACTION_DOWN seen by touchListener, compared on release with touchDelay
     * (milliseconds) to tell a long press from a tap.
     */
    long lastTouchTime = 0;
    long touchDelay = 500;

    private LinearLayout stickyAdsLayout;
    private Channels channels;


    // Pauses the slideshow while touched; a release after a long press is consumed.
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            long currentTouchTime;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastTouchTime = System.currentTimeMillis();
                    pauseSlideshow();
                    // ACTION_DOWN falls through to return false, so the touched view's own
                    // handling of clicks and double taps still receives the event.
                    break;

                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    currentTouchTime = System.currentTimeMillis();
                    // isPlaying is true only after the play/pause button paused the slideshow, so
                    // a release resumes playback unless the user paused it on purpose.
                    if (!isPlaying) {
                        resumeSlideshow();
                    }
                    // Consumes the release when the press lasted longer than touchDelay, so a long
                    // hold on skip or reverse only pauses and does not also fire their click. E.g.
                    // down at 1000 ms and up at 1700 ms gives 700 > 500 and returns true; up at
                    // 1300 ms gives 300 and returns false, so the click runs.
                    return touchDelay < (currentTouchTime - lastTouchTime);
            }
            return false;
        }
    };

    public PhotoDetailFragment() {
    }

    /**
     * Stops the progress bar, switches the button to its play state and lets the screen turn off;
     * the cast means the fragment works only inside ActivityMultiplePhotoDetail.
     */
    private void pauseSlideshow() {
        storiesProgressView.pause();
        playPauseImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_play_arrow));
        playPauseText.setText(R.string.photo_play_slide_txt);
        ((ActivityMultiplePhotoDetail) activity).setKeepScreenOn(false);

    }

    /**
     * Counterpart of pauseSlideshow: continues the progress bar, shows the pause state and keeps
     * the screen on while images advance.
     */
    private void resumeSlideshow() {
        storiesProgressView.resume();
        playPauseImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause_arrow));
        playPauseText.setText(R.string.photo_pause_slide_txt);
        ((ActivityMultiplePhotoDetail) activity).setKeepScreenOn(true);
    }

    /**
     * Set in onResume and cleared in onPause and onDestroy; loadGalleryFromModel starts the
     * stories only while it is true.
     */
    boolean isResumed = false;
    /**
     * Set true when the play/pause button pauses the slideshow and false when the button resumes
     * it; touchListener reads it so a release does not undo a user pause.
     */
    boolean isPlaying = false;


    private void setupActionButtons(CommonNewsModel news) {
        // Each action listener returns true for every event, so no click listener on these icons
        // ever runs. The actions fire on ACTION_UP or ACTION_SCROLL, and ACTION_DOWN only changes
        // the icon.
        favIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    favIcon.setImageResource(R.drawable.fav_gray_fill);
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_SCROLL) {
                    // Favorite state is a boolean preference keyed by the story id. Adding also
                    // saves the story to the database and adds 5 to the rating activity count,
                    // while removing deletes the stored record for that id.
                    if (!PreferenceHelper.getBooleanPref(news.getId(), activity)) {
                        PreferenceHelper.putBooleanPref(news.getId(), true, activity);
                        AppUtils.saveNewsToDb(news);
                        updateFavIcon(news);
                        AppUtils.showAddedToast(activity);
                        RatingUtils.addAppActivityRate(activity,5);
                    } else {
                        AppUtils.showRemovedToast(activity);
                        RealmController.getInstance().deleteFavDataByNewsId(news.getId());
                        PreferenceHelper.putBooleanPref(news.getId(), false, activity);
                        updateFavIcon(news);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    updateFavIcon(news);
                }
                return true;
            }
        });
        shareIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    shareIcon.setImageResource(R.drawable.share_gray_icon);
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_SCROLL) {
                    // Shares and logs a Firebase "share" event with the story id and type "Photo"
                    // only when a website URL exists; the icon is reset either way.
                    if (!TextUtils.isEmpty(news.getWebsiteurl())) {
                        RatingUtils.addAppActivityRate(activity,5);
                        AppUtils.shareNews(getActivity(), news.getWebsiteurl(), news.getTitle());
                        Bundle params = new Bundle();
                        params.putString("content", news.getId());
                        params.putString("content_type", "Photo");
                        WeltaViaApplication.getInstance().getFirebaseAnalytics().logEvent("share", params);
                    }
                    shareIcon.setImageResource(R.drawable.share_gray_icon);

                }
                return true;
            }
        });

        commentIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    commentIcon.setImageResource(R.drawable.comment_filled_icon);
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_SCROLL) {
                    // Opens the comment screen for the story's website URL, with "Photo Gallery
                    // List" as the source label.
                    activity.openFacebookComment(activity, news.getWebsiteurl(), "Photo Gallery List");
                    commentIcon.setImageResource(R.drawable.comment_gray_icon);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    commentIcon.setImageResource(R.drawable.comment_gray_icon);
                }
                return true;
            }
        });
    }

    /**
     * Shows the blue icon when the favorite preference for the story id is set and the gray one
     * otherwise; any exception is printed and the icon is left as it was.
     */
    private void updateFavIcon(CommonNewsModel newsModel) {
        try {
            if (PreferenceHelper.getBooleanPref(newsModel.getId(), activity)) {
                favIcon.setImageResource(R.drawable.fav_blue_fill);
            } else {
                favIcon.setImageResource(R.drawable.fav_gray_fill);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the header views inside includedView, so onCreateView must assign includedView
     * before bindViews calls this; it returns early when the fragment is detached.
     */
    private void initHeaderViews() {
        if (isDetached()) {
            return;
        }
        imageNumberText = includedView.findViewById(R.id.imageNumberText);
        ImageView leftIcon = includedView.findViewById(R.id.leftHeaderIcon);
        commentIcon = includedView.findViewById(R.id.commentIcon);
        shareIcon = includedView.findViewById(R.id.shareIcon);
        favIcon = includedView.findViewById(R.id.favIcon);
        leftIcon.setImageDrawable(getResources().getDrawable(R.drawable.mic_gray_icon));
        includedView.setVisibility(View.VISIBLE);
        resetActionIcons();
    }

    private void showGalleryImage(ArrayList<GalleryImages> gallerImages, int index1) {
        GalleryImages galleryImage = gallerImages.get(index1);
        String s;

        // When the last entry is an ad slot, it is left out of the total. E.g. six entries ending
        // in an ad with index1 = 2 give "3/5"; without the ad they would give "3/6".
        if (gallerImages.get(gallerImages.size() - 1).isAdView()) {
            s = ("" + (index1 + 1)) + "/" + (gallerImages.size() - 1);
        } else {
            s = ("" + (index1 + 1)) + "/" + gallerImages.size();
        }

        s = AppUtils.nullToEmpty(s);
        SpannableString ss = new SpannableString(s);
        // Both spans cover only the digits of the current number, so for "10/12" the first two
        // characters are drawn 1.5 times larger and bold.
        ss.setSpan(new RelativeSizeSpan(1.5f), 0, String.valueOf(index1 + 1).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // set size
        ss.setSpan(new StyleSpan(Typeface.BOLD), 0, String.valueOf(index1 + 1).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        imageNumberText.setText(ss);
        // The image text is parsed as HTML, and a null content becomes an empty string first.
        imageContentText.setText(Html.fromHtml(AppUtils.nullToEmpty(galleryImage.getContent())));

    }

    private void resetActionIcons() {
        favIcon.setImageResource(R.drawable.fav_gray_fill);
        commentIcon.setImageResource(R.drawable.comment_filled_icon);
        shareIcon.setImageResource(R.drawable.share_gray_icon);
    }

    private void updateActionVisibility() {
        favIcon.setVisibility(View.VISIBLE);
        shareIcon.setVisibility(View.VISIBLE);
        // The comment icon appears only when the remote config flag enables comments.
        commentIcon.setVisibility(RemoteConfigFlags.isFbCommentShown() ? View.VISIBLE : View.GONE);
    }

    /**
     * First applies the stored "SHOW_TEXT_IMG_DESC" preference to the label and description. When
     * the user tapped, it then flips both views and saves the inverted preference. E.g. with the
     * preference false, the description starts hidden, and a tap shows it and stores true.
     */
    private void toggleDescription(boolean isFromUser) {
        if (PreferenceHelper.getBooleanPref("SHOW_TEXT_IMG_DESC", activity)) {
            showHideText.setText(R.string.hide_img_desc_txt);
            imageDescriptionText.setVisibility(View.VISIBLE);
        } else {
            showHideText.setText(R.string.view_img_desc_txt);
            imageDescriptionText.setVisibility(View.GONE);
        }

        if (isFromUser) {
            if (PreferenceHelper.getBooleanPref("SHOW_TEXT_IMG_DESC", activity)) {
                showHideText.setText(R.string.view_img_desc_txt);
                imageDescriptionText.setVisibility(View.GONE);
            } else {
                showHideText.setText(R.string.hide_img_desc_txt);
                imageDescriptionText.setVisibility(View.VISIBLE);

            }
            PreferenceHelper.putBooleanPref("SHOW_TEXT_IMG_DESC", !PreferenceHelper.getBooleanPref("SHOW_TEXT_IMG_DESC", activity), activity);
        }
    }

    /**
     * Starts the slideshow from image 0 with one progress segment per gallery entry; does nothing
     * before galleryImages is loaded.
     */
    private void startStories() {
        if (galleryImages != null) {
            playPauseLayout.setVisibility(View.VISIBLE);
            storiesProgressView.setStoriesCount(galleryImages.size());
            // Each image stays 5000 ms, so a six-entry gallery runs 30 seconds before onComplete.
            storiesProgressView.setStoryDuration(5000L);
            storiesProgressView.setStoriesListener(this);
            currentIndex = 0;
            storiesProgressView.startStories(currentIndex);
            loadThumbnail(galleryImages.get(currentIndex).getThumbnail_url(), photoImageView);
            toggleDescription(false);
            imageDescriptionText.setText(galleryImages.get(currentIndex).getContent());

        }
    }

    /**
     * Delegates to fetchSilently; onViewCreated passes true for silent on every page except index
     * 0.
     */
    private void loadNewsUrl(String newsUrl, int requestCode, boolean silent) {
        fetchSilently(newsUrl, requestCode, silent);
    }

    /**
     * bind view of fragment
     */
    private void bindViews(View v) {
        parentShowHideLayout = v.findViewById(R.id.parentShowHideLayout);
        imagePager = (ViewPager) v.findViewById(R.id.imageDetailPager);
        titleText = (WeltaViaTextView) v.findViewById(R.id.newsTitleTxt);
        showHideLayout = (LinearLayout) v.findViewById(R.id.showHideLayout);
        showHideText = (TextView) v.findViewById(R.id.showHideTextView);
        tabLayout = (LinearLayout) v.findViewById(R.id.tab_layout);
        horizontalScrollView = (HorizontalScrollView) v.findViewById(R.id.horizontalScrollView);
        imageContentText = (WeltaViaTextView) v.findViewById(R.id.imageContent);
        playPauseLayout = (LinearLayout) v.findViewById(R.id.playPauseLayout);
        playPauseImage = (ImageView) v.findViewById(R.id.playPauseImg);
        playPauseText = (TextView) v.findViewById(R.id.playPauseTxt);
        storiesProgressView = v.findViewById(R.id.stories);
        imageDescriptionText = v.findViewById(R.id.imageNewsContent);

        ((ScrollView) v.findViewById(R.id.scollView)).setOnTouchListener(touchListener);
        ((FrameLayout) v.findViewById(R.id.imageFrame)).setOnTouchListener(touchListener);

        photoImageView = (CustomImageView) v.findViewById(R.id.image);
        photoImageView.setOnTouchListener(touchListener);
        // A double tap opens the single-photo screen at the current image; the list travels
        // through the application object's galleryImages field, not through the intent.
        photoImageView.gestureHandler.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                Intent intent = new Intent(activity, ActivitySinglePhotoDetail.class);
                intent.putExtra("position", currentIndex);
                WeltaViaApplication.getInstance().galleryImages = galleryImages;
                activity.startActivityFade(intent);
                Logger.debug("TAG", "onDoubleTap");
                return true;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return false;
            }
        });


        playPauseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isPlaying true here means this button paused the slideshow, so a click resumes
                // it and clears the flag; otherwise the click pauses and sets the flag.
                if (isPlaying) {
                    resumeSlideshow();
                    isPlaying = false;
                } else {
                    pauseSlideshow();
                    isPlaying = true;
                }
            }
        });

        showHideLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleDescription(true);
            }
        });

        View reverse = v.findViewById(R.id.reverse);
        reverse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                storiesProgressView.reverse();
            }
        });
        reverse.setOnTouchListener(touchListener);

        View skip = v.findViewById(R.id.skip);
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                storiesProgressView.skip();
            }
        });
        skip.setOnTouchListener(touchListener);

        errorLayout = v.findViewById(R.id.errorLayout);
        mainLayout = v.findViewById(R.id.mainLL);
        // The empty click listener makes the layout clickable, so it claims ACTION_DOWN and the
        // following ACTION_UP still reaches touchListener to resume playback.
        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        mainLayout.setOnTouchListener(touchListener);

        ImageView fullScreenImg = v.findViewById(R.id.fullScreenImg);
        fullScreenImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same hand-off as the double tap, with referrer extras added and launched without
                // the fade transition.
                Intent imageIntent = new Intent(activity, ActivitySinglePhotoDetail.class);
                PushNotificationHelper.addReferrerExtras(imageIntent, "Photo Gallery Detail", "Photo Detail", "Gallery Image");
                imageIntent.putExtra("position", currentIndex);
                WeltaViaApplication.getInstance().galleryImages = galleryImages;
                activity.startActivity(imageIntent);
            }
        });
        errorLayout.setVisibility(View.GONE);
        mainLayout.setVisibility(View.VISIBLE);
        stickyAdsLayout = v.findViewById(R.id.stickyAdsView);
        initHeaderViews();

        // The banner is requested while the view is created, before the story JSON has arrived.
        loadBannerAds();
    }

    /**
     * Takes the selected channel from the application, looks up the "ATF_50" entry among its story
     * page ads and loads it as an AdMob banner into the sticky ad layout.
     */
    private void loadBannerAds() {
        if (WeltaViaApplication.getInstance() != null) {
            channels = WeltaViaApplication.getInstance().selectedChannel;
        }
        HomeBannerAdsModel bannerAd = new HomeBannerAdsModel();
        AppUtils.findBannerAd(channels.getStoryPageAds(), "ATF_50", bannerAd);
        BannerAdViewHolder.loadAdMobBanner(bannerAd, stickyAdsLayout, null, activity, false);
    }

    private void loadThumbnail(String url, ImageView imageView) {
        // Glide is bound to this fragment's lifecycle and shows img_bg until the image loads, then
        // cross-fades over 1000 ms.
        RequestBuilder<Drawable> imageRequest = Glide.with(this).load(url).placeholder(R.drawable.img_bg);
        imageRequest.transition(DrawableTransitionOptions.withCrossFade(1000)).into(imageView);
    }


    /**
     * The position is stored under both "pos" and "index"; onViewCreated reads "index" to choose
     * silent loading, and onComplete uses it to advance the pager.
     */
    public static Fragment newInstance(Context context, String newsUrl, int position, String pageName, String listName, int verticalPosition, String widgetName) {
        Bundle args = new Bundle();
        args.putInt("pos", position);
        args.putString("newsUrl", newsUrl);
        args.putInt("index", position);
        PhotoDetailFragment fragment = new PhotoDetailFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an ActivityMultiplePhotoDetail; any other context makes this cast throw
        // ClassCastException.
        activity = (ActivityMultiplePhotoDetail) context;
    }

    public void loadGalleryFromModel(PhotoDetailModel model) {
        galleryImages = model.getGallery_images();
        // The stories only start here if the page is already resumed. Otherwise onResume() starts them
        // through startStories() once isResumed becomes true, and both paths reset currentIndex to
        // 0.
        if (isResumed && galleryImages != null) {
            playPauseLayout.setVisibility(View.VISIBLE);
            storiesProgressView.setStoriesCount(galleryImages.size());
            storiesProgressView.setStoryDuration(5000L);
            storiesProgressView.setStoriesListener(this);
            currentIndex = 0;
            storiesProgressView.startStories(currentIndex);
            loadThumbnail(galleryImages.get(currentIndex).getThumbnail_url(), photoImageView);
            imageDescriptionText.setText(galleryImages.get(currentIndex).getContent());
            toggleDescription(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photo_detail_new, container, false);
        includedView = view.findViewById(R.id.included);
        bindViews(view);

        return view;
    }

    /**
     * Fills the header from the story model: action visibility, title, favorite icon and touch
     * actions, then the counter and text for the first image.
     */
    public void bindPhotoDetail(PhotoDetailModel data) {
        updateActionVisibility();
        final CommonNewsModel newsModel = data.getPhotodetail();
        // This local list shadows the field; loadGalleryFromModel assigns the field afterwards in
        // parseDetailJson.
        ArrayList<GalleryImages> galleryImages = data.getGallery_images();
        titleText.setText(AppUtils.nullToEmpty(newsModel.getTitle()));
        updateFavIcon(newsModel);
        setupActionButtons(newsModel);

        // In brief mode, stores true under a preference keyed by the story's S3 URL, but only when
        // the host is ActivityMultiplePhotoDetail and the URL is non-null.
        if (getContext() != null && getContext() instanceof ActivityMultiplePhotoDetail && "brief".equalsIgnoreCase(((ActivityMultiplePhotoDetail) getContext()).brief) && newsModel.getStory_s3_url() != null) {
            PreferenceHelper.putBooleanPref(newsModel.getStory_s3_url(), true, getContext());
        }
        GalleryImages dummy = new GalleryImages();
        dummy.setAdView(true);
        // With no gallery, the title and actions are still set, but the counter and image text
        // keep their earlier values.
        if (galleryImages == null) {
            return;
        }
        showGalleryImage(galleryImages, 0);
    }

    @Override
    public void onDestroy() {
        isResumed = false;
        // The progress view is destroyed and isResumed cleared before super.onDestroy() runs.
        storiesProgressView.destroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        // The slideshow restarts only while currentIndex is still 0, so a page that has already
        // advanced keeps its place. startStories does nothing until the gallery arrives, but the
        // button still switches to its pause state.
        if (currentIndex == 0) {
            startStories();
            resumeSlideshow();
        }
        // Reapplies the stored description preference on every resume, so a toggle made on another
        // page carries over.
        toggleDescription(false);
        showHideLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onJsonResponse(int requestCode, String tag, JSONObject response) {
        // The busy indicator is hidden for every response. Only request 35 with a non-null body is
        // parsed, and true is returned regardless.
        hideBusy();
        switch (requestCode) {
            case 35:
                if (response != null) {
                    parseDetailJson(response.toString());
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle param = getArguments();
        int pos = param.getInt("pos");
        String newsUrl = getArguments().getString("newsUrl");
        index = getArguments().getInt("index");
        // When offline, only a toast is shown and nothing is fetched for this page.
        if (AppUtils.isNetworkConnected(activity)) {
            loadNewsUrl(newsUrl, 35, (index != 0));
        } else {
            activity.showToast("Internet connection not available");
        }
        if (activity != null) {
            activity.countScreenForAd();
        }
        // Each new view starts at the first image, so the currentIndex == 0 check in onResume
        // starts the stories.
        currentIndex = 0;
    }


    @Override
    public void onComplete() {
        Log.d("PhotoDetailFragment-->>", "inside onComplete");
        // Advances the host pager to the next story unless this one is the last; e.g. with three
        // stories, the page at index 2 stays put.
        if (index < ((ActivityMultiplePhotoDetail) activity).newsList.size() - 1) {
            ((ActivityMultiplePhotoDetail) activity).pager.setCurrentItem(index + 1);
        }
    }

    @Override
    public void onNext() {
        Log.d("MainActivity", "inside onNext:");
        // Stops at the last image; e.g. with five images and currentIndex 4 it returns and leaves
        // onComplete to move on.
        if ((currentIndex + 1) >= galleryImages.size()) {
            return;
        }
        // The counter is drawn for the next position before currentIndex is incremented in the
        // thumbnail lookup, so both show the same image; e.g. from 2 it shows "4/…" and loads
        // image 3.
        showGalleryImage(galleryImages, currentIndex + 1);
        Log.d("MainActivity", "onNext: counter- " + (currentIndex + 1));
        loadThumbnail(galleryImages.get(++currentIndex).getThumbnail_url(), photoImageView);
        imageDescriptionText.setText(galleryImages.get(currentIndex).getContent());
    }

    @Override
    public void onPrev() {
        Log.d("MainActivity", "inside onPrevt: counter- " + (currentIndex + 1));
        // At the first image, a step back does nothing.
        if ((currentIndex - 1) < 0) return;
        showGalleryImage(galleryImages, currentIndex - 1);
        // currentIndex is decremented inside the lookup, so the thumbnail and description both use
        // the new position.
        loadThumbnail(galleryImages.get(--currentIndex).getThumbnail_url(), photoImageView);
        imageDescriptionText.setText(galleryImages.get(currentIndex).getContent());
    }

    public void parseDetailJson(String result) {
        // bindPhotoDetail runs before loadGalleryFromModel, so the header and counter are in place
        // when the stories start. An OutOfMemoryError while binding is logged and leaves the page
        // partly filled.
        PhotoDetailModel data = gson.fromJson(result, PhotoDetailModel.class);
        if (data != null) {
            try {
                bindPhotoDetail(data);
                loadGalleryFromModel(data);
            } catch (OutOfMemoryError e) {
                Logger.error("PhotoDetailFragment-->>", "gsonParsing: ", e);
            }
        }
    }
}
