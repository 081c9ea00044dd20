/*
 * Shows a web page whose URL arrives in the intent and sends every link the page follows through
 * its own routing. onCreate binds the views, reads the "comeFrom" extra and calls setupWebView.
 * setupWebView reads "extra_url" and the "webview_is_ipl_key" flag, turns on JavaScript, DOM
 * storage and wide-viewport settings, attaches ExternalLinkWebViewClient and loads the page. The
 * client opens market links in another app, opens links that AppUtils maps to a news id as native
 * articles through NewsLoadTask, and loads the rest in the same WebView. In IPL mode the back
 * controls step through WebView history first; a "deeplink" launch opens the home screen when the
 * activity closes.
 */
package com.weltavia.hindinews.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.network.NewsLoadTask;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.utillity.Logger;
import com.weltavia.hindustan.R;

import java.net.URLDecoder;
import java.util.ArrayList;

public class WebViewActivity extends BaseActivity {

    /**
     * Bound in onCreate; the header listeners and onBackPressed check it before calling goBack.
     */
    WebView webView;
    LinearLayout errorLayout;
    /**
     * Cleared at the start of every intercepted navigation and set by handleUrl exceptions and by
     * the load-error callbacks.
     */
    boolean hasError;
    /**
     * Read from the intent in setupWebView; when true, back actions go back in WebView history
     * first and intercepted URLs get a fromapp=yes parameter.
     */
    boolean isIplMode = false;


    /**
     * Holds the "comeFrom" extra, or null; the value "deeplink" (any case) makes closing the
     * screen open the home activity.
     */
    private String comeFrom;
    /**
     * The most recent article lookup started by handleUrl; onStop cancels it.
     */
    NewsLoadTask articleTask;
    private ImageView backIcon;



    /**
     * Runs from onCreate after the views are bound; the busy indicator shown here is hidden by the
     * client's onPageFinished or error callbacks.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        showBusy();
        setupHeader(getString(R.string.app_name), false);
        String URL = getIntent().getStringExtra("extra_url");
        isIplMode = getIntent().getBooleanExtra("webview_is_ipl_key", false);
        // With no URL the activity logs the problem and asks to finish.
        if (URL == null) {
            Log.e("Twitter", "URL cannot be null");
            finish();
        }
        WebView webView = (WebView) findViewById(R.id.webView);
        final WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // The client must be attached before loadUrl so that links followed from the first page go
        // through handleUrl.
        webView.setWebViewClient(new ExternalLinkWebViewClient());
        webView.removeAllViews();
        webView.loadUrl(URL);
    }

    /**
     * Serves assets through the current Resources object.
     */
    @Override
    public AssetManager getAssets() {
        return getResources().getAssets();
    }

