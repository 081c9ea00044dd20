/*
 * Runs the home screen. It builds a swipeable pager of news section tabs, shows a stock exchange
 * ticker strip and a one-time consent banner, and sends notification or deep-link launches to the
 * matching screen. Section lists come from a language-keyed preference cache or from a network
 * request. The reply arrives in onJsonResponse under code 2 and becomes tabs through
 * buildTabsWithHome and setupTabs. Two self-repeating CountDownTimers refetch ticker data through
 * refreshMarquee; the replies arrive under code 4 and are drawn by bindMarquee and the
 * handler-driven startMarqueeScroll. onStart creates the Play Core AppUpdateManager, onResume
 * queries it again, onStateUpdate offers a restart once a download finishes, and onDestroy cancels
 * the timers, the scroll handler and the update listener.
 */
package com.weltavia.hindinews.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.miretix.i0;
import com.weltavia.hindinews.adapter.MarqueeAdapter;
import com.weltavia.hindinews.adapter.TabFragmentAdapter;
import com.weltavia.hindinews.favorites.ThemeManager;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.model.MarqueeResponseModel;
import com.weltavia.hindinews.model.TabNameModel;
import com.weltavia.hindinews.model.config.Channels;
import com.weltavia.hindinews.model.menuselection.MySelection;
import com.weltavia.hindinews.model.menuselection.Sections;
import com.weltavia.hindinews.network.NewsLoadTask;
import com.weltavia.hindinews.permission.PermissionHelper;
import com.weltavia.hindinews.notification.MiretixNotificationHandler;
import com.weltavia.hindinews.rating.RatingUtils;
import com.weltavia.hindinews.notification2.PushNotificationHelper;
import com.weltavia.hindinews.utillity.AppUrls;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.utillity.Logger;
import com.weltavia.hindinews.utillity.MenuItemsBuilder;
import com.weltavia.hindinews.utillity.RemoteConfigFlags;
import com.weltavia.hindinews.view.CustomSmoothLayoutManager;
import com.weltavia.hindinews.view.CustomViewPager;
import com.weltavia.hindinews.view.WeltaViaTextView;
import com.weltavia.hindustan.R;

import com.android.volley.VolleyError;
import com.google.android.play.core.appupdate.AppUpdateInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements the Play Core InstallStateUpdatedListener so that onStateUpdate receives install
 * progress from the manager registered in checkInAppUpdate. Network replies and errors arrive
 * through the overridden onJsonResponse and onErrorResponse callbacks, keyed by request code.
 */
