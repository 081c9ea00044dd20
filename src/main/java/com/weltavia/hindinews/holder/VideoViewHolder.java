/*
 * Binds one video row in a list: title, optional duration, thumbnail, a tap target that opens the
 * detail screen, and an inline ExoPlayer with a mute toggle. bindVideoNews fills the text, image
 * and click handlers, while bind shows the player frame and starts muted autoplay through
 * startPlayback. startPlayback releases any running playback, reuses or creates the row's manager
 * through setupExoPlayer, and publishes it app-wide. release hides the player views and withdraws
 * that publication only when it still points at this row. When a video ends, the listener asks the
 * hosting fragment to move on.
 */
package com.weltavia.hindinews.holder;

import android.app.Activity;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.weltavia.hindinews.Glide.ImageLoader;
import com.weltavia.hindinews.activity.ActivityFav;
import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.activity.WeltaViaApplication;
import com.weltavia.hindinews.fragment.BaseFragment;
import com.weltavia.hindinews.fragment.FavVideosFragment;
import com.weltavia.hindinews.fragment.VideoGalleryPagedFragment;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.player.ExoPlayerManager;
import com.weltavia.hindinews.player.LoadListener;
import com.weltavia.hindinews.utillity.AppUrls;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.view.WeltaViaTextView;
import com.weltavia.hindustan.R;

import java.util.ArrayList;

/**
 * One video row. It owns an ExoPlayerManager, which it also publishes as
 * WeltaViaApplication.videoPlayer while it is the row that last started playback.
 */
public class VideoViewHolder extends RecyclerView.ViewHolder {
    private ImageView thumbnailImage;
    private LinearLayout topLayout;
    private WeltaViaTextView timeTextView, videoTextView, durationTextView;
    String TAG = VideoViewHolder.class.getName();
    public ExoPlayerManager exoPlayerManager;
    public FrameLayout playerFrame;

    PlayerView playerView;
    LinearLayout muteUnmuteLayout;
    /**
     * Mute-button state: true means the next tap unmutes. startPlayback sets it to true whenever
     * it mutes the player.
     */
    boolean isVolumeOn = true;
    TextView muteText;
    ImageView muteIcon;
    /**
     * The fragment from the latest bind call; its type decides which screen advances when playback
     * ends.
     */
    Fragment fragment;
    /**
     * Seek target applied to the player right after each initialize.
     */
    private long savedPosition;
    private RecyclerView recyclerView;

    public VideoViewHolder(View view) {
        super(view);
        thumbnailImage = view.findViewById(R.id.newsImage);
        videoTextView = view.findViewById(R.id.videoText);
        timeTextView = view.findViewById(R.id.timeText);
        durationTextView = view.findViewById(R.id.videoDuration);
        topLayout = view.findViewById(R.id.videoTopLayout);
        playerView = view.findViewById(R.id.player_view);
        playerFrame = view.findViewById(R.id.playerFrameLayout);
        muteUnmuteLayout = view.findViewById(R.id.muteUnmuteLV);
        muteText = view.findViewById(R.id.muteUnMuteTV);
        muteIcon = view.findViewById(R.id.muteUnmuteImg);
    }

    /**
     * Starts playback only when the model has a video URL and the layout contains a player frame;
     * otherwise the player views keep the visibility they had. This path always asks for autoplay.
     */
    public void bind(VideoViewHolder holder, final CommonNewsModel model, final Activity activity, Fragment frag, int pos, RecyclerView recyclerView1) {
        this.recyclerView = recyclerView1;
        fragment = frag;
        if (model.getVideourl() != null && playerFrame != null) {
            playerFrame.setVisibility(View.VISIBLE);
            playerView.setVisibility(View.VISIBLE);
            startPlayback(model.getVideourl(), activity, true);
        }
    }

