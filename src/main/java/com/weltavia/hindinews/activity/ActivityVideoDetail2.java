/*
 * Plays a vertical list of videos, with each row backed by an ExoPlayer or YouTube holder,
 * starting from the application's videoList, and inserts banner ads at fixed positions. onCreate
 * applies the language theme, requests audio focus and reads the referral extras. It then either
 * builds the list at once or, when the first item has no video URL, downloads that item's detail
 * JSON in the background and builds the list after parsing. Scroll-state changes bind the first
 * visible row through bindItemAt, and switchActiveHolder releases the previous row's player and
 * records the new holder in the application's viewHolder. The application's homeSections player is
 * paused, resumed and released in step with this activity's lifecycle, and advanceToNextVideo
 * moves playback to the following row.
 */
package com.weltavia.hindinews.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.weltavia.hindinews.adapter.VideoDetailAdapter;
import com.weltavia.hindinews.favorites.LanguageStrings;
import com.weltavia.hindinews.favorites.PreferenceHelper;
import com.weltavia.hindinews.holder.ExoPlayerVideoHolder;
import com.weltavia.hindinews.holder.YoutubeVideoHolder;
import com.weltavia.hindinews.notification2.PushNotificationHelper;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.model.home.HomeBannerAdsModel;
import com.weltavia.hindinews.player.ExoPlayerManager;
import com.weltavia.hindinews.rating.RatingUtils;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.utillity.ErrorLogger;
import com.weltavia.hindinews.view.CustomGridLayoutManager;
import com.weltavia.hindinews.view.WeltaViaTextView;
import com.weltavia.hindustan.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("Convert2Diamond")
public class ActivityVideoDetail2 extends com.google.android.youtube.player.YouTubeBaseActivity {


    public int sectionIndex;
    /**
     * This handler runs the delayed first bind and the steps of advanceToNextVideo, and onDestroy
     * removes all its pending callbacks.
     */
    public Handler handler = new Handler();
    /**
     * trackVideoDetail sends screen-view events through this instance and recreates it if it is
     * null.
     */
    BaseActivity baseActivity = new BaseActivity();

    public HashMap<Long, com.google.android.gms.ads.admanager.AdManagerAdView> adCache = new HashMap<Long, com.google.android.gms.ads.admanager.AdManagerAdView>();
    String headerTitle, campaignId, refferMedium, refferOrigin, brief;
    RecyclerView videoDetailList;
    ImageView topTrcImage;
    int position;
    /**
     * When this view is set, every scroll-state change makes its transparent image visible again.
     */
    View overlayView;

