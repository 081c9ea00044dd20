/*
 * Shows one video with its title, upload time and thumbnail, plays it through an ExoPlayerManager,
 * and lists the application-wide videoList below it as related items. The video comes from the
 * first entry of that shared list, or is fetched in the background from a detail URL. currentIndex
 * ties the video on screen to a position in the shared list; playItem and the player's STATE_ENDED
 * callback move it and refresh the old and new adapter rows. Player state is shared with the
 * application singleton, whose exoPlayerManager field is set on each start and cleared by
 * releaseVideo, and lifecycle callbacks pause, resume or release through either reference. Back
 * and user-leave events move playback into picture-in-picture where the device allows it, tracked
 * by the static inPipMode flag, while orientation and PiP changes resize the player container
 * between 32% of the display height and the full height.
 */
package com.weltavia.hindinews.activity;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.PictureInPictureParams;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.weltavia.hindinews.Glide.ImageLoader;
import com.weltavia.hindinews.adapter.VideoAdapter;
import com.weltavia.hindinews.database.RealmController;
import com.weltavia.hindinews.favorites.PreferenceHelper;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.player.ExoPlayerManager;
import com.weltavia.hindinews.player.LoadListener;
import com.weltavia.hindinews.utillity.AppUrls;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.utillity.LogUtils;
import com.weltavia.hindinews.utillity.RemoteConfigFlags;
import com.weltavia.hindinews.view.WeltaViaTextView;
import com.weltavia.hindustan.R;

