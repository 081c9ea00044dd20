/*
 * Hosts the Facebook comments plugin for one story inside a WebView. `setupWebView` loads a small
 * inline HTML page that injects the Facebook JS SDK and a `fb-comments` element pointing at the
 * story URL from the intent. Windows the plugin opens, such as a login page, arrive in
 * `FacebookChromeClient.onCreateWindow` and are shown in `popupWebView` stacked over the comments
 * inside `webviewFrame`. When a loaded page's URL contains the plugin's close-popup address,
 * `FacebookWebViewClient` removes that popup after 600 ms and rebuilds the comments page by
 * calling `setupWebView` again.
 */
package com.weltavia.hindinews.activity;

import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.weltavia.hindinews.rating.RatingUtils;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.view.WeltaViaTextView;
import com.weltavia.hindustan.R;

public class ActivityFaceBookComment extends BaseActivity {

    WebView commentsWebView;
    FrameLayout webviewFrame;
    WeltaViaTextView messageView;
    /**
     * Holds at most one popup window at a time; null when no popup is showing.
     */
    private WebView popupWebView;
    /**
     * Base URL for the inline HTML, giving the page an origin for the SDK's scripts and cookies.
     */
    private String defaultUrl = "http://portal.example";
    /**
     * May be null; `String.valueOf` then writes the text `null` into the plugin's `data-href`.
     */
    private String storyUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_facebook_comment);
        commentsWebView = (WebView) findViewById(R.id.commentsView);
        webviewFrame = (FrameLayout) findViewById(R.id.webview_frame);
        messageView = (WeltaViaTextView) findViewById(R.id.messageText);
        storyUrl = getIntent().getStringExtra("KEY_STORY_URL");

        setupHeader(getString(R.string.app_name), false);
        setupWebView();
        RatingUtils.addAppActivityRate(this, 5);

    }

    @Override
    protected void onResume() {
        super.onResume();
        String eventLabel = AppUtils.buildEventLabel("Facebook Comment", "", "");
        trackScreenView(eventLabel);
    }

    @SuppressWarnings("deprecation")
    private void setupWebView() {
        // Both clients are set before loading, so the first page's navigations and popups already
        // go through them.
        commentsWebView.setWebViewClient(new FacebookWebViewClient());
        commentsWebView.setWebChromeClient(new FacebookChromeClient());
        commentsWebView.getSettings().setJavaScriptEnabled(true);
        commentsWebView.getSettings().setDomStorageEnabled(true);
        // Together with `setSupportMultipleWindows(true)`, this lets `window.open` reach
        // `onCreateWindow` instead of loading in place.
        commentsWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        commentsWebView.getSettings().setSupportMultipleWindows(true);
        commentsWebView.getSettings().setSupportZoom(true);
        commentsWebView.getSettings().setBuiltInZoomControls(true);
        CookieManager.getInstance().setAcceptCookie(true);
        // The mixed-content and third-party-cookie setters exist only from API 21. The SDK's host
        // differs from the base URL, so its cookies count as third-party.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            commentsWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            CookieManager.getInstance().setAcceptThirdPartyCookies(commentsWebView, true);
        }
        Log.d("ActivityFaceBookComment", "loading " + defaultUrl + "::::" + storyUrl);


        // The loader script checks for the `facebook-jssdk` id, so the SDK tag is inserted once
        // per document. `xfbml=1` makes the SDK render the `fb-comments` div. The story URL is
        // HTML-encoded so quotes in it cannot break the attribute.
        commentsWebView.loadDataWithBaseURL(defaultUrl, "<html><head> " +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">" +
                "</head><body><div id=\"content\"><div id=\"fb-root\"></div><div id=\"fb-root\"></div>" +
                "<script>(function(d, s, id) {" +
                "var js, fjs = d.getElementsByTagName(s)[0];" +
                "if (d.getElementById(id)) return;" +
                "js = d.createElement(s); js.id = id;" +
                "js.src = \"https://connect.facebook.net/en_US/sdk.js#xfbml=1&version=v2.5&appId=YOUR_FACEBOOK_APP_ID\";" +
                "fjs.parentNode.insertBefore(js, fjs);}(document, 'script', 'facebook-jssdk'));</script>" +
                "<div class=\"fb-comments\" data-href=\"" + TextUtils.htmlEncode(String.valueOf(storyUrl)) + "\"></div></div> </body></html>", "text/html", null, null);

        commentsWebView.setMinimumHeight(200);

    }

    /**
     * One instance serves the comments view and every popup it opens, since each popup is given
     * `this` as its chrome client.
     */
    class FacebookChromeClient extends WebChromeClient {

        @Override
        public void onCloseWindow(WebView window) {
            Log.d("onCloseWindow", "called");
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage cmsg) {
            Log.d("WebViewDebug", cmsg.message() + " -- From line "
                    + cmsg.lineNumber() + " of "
                    + cmsg.sourceId());
            // Returning true marks the console message as handled.
            return true;
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog,
                                      boolean isUserGesture, Message resultMsg) {

            Log.d("onCreateWindow", "called");
            // Replaces an existing popup, but skips destroying it when that popup is the view
            // asking for the new window.
            if (popupWebView != null && popupWebView != view) {
                webviewFrame.removeView(popupWebView);
                popupWebView.destroy();
            }
            popupWebView = new WebView(ActivityFaceBookComment.this);
            popupWebView.setVerticalScrollBarEnabled(false);
            popupWebView.setHorizontalScrollBarEnabled(false);
            popupWebView.setWebViewClient(new FacebookWebViewClient());
            popupWebView.setWebChromeClient(this);
            popupWebView.getSettings().setJavaScriptEnabled(true);
            popupWebView.getSettings().setDomStorageEnabled(true);
            popupWebView.getSettings().setSupportZoom(true);
            popupWebView.getSettings().setBuiltInZoomControls(true);
            popupWebView.getSettings().setSupportMultipleWindows(true);

            popupWebView.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // Matches the frame's size and is added after the comments view, so it covers the
            // comments while open.
            webviewFrame.addView(popupWebView);

            // Handing the new WebView back through the transport and sending the message makes the
            // engine load the requested window into it. Returning true reports that a window was
            // created.
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(popupWebView);
            resultMsg.sendToTarget();
            messageView.setVisibility(View.GONE);
            return true;
        }

    }

    private class FacebookWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.d("ActivityFaceBookComment", "page finished url: " + url + ", host: " + Uri.parse(url).getHost());
            // The `Handler` is created on the UI thread, so the delayed teardown and reload also
            // run there. `setupWebView` reloads the inline page from scratch, and a new SDK load
            // replaces the old page.
            if (url.contains("/plugins/close_popup.php?reload")) {
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (popupWebView != null) {
                            webviewFrame.removeView(popupWebView);
                            popupWebView.destroy();
                            popupWebView = null;
                        }
                        setupWebView();
                    }
                }, 600);

            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String host = Uri.parse(url).getHost();
            Log.d("ActivityFaceBookComment", "url: " + url + ", host: " + host);
            // Only `m.facebook.com` loads inside the WebView. For every other host, including a
            // null host, true cancels the load and nothing else opens the URL.
            return !"m.facebook.com".equals(host);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            Log.d("onReceivedSslError", "onReceivedSslError");
            // Cancelling aborts any load whose certificate fails, instead of proceeding.
            handler.cancel();
        }
    }

}