    View includedHeader, headerSeparator;
    MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Holds -1 when the launching intent has no refferIndexing extra.
     */
    int refferIndexing;
    private static final CookieManager cookieManager = new CookieManager();
    /**
     * Acts on the playing row's player, the application's homeSections. A duck lowers the volume
     * to 20%, and a later gain restores full volume and restarts playback. A loss, permanent or
     * transient, pauses it.
     */
    private AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            // homeSections is set to null in onDestroy, so a focus change that arrives after
            // destruction only returns here.
            ExoPlayerManager playing = WeltaViaApplication.getInstance() != null ? WeltaViaApplication.getInstance().homeSections : null;
            if (playing == null || playing.getPlayer() == null) {
                return;
            }
            // Focus codes other than the four handled below are ignored.
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    playing.getPlayer().setVolume(1.0f);
                    playing.resumePlayback(true);
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    playing.pausePlayback();
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    playing.getPlayer().setVolume(0.2f);
                    break;
            }
        }
    };
    /**
     * setupVideoList creates both managers, and currentLayoutManager is read back from the
     * RecyclerView, so the two refer to the same object; both stay null until setupVideoList has
     * run.
     */
    CustomGridLayoutManager gridLayoutManager, currentLayoutManager;
    private LinearLayout stickyAdsView;
    /**
     * Set to true for about one second during advanceToNextVideo, so that scroll-state callbacks
     * raised by its smooth scroll do not bind rows.
     */
    boolean skipScrollHandling = false;

    static {
        // The cookie manager accepts cookies only from the server that was originally contacted.
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    /**
     * Maps an ad type such as "ATF_250" to a copied ad model; it is null until loadBannerAds runs.
     */
    public HashMap<String, HomeBannerAdsModel> bannerAdsMap = null;
    /**
     * After onCreate this may be the same list object as the application's videoList, so the
     * banner inserts and the clear() in parseVideoDetail change the application's list too.
     */
    ArrayList<CommonNewsModel> newsList;

    /**
     * Makes the holder at an adapter index the active one without starting playback. Nothing
     * happens if that row has no holder yet. When clear is false and the active holder already
     * sits at that position, it also returns without change.
     */
    private void selectViewHolder(int index, boolean clear) {

        // make the holder at the given adapter position the active one
        try {
            RecyclerView.ViewHolder viewHolder =
                    videoDetailList.findViewHolderForAdapterPosition(index);
            if(viewHolder!=null) {
                int position = viewHolder.getAdapterPosition();
                if(WeltaViaApplication.getInstance()!=null && WeltaViaApplication.getInstance().viewHolder!=null
                        && !clear && ((WeltaViaApplication.getInstance().viewHolder.getAdapterPosition()==position))){
                    return;
                }
                switchActiveHolder(viewHolder);
            }
        } catch (Exception ex) {
            ErrorLogger.logException("ActivityVideoDetail2",ex);
        }
    }
    /**
     * Inserts an ad row, with holder type 203, before the item at index. index equal to the size
     * appends the row, and a larger index skips it: with 5 items, index 5 adds a sixth row, but
     * with 4 items nothing is added. Nothing is added either when the type has no entry in
     * bannerAdsMap.
     */
    private void insertBannerAd(ArrayList<CommonNewsModel> list, String type, int index){
        if(list.size() < index || type == null || bannerAdsMap == null || !bannerAdsMap.containsKey(type)){
            return;
        }
        HomeBannerAdsModel model = bannerAdsMap.get(type);

        if(model!=null) {
            CommonNewsModel newsModel = new CommonNewsModel();
            newsModel.setAdsId(model.getAdsid());
            newsModel.setAdView(true);
            newsModel.setHolderType(203);
            newsModel.setHomeBannerAdsModel(model);
            list.add(index,newsModel);
        }
    }

    /**
     * From Lollipop on, colours the status bar by the stored CURRENT_LANGUAGE. Telugu, Tamil,
     * Malayalam and Kannada share one colour. Bengali, English and any other or missing value get
     * the common colour.
     */
    private void applyStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            int color;

            if ("English".equalsIgnoreCase(PreferenceHelper.getStringPref("CURRENT_LANGUAGE", this))) {
                color = getResources().getColor(R.color.common_status_bar_color);
            } else if ("Telugu".equalsIgnoreCase(PreferenceHelper.getStringPref("CURRENT_LANGUAGE", this)) || "Tamil".equalsIgnoreCase(PreferenceHelper.getStringPref("CURRENT_LANGUAGE", this)) || "Malayalam".equalsIgnoreCase(PreferenceHelper.getStringPref("CURRENT_LANGUAGE", this)) || "Kannada".equalsIgnoreCase(PreferenceHelper.getStringPref("CURRENT_LANGUAGE", this))) {
                color = getResources().getColor(R.color.telgu_tamil_status_bar_color);
            } else if ("Marathi".equalsIgnoreCase(PreferenceHelper.getStringPref("CURRENT_LANGUAGE", this))) {
                color = getResources().getColor(R.color.marathi_status_bar_color);
            } else if ("Gujarati".equalsIgnoreCase(PreferenceHelper.getStringPref("CURRENT_LANGUAGE", this))) {
                color = getResources().getColor(R.color.gujrati_status_bar_color);
            } else {
                color = getResources().getColor(R.color.common_status_bar_color);
            }
            window.setStatusBarColor(color);
        }
    }


    /**
     * Joins every line of the stream without line separators and decodes with the platform default
     * charset. If a read fails, the text read up to that point is returned.
     */
    public static String readStream(InputStream in) {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(in));
            for (String line; (line = reader.readLine()) != null; ) {
                sb.append(line);
            }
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
        return sb.toString();
    }

    /**
     * Downloads the URL passed as the first parameter. It returns the body only on HTTP 200 and
     * returns null for other codes or exceptions, and parseVideoDetail ignores that null.
     * onPostExecute runs on the main thread, so the list is built there.
     */
    class VideoDetailFetchTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... spf) {
            HttpURLConnection httpcon = null;
            try {
                // Wraps the connection with Firebase Performance instrumentation before it is
                // used.
                httpcon = (HttpURLConnection) (URLConnection) FirebasePerfUrlConnection.instrument(new URL(spf[0])
                        .openConnection());
                // Turning caches off makes each fetch go to the server instead of a cached
                // response.
                httpcon.setUseCaches(false);
                httpcon.connect();
                int r = httpcon.getResponseCode();
                if (r == HttpURLConnection.HTTP_OK) {
                    String resultData = readStream(httpcon.getInputStream());
                    httpcon.disconnect();
                    return resultData;
                } else {
                    httpcon.disconnect();
                    return null;
                }
            } catch (Exception e) {
                Log.e("piStatsScreenTracker=", e.toString());
                if (httpcon != null) {
                    httpcon.disconnect();
                }
                return null;
            }
        }

        @Override
        protected void onPostExecute(String boughtWeather) {
            parseVideoDetail(boughtWeather);
        }
    }

    /**
     * Expects a JSON object with a "videoDetail" object, which Gson maps to one CommonNewsModel.
     * The whole list is replaced by that single item, so setupVideoList will not find room for ads
     * at index 5 or 15. A null response or one of at most one character is ignored.
     */
    private void parseVideoDetail(String jsonResponse) {
        try {
            if (jsonResponse != null && !(jsonResponse.length() <= 1)) {

                // convert response to json
                JSONObject responseObject = new JSONObject(jsonResponse);
                JSONObject mainObj = responseObject.getJSONObject("videoDetail");

                com.google.gson.Gson parser = new com.google.gson.Gson();
                CommonNewsModel obj = null;
                obj = parser.fromJson(mainObj.toString(), CommonNewsModel.class);
                newsList.clear();
                newsList.add(obj);

                setupVideoList();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("rawtypes")
    @SuppressLint("UseSparseArrays")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The theme has to be set before setContentView so that the layout is inflated with it.
        applyLanguageTheme();
        applyStatusBarColor();

        setContentView(R.layout.activity_video_detail);
        AppUtils.stopMediaPlayback(this);
        requestAudioFocus();
        // isDebug acts as the fullscreen flag in onBackPressed, so clearing it makes the first
        // Back press close the screen.
        if (WeltaViaApplication.getInstance() != null)
            WeltaViaApplication.getInstance().isDebug = false;

        //android status and navigation bar colors
        applyStatusBarColor();

        Intent intent = getIntent();
        newsList = new ArrayList<>();
        refferMedium = intent.getStringExtra("refferMedium");
        refferOrigin = intent.getStringExtra("refferOrigin");
        refferIndexing = intent.getIntExtra("refferIndexing", -1);
        campaignId = intent.getStringExtra("campaignId");
        brief = getIntent().getStringExtra("brief");

        includedHeader = findViewById(R.id.included);
        headerSeparator = findViewById(R.id.headerSeparator);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        new com.google.gson.reflect.TypeToken<ArrayList<CommonNewsModel>>() {
        }.getType();

        // The default label from LanguageStrings is replaced by AppUtils.getVideosLabel only for a
        // logged-in user with a current language.
        headerTitle = LanguageStrings.getInstance().videoLabel;
        //Check for user is logged in or not
        if ( WeltaViaApplication.getInstance() !=null && WeltaViaApplication.getInstance().isLoggedIn && WeltaViaApplication.getInstance().currentLanguage!=null) {
            headerTitle = AppUtils.getVideosLabel();
        }

        setupHeader(headerTitle);
        videoDetailList = (RecyclerView) findViewById(R.id.videoDetailList);
        topTrcImage = findViewById(R.id.topTrcLayout);
        stickyAdsView = findViewById(R.id.stickyAdsView);

        position = getIntent().getIntExtra("position", 0);

        // The application's list is used directly, not copied.
        if (WeltaViaApplication.getInstance() != null && WeltaViaApplication.getInstance().videoList != null)
            newsList = WeltaViaApplication.getInstance().videoList;

        // Must run before setupVideoList, because insertBannerAd reads bannerAdsMap.
        loadBannerAds();

        if (newsList != null && newsList.size() > 0) {

            // A first item without a video URL means only a summary is known, so its detail JSON
            // is fetched from story_s3_url and the list is built once that fetch has been parsed.
            // An empty list builds no adapter.
            if(TextUtils.isEmpty(newsList.get(0).getVideourl())){

                CommonNewsModel firstNewsModel = newsList.get(0);
                VideoDetailFetchTask task = new VideoDetailFetchTask();
                task.execute(firstNewsModel.getStory_s3_url());

            }else {
                setupVideoList();
            }
        }
        // Runs on every scroll-state change, not only when scrolling stops. The first visible
        // video row loses its transparent overlay, the top image is hidden once the last item is
        // fully visible, and the first visible row is bound.
        videoDetailList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if(overlayView != null){
                    ImageView imageViewTrp = overlayView.findViewById(R.id.transprentImage);
                    if (imageViewTrp != null) {
                        imageViewTrp.setVisibility(View.VISIBLE);
                    }
                }
                int firstChildVisiblePosition = currentLayoutManager.findFirstVisibleItemPosition();
                RecyclerView.ViewHolder viewHolder =
                        videoDetailList.findViewHolderForLayoutPosition(firstChildVisiblePosition);

                if (viewHolder != null && viewHolder instanceof ExoPlayerVideoHolder) {
                    ExoPlayerVideoHolder vh = (ExoPlayerVideoHolder) viewHolder;
                    ImageView transprentImage = vh.transparentImage;
                    if (transprentImage.getWindowVisibility() == View.VISIBLE) {
                        transprentImage.setVisibility(View.GONE);
                    }
                } else if (viewHolder != null && viewHolder instanceof YoutubeVideoHolder) {
                    YoutubeVideoHolder vh = (YoutubeVideoHolder) viewHolder;
                    ImageView transprentImage = vh.transparentImage;
                    if (transprentImage.getWindowVisibility() == View.VISIBLE) {
                        transprentImage.setVisibility(View.GONE);
                    }
                }
                // Adds 1 to turn an index into a count. With 20 items and item 19 fully visible,
                // 19 + 1 equals 20 and the top image is hidden. If no item is fully visible, -1 +
                // 1 gives 0.
                int lastEntirelyVisiblePosition = gridLayoutManager.findLastCompletelyVisibleItemPosition() + 1;

                if (recyclerView.getAdapter() != null && (recyclerView.getAdapter().getItemCount() == lastEntirelyVisiblePosition)) {
                    topTrcImage.setVisibility(View.GONE);
                } else {
                    topTrcImage.setVisibility(View.VISIBLE);
                }

                // bindItemAt returns early when this row is already the active one, so repeated
                // state changes on the same row do not restart its video.
                if(firstChildVisiblePosition != RecyclerView.NO_POSITION){
                    if(skipScrollHandling){
                        return;
                    }
                    position = firstChildVisiblePosition;
                    bindItemAt(firstChildVisiblePosition, false);
                }
            }
        });
        loadAtf50Ad();
        RatingUtils.addAppActivityRate(this, 1);
    }

    /**
     * Loads the "ATF_50" ad into the sticky view at the bottom. It does nothing when the map has
     * no such entry.
     */
    private void loadAtf50Ad(){
        if(bannerAdsMap==null || !bannerAdsMap.containsKey("ATF_50")){
            return;
        }
        VideoDetailAdapter.AdViewHolder.loadBannerAd(bannerAdsMap.get("ATF_50"),stickyAdsView,null, this,false);
    }


    /**
     * Picks the theme from the stored CURRENT_LANGUAGE. Unlike the status-bar colours, Bengali has
     * its own theme here, and an unknown or missing value falls back to commonTheme.
     */
    private void applyLanguageTheme() {

        if ("English".equalsIgnoreCase(PreferenceHelper.getStringPref("CURRENT_LANGUAGE", this))) {
            setTheme(R.style.commonTheme);
        } else if ("Telugu".equalsIgnoreCase(PreferenceHelper.getStringPref("CURRENT_LANGUAGE", this)) || "Tamil".equalsIgnoreCase(PreferenceHelper.getStringPref("CURRENT_LANGUAGE", this)) || "Malayalam".equalsIgnoreCase(PreferenceHelper.getStringPref("CURRENT_LANGUAGE", this)) || "Kannada".equalsIgnoreCase(PreferenceHelper.getStringPref("CURRENT_LANGUAGE", this))) {
            setTheme(R.style.tamilTelguTheme);
        } else if ("Marathi".equalsIgnoreCase(PreferenceHelper.getStringPref("CURRENT_LANGUAGE", this))) {
            setTheme(R.style.marathiTheme);
        } else if ("Bengali".equalsIgnoreCase(PreferenceHelper.getStringPref("CURRENT_LANGUAGE", this))) {
            setTheme(R.style.bengaliTheme);
        } else if ("Gujarati".equalsIgnoreCase(PreferenceHelper.getStringPref("CURRENT_LANGUAGE", this))) {
            setTheme(R.style.gujratiTheme);
        } else {
            setTheme(R.style.commonTheme);
        }
    }

    /**
     * Shows the back icon and hides the close icon, although a click on the close icon would still
     * finish the activity. A null title leaves the header text as the layout defines it.
     */
    private void setupHeader(String headerTitle) {
        final View includedHeader = findViewById(R.id.included);
        final TextView textView = (WeltaViaTextView) includedHeader.findViewById(R.id.headerText);
        final ImageView leftIcon = (ImageView) includedHeader.findViewById(R.id.leftHeaderIcon);
        leftIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_back1));
        leftIcon.setVisibility(View.VISIBLE);
        ImageView rightHeaderIcon = (ImageView) includedHeader.findViewById(R.id.rightHeaderIcon);
        rightHeaderIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_close_white));
        rightHeaderIcon.setVisibility(View.GONE);

        rightHeaderIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if (headerTitle != null)
            textView.setText(headerTitle.toUpperCase());
    }

    private void setupVideoList() {

        // The ATF ad goes in first, so the index of the second ad is counted in the list that
        // already holds the first one.
        insertBannerAd(newsList, "ATF_250", 5);
        insertBannerAd(newsList, "BTF_1_250", 15);

        gridLayoutManager = new CustomGridLayoutManager(this);

        VideoDetailAdapter videoDetailAdapter = new VideoDetailAdapter(newsList, this, includedHeader, headerSeparator, gridLayoutManager,videoDetailList);
        videoDetailList.setHasFixedSize(true);
        videoDetailList.setAdapter(videoDetailAdapter);
        videoDetailList.setLayoutManager(gridLayoutManager);
        currentLayoutManager = (CustomGridLayoutManager) videoDetailList.getLayoutManager();
        // The 200 ms delay gives the RecyclerView time to lay out children. If it has none yet,
        // getChildViewHolder fails and the exception is logged.
        handler.postDelayed(new Runnable() {
            public void run() {
                try {

                    bindFirstVisibleItem();
                } catch (Exception exp) {
                    ErrorLogger.logException("ActivityVideoDetail2",exp);
                }
            }
        }, 200);

        try{
            CommonNewsModel newsModel = newsList.get(0);
            // When the screen was opened with brief set to "brief", a true flag is stored under
            // the first story's URL.
            if("brief".equalsIgnoreCase(brief) && newsModel.getStory_s3_url() !=null){
                PreferenceHelper.putBooleanPref(newsModel.getStory_s3_url(),true,this);
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Binds child 0 on screen and starts its video. Unlike bindItemAt, it switches the active
     * holder without checking whether that holder is already active. A holder that is not an
     * ExoPlayerVideoHolder is cast to YoutubeVideoHolder.
     */
    private void bindFirstVisibleItem(){
        try{
            View firstChildView = videoDetailList.getChildAt(0);
            RecyclerView.ViewHolder viewHolder =
                    videoDetailList.getChildViewHolder(firstChildView);
            switchActiveHolder(viewHolder);
            int position = viewHolder.getAdapterPosition();
            this.position = position;
            // The adapter position can point past newsList, and then no video is started.
            if (position < newsList.size()) {
                if (viewHolder instanceof ExoPlayerVideoHolder) {

                    ((ExoPlayerVideoHolder) viewHolder).startVideo(((ExoPlayerVideoHolder) viewHolder),
                            newsList.get(position), ActivityVideoDetail2.this,
                            position, includedHeader, gridLayoutManager,videoDetailList);
                } else {
                    ((YoutubeVideoHolder) viewHolder).startVideo(((YoutubeVideoHolder) viewHolder),
                            newsList.get(position), ActivityVideoDetail2.this,
                            position, includedHeader, gridLayoutManager);

                }
            }
        }catch (Exception ex){
            ErrorLogger.logException("ActivityVideoDetail2",ex);
        }
    }

    /**
     * Binds the row at an adapter index and starts its video. With clear false, it does nothing
     * when that row is already the active holder. advanceToNextVideo passes true to force the
     * bind.
     */
    private void bindItemAt(int index, boolean clear) {

        // bind the item at the given adapter position
        try {
            RecyclerView.ViewHolder viewHolder =
                    videoDetailList.findViewHolderForAdapterPosition(index);

            if(viewHolder!=null) {

                int position = viewHolder.getAdapterPosition();
                if(WeltaViaApplication.getInstance()!=null && WeltaViaApplication.getInstance().viewHolder!=null
                        && !clear && ((WeltaViaApplication.getInstance().viewHolder.getAdapterPosition()==position))){
                    return;
                }

                switchActiveHolder(viewHolder);
                this.position = position;
                if (position < newsList.size()) {
                    if (viewHolder instanceof ExoPlayerVideoHolder) {
                        ((ExoPlayerVideoHolder) viewHolder).startVideo(((ExoPlayerVideoHolder) viewHolder),
                                newsList.get(position), ActivityVideoDetail2.this,
                                position, includedHeader, gridLayoutManager,videoDetailList);
                    } else {
                        ((YoutubeVideoHolder) viewHolder).startVideo(((YoutubeVideoHolder) viewHolder),
                                newsList.get(position), ActivityVideoDetail2.this,
                                position, includedHeader, gridLayoutManager);

                    }
                }
            }
        } catch (Exception ex) {
            ErrorLogger.logException("ActivityVideoDetail2",ex);
        }
    }

    /**
     * Focus changes then reach the playing row through audioFocusListener. A denied request is
     * simply not logged.
     */
    private void requestAudioFocus() {
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (am != null) {
            int result = am.requestAudioFocus(audioFocusListener,
                    AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                Log.d("ActivityVideoDetail2", "AudioManager.AUDIOFOCUS_REQUEST_GRANTED");
            }
        }
    }

    // only makes sure the tracking activity exists; the arguments are not used
    public void prepareTracker(String lang, String channels) {

        // Does nothing more than recreate baseActivity if it is null.
        if (baseActivity == null) baseActivity = new BaseActivity();
    }

    /**
     * Tracks the video detail screen view.
     *
     * @param lang     (Selected application language)
     * @param channels
     */
    public void trackVideoDetail(String lang, String channels) {

        // The label combines "Video Detail:" with the language and the channels through
        // buildEventLabel.
        if (baseActivity == null) baseActivity = new BaseActivity();
        String label = AppUtils.buildEventLabel("Video Detail:" + lang, channels, "");
        baseActivity.trackScreenView(label);
    }

    /**
     * While isDebug marks fullscreen, Back leaves fullscreen on the shared player and the screen
     * stays open. Otherwise the activity closes, pending requests are cancelled and the slide
     * animation plays. If the application instance is null, Back does nothing.
     */
    @Override
    public void onBackPressed() {
        try {
            if (WeltaViaApplication.getInstance() != null) {
                if (WeltaViaApplication.getInstance().isDebug) {
                    WeltaViaApplication.getInstance().homeSections.setControlsShown(false);
                    WeltaViaApplication.getInstance().homeSections.toggleFullscreen();
                    WeltaViaApplication.getInstance().isDebug = false;
                } else {
                    super.onBackPressed();
                    WeltaViaApplication.getInstance().cancelAllRequests();
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // When returning to portrait, removing and re-inserting the item at the adapter's
        // scrollPosition makes that row rebind, and scrolling is enabled again.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            try {
                VideoDetailAdapter adapter =
                        ((VideoDetailAdapter) videoDetailList.getAdapter());
                if (adapter != null) {//for preventing null-pointer exception
                    adapter.notifyItemRemoved(adapter.scrollPosition);
                    adapter.notifyItemInserted(adapter.scrollPosition);
                    gridLayoutManager.setScrollEnabled(true);
                }
            } catch (NullPointerException ex) {
                ErrorLogger.logError("ActivityVideoDetail2",ex);
            }
        }
    }

    /**
     * Pending handler tasks are dropped and audio focus is abandoned before the players are
     * released. Setting homeSections to null makes the focus listener and the lifecycle methods
     * skip it. Clearing viewHolder keeps the next switchActiveHolder from releasing a holder that
     * belongs to this destroyed list.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (am != null) {
            am.abandonAudioFocus(audioFocusListener);
        }
        mediaPlayer.release();
        if (WeltaViaApplication.getInstance()!=null){
            if(WeltaViaApplication.getInstance().homeSections != null){
                Log.d("ActivityVideo2-New","going to ondestroy ---- release");
                WeltaViaApplication.getInstance().homeSections.release();
                WeltaViaApplication.getInstance().homeSections = null;
            }
            //resetting the viewholder reference
            WeltaViaApplication.getInstance().viewHolder = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The shared player is paused in both onPause and onStop.
        if(WeltaViaApplication.getInstance()!=null && WeltaViaApplication.getInstance().homeSections != null){
            Log.d("ActivityVideo2-New","going to onPause ---- pause");
            WeltaViaApplication.getInstance().homeSections.pausePlayback();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the activity returns to the foreground, playback of the shared player resumes.
        if(WeltaViaApplication.getInstance()!=null && WeltaViaApplication.getInstance().homeSections != null){
            Log.d("ActivityVideo2-New","going to play");
            WeltaViaApplication.getInstance().homeSections.resumePlayback(true);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(WeltaViaApplication.getInstance()!=null && WeltaViaApplication.getInstance().homeSections != null){
            Log.d("ActivityVideo2-New","going to onStart ----pause");
            WeltaViaApplication.getInstance().homeSections.pausePlayback();
        }
    }

    /**
     * Sends the event with the referral extras read in onCreate.
     */
    public void trackEvent(String eventAction) {
        PushNotificationHelper.trackPushEvent(eventAction, refferOrigin, refferMedium,
                refferIndexing, campaignId);
    }

    /**
     * Calls the superclass's onBackPressed directly, which skips the fullscreen check in this
     * class's override.
     */
    public void performBackAction(View view) {
        try {
            super.onBackPressed();
            if (WeltaViaApplication.getInstance() != null) {
                WeltaViaApplication.getInstance().cancelAllRequests();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Rebuilds bannerAdsMap from the selected channel's story-page ads, one field-by-field copy
     * per ad, each stamped with System.nanoTime. Each path leaves a new, possibly empty, map. When
     * two ads share a type, the later one replaces the earlier.
     */
    public void loadBannerAds() {

        if (WeltaViaApplication.getInstance() == null ||
                WeltaViaApplication.getInstance().selectedChannel == null) {
            bannerAdsMap = new HashMap<>();
            return;
        }

        ArrayList<HomeBannerAdsModel> storyPageAds = WeltaViaApplication.getInstance().selectedChannel.getStoryPageAds();
        if (storyPageAds == null || storyPageAds.size() <= 0) {
            bannerAdsMap = new HashMap<>();
            return;
        }
        bannerAdsMap = new HashMap<>();

        for (HomeBannerAdsModel shot : storyPageAds) {
            HomeBannerAdsModel copiedAd = new HomeBannerAdsModel();
            copiedAd.setAdsid(shot.getAdsid());
            copiedAd.setAdsType(shot.getAdsType());
            copiedAd.setShowAds(shot.isShowAds());
            copiedAd.setAdsPosition(shot.getAdsPosition());
            copiedAd.setAdsHeight(shot.getAdsHeight());
            copiedAd.setAdsWidth(shot.getAdsWidth());
            copiedAd.setFulid(shot.isFulid());
            copiedAd.setShowAds(shot.isShowAds());
            copiedAd.setNanoTime(System.nanoTime());
            copiedAd.setSectionName(shot.getSectionName());
            bannerAdsMap.put(shot.getAdsType(), copiedAd);
        }
    }
    /**
     * Only shows a toast when there is no network and returns nothing to the caller.
     */
    public void checkInternetConnection() {
        if (!AppUtils.isNetworkConnected(this)) {
            Toast.makeText(this, "Internet connection not available", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Example: from position 3, the holder at 4 becomes active at once and the previous player is
     * released. About 1 s later the list scrolls to 4 and binds it with clear set to true, and
     * skipScrollHandling is cleared about 1 s after that. The reset runs on a separate Handler, so
     * onDestroy does not cancel it.
     */
    public void advanceToNextVideo(){
        position = position + 1;
        selectViewHolder(position, true);
        handler.postDelayed(new Runnable() {
            public void run() {
                skipScrollHandling = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        skipScrollHandling = false;
                    }
                }, 1000);
                currentLayoutManager.smoothScrollToPosition(videoDetailList,new RecyclerView.State(),position);
                bindItemAt(position, true);
            }
        }, 1000);
    }
    /**
     * Releases the player of the previously active holder according to its type, leaves ad rows
     * alone, and then records the new holder. If the new holder is the same object, its player is
     * released first.
     */
    public void switchActiveHolder(RecyclerView.ViewHolder viewHolder){
        if(WeltaViaApplication.getInstance()!=null){
            if(WeltaViaApplication.getInstance().viewHolder != null){
                if (WeltaViaApplication.getInstance().viewHolder instanceof ExoPlayerVideoHolder){
                    ExoPlayerVideoHolder vh = (ExoPlayerVideoHolder) WeltaViaApplication.getInstance().viewHolder;
                    vh.releasePlayer();
                }else if(WeltaViaApplication.getInstance().viewHolder instanceof VideoDetailAdapter.AdViewHolder){
                    //No need to handle banner ads
                } else {
                    YoutubeVideoHolder ytVH = (YoutubeVideoHolder) WeltaViaApplication.getInstance().viewHolder;
                    ytVH.releasePlayer();
                }
            }
            WeltaViaApplication.getInstance().viewHolder = viewHolder;
        }
    }
}
