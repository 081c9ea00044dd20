/*
 * Drives the sign-in screen: each button either opens a separate login or registration activity or
 * starts a Facebook or Google sign-in. A successful social sign-in becomes a form posted to the
 * social-login endpoint under request code 46. A status "200" reply clears the stored login prefs,
 * saves the token and session id, and uses the session id to fetch user details under request code
 * 43; that reply is stored before handleMenuIntent runs. Server error details, from a 200 reply or
 * a failed request body, are shown as toasts, one message per field.
 */
package com.weltavia.hindinews;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.solrevex.activity.AnalyticsManager;
import com.solrevex.activity.UserLoginActivity;
import com.solrevex.activity.UserRegistration;
import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.activity.WeltaViaApplication;
import com.weltavia.hindinews.favorites.PreferenceHelper;
import com.weltavia.hindinews.model.authentication.AuthorizeResponseData;
import com.weltavia.hindinews.utillity.AppUrls;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.view.WeltaViaTextView;
import com.weltavia.hindustan.R;

import com.android.volley.VolleyError;
import com.google.android.gms.tasks.Task;

import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Made anew on each Facebook attempt; onActivityResult passes it every result whose request
     * code is not 109, and loginWithFacebook is its only assignment.
     */
    public CallbackManager callbackManager;
    TextView signUpButton;
    LinearLayout facebookButton;
    LinearLayout googleButton;
    LinearLayout emailMobileButton;
    /**
     * Built in startGoogleSignIn with an email request and kept so its sign-in intent can be
     * launched.
     */
    public GoogleSignInClient googleSignInClient;
    ImageView headerIcon;
    /**
     * Records which social button started the current attempt: onClick sets it, and only a status
     * 200 reply to request code 46 clears it, after logging the success event. If both flags are
     * set, the Facebook event is the one logged.
     */
    private boolean facebookSelected = false;
    private boolean googleSelected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Views must be bound before setClickListeners, which dereferences each view field.
        bindViews();
        setClickListeners();
        trackScreenView(AppUtils.buildEventLabel("Login Page", "", ""));
    }

    private void setClickListeners() {
        headerIcon.setOnClickListener(this);
        facebookButton.setOnClickListener(this);
        googleButton.setOnClickListener(this);
        signUpButton.setOnClickListener(this);
        emailMobileButton.setOnClickListener(this);
    }

    private void loginWithFacebook() {
        // Each of the three callbacks below hides the busy indicator again; the login result
        // itself reaches the callback through onActivityResult.
        showBusy();
        this.callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("email"));
        LoginManager.getInstance().registerCallback(this.callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onCancel() {
                LoginActivity.this.hideBusy();
                Log.e("Response>>>", "REsult::fB:cancel");
            }

            @Override
            public void onError(FacebookException exception) {
                LoginActivity.this.hideBusy();
                Log.e("Response>>>", "REsult::fB:" + exception.toString());
            }

            @Override
            public void onSuccess(final LoginResult loginResult) {
                LoginActivity.this.hideBusy();
                Log.e("Response>>>", "REsult::fB:" + loginResult.getAccessToken());
                // The cached profile may be null; it is captured here so the Graph callback can
                // prefer its names.
                final Profile profile = Profile.getCurrentProfile();
                if (!(profile == null || profile.getFirstName() == null)) {
                    Log.e("LoginActivity>>>", ">>>>>>>>:::" + profile.getFirstName());
                }
                // Graph "me" request; its JSON holds the fields listed below and is parsed when
                // the request completes.
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        String emailId = "";
                        Log.v("LoginActivity>>>>GG", response.toString());
                        try {
                            // getString throws if the JSON has no email field; the catch below
                            // then ends the callback without registering anything.
                            if (!(object == null || object.getString("email").isEmpty())) {
                                emailId = object.getString("email");
                            }
                            String imageUrl = null;
                            // The image URL is read only when the whole picture.data.url path
                            // exists; otherwise it stays null.
                            if (!(object == null || !object.has("picture") || !object.getJSONObject("picture").has("data") || !object.getJSONObject("picture").getJSONObject("data").has("url"))) {
                                imageUrl = object.getJSONObject("picture").getJSONObject("data").getString("url");
                            }
                            // Both branches need a non-empty email, so a reply without one sends
                            // nothing. Without a profile, null is passed and registerFacebookUser
                            // falls back to the JSON names.
                            if (profile != null && !emailId.equals("")) {
                                Log.e("LoginActivity>>>", emailId + ":" + profile.getFirstName());
                                LoginActivity.this.registerFacebookUser(profile, emailId, object, imageUrl);
                            } else if (!emailId.equals("")) {
                                LoginActivity.this.registerFacebookUser(null, "", object, imageUrl);
                            }
                        } catch (JSONException e) {
                        }
                    }
                });
                Bundle parameters = new Bundle();
                // Field list for the "me" request; email, first_name, last_name and picture are
                // the ones read back.
                parameters.putString("fields", "id,cover,name,email,first_name,last_name,age_range,link,gender,picture");
                request.setParameters(parameters);
                request.executeAsync();
            }
        });
    }

    private void handleGoogleResult(Task<GoogleSignInAccount> completedTask) {
        // getResult throws ApiException when sign-in failed; the status code is only logged, and a
        // null account is skipped.
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            if (account != null) {
                registerGoogleUser(account);
            }
            if (account != null) {
                Log.w("Registration", "Result :::::" + account.getEmail());
            }
        } catch (ApiException e) {
            Log.w("Registration", "signInResult:failed code=" + e.getStatusCode());
        }
    }

    private void bindViews() {
        facebookButton = (LinearLayout) findViewById(R.id.login_social_fb);
        googleButton = (LinearLayout) findViewById(R.id.login_social_gmail);
        signUpButton = (TextView) findViewById(R.id.login_home_signup);
        emailMobileButton = (LinearLayout) findViewById(R.id.login_email_mobile);
        View headerView = findViewById(R.id.loginHeader);
        ((WeltaViaTextView) headerView.findViewById(R.id.headerText)).setText(getResources().getString(R.string.login));
        this.headerIcon = (ImageView) headerView.findViewById(R.id.leftHeaderIcon);
        this.headerIcon.setImageDrawable(getResources().getDrawable(2131230824));
    }

    private void startGoogleSignIn() {
        // requestEmail makes the account's email available for the form; request code 109 is the
        // one onActivityResult routes back to handleGoogleResult.
        googleSignInClient = GoogleSignIn.getClient(this, new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build());
        startActivityForResult(this.googleSignInClient.getSignInIntent(), 109);
    }

    /**
     * Resets the analytics loggedIn flag before opening registration, then forwards the policy and
     * terms URLs, the article extra from this screen's intent, and the language and channel names
     * when each is available.
     */
    private void openRegistration() {
        AnalyticsManager.getInstance(this).loggedIn = false;
        Intent intent = new Intent(this, UserRegistration.class);
        intent.putExtra("sso_privacy", AppUrls.getPrivacyPolicyUrl());
        intent.putExtra("sso_terms", AppUrls.getTermsUrl());
        intent.putExtra("article", getArticleExtra(getIntent()));
        // Each link in the chain is checked, so a missing app instance, channel or language simply
        // leaves the extra out.
        if (!(WeltaViaApplication.getInstance() == null || WeltaViaApplication.getInstance().selectedChannel == null || WeltaViaApplication.getInstance().selectedChannel.getLanguageName() == null)) {
            intent.putExtra("current_lang", WeltaViaApplication.getInstance().selectedChannel.getLanguageName());
        }
        if (WeltaViaApplication.channelName != null) {
            intent.putExtra("current_app", WeltaViaApplication.channelName);
        }
        startActivity(intent);
        finishIfArticleIntent(getIntent());
    }

    /**
     * Sends the same extras as openRegistration but leaves the analytics loggedIn flag untouched.
     */
    private void openLogin() {
        Intent intent = new Intent(this, UserLoginActivity.class);
        intent.putExtra("sso_privacy", AppUrls.getPrivacyPolicyUrl());
        intent.putExtra("sso_terms", AppUrls.getTermsUrl());
        intent.putExtra("article", getArticleExtra(getIntent()));
        if (!(WeltaViaApplication.getInstance() == null || WeltaViaApplication.getInstance().selectedChannel == null || WeltaViaApplication.getInstance().selectedChannel.getLanguageName() == null)) {
            intent.putExtra("current_lang", WeltaViaApplication.getInstance().selectedChannel.getLanguageName());
        }
        if (WeltaViaApplication.channelName != null) {
            intent.putExtra("current_app", WeltaViaApplication.channelName);
        }
        startActivity(intent);
        finishIfArticleIntent(getIntent());
    }

    private void saveAuthorizedData(AuthorizeResponseData authorizeResponseData) {
        // Token and session id are saved independently; only a present session id leads on to the
        // user-details request, so a reply without one stops the flow after the token is saved.
        if (!(authorizeResponseData.getResult() == null || authorizeResponseData.getResult().getToken() == null)) {
            PreferenceHelper.putTextPref("login_token", authorizeResponseData.getResult().getToken(), this);
        }
        if (!(authorizeResponseData.getResult() == null || authorizeResponseData.getResult().getSessionId() == null)) {
            PreferenceHelper.putTextPref("login_session", authorizeResponseData.getResult().getSessionId(), this);
            openUserDetails(authorizeResponseData.getResult().getSessionId());
        }
    }

    private void openUserDetails(String sessionId) {
        // Appends the session as the source query parameter, e.g. session "abc" gives
        // "<user_details>?source=abc"; request code 43 routes the reply to the details branch of
        // onJsonResponse.
        requestWithBusyFlag(getResources().getString(R.string.user_details) + "?source=" + sessionId, 43, true);
    }

    /**
     * Email comes from the JSON object; first and last names prefer the Facebook profile and fall
     * back to the JSON first_name and last_name.
     */
    private void registerFacebookUser(Profile profile, String profileEmailID, JSONObject object, String profileImageURL) {
        String emailId = "";
        String profileKey = "";
        String profileLastName = "";
        String pictureImage = "";
        try {
            if (!(object == null || object.getString("email").isEmpty())) {
                emailId = object.getString("email");
            }
            if (profile != null && profile.getFirstName() != null) {
                profileKey = profile.getFirstName();
            } else if (object != null && !object.getString("first_name").isEmpty()) {
                profileKey = object.getString("first_name");
            }
            if (profile != null && profile.getLastName() != null) {
                profileLastName = profile.getLastName();
            } else if (object != null && !object.getString("last_name").isEmpty()) {
                profileLastName = object.getString("last_name");
            }
            if (profileImageURL != null) {
                pictureImage = profileImageURL;
            }
        } catch (Exception e) {
            // On any failure, last name and picture are reset to empty, while email and first name
            // keep whatever was read before the throw.
            e.printStackTrace();
            profileLastName = "";
            pictureImage = "";
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("email", emailId);
        params.put("mobile", "");
        params.put("first_name", profileKey);
        params.put("last_name", profileLastName);
        params.put("source", getResources().getString(R.string.sso_param_source));
        // The email doubles as the social id.
        params.put("social_id", emailId);
        params.put("access_token", getResources().getString(R.string.sso_param_token));
        params.put("profile_image", pictureImage);
        params.put("platform", "Facebook");
        Log.e("PROFILEIMAGEURL", "URL::: " + pictureImage);
        // Request code 46 routes the reply to the registration branch of onJsonResponse.
        postJsonRequest(getResources().getString(R.string.user_socaillogin), 46, params, false);
    }

    /**
     * Takes every value straight from the account; a missing photo becomes the text "null" through
     * String.valueOf.
     */
    private void registerGoogleUser(GoogleSignInAccount account) {
        HashMap<String, String> params = new HashMap<>();
        params.put("email", account.getEmail());
        params.put("mobile", "");
        params.put("first_name", account.getGivenName());
        params.put("last_name", account.getFamilyName());
        params.put("source", getResources().getString(R.string.sso_param_source));
        params.put("social_id", account.getEmail());
        params.put("access_token", getResources().getString(R.string.sso_param_token));
        params.put("profile_image", String.valueOf(account.getPhotoUrl()));
        params.put("platform", "Google");
        Log.e("PROFILEIMAGEURL", "URL::: " + account.getPhotoUrl());
        postJsonRequest(getResources().getString(R.string.user_socaillogin), 46, params, false);
    }

    @Override
    public boolean onJsonResponse(int requestCode, String requestUrl, JSONObject response) {
        Log.d("Response>>>>", " RequestCOde>>" + requestCode + ":" + response);
        if (response != null) {
            AuthorizeResponseData authorizeResponseData = gson.fromJson(response.toString(), AuthorizeResponseData.class);
            if (authorizeResponseData != null && authorizeResponseData.getStatus() != null && authorizeResponseData.getStatus().equals("200")) {
                StringBuilder stringBuilder;
                if (requestCode == 46) {
                    stringBuilder = new StringBuilder();
                    stringBuilder.append(" Status::");
                    stringBuilder.append(requestCode);
                    stringBuilder.append(":");
                    stringBuilder.append(authorizeResponseData.getStatus());
                    Log.d("Response>>>>", stringBuilder.toString());
                    // Stored token, session and details are cleared first, so values from an
                    // earlier login cannot outlive this one if the new reply lacks them.
                    PreferenceHelper.putTextPref("login_token", null, this);
                    PreferenceHelper.putTextPref("login_session", null, this);
                    PreferenceHelper.putTextPref("login_userdetails", null, this);
                    saveAuthorizedData(authorizeResponseData);
                    if (this.facebookSelected) {
                        trackEvent("LogIn and SignUp", "Facebook", "Success", 0L);
                        this.facebookSelected = false;
                    } else if (this.googleSelected) {
                        trackEvent("LogIn and SignUp", "Google", "Success", 0L);
                        this.googleSelected = false;
                    }
                } else if (requestCode == 43) {
                    stringBuilder = new StringBuilder();
                    stringBuilder.append(" Status::");
                    stringBuilder.append(requestCode);
                    stringBuilder.append(":");
                    stringBuilder.append(authorizeResponseData.getStatus());
                    Log.d("Response>>>>", stringBuilder.toString());
                    if (authorizeResponseData.getResult() != null) {
                        authorizeResponseData.getResult().toString();
                        // The whole reply JSON, not just its result, is saved as the user details
                        // before the menu intent is handled.
                        PreferenceHelper.putTextPref("login_userdetails", response.toString(), this);
                        handleMenuIntent(this, true, getIntent());
                    }
                } else if (authorizeResponseData.getError() != null) {
                    if (authorizeResponseData.getError().getDetails() != null) {
                        if (authorizeResponseData.getError().getDetails().getFirst_name() != null) {
                            // Each field's first message is toasted, so several toasts can appear
                            // for one reply.
                            AppUtils.showToast(this, authorizeResponseData.getError().getDetails().getFirst_name()[0]);
                        }
                        if (authorizeResponseData.getError().getDetails().getPassword() != null) {
                            AppUtils.showToast(this, authorizeResponseData.getError().getDetails().getPassword()[0]);
                        }
                        if (authorizeResponseData.getError().getDetails().getEmail() != null) {
                            AppUtils.showToast(this, authorizeResponseData.getError().getDetails().getEmail()[0]);
                        }
                        if (authorizeResponseData.getError().getDetails().getMobile() != null) {
                            AppUtils.showToast(this, authorizeResponseData.getError().getDetails().getMobile()[0]);
                        }
                        if (authorizeResponseData.getError().getDetails().getOtp() != null) {
                            AppUtils.showToast(this, authorizeResponseData.getError().getDetails().getOtp()[0]);
                        }
                        if (authorizeResponseData.getError().getDetails().getUuid() != null) {
                            AppUtils.showToast(this, authorizeResponseData.getError().getDetails().getUuid()[0]);
                        }
                    } else if (authorizeResponseData.getError().getMessage() != null) {
                        AppUtils.showToast(this, authorizeResponseData.getError().getMessage());
                    }
                }
            }
        }
        return true;
    }

    @Override
    public void onErrorResponse(int requestCode, String requestUrl, VolleyError error) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(" RequestCOde");
        stringBuilder.append(requestCode);
        stringBuilder.append(":");
        stringBuilder.append(error.toString());
        Log.d("Response>>>>", stringBuilder.toString());
        try {
            if (!(error.networkResponse == null || error.networkResponse.data == null)) {
                // The body bytes are decoded with the platform default charset; a parse failure or
                // a null result throws inside the try and is only printed.
                AuthorizeResponseData authorizeResponseData = gson.fromJson(new String(error.networkResponse.data), AuthorizeResponseData.class);
                if (authorizeResponseData.getError() != null) {
                    if (authorizeResponseData.getError().getDetails() != null) {
                        if (authorizeResponseData.getError().getDetails().getFirst_name() != null) {
                            AppUtils.showToast(this, authorizeResponseData.getError().getDetails().getFirst_name()[0]);
                        }
                        if (authorizeResponseData.getError().getDetails().getPassword() != null) {
                            AppUtils.showToast(this, authorizeResponseData.getError().getDetails().getPassword()[0]);
                        }
                        if (authorizeResponseData.getError().getDetails().getEmail() != null) {
                            AppUtils.showToast(this, authorizeResponseData.getError().getDetails().getEmail()[0]);
                        }
                        if (authorizeResponseData.getError().getDetails().getMobile() != null) {
                            AppUtils.showToast(this, authorizeResponseData.getError().getDetails().getMobile()[0]);
                        }
                        if (authorizeResponseData.getError().getDetails().getOtp() != null) {
                            AppUtils.showToast(this, authorizeResponseData.getError().getDetails().getOtp()[0]);
                        }
                        if (authorizeResponseData.getError().getDetails().getUuid() != null) {
                            AppUtils.showToast(this, authorizeResponseData.getError().getDetails().getUuid()[0]);
                        }
                    } else if (authorizeResponseData.getError().getMessage() != null) {
                        AppUtils.showToast(this, authorizeResponseData.getError().getMessage());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs whether or not the body could be parsed.
        super.onErrorResponse(requestCode, requestUrl, error);
    }

    @Override
    public boolean onStringResponse(int requestCode, String requestUrl, String response) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(" RequestCOde?");
        stringBuilder.append(requestCode);
        stringBuilder.append(":");
        stringBuilder.append(response);
        Log.d("Response>>>>", stringBuilder.toString());
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 109 is the Google request; every other result goes to the Facebook callback manager.
        if (requestCode == 109) {
            handleGoogleResult(GoogleSignIn.getSignedInAccountFromIntent(data));
        } else {
            this.callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftHeaderIcon:
                onBackPressed();
                return;
            case R.id.login_email_mobile:
                trackEvent("LogIn and SignUp", "Email or Mobile", "NA", 0L);
                openLogin();
                return;
            case R.id.login_home_signup:
                openRegistration();
                return;
            case R.id.login_social_fb:
                this.facebookSelected = true;
                trackEvent("LogIn and SignUp", "Facebook", "NA", 0L);
                loginWithFacebook();
                return;
            case R.id.login_social_gmail:
                this.googleSelected = true;
                trackEvent("LogIn and SignUp", "Google", "NA", 0L);
                startGoogleSignIn();
                return;
            default:
                return;
        }
    }
}
