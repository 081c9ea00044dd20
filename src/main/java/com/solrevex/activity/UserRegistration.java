/*
 * Runs the sign-up screen in two server steps. Validation checks the names, an email or phone, a
 * password of at least 8 characters and the terms toggle. submitRegistration then fills the shared
 * registerParams map and POSTs it with request code 40, and a status-200 reply with isSend "true"
 * opens the OTP screen carrying that map and the typed contact. Replies coded 41 save the session
 * id and request the user details with code 43, whose reply saves the token, stores the raw JSON
 * and navigates home. Intent extras set the analytics ids that choose the base URL and source,
 * plus the terms and privacy links opened from this screen.
 */
package com.solrevex.activity;

import android.content.Intent;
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

public class UserRegistration extends SSOBaseActivity implements View.OnClickListener {

    EditText firstNameEdit;
    EditText lastNameEdit;
    EditText emailEdit;
    EditText passwordEdit;
    LinearLayout signupButton;
    TextView loginLinkText;
    TextView headerTitle;
    private ImageView backArrow;
    private ImageView termsCheckbox;
    private View headerLine;
    /**
     * Stay null unless the intent supplies them; the null checks in readIntentExtras cover that
     * case before the analytics calls.
     */
    private String currentLang;
    private String currentApp;
    /**
     * Flipped only by checkTermsandCondition; validateAndRegister refuses to submit while it is
     * false.
     */
    boolean termsAccepted = false;
    /**
     * Default to empty so openLogin and the information screens get a string even when the intent
     * omits the extras.
     */
    String termsUrl = "";
    String privacyUrl = "";
    /**
     * Kept as a field because openOtpScreen sends the same map once the reply to request 40
     * arrives. Each submit overwrites its keys, so it holds the values sent last.
     */
    HashMap<String, String> registerParams = new HashMap<>();


    /**
     * Setting onclick listeners to views
     */
    private void initListeners() {
        signupButton.setOnClickListener(this);
        backArrow.setOnClickListener(this);
        loginLinkText.setOnClickListener(this);
        // Same keyboard switching as on the login screen: a leading digit selects the phone
        // keyboard, and anything else, including an empty field, the email keyboard.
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
        // Exceptions are caught and printed, so a bad intent leaves the defaults in place and
        // onCreate continues.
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
                    AnalyticsManager.getInstance(UserRegistration.this).setUserId(currentLang);
                }

                if (getIntent().getStringExtra("current_app") != null) {
                    currentApp = getIntent().getStringExtra("current_app");
                }

