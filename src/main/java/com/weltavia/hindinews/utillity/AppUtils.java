/*
 * Static helpers for a multilingual news app. They turn a language name into localized labels,
 * icons and resource ids; sort article URLs into news, video or photo gallery and rewrite them;
 * build share intents, dialogs and toasts; wrap article HTML in a styled page for a WebView; and
 * check connectivity and running services. Much of the state is read from or written to the
 * application singleton (selected channel, current language, login flag, banner ads, default image
 * ids) and to PreferenceHelper keys such as CURRENT_LANGUAGE, so results change as those change.
 * setDefaultIconForLanguage fills the two image ids that setDefaultImage later reads.
 */
package com.weltavia.hindinews.utillity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.activity.WeltaViaApplication;
import com.weltavia.hindinews.favorites.LanguageStrings;
import com.weltavia.hindinews.favorites.PreferenceHelper;
import com.weltavia.hindinews.database.RealmController;
import com.weltavia.hindinews.entity.FavData;
import com.weltavia.hindinews.firebase.NotificationService;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.model.Section.Section;
import com.weltavia.hindinews.model.Section.SectionListModel;
import com.weltavia.hindinews.model.Section.Subsection;
import com.weltavia.hindinews.model.TabNameModel;
import com.weltavia.hindinews.model.config.Channels;
import com.weltavia.hindinews.model.home.HomeBannerAdsModel;
import com.weltavia.hindinews.model.ipl.IplCricketModel;
import com.weltavia.hindinews.model.menuselection.MySelection;
import com.weltavia.hindinews.model.menuselection.Sections;
import com.weltavia.hindustan.R;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every method here is static and the class declares no fields, so any state it touches lives in
 * WeltaViaApplication, in preferences, or in the store behind RealmController.
 */
public class AppUtils implements AppEventListener {
    /**
     * Gets the livetv title from locale language
     *
     * @param locale the language
     * @param ctx    the context
     * @return livetv title
     */
    public static String getLiveTvTitle(String locale, Context ctx) {

        String title = "";

        // A null locale skips the switch and returns "". The switch is case-sensitive, so "hindi"
        // falls to the default and also gives "". Only five languages have a live TV title.
        if (locale != null) {
            switch (locale) {
                case "English":
                    title = ctx.getString(R.string.english_livetv);
                    break;
                case "Hindi":
                    title = ctx.getString(R.string.hindi_livetv);
                    break;
                case "Bengali":
                    title = ctx.getString(R.string.bengali_livetv);
                    break;
                case "Marathi":
                    title = ctx.getString(R.string.marathi_livetv);
                    break;
                case "Gujarati":
                    title = ctx.getString(R.string.gujarati_livetv);
                    break;
                default:
                    title = "";
                    break;
            }
        }
        return title;
    }

    /**
     * Returns "MOBILE_NETWORK" or "WIFI_NETWORK" only when there is an active network and the
     * background-data setting reports true. Any other network type, or no network, gives null, so
     * callers must check for null before comparing.
     */
    public static String getNetworkType(Context ctx) {
        ConnectivityManager cm =
                (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null && cm.getBackgroundDataSetting()) {
            switch (info.getType()) {
                case ConnectivityManager.TYPE_MOBILE:
                    return "MOBILE_NETWORK"; //mobile data connection
                case ConnectivityManager.TYPE_WIFI:
                    return "WIFI_NETWORK"; //wifi connection

            }
        }
        return null;
    }

    /**
     * Collects the story S3 URL of the first ten items at most, in list order. A null URL is added
     * as it is and counts toward the ten. For example, 25 items give 10 URLs and 4 items give 4. A
     * null list throws.
     */
    public static ArrayList<String> getStoryUrls(ArrayList<CommonNewsModel> commonNewsModels) {
        ArrayList<String> storyUrl = new ArrayList<>();
        for (int i = 0; i < commonNewsModels.size(); i++) {
            storyUrl.add(commonNewsModels.get(i).getStory_s3_url());
            // The size check runs after each add, so the loop stops as soon as the tenth URL is
            // stored.
            if (storyUrl.size() == 10) {
                break;
            }
        }
        return storyUrl;
    }

    /**
     * Applies only when the current channel type equals the one constant tested here; for every
     * other channel the URL is returned unchanged. String.replace swaps every occurrence, so a
     * path segment "news_details" becomes "newsdetail". getNewsUrl calls this before it decides
     * between the page URL and the S3 URL.
     */
    private static String replaceNewsDetailsUrl(String url) {
        if (WeltaViaApplication.currentChannel.equals(WeltaViaApplication.ChannelType.ZEEBUSINESS)) {
            // HACK: replace url pattern for Biz only
            if (url != null && url.contains("news_details")) {
                url = url.replace("news_details", "newsdetail");
            }
        }
        return url;
    }

    /**
     * Draws the source bitmap into a square of side size*2 and clips it to a circle. ARGB_8888
     * keeps an alpha channel, so the corners outside the circle stay transparent. For example,
     * size 50 gives a 100x100 bitmap with its centre at 49.5,49.5 and a radius of 50. The source
     * is stretched to fill the whole square, so a non-square image is distorted rather than
     * cropped.
     */
    public static Bitmap circleCrop(Bitmap bitmap, int size) {
        Bitmap output = Bitmap.createBitmap(size * 2, size * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Path path = new Path();
        path.addCircle(((float) (size * 2) - 1) / 2, ((float) (size * 2) - 1) / 2, (Math.min(((float) size * 2), ((float) size * 2)) / 2), Path.Direction.CCW);
        canvas.clipPath(path);
        // A null paint draws the bitmap without filtering, and the destination Rect scales the
        // whole source to the output size.
        canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), new Rect(0, 0, size * 2, size * 2), null);


