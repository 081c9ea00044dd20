/*
 * Runs the sign-in screen: it reads a unique id (email or phone) and a password, checks them
 * locally, then POSTs them to the login endpoint with request code 42. A status-200 reply to 42
 * saves the token and session id in SessionPrefs and sends a GET for the session details with
 * request code 43. A status-200 reply to 43 stores the whole JSON as the user details and
 * navigates home. The intent extras read in onCreate feed AnalyticsManager, whose session id later
 * picks the base URL and the source parameter, so they must be read before any request is built.
 * Server and network errors become dialogs built from the parsed error payload.
 */
package com.solrevex.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrevex.R;
import com.weltavia.hindinews.model.authentication.AuthorizeResponseData;
import com.solrevex.utility.DialogUtil;
import com.solrevex.utility.SessionPrefs;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

import java.util.HashMap;

import org.json.JSONObject;

public class UserLoginActivity extends SSOBaseActivity implements View.OnClickListener {

    private EditText emailEdit;
    private EditText passwordEdit;
    private LinearLayout loginButton;
    private TextView signupText;
    private ImageView backArrow;
    private TextView headerTitle;
    private TextView forgotPasswordText;
    private View headerLine;
    /**
     * Terms and privacy links passed on to the sign-up screen; they stay null when the launching
     * intent lacks the matching extras.
     */
    private String termsUrl;
    private String privacyUrl;
    /**
     * Default to empty so the non-empty checks in readIntentExtras skip the analytics calls when
     * an extra is absent; the language value goes to AnalyticsManager.setUserId and the app value
     * to setSessionId.
     */
    private String currentLang = "";
    private String currentApp = "";


    /**
     * Finds the views from xml
     */
    private void initViews() {

        /**
         * Assigning Views
         */
        passwordEdit = (EditText) findViewById(R.id.edit_password);
        emailEdit = (EditText) findViewById(R.id.login_edit_email);
        loginButton = findViewById(R.id.login_enter);
        signupText = findViewById(R.id.login_signup);
        backArrow = findViewById(R.id.login_backarrow);
        headerTitle = findViewById(R.id.header_title);
        headerLine = findViewById(R.id.line_header);
        headerTitle.setText(getResources().getString(R.string.login));
        headerTitle.setVisibility(View.VISIBLE);
        headerLine.setVisibility(View.VISIBLE);
        backArrow.setVisibility(View.VISIBLE);

        forgotPasswordText = findViewById(R.id.forgot_password);
        // Listeners are attached only after every view has been looked up, so calling initViews
        // alone wires the whole screen.
        initListeners();

    }