                if (currentApp != null && !currentApp.equals("")) {
                    // The app extra becomes the analytics session id, which submitRegistration and
                    // fetchSessionDetails read back to choose the base URL and source.
                    AnalyticsManager.getInstance(UserRegistration.this).setSessionId(currentApp);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the views from xml
     */
    private void initViews() {

        /**
         * Assigning Views
         */
        firstNameEdit = (EditText) findViewById(R.id.signup_firstname);
        lastNameEdit = (EditText) findViewById(R.id.signup_lastname);
        emailEdit = (EditText) findViewById(R.id.signup_edit_email);
        passwordEdit = (EditText) findViewById(R.id.signup_password);
        signupButton = (LinearLayout) findViewById(R.id.user_signup);
        loginLinkText = (TextView) findViewById(R.id.register_login);
        termsCheckbox = (ImageView) findViewById(R.id.signup_termconditions);
        backArrow = (ImageView) findViewById(R.id.login_backarrow);
        backArrow = (ImageView) findViewById(R.id.login_backarrow);
        headerTitle = findViewById(R.id.header_title);
        headerLine = findViewById(R.id.line_header);
        // Only the title and back arrow are made visible here; onCreate attaches the listeners
        // separately, after this call.
        headerTitle.setVisibility(View.VISIBLE);
        backArrow.setVisibility(View.VISIBLE);
        headerTitle.setText(getResources().getString(R.string.signup));
    }

    /**
     * Redirects user to OTP verification screen
     */
    private void openOtpScreen() {
        Bundle extras = new Bundle();
        // The map travels as a Serializable extra, so the OTP screen receives the fields sent with
        // request 40, plus the raw email-or-phone text under emailparams. The value
        // getArticleExtra returns for the incoming intent is forwarded as article.
        extras.putSerializable("registerparams", registerParams);
        extras.putSerializable("emailparams", emailEdit.getText().toString());
        Intent otpIntent = new Intent(UserRegistration.this, UserotpActivity.class);
        otpIntent.putExtras(extras);
        otpIntent.putExtra("article", getArticleExtra(getIntent()));
        startActivity(otpIntent);
    }

    /**
     * Submits Registration request to server for authorization
     */
    private void submitRegistration() {
        String mobileNo = "";
        String emailId = "";
        boolean isNumber = !Patterns.EMAIL_ADDRESS.matcher(emailEdit.getText().toString()).matches();
        if (isNumber) {
            mobileNo = emailEdit.getText().toString();
        } else {
            emailId = emailEdit.getText().toString();
        }
        registerParams.put("email", emailId);
        registerParams.put("mobile", mobileNo);
        registerParams.put("first_name", firstNameEdit.getText().toString());
        registerParams.put("last_name", lastNameEdit.getText().toString());
        registerParams.put("source", getSource(AnalyticsManager.getInstance(UserRegistration.this).getSessionId()));
        // The device uuid and source are added alongside the user's fields; the source and the
        // base URL both follow the analytics session id.
        registerParams.put("uuid", getDeviceUuid(UserRegistration.this));
        registerParams.put("password", passwordEdit.getText().toString());

        String url = getBaseUrl(AnalyticsManager.getInstance(UserRegistration.this).getSessionId()) + REGISTER_PATH;

        // Code 40 routes the reply to the OTP branch of onJsonResponse.
        postJsonRequest(url, 40, registerParams, true);

    }


    /**
     * handles response of Login or Register weather user logged in successfully or not
     *
     * @param data
     */
    private void handleRegisterResult(AuthorizeResponseData data) {


        // A session id is needed to continue: it is saved under login_session and used to fetch
        // the user details, and without one nothing further is requested here.
        if (data.getResult() != null) {
            if (data.getResult().getSessionId() != null) {
                SessionPrefs.save("login_session", data.getResult().getSessionId(), UserRegistration.this);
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
        url.append(getBaseUrl(AnalyticsManager.getInstance(UserRegistration.this).getSessionId())).append(SESSION_PATH).append("?source=").append(sessionId);
        // The session id goes in the source query parameter; code 43 sends the reply to the branch
        // that saves the token and opens home.
        makeGetRequest(url.toString(), 43, true);
    }


    private void validateAndRegister() {
        boolean mobileEmailValid;
        boolean passwordValid = false;
        // True means the field is usable: it is non-empty and is either an email or, failing that,
        // a phone number per Patterns.PHONE. An empty field gives false, and "abc" fails both
        // patterns and also gives false.
        mobileEmailValid = emailEdit.getText().toString().isEmpty() ? false :
                !Patterns.EMAIL_ADDRESS.matcher(emailEdit.getText().toString()).matches() ? Patterns.PHONE.matcher(emailEdit.getText().toString()).matches() : true;

        passwordValid = passwordEdit.getText().toString().isEmpty() ? false : true;

        // Checks run in order and stop at the first failure, so one message appears per tap: first
        // name, last name, contact, empty password, length under 8 (7 characters fails), then the
        // terms toggle.
        if (firstNameEdit.getText().toString().isEmpty()) {
            DialogUtil.show(this, getResources().getString(R.string.validate_firstname));
        } else if (lastNameEdit.getText().toString().isEmpty()) {
            DialogUtil.show(this, getResources().getString(R.string.validate_lastname));
        } else if (!mobileEmailValid) {
            DialogUtil.show(this, getResources().getString(R.string.validate_email_mobile));
        } else if (!passwordValid) {
            DialogUtil.show(this, getResources().getString(R.string.validate_password));
        } else if (passwordEdit.getText().length() < 8) {
            DialogUtil.show(this, getResources().getString(R.string.validate_passwordlenth));
        } else if (!termsAccepted) {
            DialogUtil.show(this, getResources().getString(R.string.validate_termscheck));
        } else {
            submitRegistration();
        }
    }

    // To show hide password while clicking on eye image
    public void ShowHidePass(View view) {

        // Acts only for the sign-up eye icon. A masked password is revealed with
        // HideReturnsTransformationMethod and any other state is masked again, with the icon
        // swapped to match, before the caret is moved to the end.
        if (view.getId() == R.id.show_pass_btn_signup) {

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
        // The progress indicator is hidden for every reply before it is inspected.
        hideProgress();
        if (response != null) {
            AuthorizeResponseData data = JsonParser.fromJson(response.toString(), AuthorizeResponseData.class);
            if (data != null) {
                // Success is the status string "200"; any other status, or a missing one, falls to
                // the error branch.
                if (data.getStatus() != null && data.getStatus().equals("200")) {
                    if (requestCode == 40) {
                        Log.d("Response>>>>", " Status::" + requestCode + ":" + data.getStatus());
                        // The OTP screen opens only when the result reports isSend as the string
                        // "true"; any other 200 reply to request 40 does nothing visible.
                        if (data.getResult() != null && data.getResult().getIsSend() != null && data.getResult().getIsSend().equals("true")) {
                            DialogUtil.show(this, data.getResult().getMessage());
                            openOtpScreen();
                        }
                    } else if (requestCode == 41) {
                        Log.d("Response>>>>", " Status::" + requestCode + ":" + data.getStatus());
                        // Any non-null isRegister continues to the session step; the server
                        // message is shown only when the value equals "true".
                        if (data.getResult() != null && data.getResult().getIsRegister() != null) {
                            if (data.getResult().getIsRegister().equals("true")) {
                                DialogUtil.show(this, data.getResult().getMessage());
                            }
                            handleRegisterResult(data);
                        }
                    } else if (requestCode == 43) {
                        Log.d("Response>>>>", " Status::" + requestCode + ":" + data.getStatus());
                        if (data.getResult() != null) {
                            data.getResult().toString();
                            // Unlike the login flow, the token is saved from the user-details
                            // reply. The whole raw response is then stored as the user details
                            // before navigating home.
                            if (data.getResult().getToken() != null) {
                                SessionPrefs.save("login_token", data.getResult().getToken(), UserRegistration.this);
                            }
                            storeUserDetails("login_userdetails", response.toString(), UserRegistration.this);
                            navigateToHome(UserRegistration.this, true, getIntent());
                        }
                    }
                } else {
                    if (data.getError() != null) {
                        // The first message of each non-null field array is shown, one call per
                        // field, in the order first name, password, email, mobile, otp, uuid. The
                        // general message is used only when there is no details object.
                        if (data.getError().getDetails() != null) {
                            if (data.getError().getDetails().getFirst_name() != null) {
                                DialogUtil.show(this, data.getError().getDetails().getFirst_name()[0]);
                            }
                            if (data.getError().getDetails().getPassword() != null) {
                                DialogUtil.show(this, data.getError().getDetails().getPassword()[0]);
                            }
                            if (data.getError().getDetails().getEmail() != null) {
                                DialogUtil.show(this, data.getError().getDetails().getEmail()[0]);
                            }
                            if (data.getError().getDetails().getMobile() != null) {
                                DialogUtil.show(this, data.getError().getDetails().getMobile()[0]);
                            }
                            if (data.getError().getDetails().getOtp() != null) {
                                DialogUtil.show(this, data.getError().getDetails().getOtp()[0]);
                            }
                            if (data.getError().getDetails().getUuid() != null) {
                                DialogUtil.show(this, data.getError().getDetails().getUuid()[0]);
                            }
                        } else if (data.getError().getMessage() != null) {
                            DialogUtil.show(this, data.getError().getMessage());
                        }
                    }
                }
            }
        }
        return true;
    }

    @Override
    public void onErrorResponse(int requestCode, String serviceUrl, VolleyError error) {
        Log.d("Response>>>>", " RequestCOde" + requestCode + ":" + error.toString());
        try {
            NetworkResponse response = error.networkResponse;
            if (response != null && response.data != null) {
                // The error body is decoded with the platform default charset and parsed into the
                // same model. A parse or display failure is caught, and super.onErrorResponse runs
                // afterwards in every case.
                String responseString = new String(response.data);
                AuthorizeResponseData data = JsonParser.fromJson(responseString, AuthorizeResponseData.class);
                if (data.getError() != null) {
                    if (data.getError().getDetails() != null) {
                        if (data.getError().getDetails().getFirst_name() != null) {
                            DialogUtil.show(this, data.getError().getDetails().getFirst_name()[0]);
                        }
                        if (data.getError().getDetails().getPassword() != null) {
                            DialogUtil.show(this, data.getError().getDetails().getPassword()[0]);
                        }
                        if (data.getError().getDetails().getEmail() != null) {
                            DialogUtil.show(this, data.getError().getDetails().getEmail()[0]);
                        }
                        if (data.getError().getDetails().getMobile() != null) {
                            DialogUtil.show(this, data.getError().getDetails().getMobile()[0]);
                        }
                        if (data.getError().getDetails().getOtp() != null) {
                            DialogUtil.show(this, data.getError().getDetails().getOtp()[0]);
                        }
                        if (data.getError().getDetails().getUuid() != null) {
                            DialogUtil.show(this, data.getError().getDetails().getUuid()[0]);
                        }
                    } else if (data.getError().getMessage() != null) {
                        DialogUtil.show(this, data.getError().getMessage());
                    }

                }
            }

        } catch (Exception e) {

            e.printStackTrace();

        }
        super.onErrorResponse(requestCode, serviceUrl, error);
    }

    public void checkTermsandCondition(View view) {

        // Acts only for the terms view. Each tap flips termsAccepted and swaps the image, so two
        // taps restore the unchecked state.
        if (view.getId() == R.id.signup_termconditions) {

            if (termsAccepted) {
                termsAccepted = false;
                termsCheckbox.setImageResource(R.drawable.termscheck);
            } else {
                termsAccepted = true;
                termsCheckbox.setImageResource(R.drawable.termsselected);
            }


        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.login_backarrow) {
            onBackPressed();
        } else if (id == R.id.register_login) {
            openLogin(privacyUrl, termsUrl);
        } else if (id == R.id.user_signup) {
            validateAndRegister();
            // The sign-up event is tracked after validation, whether or not the request was sent.
            trackEvent("Signup", "Mobile / Email", "NA", 0);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_registration);
        // Views must be found before initListeners uses them; readIntentExtras then sets the
        // analytics ids that later requests read.
        initViews();
        initListeners();
        readIntentExtras();

        logScreenView(DialogUtil.createEvent("SignUp Page", "", "", UserRegistration.this));

    }


    @Override
    protected void onResume() {
        // checkSession runs on every resume, including the first one after onCreate, before the
        // superclass's onResume.
        checkSession();
        super.onResume();
    }

    public void showPrivacy(View view) {
        try {
            // The information screen class is looked up by name at run time, and if it cannot be
            // loaded the exception is printed and nothing opens. The link goes in the appinfourl
            // extra and is empty when the intent had no privacy extra.
            Intent i = new Intent(this, Class.forName("com.weltavia.hindinews.activity.ActivityAppInformation"));
            i.putExtra("appinfourl", privacyUrl);
            startActivity(i);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void showTermsandConditions(View view) {

        try {
            // Same lookup as showPrivacy, passing the terms link instead.
            Intent i = new Intent(this, Class.forName("com.weltavia.hindinews.activity.ActivityAppInformation"));
            i.putExtra("appinfourl", termsUrl);
            startActivity(i);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
