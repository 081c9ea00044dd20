/*
 * Binds one news video row in a RecyclerView and plays its video inline through an
 * ExoPlayerManager. bindItem stores the activity and calls bindData, which fills the title,
 * thumbnail and favourite icon and wires the controls. Tapping play, thumbnail or title leads to
 * startVideo and then playVideo, which readies the manager through setupExoPlayer and publishes it
 * as the application's homeSections. Callbacks from the manager switch the row in and out of
 * fullscreen, which hides the row's own controls plus the shared header and footer and locks list
 * scrolling. releasePlayer releases whatever manager the application holds, and the activity is
 * cast to ActivityVideoDetail2 throughout.
 */
package com.weltavia.hindinews.holder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.weltavia.hindinews.Glide.ImageLoader;
import com.weltavia.hindinews.activity.ActivityVideoDetail2;
import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.activity.WeltaViaApplication;
import com.weltavia.hindinews.database.RealmController;
import com.weltavia.hindinews.favorites.PreferenceHelper;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.player.ExoPlayerManager;
import com.weltavia.hindinews.player.LoadListener;
import com.weltavia.hindinews.utillity.AppUrls;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.view.CustomGridLayoutManager;
import com.weltavia.hindinews.view.WeltaViaTextView;
import com.weltavia.hindustan.R;

import java.util.ArrayList;

public class ExoPlayerVideoHolder extends RecyclerView.ViewHolder {


    /**
     * Log tag for every Log call in this class: the full class name.
     */
    String tag = ExoPlayerVideoHolder.class.getName();
    /**
     * Set only by bindItem. enterFullscreen and exitFullscreen use it without a null check, while
     * releasePlayer skips the title colour when it is null.
     */
    private Activity activity;
    public WeltaViaTextView titleView;
    PlayerView playerView;
    public FrameLayout playerFrame;
    public LinearLayout favLayout;
    public LinearLayout shareLayout;
    public LinearLayout commentLayout;
    public ImageView playIcon;
    public ImageView thumbIcon;
    public ImageView favIcon;
    public ImageView transparentImage;
    public ImageView shareIcon;
    public ImageView commentIcon;
    private WeltaViaTextView favTextView;
    private WeltaViaTextView shareTextView;
    private WeltaViaTextView commentTextView;
    /**
     * Created lazily by setupExoPlayer and kept for the holder's life; playVideo releases it
     * before each new initialize but then reuses the same object.
     */
    public ExoPlayerManager exoPlayerManager;
    /**
     * This is handed to getPlayer().seekTo after every initialize. No code in this class assigns it,
     * so it always holds its default of 0.
     */
    private long lastPosition;

    /**
     * Used by the fullscreen methods. startVideo replaces the list, layout manager and header,
     * while the footer keeps its constructor value.
     */
    private RecyclerView recyclerView;
    private CustomGridLayoutManager layoutManager;
    private View headerView;
    private View footerView;


    /**
     * Looks up every child view once, so binding and playback never search the tree again; the
     * casts assume the layout's ids belong to views of these types.
     */
    public ExoPlayerVideoHolder(View itemView, View headerView, View footerView, CustomGridLayoutManager layoutManager, RecyclerView recyclerView) {
        super(itemView);

        this.headerView = headerView;
        this.footerView = footerView;
        this.layoutManager = layoutManager;
        this.recyclerView = recyclerView;

        titleView = (WeltaViaTextView) itemView.findViewById(R.id.newsTitle);
        playerFrame = itemView.findViewById(R.id.playerFrameLayout);
        playerView = itemView.findViewById(R.id.player_view);
        favLayout = itemView.findViewById(R.id.favLayout);
        shareLayout = itemView.findViewById(R.id.sharelayout);
        commentLayout = itemView.findViewById(R.id.commentLayout);
        playIcon = (ImageView) itemView.findViewById(R.id.playIcon);
        thumbIcon = (ImageView) itemView.findViewById(R.id.thumbIcon);
        favIcon = (ImageView) itemView.findViewById(R.id.favIcon);
        transparentImage = (ImageView) itemView.findViewById(R.id.transprentImage);
        shareIcon = (ImageView) itemView.findViewById(R.id.shareImageView);
        commentIcon = (ImageView) itemView.findViewById(R.id.commentsImageView);
        favTextView = (WeltaViaTextView) itemView.findViewById(R.id.favTextView);
        shareTextView = (WeltaViaTextView) itemView.findViewById(R.id.shareTextView);
        commentTextView = (WeltaViaTextView) itemView.findViewById(R.id.commentTextView);

    }