        return output;
    }

    /**
     * Makes every news item's section match a top-level section from the stored section list for
     * the selected channel's language. A title that matches a main section is kept. A title that
     * matches a sub-section is replaced by its parent's title and URLs. A title that matches
     * neither is cleared. Items are changed in place. If the stored JSON parses to null or a title
     * is null, the exception is caught and printed, and items already handled stay changed.
     */
    public static void fixNewsSections(Context ctx, ArrayList<CommonNewsModel> commonNewsModels) {
        SectionListModel sectionListModel = null;
        try {
            // The preference key is the language name followed by "sectionList", so each language
            // keeps its own section list.
            String sectionListJson = PreferenceHelper.getStringPref(WeltaViaApplication.getInstance().selectedChannel.getLanguageName() + "sectionList", ctx);
            com.google.gson.Gson jsonMapper = new com.google.gson.Gson();
            sectionListModel = jsonMapper.fromJson(sectionListJson, SectionListModel.class);

            int maxSectionSize = sectionListModel.getSections().size();
            ArrayList<Section> sectionsList = sectionListModel.getSections();
            int newsSize = commonNewsModels.size();
            for (int i = 0; i < newsSize; i++) {
                CommonNewsModel newsItem = commonNewsModels.get(i);
                boolean found = false;
                // Sections are scanned in list order and the first match wins, whether it is on a
                // main title or a sub-section title.
                for (int sectionCount = 0; sectionCount < maxSectionSize; sectionCount++) {
                    Section sectionItem = sectionsList.get(sectionCount);
                    String mainSectionTitle = sectionItem.getTitle();
                    // Matching ignores case, so "sports" and "Sports" count as the same section.
                    if (mainSectionTitle.equalsIgnoreCase(newsItem.getSection())) {
                        found = true;
                        break;
                    }
                    // check inside sub sections
                    ArrayList<Subsection> sub_sections = null;
                    // A section with a null or empty sub-section list goes straight to the next
                    // section.
                    if (sectionItem.getSub_sections() != null && sectionItem.getSub_sections().size() != 0) {
                        sub_sections = sectionItem.getSub_sections();
                    } else {
                        // a section without sub sections has nothing more to check
                        continue;
                    }
                    int subSectionCount = sub_sections.size();
                    boolean found2 = false;
                    // When a sub-section matches, all three URL fields are set from the parent's
                    // section_s3_url. For example, a news item in sub-section "Cricket" under main
                    // section "Sports" ends up with section "Sports".
                    for (int j = 0; j < subSectionCount; j++) {
                        Subsection subSection = sub_sections.get(j);
                        if (subSection.getTitle().equalsIgnoreCase(newsItem.getSection())) {
                            // set main section instead of this section to maintain continuity in General Listing
                            newsItem.setSection(mainSectionTitle);
                            newsItem.setSection_s3_url(sectionItem.getSection_s3_url());
                            newsItem.setSection_url(sectionItem.getSection_s3_url());
                            newsItem.setMain_section_s3_url(sectionItem.getSection_s3_url());
                            found2 = true;
                            break;
                        }
                    }
                    if (found2) {
                        found = true;
                        break;
                    }

                }
                if (!found) {
                    // keep no section in case of this news item has no defined section in any section list
                    newsItem.setSection("");
                }
            }
            System.out.print(commonNewsModels);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * The label depends on the singleton's currentLanguage. English and any language not listed
     * give "PHOTOS". A null currentLanguage makes the switch throw NullPointerException. Some
     * entries end with a space, and callers get that space as well.
     */
    public static String getPhotosLabel() {
        String label = "";
        switch (WeltaViaApplication.getInstance().currentLanguage) {
            case "English":
                label = "PHOTOS";
                break;
            case "Hindi":
                label = "\u092b\u094b\u091f\u094b";
                break;
            case "Bengali":
                label = "\u09ab\u099f\u09cb ";
                break;
            case "Gujarati":
                label = "ફોટો";
                break;
            case "Kannada":
                label = "ಫೋಟೋ";
                break;
            case "Malayalam":
                label = "ഫോട്ടോ";
                break;
            case "Marathi":
                label = "फोटो";
                break;
            case "Tamil":
                label = "புகைப்படங்கள் ";
                break;
            case "Telugu":
                label = "ఫోటో";
                break;
            default:
                label = "PHOTOS";
                break;
        }
        return label;
    }

    /**
     * Follows the same rules as getPhotosLabel. English and unlisted languages give "VIDEOS", and
     * a null currentLanguage throws.
     */
    public static String getVideosLabel() {
        String label = "";
        switch (WeltaViaApplication.getInstance().currentLanguage) {
            case "English":
                label = "VIDEOS";
                break;
            case "Hindi":
                label = "वीडियो";
                break;
            case "Bengali":
                label = "ভিডিও";
                break;
            case "Gujarati":
                label = "વીડિયો";
                break;
            case "Kannada":
                label = "ವೀಡಿಯೋ";
                break;
            case "Malayalam":
                label = "വീഡിയോ";
                break;
            case "Marathi":
                label = "व्हिडिओ";
                break;
            case "Tamil":
                label = "வீடியோ";
                break;
            case "Telugu":
                label = "వీడియో";
                break;
            default:
                label = "VIDEOS";
                break;
        }
        return label;
    }

    /**
     * Sorts a URL by substring checks and returns "video", "photogallery" or "news". Null or empty
     * input gives null. The checks look anywhere in the string, so a path such as a section named
     * with "video" counts as a video. For example, ".../photo-gallery-abc-123.html" has ".html"
     * removed, contains no "video", and gives "photogallery".
     */
    public static String getNewsTypeFromUrl(String url, Context ctx) {
        String link = url;
        try {
            if (!TextUtils.isEmpty(link)) {

                if (link.contains(".html")) {
                    link = link.replace(".html", "");
                }
                String newsType = "news";

                // The video test runs first, so a URL that contains both "video" and "photos"
                // counts as a video. "videos" and "video-gallery-" already contain "video" and are
                // caught by the first test.
                if (link.contains("video") || link.contains("videos") || link.contains("video-gallery-")) {
                    newsType = "video";
                } else if (link.contains("photos") || link.contains("photo-gallery") || link.contains("Photo-gallery")) {
                    newsType = "photogallery";
                }
                return newsType;
            } else {
                return null;
            }
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Sorts the URL the same way as getNewsTypeFromUrl, cuts out the id after a separator that
     * depends on the CURRENT_LANGUAGE preference, and passes that id to the matching AppUrls
     * builder. For example, with English and ".../india-news-12345.html", ".html" is removed, the
     * text after the last "-" is "12345", and the result is AppUrls.getTopicPostUrl("12345"). A
     * missing separator gives null. A null preference throws inside the try, is swallowed, and
     * also gives null.
     */
    public static String getIdFromUrl(String url, Context ctx) {
        String link = url;
        try {
            if (!TextUtils.isEmpty(link)) {

                if (link.contains(".html")) {
                    link = link.replace(".html", "");
                }
                String newsType = "news";

                if (link.contains("video") || link.contains("videos")) {
                    newsType = "video";
                } else if (link.contains("photos") || link.contains("Photo-gallery-") || link.contains("photo-gallery-") || link.contains("Photo-gallery") || link.contains("photo-gallery")) {
                    newsType = "photogallery";
                }
                int index = -1;
                String language = PreferenceHelper.getStringPref("CURRENT_LANGUAGE", ctx);
                if (language.equalsIgnoreCase("English")) {
                    index = link.lastIndexOf("-");
                    if (index == -1) {
                        return null;
                    }
                } else if (language.equalsIgnoreCase("Tamil") || language.equalsIgnoreCase("Kannada") || language.equalsIgnoreCase("Telugu") || language.equalsIgnoreCase("Gujarati") || language.equalsIgnoreCase("Malayalam")) {
                    index = link.lastIndexOf("-");
                    if (index == -1) {
                        return null;
                    }
                } else if (language.equalsIgnoreCase("Bengali")) {
                    // Bengali URLs try "_" first and fall back to "-", so an underscore anywhere
                    // in the link wins over a later hyphen.
                    index = link.lastIndexOf("_");
                    if (index == -1) {
                        index = link.lastIndexOf("-");
                    }
                    if (index == -1) {
                        return null;
                    }
                } else {
                    // Hindi, Marathi, Bengali-free and any other language take the last path
                    // segment after "/".
                    index = link.lastIndexOf("/");
                    if (index == -1) {
                        return null;
                    }

                }
                // Adding one skips the separator itself. If the separator is the last character,
                // the id is "" and that empty id is still passed to AppUrls.
                index = index + 1;
                link = link.substring(index, link.length());

                if (newsType.equalsIgnoreCase("video")) {
                    link = AppUrls.getTopicVideoUrl(link);
                } else if (newsType.equalsIgnoreCase("photogallery")) {
                    link = AppUrls.getTopicPhotoUrl(link);
                } else {
                    link = AppUrls.getTopicPostUrl(link);
                }
                return link;
            } else {
                return null;
            }
        } catch (Exception e) {

        }
        return null;
    }


    /**
     * Starts from the English header and replaces it only for "Hindi". Every other language keeps
     * the English text. A null strLocale throws NullPointerException from the switch, which is not
     * caught here.
     */
    public static String getTickerHeader(Context context, String strLocale) {
        String title = context.getString(R.string.ticker_header_english);

        switch (strLocale) {
            case "English":
                title = context.getString(R.string.ticker_header_english);
                break;
            case "Hindi":
                title = context.getString(R.string.ticker_header_hindi);
                break;

            default:
                break;
        }


        return title;
    }

    /**
     * Parses the date with the caller's format and returns a relative label for differences under
     * one hour. Below one minute it gives "", from one minute up it gives the singular or plural
     * minutes string, and for an hour or more text stays null. A parse failure is logged and gives
     * "". A null date gives null at once.
     */
    public static String getTimeAgo(String strDate, SimpleDateFormat format) {

        String text = null;

        if (strDate == null) {
            return null;
        }
        try {
            Date oldDate = format.parse(strDate);

            long currentTime = new Date().getTime();

            // Each unit is found by integer division of the one before, so values are truncated.
            // For example, 119 000 ms gives 119 s and then 1 min (singular), 150 000 ms gives 2
            // min (plural), and 3 600 000 ms gives 1 hour. A date in the future gives a negative
            // difference, which reaches the final branch and returns "".
            long diffInMillisec = currentTime - oldDate.getTime();

            long diffInSec = diffInMillisec / 1000;
            long diffInMin = diffInSec / 60;
            long diffInHours = diffInMin / 60;
            long diffInDays = diffInHours / 24;
            long diffInMonths = diffInDays / 30;

            // only differences below an hour get a label
            if (diffInMonths == 1 || diffInMonths > 1) {

            } else if (diffInDays == 1 || diffInDays > 1) {

            } else if (diffInHours == 1 || diffInHours > 1) {

            } else if (diffInMin == 1) {
                text = diffInMin + " " + LanguageStrings.getInstance().minAgoSingular;
            } else if (diffInMin > 1) {
                text = diffInMin + " " + LanguageStrings.getInstance().minAgoPlural;
            } else {
                text = "";
            }

        } catch (Exception e) {
            text = "";
            Logger.error("Util-->>", "getTimeDifference: ", e);
        }
        return text;
    }

    /**
     * Returns the selected channel's live TV channel when it is set, otherwise the English id from
     * resources. Any exception, such as a null selectedChannel, is swallowed, and the English
     * default is kept.
     */
    public static String getLiveTvChannelId(Context ctx, String locale) {

        String channelId = ctx.getString(R.string.vid_channel_id_english);
        try {

            if (WeltaViaApplication.getInstance() != null) {
                if (WeltaViaApplication.getInstance().selectedChannel.getLivetv_channel() != null)
                    channelId = WeltaViaApplication.getInstance().selectedChannel.getLivetv_channel();
            }

        } catch (Exception e) {

        }

        return channelId;
    }


    /*Hides keyboard**/
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        // Passing 0 as the flags asks the input method to hide without extra conditions.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Returns true when at least one activity matches the intent under MATCH_DEFAULT_ONLY, which
     * limits the match to activities declaring the default category as startActivity needs.
     * rateApp uses this check so that starting the intent cannot fail with no handler.
     */
    public static boolean isIntentResolvable(Context context, Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        java.util.List<ResolveInfo> possibleIntents =
                packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return possibleIntents.size() > 0;
    }

    /**
     * A network that is still connecting also counts, so true does not mean requests will succeed
     * yet. No active network gives false.
     */
    public static boolean isNetworkConnected(Context ctx) {

        final ConnectivityManager mConnectivityManager = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo mNetwork = mConnectivityManager.getActiveNetworkInfo();

        if (mNetwork != null && mNetwork.isConnectedOrConnecting()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Scans the running services with no upper limit on count and compares fully qualified class
     * names. It returns true only if a matching entry is also marked foreground. A matching
     * service running in the background gives false.
     */
    public static boolean isServiceRunningForeground(Context context, Class<?> serviceClass) {
        boolean isServiceFound = false;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                if (service.foreground) {
                    isServiceFound = true;
                }

            }
        }
        return isServiceFound;
    }

    /**
     * Null or empty input gives false. Otherwise the whole sequence must match the platform's
     * EMAIL_ADDRESS pattern.
     */
    public final static boolean isValidEmail(CharSequence target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    /**
     * Accepts an optional "0" or "91" prefix, then a digit from 6 to 9, then nine more digits.
     * Comparing the found group with the whole input turns find() into a full match. For example,
     * "919876543210" passes, "98765" fails, and "+919876543210" fails because the "+" is outside
     * the match. A null phone throws from matcher().
     */
    public static boolean isValidPhone(String phone) {
        String expression = "(0|91)?[6-9][0-9]{9}";
        Pattern pattern = Pattern.compile(expression);
        Matcher matcher = pattern.matcher(phone);
        if (matcher.find() && matcher.group().equals(phone)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isZeeBizHome(String url) {
        return (url.equalsIgnoreCase("https://finance.example") || url.equalsIgnoreCase("https://finance.example/hindi"));
    }

    /**
     * Matches five regional home URLs, ignoring case. Four of them are also accepted by
     * isWeltaViaHome, so one URL can pass both checks. A null url throws.
     */
    public static boolean isRegionalHomeUrl(String url) {
        return (
                url.equalsIgnoreCase("https://portal.example/hindi/regional")
                || url.equalsIgnoreCase("https://portal.example/tamil")
                || url.equalsIgnoreCase("https://portal.example/telugu")
                || url.equalsIgnoreCase("https://portal.example/malayalam")
                || url.equalsIgnoreCase("https://portal.example/kannada")
        );
    }


    /**
     * Accepts the portal root and eight language paths, ignoring case. The regional Hindi path is
     * not in this list.
     */
    public static boolean isWeltaViaHome(String url) {
        return (url.equalsIgnoreCase("https://portal.example")
                || url.equalsIgnoreCase("https://portal.example/hindi")
                || url.equalsIgnoreCase("https://portal.example/bengali")
                || url.equalsIgnoreCase("https://portal.example/gujarati")
                || url.equalsIgnoreCase("https://portal.example/marathi")
                || url.equalsIgnoreCase("https://portal.example/tamil")
                || url.equalsIgnoreCase("https://portal.example/telugu")
                || url.equalsIgnoreCase("https://portal.example/malayalam")
                || url.equalsIgnoreCase("https://portal.example/kannada"));
    }

    /**
     * The ATF script fills the first ad placeholder in loadArticleHtml. The value comes straight
     * from the selected channel and may be null.
     */
    private static String getAdsScriptAtf() {
        return WeltaViaApplication.getInstance().selectedChannel.getSpAdsScriptATF();
    }

    /**
     * The BTF1 script fills the second ad placeholder in loadArticleHtml.
     */
    private static String getAdsScriptBtf() {
        return WeltaViaApplication.getInstance().selectedChannel.getSpAdsScriptBTF1();
    }

    /**
     * When ads are enabled, replaces the two placeholder tags in the article with the channel's ad
     * scripts. It then turns on JavaScript and DOM storage, sets a plain WebChromeClient, wraps
     * the article in a full HTML page whose CSS follows the font size, line spacing, theme class
     * and background colour passed in, and loads it. Any exception is printed, and no page is
     * loaded.
     */
    public static void loadArticleHtml(boolean isAdEnabled, WebView mWebContentView, String article, int fontSize, int lineSpacing, String day_night_mode_theme, String strBgColor) {
        try {
            if (isAdEnabled) {
                String ADS_SCRIPT_STR = getAdsScriptAtf();
                String ADS_SCRIPT_STR_AAF = getAdsScriptBtf();

                // A script that is empty or holds the literal text "null" is skipped, and its
                // placeholder tag stays in the article.
                if (!TextUtils.isEmpty(ADS_SCRIPT_STR) && !"null".equalsIgnoreCase(ADS_SCRIPT_STR)) {
                    if (article.contains("<weltaVia_content_Ads_1>")) {
                        article = article.replace("<weltaVia_content_Ads_1>", ADS_SCRIPT_STR);
                    }
                }

                if (!TextUtils.isEmpty(ADS_SCRIPT_STR_AAF) && !"null".equalsIgnoreCase(ADS_SCRIPT_STR_AAF)) {
                    if (article.contains("<weltaVia_content_Ads_2>")) {
                        article = article.replace("<weltaVia_content_Ads_2>", ADS_SCRIPT_STR_AAF);
                    }
                }
            }

            Logger.debug("Util-->>", "loadDataOnWebviewWithUrl: content :: " + article);

            WebSettings mWebSettings = mWebContentView.getSettings();
            mWebContentView.setWebChromeClient(new WebChromeClient());
            mWebSettings.setJavaScriptEnabled(true);
            // The second setPluginState call overrides the first, so plugins end up ON_DEMAND.
            mWebSettings.setPluginState(WebSettings.PluginState.ON);
            mWebSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
            mWebSettings.setDomStorageEnabled(true);

            // Line height is lineSpacing plus fontSize. For example, fontSize 18 and lineSpacing
            // 10 give font-size 18px and line-height 28px. The body class is day_night_mode_theme
            // and only styles when it is "Day_theme" or "Night_theme". Both themes use strBgColor
            // as background and differ only in text colour. The link colour depends on the
            // "nightmode" preference. The article is inserted as raw HTML, and a jQuery ready
            // handler wraps embedded iframes in sized containers.
            String data = "<!DOCTYPE HTML><html>\n" +
                    "                <head><title>\n" +
                    "                </title><meta http-equiv='content-type' content='text/html, charset=UTF-8' />\n" +
                    "                <meta name = 'viewport' content = 'width = device-width, initial-scale = 1.0,\n" +
                    "                maximum-scale = 1.0, user-scalable=no'/>\n" +
                    "\n" +
                    "<style type='text/css'> *:not(input):not(textarea)\n" +
                    "                { -webkit-user-select: none; -webkit-touch-callout: none; }@font-face {font-family: MyFont;src: url('file:///android_asset/nunito_sans_regular.ttf');}body{font-family:MyFont;}</style>\n" +
                    "                <style>body{margin: 0px; } .Day_theme{ background: " + strBgColor + "; color: black; }\n" +
                    "                .Night_theme{ background: " + strBgColor + "; color: white; }\n" +
                    "                .contentView {margin:0px 0px; font-size: 13px}.contentView home {word-wrap: break-word;\n" +
                    "                }.contentViews {word-wrap: break-word;}.articleTitle\n" +
                    "                {font-family:'Arial,sans-serif'; font-size: 24px; margin-top: 0px; margin-bottom: 8px;}\n" +
                    "                .articleDetails_sm_font{ font-size: " + fontSize + "px !important;" + " }.articleDetails_sm_font p span{ font-size:" + fontSize + "px !important; } .articleDetails_sm_Lh{ line-height: " + (lineSpacing + fontSize) + "px; }\n" +
                    "                .articleDetails_md_font{ font-size: 20px; } .articleDetails_md_Lh{ line-height: 30px; }\n" +
                    "                .articleDetails_lg_font{ font-size: 22px; } .articleDetails_lg_Lh{ line-height: 42px; }\n" +
                    "                .articleDetails img{ display: block; margin: 10px 0; }\n" +
                    "                img.responsive{ width: 100%; margin: 10px auto;display: block; }\n" +
                    "                p, iframe{ margin: 10px 0; width:100% !important;} .liveTvIframe iframe{height:auto !important; width:auto !important} .twitter-tweet, .twitter-video, blockquote{margin: 0 auto;text-align:center} .clear{ clear:both; overflow:hidden}p:empty {\n" +
                    "display: none;\n" +
                    "} \n" +
                    " a { color: " + (PreferenceHelper.getBooleanPref("nightmode", mWebContentView.getContext()) ? "#0172CE" : "#3F51B5") + "; }\n" +
                    "                img{ width:100% !important; height:auto !important}\n" +
                    "\n" +
                    "\n" +
                    "                .youtubeWrapper, .vimeoWrapper, .instagramWrapper {\n" +
                    "                    position: relative;\n" +
                    "                    padding-top: 30px; height: 0; overflow: hidden;\n" +
                    "                }\n" +
                    "\n" +
                    "                .youtubeWrapper, .vimeoWrapper {\n" +
                    "                    padding-bottom: 95.25%;\n" +
                    "                }\n" +
                    "\n" +
                    "                .instagramWrapper {\n" +
                    "                    padding-bottom: 120%;\n" +
                    "                }\n" +
                    "\n" +
                    "                .youtubeWrapper iframe,\n" +
                    "                .youtubeWrapper object,\n" +
                    "                .youtubeWrapper embed,\n" +
                    "                .vimeoWrapper iframe,\n" +
                    "                .vimeoWrapper object,\n" +
                    "                .vimeoWrapper embed,\n" +
                    "                .instagramWrapper iframe,\n" +
                    "                .instagramWrapper object,\n" +
                    "                .instagramWrapper embed {\n" +
                    "                    position: absolute;\n" +
                    "                    top: 0;\n" +
                    "                    left: 0;\n" +
                    "                    width: 100%;\n" +
                    "                    height: 100%;\n" +
                    "                }\n" +
                    "\n" +
                    "\n" +
                    "                </style>\n" +
                    "                <script src='https://code.jquery.com/jquery-1.11.3.min.js'> </script>\n" +
                    "                <script async src ='https://platform.twitter.com/widgets.js' charset='utf-8'></script>\n" +
                    "                </head>\n" +
                    "\n" +
                    "                   <body class='" + day_night_mode_theme + "'>\n" +
                    "<div class='contentViews contentView home articleDetails_sm_font articleDetails_sm_Lh'><div class=\"clear\"></div>\n" + article + "<div class=\"clear\"></div></div><div class=\"clear\"></div>\n" +


                    "<script src='https://platform.instagram.com/en_US/embeds.js' async='' defer='defer'></script>" +
                    "                <script type=\"text/javascript\">" +
                    "                        $(document).ready(function () {\n" +
                    "                    $('iframe[src*=\"youtube.com\"]').wrap('<div class=\"youtubeWrapper\" />');\n" +
                    "                    $('iframe[src*=\"vimeo.com\"]').wrap('<div class=\"vimeoWrapper\" />');\n" +
                    "                    $('iframe[src*=\"instagram.com\"]').wrap('<div class=\"instagramWrapper\" />');\n" +
                    "                    $('iframe[src*=\"facebook.com\"]').wrap('<div class=\"youtubeWrapper\" />');\n" +
                    "                    $('iframe[src*=\"api.abplive.in\"]').wrap('<div class=\"youtubeWrapper\" />');\n" +
                    "                    $('iframe[src*=\"vodcdn.abplive.in\"]').wrap('<div class=\"youtubeWrapper\" />');\n" +
                    "                    $('iframe[src*=\"portal.example/live-tv\"]').wrap('<div class=\"liveTvIframe\" />');\n" +
                    "\n" +
                    "                });\n" +
                    "                </script>\n" +
                    "                </body>\n" +
                    "                </html>";


            // The base URL gives the page that origin, so relative references and the ad scripts
            // resolve against it. The null history URL leaves the history entry at its default.
            mWebContentView.loadDataWithBaseURL("https://www.googletagservices.com", data, "text/html", "UTF-8", null);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used by saveNewsToDb and shareNews so that a null field becomes "" instead of the text
     * "null" or an exception.
     */
    public static String nullToEmpty(String s) {

        if (s == null) {
            return "";
        } else {
            return s;
        }

    }


    /**
     * Opens the store page for this app's own package through the market: scheme. When no app can
     * handle that scheme, or the activity is null, nothing happens. Request code 4 is returned to
     * that activity's onActivityResult.
     */
    public static void rateApp(Activity activity) {
        if (activity != null) {

            Intent rate = new Intent(Intent.ACTION_VIEW);
            rate.setData(Uri.parse("market://details?id=" + activity.getPackageName()));
            if (isIntentResolvable(activity, rate)) {
                activity.startActivityForResult(rate, 4);
            }


        }
    }


    /**
     * Copies the display and link fields of a news item into a FavData and stores it through
     * RealmController.setFavData. The language recorded is the selected channel's language, or
     * currentLanguage when the user is logged in. The id is taken from the news as it is, so
     * saving the same story twice depends on how setFavData treats an equal id.
     */
    public static void saveNewsToDb(CommonNewsModel news) {

        String language = WeltaViaApplication.getInstance().selectedChannel.getLanguageName();

        if (WeltaViaApplication.getInstance().isLoggedIn) {
            language = WeltaViaApplication.getInstance().currentLanguage;
        }
        FavData item = new FavData();
        item.setId(news.getId());
        item.setTitle(news.getTitle());
        String imageUrl = news.getThumbnail_url();
        item.setThumbnailUrl(imageUrl);
        item.setSection(news.getSection());
        item.setSectionUrl(news.getSection_url());
        item.setNewsType(news.getNews_type());
        item.setTimestamp(news.getTimestamp());
        item.setLanguage(language);
        item.setStoryS3Url(news.getStory_s3_url());

        item.setUrl(news.getUrl());
        item.setVideoUrl(news.getVideourl());
        item.setWebsiteUrl(news.getWebsiteurl());
        // System.nanoTime counts from an arbitrary origin, so the stored value can only be
        // compared with others taken while the same process is running.
        String currentTime = String.valueOf(System.nanoTime());
        item.setNanoTime(Long.parseLong(currentTime));

        // A null youtube flag is stored as "".
        String isyoutube = nullToEmpty(news.getIsyoutube());
        item.setIsYoutube(isyoutube);
        item.setGalleryImagesCount(news.getGallery_images_count());
        item.setPlayTime(news.getPlayTime());


        RealmController.getInstance().setFavData(item);
    }

    /**
     * Sets IS_AUTOSTART_SHOWN before posting the dialog, so the flag is true even if building or
     * showing the dialog throws. The work goes through runOnUiThread because a dialog must be
     * created on the main thread and callers may be on another one.
     */
    private static void showAutostartDialog(final Activity activity, final String message, final Intent autostart_intent) {
        PreferenceHelper.putBooleanPref("IS_AUTOSTART_SHOWN",true,activity);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    AutostartDialog alertDialog = new AutostartDialog(activity, message, autostart_intent);
                    alertDialog.show();
                } catch (Exception e) {
                    System.out.print(e);
                }
            }
        });
    }

    /**
     * Fills the singleton's homeBannerAds through updateHomeBannerAds when the map is null, then
     * looks the ad up by position key. Returns null when the singleton is missing, the map is
     * empty, or the key is absent.
     */
    public static HomeBannerAdsModel getBannerAd(String adPosition) {
        HomeBannerAdsModel homeBannerAdsModel = null;
        if (WeltaViaApplication.getInstance() != null) {
            // load the ads into memory when they are missing
            if (WeltaViaApplication.getInstance().homeBannerAds == null) {
                WeltaViaApplication.getInstance().updateHomeBannerAds();
            }
            if (WeltaViaApplication.getInstance().homeBannerAds.size() > 0 && WeltaViaApplication.getInstance().homeBannerAds.containsKey(adPosition)) {
                homeBannerAdsModel = WeltaViaApplication.getInstance().homeBannerAds.get(adPosition);
            }
        }
        return homeBannerAdsModel;
    }

    /**
     * Scales by densityDpi over 160, the platform's baseline density. For example, 10 dp on a 480
     * dpi screen gives 30 px. The result is a float, so callers round it themselves.
     */
    public static float dpToPx(float dp, Context context) {
        return dp * (context.getResources().getDisplayMetrics().densityDpi / 160.0F);
    }

    /**
     * The small image uses the singleton's maxItems and the large one uses scrollPosition. Both
     * hold drawable ids written by setDefaultIconForLanguage. A failure, such as a null view or an
     * invalid id, is logged through ErrorLogger.
     */
    public static void setDefaultImage(ImageView view, boolean isSmall) {

        try {


            if (isSmall) {
                view.setImageResource(WeltaViaApplication.getInstance().maxItems);
            } else {
                view.setImageResource(WeltaViaApplication.getInstance().scrollPosition);
            }
        } catch (Exception e) {
            ErrorLogger.log("Util-->>", e);
        }

    }

    /**
     * Parses with a fixed "yyyy-MM-dd HH:mm:ss" pattern in Locale.ENGLISH, so month and day names
     * do not depend on the device locale. Text that cannot be parsed gives null after the stack
     * trace is printed.
     */
    public static Date parseDate(String date) {

        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        Date parsed = null;
        try {
            parsed = inputFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        System.out.println(parsed);
        return parsed;

    }

    /**
     * Lower-cases the language and writes a pair of drawable ids into the singleton:
     * scrollPosition gets the large default image and maxItems the small one. Unknown languages
     * use the English pair. A null language skips the switch and leaves both fields unchanged.
     * Each branch checks the singleton for null first.
     */
    public static void setDefaultIconForLanguage(String language) {
        Logger.info("Util-->>", "setDefaultIconValue: " + language);

        if (language != null) {
            switch (language.toLowerCase()) {
                case "english":
                    if (WeltaViaApplication.getInstance() != null) {
                        WeltaViaApplication.getInstance().scrollPosition = R.drawable.default_image_english_big;
                        WeltaViaApplication.getInstance().maxItems = R.drawable.default_image_english_small;
                    }
                    break;
                case "hindi":
                    if (WeltaViaApplication.getInstance() != null) {
                        WeltaViaApplication.getInstance().scrollPosition = R.drawable.default_image_hindi_big;
                        WeltaViaApplication.getInstance().maxItems = R.drawable.default_image_hindi_small;
                    }
                    break;
                case "bengali":
                    if (WeltaViaApplication.getInstance() != null) {
                        WeltaViaApplication.getInstance().scrollPosition = R.drawable.default_image_bangala_big;
                        WeltaViaApplication.getInstance().maxItems = R.drawable.default_image_bangala_small;
                    }
                    break;
                case "marathi":
                    if (WeltaViaApplication.getInstance() != null) {
                        WeltaViaApplication.getInstance().scrollPosition = R.drawable.default_image_marathi_big;
                        WeltaViaApplication.getInstance().maxItems = R.drawable.default_image_marathi_small;
                    }
                    break;
                case "gujarati":
                    if (WeltaViaApplication.getInstance() != null) {
                        WeltaViaApplication.getInstance().scrollPosition = R.drawable.default_image_gujrati_big;
                        WeltaViaApplication.getInstance().maxItems = R.drawable.default_image_gujrati_small;
                    }
                    break;
                case "tamil":
                    if (WeltaViaApplication.getInstance() != null) {
                        WeltaViaApplication.getInstance().scrollPosition = R.drawable.default_image_tamil_big;
                        WeltaViaApplication.getInstance().maxItems = R.drawable.default_image_tamil_small;
                    }
                    break;
                case "malayalam":
                    if (WeltaViaApplication.getInstance() != null) {
                        WeltaViaApplication.getInstance().scrollPosition = R.drawable.default_image_malyalam_big;
                        WeltaViaApplication.getInstance().maxItems = R.drawable.default_image_malyalam_small;
                    }
                    break;
                case "kannada":
                    if (WeltaViaApplication.getInstance() != null) {
                        WeltaViaApplication.getInstance().scrollPosition = R.drawable.default_image_kannada_big;
                        WeltaViaApplication.getInstance().maxItems = R.drawable.default_image_kannada_small;
                    }
                    break;
                case "telugu":
                    if (WeltaViaApplication.getInstance() != null) {
                        WeltaViaApplication.getInstance().scrollPosition = R.drawable.default_image_telugu_big;
                        WeltaViaApplication.getInstance().maxItems = R.drawable.default_image_telugu_small;
                    }
                    break;
                default:
                    if (WeltaViaApplication.getInstance() != null) {
                        WeltaViaApplication.getInstance().scrollPosition = R.drawable.default_image_english_big;
                        WeltaViaApplication.getInstance().maxItems = R.drawable.default_image_english_small;
                    }
                    break;
            }
        }

        // imageWidth is set to the app icon whenever the singleton exists, whatever the language
        // and even when the language is null.
        if (WeltaViaApplication.getInstance() != null) {
            WeltaViaApplication.getInstance().imageWidth = R.drawable.app_icon;
        }
    }


    /**
     * Deletes the cache directory and everything in it through deleteRecursive, then logs
     * dir.length() before and after. For a directory that length depends on the file system, so it
     * is not the total size of the cache. Exceptions are printed and ignored.
     */
    public static void clearCache(Context context) {

        try {
            File dir = context.getCacheDir();

            Logger.info("Util-->>", "deleteCache: cache size in bytes :: " + dir.length());

            deleteRecursive(dir);

            Logger.info("Util-->>", "deleteCache: cache size in bytes :: " + dir.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If either the start or the end value is empty, both are reset to their defaults, so a stored
     * start time with no end time is overwritten as well.
     */
    public static void initPushNotificationTime(Context context) {
        try {
            String startTime = PreferenceHelper.getStringPref("pushNotificationTime", context);
            String endTime = PreferenceHelper.getStringPref("pushNotificationEndTime", context);
            if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
                PreferenceHelper.putTextPref("pushNotificationTime", "23:30pm", context);
                PreferenceHelper.putTextPref("pushNotificationEndTime", "7:30am", context);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes depth-first: children first, then the directory itself. It returns false at the
     * first child that cannot be deleted, leaving the remaining entries in place. A null or
     * nonexistent path returns false, and a plain file is deleted directly.
     */
    public static boolean deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {

            String[] children = fileOrDirectory.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteRecursive(new File(fileOrDirectory, children[i]));
                if (!success) {
                    return false;
                }
            }

            return fileOrDirectory.delete();
        }

        if (fileOrDirectory != null && fileOrDirectory.isFile()) {
            return fileOrDirectory.delete();
        }

        return false;

    }

    /**
     * Every key is prefixed with the CURRENT_LANGUAGE preference. The three flags are set to true,
     * plus one true flag for each section, keyed by its lower-cased title. For example, language
     * "Hindi" and title "Sports" give the key "Hindisports". Sections with a null title are
     * skipped, and keys for sections absent from the list are left as they are.
     */
    public static void saveSectionPrefs(ArrayList<Sections> sections, BaseActivity activity) {

        String current_language = PreferenceHelper.getStringPref("CURRENT_LANGUAGE", activity);

        PreferenceHelper.putBooleanPref(current_language + "offlineSaving", true, activity);
        PreferenceHelper.putBooleanPref(current_language + "wifiNetwork", true, activity);
        PreferenceHelper.putBooleanPref(current_language + "mobileNetwork", true, activity);


        for (Sections section : sections) {

            if (section.getTitle() != null) {
                PreferenceHelper.putBooleanPref(current_language + section.getTitle().toLowerCase(), true, activity);
            }

        }


    }

    /**
     * Shows a dialog that cannot be cancelled and has a single positive button. A
     * BadTokenException, thrown when the context's window is no longer valid, is caught and
     * printed.
     */
    public static void showDialog(Context context, String title, String message, String buttonLabel, DialogInterface.OnClickListener listener) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(title).setMessage(message).
                    setCancelable(false).setPositiveButton(buttonLabel, listener);
            builder.create();
            builder.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }


    /**
     * Sets both dimensions to -1, the value of ViewGroup.LayoutParams.MATCH_PARENT, so the player
     * takes the full size of its parent. A null view returns at once.
     */
    public static void setPlayerHeightWidth169Ratio(Activity activity, View videoPlayer) {
        Log.i("Util-->>", "setPlayerHeightWidth169Ratio: ");

        if (videoPlayer == null) {
            return;
        }

        ViewGroup.LayoutParams params = videoPlayer.getLayoutParams();

        params.height = -1;
        params.width = -1;

        videoPlayer.setLayoutParams(params);
    }

    /**
     * Returns silently when the context, title or message is null. The button labels are string
     * resource ids. cancelable is a boxed Boolean and is unboxed by setCancelable, so passing null
     * throws NullPointerException outside the catch, which handles only BadTokenException.
     */
    public static void showConfirmDialog(Context context, String title, String message, int btnPostiveRes, int btnNegativeRes, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener, Boolean cancelable
    ) {
        if ((context == null) || (title == null) || (message == null)) return;
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(title)
                    .setMessage(message)
                    .setCancelable(cancelable)
                    .setPositiveButton(btnPostiveRes, positiveListener)
                    .setNegativeButton(btnNegativeRes, negativeListener);
            builder.create();
            builder.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }

    }


    /**
     * Reads CURRENT_LANGUAGE again for each comparison. Because the constant is the receiver of
     * equalsIgnoreCase, a null preference just matches nothing. English and Hindi share
     * english_icon, the four southern languages share reg_lang_icon, and unmatched values fall
     * back to english_icon.
     */
    public static void setLanguageIcon(Activity activity, ImageView header_icon) {
        if ("English".equalsIgnoreCase(PreferenceHelper.getStringPref("CURRENT_LANGUAGE", activity)) ||
                "Hindi".equalsIgnoreCase(PreferenceHelper.getStringPref("CURRENT_LANGUAGE", activity))) {
            header_icon.setImageResource(R.drawable.english_icon);
        } else if ("Bengali".equalsIgnoreCase(PreferenceHelper.getStringPref("CURRENT_LANGUAGE", activity))) {
            header_icon.setImageResource(R.drawable.bangali_icon);
        } else if ("Marathi".equalsIgnoreCase(PreferenceHelper.getStringPref("CURRENT_LANGUAGE", activity))) {
            header_icon.setImageResource(R.drawable.marathi_icon);
        } else if ("Gujarati".equalsIgnoreCase(PreferenceHelper.getStringPref("CURRENT_LANGUAGE", activity))) {
            header_icon.setImageResource(R.drawable.gujrati_icon);
        } else if ("Telugu".equalsIgnoreCase(PreferenceHelper.getStringPref("CURRENT_LANGUAGE", activity)) ||
                "Tamil".equalsIgnoreCase(PreferenceHelper.getStringPref("CURRENT_LANGUAGE", activity)) ||
                "Kannada".equalsIgnoreCase(PreferenceHelper.getStringPref("CURRENT_LANGUAGE", activity)) ||
                "Malayalam".equalsIgnoreCase(PreferenceHelper.getStringPref("CURRENT_LANGUAGE", activity))) {
            header_icon.setImageResource(R.drawable.reg_lang_icon);
        } else {
            header_icon.setImageResource(R.drawable.english_icon);
        }
    }


    /**
     * Uses the same language grouping and fallback as setLanguageIcon, with the email logo
     * drawables.
     */
    public static void setLogoIcon(Activity activity, ImageView logo_icon) {
        if ("English".equalsIgnoreCase(PreferenceHelper.getStringPref("CURRENT_LANGUAGE", activity)) ||
                "Hindi".equalsIgnoreCase(PreferenceHelper.getStringPref("CURRENT_LANGUAGE", activity))) {
            logo_icon.setImageResource(R.drawable.email_english);
        } else if ("Bengali".equalsIgnoreCase(PreferenceHelper.getStringPref("CURRENT_LANGUAGE", activity))) {
            logo_icon.setImageResource(R.drawable.email_bangali);
        } else if ("Marathi".equalsIgnoreCase(PreferenceHelper.getStringPref("CURRENT_LANGUAGE", activity))) {
            logo_icon.setImageResource(R.drawable.email_marathi);
        } else if ("Gujarati".equalsIgnoreCase(PreferenceHelper.getStringPref("CURRENT_LANGUAGE", activity))) {
            logo_icon.setImageResource(R.drawable.email_gujrati);
        } else if ("Telugu".equalsIgnoreCase(PreferenceHelper.getStringPref("CURRENT_LANGUAGE", activity)) ||
                "Tamil".equalsIgnoreCase(PreferenceHelper.getStringPref("CURRENT_LANGUAGE", activity)) ||
                "Kannada".equalsIgnoreCase(PreferenceHelper.getStringPref("CURRENT_LANGUAGE", activity)) ||
                "Malayalam".equalsIgnoreCase(PreferenceHelper.getStringPref("CURRENT_LANGUAGE", activity))) {
            logo_icon.setImageResource(R.drawable.email_regional);
        } else {
            logo_icon.setImageResource(R.drawable.email_english);
        }
    }


    /**
     * Picks an autostart message by the CURRENT_LANGUAGE preference. English, Telugu and Kannada
     * share the English text. An unlisted language gives "", and the dialog is still shown with an
     * empty message. A null preference throws from the switch. Nothing is shown when the activity
     * is finishing.
     */
    public static void showAutostartPrompt(Activity activity, Intent intent) {
        String str_current_language = PreferenceHelper.getStringPref("CURRENT_LANGUAGE", activity);
        String msg = "";
        switch (str_current_language) {
            case "English":
            case "Telugu":
            case "Kannada":
                msg = "Please enable Autostart to receive latest notifications";
                break;
            case "Hindi":
                msg = "\u0915\u0943\u092a\u092f\u093e \u0928\u0935\u0940\u0928\u0924\u092e \u0938\u0942\u091a\u0928\u093e\u090f\u0901 \u092a\u094d\u0930\u093e\u092a\u094d\u0924 \u0915\u0930\u0928\u0947 \u0915\u0947 \u0932\u093f\u090f Autostart \u0915\u094b enable \u0915\u0930\u0947\u0902 ";
                break;
            case "Bengali":
                msg = "\u09a6\u09af\u09bc\u09be \u0995\u09b0\u09c7 \u09b8\u09b0\u09cd\u09ac\u09b6\u09c7\u09b7 \u09ac\u09bf\u099c\u09cd\u099e\u09aa\u09cd\u09a4\u09bf\u0997\u09c1\u09b2\u09bf \u09aa\u09c7\u09a4\u09c7 Autostart enable \u0995\u09b0\u09c1\u09a8";
                break;
            case "Marathi":
                msg = "नवीनतम सूचना प्राप्त करण्यासाठी कृपया ऑटोस्टार्ट सक्षम करा";
                break;
            case "Tamil":
                msg = "சமீபத்திய அறிவிப்புகளைப் பெற ‘Autostart’ டை இயக்கவும்";
                break;
            case "Malayalam":
                msg = "\u0d0f\u0d31\u0d4d\u0d31\u0d35\u0d41\u0d02 \u0d2a\u0d41\u0d24\u0d3f\u0d2f \u0d05\u0d31\u0d3f\u0d2f\u0d3f\u0d2a\u0d4d\u0d2a\u0d41\u0d15\u0d7e \u0d38\u0d4d\u0d35\u0d40\u0d15\u0d30\u0d3f\u0d15\u0d4d\u0d15\u0d41\u0d28\u0d4d\u0d28\u0d24\u0d3f\u0d28\u0d4d \u0d26\u0d2f\u0d35\u0d3e\u0d2f\u0d3f Autostart \u0d2a\u0d4d\u0d30\u0d3e\u0d2a\u0d4d\u0d24\u0d2e\u0d3e\u0d15\u0d4d\u0d15\u0d41\u0d15";
                break;
            case "Gujarati":
                msg = "કૃપા કરીને નવીનતમ સૂચનાઓ પ્રાપ્ત કરવા માટે Autostart સક્ષમ કરો";
                break;
            default:
                msg = "";
                break;
        }

        if (!activity.isFinishing())
            showAutostartDialog(activity, msg, intent);
    }

    public static void checkMic_Permission(Context ctx) {
    }

    /**
     * Turns an ISO-8601 duration such as "PT4M13S" into a clock string. Hours give "h:mm:ss",
     * anything shorter gives "mm:ss". Any exception, including a null input or a number that
     * cannot be parsed, is printed and gives "".
     */
    @SuppressLint("DefaultLocale")
    public static String formatDuration(String stringDate) {

        String formattedDuration="";
        try {
            // The default split swaps H and M for ":" and removes S. For example, "PT4M13S"
            // becomes "4:13", which splits into ["4","13"]. "PT5M" becomes "5:", and split drops
            // the trailing empty part, leaving ["5"].
            String duration[]=stringDate.replace("PT","").replace("H",":").replace("M",":").replace("S","").split(":");
            // When hours are present, the regex sets missing minutes or seconds to "0". Without
            // it, "PT1H5S" would split into ["1","5"] and be read as minutes and seconds. With it,
            // the result is ["1","0","5"], formatted as "1:00:05".
            if (stringDate.contains("H")) {
                Matcher hourMatcher = Pattern.compile("PT(\\d+)H(?:(\\d+)M)?(?:(\\d+)S)?").matcher(stringDate);
                if (hourMatcher.matches()) {
                    duration = new String[]{hourMatcher.group(1), hourMatcher.group(2) != null ? hourMatcher.group(2) : "0", hourMatcher.group(3) != null ? hourMatcher.group(3) : "0"};
                }
            }


            // Three parts are hours, minutes and seconds. The hour is not zero-padded, so
            // "PT1H2M3S" gives "1:02:03".
            if(duration.length>2){
                formattedDuration=String.format("%d:%02d:%02d",Integer.parseInt(duration[0]),Integer.parseInt(duration[1]),Integer.parseInt(duration[2]));
            }else if(duration.length==1){

                // A single part is minutes if the input contains "M" and seconds otherwise. So
                // "PT5M" gives "05:00" and "PT45S" gives "00:45".
                if(stringDate.contains("M")) {
                    formattedDuration = String.format("%02d:%02d", Integer.parseInt(duration[0]), 0);
                }else{
                    formattedDuration = String.format("%02d:%02d", 0, Integer.parseInt(duration[0]));
                }
            }else{
                formattedDuration=String.format("%02d:%02d",Integer.parseInt(duration[0]),Integer.parseInt(duration[1]));
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        return formattedDuration;
    }




    /**
     * Rebuilds the shared WeltaViaApplication.allNews from elementPosition to the end, skipping
     * items with a null id, and resets tabIndex to 0. Other screens reading those statics see the
     * new list at once.
     */
    public static ArrayList<CommonNewsModel> initNewsList(ArrayList<CommonNewsModel> topStoryModelsList, int elementPosition) {

        WeltaViaApplication.allNews = new ArrayList<>();
        WeltaViaApplication.tabIndex = 0;

        ArrayList<CommonNewsModel> originalList = new ArrayList<>();

        // Copying starts at elementPosition. A position past the end leaves allNews empty, and a
        // negative position throws. Items with a null id are skipped, so indexes in allNews can
        // differ from the source. For example, from 5 items at position 2, with item 3 having a
        // null id, allNews holds items 2 and 4.
        for (int i = elementPosition; i < topStoryModelsList.size(); i++) {

            if(topStoryModelsList.get(i).getId() != null){
            WeltaViaApplication.allNews.add(topStoryModelsList.get(i));
            }
        }


        return originalList;

    }


    /**
     * Builds a plain-text share message from the batting line, both team names with their overs,
     * and the app's download text, link and credit. A null team name becomes "". Nothing is sent
     * when the model is null. The batting line is also the subject. The intent is started
     * directly, without a chooser.
     */
    public static void shareCricketScore(Context context, IplCricketModel iplCricketModel,String batteam,String team1Over,String team2Over) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");

        String downloadApp = context.getString(R.string.download_news_app_text);
        String appLink = context.getString(R.string.app_url);
        String shareBy = context.getString(R.string.share_by_zee);

        if (iplCricketModel != null) {

            String shareMsg = batteam
                    + "\r\r\n\n" +
                    (iplCricketModel.getTeam1_full_name() != null ? iplCricketModel.getTeam1_full_name() : "") + "\n" + team1Over
                    + "\r\r\n\n" +
                    (iplCricketModel.getTeam2_full_name() != null ? iplCricketModel.getTeam2_full_name() :"")  + "\n" + team2Over

                    + "\r\r\n\n" + downloadApp + "\r\n"
                    + appLink + "\r\r\n\n" + shareBy;

            sendIntent.putExtra(Intent.EXTRA_TEXT, shareMsg);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, batteam);

            context.startActivity(sendIntent);
        }

    }

    /**
     * Copies the references from elementPosition to the end into a new list. The items themselves
     * are shared, so changing one changes it in both lists. A position past the end gives an empty
     * list.
     */
    public static ArrayList<CommonNewsModel> sublistFrom(ArrayList<CommonNewsModel> commonNewsModels, int elementPosition) {
        ArrayList<CommonNewsModel> originalList = new ArrayList<>();

        for (int i = elementPosition; i < commonNewsModels.size(); i++)
            originalList.add(commonNewsModels.get(i));

        return originalList;
    }


    /**
     * Removes the right single quotation mark from the title, and a null title becomes "". The
     * message puts the live TV heading, the title, the download text, the app link and the credit
     * on separate lines, and the heading is also the subject.
     */
    public static void shareLiveTv(Context context, String title) {

        title = title != null ? title.replace("’", "") : "";

        String liveTvTitle = context.getString(R.string.livetv_title);
        String downloadApp = context.getString(R.string.download_news_app_text);
        String appLink = context.getString(R.string.app_url);
        String shareBy = context.getString(R.string.share_by_zee);

        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/plain");

        String text = liveTvTitle
                + "\r\n" + title
                + "\r\r\n\n" + downloadApp + "\r\n"
                + appLink + "\r\r\n\n" + shareBy;

        share.putExtra(android.content.Intent.EXTRA_TEXT, text);
        share.putExtra(android.content.Intent.EXTRA_SUBJECT, liveTvTitle);

        context.startActivity(share);
    }

    /**
     * Finds the section whose title equals sectionName exactly, then a sub-section whose title
     * equals subSectionNmae exactly. It copies that sub-section's name, news type, URLs and nested
     * sub-sections into a new TabNameModel. With no match, or a null selection, it returns an
     * empty TabNameModel, not null. The comparison calls equals on sectionName, so sectionName
     * must not be null.
     */
    public static TabNameModel findTabModel(MySelection mySelection, String sectionName, String subSectionNmae, ArrayList<TabNameModel> dataList, int index) {

        TabNameModel tabNameModel = new TabNameModel();

        if (null != mySelection && null != mySelection.getSections()) {
            for (int i = 0; i < mySelection.getSections().size(); i++) {

                if (sectionName.equals(mySelection.getSections().get(i).getTitle())) {
                    for (int j = 0; j < mySelection.getSections().get(i).getSub_sections().size(); j++) {
                        if (subSectionNmae.equals(mySelection.getSections().get(i).getSub_sections().get(j).getTitle())) {
                            tabNameModel.setTabName(mySelection.getSections().get(i).getSub_sections().get(j).getTitle());
                            tabNameModel.setUiType(mySelection.getSections().get(i).getSub_sections().get(j).getNews_type());
                            tabNameModel.setSection_s3_url(mySelection.getSections().get(i).getSub_sections().get(j).getSection_s3_url());
                            tabNameModel.setSectionUrl(mySelection.getSections().get(i).getSub_sections().get(j).getSection_url());
                            tabNameModel.setSub_sections(mySelection.getSections().get(i).getSub_sections().get(j).getSub_sections());

                            return tabNameModel;

                        }
                    }
                }
            }
        }
        return tabNameModel;
    }

    /**
     * The message starts with the URL, then the title without right single quotation marks, then
     * the download text, link and credit. The URL is also the subject. Null URL or title become
     * "".
     */
    public static void shareNews(Context context, String newsUrl, String newsTitle) {

        newsTitle = newsTitle != null ? newsTitle.replace("’", "") : "";
        newsUrl = nullToEmpty(newsUrl);

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);

        sendIntent.putExtra(Intent.EXTRA_TEXT,
                newsUrl
                        + "\r\r\n\n" + newsTitle
                        + "\r\r\n\n" +
                        context.getString(R.string.download_news_app_text)
                        + "\r\n" + context.getString(R.string.app_url)
                        + "\r\r\n\n" + context.getString(R.string.share_by_zee)
        );

        sendIntent.putExtra(Intent.EXTRA_SUBJECT, newsUrl);

        sendIntent.setType("text/plain");
        context.startActivity(sendIntent);
    }

    /**
     * Loads the channel's interstitial unit and shows it once loaded. Without a unit id nothing is
     * shown.
     */
    public static void showInterstitialAd(final Activity activity) {
        Channels channels = WeltaViaApplication.getInstance().selectedChannel;
        if (channels == null || TextUtils.isEmpty(channels.getInterstitialAd())) {
            return;
        }
        // The load runs asynchronously, and the ad is shown on the activity captured here once
        // onAdLoaded fires. Only the load callback is overridden, so a failed load shows nothing.
        InterstitialAd.load(activity, channels.getInterstitialAd(), new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        ad.show(activity);
                    }
                });
    }

    /**
     * Logged-in users get the language-specific text from getFavouriteAddedText. Everyone else
     * gets the LanguageStrings message.
     */
    public static void showAddedToast(Context context) {
        Toast.makeText(context, ((WeltaViaApplication.getInstance() != null && WeltaViaApplication.getInstance().isLoggedIn) ? getFavouriteAddedText() : LanguageStrings.getInstance().addedToFavouritesMessage), Toast.LENGTH_SHORT).show();
    }

    /**
     * Same choice as showAddedToast, using the removed-from-favourites texts.
     */
    public static void showRemovedToast(Context context) {
        Toast.makeText(context, ((WeltaViaApplication.getInstance() != null && WeltaViaApplication.getInstance().isLoggedIn) ? getFavouriteRemovedText() : LanguageStrings.getInstance().removedFromFavouritesMessage), Toast.LENGTH_SHORT).show();
    }

    /**
     * Maps the listed values to slot labels by exact match. Any other value gives null, so callers
     * must check for null before using the label.
     */
    public static String getAdSlotName(int value) {
        String label = null;
        switch (value) {
            case 901:
                label = "Sticky_50";
                break;
            case 0:
                label = "ATF_50";
                break;
            case 5:
                label = "Native";
                break;
            case 15:
                label = "Native2";
                break;
            case 18:
                label = "Native3";
                break;
            case 24:
                label = "Native4";
                break;
            case 30:
                label = "Native5";
                break;
        }
        return label;
    }

    /**
     * Chooses by the singleton's currentLanguage. Languages not listed use
     * LanguageStrings.addedToFavouritesMessage, and a null currentLanguage throws from the switch.
     */
    public static String getFavouriteAddedText() {

        String message;

        switch (WeltaViaApplication.getInstance().currentLanguage) {
            case "English":
                message = "Added to My Favourites";
                break;
            case "Hindi":
                message = "\u092e\u0947\u0930\u0947 \u092a\u0938\u0902\u0926\u0940\u0926\u093e \u092e\u0947\u0902 \u091c\u094b\u0921\u093c\u093e \u0917\u092f\u093e";
                break;
            case "Marathi":
                message = "माझ्या आवडी जोडल्या";
                break;
            case "Bengali":
                message = "\u0986\u09ae\u09be\u09b0 \u09aa\u099b\u09a8\u09cd\u09a6 \u09af\u09cb\u0997 \u0995\u09b0\u09be \u09b9\u09af\u09bc\u09c7\u099b\u09c7";
                break;
            case "Tamil":
                message = "எனது பிடித்தவையில் சேர்க்கப்பட்டது";
                break;
            case "Malayalam":
                message = "ഇഷ്ടപ്പെട്ടവ";
                break;
            case "Gujarati":
                message = "મનપસંદ યાદીમાં ઉમેરાયું";
                break;
            case "Telugu":
                message = "\u0c2b\u0c47\u0c35\u0c30\u0c48\u0c1f\u0c4d\u0c38\u0c4d\u200c\u0c15\u0c3f \u0c1c\u0c4b\u0c21\u0c3f\u0c02\u0c1a\u0c21\u0c02 \u0c1c\u0c30\u0c3f\u0c17\u0c3f\u0c02\u0c26\u0c3f";
                break;
            case "Kannada":
                message = "\u0ca8\u0ca8\u0ccd\u0ca8 \u0cab\u0cc6\u0cb5\u0cb0\u0cc6\u0c9f\u0ccd \u0caa\u0c9f\u0ccd\u0c9f\u0cbf\u0c97\u0cc6 \u0cb8\u0cc7\u0cb0\u0cbf\u0cb8\u0cb2\u0cbe\u0c97\u0cbf\u0ca6\u0cc6";
                break;
            default:
                message = LanguageStrings.getInstance().addedToFavouritesMessage;
                break;
        }
        return message;
    }

    /**
     * The explicit component names NotificationService. stopService ends a started service with
     * one call, however many times it was started.
     */
    public static void stopNotificationService(Context context) {
        Intent serviceIntent = new Intent(context, NotificationService.class);
        serviceIntent.setAction("actions.topforeground");
        context.stopService(serviceIntent);
    }

    /**
     * Mirrors getFavouriteAddedText. Unlisted languages fall back to
     * LanguageStrings.removedFromFavouritesMessage, and a null currentLanguage throws.
     */
    public static String getFavouriteRemovedText() {
        String message;

        switch (WeltaViaApplication.getInstance().currentLanguage) {

            case "English":
                message = "Removed from My Favourites";
                break;
            case "Hindi":
                message = "मेरे पसंदीदा से हटा दिया गया";
                break;
            case "Marathi":
                message = "माझ्या आवडीमधून काढले";
                break;
            case "Bengali":
                message = "\u0986\u09ae\u09be\u09b0 \u09aa\u09cd\u09b0\u09bf\u09af\u09bc \u09a5\u09c7\u0995\u09c7 \u09b8\u09b0\u09be\u09a8\u09cb";
                break;
            case "Tamil":
                message = "எனது விருப்பங்களில் இருந்து அகற்றப்பட்டது";
                break;
            case "Malayalam":
                message = "ഇഷ്ടപ്പെടാത്തവ";
                break;
            case "Gujarati":
                message = "\u0aae\u0aa8\u0aaa\u0ab8\u0a82\u0a82\u0aa6 \u0aaf\u0abe\u0aa6\u0ac0\u0aae\u0abe\u0a82\u0aa5\u0ac0 \u0ab9\u0a9f\u0abe\u0ab5\u0abe\u0aaf\u0ac1\u0a82";
                break;
            case "Telugu":
                message = "\u0c2b\u0c47\u0c35\u0c30\u0c48\u0c1f\u0c4d\u0c38\u0c4d\u200c \u0c28\u0c41\u0c02\u0c1a\u0c3f \u0c24\u0c4a\u0c32\u0c17\u0c3f\u0c02\u0c1a\u0c21\u0c02 \u0c1c\u0c30\u0c3f\u0c17\u0c3f\u0c02\u0c26\u0c3f";
                break;

            case "Kannada":
                message = "ನನ್ನ ಫೆವರೆಟ್ ಪಟ್ಟಿಯಿಂದ ತೆಗೆಯಲಾಗಿದೆ";
                break;
            default:
                message = LanguageStrings.getInstance().removedFromFavouritesMessage;
                break;
        }
        return message;
    }

    public static void showToast(Context ctx, String strMsg) {
        Toast.makeText(ctx, strMsg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Acts only while music is active. It broadcasts a MEDIA_BUTTON intent carrying a key-up STOP
     * event, with down time and event time both set to the current uptime. Whether playback stops
     * depends on the receivers that handle the broadcast. Exceptions are printed.
     */
    public static void stopMediaPlayback(Context context) {
        try {
            AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (am != null && am.isMusicActive()) {
                long eventTime = SystemClock.uptimeMillis();
                Intent mediaIntent = new Intent(Intent.ACTION_MEDIA_BUTTON, null);
                KeyEvent stopEvent = new KeyEvent(eventTime, eventTime, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_STOP, 0);
                mediaIntent.putExtra(Intent.EXTRA_KEY_EVENT, stopEvent);
                context.sendBroadcast(mediaIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts from the page URL, after replaceNewsDetailsUrl, and switches to the story's S3 URL
     * when the selected channel's language is one of the six listed and that language's article
     * remote-config flag is on. Bengali, Marathi and Gujarati keep the page URL. An exception
     * inside the try, such as a null selectedChannel, also keeps the page URL. A null news model
     * throws before the try.
     */
    public static String getNewsUrl(CommonNewsModel mCommonNewsModel) {

        String url = replaceNewsDetailsUrl(mCommonNewsModel.getUrl());

        try {
            String language = WeltaViaApplication.getInstance().selectedChannel.getLanguageName();

            // && binds tighter than ||, so each line is one clause: that language and its flag.
            // The first true clause ends the check.
            if ((language != null && language.equalsIgnoreCase("English")) && RemoteConfigFlags.isArticleS3ApiOnEnglish() ||
                    (language != null && language.equalsIgnoreCase("Hindi")) && RemoteConfigFlags.isArticleS3ApiOnHindi() ||
                    (language != null && language.equalsIgnoreCase("Tamil")) && RemoteConfigFlags.isArticleS3ApiOnTamil() ||
                    (language != null && language.equalsIgnoreCase("Telugu")) && RemoteConfigFlags.isArticleS3ApiOnTelugu() ||
                    (language != null && language.equalsIgnoreCase("Malayalam")) && RemoteConfigFlags.isArticleS3ApiOnMalayalam() ||
                    (language != null && language.equalsIgnoreCase("Kannada")) && RemoteConfigFlags.isArticleS3ApiOnKannada()
                    ) {
                url = mCommonNewsModel.getStory_s3_url();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return url;
    }





    /**
     * Finds the first entry whose adsType equals adsPosition, ignoring case. It copies that
     * entry's fields into the caller's homeBannerAdsModel, stamps it with System.nanoTime, and
     * returns that same object, so the caller's instance is changed. With no match, null is
     * returned and the passed model is left alone.
     */
    public static HomeBannerAdsModel findBannerAd(ArrayList<HomeBannerAdsModel> mHomeBannerAdsModel, String adsPosition, HomeBannerAdsModel homeBannerAdsModel) {

        HomeBannerAdsModel homeBannerAdsTempModel = null;

        if (mHomeBannerAdsModel != null && mHomeBannerAdsModel.size() != 0) {
            for (HomeBannerAdsModel curModel : mHomeBannerAdsModel) {
                String curAdsType = curModel.getAdsType();

                if (adsPosition.equalsIgnoreCase(curAdsType)) {
                    homeBannerAdsTempModel = homeBannerAdsModel;

                    homeBannerAdsTempModel.setAdsid(curModel.getAdsid());
                    homeBannerAdsTempModel.setAdsType(curModel.getAdsType());
                    homeBannerAdsTempModel.setShowAds(curModel.isShowAds());
                    homeBannerAdsTempModel.setAdsPosition(curModel.getAdsPosition());

                    homeBannerAdsTempModel.setAdsHeight(curModel.getAdsHeight());
                    homeBannerAdsTempModel.setAdsWidth(curModel.getAdsWidth());
                    homeBannerAdsTempModel.setFulid(curModel.isFulid());
                    homeBannerAdsTempModel.setShowAds(curModel.isShowAds());
                    homeBannerAdsTempModel.setNanoTime(System.nanoTime());
                    homeBannerAdsTempModel.setSectionName(curModel.getSectionName());
                    break;
                }
            }
        }

        return homeBannerAdsTempModel;
    }

    /**
     * Converts "yyyy-MM-dd HH:mm:ss" into the "EEE, d MMM yyyy hh:mm a" form. Both formats use the
     * default locale and time zone, so day and month names follow the device. A parse failure is
     * printed and gives null.
     */
    public static String formatDateTime(String pubDate) {

        String prettyTime = null;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat spf = new SimpleDateFormat("EEE, d MMM yyyy hh:mm a");
        try {
            Date newDate = sdf.parse(pubDate);
            prettyTime = spf.format(newDate);

        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return prettyTime;
    }

    /**
     * Joins the selected channel's language, then ":event", ":Screenname" (lower-cased with the
     * first letter upper-cased), then ":defaultValue", skipping parts that are empty strings. For
     * example, "Hindi", "click", "HOME" and "share" give "Hindi:click:Home:share". If screenName
     * is null, toLowerCase throws, and the catch adds only the default, giving
     * "Hindi:click:share".
     */
    public static String buildEventLabel(String defaultValue, String screenName, String event) {
        StringBuilder mEventLabel = new StringBuilder();
        String item_category1 = "";
        try {
            item_category1 = WeltaViaApplication.getInstance().selectedChannel != null ? WeltaViaApplication.getInstance().selectedChannel.getLanguageName() : "";
            mEventLabel.append(item_category1);

            if (!"".equals(event)) {
                mEventLabel.append(":");
                mEventLabel.append(event);
            }

            if (!"".equals(screenName)) {
                String capitalized = screenName.toLowerCase();
                capitalized = Character.toString(capitalized.charAt(0)).toUpperCase() + capitalized.substring(1);
                mEventLabel.append(":");
                mEventLabel.append(capitalized);
            }

            if (!"".equals(defaultValue)) {
                mEventLabel.append(":");
                mEventLabel.append(defaultValue);
            }
        } catch (Exception e) {
            if (!"".equals(defaultValue)) {
                mEventLabel.append(":");
                mEventLabel.append(defaultValue);
            }
        }
        return mEventLabel.toString();
    }

    /**
     * Gives 12-hour time with an AM/PM marker in the default locale and time zone. The epoch
     * milliseconds are used as they are.
     */
    public static String formatTime(long time) {
        return new SimpleDateFormat("hh:mm a").format(new Date(time));
    }

    /**
     * Uses the same language and flag rule as getNewsUrl, but with the home remote-config flags.
     * The result is the tab's S3 section URL when the flag for the language is on, and its section
     * URL otherwise. Exceptions keep the section URL.
     */
    public static String getSectionLink(TabNameModel tabNameModel) {
        String sectionLink = tabNameModel.getSectionUrl();
        try {
            String language = WeltaViaApplication.getInstance().selectedChannel.getLanguageName();

            if ((language != null && language.equalsIgnoreCase("English")) && RemoteConfigFlags.isHomeS3ApiOnEnglish() ||
                    (language != null && language.equalsIgnoreCase("Hindi")) && RemoteConfigFlags.isHomeS3ApiOnHindi() ||
                    (language != null && language.equalsIgnoreCase("Tamil")) && RemoteConfigFlags.isHomeS3ApiOnTamil() ||
                    (language != null && language.equalsIgnoreCase("Telugu")) && RemoteConfigFlags.isHomeS3ApiOnTelugu() ||
                    (language != null && language.equalsIgnoreCase("Malayalam")) && RemoteConfigFlags.isHomeS3ApiOnMalayalam() ||
                    (language != null && language.equalsIgnoreCase("Kannada")) && RemoteConfigFlags.isHomeS3ApiOnKannada()
                    ) {
                sectionLink = tabNameModel.getSection_s3_url();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sectionLink;
    }

    public static String getLanguageFromUrl(String home_uri) {
        String strLang = "";

        // Unlike isWeltaViaHome, this switch is case-sensitive. Any other URL maps to English, and
        // null throws.
        switch (home_uri) {
            case "https://portal.example":
                strLang = "English";
                break;
            case "https://portal.example/hindi":
                strLang = "Hindi";
                break;
            case "https://portal.example/gujarati":
                strLang = "Gujarati";
                break;
            case "https://portal.example/marathi":
                strLang = "Marathi";
                break;
            case "https://portal.example/bengali":
                strLang = "Bengali";
                break;
            case "https://portal.example/kannada":
                strLang = "Kannada";
                break;
            case "https://portal.example/tamil":
                strLang = "Tamil";
                break;
            case "https://portal.example/telugu":
                strLang = "Telugu";
                break;
            case "https://portal.example/malayalam":
                strLang = "Malayalam";
                break;
            default:
                strLang = "English";
                break;
        }
        return strLang;
    }

    public static String getLanguageFromZeeBizUrl(String home_uri) {
        String strLang = "";

        switch (home_uri) {
            case "https://finance.example":
            case "https://www.finance.example/":
                strLang = "English";
                break;
            case "https://finance.example/hindi":
            case "https://www.finance.example/hindi/":
                strLang = "Hindi";
                break;
            default:
                strLang = null;
                break;
        }
        return strLang;
    }

    /**
     * Covers the regional Hindi path and four southern language paths. Any other URL, including
     * the plain Hindi home, gives null. The match is case-sensitive, and a null URL throws.
     */
    public static String getLanguageFromRegionalUrl(String home_uri) {
        String strLang = "";

        switch (home_uri) {
            case "https://portal.example/hindi/regional":
                strLang = "Hindi";
                break;
            case "https://portal.example/tamil":
                strLang = "Tamil";
                break;
            case "https://portal.example/telugu":
                strLang = "Telugu";
                break;
            case "https://portal.example/malayalam":
                strLang = "Malayalam";
                break;
            case "https://portal.example/kannada":
                strLang = "Kannada";
                break;
            default:
                strLang = null;
                break;
        }
        return strLang;
    }

    /**
     * Parses the id as an integer and maps it to a language name. For example, "8" gives "Telugu"
     * and "7" gives "Gujarati". An unlisted number such as "10" gives null. A null or non-numeric
     * id throws NumberFormatException to the caller.
     */
    public static String getLanguageNameById(String languageId) {
        String language = null;
        switch (Integer.parseInt(languageId)) {
            case 1:
                language = "English";
                break;
            case 2:
                language = "Hindi";
                break;
            case 3:
                language = "Marathi";
                break;
            case 4:
                language = "Bengali";
                break;
            case 5:
                language = "Tamil";
                break;
            case 6:
                language = "Malayalam";
                break;
            case 8:
                language = "Telugu";
                break;
            case 7:
                language = "Gujarati";
                break;
            case 9:
                language = "Kannada";
                break;
        }
        return language;
    }


}
