/*
 * Base fragment that loads URLs as strings through the application's shared Volley queue and
 * manages a single busy dialog for the host activity. Callers use fetchData or fetchSilently. With
 * no connection the Volley cache entry for the URL is replayed through useCachedResponse;
 * otherwise sendNetworkRequest queues a GET request whose listener wrappers are given this
 * fragment, so subclasses react by overriding the ResponseListener callbacks. The silentRequest
 * flag is read and then cleared by the next sendNetworkRequest. showBusy and hideBusy post to the
 * handler, and both rely on the activity field being set by a subclass first.
 */
package com.weltavia.hindinews.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.weltavia.hindinews.activity.ActivityAppInformation;
import com.weltavia.hindinews.activity.ArticleSlideActivity;
import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.activity.HomeActivity;
import com.weltavia.hindinews.activity.MenuAndSetting;
import com.weltavia.hindinews.activity.SelectChannel;
import com.weltavia.hindinews.activity.Splash;
import com.weltavia.hindinews.activity.WebViewActivity;
import com.weltavia.hindinews.activity.WeltaViaApplication;
import com.weltavia.hindinews.network.ResponseListener;
import com.weltavia.hindinews.network.StringResponseListener;
import com.weltavia.hindinews.network.VolleyErrorListener;
import com.weltavia.hindinews.notification2.PushNotificationHelper;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.utillity.Logger;
import com.weltavia.hindustan.R;

