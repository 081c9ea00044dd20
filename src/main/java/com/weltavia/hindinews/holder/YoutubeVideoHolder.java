/*
 * Binds one news video row whose video plays in an embedded YouTubePlayerView. bindItem only calls
 * bindData, which fills the title, thumbnail and favourite icon and wires the controls. Play,
 * thumbnail and title taps lead to startVideo, which stores the activity, tracks the view and
 * calls initYoutubePlayer. A first, non-restored initialization stores the player in this holder
 * and in the application, cues the URL and plays it once it has loaded. releasePlayer restores the
 * thumbnail state and releases the player held by the application, whichever holder created it;
 * the activity is cast to ActivityVideoDetail2 throughout.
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.youtube.player.YouTubePlayerView;
import com.weltavia.hindinews.Glide.ImageLoader;
import com.weltavia.hindinews.activity.ActivityVideoDetail2;
import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.activity.WeltaViaApplication;
import com.weltavia.hindinews.database.RealmController;
import com.weltavia.hindinews.favorites.PreferenceHelper;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.utillity.Logger;
import com.weltavia.hindinews.view.CustomGridLayoutManager;
import com.weltavia.hindinews.view.WeltaViaTextView;
import com.weltavia.hindinews.youtube.YouTubeInitListener;
import com.weltavia.hindustan.R;

import java.util.ArrayList;

public class YoutubeVideoHolder extends RecyclerView.ViewHolder {



    public WeltaViaTextView titleView;
    public YouTubePlayerView youTubePlayerView;
    public LinearLayout favLayout;
    public LinearLayout shareLayout;
    public LinearLayout commentLayout;
    public ImageView playIcon;
    public ImageView thumbnailView;
    public ImageView favIcon;
    public ImageView transparentImage;
    public ImageView shareIcon;
    public ImageView commentIcon;
    Activity activity;
    RecyclerView recyclerView;
    CustomGridLayoutManager layoutManager;
    /**
     * Assigned on the first successful initialization; the application keeps the same reference in
     * youtubePlayer, and releasePlayer releases that copy.
     */
    public com.google.android.youtube.player.YouTubePlayer youTubePlayer;
    /**
     * The header and layout manager from the constructor are passed to startVideo on a play tap,
     * and startVideo then stores them again.
     */
    View headerView;
    WeltaViaTextView favTextView;
    WeltaViaTextView shareTextView;
    WeltaViaTextView commentTextView;


    /**
     * Looks up each child view once; the generic findViewById gives the field types, so there are
     * no casts.
     */
    public YoutubeVideoHolder(View itemView, View headerView,  CustomGridLayoutManager layoutManager, RecyclerView recyclerView) {
        super(itemView);

        this.headerView = headerView;
        this.recyclerView = recyclerView;
        this.layoutManager = layoutManager;

        titleView = itemView.findViewById(R.id.newsTitle);
        youTubePlayerView = itemView.findViewById(R.id.youTubePlayerView);
        favLayout = itemView.findViewById(R.id.favLayout);
        shareLayout = itemView.findViewById(R.id.sharelayout);
        commentLayout = itemView.findViewById(R.id.commentLayout);
        playIcon = itemView.findViewById(R.id.playIcon);
        thumbnailView = itemView.findViewById(R.id.youTubeThumbnailView);
        favIcon = itemView.findViewById(R.id.favIcon);
        transparentImage = itemView.findViewById(R.id.transprentImage);
        shareIcon = itemView.findViewById(R.id.shareImageView);
        commentIcon = itemView.findViewById(R.id.commentsImageView);
        favTextView = itemView.findViewById(R.id.favTextView);
        shareTextView = itemView.findViewById(R.id.shareTextView);
        commentTextView = itemView.findViewById(R.id.commentTextView);
    }

    /**
     * Pressed colour on DOWN, reset on UP, SCROLL or CANCEL. Favourite, share and comment act only
     * on UP. Only the favourite handler catches exceptions; it logs them under a fixed tag and
     * still consumes the touch.
     */
    private void setupTouchListeners(YoutubeVideoHolder holder, Activity activity, CommonNewsModel commonNewsModel) {

        holder.favLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        holder.favTextView.setTextColor(activity.getResources().getColor(R.color.white));
                        return true;
                    } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_SCROLL || event.getAction() == MotionEvent.ACTION_CANCEL) {

                        holder.favTextView.setTextColor(activity.getResources().getColor(R.color.white_60_optical));
                        if (event.getAction() != MotionEvent.ACTION_UP) {
                            return true;
                        }
                        // The favourite state is a boolean preference keyed by news id. On add,
                        // the flag is set before updateFavIcon, which reads that flag, so the
                        // filled icon shows; the news is also saved to the database.
                        if (!PreferenceHelper.getBooleanPref(commonNewsModel.getId(), activity)) {
                            PreferenceHelper.putBooleanPref(commonNewsModel.getId(), true, activity);
                            AppUtils.saveNewsToDb(commonNewsModel);
                            updateFavIcon(holder, commonNewsModel, activity);
                            AppUtils.showAddedToast(activity);
                        } else {
                            AppUtils.showRemovedToast(activity);
                            // On remove, the database row goes first and the flag is cleared
                            // before updateFavIcon, so the outline icon shows.
                            RealmController.getInstance().deleteFavDataByNewsId(commonNewsModel.getId());
                            PreferenceHelper.putBooleanPref(commonNewsModel.getId(), false, activity);
                            updateFavIcon(holder, commonNewsModel, activity);

                        }
                    }

                } catch (NullPointerException ex) {
                    Logger.error("YoutubeVideoPlayItemHolder", "onTouch: NullPointerException :: ", ex);
                } catch (Exception ex) {
                    Logger.error("YoutubeVideoPlayItemHolder", "onTouch: Exception :: ", ex);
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
     * Picks the filled or outline favourite drawable from the boolean preference stored under the
     * news id.
     */
    private void updateFavIcon(YoutubeVideoHolder holder, CommonNewsModel commonNewsModel, Context context) {
        if (PreferenceHelper.getBooleanPref(commonNewsModel.getId(), context))
            holder.favIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.fav_fill));
        else
            holder.favIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.favourite));
    }

    private void bindData(YoutubeVideoHolder holder, CommonNewsModel commonNewsModel, Activity activity) {

        // The controls and title are made visible again, since RecyclerView may reuse this holder
        // for another item.
        holder.favLayout.setVisibility(View.VISIBLE);
        holder.shareLayout.setVisibility(View.VISIBLE);
        holder.commentLayout.setVisibility(View.VISIBLE);
        holder.titleView.setVisibility(View.VISIBLE);

        updateFavIcon(holder, commonNewsModel, activity);
        // The title is rendered through Html.fromHtml, with nullToEmpty applied to the model title
        // first.
        holder.titleView.setText(Html.fromHtml(AppUtils.nullToEmpty(commonNewsModel.getTitle())));
        ImageLoader.loadImageSafely(activity, commonNewsModel.getThumbnail_url(), holder.thumbnailView);

        // A play tap tracks the event and makes this holder the activity's active one. With a URL,
        // it hides only the thumbnail here; startVideo shows the player view, and section index 0
        // is passed.
        holder.playIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ((ActivityVideoDetail2) activity).prepareTracker("Play",null);

                ((ActivityVideoDetail2) activity).switchActiveHolder(holder);

                if (commonNewsModel.getVideourl() != null) {
                    holder.thumbnailView.setVisibility(View.GONE);
                    holder.startVideo(holder, commonNewsModel, activity, 0, headerView, layoutManager);
                }
            }
        });

        // Thumbnail and title taps replay the play icon's click, so all three start playback the
        // same way.
        holder.thumbnailView.setOnClickListener(new View.OnClickListener() {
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

    public void initYoutubePlayer(String url, Activity activity, int sectionIndex) {

        // The API key is the four string resources joined in order.
        String youtubeApiKey = activity.getResources().getString(R.string.youtubeapikeypart1) +
                activity.getResources().getString(R.string.youtubeapikeypart2) +
                activity.getResources().getString(R.string.youtubeapikeypart3) +
                activity.getResources().getString(R.string.youtubeapikeypart4);
        // Initialization is asynchronous, so everything after it happens in the listener's
        // callbacks.
        this.youTubePlayerView.initialize(youtubeApiKey, new YouTubeInitListener(sectionIndex) {
            @Override
            public void onSuccess(final int position, com.google.android.youtube.player.YouTubePlayer.Provider provider, final com.google.android.youtube.player.YouTubePlayer youTubePlayer, boolean restored) {
                // A restored player is left as it is: no field is set, nothing is cued and no
                // listener is added.
                if (!restored) {
                    YoutubeVideoHolder.this.youTubePlayer = youTubePlayer;
                    WeltaViaApplication.getInstance().youtubePlayer = youTubePlayer;
                    youTubePlayerView.setVisibility(View.VISIBLE);
                    Log.i("DATA", "position " + position);
                    Log.i("DATA", "provider " + provider);
                    Log.i("DATA", "youTubePlayer " + youTubePlayer);
                    // cueVideo prepares the video without starting it; onLoaded below calls play
                    // once it has loaded.
                    youTubePlayer.cueVideo(url);
                    youTubePlayer.setPlayerStyle(com.google.android.youtube.player.YouTubePlayer.PlayerStyle.DEFAULT);
                    // Only onLoaded acts; the other callbacks are empty.
                    youTubePlayer.setPlayerStateChangeListener(new com.google.android.youtube.player.YouTubePlayer.PlayerStateChangeListener() {
                        @Override
                        public void onLoading() {

                        }

                        @Override
                        public void onLoaded(String s) {
                            youTubePlayer.play();
                        }

                        @Override
                        public void onAdStarted() {

                        }

                        @Override
                        public void onVideoStarted() {

                        }

                        @Override
                        public void onVideoEnded() {

                        }

                        @Override
                        public void onError(com.google.android.youtube.player.YouTubePlayer.ErrorReason errorReason) {

                        }
                    });
                }
            }

            @Override
            public void onFailure(int position, com.google.android.youtube.player.YouTubePlayer.Provider provider, com.google.android.youtube.player.YouTubeInitializationResult errorReason) {
                // A failure only logs; the player view stays visible, as startVideo set it.
                Log.i("DATA", "Error YouTubePlayerView");
                Log.i("DATA", "InitializationFailure " + errorReason);

            }

        });
    }

    public void startVideo(YoutubeVideoHolder holder, CommonNewsModel commonNewsModel, Activity activity, int sectionIndex, View headerView,  CustomGridLayoutManager layoutManager) {

        // Every step is inside one try block, so a failed cast or call prints a stack trace and
        // skips the rest of the method.
        try {
            ((ActivityVideoDetail2) activity).checkInternetConnection();

            // Stores the header, layout manager and activity passed in; the list from the
            // constructor is kept.
            this.headerView = headerView;
            this.layoutManager = layoutManager;
            this.activity = activity;


            ((ActivityVideoDetail2) activity).trackEvent(commonNewsModel.getId());
            ((ActivityVideoDetail2) activity).trackVideoDetail(commonNewsModel.getId(), commonNewsModel.getSection());

            // The title turns white while playing; releasePlayer restores gray_dark.
            if (titleView != null) {
                titleView.setTextColor(Color.WHITE);
            }

            // Without a URL or player view, sectionIndex stays unchanged and no player is
            // initialized.
            if (commonNewsModel.getVideourl() != null && youTubePlayerView != null) {
                ((ActivityVideoDetail2) activity).sectionIndex = sectionIndex;
                Uri.parse(commonNewsModel.getVideourl());
                youTubePlayerView.setVisibility(View.VISIBLE);
                initYoutubePlayer(commonNewsModel.getVideourl(), activity, sectionIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Restores the thumbnail and play icon and releases the player held by the application, which
     * need not be this holder's; this holder's youTubePlayer field is not cleared.
     */
    public void releasePlayer() {
        if (youTubePlayerView != null) {
            youTubePlayerView.setVisibility(View.GONE);
        }

        if (thumbnailView != null) {
            thumbnailView.setVisibility(View.VISIBLE);
        }

        if (playIcon != null) {
            playIcon.setVisibility(View.VISIBLE);
        }

        if (WeltaViaApplication.getInstance().youtubePlayer != null) {
            WeltaViaApplication.getInstance().youtubePlayer.release();
            // The application field is cleared after release, so a second call finds nothing to
            // release.
            WeltaViaApplication.getInstance().youtubePlayer = null;
        }

        // The title's own resources, as a row made active and released before startVideo ran
        // (the list moving on to it) has no activity yet.
        if (titleView != null){
            titleView.setTextColor(titleView.getResources().getColor(R.color.gray_dark));
        }
    }

    /**
     * Binds the item at position without storing the activity; startVideo stores it later.
     */
    public void bindItem(Activity activity,ArrayList<CommonNewsModel> commonNewsModels,YoutubeVideoHolder holder,int position){
        bindData(holder,commonNewsModels.get(position),activity);

    }

}