    private void playVideo(String videoUrl, Activity activity, boolean videoPlay) {
        // A preroll URL is fetched for each play and handed to initialize next to the content URL.
        String prerollUrl = AppUrls.getPrerollVideosUrl();
        // Any previous session is released before setup, so the old playback stops before the same
        // manager is initialized again.
        if (exoPlayerManager != null) {
            exoPlayerManager.release();
        }
        setupExoPlayer(activity);
        if (exoPlayerManager != null) {
            // The flags and nulls go straight to ExoPlayerManager; videoPlay is true when this is
            // reached from startVideo.
            exoPlayerManager.initialize(activity, null,videoUrl,prerollUrl, playerFrame, playerView,null,videoPlay,true,true,null);
            exoPlayerManager.getPlayer().seekTo(lastPosition);
            exoPlayerManager.setControlsShown(true);
            if (WeltaViaApplication.getInstance()!=null){
                // Publishing the manager lets releasePlayer, on this or any other holder, find and
                // release the session that is playing.
                WeltaViaApplication.getInstance().homeSections = exoPlayerManager;
            }
        }
    }


    /**
     * These buttons react to raw touches, not clicks. DOWN shows the pressed colour, and UP,
     * SCROLL or CANCEL restores the normal colour; only UP runs the action, so a cancelled gesture
     * does not act. Each listener returns true and so consumes the whole gesture.
     */
    private void setupTouchListeners(ExoPlayerVideoHolder holder, Activity activity, CommonNewsModel commonNewsModel) {
        holder.favLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    holder.favTextView.setTextColor(activity.getResources().getColor(R.color.white));
                    return true;
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_SCROLL || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {

                    holder.favTextView.setTextColor(activity.getResources().getColor(R.color.white_60_optical));
                    if (motionEvent.getAction() != MotionEvent.ACTION_UP) {
                        return true;
                    }
                    // The favourite state is a boolean preference keyed by news id. On add, the
                    // flag is set before updateFavIcon, which reads that flag, so the filled icon
                    // shows; the news is also saved to the database.
                    if (!PreferenceHelper.getBooleanPref(commonNewsModel.getId(), activity)) {
                        PreferenceHelper.putBooleanPref(commonNewsModel.getId(), true, activity);
                        AppUtils.saveNewsToDb(commonNewsModel);
                        updateFavIcon(holder, commonNewsModel, activity);
                        AppUtils.showAddedToast(activity);
                    } else {
                        AppUtils.showRemovedToast(activity);
                        // On remove, the database row goes first and the flag is cleared before
                        // updateFavIcon, so the outline icon shows.
                        RealmController.getInstance().deleteFavDataByNewsId(commonNewsModel.getId());
                        PreferenceHelper.putBooleanPref(commonNewsModel.getId(), false, activity);
                        updateFavIcon(holder, commonNewsModel, activity);
                    }
                }

                return true;
            }

        });

        holder.shareLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    holder.shareTextView.setTextColor(activity.getResources().getColor(R.color.white));
                    holder.shareIcon.setImageResource(R.drawable.share_gray);
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_SCROLL || event.getAction() == MotionEvent.ACTION_CANCEL) {

                    holder.shareTextView.setTextColor(activity.getResources().getColor(R.color.white_60_optical));
                    holder.shareIcon.setImageResource(R.drawable.share_gray_icon);
                    if (event.getAction() != MotionEvent.ACTION_UP) {
                        return true;
                    }

                    // Sharing is skipped when the website URL is null or empty, but the share
                    // event below is still logged.
                    if (!TextUtils.isEmpty(commonNewsModel.getWebsiteurl())) {
                        AppUtils.shareNews(activity, commonNewsModel.getWebsiteurl(), commonNewsModel.getTitle());
                    }

                    // The share event carries the news id and the content type Video and is sent
                    // on every UP.
                    Bundle params = new Bundle();
                    params.putString("content", commonNewsModel.getId());
                    params.putString("content_type", "Video");
                    WeltaViaApplication.getInstance().getFirebaseAnalytics().logEvent("share", params);
                }

                return true;
            }

        });

        holder.commentLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    holder.commentTextView.setTextColor(activity.getResources().getColor(R.color.white));
                    holder.commentIcon.setImageResource(R.drawable.comment);
                    return true;

                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_SCROLL || event.getAction() == MotionEvent.ACTION_CANCEL) {

                    holder.commentTextView.setTextColor(activity.getResources().getColor(R.color.white_60_optical));
                    holder.commentIcon.setImageResource(R.drawable.comment_gray_icon);
                    if (event.getAction() != MotionEvent.ACTION_UP) {
                        return true;
                    }

                    // Opens the comment screen for the news website URL under the label Video
                    // Detail.
                    BaseActivity baseActivity = new BaseActivity();
                    baseActivity.openFacebookComment(activity, commonNewsModel.getWebsiteurl(), "Video Detail");
                }

                return true;
            }
        });
    }

    /**
     * Creates the manager on first use. Every call turns the time bar on and installs a fresh
     * LoadListener, which replaces the one from the previous play.
     */
    private void setupExoPlayer(Activity activity) {
        Log.i(tag, "setExoPlayerManagerInstance: ");


        if (exoPlayerManager == null) {
            exoPlayerManager = new ExoPlayerManager(activity);
        }

        exoPlayerManager.setTimeBarHidden(false);

        exoPlayerManager.setListener(new LoadListener() {

            @Override
            public void notifyResult(boolean playWhenReady, int playbackState) {


            }

            @Override
            public void setLoading(boolean isLoading) {
                Log.i(tag, "onLoadingChanged: isLoading :: " + isLoading);

                // The network check runs only while the manager reports window index 2 and loading
                // has begun.
                if (exoPlayerManager != null && exoPlayerManager.getCurrentWindowIndex() == 2) {
                    if (isLoading) {
                        AppUtils.isNetworkConnected(activity.getApplicationContext());
                    }
                }

            }

            @Override
            public void onError(Exception ex) {
                Log.e(tag, "onError: ", ex);

            }

            @Override
            public void onStart() {
                Log.i(tag, "onPortrait: ");
                // The listener's onStart leads to exitFullscreen and onFinish below to
                // enterFullscreen, so the manager's callbacks drive the row's fullscreen state.
                exitFullscreen();
            }

            @Override
            public void onFinish() {
                Log.i(tag, "onLandScape: ");
                enterFullscreen();
            }

            @Override
            public void onProgress(boolean playWhenReady, int playbackState) {
                switch (playbackState) {
                    case Player.STATE_IDLE: {
                        Log.i(tag, "onPlayerStateChanged: Player.STATE_IDLE :: " + playbackState);
                        break;
                    }
                    case Player.STATE_BUFFERING: {
                        // While buffering, the state is logged only when there is no network.
                        if (!AppUtils.isNetworkConnected(activity.getApplicationContext())) {
                            Log.i(tag, "onPlayerStateChanged: Player.STATE_BUFFERING :: " + playbackState);
                        }

                        break;
                    }
                    case Player.STATE_READY: {
                        Log.i(tag, "onPlayerStateChanged: Player.STATE_READY :: " + playbackState);
                        break;
                    }
                    case Player.STATE_ENDED: {
                        Log.i(tag, "onPlayerStateChanged: Player.STATE_ENDED :: " + playbackState);

                        ((ActivityVideoDetail2) activity).advanceToNextVideo();
                        break;
                    }
                }
            }


        });

    }

    /**
     * Picks the filled or outline favourite drawable from the boolean preference stored under the
     * news id.
     */
    private void updateFavIcon(ExoPlayerVideoHolder holder, CommonNewsModel commonNewsModel, Context context) {
        if (PreferenceHelper.getBooleanPref(commonNewsModel.getId(), context))
            holder.favIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.fav_fill));
        else
            holder.favIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.favourite));
    }

    private void bindData(ExoPlayerVideoHolder holder, CommonNewsModel commonNewsModel, Activity activity) {

        // The controls and title are made visible first, since enterFullscreen hides them and
        // RecyclerView may reuse this holder for another item.
        holder.favLayout.setVisibility(View.VISIBLE);
        holder.shareLayout.setVisibility(View.VISIBLE);
        holder.commentLayout.setVisibility(View.VISIBLE);
        holder.titleView.setVisibility(View.VISIBLE);

        AppUtils.setDefaultImage(holder.thumbIcon, false);


        updateFavIcon(holder, commonNewsModel, activity);

        // The title is rendered through Html.fromHtml, with nullToEmpty applied to the model title
        // first.
        holder.titleView.setText(Html.fromHtml(AppUtils.nullToEmpty(commonNewsModel.getTitle())));

        ImageLoader.loadImageSafely(activity, commonNewsModel.getThumbnail_url(), holder.thumbIcon);

        // A play tap tracks the event and makes this holder the activity's active one. Only if the
        // model has a video URL does it swap the thumbnail for the player and start at section
        // index 0, using the stored header, layout manager and list.
        holder.playIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                ((ActivityVideoDetail2) activity).prepareTracker("Play",null);

                ((ActivityVideoDetail2) activity).switchActiveHolder(holder);


                if (commonNewsModel.getVideourl() != null) {
                    holder.thumbIcon.setVisibility(View.GONE);
                    holder.playerView.setVisibility(View.VISIBLE);
                    holder.startVideo(holder, commonNewsModel, activity, 0, headerView,  layoutManager,  recyclerView);
                }


            }
        });

        // Thumbnail and title taps replay the play icon's click, so all three start playback the
        // same way.
        holder.thumbIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.playIcon.performClick();
            }
        });

        holder.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.playIcon.performClick();
            }
        });

        setupTouchListeners(holder, activity, commonNewsModel);

    }

    /**
     * Hides every view except the player, stops list scrolling and scrolls to the index from getAdapterPosition(),
     * and only then sets the window fullscreen flag. The header, footer and activity must already
     * be set.
     */
    public void enterFullscreen() {
        ((ActivityVideoDetail2) shareLayout.getContext()).prepareTracker("Video_Fullscreen",null);
        shareLayout.setVisibility(View.GONE);
        commentLayout.setVisibility(View.GONE);
        favLayout.setVisibility(View.GONE);
        titleView.setVisibility(View.GONE);
        headerView.setVisibility(View.GONE);
        footerView.setVisibility(View.GONE);
        // exitFullscreen undoes this.
        layoutManager.setScrollEnabled(false);

        int position = getAdapterPosition();
        recyclerView.scrollToPosition(position);

        this.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Reverses enterFullscreen by clearing the window flag and showing the row's views, header and
     * footer again. It also enables scrolling on the layout manager again.
     */
    public void exitFullscreen() {
        this.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        shareLayout.setVisibility(View.VISIBLE);
        commentLayout.setVisibility(View.VISIBLE);
        favLayout.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);
        headerView.setVisibility(View.VISIBLE);
        footerView.setVisibility(View.VISIBLE);
        layoutManager.setScrollEnabled(true);

    }

    /**
     * sectionIndex is copied to the activity's field of that name. The header, layout manager and list passed here
     * replace the ones given at construction, so fullscreen acts on the current list. Both
     * tracking calls run even when the video URL is null.
     */
    public void startVideo(ExoPlayerVideoHolder holder, CommonNewsModel commonNewsModel, Activity activity, int sectionIndex, View headerView, CustomGridLayoutManager layoutManager, RecyclerView recyclerView) {

        ((ActivityVideoDetail2) activity).checkInternetConnection();

        this.headerView = headerView;
        this.layoutManager = layoutManager;
        this.recyclerView = recyclerView;

        ((ActivityVideoDetail2) activity).trackEvent(commonNewsModel.getId());
        ((ActivityVideoDetail2) activity).trackVideoDetail(commonNewsModel.getId(), commonNewsModel.getSection());

        // The title turns white while playing; releasePlayer sets it back to gray_dark.
        if (titleView != null) {
            titleView.setTextColor(Color.WHITE);
        }

        // With no URL or no player frame, sectionIndex is left unchanged and nothing is shown.
        if (commonNewsModel.getVideourl() != null && playerFrame != null) {
            ((ActivityVideoDetail2) activity).sectionIndex = sectionIndex;
            Uri.parse(commonNewsModel.getVideourl());
            playerFrame.setVisibility(View.VISIBLE);
            playerView.setVisibility(View.VISIBLE);
            // Playback starts at once because videoPlay is true.
            playVideo(commonNewsModel.getVideourl(), activity, true);
        }
    }


    /**
     * Puts the row back to its thumbnail state and releases the manager stored in the application,
     * which may belong to another holder; this holder's exoPlayerManager field is not cleared.
     */
    public void releasePlayer() {
        if (playerFrame != null) {
            playerFrame.setVisibility(View.GONE);
            playerView.setVisibility(View.GONE);
        }
        if (thumbIcon != null) {
            thumbIcon.setVisibility(View.VISIBLE);
        }

        if (playIcon != null) {
            playIcon.setVisibility(View.VISIBLE);
        }


        // homeSections is cleared after release, so a second releasePlayer call finds nothing to
        // release.
        if (WeltaViaApplication.getInstance() != null) {
            if (WeltaViaApplication.getInstance().homeSections != null) {
                WeltaViaApplication.getInstance().homeSections.release();
                WeltaViaApplication.getInstance().homeSections = null;
            }
        }

        if (titleView != null) {
            if (activity != null) {
                // This step is skipped when bindItem has not stored an activity yet.
                titleView.setTextColor(activity.getResources().getColor(R.color.gray_dark));
            }
        }
    }

    /**
     * Stores the activity for the fullscreen and release paths, then binds the item at position;
     * an out-of-range position throws from ArrayList.get.
     */
    public void bindItem(Activity activity, ArrayList<CommonNewsModel> commonNewsModels, ExoPlayerVideoHolder holder, int position) {
        this.activity = activity;
        bindData(holder, commonNewsModels.get(position), activity);
    }
}
