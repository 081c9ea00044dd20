/*
 * First step of password recovery: the user types an email address or mobile number. The input is
 * checked against the platform's email and phone patterns and then posted to the send-OTP endpoint
 * with request code 44. The body (uniqueid and source) is kept in forgotParams. On a verified
 * reply, openNewPasswordScreen hands both that map and the raw input to UserForgotNewPassword,
 * which reuses them to resend the code. Replies and HTTP failures return through the
 * handleResponse and handleError overrides.
 */
package com.solrevex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrevex.R;
import com.weltavia.hindinews.model.authentication.AuthorizeResponseData;
import com.solrevex.utility.DialogUtil;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

import java.util.HashMap;

import org.json.JSONObject;

public class UserForgotPassword extends SSOBaseActivity implements View.OnClickListener {

    EditText emailEdit;
    LinearLayout sendCodeButton;
    private TextView loginLink;

    /**
     * Filled by sendOtp and later placed into the next screen's extras.
     */
    HashMap<String, String> forgotParams = new HashMap<>();

    private void registerClickListeners() {
        sendCodeButton.setOnClickListener(this);
        loginLink.setOnClickListener(this);
    }

    /**
     * Writes into the field map, so a second tap overwrites the same two keys rather than adding
     * new ones.
     */
    private void sendOtp() {
        Log.e("response>>>>>>", "::::forgotpasswordsendotp");
            forgotParams.put("uniqueid", emailEdit.getText().toString());
            forgotParams.put("source", getSource(AnalyticsManager.getInstance(this).getSessionId()));
            String url = getBaseUrl(AnalyticsManager.getInstance(this).getSessionId()) + sendOtpPath;
            sendRequest(url, 44, forgotParams, true);
    }

    private void validateEmailOrMobile() {
        // True here means the input is rejected. Because && binds tighter than ||, input is
        // rejected when it is empty or matches neither pattern. For example, "abc" is rejected,
        // while "9876543210" matches PHONE and is sent.
        boolean isValidEmail = emailEdit.getText().toString().isEmpty() || !android.util.Patterns.EMAIL_ADDRESS.matcher(emailEdit.getText().toString()).matches() && !android.util.Patterns.PHONE.matcher(emailEdit.getText().toString()).matches();

        if (isValidEmail) {
            DialogUtil.showMessage(UserForgotPassword.this, "The email/mobile field is required.");
        } else {
            sendOtp();
        }

    }

    private void initViews() {
        emailEdit = findViewById(R.id.forgot_edit_email);
        sendCodeButton = findViewById(R.id.forgot_sendcode);
        loginLink = findViewById(R.id.forgot_login);

        // Runs on every edit, so the keyboard type tracks the current first character; typing "9"
        // first gives a phone keypad, and deleting it switches back.
        emailEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // A leading digit switches the keyboard to phone input, anything else to email input
                if (s.length() > 0 && Character.isDigit(s.charAt(0))) {
                    emailEdit.setInputType(InputType.TYPE_CLASS_PHONE);
                } else {
                    emailEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    /**
     * Passes the map under "forgotparams" inside a bundle and the raw input under "emailparams".
     * Finishing this screen means Back from the next screen skips it.
     */
    private void openNewPasswordScreen() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("forgotparams", forgotParams);
        Intent intent = new Intent(this, UserForgotNewPassword.class);
        intent.putExtra("emailparams", emailEdit.getText().toString());
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    private void goToLogin() {
        finish();
    }

    @Override
    public boolean handleResponse(int requestCode, String url, JSONObject response) {
        Log.d("Response>>>>"," RequestCOde>>"+requestCode+":"+response);
        if(response!=null){
            AuthorizeResponseData user_data=JsonParser.fromJson(response.toString(),AuthorizeResponseData.class);
            if (user_data != null) {
                if (user_data.getStatus() != null && user_data.getStatus().equals("200")) {
                    if(requestCode==44){
                        Log.d("Response>>>>"," Status::"+requestCode+":"+user_data.getStatus());
                        if (user_data.getResult() != null && user_data.getResult().getIsVerify().equals("true")) {
                            DialogUtil.showMessage(UserForgotPassword.this, user_data.getResult().getMessage());
                            onRequestSuccess();
                            openNewPasswordScreen();
                        }
                    }
                } else {

                    if(user_data.getError() != null) {

                        if(user_data.getError().getDetails()!=null){
                            if (user_data.getError().getDetails().getUniqueid() != null) {
                                DialogUtil.showMessage(UserForgotPassword.this, user_data.getError().getDetails().getUniqueid()[0]);
                            } else {
                                return true;
                            }
                        }
                        else if (user_data.getError().getMessage() != null) {
                            DialogUtil.showMessage(UserForgotPassword.this, user_data.getError().getMessage());
                        } else {
                            return true;
                        }
                    }
                }
            }
        }
        return true;
    }

    @Override
    public void handleError(int requestCode, String url, VolleyError error) {
        Log.d("Response>>>>"," RequestCOde"+requestCode+":"+error.toString());
        try {
            NetworkResponse response = error.networkResponse;
            if (response != null) {
                if (response.data != null) {
                    String responseString = new String(response.data);
                    AuthorizeResponseData user_data=JsonParser.fromJson(responseString,AuthorizeResponseData.class);
                    if(user_data.getError() != null){

                        if(user_data.getError().getDetails()!=null){
                            if (user_data.getError().getDetails().getUniqueid() != null) {
                                DialogUtil.showMessage(UserForgotPassword.this, user_data.getError().getDetails().getUniqueid()[0]);
                            }
                        }
                        else if(user_data.getError().getMessage()!=null){
                            DialogUtil.showMessage(UserForgotPassword.this, user_data.getError().getMessage());
                        }
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.handleError(requestCode, url, error);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.forgot_sendcode) {
            validateEmailOrMobile();
        } else if (id == R.id.forgot_login) {
            // Going back to login only closes this screen.
            goToLogin();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up views, and click listeners are attached
        // only after the fields are filled.
        setContentView(R.layout.activity_user_forgot_password);
        initViews();
        registerClickListeners();
    }
}
