/*
 * Shows a server-supplied information page, such as Contact Us, Terms of use or Privacy Policy, in
 * a WebView. `onCreate` reads the page name and URL from the intent extras, logs a screen view for
 * the known names and requests the URL under code 5. `onJsonResponse` takes the `content` string
 * from the reply, prefixes any disclaimer and renders it with the current theme.
 * `MailLinkWebViewClient` then sends tapped links either to an e-mail chooser or to
 * `WebViewActivity`.
 */
package com.weltavia.hindinews.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.weltavia.hindinews.favorites.ThemeManager;
import com.weltavia.hindinews.notification2.PushNotificationHelper;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.utillity.Logger;
import com.weltavia.hindustan.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ActivityAppInformation extends BaseActivity {
    /**
     * Comes from the `appinfoname` extra. It is the header title and picks the analytics label in
     * `onCreate`.
     */
    public String pageName;
    WebView webView;
    /**
     * Stays empty except for the Privacy Policy page on one channel type; it is prepended to the
     * server content.
     */
    String disclaimerHtml = "";

    /**
     * Code 5 is the only request code `onJsonResponse` renders.
     */
    public void requestPage(String url, int requestCode, boolean showBusy) {
        Logger.debug("ActivityAppInformation-->>", "mySelectionRequest: requestCode :: " + requestCode + " :: url :: " + url);
        requestWithBusyFlag(url, requestCode, showBusy);
    }

    @Override
    public boolean onJsonResponse(int requestCode, String url, JSONObject response) {
        // Runs before the switch, so the busy indicator is cleared for every request code and for
        // a null response.
        hideBusy();
        switch (requestCode) {
            case 5: {
                // A null response leaves the WebView empty; there is no retry or error text.
                if (response == null) {
                    return true;
                }
                Logger.debug("ActivityAppInformation-->>", "onResponse: APP_INFO_REQUEST_CODE :: " + requestCode + " :: url :: " + url);
                try {
                    // `getString` throws when `content` is missing or null. The catch below
                    // swallows that, so the page stays blank.
                    String contentBuffer = response.getString("content");
                    if (contentBuffer != null) {
                        int textSize = WeltaViaApplication.getInstance().smallTextSize;

                        // Joins the disclaimer and content with a space. With an empty disclaimer,
                        // `"<p>Hi</p>"` becomes `" <p>Hi</p>"`.
                        AppUtils.loadArticleHtml(false, webView, disclaimerHtml + " " + contentBuffer, textSize,
                                6, ThemeManager.getInstance(ActivityAppInformation.this).themeName,
                                ThemeManager.getInstance(ActivityAppInformation.this).backgroundColor);

                        // Installed after the HTML is handed over, so link taps in the rendered
                        // page go through this client.
                        webView.setWebViewClient(new MailLinkWebViewClient());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        // Returns true for every request code, including ones the switch does not handle.
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String eventLabel;
        setContentView(R.layout.app_information);
        pageName = (String) getIntent().getStringExtra("appinfoname");
        // `equalsIgnoreCase` returns false for null, so a missing page name matches no branch and
        // logs no screen view here.
        if ("Contact Us".equalsIgnoreCase(pageName)) {
            eventLabel = AppUtils.buildEventLabel("Contact Us", "", "");
            trackScreenView(eventLabel);
        }
        else if ("Terms of use".equalsIgnoreCase(pageName)) {
            eventLabel = AppUtils.buildEventLabel("Terms Of Use", "", "");
            trackScreenView(eventLabel);
        }
        else if ("Privacy Policy".equalsIgnoreCase(pageName)) {
            // Only on this channel type does the privacy page get the price-feed credit line.
            if (WeltaViaApplication.currentChannel.equals(WeltaViaApplication.ChannelType.ZEEBUSINESS))
                disclaimerHtml = "Price feed provided by <strong><a href=\"http://www.nseindia.com\">https://www.nseindia.com</a></strong> and <strong><a href=\"http://www.bseindia.com\">https://www.bseindia.com</a></strong> value addition by www.accordfintech.com.";
            eventLabel = AppUtils.buildEventLabel("Privacy Policy", "", "");
            trackScreenView(eventLabel);
        }
        // With no `appinfourl` extra, no request is made and the page stays empty.
        String url = (String) getIntent().getStringExtra("appinfourl");

        // Must be looked up before `requestPage`, because the response handler writes into this
        // view.
        webView = (WebView) findViewById(R.id.webView);
        setupHeader(pageName, false);
        if (url != null)
            requestPage(url, 5, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, in addition to the page-specific label logged once in `onCreate`.
        String eventLabel = AppUtils.buildEventLabel("App Information", "", "");

        trackScreenView(eventLabel);

    }

    /**
     * Static, so it holds no reference to the activity; it gets a context from the WebView on each
     * call.
     */
    public static class MailLinkWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.debug("ActivityAppInformation-->>", "shouldOverrideUrlLoading: " + url);
            Context context = view.getContext();
            // Returning true consumes the navigation, so the WebView itself never leaves the
            // rendered page.
            if (context == null || url == null) {
                return true;
            }
            if (url.contains("mailto") && AppUtils.isValidEmail(url.substring(url.indexOf(":") + 1))) {
                String emailAddress = url.contains(":") ? url.substring(url.indexOf(":") + 1) : null;
                sendEmail(emailAddress, context);
            } else {
                // open it in the in-app web view.
                Intent intent = new Intent(context, WebViewActivity.class);
                PushNotificationHelper.addReferrerExtras(intent, "Web View", "Portal Link", "Web Link");
                intent.putExtra("extra_url", url);
                context.startActivity(intent);
            }
            return true;
        }

        // Offers every e-mail app except WhatsApp in a chooser.
        private void sendEmail(String email, Context context) {
            // Builds one send intent per installed app that handles `message/rfc822`, each pinned
            // to its package with the address in `EXTRA_EMAIL`.
            final List<Intent> emailIntents = new ArrayList<Intent>();
            final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
            emailIntent.setType("message/rfc822");
            PackageManager pm = context.getPackageManager();
            List<ResolveInfo> list = pm.queryIntentActivities(emailIntent, 0);
            String packageName;
            for (ResolveInfo info : list) {
                packageName = info.activityInfo.packageName;
                if (!packageName.equals("com.whatsapp")) {
                    final Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                    intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { email });
                    intent.setType("message/rfc822");
                    intent.setPackage(packageName);
                    emailIntents.add(intent);
                }
            }
            // When no app qualifies, nothing is started and the tap has no visible effect.
            if (!emailIntents.isEmpty()) {
                // The chooser wraps an empty intent, so the apps it lists come only from
                // `EXTRA_INITIAL_INTENTS`.
                Intent chooserIntent = Intent.createChooser(new Intent(), "Select Email Client");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, emailIntents.toArray(new Parcelable[0]));
                context.startActivity(chooserIntent);
            }
        }
    }

    public void readWebpage(View view) {
        ReadWebpageTask task = new ReadWebpageTask();
        task.execute("http://www.google.com");
    }

    private class ReadWebpageTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... urls) {
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
        }

    }

}