import com.android.volley.VolleyError;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public class BaseFragment extends Fragment implements ResponseListener {

    /**
     * Shared parser for subclasses; BriefNewsFragment parses its section JSON with it.
     */
    public com.google.gson.Gson gson = new com.google.gson.Gson();
    /**
     * Not assigned here; subclasses set it, and the dialog methods call activity.isFinishing() on
     * it, so it must be set before showBusy or hideBusy run.
     */
    public BaseActivity activity;
    /**
     * The one busy dialog; createDialog(1000) dismisses and replaces it each time it is called.
     */
    ProgressDialog progressDialog;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * constructed the fragment.
     */
    Handler handler = new Handler();
    /**
     * When true, the next network request does not show the busy dialog; sendNetworkRequest clears
     * it after queueing.
     */
    boolean silentRequest;

    /**
     * Dismisses only a dialog that is showing while the activity is not finishing; any exception
     * from dismiss is logged rather than thrown.
     */
    private void closeDialog(int reqCode) {
        try {
            if (progressDialog != null && progressDialog.isShowing() && !activity.isFinishing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            Logger.exception("BaseFragment-->>", "closeDialog: ", e);
        }
    }

    private void sendNetworkRequest(final int requestCode, final String fullUrl) {

        Log.d("tag", "============================url:" + fullUrl);

        if (!silentRequest)
            showBusy();

        // Method 0 is Volley's GET; each listener wrapper carries the request code and URL so the
        // response reaches this fragment's callbacks with them.
        final com.android.volley.Request<String> stringRequest = new com.android.volley.toolbox.StringRequest(0, fullUrl, new StringResponseListener(requestCode, fullUrl, this),
                new VolleyErrorListener(requestCode, fullUrl, this)) {
            @Override
            protected com.android.volley.Response<String> parseNetworkResponse(com.android.volley.NetworkResponse response) {
                com.android.volley.Response<String> parsed = super.parseNetworkResponse(response);
                // When parsed.isSuccess() is false, the parsed result is returned as is, and no cache
                // expiry is touched.
                if (!parsed.isSuccess()) {
                    return parsed;
                }
                // the response stays cached for one hour
                long cacheExpTime = System.currentTimeMillis() + (1000 * 60 * 60);
                // When there is no entry yet, a new one is built from response.data and response.headers,
                // so the expiry below can always be set.
                com.android.volley.Cache.Entry cacheEntry = parsed.cacheEntry;
                if (cacheEntry == null) {
                    cacheEntry = new com.android.volley.Cache.Entry();
                    cacheEntry.data = response.data;
                    cacheEntry.responseHeaders = response.headers;
                }
                // The ttl is an absolute time in milliseconds, e.g. now plus 1000 * 60 * 60 =
                // 3,600,000 ms.
                cacheEntry.ttl = cacheExpTime;
                // Stays empty if decoding fails, so the request still completes successfully with
                // an empty body.
                String dataString = "";
                try {
                    // The body is decoded as UTF-8 from the cache entry's bytes, whatever charset
                    // the response headers name.
                    dataString = new String(cacheEntry.data, "UTF-8");
                } catch (UnsupportedEncodingException | OutOfMemoryError e) {
                    Logger.exception("BaseFragment-->>", "parseNetworkResponse: ", e);
                }
                return com.android.volley.Response.success(dataString, cacheEntry);
            }
        };
        stringRequest.setShouldCache(false);
        // Timeout comes from the application, with one retry and a backoff multiplier of 1.0, so
        // the retry uses the same timeout.
        stringRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(WeltaViaApplication.getInstance().timeoutMillis, 1, 1.0f));
        WeltaViaApplication.getInstance().addToRequestQueue(stringRequest);

        // Cleared after queueing so only this one request is silent; a later fetchData without
        // fetchSilently shows the dialog again.
        silentRequest = false; // Reset the flag to false
    }

    private void postToMainThread(Runnable runnable) {
        handler.post(runnable);
    }

    @Override
    public boolean onStringResponse(int requestCode, String url, String response) {
        return false;
    }

    @Override
    public boolean onJsonResponse(int requestCode, String url, JSONObject response) {
        return false;
    }

    /**
     * Only logs the URL and error; subclasses override this to react to failures.
     */
    @Override
    public void onErrorResponse(int requestCode, String url, VolleyError error) {
        Logger.e("BaseFragment-->>", "onErrorResponse: " + "url :: " + url);
        Logger.exception("BaseFragment-->>", "onErrorResponse: ", error);
    }

    /**
     * Offline, useCachedResponse runs with isData false, so when nothing is cached no request is
     * sent and no callback fires. Online, the network is always used and the cache is not read
     * here.
     */
    public void fetchData(String url, int requestCode) {
        if (!AppUtils.isNetworkConnected(activity)) { // internet is off
            boolean isData = false;
            useCachedResponse(url, requestCode, isData);
        } else {
            sendNetworkRequest(requestCode, url);
        }
    }

    /**
     * The flag is cleared only inside sendNetworkRequest, so on the offline path it stays set
     * until the next network request.
     */
    public void fetchSilently(String url, int requestCode, boolean silent) {
        silentRequest = silent; // Set the flag in the instance state
        fetchData(url, requestCode);
    }

    /**
     * Code 1000 builds a fresh cancelable dialog, after dismissing the old one if it is showing.
     * Any other code returns the current dialog unchanged, which may be null.
     */
    protected Dialog createDialog(int requestCode) {
        // 1000 is the code of the busy dialog
        if (requestCode == 1000) {
            if (progressDialog != null && progressDialog.isShowing() && !activity.isFinishing())
                progressDialog.dismiss();

            progressDialog = new ProgressDialog(activity, R.style.MyTheme);
            progressDialog.setCancelable(true);
            progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Back cancels every request in the application's queue, not only this
                    // fragment's, then closes the dialog and finishes the host activity. The key
                    // is consumed; other keys get default handling.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (WeltaViaApplication.getInstance() != null) {
                            WeltaViaApplication.getInstance().cancelAllRequests();
                        }
                        if (!activity.isFinishing()) {
                            progressDialog.dismiss();
                            activity.finish();
                        }
                        return true;
                    }
                    return false;
                }
            });
            progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
            return progressDialog;
        }
        return progressDialog;
    }

    /**
     * Opens the url in WebViewActivity, marked as opened from the app.
     */

    public void openWebView(Context context, String urllink, String activityName, boolean isIPL, String comeFrom) {

        Logger.debug("BaseFragment-->>", "openWeltaViaWebView: " + "url -->> " + urllink);

        if (urllink != null) {
            // A "fromapp=yes" parameter is appended with the right separator: "a.html" becomes
            // "a.html?fromapp=yes" and "a.html?x=1" becomes "a.html?x=1&fromapp=yes". A null URL
            // is passed on unchanged.
            if (urllink.indexOf('?') == -1) {
                urllink += "?fromapp=yes";
            } else {
                urllink += "&fromapp=yes";
            }
        }

        Intent webIntent = new Intent(context, WebViewActivity.class);


        // Referrer extras depend on the caller's type; activityName is used only for HomeActivity,
        // and other contexts add no referrer extras.
        if ((context instanceof ActivityAppInformation) || (context instanceof ArticleSlideActivity)) {
            PushNotificationHelper.addReferrerExtras(webIntent, "Web View", "Zee News Link", "Web Link");
        } else if (context instanceof HomeActivity) {
            PushNotificationHelper.addReferrerExtras(webIntent, "Web View", "Home", activityName);
        }

        webIntent.putExtra("extra_url", urllink);
        webIntent.putExtra("webview_is_ipl_key", isIPL);
        webIntent.putExtra("comeFrom", comeFrom);
        context.startActivity(webIntent);

    }


    /**
     * Runs through the handler, so the dialog is built and shown on the handler's thread. Each
     * call recreates the dialog before showing it.
     */
    public void showBusy() {
        postToMainThread(new Runnable() {

            @Override
            public void run() {
                try {
                    if (!activity.isFinishing()) {
                        createDialog(1000);
                        if (progressDialog != null && !progressDialog.isShowing() && !activity.isFinishing()) {
                            progressDialog.show();
                        }
                    }
                } catch (Exception e) {
                    Logger.exception("BaseFragment-->>", "showBusy:: " + "run:: ", e);
                }
            }
        });
    }

    public void logPagination(String url) {
        Log.d("pagination", "" + url);
        Log.d("pagination", "__________________________________________________________________");
    }

    /**
     * Starts HomeActivity with the deep link and a referrer that depends on the calling context's
     * type.
     */
    public void openHomeWithDeeplink(Context presentContext, String deepLink, boolean isFromDynamicLink) {
        Intent dialogIntent = new Intent(presentContext, HomeActivity.class);
        dialogIntent.putExtra("deeplinking", deepLink);
        if (presentContext instanceof SelectChannel) {
            PushNotificationHelper.addReferrerExtras(dialogIntent, "Home ", "Select Language", "Select Channel Row");
        } else if (presentContext instanceof MenuAndSetting) {
            PushNotificationHelper.addReferrerExtras(dialogIntent, "Home ", "Menu Setting", "Change Section List");
        } else if (presentContext instanceof Splash) {
            PushNotificationHelper.addReferrerExtras(dialogIntent, "Home ", "Splash", null);
        }

        // These flags start HomeActivity in a new task and clear the existing one, so Back from
        // Home does not return to the caller. NEW_TASK also lets a non-activity context start it.
        dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        dialogIntent.putExtra("isFromDynamicLink", isFromDynamicLink);
        presentContext.startActivity(dialogIntent);
    }

    /**
     * Posted on the same handler as showBusy, so a show followed by a hide runs in that order.
     */
    public void hideBusy() {
        postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    closeDialog(1000);
                }
            }
        });
    }


    /**
     * Hands the cached response of the url, if there is one, to the response listener.
     *
     * @param url         url of the request
     * @param requestCode code of the request
     * @param isData      true to send the request over the network when nothing is cached
     */
    public void useCachedResponse(String url, int requestCode, boolean isData) {
        WeltaViaApplication instance = WeltaViaApplication.getInstance();
        // Looks the entry up by the bare URL, which is the key Volley uses for GET requests. The
        // ttl is not checked, so an expired entry is still replayed.
        com.android.volley.Cache.Entry cache = instance.getRequestQueue().getCache().get(url);
        if (cache != null) {
            try {
                String data = new String(cache.data, "UTF-8");
                // The cached text goes through the same listener type as a network response, so
                // subclasses handle both in the same callbacks.
                new StringResponseListener(requestCode, url, this).onResponse(data);
            } catch (UnsupportedEncodingException | OutOfMemoryError e) {
                Logger.exception("BaseFragment-->>", "usedCachedReuest: ", e);
            }
        } else if (isData) {
            sendNetworkRequest(requestCode, url);
        }
    }


}
