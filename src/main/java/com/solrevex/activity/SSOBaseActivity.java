package com.solrevex.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.analytics.HitBuilders;
import com.google.gson.Gson;
import com.solrevex.R;
import com.solrevex.utility.SessionPrefs;

import java.util.HashMap;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Base of the sign-in screens (login, sign-up, one-time code, forgot and new password). It sends
 * their requests to the sign-in server as JSON through AnalyticsManager's Volley queue and hands
 * each reply back with its request code, stores the session in the app's preferences, moves
 * between the screens, and tracks their screens and events. The screens were written against
 * three sets of names for the same calls; each set is kept, leading to one implementation.
 */
public class SSOBaseActivity extends AppCompatActivity {

    public static final String LOGIN_PATH = "login";
    public static final String SESSION_PATH = "user_details";
    public static final String REGISTER_PATH = "register";
    public final String sendOtpPath = "forgot_password";
    public final String verifyOtpPath = "reset_password";
    public final String registerUrl = REGISTER_PATH;
    public final String verifyOtpUrl = "verify_otp";
    public final String userDetailsUrl = SESSION_PATH;

    /** Reads the server's replies into the response models. */
    public final Gson JsonParser = new Gson();

    private ProgressDialog progressDialog;

    /** The sign-in server's address; one server serves every app. */
    public String getBaseUrl(String app) {
        return getString(R.string.prod_server_url) + "sso/";
    }

    public String buildBaseUrl(String app) {
        return getBaseUrl(app);
    }

    /** The "source" the server knows this app by. */
    public String getSource(String app) {
        return getString(R.string.sso_param_source);
    }

    public void postJsonRequest(String url, int requestCode, HashMap<String, String> params, boolean showProgress) {
        send(Request.Method.POST, url, requestCode, new JSONObject(params), showProgress);
    }

    public void postRequest(String url, int requestCode, HashMap<String, String> params, boolean showProgress) {
        postJsonRequest(url, requestCode, params, showProgress);
    }

    public void sendRequest(String url, int requestCode, HashMap<String, String> params, boolean showProgress) {
        postJsonRequest(url, requestCode, params, showProgress);
    }

    public void makeGetRequest(String url, int requestCode, boolean showProgress) {
        send(Request.Method.GET, url, requestCode, null, showProgress);
    }

    public void getRequest(String url, int requestCode, boolean showProgress) {
        makeGetRequest(url, requestCode, showProgress);
    }

    private void send(int method, final String url, final int requestCode, JSONObject body, boolean showProgress) {
        if (showProgress) showProgress();
        JsonObjectRequest request = new JsonObjectRequest(method, url, body,
                response -> {
                    hideProgress();
                    onJsonResponse(requestCode, url, response);
                },
                error -> onErrorResponse(requestCode, url, error));
        AnalyticsManager.getInstance(this).enqueue(request);
    }

    /** A reply with HTTP success; screens override this or handleResponse. */
    public boolean onJsonResponse(int requestCode, String url, JSONObject response) {
        return handleResponse(requestCode, url, response);
    }

    public boolean handleResponse(int requestCode, String url, JSONObject response) {
        return true;
    }

    /** A failed request; screens override this or handleError, then call super. */
    public void onErrorResponse(int requestCode, String url, VolleyError error) {
        handleError(requestCode, url, error);
    }

    public void handleError(int requestCode, String url, VolleyError error) {
        hideProgress();
        Log.e("SSOBaseActivity", "request " + requestCode + " to " + url + " failed", error);
    }

    /** A request reported success; the screen moves on. */
    public void onRequestSuccess() {
        hideProgress();
    }

    private void showProgress() {
        if (isFinishing()) return;
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    }

    public void storeUserDetails(String key, String value, Context context) {
        SessionPrefs.save(key, value, context);
    }

    public void savePreference(String key, String value, Context context) {
        SessionPrefs.save(key, value, context);
    }

    /**
     * After signing in: back to the article when it started there, to the menu when it started
     * there, else to a fresh home screen.
     */
    public void navigateToHome(Context context, boolean loggedIn, Intent intent) {
        AnalyticsManager.getInstance(context).loggedIn = loggedIn;
        String from = getArticleExtra(intent);
        try {
            if (from.equals("menu")) {
                Intent menu = new Intent(context, Class.forName("com.weltavia.hindinews.activity.MenuAndSetting"));
                menu.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(menu);
                return;
            } else if (!from.equals("article")) {
                Intent home = new Intent(context, Class.forName("com.weltavia.hindinews.activity.HomeActivity"));
                home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(home);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        finish();
    }

    public void finishLogin(Context context, boolean loggedIn, Intent intent) {
        navigateToHome(context, loggedIn, intent);
    }

    public void openSignup(String privacyUrl, String termsUrl) {
        openScreen(UserRegistration.class, privacyUrl, termsUrl);
        finish();
    }

    public void openLogin(String privacyUrl, String termsUrl) {
        openScreen(UserLoginActivity.class, privacyUrl, termsUrl);
        finish();
    }

    public void openForgotPassword() {
        startActivity(new Intent(this, UserForgotPassword.class));
    }

    private void openScreen(Class<?> screen, String privacyUrl, String termsUrl) {
        Intent intent = new Intent(this, screen);
        intent.putExtra("sso_privacy", privacyUrl);
        intent.putExtra("sso_terms", termsUrl);
        intent.putExtra("article", getArticleExtra(getIntent()));
        startActivity(intent);
    }

    /** Where the sign-in started ("article", "menu"), or "" when not said. */
    public String getArticleExtra(Intent intent) {
        String from = intent == null ? null : intent.getStringExtra("article");
        return from == null ? "" : from;
    }

    /**
     * This device's id for the sign-up: made once and kept, so the code check is sent with the
     * same id as the sign-up.
     */
    public String getDeviceUuid(Context context) {
        String uuid = context.getSharedPreferences("WeltaVia", Context.MODE_PRIVATE).getString("sso_uuid", null);
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            SessionPrefs.save("sso_uuid", uuid, context);
        }
        return uuid;
    }

    public String getUuid(Context context) {
        return getDeviceUuid(context);
    }

    /** A screen left behind by a finished sign-in closes when it is shown again. */
    public void checkSession() {
        if (AnalyticsManager.getInstance(this).loggedIn) finish();
    }

    public void logScreenView(String screenName) {
        try {
            AnalyticsManager analytics = AnalyticsManager.getInstance(this);
            analytics.getTracker(this).setScreenName(screenName);
            analytics.getTracker(this).send(new HitBuilders.ScreenViewBuilder().build());
            if (analytics.getFirebaseAnalytics() != null) {
                analytics.getFirebaseAnalytics().setCurrentScreen(this, screenName, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void trackEvent(String category, String action, String label, long value) {
        try {
            AnalyticsManager analytics = AnalyticsManager.getInstance(this);
            HitBuilders.EventBuilder event = new HitBuilders.EventBuilder().setCategory(category).setAction(action);
            if (label != null) event.setLabel(label);
            if (value != 0) event.setValue(value);
            analytics.getTracker(this).send(event.build());
            if (analytics.getFirebaseAnalytics() != null) {
                analytics.getFirebaseAnalytics().logEvent(action, new Bundle());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        hideProgress();
        super.onDestroy();
    }
}