    /**
     * Setting onclick listeners to views
     */
    private void initListeners() {
        backArrow.setOnClickListener(this);
        emailEdit.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        signupText.setOnClickListener(this);
        forgotPasswordText.setOnClickListener(this);
        // Switches the keyboard as the user types: a leading digit is taken as a phone number,
        // anything else, including an empty field, as an email. Typing "9" gives TYPE_CLASS_PHONE,
        // and clearing the field restores the email keyboard.
        emailEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0 && Character.isDigit(s.charAt(0))) {
                    emailEdit.setInputType(InputType.TYPE_CLASS_PHONE);
                } else {
                    emailEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Reading values from Intent
     * 1. Terms and condition URl
     * 2. Privacy Policy URl
     */
    private void readIntentExtras() {
        // Any exception while reading extras is caught and printed, leaving the fields at their
        // defaults so onCreate carries on.
        try {
            if (getIntent() != null) {
                if (getIntent().getStringExtra("sso_terms") != null) {
                    termsUrl = getIntent().getStringExtra("sso_terms");
                }
                if (getIntent().getStringExtra("sso_privacy") != null) {
                    privacyUrl = getIntent().getStringExtra("sso_privacy");
                }
                if (getIntent().getStringExtra("current_lang") != null) {
                    currentLang = getIntent().getStringExtra("current_lang");
                }

                if (currentLang != null && !currentLang.equals("")) {
                    AnalyticsManager.getInstance(UserLoginActivity.this).setUserId(currentLang);
                }

                if (getIntent().getStringExtra("current_app") != null) {
                    currentApp = getIntent().getStringExtra("current_app");
                }

                if (currentApp != null && !currentApp.equals("")) {
                    // The app extra becomes the analytics session id, which submitLogin and
                    // fetchSessionDetails read back for getBaseUrl and getSource, so it decides
                    // which server and source the requests use.
                    AnalyticsManager.getInstance(UserLoginActivity.this).setSessionId(currentApp);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * handles response of Login or Register weather user logged in successfully or not
     *
     * @param data
     */
    private void handleLoginResult(AuthorizeResponseData data) {
        // Runs only for a status-200 reply to request 42. The token is saved first, then a
        // non-null session id is saved and used to request the user details, so a result without a
        // session id saves at most the token and sends no details request.
        if (data.getResult() != null) {
            if (data.getResult().getToken() != null) {
                SessionPrefs.save("login_token", data.getResult().getToken(), UserLoginActivity.this);
            }
        }

        if (data.getResult() != null) {
            if (data.getResult().getSessionId() != null) {
                SessionPrefs.save("login_session", data.getResult().getSessionId(), UserLoginActivity.this);
                fetchSessionDetails(data.getResult().getSessionId());
            }
        }
    }


    /**
     * Fetch userDetails using Session id
     *
     * @param sessionId
     */
    private void fetchSessionDetails(String sessionId) {
        StringBuilder url = new StringBuilder();
        // The session id goes in the source query parameter, as base URL + SESSION_PATH +
        // "?source=" + id; code 43 routes the reply to the user-details branch of onJsonResponse.
        url.append(getBaseUrl(AnalyticsManager.getInstance(UserLoginActivity.this).getSessionId())).append(SESSION_PATH).append("?source=").append(sessionId);
        makeGetRequest(url.toString(), 43, true);
    }

    /**
     * Performs Login request
     */
    private void submitLogin() {
        HashMap<String, String> params = new HashMap<>();
        // The typed email or phone goes under uniqueid as typed, whichever kind it is; the source
        // comes from the analytics session id set in readIntentExtras, and code 42 marks the reply
        // as a login result.
        params.put("uniqueid", emailEdit.getText().toString());
        params.put("password", passwordEdit.getText().toString());
        params.put("source", getSource(AnalyticsManager.getInstance(UserLoginActivity.this).getSessionId()));
        StringBuilder url = new StringBuilder();
        url.append(getBaseUrl(AnalyticsManager.getInstance(UserLoginActivity.this).getSessionId())).append(LOGIN_PATH);
        postJsonRequest(url.toString(), 42, params, true);
    }

    private void validateAndLogin() {
        // Records the attempt before validation, so it fires even when a dialog rejects the input;
        // the success event is sent later from onJsonResponse.
        trackEvent("LogIn and SignUp", "Email or Mobile", "NA", 0);
        boolean mobileEmailValid;
        mobileEmailValid = emailEdit.getText().toString().isEmpty() ? true :
                !Patterns.EMAIL_ADDRESS.matcher(emailEdit.getText().toString()).matches() ? !Patterns.PHONE.matcher(emailEdit.getText().toString()).matches() : false;

        // Checks run in order and stop at the first failure: the contact, then an empty password,
        // then a password shorter than 8 characters, so a 7-character password shows the length
        // message.
        if (mobileEmailValid) {
            DialogUtil.show(this, getResources().getString(R.string.validate_email_mobile));
        } else if (passwordEdit.getText().toString().isEmpty()) {
            DialogUtil.show(this, getResources().getString(R.string.validate_password));
        } else if (passwordEdit.getText().length() < 8) {
            DialogUtil.show(this, getResources().getString(R.string.validate_passwordlenth));
        } else {
            submitLogin();
        }
    }

    // To show hide password while clicking on eye image
    public void ShowHidePass(View view) {

        // Acts only for the eye icon. A password using the PasswordTransformationMethod singleton
        // is revealed with HideReturnsTransformationMethod, any other state is masked again, and
        // the icon is swapped to match.
        if (view.getId() == R.id.show_pass_btn) {
            if (passwordEdit.getTransformationMethod().equals(PasswordTransformationMethod.getInstance())) {
                ((ImageView) (view)).setImageResource(R.drawable.password_show);
                passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

            } else {
                ((ImageView) (view)).setImageResource(R.drawable.password_hide);
                passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }

            // Move cursor to end.
            passwordEdit.setSelection(passwordEdit.getText().length());
        }


    }

    @Override
    public boolean onJsonResponse(int requestCode, String serviceUrl, JSONObject response) {
        Log.d("Response>>>>", " RequestCOde>>" + requestCode);
        // The progress indicator is hidden for every reply, whatever its code or status.
        hideProgress();
        if (response != null) {
            AuthorizeResponseData data = JsonParser.fromJson(response.toString(), AuthorizeResponseData.class);
            if (data != null) {
                // Success is a status string equal to "200"; any other status, or a null one, goes
                // to the error branch.
                if (data.getStatus() != null && data.getStatus().equals("200")) {
                    if (requestCode == 42) {
                        Log.d("Response>>>>", " Status::" + requestCode + ":" + data.getStatus());
                        // The success event is tracked only after the token and session have been
                        // handled.
                        handleLoginResult(data);
                        trackEvent("LogIn and SignUp", "Email or Mobile", "Success", 0);
                    } else if (requestCode == 43) {
                        Log.d("Response>>>>", " Status::" + requestCode + ":" + data.getStatus());
                        if (data.getResult() != null) {
                            data.getResult().toString();
                            // The whole raw response, not just the result object, is stored as the
                            // user details before the home screen opens.
                            storeUserDetails("login_userdetails", response.toString(), UserLoginActivity.this);
                            navigateToHome(UserLoginActivity.this, true, getIntent());
                        }
                    }

                } else {
                    // Field-level messages take priority: the first message of each non-null
                    // uniqueid and password array is shown, and the general message is used only
                    // when no details object is present.
                    if (data.getError() != null) {
                        if (data.getError().getDetails() != null) {
                            if (data.getError().getDetails().getUniqueid() != null) {
                                DialogUtil.show(this, data.getError().getDetails().getUniqueid()[0]);
                            }
                            if (data.getError().getDetails().getPassword() != null) {
                                DialogUtil.show(this, data.getError().getDetails().getPassword()[0]);
                            }
                        } else if (data.getError().getMessage() != null) {
                            DialogUtil.show(this, data.getError().getMessage());
                        }
                    }
                }
            }
        }

        // Returns true for every code and status.
        return true;
    }

    @Override
    public void onErrorResponse(int requestCode, String serviceUrl, VolleyError error) {
        Log.d("Response>>>>", " RequestCOdeLLOginActivity" + requestCode + ":" + error.toString());
        try {
            NetworkResponse response = error.networkResponse;
            // Volley carries the server body in networkResponse; it is decoded with the platform
            // default charset and parsed with the same error model as the JSON path, and any
            // failure while parsing or showing is caught.
            if (response != null && response.data != null) {
                String responseString = new String(response.data);
                AuthorizeResponseData data = JsonParser.fromJson(responseString, AuthorizeResponseData.class);
                if (data.getError() != null) {
                    if (data.getError().getDetails() != null) {
                        if (data.getError().getDetails().getUniqueid() != null) {
                            DialogUtil.show(this, data.getError().getDetails().getUniqueid()[0]);
                        }
                        if (data.getError().getDetails().getPassword() != null) {
                            DialogUtil.show(this, data.getError().getDetails().getPassword()[0]);
                        }
                    } else if (data.getError().getMessage() != null) {
                        DialogUtil.show(this, data.getError().getMessage());
                    }
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The base class handler runs after the dialogs, even when parsing threw.
        super.onErrorResponse(requestCode, serviceUrl, error);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clicks are dispatched by view id; the sign-up screen receives the privacy and terms
        // links read from the intent, which may still be null.
        if (id == R.id.login_backarrow) {
            onBackPressed();
        } else if (id == R.id.login_signup) {
            openSignup(privacyUrl, termsUrl);
        } else if (id == R.id.login_enter) {
            validateAndLogin();
        } else if (id == R.id.forgot_password) {
            openForgotPassword();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_login);
        // initViews must come first because it also attaches the listeners; readIntentExtras then
        // sets the analytics ids before any request can be built.
        initViews();
        readIntentExtras();

        logScreenView(DialogUtil.createEvent("Login Page 2", "", "", UserLoginActivity.this));
    }
}