    /**
     * Gives both header icons the back arrow and shows the right icon only when showRightIcon is
     * true. Both click handlers first go back in WebView history when in IPL mode and history
     * exists; otherwise they close the screen.
     */
    @Override
    public void setupHeader(String title, boolean showRightIcon) {

        View view = findViewById(R.id.included);
        ImageView weltaViaHeaderImg = view.findViewById(R.id.weltaViaHeaderImg);
        ImageView leftHeaderIcon = view.findViewById(R.id.leftHeaderIcon);
        leftHeaderIcon.setImageDrawable(getResources().getDrawable(R.drawable.back_arrow));

        ImageView rightHeaderIcon = view.findViewById(R.id.rightHeaderIcon);
        rightHeaderIcon.setVisibility(View.VISIBLE);

        setLogoIcon(weltaViaHeaderImg);
        rightHeaderIcon.setImageDrawable(getResources().getDrawable(R.drawable.back_arrow));

        if (showRightIcon) {
            rightHeaderIcon.setVisibility(View.VISIBLE);
        } else {
            rightHeaderIcon.setVisibility(View.GONE);
        }

        rightHeaderIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isIplMode && webView != null && webView.canGoBack()) webView.goBack();
                else finish();
            }

        });

        // Set after the listener from onCreate, because setupWebView runs later, so it replaces
        // that one and adds the IPL history check.
        leftHeaderIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isIplMode && webView != null && webView.canGoBack()) webView.goBack();
                else {
                    // A deep-link launch may have no screen beneath it, so home is opened before
                    // finishing.
                    if ("deeplink".equalsIgnoreCase(comeFrom)) {
                        openHome(WebViewActivity.this, null, false);
                    }
                    finish();
                }
            }
        });
    }

    /**
     * Order: WebView history in IPL mode, then home plus finish for deep links, otherwise the
     * default back behaviour. Exceptions are only printed.
     */
    @Override
    public void onBackPressed() {
        if (isIplMode && webView != null && webView.canGoBack()) webView.goBack();
        else {
            try {
                if ("deeplink".equalsIgnoreCase(comeFrom)) {
                    openHome(this, null, false);
                    finish();
                } else {
                    super.onBackPressed();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Steps run in order: layout, view binding, an early back listener, the Lollipop layer
     * setting, the comeFrom extra, then setupWebView. Any exception in them is caught, so the
     * screen can stay open with no page loaded.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_webview);

            webView = findViewById(R.id.webView);
            errorLayout = findViewById(R.id.errorLayout);
            backIcon = (ImageView) findViewById(R.id.leftHeaderIcon);
            backIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if ("deeplink".equalsIgnoreCase(comeFrom)) {
                        openHome(WebViewActivity.this, null, false);
                    }
                    finish();
                }
            });

            try {
                int currentApiVersion = Build.VERSION.SDK_INT;
                // Only on API 21 exactly is the WebView drawn with a software layer.
                if(currentApiVersion == Build.VERSION_CODES.LOLLIPOP) {
                    webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                }

                // Without the extra, comeFrom stays null; "deeplink".equalsIgnoreCase(null)
                // returns false, so closing then takes the plain path.
                if(getIntent().getStringExtra("comeFrom") != null)
                    comeFrom = getIntent().getStringExtra("comeFrom");
            } catch (Exception e) {
                e.printStackTrace();
            }

            setupWebView();


        } catch (Exception e) {
            // Exceptions whose message contains "webview" are also sent through Logger; all of
            // them are printed.
            if(e.getMessage() != null && e.getMessage().contains("webview"))
                Logger.e("WebViewActivity", e.getMessage());
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs a "Web View" screen view on every resume, including returns from other screens.
        trackScreenView(AppUtils.buildEventLabel("Web View","",""));

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops an article lookup that is still running once the activity is no longer visible.
        if (articleTask != null)
            articleTask.cancel(true);

    }

    /**
     * Takes over every navigation the page starts; handleUrl always returns true, so each load
     * happens through an explicit loadUrl or an external intent.
     */
    class ExternalLinkWebViewClient extends WebViewClient {

        // Play Store links open outside, links to known articles open natively, the rest load in the WebView
        private boolean handleUrl(Uri uri, final WebView view) {

            // Cleared per navigation, so it only reflects the latest attempt.
            hasError=false;
            try {
                String url = uri.toString();
                if (url != null && url.startsWith("market://")) {
                    url = URLDecoder.decode(url, "UTF-8");
                    if (url.contains("&"))
                        url = url.substring( 0, url.indexOf("&"));

                    Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                    marketIntent.setData(Uri.parse(url));
                    startActivity(marketIntent);
                    finish();
                    return true;
                } else {
                    // The news id is taken from the URL before fromapp=yes is added; only the
                    // fallback load uses the tagged URL.
                    final String newsId = AppUtils.getIdFromUrl(url, WebViewActivity.this);
                    if (isIplMode && url != null && !url.contains("fromapp=yes")) {
                        // For example .../score becomes .../score?fromapp=yes, and .../score?m=1
                        // becomes .../score?m=1&fromapp=yes; a URL that already contains the
                        // marker is left as it is.
                        url = url.indexOf('?') == -1 ? url + "?fromapp=yes" : url + "&fromapp=yes";
                    }
                    // Copied into a final local so the asynchronous callback can load it.
                    final String fallbackUrl = url;
                    if (newsId != null) {
                        // Runs in the background. A non-null article opens natively as a one-item
                        // list at position 0, and that same list is passed as both list arguments.
                        // A null result loads the tagged URL in the WebView instead.
                        articleTask = (NewsLoadTask) new NewsLoadTask(new NewsLoadTask.NewsLoadCallback() {
                            @Override
                            public CommonNewsModel onNewsLoaded(CommonNewsModel news) {
                                if (news != null) {
                                    ArrayList<CommonNewsModel> saveNews = new ArrayList<>();
                                    saveNews.add(news);
                                    openNewsByType(WebViewActivity.this, news, "FavouriteNews", saveNews, 0, "WEB_VIEW", news.getSection(),0,saveNews);
                                } else {
                                    showBusy();
                                    view.removeAllViews();
                                    view.loadUrl(fallbackUrl);
                                }
                                return null;
                            }
                        }).execute(newsId);
                    }else {
                        showBusy();
                        view.removeAllViews();
                        view.loadUrl(url);
                    }
                }
            }catch (Exception e){
                // On an exception nothing is loaded, and true is still returned, so the WebView
                // stays on the current page.
                hasError=true;
                Log.w("WEBVIEW" +">>", "ULR::::Exce");
                e.printStackTrace();
            }
            return true;

        }

        /**
         * Used on API 24 and later; both overloads send the URL to handleUrl.
         */
        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return handleUrl(request.getUrl(), view);
        }

        /**
         * Used on devices older than API 24.
         */
        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return handleUrl(Uri.parse(url), view);
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            hideBusy();
        }

        /**
         * This overload also fires for failed subresources, so a broken image also hides the
         * indicator and sets hasError.
         */
        @Override
        public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
            hideBusy();
            hasError=true;
            Log.w("WEBVIEW" +">>", "ULR::::onReceivedError");
            super.onReceivedError(webView, request, error);

        }

        /**
         * After the indicator is hidden, the base class handles the error, and by default it
         * cancels the load.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            hideBusy();
            hasError=true;
            Log.w("WEBVIEW" +">>", "ULR::::onReceivedSslError");
            super.onReceivedSslError(view, handler, error);
        }

    }



}