public class HomeActivity
        extends BaseActivity
        implements com.google.android.play.core.install.InstallStateUpdatedListener {

    /**
     * Read from the CURRENT_LANGUAGE preference in onCreate. It prefixes the section cache keys,
     * such as language + "menuList", and tags the App_Entry event, so it must be set before
     * loadSectionTabs runs.
     */
    String language;
    /**
     * Campaign id from the latest launch intent, refreshed by each handleLaunchIntent call and
     * passed along when a notified story or live TV is opened.
     */
    String campaignId;
    /**
     * The same object as this, assigned in onCreate and used as the context for rating, toast and
     * preference calls.
     */
    BaseActivity baseActivity;
    /**
     * Set to 2 in onCreate and at the start of handleLaunchIntent, reset to 0 only when a
     * notification opens a story, and incremented on every onPause.
     */
    int resumeCounter;

    SwipeRefreshLayout swipeRefresh;
    LinearLayout liveTvLayout;
    public CustomViewPager viewPager;

    private LinearLayout dropdownLayout, dropdownBottomLayout;
    private View marqueeLine;
    private WeltaViaTextView dropdownText, lastUpdateText, dropdownBottomText;

    private ImageView dropdownIcon;
    private LinearLayout dropdownSelect;

    RecyclerView marqueeRecycler;
    MarqueeAdapter marqueeAdapter;
    View marqueeLayout;

    /**
     * Latest parsed ticker replies for each exchange, kept even while the other exchange is on
     * display so that the ticker click handler can pass both.
     */
    MarqueeResponseModel nseMarquee, bseMarquee;
    private CountDownTimer nseTimer, bseTimer;
    /**
     * Constructed with the activity on the main thread, so the scroll runnables posted to it run
     * on the UI thread; onDestroy clears it.
     */
    private final Handler marqueeHandler = new Handler();

    com.google.android.play.core.appupdate.AppUpdateManager appUpdateManager;
    /**
     * Request code passed to startUpdateFlowForResult. onActivityResult only forwards results to
     * the superclass.
     */
    int updateRequestCode = 1234;
    LinearLayout addVideoLayout;
    WeltaViaTextView headerText;
    ImageView headerImage;
    /**
     * Index of the tab last selected while tabsReady is true. setupTabs restores it after a
     * rebuild, and onBackPressed compares it with 0 to decide between exiting and returning to the
     * first tab.
     */
    int selectedTab;

    /**
     * Click URL already logged as App_Entry, so a redelivered intent with the same URL, compared
     * ignoring case, is not logged a second time.
     */
    String lastClickUrl=null;

    /**
     * tabsReady gates tab tracking and launch intent handling, launchIntentHandled limits the
     * handleLaunchIntent call in setupTabs to the first build, and useCachedSections lets
     * loadSectionTabs draw cached sections before any network reply.
     */
    boolean tabsReady=true;
    boolean launchIntentHandled=false;
    boolean useCachedSections=true;



    /**
     * Three days in milliseconds is 1000*60*60*24*3 = 259,200,000. The retry is due once at least
     * that long has passed since the stored AUTO_START_LATER_COUNT time. Example: a stored
     * 1,000,000,000 with now at 1,259,200,000 gives exactly 259,200,000, so it returns true.
     */
    private boolean isAutoStartRetryDue() {
        long nextRetry = com.weltavia.hindinews.favorites.PreferenceHelper.getLongPref("AUTO_START_LATER_COUNT", this);
        long now = new Date().getTime();
        return (now - nextRetry) >= (1000L * 60 * 60 * 24 * 3);
    }
    private void showAutoStartSettings() {
        // && binds tighter than ||, so the prompt runs only when the completed flag is unset and
        // either the prompt was never shown, or the later-time flag is set and isAutoStartRetryDue
        // holds.
        if (!com.weltavia.hindinews.favorites.PreferenceHelper.getBooleanPref("IS_AUTO_START_DIALOG_SHOWN_COMPLETED", this)
                && (!com.weltavia.hindinews.favorites.PreferenceHelper.getBooleanPref("IS_AUTOSTART_SHOWN", this) || com.weltavia.hindinews.favorites.PreferenceHelper.getBooleanPref("AUTO_START_FOR_LATER_TIME", this) && isAutoStartRetryDue())) {
            try {
                Intent intent = new Intent();
                // The manufacturer string, compared ignoring case, picks a vendor auto-start
                // settings screen for a few device makers. For any other maker the intent keeps no
                // component.
                String manufacturer = Build.MANUFACTURER;
                if ("xiaomi".equalsIgnoreCase(manufacturer)) {
                    intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
                } else if ("oppo".equalsIgnoreCase(manufacturer)) {
                    intent.setComponent(new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"));
                } else if ("Letv".equalsIgnoreCase(manufacturer)) {
                    intent.setComponent(new ComponentName("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity"));
                } else if ("Honor".equalsIgnoreCase(manufacturer)) {
                    intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"));
                } else if ("vivo".equalsIgnoreCase(manufacturer)) {
                    intent.setComponent(new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"));
                }
                // The prompt is offered only when the package manager resolves at least one
                // activity for this intent on the device.
                List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                if (list.size() > 0) {
                    AppUtils.showAutostartPrompt(this, intent);
                } else {
                    com.weltavia.hindinews.favorites.PreferenceHelper.getBooleanPref("IS_LOCKDIALOG_SHOWN", this);
                }
            } catch (Exception exc) {
                // Any failure while resolving or prompting is logged and swallowed, so creation of
                // the home screen continues.
                Log.e("exc", String.valueOf(exc));
            }
        } else if (com.weltavia.hindinews.favorites.PreferenceHelper.getBooleanPref("IS_AUTOSTART_SHOWN", this)) {
            com.weltavia.hindinews.favorites.PreferenceHelper.getBooleanPref("IS_LOCKDIALOG_SHOWN", this);
        }
    }
    private void scheduleBseRefresh() {
        // 300,000 ms is five minutes and the 1,000 ms tick does nothing. onFinish fetches BSE data
        // and calls this method again, so the refresh repeats until onDestroy cancels the timer.
        bseTimer = new CountDownTimer(300000, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                refreshMarquee("BSE");
                // Each cycle overwrites bseTimer with the newly started timer, and that is the one
                // onDestroy cancels.
                scheduleBseRefresh();
            }
        }.start();
    }
    /**
     * Null or empty types are ignored.
     */
    private void refreshMarquee(String type) {
        if (type != null && !type.equals("")) {


            String url = "";

            // Only NSE and BSE select a URL. Each URL is read from RemoteConfigFlags at call time,
            // so a changed value takes effect on the next refresh.
            if (type.equals("NSE")) {
                url = RemoteConfigFlags.getNseUrl();
            } else if (type.equals("BSE")) {
                url = RemoteConfigFlags.getBseUrl();
            }

            if (url != null) {
                // Code 4 routes the reply to the ticker branch of onJsonResponse, which tells NSE
                // from BSE by comparing the reply URL with these same getters.
                requestMarqueeData(4, true, url);
            }
        }
    }
    private void requestMarqueeData(int requestCode, boolean requestType, String url) {

        // Delegates to the inherited requestWithBusyFlag, which the section request also uses. The
        // reply returns through onJsonResponse or onErrorResponse with the same request code.
        requestWithBusyFlag(url, requestCode, requestType);
    }
    private void scheduleNseRefresh() {
        // NSE refreshes every 60,000 ms (one minute), five times as often as BSE. Like
        // scheduleBseRefresh, it re-arms itself from onFinish and replaces nseTimer each cycle.
        nseTimer = new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {

                refreshMarquee("NSE");
                scheduleNseRefresh();
            }
        }.start();
    }
    private void checkInAppUpdate() {
        try {

            // A new manager is created and this activity is registered as its listener on every
            // onStart. onDestroy unregisters only the manager stored in this field.
            appUpdateManager = com.google.android.play.core.appupdate.AppUpdateManagerFactory.create(this);
            appUpdateManager.registerListener(this);
            com.google.android.gms.tasks.Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
            appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
                // Prompts only when availability is 2 (UPDATE_AVAILABLE), update type 0 (FLEXIBLE)
                // is allowed and the last prompt time is older than the remote interval. Example:
                // with an interval of 86,400,000 ms, a prompt stored 90,000,000 ms ago passes and
                // one stored 80,000,000 ms ago does not.
                if (appUpdateInfo.updateAvailability() == 2 && appUpdateInfo.isUpdateTypeAllowed(0)
                        && com.weltavia.hindinews.favorites.PreferenceHelper.getLongPref("inappupdate_time_interval", HomeActivity.this) < System.currentTimeMillis() - RemoteConfigFlags.getInappUpdateTimeInterval()) {
                    try {
                        Log.e("HomeActivity", "=========================Update available");
                        appUpdateManager.startUpdateFlowForResult(appUpdateInfo, 0, HomeActivity.this, updateRequestCode);
                        // The prompt time is stored only after the flow starts without throwing,
                        // so a failed launch does not use up the interval.
                        com.weltavia.hindinews.favorites.PreferenceHelper.putLongPref("inappupdate_time_interval", System.currentTimeMillis(), HomeActivity.this);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                }
            });

            // These two calls start separate info queries whose listeners only log completion or
            // failure. They have no effect on the prompt above.
            appUpdateManager.getAppUpdateInfo().addOnCompleteListener(new com.google.android.gms.tasks.OnCompleteListener<AppUpdateInfo>() {
                @Override
                public void onComplete(com.google.android.gms.tasks.Task<AppUpdateInfo> task) {
                    Log.e("tag", "=========================update complete");
                }
            });
            appUpdateManager.getAppUpdateInfo().addOnFailureListener(new com.google.android.gms.tasks.OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    Log.e("tag", "=========================update fail");

                }
            });
        } catch (Exception e) {
            // On failure the exception is only logged, and appUpdateManager may stay null.
            // resumeInAppUpdate and onDestroy wrap their own calls in catch blocks.
            Log.e("HomeActivity", "=========================exception");
        }
    }
    private void resumeInAppUpdate() {

        try {
            // Runs on every onResume. onStart has run by then and assigned appUpdateManager.
            appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
                // Install status 11 is DOWNLOADED: a flexible update finished while the screen was
                // away, so the restart snackbar is offered again.
                if (appUpdateInfo.installStatus() == 11) {
                    showUpdateSnackbar();
                }

                else if (appUpdateInfo.updateAvailability() == 3){
                    try {
                        appUpdateManager.startUpdateFlowForResult(appUpdateInfo, 0, HomeActivity.this, updateRequestCode);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Checked on every resume. After the first display, the stored flag hides the banner
        // unless the cookie panel's cross icon has set it back to false.
        showTermsDialog();

        if (WeltaViaApplication.getInstance() !=null) {
            // Cleared in onCreate, onStart and onResume alike, so returning to this screen always
            // leaves isLoggedIn false.
            WeltaViaApplication.getInstance().isLoggedIn = false;
        }

        RatingUtils.checkForRating(baseActivity);

        trackScreenView(AppUtils.buildEventLabel("Home ", "", ""));
        // Depends on onStart having assigned appUpdateManager, which the activity lifecycle
        // guarantees before onResume.
        resumeInAppUpdate();


    }

    @Override
    protected void onStart() {
        super.onStart();

        if (WeltaViaApplication.getInstance() !=null)
            WeltaViaApplication.getInstance().isLoggedIn = false;


        // Runs each time the activity becomes visible. The interval preference, not this call,
        // limits how often the prompt appears.
        checkInAppUpdate();

    }

    private void showTermsDialog() {

        final View gdprLayout=findViewById(R.id.gdprView);
        final View cookiesLayout=findViewById(R.id.cookiesPolicy);

        boolean agreeToTermsOfUse =com.weltavia.hindinews.favorites.PreferenceHelper.getBooleanPref("KEY_TREMS_OF_USE",this);
        // An accepted flag only hides the banner and skips wiring its buttons.
        if (agreeToTermsOfUse){
            gdprLayout.setVisibility(View.GONE);
            return;
        }
        gdprLayout.setVisibility(View.VISIBLE);
        // The flag is written as soon as the banner appears, so it is shown once even if the user
        // taps neither button.
        com.weltavia.hindinews.favorites.PreferenceHelper.putBooleanPref("KEY_TREMS_OF_USE", true,this);



        TextView thisLink=(WeltaViaTextView)gdprLayout.findViewById(R.id.thisLinkText);
        TextView closeButton=(WeltaViaTextView)gdprLayout.findViewById(R.id.closeButton);

        // The link hides the short banner and opens the full cookie policy panel.
        thisLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                gdprLayout.setVisibility(View.GONE);
                showCookiePolicy(gdprLayout,cookiesLayout);

                com.weltavia.hindinews.favorites.PreferenceHelper.putBooleanPref("KEY_TREMS_OF_USE", true,HomeActivity.this);


            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                gdprLayout.setVisibility(View.GONE);

                com.weltavia.hindinews.favorites.PreferenceHelper.putBooleanPref("KEY_TREMS_OF_USE", true,HomeActivity.this);


            }
        });
    }

    private void showCookiePolicy(final View gdprLayout, final View cookiesLayout) {

        // The WebView and both buttons are looked up inside the cookie panel passed in, not in the
        // activity root.
        WebView webView = (WebView) cookiesLayout.findViewById(R.id.webViewhome);

        WeltaViaTextView iAgreeTextView=(WeltaViaTextView) cookiesLayout.findViewById(R.id.iAgreeTextView);
        ImageView crossIcon=(ImageView)cookiesLayout.findViewById(R.id.crossIcon);

        // Static cookie policy markup. Any link the user taps in it is handled by
        // PolicyLinkClient.
        String s="\t\n" +
                "<div id=\"myModal\" class=\"modal\">\n" +
                "        <!-- Modal content -->\n" +
                "        <div class=\"modal-content\">\n" +
                "          <div class=\"modal-header\"><strong><h2>Cookie Policy</strong></h2></div>\n" +
                "          <div class=\"modal-body\">\n" +
                "            <p>sampleportal.example understands that your privacy is important to you and we  are committed for being transparent about the technologies we use.&nbsp; This  cookie policy explains how and why cookies and other similar technologies may  be stored on and accessed from your device when you use or visit sampleportal.example  websites that posts a link to this Policy (collectively, “the sites”). This  cookie policy should be read together with our&nbsp;<a href=\"http://sampleportal.example/privacy-policy\">Privacy Policy</a>.</p>\n" +
                "            <p><strong>By continuing to browse or  use our sites, you agree that we can store and access cookies and other  tracking technologies as described in this policy.</strong> </p>\n" +
                "            <h2>What are Cookies and Other Tracking  Technologies? </h2>\n" +
                "            <p>A cookie  is a small text file that can be stored on and accessed from your device when  you visit one of our sites, to the extent you agree.&nbsp; The other tracking  technologies work similarly to cookies and place small data files on your  devices or monitor your website activity to enable us to collect information  about how you use our sites. This allows our sites to recognize your device  from those of other users on our sites. The information provided below about  cookies also applies to these other tracking technologies.</p>\n" +
                "            <h2>\n" +
                "            <br>\n" +
                "            How do our sites use Cookies and Other Tracking Technologies? </h2>\n" +
                "            <p>sampleportal.example  use cookies and other technologies to store information in your web browser or  on your mobile phone, tablet, computer, or other devices (collectively  \"devices\") that allow us to store and receive certain pieces of  information whenever you use or interact with our sampleportal.example applications  and sites. Such cookies and other technologies helps us to identify you and  your interests, to remember your preferences and to track use of sampleportal.example  We also use cookies and other tracking technologies to control access to  certain content on our sites, protect the sites, and to process any requests  that you make to us. <br>\n" +
                "              We also  use cookies to administer our sites and for research purposes, sampleportal.example  also has contracted with third-party service providers to track and analyse  statistical usage and volume information from our site users. These third-party  service providers use persistent Cookies to help us improve user experience,  manage our site content, and analyse how users navigate and utilize the sites.\n" +
                "            </p>\n" +
                "            <h2>First and Third-party Cookies</h2>\n" +
                "            <h2>First party cookies </h2>\n" +
                "            <p>These are those cookies that belong to us and which we place on your  device or are those set by a website that is being visited by the user at the  time (e.g., cookies placed by&nbsp;sampleportal.example)</p>\n" +
                "            <h2>Third-party cookies </h2>\n" +
                "            <p>Some  features used on this website may involve a cookie being sent to your computer  by a third party. For example, if you view or listen to any embedded audio or  video content you may be sent cookies from the site where the embedded content  is hosted. Likewise, if you share any content on this website through social  networks (for example by clicking a Facebook “like” button or a “Tweet” button)  you may be sent cookies from these websites. We do not control the setting of  these cookies so please check the websites of these third parties for more  information about their cookies and how to manage them. </p>\n" +
                "            <h1>We use the following types of cookies:</h1>\n" +
                "            <p><strong>Persistent Cookies</strong><br>\n" +
                "              We use  persistent cookies to improve your experience of using the sites. This includes  recording your acceptance of our cookie policy to remove the cookie message  which first appears when you visit our site.<br>\n" +
                "              <strong>Session Cookies</strong>&nbsp;<br>\n" +
                "              Session  cookies are temporary and deleted from your machine when your web browser  closes. We use session cookies to help us track internet usage as described  above.<strong></strong><br>\n" +
                "              You may  refuse to accept browser Cookies by activating the appropriate setting on your  browser. However, if you select this setting you may be unable to access  certain parts of the sites. Unless you have adjusted your browser setting so that  it will refuse cookies, our system will check if cookies can be captured when  you direct your browser to our sites.<br>\n" +
                "              The data collected by the sites and/or through Cookies that may be  placed on your computer will not be kept for longer than is necessary to fulfil  the purposes mentioned above. In any event, such information will be kept in  our database until we get explicit consent from you to remove all the stored  cookies.\n" +
                "            </p>\n" +
                "            <h2>We categorize cookies as follows:</h2>\n" +
                "            <h2>Essential Cookies </h2>\n" +
                "            <p>These cookie are essential to our site in  order to enable you to move around it and to use its features. Without these  essential cookies we may not be able to provide certain services or features  and our site will not perform as smoothly for you as we would like. These  cookies, for example, let us recognize that you have created an account and  have logged in/out to access site content. They also include Cookies that  enable us to remember your previous actions within the same browsing session  and secure our sites.</p>\n" +
                "            <h2>Analytical/Performance Cookies </h2>\n" +
                "            <p>These cookies are used by us or by our  third-party service providers to analyse how the sites are used and how they  are performing. For example, these cookies track what content are most  frequently visited, your viewing history and from what locations our visitors  come from. If you subscribe to a newsletter or otherwise register with the  Sites, these cookies may be correlated to you.</p>\n" +
                "            <h2>Functionality Cookies </h2>\n" +
                "            <p>These cookies let us operate the sites in  accordance with the choices you make. These cookies permit us to \"remember  you” in-between visits. For instance, we will recognize your user name and  remember how you customized the sites and services, for example by adjusting  text size, fonts, languages and other parts of web pages that are alterable,  and provide you with the same customizations during future visits.</p>\n" +
                "            <h2>Advertising Cookies </h2>\n" +
                "            <p>These cookies collect information about your activities on our sites as  well as other sites to provide you targeted advertising. We may also allow our  third-party service providers to use cookies on the sites for the same purposes  identified above, including collecting information about your online activities  over time and across different websites. The third-party service providers that  generate these cookies, such as, social media platforms, have their own privacy  policies, and may use their cookies to target advertisement to you on other  websites, based on your visit to our sites.</p>\n" +
                "            <h2>How do I refuse or withdraw my consent to the use of  Cookies? </h2>\n" +
                "            <p>If you  do not want cookies to be dropped on your device, you can adjust the setting of  your Internet browser to reject the setting of all or some cookies and to alert  you when a cookie is placed on your device. For further information about how  to do so, please refer to your browser ‘help’ / ‘tool’ or ‘edit’ section for  cookie settings w.r.t your browser that may be Google Chrome, Safari, Mozilla  Firefox etc.<br>\n" +
                "              Please  note that if your browser setting is already setup to block all cookies  (including strictly necessary Cookies) you may not be able to access or use all  or parts or functionalities of our sites.<br>\n" +
                "              If you  want to remove previously-stored cookies, you can manually delete the cookies  at any time from your browser settings. However, this will not prevent the  sites from placing further cookies on your device unless and until you adjust  your Internet browser setting as described above.<br>\n" +
                "              For more  information on the development of user-profiles and the use of  targeting/advertising Cookies, please see&nbsp;<a href=\"http://www.youronlinechoices.eu/\">www.youronlinechoices.eu</a>&nbsp;if you are located in Europe or&nbsp;<a href=\"http://www.aboutads.info/choices\">www.aboutads.info/choices</a>&nbsp;if in the United States.\n" +
                "            </p>\n" +
                "            <h2>Contact us </h2>\n" +
                "            <p>If you  have any other questions about our Cookie Policy, please contact us at:<br>\n" +
                "              If  you require any information or clarification regarding the use of your personal  information or this privacy policy or grievances with respect to use of your  personal information, please email us at contact@sampleportal.example.\n" +
                "            </p>\n" +
                "          </div>\n" +
                "        </div>\n" +
                "      </div>";


        // The line height is converted from pixels to dp by dividing by screen density; for
        // example, 48 px at density 2.0 passes 24. Text size comes from the textSize preference,
        // and the colors come from the current ThemeManager theme.
        AppUtils.loadArticleHtml(false,webView, s, com.weltavia.hindinews.favorites.PreferenceHelper.getIntPref("textSize", this), (int) (getResources().getDimension(R.dimen.news_detail_line_height) / getResources().getDisplayMetrics().density), ThemeManager.getInstance(this).primaryColor, ThemeManager.getInstance(this).backgroundColor);
        webView.setWebViewClient(new PolicyLinkClient());

        iAgreeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                cookiesLayout.setVisibility(View.GONE);
                gdprLayout.setVisibility(View.GONE);
                // Agreeing keeps the accepted flag true, so the banner stays hidden on later
                // resumes.
                com.weltavia.hindinews.favorites.PreferenceHelper.putBooleanPref("KEY_TREMS_OF_USE", true,HomeActivity.this);
            }
        });

        crossIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cookiesLayout.setVisibility(View.GONE);
                gdprLayout.setVisibility(View.GONE);
                // The cross icon stores false, so showTermsDialog shows the banner again on the
                // next onResume.
                com.weltavia.hindinews.favorites.PreferenceHelper.putBooleanPref("KEY_TREMS_OF_USE", false,HomeActivity.this);

            }
        });
        cookiesLayout.setVisibility(View.VISIBLE);


    }

    public class PolicyLinkClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Context context = view.getContext();

            if (url != null && url.contains("privacy-policy")) {
                Intent intent = new Intent(context, ActivityAppInformation.class);
                intent.putExtra("appinfoname", "Privacy Policy");
                intent.putExtra("appinfourl", AppUrls.getPrivacyPolicyUrl());
                PushNotificationHelper.addReferrerExtras(intent, "Privacy Policy", "Home", "Cookie Policy");
                startActivity(intent);
            } else {
                if (context != null) {
                    openWebView(context, url, "Cookie Policy", false);
                }
            }
            return true;
        }
    }



    /**
     * Tab titles arrive uppercased from setupTabs, so the case-insensitive checks match HOME,
     * BRIEF, LATEST and PHOTOGALLERY. Example: BRIEF is tracked with the label built from "Brief
     * ", and an unmatched SPORTS is passed through as it is.
     */
    private void trackSectionTab(String tabTitle) {
        String slug = "";
        if ("HOME".equalsIgnoreCase(tabTitle)) {
            slug = AppUtils.buildEventLabel("Home ", "", "");
        } else if ("BRIEF".equalsIgnoreCase(tabTitle)) {
            slug = AppUtils.buildEventLabel("Brief ", "", "");
        } else if ("LATEST".equalsIgnoreCase(tabTitle)) {
            slug = AppUtils.buildEventLabel("Latest ", "", "");
        } else if ("photogallery".equalsIgnoreCase(tabTitle)) {
            slug = AppUtils.buildEventLabel("Photos ", "", "");
        } else {
            slug = AppUtils.buildEventLabel(tabTitle, "", "");
        }
        trackScreenView(slug);

        // The internal stat always uses the raw tab title, for example Home_LATEST, whatever label
        // was mapped above.
        PushNotificationHelper.logInternalStats("Home", "Home", "Home_" + tabTitle);
    }

    private void setupMarquee() {
        // Runs only when the ticker is enabled in onCreate. Otherwise every ticker field stays
        // null and no refresh timers start.
        marqueeLayout=findViewById(R.id.marqueelayout);

        dropdownLayout = (LinearLayout) marqueeLayout.findViewById(R.id.dropdown_layout);
        dropdownBottomLayout = (LinearLayout) marqueeLayout.findViewById(R.id.dropdown_bottomlayout);
        marqueeLine = (View) marqueeLayout.findViewById(R.id.marquee_line);
        dropdownText = (WeltaViaTextView) marqueeLayout.findViewById(R.id.dropdown_text);
        dropdownBottomText = (WeltaViaTextView) marqueeLayout.findViewById(R.id.dropdown_bottomtext);
        dropdownIcon = (ImageView) marqueeLayout.findViewById(R.id.dropdown_icon);
        dropdownSelect = (LinearLayout) marqueeLayout.findViewById(R.id.dropdown_select);
        lastUpdateText = (WeltaViaTextView) marqueeLayout.findViewById(R.id.lastupdatetime);
        // Defers the first NSE selection by 100 ms on a new main-thread handler. That call also
        // sends the first NSE request.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setDropdownExchange("default");
            }
        }, 100);
        dropdownLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Toggles the bottom row with its divider line and flips the arrow icon to match.
                if (dropdownBottomLayout.getVisibility() == View.VISIBLE) {
                    dropdownBottomLayout.setVisibility(View.GONE);
                    marqueeLine.setVisibility(View.GONE);
                    dropdownIcon.setImageResource(R.drawable.dropdown);
                } else {
                    dropdownBottomLayout.setVisibility(View.VISIBLE);
                    marqueeLine.setVisibility(View.VISIBLE);
                    dropdownIcon.setImageResource(R.drawable.dropdown_up);
                }

                // The label shows the stored fetch time of whichever exchange is on top.
                // onJsonResponse writes that time even while the exchange is hidden.
                if (dropdownText.getText().toString().equals("NSE")) {
                    lastUpdateText.setText("Last Updated: " + AppUtils.formatTime(com.weltavia.hindinews.favorites.PreferenceHelper.getTimestampPref("nseUpdateTime", baseActivity)));
                } else if (dropdownText.getText().toString().equals("BSE")) {
                    lastUpdateText.setText("Last Updated: " + AppUtils.formatTime(com.weltavia.hindinews.favorites.PreferenceHelper.getTimestampPref("bseUpdateTime", baseActivity)));
                }
            }


        });
        dropdownBottomLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // The bottom row always holds the other exchange, so a tap swaps the pair and
                // fetches the new top exchange at once instead of waiting for its timer.
                if (dropdownBottomText.getText().toString().equals("NSE")) {
                    setDropdownExchange("NSE");
                    refreshMarquee("NSE");
                } else if (dropdownBottomText.getText().toString().equals("BSE")) {
                    setDropdownExchange("BSE");
                    refreshMarquee("BSE");
                }

                // The bottom row closes after any tap, but the arrow icon is reset only by
                // setDropdownExchange.
                dropdownBottomLayout.setVisibility(View.GONE);
                marqueeLine.setVisibility(View.GONE);
            }


        });
        marqueeRecycler=(RecyclerView)marqueeLayout.findViewById(R.id.recycler_marquee);
        // Consuming every touch stops the user from dragging the strip and leaves its position to
        // startMarqueeScroll.
        marqueeRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // Both refresh loops start here, after the initial NSE fetch has been scheduled above.
        scheduleNseRefresh();
        scheduleBseRefresh();

        LinearLayout clickLL = (LinearLayout) marqueeLayout.findViewById(R.id.clickLL);
        clickLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the latest stored models. Either one can still be null if its first reply
                // has not arrived.
                openTicker(nseMarquee, bseMarquee);
            }
        });

    }

    private void handleLaunchIntent() {
        // Each flag comes from the current intent, so onNewIntent must call setIntent before this
        // method runs.
        boolean isNotificationClick = getIntent().getBooleanExtra("KEY_IS_LAUNCH_NOTIFICATION", false);
        boolean isLaunchNotificationCenter = getIntent().getBooleanExtra("isLaunchNotificationCenter", false);
        boolean isLaunchNotificationHome = getIntent().getBooleanExtra("isLanuchNotificationHome", false);
        boolean isLaunchLiveTV = getIntent().getBooleanExtra("isLaunchLiveTV", false);
        boolean isLaunchWebView  = getIntent().getBooleanExtra("openWebView", false);

        String clickurl = getIntent().getStringExtra("clickUrl");

        // App_Entry is logged only for a new click URL. Example: the same URL redelivered through
        // onNewIntent is skipped, while a different one replaces lastClickUrl, is logged and sets
        // the static openedFromNotification flag.
        if (clickurl !=null  && (lastClickUrl==null || (! lastClickUrl.equalsIgnoreCase(clickurl) ))) {
            lastClickUrl = clickurl;
            trackEventLogged("App_Entry", language + "-Notification", clickurl, 0);
            WeltaViaApplication.openedFromNotification=true;

        }

        campaignId = getIntent().getStringExtra("KEY_CAMPAIGNID");
        // The value 2 stays unless the story branch below sets it to 0.
        resumeCounter = 2;
        if (isLaunchNotificationHome) {
            // Launched onto the home screen itself; nothing else to open.
        } else if (isNotificationClick) {
            if (WeltaViaApplication.getInstance() != null) {
                // The application's launchSource is set to 4 on every notification click,
                // whichever screen opens next.
                WeltaViaApplication.getInstance().launchSource = 4;
            }
            if (isLaunchLiveTV) {
                // Live TV opens only with a non-blank campaign id. Otherwise the click leaves the
                // user on the home screen.
                if (campaignId!=null && campaignId.trim().length()>0) {
                    openLiveTv(true, "pushNotification", "pushNotification", campaignId);
                }
            } else if(isLaunchWebView){

                // An empty or null click URL opens nothing.
                if(!TextUtils.isEmpty(clickurl)) {

                    openWebView(this, clickurl, "pushNotification", false);
                }

            } else {
                resumeCounter = 0;
                // Any other notification click is treated as a story. Its intent extras are copied
                // into a model, which is passed to openNewsByType both alone and as a one-item
                // list.
                CommonNewsModel newsModel = new CommonNewsModel();
                Intent intent = getIntent();
                String newsType = intent.getStringExtra("KEY_NEWS_TYPE");

                String url = intent.getStringExtra("KEY_FULLPOST_URL");
                newsModel.setStory_s3_url(url);
                newsModel.setNews_type(newsType);
                newsModel.setId(intent.getStringExtra("storyId"));
                newsModel.setCampaignId(campaignId);
                newsModel.setVideourl(intent.getStringExtra("videourl"));
                newsModel.setTitle(intent.getStringExtra("title"));

                if (TextUtils.isEmpty(campaignId)) {
                    newsModel.setCampaignId(campaignId);
                }
                ArrayList<CommonNewsModel> list = new ArrayList<CommonNewsModel>();
                list.add(newsModel);
                // The position and index arguments are -1 here, while handleDeepLink passes 0 for
                // the same parameters.
                openNewsByType(this, newsModel, "Notification", list, -1, "pushNotification", campaignId, -1, list);

            }
        }
    }


    private void showUpdateSnackbar() {
        try {
            // Anchored to the pager and kept on screen indefinitely, so the restart happens only
            // when the user taps the action.
            Snackbar snackbar = Snackbar.make(findViewById(R.id.pager), "An update has just been downloaded.",
                    Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction("RESTART", view -> {
                // completeUpdate installs the downloaded update, and the listener is then removed
                // from the manager.
                appUpdateManager.completeUpdate();
                appUpdateManager.unregisterListener(HomeActivity.this);
            });
            snackbar.setActionTextColor(getResources().getColor(R.color.red_header_color));
            snackbar.show();
        } catch (Exception e) {

        }

    }

    @Override
    public void onStateUpdate(com.google.android.play.core.install.InstallState appUpdateState) {
        // Status 11 is DOWNLOADED. All other install states, such as downloading or installing,
        // are ignored.
        if (appUpdateState.installStatus() == 11) {
            Log.e("tag", "=========================downloaded");
            showUpdateSnackbar();
        }
    }

    private void setupHeader() {
        // All header views are looked up inside the included header layout rather than the
        // activity root.
        View headerView=findViewById(R.id.included);
        headerText = (WeltaViaTextView) headerView.findViewById(R.id.headerText);
        headerImage = (ImageView) headerView.findViewById(R.id.weltaViaHeaderImg);
        liveTvLayout = (LinearLayout) headerView.findViewById(R.id.liveTVlayout);
        addVideoLayout = (LinearLayout) headerView.findViewById(R.id.addVideoLayout);

        liveTvLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openLiveTv(false, "Home", "Live Tv Row", null);
            }
        });

        addVideoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The capture screen opens only with a network connection; otherwise a short toast
                // is shown.
                if (AppUtils.isNetworkConnected(baseActivity)) {
                    openTakeVideo(HomeActivity.this);
                } else {
                    Toast.makeText(baseActivity, "Internet connection not available", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Live TV starts hidden, and applyChannelLayout shows it when the channel has a video tab.
        liveTvLayout.setVisibility(View.GONE);
        ImageView rightIcon = (ImageView) headerView.findViewById(R.id.rightHeaderIcon);
        rightIcon.setVisibility(View.VISIBLE);
        // The right header icon is reused as the settings button, which slides in the menu screen
        // with referrer extras.
        rightIcon.setImageDrawable(getResources().getDrawable(R.drawable.settings));

        rightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HomeActivity.this, MenuAndSetting.class);

                PushNotificationHelper.addReferrerExtras(intent, "Menu Setting", "Home", "Menu Icon");
                startActivitySlideLeft(intent);

            }
        });


        setLogoIcon(headerImage);


    }

    private void loadSectionTabs() {

        Logger.debug("HomeActivity", "setHeaderMultipleTabBar: ");
        clearCaches(true);

        MySelection mySelection = null;
        String menuListJson = com.weltavia.hindinews.favorites.PreferenceHelper.getStringPref(language + "menuList", this);
        String cachedSections = com.weltavia.hindinews.favorites.PreferenceHelper.getStringPref(language + "keyStaticHeader", this);
        // Cached sections stored under language + "keyStaticHeader" take priority. Their tabs are
        // drawn at once, and the network is asked only when the last fetch is older than
        // getNewSectionCacheTime minutes.
        if (useCachedSections && !TextUtils.isEmpty(cachedSections)) {
            mySelection = (MySelection) gson.fromJson(cachedSections, MySelection.class);
            setupTabs(buildTabsWithHome(mySelection, "states", "West Bengal"));
            // Cached sections are used until the refresh interval has passed.
            if (!(System.currentTimeMillis() - com.weltavia.hindinews.favorites.PreferenceHelper.getLongPref("lastSectionUpdateTime", this) > ((long) ((RemoteConfigFlags.getNewSectionCacheTime() * 60) * 1000)))) {
                // Example: a cache time of 30 gives 30*60*1000 = 1,800,000 ms. A last fetch 20
                // minutes ago returns here, while one 40 minutes ago falls through to a fresh
                // request with the cached tabs still showing.
                return;
            }
        } else if (menuListJson != null) {
            // Without the static cache, a menuList stored from an earlier reply builds the tabs
            // and no request is made at all.
            mySelection = gson.fromJson(menuListJson, MySelection.class);
            setupTabs(buildTabsWithHome(mySelection, "states", "West Bengal"));
            return;
        }
        // Reached only with no usable cache or a stale one. The reply arrives in onJsonResponse as
        // code 2.
        mySelectionRequest(AppUrls.getSectionNewUrl(), 2, true);
    }

    private void bindMarquee(MarqueeResponseModel marqueeModel) {
        // Each bind starts from a new view pool and adapter rather than updating the old ones,
        // then restarts scrolling for the new rows.
        marqueeRecycler.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        marqueeAdapter = new MarqueeAdapter(marqueeModel.getTable());
        marqueeRecycler.setAdapter(marqueeAdapter);
        marqueeAdapter.notifyDataSetChanged();
        marqueeRecycler.setNestedScrollingEnabled(false);
        setupMarqueeLayoutManager();
        startMarqueeScroll();
    }
    private void applyLanguage(String language,String source) {
        // Sets the default icon and the application channel for the language. Notification
        // settings are created from defaults only when none exist, and the language tag is always
        // sent.
        AppUtils.setDefaultIconForLanguage(language);
        if (WeltaViaApplication.getInstance() != null) {
            WeltaViaApplication.getInstance().setCurrentChannel(language);
        }
        resetAppSettings();
        if (PushNotificationHelper.getNotificationSetting() == null) {
            PushNotificationHelper.saveNotificationSetting(MenuItemsBuilder.buildNotificationSettings(new ArrayList<>(),  language));
        }

        MiretixNotificationHandler.sendLanguageTag(language);
    }
    /**
     * This rebuilds the tabs from scratch on every call, and it can run twice per launch: once
     * from the cache and once from the response. handleLaunchIntent runs only on the first build. Its
     * lastClickUrl check keeps the App_Entry event from being logged twice for the same URL.
     */
    private void setupTabs(ArrayList<TabNameModel> tabList) {

        // Old page views are removed before the new adapter is set, because a cached build may
        // already have filled the pager.
        viewPager.removeAllViews();
        // handleLaunchIntent runs before the new tabs are built, so a notification target can open
        // while the pager is still being filled.
        if(tabsReady && !launchIntentHandled){
            launchIntentHandled=true;
            handleLaunchIntent();
        }

        // Tabs are copied into a new list, so the adapter does not hold the caller's list.
        ArrayList<TabNameModel> tabs = new ArrayList<>();
        tabs.clear();
        tabs.addAll(tabList);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.removeAllTabs();
        // Listeners from earlier builds are cleared, so one selection does not move the pager or
        // log tracking twice after a rebuild.
        viewPager.clearOnPageChangeListeners();
        tabLayout.clearOnTabSelectedListeners();
        try {
            for (TabNameModel tabName : tabs) {
                TabLayout.Tab tab = tabLayout.newTab();
                // Titles are uppercased here, and that is the form trackSectionTab and
                // onTabSelected receive.
                tab.setText(tabName.getTabName().toUpperCase());
                tabLayout.addTab(tab);
            }


        } catch (Exception e) {
            // A failure while adding tabs is logged and stops further tabs from being added. The
            // adapter below is still built from the full list.
            Logger.error("HomeActivity", "setSectionNameHtTab: ", e);
        }
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        final TabFragmentAdapter tabAdapter = new TabFragmentAdapter(getSupportFragmentManager(), tabs, this);
        viewPager.setAdapter(tabAdapter);
        // The page listener keeps the tab strip in step with swipes, and the tab listener below
        // moves the pager when a tab is tapped.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                Logger.info("HomeActivity", "onTabReselected:-" + tab.getPosition());

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                if (viewPager != null && liveTvLayout != null) {

                    if(tabsReady){
                        // The selection is recorded and tracked only while tabsReady is true.
                        selectedTab=tab.getPosition();
                    }

                    viewPager.setCurrentItem(tab.getPosition());

                    String tabTitle = (String) tab.getText();
                    if (tabTitle != null) {
                        if(tabsReady){
                            trackSectionTab(tabTitle);
                        }
                    }
                    Logger.info("HomeActivity", "onTabSelected:-" + tab.getPosition());

                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                Logger.info("HomeActivity", "onTabUnselected:-" + tab.getPosition());


            }
        });


        // Restores the previous tab after a rebuild. If the new list is shorter, ViewPager clamps
        // the index to its last page.
        viewPager.setCurrentItem(selectedTab);
        tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);

    }


    private void checkAutoStart() {

        // The prompt depends on a remote flag. When the flag is off, onAutoStartUnavailable does
        // nothing.
        if (RemoteConfigFlags.isAutostartEnabled()) {
            showAutoStartSettings();
        } else {
            onAutoStartUnavailable();
        }
    }

    // Nothing to do when the auto-start prompt is turned off.
    private void onAutoStartUnavailable() {

    }

    private void setupMarqueeLayoutManager(){
        // A horizontal, non-reversed layout manager. The pace of smoothScrollToPosition comes from
        // this custom class.
        CustomSmoothLayoutManager layoutManager = new CustomSmoothLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        marqueeRecycler.setLayoutManager(layoutManager);
    }
    private void setDropdownExchange(String type) {
        // Only "default" also shows the top selector and collapses the bottom row. Each recognised
        // type puts opposite exchanges in the top and bottom labels and fetches the top one at
        // once; any other string changes nothing.
        if (type.equals("default")) {
            dropdownLayout.setVisibility(View.VISIBLE);
            dropdownBottomLayout.setVisibility(View.GONE);
            marqueeLine.setVisibility(View.GONE);

            // The default state starts on NSE.
            dropdownText.setText("NSE");
            dropdownIcon.setImageResource(R.drawable.dropdown);
            dropdownBottomText.setText("BSE");

            refreshMarquee("NSE");
        } else if (type.equals("NSE")) {
            dropdownText.setText("NSE");
            dropdownIcon.setImageResource(R.drawable.dropdown);
            dropdownBottomText.setText("BSE");

            refreshMarquee("NSE");
        } else if (type.equals("BSE")) {
            dropdownText.setText("BSE");
            dropdownIcon.setImageResource(R.drawable.dropdown);
            dropdownBottomText.setText("NSE");

            refreshMarquee("BSE");
        }
    }

    public void startMarqueeScroll() {

        // Earlier callbacks are dropped, so repeated binds leave only one scroll loop running.
        marqueeHandler.removeCallbacksAndMessages(null);
        Runnable marqueeRunnable = new Runnable() {
            int position = 0;

            @Override
            public void run() {
                // Each run moves one item every 16 ms and wraps to 0 at the end. Example with 3
                // items: it scrolls to 1, 2 and 3, then resets and scrolls to 1 again. With 0
                // items, position equals the count, resets to 0, fails the next check and the loop
                // stops without reposting.
                if (position == marqueeAdapter.getItemCount()) {
                    position = 0;
                }
                if (position < marqueeAdapter.getItemCount()) {
                    marqueeRecycler.smoothScrollToPosition(++position);
                    marqueeHandler.postDelayed(this, 16);
                }
            }
        };
        Log.e("marquee", "INDEX:" + 0);
        // The first step is posted with no delay, starting from position 0.
        marqueeHandler.postDelayed(marqueeRunnable, 0);
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        applyNightMode();
        // setIntent must come before handleLaunchIntent, which reads getIntent(). Deep links are
        // read only in onCreate, not here.
        setIntent(intent);
        handleLaunchIntent();

    }
    public void
    handleDeepLink(){
        final String deeplink = getIntent().getStringExtra("deeplinking");

        // Without a deeplinking extra nothing happens.
        if (deeplink == null) return;


        // A link that yields an id is loaded in the background as a story. A link with no id opens
        // directly in a web view.
        String link = AppUtils.getIdFromUrl(deeplink, this);
        if (link != null) {


            new NewsLoadTask(new NewsLoadTask.NewsLoadCallback() {
                @Override
                public CommonNewsModel onNewsLoaded(CommonNewsModel commonNewsModel) {

                    // Fallback order: a loaded story, then live TV when the link contains /live-tv
                    // and AppUrls.isLiveTv() holds, then the raw link in a web view.
                    if (commonNewsModel != null) {
                        ArrayList<CommonNewsModel> list = new ArrayList<CommonNewsModel>();
                        list.add(commonNewsModel);
                        openNewsByType(HomeActivity.this, commonNewsModel, "FavouriteNews", list, 0, "WEB_VIEW", commonNewsModel.getSection(), 0, list);

                    } else if (deeplink.toLowerCase().contains("/live-tv") && AppUrls.isLiveTv()) {
                        openLiveTv(false, "", "", "");
                    } else {
                        openWebView(HomeActivity.this, deeplink, "deeplinking", getIntent().getBooleanExtra("webview_is_ipl_key", false));
                    }


                    return null;
                }
            }).execute(link);

        } else {
            openWebView(HomeActivity.this, deeplink, "deeplinking", getIntent().getBooleanExtra("webview_is_ipl_key", false));

        }
    }

    public ArrayList<TabNameModel> buildTabs(MySelection mySelection) {
        ArrayList<TabNameModel> tabs = new ArrayList<>();
        // Returns an empty list for null input, which onErrorResponse uses to build an empty
        // pager.
        if (mySelection == null) {
            return tabs;
        }
        for (Sections section : mySelection.getSections()) {
            com.weltavia.hindinews.model.TabNameModel model = new com.weltavia.hindinews.model.TabNameModel();
            model.setTabName(section.getTitle());
            model.setUiType(section.getNews_type());
            model.setSection_s3_url(section.getSection_s3_url());
            model.setSectionUrl(section.getSection_url());
            model.setSub_sections(section.getSub_sections());

            tabs.add(model);
        }
        return tabs;
    }

    public ArrayList<TabNameModel> buildTabsWithHome(MySelection mySelection, String iconName, String currentSection) {

        ArrayList<TabNameModel> tabs = new ArrayList<>();
        if (mySelection == null) {
            return tabs;
        }
        // homePos ends as the last index whose title exactly equals Home, case-sensitive, or -1 if
        // no title matches.
        int homePos = -1;
        for (int i = 0; i < mySelection.getSections().size(); i++) {
            if (mySelection.getSections().get(i).getTitle().equals("Home"))
                homePos = i;
            com.weltavia.hindinews.model.TabNameModel model = new com.weltavia.hindinews.model.TabNameModel();

            model.setTabName(mySelection.getSections().get(i).getTitle());
            model.setUiType(mySelection.getSections().get(i).getNews_type());
            model.setSection_s3_url(mySelection.getSections().get(i).getSection_s3_url());
            model.setSectionUrl(mySelection.getSections().get(i).getSection_url());
            model.setSub_sections(mySelection.getSections().get(i).getSub_sections());

            tabs.add(model);
        }

        // For one channel type with English as the language, an extra tab from
        // AppUtils.findTabModel is inserted right after Home. Example: Home at index 0 puts it at
        // 1; with no Home tab, -1 becomes 0 and the extra tab goes first.
        if (WeltaViaApplication.currentChannel.equals(WeltaViaApplication.ChannelType.ZEE24GHANTA) && language.equalsIgnoreCase("english")) {
            TabNameModel model = AppUtils.findTabModel(mySelection, iconName, currentSection, tabs, homePos);
            homePos++;
            tabs.add(homePos, model);
        }
        return tabs;

    }
    /*Request response*/
    @Override
    public boolean onJsonResponse(int requestCode, String url, JSONObject jsonObj) {

        Logger.debug("HomeActivity", "onResponse: MY_SELECTION_REQUEST :: " + requestCode + "  -->> url -->> " + url);
        Logger.debug("HomeActivity", "onResponse: jsonObj -->> " + jsonObj);

        switch (requestCode) {

            case 2:
                if (jsonObj != null) {
                    // The reply is stored in three places: the parsed selection under language +
                    // "menuList", the raw JSON under language + "sectionList", and the fetch time
                    // that the staleness check in loadSectionTabs reads.
                    MySelection mySelection = (MySelection) gson.fromJson(jsonObj.toString(), MySelection.class);
                    com.weltavia.hindinews.favorites.PreferenceHelper.saveSelection(language + "menuList", mySelection,HomeActivity.this);
                    com.weltavia.hindinews.favorites.PreferenceHelper.putStringPref(language + "sectionList", jsonObj.toString(),HomeActivity.this);
                    com.weltavia.hindinews.favorites.PreferenceHelper.putLongPref("lastSectionUpdateTime", System.currentTimeMillis(),HomeActivity.this);

                    if (mySelection != null) {

                        // Tabs are rebuilt even when cached ones are already showing, and
                        // setupTabs restores the selected index.
                        setupTabs(buildTabsWithHome(mySelection, "states", "West Bengal"));
                    }
                    if (mySelection != null && mySelection.getSections() != null) {
                        // Per-section preferences are saved only when the sections list is
                        // present.
                        AppUtils.saveSectionPrefs(mySelection.getSections(), this);

                    }
                }
                break;



            // Request code 4 serves both exchanges. The request URL tells the responses apart,
            // and each flag is cleared once its model and time are stored.
            case 4:

                if (jsonObj != null) {
                    // The busy state is cleared only when a reply body arrives.
                    hideBusy();
                    MarqueeResponseModel marqueeModel = (MarqueeResponseModel) gson.fromJson(jsonObj.toString(), MarqueeResponseModel.class);
                    if (url != null && url.equals(RemoteConfigFlags.getNseUrl())) {
                        nseMarquee = marqueeModel;
                        long updatetime = System.currentTimeMillis();

                        // The marquee and time label are updated only when the top selector shows
                        // this exchange. The stored time still refreshes for the hidden one, and the
                        // dropdown click reads it later.
                        if (dropdownText.getText() != null && dropdownText.getText().toString().equalsIgnoreCase("NSE")) {
                            bindMarquee(marqueeModel);
                            marqueeLayout.setVisibility(View.VISIBLE);
                            lastUpdateText.setText("Last Updated: " + AppUtils.formatTime(updatetime));
                        }


                        com.weltavia.hindinews.favorites.PreferenceHelper.putTimestampPref("nseUpdateTime", updatetime,HomeActivity.this);
                    } else if (url != null && url.equals(RemoteConfigFlags.getBseUrl())) {
                        bseMarquee = marqueeModel;
                        long updatetime = System.currentTimeMillis();

                        if (dropdownText.getText() != null && dropdownText.getText().toString().equalsIgnoreCase("BSE")) {
                            bindMarquee(marqueeModel);
                            marqueeLayout.setVisibility(View.VISIBLE);
                            lastUpdateText.setText("Last Updated: " + AppUtils.formatTime(updatetime));
                        }


                        com.weltavia.hindinews.favorites.PreferenceHelper.putTimestampPref("bseUpdateTime", updatetime,HomeActivity.this);
                    }
                }
                break;

        }
        // True is returned for every code, including codes with no case above.
        return true;
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);

        // Multidex is installed as soon as the base context is attached, before onCreate runs.
        androidx.multidex.MultiDex.install(this);
    }

    /**
     * A failed section request builds an empty pager only when no tabs were drawn earlier.
     * Marquee errors are not handled here.
     */
    @Override
    public void onErrorResponse(int requestCode, String url, VolleyError errorResponse) {
        Logger.debug("HomeActivity", "onErrorResponse:");
        switch (requestCode) {

            case 2:
                if (viewPager.getAdapter() == null) {
                    setupTabs(buildTabs(null));
                }
                break;

        }

    }


    public void mySelectionRequest(String url, int requestCode, boolean requestType) {
        Logger.info("HomeActivity", "mySelectionRequest: requestCode:: " + requestCode + "  -->> url -->> " + url);

        // Uses the same inherited request path as the ticker, but with the code chosen by the
        // caller, 2 from loadSectionTabs.
        requestWithBusyFlag(url, requestCode, requestType);
    }

    public void applyChannelLayout(boolean isVideoTabShown, Channels channelSetting) {
        // Converts dp to pixels with rounding. At density 2.0, 5 dp gives (int)(10.5) = 10 px and
        // 150 dp gives (int)(300.5) = 300 px.
        float scale = getResources().getDisplayMetrics().density;
        int padding = (int) (5 * scale + 0.5f);
        int paddingTablet = (int) (150 * scale + 0.5f);
        boolean addVideoShown = false;
        // The add-video button appears only when the channel setting enables it for Android. A
        // null setting or a null add-video entry hides it.
        if (channelSetting != null && channelSetting.getAddVideo() != null && channelSetting.getAddVideo().isAndroid()) {
            addVideoShown = true;
            addVideoLayout.setVisibility(View.VISIBLE);
        } else {
            addVideoLayout.setVisibility(View.GONE);
        }
        // With both the video tab and add-video shown, the logo gets 150 dp of right padding. With
        // only the video tab, its padding stays as it was; without the video tab, all four sides
        // get 5 dp.
        if (isVideoTabShown) {
            if (addVideoShown) {
                headerImage.setPadding(padding, padding, paddingTablet, padding);
            }
            liveTvLayout.setVisibility(View.VISIBLE);

        } else {
            headerImage.setPadding(padding, padding, padding, padding);

            liveTvLayout.setVisibility(View.GONE);

        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Counts pauses on top of the value set in onCreate or handleLaunchIntent.
        resumeCounter++;
        // The rating comment popup is closed only while the activity is not finishing.
        if (!baseActivity.isFinishing()) {
            RatingUtils.closeRatingCommentPopup(baseActivity);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results, including those for request code 1234 from the update flow, go only to the
        // superclass.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each field holds only the most recent timer, which is the one still running.
        if (nseTimer != null) {
            nseTimer.cancel();
        }
        if (bseTimer != null) {
            bseTimer.cancel();
        }
        marqueeHandler.removeCallbacksAndMessages(null);
        // Wrapped in a try block because appUpdateManager is null if checkInAppUpdate failed
        // before assigning it.
        try {
            appUpdateManager.unregisterListener(this);
        } catch (Exception e) {

        }

    }

    @Override
    public void onBackPressed() {
        // Back on tab 0 asks for confirmation before finishing. On any other tab it returns to tab
        // 0, and the pager and tab listeners then set selectedTab back to 0.
        if(selectedTab==0) {
            if (!isFinishing()) {

                AppUtils.showConfirmDialog(this, "",
                        getString(R.string.app_exit_txt), R.string.exit, R.string.stay, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Only the exit button finishes the activity; the stay button just
                                // dismisses the dialog.
                                finish();
                            }
                        }, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                            }
                        }, false);

            }
        }else{
            viewPager.setCurrentItem(0);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are also forwarded to the PermissionHelper singleton, which handles the
        // permission requests it made.
        PermissionHelper.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity_animation);



        baseActivity = this;
        CardView homeCardFloatingBtn = (CardView) findViewById(R.id.homeCardFloatingBtn);
        TextView homeCardFloatingTV = (TextView) findViewById(R.id.homeCardFloatingTV);
        if (WeltaViaApplication.getInstance() != null) {
            WeltaViaApplication.getInstance().isLoggedIn = false;
        }
        // Read before the header and tabs are set up, because section cache keys and tracking
        // labels are prefixed with it.
        language = com.weltavia.hindinews.favorites.PreferenceHelper.getStringPref("CURRENT_LANGUAGE",this);


        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipRefreshLayout);
        // Runs only while the setup preference checked here is unset. A dynamic-link launch or
        // missing notification settings applies the full language setup; otherwise only the
        // language tag is sent.
        if (!com.weltavia.hindinews.favorites.PreferenceHelper.getBooleanPref("IS_CLEVERTAP_PREF_SET", getApplicationContext())) {
            if (getIntent().getBooleanExtra("isFromDynamicLink", false) || (PushNotificationHelper.getNotificationSetting() == null)) {
                applyLanguage(language,"dynamic");
            } else {
                MiretixNotificationHandler.sendLanguageTag(language);
            }
        }
        WeltaViaApplication.getInstance().updateHomeBannerAds();
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipRefreshLayout);
        viewPager = (CustomViewPager) findViewById(R.id.pager);

        // The header must exist before tabs are built, because onTabSelected checks liveTvLayout.
        setupHeader();
        if(RemoteConfigFlags.isTickerEnabled()) {
            setupMarquee();
        }
        // Set before loadSectionTabs, which can run handleLaunchIntent and overwrite this value.
        resumeCounter=2;
        // When tabs come from the cache, handleLaunchIntent runs during this call; on the network
        // path it runs when the code 2 reply arrives.
        loadSectionTabs();
        checkAutoStart();
        // A deep link opens after the launch intent handling that the cached path has already
        // triggered, so both can open screens on the same launch.
        handleDeepLink();



        // The floating promo banner is bound only for two channel types.
        if (WeltaViaApplication.currentChannel.equals(WeltaViaApplication.ChannelType.ZEEHINDUSTAN) || WeltaViaApplication.currentChannel.equals(WeltaViaApplication.ChannelType.ZEE24GHANTA)) {
            bindPromoBanner(homeCardFloatingBtn, homeCardFloatingTV);

        }
        i0.K();



    }
}