    private void startPlayback(String videoUrl, Activity activity, boolean isAutoPlay) {
        // A preroll ad tag is passed to initialize together with the video URL.
        String adTag = AppUrls.getPrerollVideosUrl();

        // Releasing first stops the previous stream before the same manager is initialized again
        // with the new URL.
        if (exoPlayerManager != null) {
            exoPlayerManager.release();
        }

        setupExoPlayer(activity);
        if (exoPlayerManager != null) {
            exoPlayerManager.initialize(activity, null, videoUrl, adTag, playerFrame, playerView, null, isAutoPlay, false, false, null);
            // Restores savedPosition on the freshly initialized player.
            exoPlayerManager.getPlayer().seekTo(savedPosition);
            exoPlayerManager.setControlsShown(true);
            if (WeltaViaApplication.getInstance() != null) {
                // The fragment pauses, resumes and releases the playing row through this field.
                WeltaViaApplication.getInstance().videoPlayer = exoPlayerManager;
            }
            // The flag, label and icon are reset together with the player so the button offers the
            // unmute action for the muted stream.
            exoPlayerManager.setMuted(true);
            isVolumeOn = true;
            muteText.setText("UnMute");
            muteIcon.setImageDrawable(activity.getDrawable(R.drawable.ic_baseline_volume_mute_24));
            muteUnmuteLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * release() hides the player views and releases this row's manager, clearing the app-wide
     * field when it holds it. It leaves this holder's exoPlayerManager field set, so the next
     * startPlayback releases and reinitializes that instance again.
     */
    /**
     * Resets the row's mute toggle. Playback itself always starts muted, so with muted false the
     * first tap unmutes.
     */
    public void setMuted(boolean muted) {
        isVolumeOn = !muted;
    }

    public void release() {
        playerFrame.setVisibility(View.GONE);
        playerView.setVisibility(View.GONE);
        muteUnmuteLayout.setVisibility(View.GONE);

        if (exoPlayerManager != null) {
            exoPlayerManager.release();
            // The identity check keeps another row's player published if that row started after
            // this one.
            if (WeltaViaApplication.getInstance() != null && WeltaViaApplication.getInstance().videoPlayer == exoPlayerManager) {
                WeltaViaApplication.getInstance().videoPlayer = null;
            }
        }

    }

    /**
     * Creates the manager only on the first call for this holder; later calls reuse it and set a
     * new listener, which captures the given activity for its network checks.
     */
    private void setupExoPlayer(final Activity activity) {
        Log.i(TAG, "setExoPlayerManagerInstance: ");
        if (exoPlayerManager == null) {
            exoPlayerManager = new ExoPlayerManager(activity);
        }
        // Keeps the time bar visible on every setup.
        exoPlayerManager.setTimeBarHidden(false);
        exoPlayerManager.setListener(new LoadListener() {
            @Override
            public void notifyResult(boolean isPlaying, int playbackState) {

            }

            @Override
            public void setLoading(boolean isLoading) {
                Log.i(TAG, "onLoadingChanged: isLoading :: " + isLoading);
                if (exoPlayerManager != null && exoPlayerManager.getCurrentWindowIndex() == 2) {
                    if (isLoading) {
                        AppUtils.isNetworkConnected(activity.getApplicationContext());
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                Log.e(TAG, "onError: ", e);
            }

            @Override
            public void onStart() {
                Log.i(TAG, "onPortrait: ");
            }

            @Override
            public void onFinish() {
                Log.i(TAG, "onLandScape: ");
            }

            @Override
            public void onProgress(boolean isplay, int progress) {
                // The progress argument carries an ExoPlayer playback state, which the switch
                // matches against the Player.STATE constants.
                switch (progress) {
                    case Player.STATE_IDLE:
                        Log.i(TAG, "onPlayerStateChanged: Player.STATE_IDLE :: 1");
                        break;
                    case Player.STATE_BUFFERING:
                        // Buffering is logged only when the device reports no network connection.
                        if (!AppUtils.isNetworkConnected(activity.getApplicationContext())) {
                            Log.i(TAG, "onPlayerStateChanged: Player.STATE_BUFFERING :: 2");
                        }
                        break;
                    case Player.STATE_READY:
                        Log.i(TAG, "onPlayerStateChanged: Player.STATE_READY :: 3");
                        break;
                    case Player.STATE_ENDED:
                        Log.i(TAG, "onPlayerStateChanged: Player.STATE_ENDED :: 4");
                        // At the end of a video, a gallery fragment plays the next one and a
                        // favourites fragment gets onVideoEnded; any other host does nothing.
                        if(fragment instanceof VideoGalleryPagedFragment){
                            ((VideoGalleryPagedFragment)fragment).playNextVideo();
                        }else if(fragment instanceof  FavVideosFragment){
                            ((FavVideosFragment)fragment).onVideoEnded();
                        }
                        break;
                }
            }
        });

    };

    /**
     * Fills the row from nList.get(pos). Any exception, such as pos outside the list, is printed
     * and ends the binding, leaving the steps already done in place.
     */
    public void bindVideoNews(VideoViewHolder holder, final ArrayList<CommonNewsModel> nList, final BaseActivity activity, final BaseFragment fragment, final int pos) {
        try {
            final CommonNewsModel model = nList.get(pos);
            holder.videoTextView.setText(Html.fromHtml(AppUtils.nullToEmpty(model.getTitle())));

            // A null or empty play time hides the duration badge; otherwise the value is formatted
            // and shown.
            if(model.getPlayTime()==null||model.getPlayTime().equals("")){
                holder.durationTextView.setVisibility(View.GONE);
            }else {
                holder.durationTextView.setText(AppUtils.formatDuration(model.getPlayTime()));
                holder.durationTextView.setVisibility(View.VISIBLE);
            }


            // load thumbnail image safely
            ImageLoader.loadImageSafely(activity, model.getThumbnail_url(), holder.thumbnailImage);

            // open the detail screen with the items filtered by news type
            holder.topLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tapped item's news type filters the list so the detail screen pages only
                    // through items of that type. The source label is "My Favourite" when the host
                    // is ActivityFav and "Menu Setting" otherwise.
                    String catName = AppUtils.nullToEmpty(model.getNews_type());
                    ArrayList<CommonNewsModel> tempList = activity.filterCommonByType(catName, nList, pos);
                    activity.openNewsByType(activity, model, "VideoGallery", tempList, pos,
                            activity instanceof ActivityFav ? "My Favourite" : "Menu Setting", "Video Listing",
                            pos, tempList);

                }
            });

            muteUnmuteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps do nothing until startPlayback has created a manager. With isVolumeOn
                    // true a tap unmutes and shows the Mute label; the next tap mutes again and
                    // restores the UnMute label.
                    if (exoPlayerManager != null) {
                        if (isVolumeOn) {
                            isVolumeOn = false;
                            exoPlayerManager.setMuted(false);
                            muteText.setText("Mute");
                            muteIcon.setImageDrawable(activity.getDrawable(R.drawable.ic_baseline_volume_unmute_24));
                        } else {
                            isVolumeOn = true;
                            exoPlayerManager.setMuted(true);
                            muteText.setText("UnMute");
                            muteIcon.setImageDrawable(activity.getDrawable(R.drawable.ic_baseline_volume_mute_24));
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