import com.google.gson.Gson;
import sdk.player.core.DisplayUtils;
import app.audio.player.PlayerManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityVideoDetailNew extends BaseActivity {

    /**
     * Set to true by onPictureInPictureModeChanged on entering PiP and cleared only by onResume.
     * While it is true, onConfigurationChanged leaves the layout alone and onStop's delayed check
     * may release the player. Being static, the flag is shared by every instance of this activity.
     */
    private static boolean inPipMode = false;
    String TAG = ActivityVideoDetailNew.class.getName();

    public FrameLayout playerFrame;

    PlayerView playerView;

    public LinearLayout favLayout;

    public LinearLayout shareLayout;

    public LinearLayout commentLayout;

    ConstraintLayout constraintLayout;

    RecyclerView relatedList;

    VideoAdapter relatedAdapter;

    public WeltaViaTextView titleText;

    public WeltaViaTextView uploadTimeText;

    public ExoPlayerManager exoPlayerManager;

    /**
     * Read from the "keyNewsDetailUrl" extra. It is the fetch URL used when the shared list has no
     * playable first video.
     */
    private String newsDetailUrl;

    /**
     * Position in the application's videoList of the video now shown. onCreate starts at 0 and
     * onNewIntent resets it to 0.
     */
    public int currentIndex = 0;

    public ImageView thumbIcon;
    public ImageView playIcon;
    public ImageView favIcon;
    public ImageView shareIcon;
    public ImageView commentIcon;

    private WeltaViaTextView favText;

    private WeltaViaTextView shareText;

    private WeltaViaTextView commentText;

    /**
     * Page opened in a web view whenever the fetched detail can't be played or can't be fetched.
     */
    private String deeplinkUrl;

    /**
     * Starts empty and is overwritten with the "brief" extra only when a detail URL extra is
     * present. onUserLeaveHint compares it against "deeplink".
     */
    private String brief = "";

    ProgressBar progressBar;

    MediaPlayer mediaPlayer = new MediaPlayer();


    /**
     * Registered by requestAudioFocus, and every focus change is applied to the video playing
     * through the exoPlayerManager field.
     */
    private AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            // Focus changes can arrive before startPlayback has created a player, or after
            // onDestroy has set it to null.
            if (exoPlayerManager == null || exoPlayerManager.getPlayer() == null) {
                return;
            }
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    // resume playback
                    exoPlayerManager.getPlayer().setVolume(1.0f);
                    exoPlayerManager.resumePlayback(true);
                    break;

                case AudioManager.AUDIOFOCUS_LOSS:
                    // Lost focus for an unbounded amount of time: pause playback, as onPause does
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    // Lost focus for a short time: pause playback
                    exoPlayerManager.pausePlayback();
                    break;

                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    // Lost focus for a short time, but it's ok to keep playing
                    // at an attenuated level
                    exoPlayerManager.getPlayer().setVolume(0.2f);
                    break;
            }
        }


    };

    /**
     * Builds a fresh playback of the given video on the one ExoPlayerManager this activity keeps.
     * The preroll URL from AppUrls is passed next to the video URL, and openFullScreenFlag is
     * passed through unchanged. The manager is then published to the application singleton, which
     * is the reference that onStop, releaseVideo and onPause's fallback branch act on.
     */
    private void startPlayback(CommonNewsModel video,
                               Activity activity,
                               boolean openFullScreenFlag) {

        String url = AppUrls.getPrerollVideosUrl();
        if (exoPlayerManager != null) {
            // initPlayer reuses a non-null manager, so this release is what stops the previous
            // video before the same object is initialized with the new one.
            exoPlayerManager.release();
        }

        initPlayer(activity);

        if (exoPlayerManager != null) {

            exoPlayerManager.initialize(
                    activity,
                    video,
                    video.getVideourl(),
                    url,
                    playerFrame,
                    playerView,
                    null,
                    openFullScreenFlag,
                    true,
                    true,
                    null);

            exoPlayerManager.setControlsShown(true);

            if(WeltaViaApplication.getInstance()!=null)
            {
                // Without this, releaseVideo and the singleton-based pause and resume calls would
                // act on a stale manager or on none.
                WeltaViaApplication.getInstance().exoPlayerManager = exoPlayerManager;
            }
        }

    }

    /**
     * Joins lines without their terminators, so a body of "a", newline, "b" comes back as "ab". It
     * decodes with the platform default charset. On a read error it returns whatever was read so
     * far, which may be empty. Closing the BufferedReader in finally also closes the wrapped
     * stream.
     */
    public static String readStreamToString(InputStream inputStream) {
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(
                    new InputStreamReader(inputStream));
            String line = null;
            while ((line = reader.readLine()) != null)
                stringBuilder.append(line);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignored) {
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Called only from onConfigurationChanged for landscape outside PiP. showSystemUi reverses it
     * by setting LAYOUT_STABLE on its own.
     */
    private void hideSystemUi() {
        // Hide the status bar in sticky immersive mode
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /**
     * A body is played only when it is longer than one character and holds a "videoDetail" object
     * with a video URL. Every other case opens the deep link in a web view and finishes this
     * activity. A body that is not valid JSON does the same. Any other exception is swallowed,
     * which leaves the activity open with whatever it already showed.
     */
    private void handleDeeplinkJson(String json) {
        try {
            if (json != null && json.length() > 1) {
                JSONObject jsonObj = new JSONObject(json);
                if (!jsonObj.has("videoDetail")) {
                    openWebViewFrom(this, deeplinkUrl, "deeplinking", getIntent().getBooleanExtra("webview_is_ipl_key", false), getIntent().getStringExtra("brief"));
                } else {
                    JSONObject newsDetailObj = jsonObj.getJSONObject("videoDetail");
                    CommonNewsModel video = new Gson().fromJson(newsDetailObj.toString(), CommonNewsModel.class);
                    // Clearing and then adding leaves the shared list holding only the fetched
                    // video, so the related list built below shows just that one item.
                    if(WeltaViaApplication.getInstance() !=null && WeltaViaApplication.getInstance().videoList !=null) {
                        WeltaViaApplication.getInstance().videoList.clear();
                    }
                    if(WeltaViaApplication.getInstance() !=null && WeltaViaApplication.getInstance().videoList != null) {
                        WeltaViaApplication.getInstance().videoList.add(video);
                    }
                    if (video.getVideourl() != null) {
                        showVideo(video);
                        loadVideo(video);
                        setupRelatedList(WeltaViaApplication.getInstance().videoList);
                        // This return is the only path that skips the finish below and keeps the
                        // activity open.
                        return;
                    } else {
                        openWebViewFrom(this, deeplinkUrl, "deeplinking", getIntent().getBooleanExtra("webview_is_ipl_key", false), getIntent().getStringExtra("brief"));
                    }
                }
            } else {
                openWebViewFrom(this, deeplinkUrl, "deeplinking", getIntent().getBooleanExtra("webview_is_ipl_key", false), getIntent().getStringExtra("brief"));
            }
            finish();
        } catch (JSONException e) {
            openWebViewFrom(this, deeplinkUrl, "deeplinking", getIntent().getBooleanExtra("webview_is_ipl_key", false), getIntent().getStringExtra("brief"));
            finish();
        } catch (Exception ignored) {
        }
    }

    /**
     * Fetches the detail JSON on a background thread. The body is returned only for HTTP 200; any
     * other status or any exception yields null. onPostExecute then runs on the main thread.
     */
    class FetchVideoDetailTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            try {
                URL url = new URL(strings[0]);
                // The connection is wrapped by Firebase Performance so that its timing is
                // recorded. Caching is turned off so that every request reaches the server.
                HttpURLConnection uc = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                uc.setUseCaches(false);
                uc.connect();
                if (uc.getResponseCode() == 200) {
                    String newsDataJson = readStreamToString(uc.getInputStream());
                    uc.disconnect();
                    return newsDataJson;
                } else {
                    uc.disconnect();
                }
            } catch (Exception e) {
                Log.e("piStatsScreenTracker=", e.toString());
            }
            return null;
        }

        @Override
        protected void onPostExecute(String newsDataJsonString) {
            // A null result or an empty JSON object "{}" goes straight to the web view. Any other
            // body is checked further by handleDeeplinkJson.
            if (newsDataJsonString != null && !newsDataJsonString.equals("{}")) {
                handleDeeplinkJson(newsDataJsonString);
            } else {
                openWebViewFrom(ActivityVideoDetailNew.this, deeplinkUrl, "deeplinking", getIntent().getBooleanExtra("webview_is_ipl_key", false), getIntent().getStringExtra("brief"));
                finish();
            }
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Stops the video already playing while the new detail is being fetched.
            if(exoPlayerManager!=null) {
                exoPlayerManager.release();
            }
        }
    }

    /**
     * Must run right after setContentView, because every later step reads these views. The extras
     * are read only when a detail URL is present; otherwise the three fields keep their previous
     * values.
     */
    private void bindViews() {
        if (getIntent().getStringExtra("keyNewsDetailUrl") != null) {
            newsDetailUrl = getIntent().getStringExtra("keyNewsDetailUrl");
            deeplinkUrl = getIntent().getStringExtra("keyDeeplinkUrl");
            brief = getIntent().getStringExtra("brief");
        }
        titleText = findViewById(R.id.newsTitle);

        uploadTimeText = findViewById(R.id.updateVideoTimeTV);

        playerFrame = (FrameLayout) findViewById(R.id.playerFrameLayout);

        playerView = (PlayerView) findViewById(R.id.player_view);

        favLayout = findViewById(R.id.favLayout);

        shareLayout = findViewById(R.id.sharelayout);

        commentLayout = findViewById(R.id.commentLayout);

        playIcon = findViewById(R.id.playIcon);

        thumbIcon = findViewById(R.id.thumbIcon);

        favIcon = findViewById(R.id.favIcon);

        progressBar = findViewById(R.id.progressBar);

        favText = findViewById(R.id.favTextView);

        shareText = findViewById(R.id.shareTextView);

        commentText = findViewById(R.id.commentTextView);

        commentIcon = findViewById(R.id.commentsImageView);
        // When the remote flag is off, only the comment text and icon are hidden. The enclosing
        // layout's visibility is still switched by the landscape methods.
        int commentVisibility = RemoteConfigFlags.isFbCommentShown() ? View.VISIBLE : View.GONE;
        commentText.setVisibility(commentVisibility);
        commentIcon.setVisibility(commentVisibility);

        shareIcon = findViewById(R.id.shareImageView);

        constraintLayout = findViewById(R.id.constraintLayout);

        relatedList = findViewById(R.id.videoListRecycleView);

        // A tap on the thumbnail forwards to the play icon. showVideo installs the same forwarding
        // again for each video.
        thumbIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playIcon.performClick();
            }
        });

    }

    /**
     * showVideo calls this for every video it shows, so the listeners are replaced each time and
     * always act on the current newsModel.
     */
    private void setupClickListeners(Activity activity, CommonNewsModel newsModel) {

        // Returning true consumes every touch, so no click listener on these layouts fires. Down
        // highlights the text, and up, scroll or cancel restores it and runs the action, except
        // that a cancel runs nothing.
        favLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        favText.setTextColor(activity.getResources().getColor(R.color.white));
                    } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_SCROLL || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        favText.setTextColor(activity.getResources().getColor(R.color.white_60_optical));
                        if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                            return true;
                        }

                        // The boolean preference keyed by news id decides the state. Adding sets
                        // it to true and saves the item to the database. Removing deletes the
                        // database row by id and sets it to false. updateFavIcon reads the
                        // preference back, so the preference has to be written before that call.
                        if (!PreferenceHelper.getBooleanPref(newsModel.getId(), activity)) {
                            PreferenceHelper.putBooleanPref(newsModel.getId(), true, activity);
                            AppUtils.saveNewsToDb(newsModel);
                            updateFavIcon(newsModel, activity);
                            AppUtils.showAddedToast(activity);
                        } else {
                            AppUtils.showRemovedToast(activity);
                            RealmController.getInstance().deleteFavDataByNewsId(newsModel.getId());
                            PreferenceHelper.putBooleanPref(newsModel.getId(), false, activity);
                            updateFavIcon(newsModel, activity);
                        }
                    }
                } catch (NullPointerException ne) {
                    LogUtils.logException(TAG, "onTouch: NullPointerException :: ", ne);
                } catch (Exception e) {
                    LogUtils.logException(TAG, "onTouch: Exception :: ", e);
                }
                return true;
            }
        });

        // Same highlight-and-restore touch handling as the favourite layout, with the share icon
        // swapped as well.
        shareLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    shareText.setTextColor(activity.getResources().getColor(R.color.white));
                    shareIcon.setImageResource(R.drawable.share_gray);

                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_SCROLL || event.getAction() == MotionEvent.ACTION_CANCEL) {

                    shareText.setTextColor(activity.getResources().getColor(R.color.white_60_optical));
                    shareIcon.setImageResource(R.drawable.share_gray_icon);
                    if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        return true;
                    }

                    // The share sheet opens only when there is a website URL, but the analytics
                    // event below is logged on every release, including ones with no URL.
                    if (!TextUtils.isEmpty(newsModel.getWebsiteurl())) {
                        AppUtils.shareNews(activity, newsModel.getWebsiteurl(), newsModel.getTitle());

                    }

                    Bundle params = new Bundle();
                    params.putString("content", newsModel.getId());// corresponding to the News ID
                    params.putString("content_type", "Video");// corresponding to the News Type

                    WeltaViaApplication.getInstance().getFirebaseAnalytics().logEvent("share", params);
                }
                return true;
            }
        });

        commentLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    commentText.setTextColor(activity.getResources().getColor(R.color.white));
                    commentIcon.setImageResource(R.drawable.comment);

                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_SCROLL || event.getAction() == MotionEvent.ACTION_CANCEL) {

                    commentText.setTextColor(activity.getResources().getColor(R.color.white_60_optical));
                    commentIcon.setImageResource(R.drawable.comment_gray_icon);
                    if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        return true;
                    }

                    // Called on a new BaseActivity instance with this activity passed as the
                    // context. The website URL is passed even when it is empty.
                    new BaseActivity().openFacebookComment(activity, newsModel.getWebsiteurl(), "Video Detail");
                }
                return true;
            }
        });
    }

    /**
     * The manager is created only on the first call, but the listener is installed again on every
     * call, so each startPlayback replaces it. In the listener, onStart switches to the portrait
     * layout and onFinish switches to the landscape layout.
     */
    private void initPlayer(Activity activity) {
        Log.i(TAG, "setExoPlayerManagerInstance: ");
        if (exoPlayerManager == null) {
            exoPlayerManager = new ExoPlayerManager(activity);
        }
        exoPlayerManager.setTimeBarHidden(false);

        exoPlayerManager.setListener(new LoadListener() {

            @Override
            public void notifyResult(boolean isBtnShown, int count) {

            }

            @Override
            public void setLoading(boolean isLoading) {
                Log.i(TAG, "onLoadingChanged: isLoading :: " + isLoading);

                // The progress bar is shown only while the player reports loading and its current
                // window index equals 2. Every other call hides it.
                if (exoPlayerManager != null && exoPlayerManager.getCurrentWindowIndex() == 2 && isLoading) {
                    AppUtils.isNetworkConnected(activity.getApplicationContext());
                    progressBar.setVisibility(View.VISIBLE);
                } else {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Exception error) {
                Log.e(TAG, "onError: ", error);
            }

            @Override
            public void onStart() {
                Log.i(TAG, "onPortrait: ");
                exitLandscapeLayout();
            }

            @Override
            public void onFinish() {
                Log.i(TAG, "onLandScape: ");
                enterLandscapeLayout();
            }

            @Override
            public void onProgress(boolean isBtnShown, int playbackState) {
                switch (playbackState) {
                    // Buffering always shows the progress bar. The network check only decides
                    // whether a line is logged.
                    case Player.STATE_BUFFERING:
                        if (!AppUtils.isNetworkConnected(activity.getApplicationContext()))
                            Log.i(TAG, "onPlayerStateChanged: Player.STATE_BUFFERING :: 2");
                        progressBar.setVisibility(View.VISIBLE);
                        break;
                    // Plays the next item. The old row is refreshed, the index moves up by one,
                    // and if the list reaches that far the new row is refreshed and shown. With 3
                    // videos, when index 2 ends the index becomes 3, but size 3 is not greater
                    // than 3, so nothing plays and the index stays at 3.
                    case Player.STATE_ENDED:
                        Log.i(TAG, "onPlayerStateChanged: Player.STATE_ENDED :: 4");

                        notifyAdapterItemChanged(currentIndex);

                        currentIndex = currentIndex + 1;

                        if (WeltaViaApplication.getInstance().videoList != null
                                && WeltaViaApplication.getInstance().videoList.size() > currentIndex) {

                            notifyAdapterItemChanged(currentIndex);

                            CommonNewsModel video = WeltaViaApplication.getInstance().videoList.get(currentIndex);

                            if (video != null) {
                                showVideo(video);
                            }
                        }
                        break;
                    case Player.STATE_IDLE:
                        Log.i(TAG, "onPlayerStateChanged: Player.STATE_IDLE :: 1");
                        progressBar.setVisibility(View.GONE);
                        break;
                    case Player.STATE_READY:
                        Log.i(TAG, "onPlayerStateChanged: Player.STATE_READY :: 3");
                        progressBar.setVisibility(View.GONE);
                        break;
                }
            }
        });
    }

    /**
     * Reads the same per-id preference that the favourite touch listener writes.
     */
    private void updateFavIcon(CommonNewsModel video, Context context) {
        if (PreferenceHelper.getBooleanPref(video.getId(), context)) {
            favIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.fav_fill));
        } else {
            favIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.favourite));
        }
    }

    /**
     * The adapter wraps the shared list itself rather than a copy taken here, and each call builds
     * a new adapter.
     */
    private void setupRelatedList(ArrayList<CommonNewsModel> videoRelatedList) {
        relatedAdapter = new VideoAdapter(videoRelatedList, this);
        relatedList.setHasFixedSize(true);
        relatedList.setAdapter(relatedAdapter);
        relatedList.setLayoutManager(new LinearLayoutManager(ActivityVideoDetailNew.this));
    }

    private void showSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * Called once in onCreate and matched by abandonAudioFocus with the same listener in
     * onDestroy. The result is only logged, and playback starts whether or not focus was granted.
     */
    private void requestAudioFocus() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        if (audioManager != null) {
            int result = audioManager.requestAudioFocus(audioFocusListener,
                    // Use the music stream.
                    AudioManager.STREAM_MUSIC,
                    // Request permanent focus.
                    AudioManager.AUDIOFOCUS_GAIN);

            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                Log.d(TAG, "AudioManager.AUDIOFOCUS_REQUEST_GRANTED");
            }
        }
    }

    /**
     * The null check is needed because STATE_ENDED or playItem can run before setupRelatedList has
     * built an adapter.
     */
    private void notifyAdapterItemChanged(int index) {
        if (relatedAdapter != null) {
            relatedAdapter.notifyItemChanged(index);
        }
    }

    /**
     * Resets the thumbnail to the default image before loading the new one, so the previous
     * video's picture isn't left showing while it loads. Playback starts at once through
     * loadVideo, without waiting for a tap, and the action listeners are bound to this video last.
     */
    private void showVideo(CommonNewsModel video) {

        AppUtils.setDefaultImage(thumbIcon, false);

        updateFavIcon(video, this);

        titleText.setText(Html.fromHtml(AppUtils.nullToEmpty(video.getTitle())));

        // A missing timestamp gives just "Uploaded on " followed by nothing.
        uploadTimeText.setText("Uploaded on " + AppUtils.nullToEmpty(video.getTimestamp()));

        ImageLoader.loadImageSafely(this, video.getThumbnail_url(), thumbIcon);

        playIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap does nothing for a video with no URL. Otherwise it hides the thumbnail and
                // starts the video again from the beginning.
                if (video.getVideourl() != null)
                {
                    thumbIcon.setVisibility(View.GONE);
                    playerView.setVisibility(View.VISIBLE);

                    loadVideo(video);}
            }
        });

        thumbIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playIcon.performClick();
            }
        });

        loadVideo(video);

        setupClickListeners(this, video);
    }

    /**
     * Below API N it returns false. On N it returns true without checking, since the app-op check
     * is used only from O on. From O it returns true only when the picture-in-picture app-op is
     * allowed for this process's uid. Any exception also gives false.
     */
    public Boolean isPipSupported(Context context, String packageName) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                return Build.VERSION.SDK_INT < Build.VERSION_CODES.O
                        || appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_PICTURE_IN_PICTURE, Process.myUid(), packageName) == AppOpsManager.MODE_ALLOWED;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Tapping the item already playing is ignored. Index 0 playing and position 2 tapped: row 0 is
     * refreshed, currentIndex becomes 2, video 2 is shown, then row 2 is refreshed so that both
     * rows redraw. A position outside the list throws inside the try, is printed, and leaves
     * currentIndex unchanged.
     */
    public void playItem(int position) {

        if (currentIndex == position) return;

        try {
            CommonNewsModel video = WeltaViaApplication.getInstance().videoList.get(position);

            if (video != null) {

                notifyAdapterItemChanged(currentIndex);

                currentIndex = position;

                showVideo(video);

                notifyAdapterItemChanged(currentIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides everything but the player and stretches its container to the full display height. The
     * cast requires the container's parent to be a RelativeLayout.
     */
    public void enterLandscapeLayout() {
        shareLayout.setVisibility(View.GONE);
        commentLayout.setVisibility(View.GONE);
        favLayout.setVisibility(View.GONE);
        titleText.setVisibility(View.GONE);
        relatedList.setVisibility(View.GONE);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) constraintLayout.getLayoutParams();
        params.height = getResources().getDisplayMetrics().heightPixels;
        constraintLayout.setLayoutParams(params);
        constraintLayout.setMaxHeight(getResources().getDisplayMetrics().heightPixels);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); // hide status bar

    }

    /**
     * Restores the controls and the 32% height. On a display 2400 px tall the container becomes
     * (int)(2400 * 0.32) = 768 px.
     */
    public void exitLandscapeLayout() {

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        shareLayout.setVisibility(View.VISIBLE);
        commentLayout.setVisibility(View.VISIBLE);
        favLayout.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.VISIBLE);
        relatedList.setVisibility(View.VISIBLE);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) constraintLayout.getLayoutParams();
        params.height = (int) (DisplayUtils.getDisplayMetrics(this).heightPixels * 0.32);
        constraintLayout.setLayoutParams(params);
        constraintLayout.setMaxHeight((int) (DisplayUtils.getDisplayMetrics(this).heightPixels * 0.32));
    }

    /**
     * With no network it only shows a toast and still goes on. The title turns white while a video
     * plays, and releaseVideo turns it gray again. Nothing starts if the player frame was not
     * bound.
     */
    public void loadVideo(CommonNewsModel item) {
        checkInternet();
        if (titleText != null) {
            titleText.setTextColor(Color.WHITE);
        }

        if (item.getVideourl() != null) {
            if (playerFrame != null) {

                playerFrame.setVisibility(View.VISIBLE);

                playerView.setVisibility(View.VISIBLE);

                startPlayback(item, this, true);
            }
        }
    }

    /**
     * Releases the player through the application singleton and sets that reference to null. This
     * activity's own exoPlayerManager field is left as it is, and the thumbnail and play icon are
     * shown again.
     */
    public void releaseVideo() {

        if (playerFrame != null) {
            playerFrame.setVisibility(View.GONE);

            playerView.setVisibility(View.GONE);
        }

        if (thumbIcon != null) {

            thumbIcon.setVisibility(View.VISIBLE);
        }

        if (playIcon != null)
            playIcon.setVisibility(View.VISIBLE);

        if(WeltaViaApplication.getInstance()!=null) {

            if(WeltaViaApplication.getInstance().exoPlayerManager != null) {
                WeltaViaApplication.getInstance().exoPlayerManager.release();
                WeltaViaApplication.getInstance().exoPlayerManager=null;
            }
        }

        if (titleText != null) {
            titleText.setTextColor(getResources().getColor(R.color.gray_dark));
        }
    }

    public void checkInternet() {

        if (!AppUtils.isNetworkConnected(this)) {

            Toast.makeText(this, "Internet connection not available", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        try {
            if(WeltaViaApplication.getInstance()!=null) {

                // When the application's isDebug flag is set, back leaves fullscreen instead of
                // leaving the screen, and the flag is cleared.
                if (WeltaViaApplication.getInstance().isDebug) {
                    WeltaViaApplication.getInstance().exoPlayerManager.setControlsShown(false);
                    WeltaViaApplication.getInstance().exoPlayerManager.toggleFullscreen();
                    WeltaViaApplication.getInstance().isDebug = false;
                } else {
                    // In both PiP branches super.onBackPressed is not called, so the activity
                    // stays open either as PiP or behind a newly opened home screen.
                    if (exoPlayerManager != null && isPipSupported(this, this.getPackageName()) && this.getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
                        if (!isActivityRunning(HomeActivity.class)) {
                            openHome(ActivityVideoDetailNew.this, null, false);
                            finish();
                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                enterPictureInPictureMode(new PictureInPictureParams.Builder().build());
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                enterPictureInPictureMode();
                            }
                        }
                    } else {
                        super.onBackPressed();

                        // Without PiP, back does the normal back, resets the application's video
                        // state and releases the player.
                        WeltaViaApplication.getInstance().resetVideoState();

                        releaseVideo();

                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Adjust the player layout to the screen orientation
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && !inPipMode) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    && this.isInPictureInPictureMode()) {
                Log.d(TAG, "PIP Mode");
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) constraintLayout.getLayoutParams();
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                constraintLayout.setLayoutParams(params);
            } else {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) constraintLayout.getLayoutParams();
                params.height = getResources().getDisplayMetrics().heightPixels;
                constraintLayout.setLayoutParams(params);
                constraintLayout.setMaxHeight(getResources().getDisplayMetrics().heightPixels);

                hideSystemUi();
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT && !inPipMode) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) constraintLayout.getLayoutParams();
            params.height = (int) (DisplayUtils.getDisplayMetrics(this).heightPixels * 0.32);
            constraintLayout.setLayoutParams(params);
            constraintLayout.setMaxHeight((int) (DisplayUtils.getDisplayMetrics(this).heightPixels * 0.32));

            showSystemUi();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout file is chosen by SDK level, API S and above taking the newer one.
        setContentView(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? R.layout.activity_video_detail_new_latest : R.layout.activity_video_detail_new);

        requestAudioFocus();

        // Registers this instance on the application singleton. onDestroy sets it back to null.
        WeltaViaApplication.getInstance().videoDetailActivity = this;

        bindViews();

        CommonNewsModel model = null;

        if(WeltaViaApplication.getInstance()!=null && WeltaViaApplication.getInstance().videoList!=null && WeltaViaApplication.getInstance().videoList.size() > 0)
        {
            // currentIndex is still 0 here, so the first entry of the shared list is the
            // candidate.
            model = WeltaViaApplication.getInstance().videoList.get(currentIndex);
        }

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) constraintLayout.getLayoutParams();
        params.height = (int) (DisplayUtils.getDisplayMetrics(this).heightPixels * 0.32);
        constraintLayout.setLayoutParams(params);
        constraintLayout.setMaxHeight((int) (DisplayUtils.getDisplayMetrics(this).heightPixels * 0.32));

        // Chooses what to load. A playable first entry is shown at once. Otherwise the detail is
        // fetched from newsDetailUrl if there is one, or else from the first entry's own URL. With
        // an empty list and no URL, nothing is loaded.
        if(model!=null && model.getVideourl()!=null
                && !TextUtils.isEmpty(model.getVideourl()))
        {
            showVideo(model);
            loadVideo(model);

            if(WeltaViaApplication.getInstance().videoList!=null && WeltaViaApplication.getInstance().videoList.size() > 0)
            {
                setupRelatedList(WeltaViaApplication.getInstance().videoList);
            }
        }
        else if (newsDetailUrl != null && !newsDetailUrl.isEmpty()) {
                new FetchVideoDetailTask().execute(newsDetailUrl);
        } else if(model!=null) {
                new FetchVideoDetailTask().execute(model.getUrl());
        }
    }

    /**
     * Each cleanup step sits inside one try whose exceptions are dropped, so the singleton
     * reference below is cleared even if a release fails. finishAndRemoveTask also removes the
     * task from the recents list.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            Log.d(TAG, "onDestroy");
            if (exoPlayerManager != null) {
                exoPlayerManager.release();
                exoPlayerManager = null;
            }
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                audioManager.abandonAudioFocus(audioFocusListener);
            }
            mediaPlayer.release();
        } catch (Exception ignored) {
        }
        WeltaViaApplication.getInstance().videoDetailActivity =null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls, such as the web-view fallbacks with their extras,
        // read the new intent's extras.
        setIntent(intent);

        Log.i(TAG, "inside onNewIntent:: ");

        Intent callingIntent = getIntent();

        if (callingIntent.getStringExtra("keyNewsDetailUrl") != null) {
            newsDetailUrl = callingIntent.getStringExtra("keyNewsDetailUrl");
            deeplinkUrl = callingIntent.getStringExtra("keyDeeplinkUrl");
            brief = callingIntent.getStringExtra("brief");
        }

        CommonNewsModel model = null;

        // A new intent always starts again from the first entry of the shared list, using the same
        // choice of what to load as onCreate.
        currentIndex = 0;

        if(WeltaViaApplication.getInstance()!=null && WeltaViaApplication.getInstance().videoList!=null && WeltaViaApplication.getInstance().videoList.size() > currentIndex)
        {
            model = WeltaViaApplication.getInstance().videoList.get(currentIndex);
        }

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) constraintLayout.getLayoutParams();
        params.height = (int) (DisplayUtils.getDisplayMetrics(this).heightPixels * 0.32);
        constraintLayout.setLayoutParams(params);
        constraintLayout.setMaxHeight((int) (DisplayUtils.getDisplayMetrics(this).heightPixels * 0.32));

        if(model!=null && model.getVideourl()!=null
                && !TextUtils.isEmpty(model.getVideourl()))
        {
            showVideo(model);
            loadVideo(model);

            if(WeltaViaApplication.getInstance().videoList!=null && WeltaViaApplication.getInstance().videoList.size() > 0)
            {
                setupRelatedList(WeltaViaApplication.getInstance().videoList);
            }
        }
        else if (newsDetailUrl != null && !newsDetailUrl.isEmpty()) {
            new FetchVideoDetailTask().execute(newsDetailUrl);
        } else if(model!=null) {
            new FetchVideoDetailTask().execute(model.getUrl());
        }

        if(WeltaViaApplication.getInstance().videoList!=null && WeltaViaApplication.getInstance().videoList.size() > 0)
        {
            setupRelatedList(WeltaViaApplication.getInstance().videoList);
        }
    }

    /**
     * In PiP the video keeps playing, so the method returns without pausing. Otherwise playback is
     * paused through this activity's manager, or through the singleton's manager when the PiP
     * conditions don't hold.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if (exoPlayerManager != null && isPipSupported(this, this.getPackageName()) && this.getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Log.d(TAG, "onPause+ PIP mode");
            if (this.isInPictureInPictureMode()) {
                return;
            }
            exoPlayerManager.pausePlayback();
        } else {
            Log.d(TAG, "onPause+ PIP mode else");
            if(WeltaViaApplication.getInstance()!=null) {
                if (WeltaViaApplication.getInstance().exoPlayerManager != null) {
                    Log.d("ActivityVideo2-New", "going to onPause ---- pause");
                    WeltaViaApplication.getInstance().exoPlayerManager.pausePlayback();
                }
            }
        }
    }

    /**
     * Acts only when a player exists. Entering PiP sets inPipMode; leaving it restores the 32%
     * height but leaves the flag set for onResume to clear.
     */
    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        if (exoPlayerManager != null) {
            RelativeLayout.LayoutParams params;
            if (isInPictureInPictureMode) {
                params = (RelativeLayout.LayoutParams) constraintLayout.getLayoutParams();
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                constraintLayout.setLayoutParams(params);
                inPipMode = true;
            } else {
                params = (RelativeLayout.LayoutParams) constraintLayout.getLayoutParams();
                params.height = (int) (DisplayUtils.getDisplayMetrics(this).heightPixels * 0.32);
                constraintLayout.setLayoutParams(params);
                constraintLayout.setMaxHeight((int) (DisplayUtils.getDisplayMetrics(this).heightPixels * 0.32));
            }
        }
    }

    /**
     * The first resume after PiP only clears inPipMode and does not call resumePlayback. Any other
     * resume restarts playback through the activity's or the singleton's manager.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (exoPlayerManager != null && isPipSupported(this, this.getPackageName()) && this.getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Log.d(TAG, "onResume+ PIP mode");
                if (inPipMode) {
                    inPipMode = false;
                } else {
                    exoPlayerManager.resumePlayback(true);
                }
            } else {

                if(WeltaViaApplication.getInstance()!=null) {
                    if (WeltaViaApplication.getInstance().exoPlayerManager != null) {
                        Log.d("ActivityVideo2-New", "going to play");
                        WeltaViaApplication.getInstance().exoPlayerManager.resumePlayback(true);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(WeltaViaApplication.getInstance() !=null) {
            if (WeltaViaApplication.getInstance().exoPlayerManager != null) {
                Log.d("ActivityVideo2-New", "going to onStart ----pause");
                WeltaViaApplication.getInstance().exoPlayerManager.pausePlayback();
            }
        }

        // The Handler is created on the main thread, so the check runs there 500 ms after the
        // pause above.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "wasScreenOn " + com.evvolin.screen_handler.ScreenStateReceiver.wasScreenOn);
                // If the screen was on while the activity is flagged as in PiP, the player is
                // released and the task is finished. If the screen was off, playback is paused
                // only when PlayerManager reports video mode.
                if (com.evvolin.screen_handler.ScreenStateReceiver.wasScreenOn) {
                    if (exoPlayerManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && inPipMode) {
                        Log.d(TAG, "onStop isInPIPMode");
                        exoPlayerManager.release();
                        exoPlayerManager = null;
                        finishAndRemoveTask();
                    }
                } else {
                    if (exoPlayerManager != null && PlayerManager.isVideoMode) {
                        exoPlayerManager.pausePlayback();
                    }
                }
            }
        }, 500);
    }

    /**
     * Follows the same PiP logic as onBackPressed, but a brief of "deeplink" (ignoring case) skips
     * opening home and goes straight to PiP. When PiP isn't available nothing happens.
     */
    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        try {
            if(WeltaViaApplication.getInstance()!=null) {

                if (WeltaViaApplication.getInstance().isDebug) {
                    WeltaViaApplication.getInstance().exoPlayerManager.setControlsShown(false);
                    WeltaViaApplication.getInstance().exoPlayerManager.toggleFullscreen();
                    WeltaViaApplication.getInstance().isDebug = false;
                } else {
                    if (exoPlayerManager != null && isPipSupported(this, this.getPackageName()) &&
                            this.getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
                        if (!brief.equalsIgnoreCase("deeplink") && !isActivityRunning(HomeActivity.class)) {
                            openHome(ActivityVideoDetailNew.this, null, false);
                            finish();
                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                enterPictureInPictureMode(new PictureInPictureParams.Builder().build());
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                enterPictureInPictureMode();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
