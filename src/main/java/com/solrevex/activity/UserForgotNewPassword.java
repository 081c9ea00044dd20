/*
 * Second step of password recovery. The user enters the one-time code sent to the address or
 * number passed in as "emailparams", then types a new password twice. validateInputs checks the
 * fields locally, and only if all pass does submitNewPassword post them with request code 45; a
 * verified reply closes the screen. Tapping the countdown text sends the code request again
 * (request code 44) with the map passed in as "forgotparams". A shared static CountDownTimer keeps
 * the verify and resend controls disabled until it finishes or the resend succeeds. Server replies
 * and failures arrive through the handleResponse and handleError overrides.
 */
package com.solrevex.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrevex.R;
import com.weltavia.hindinews.model.authentication.AuthorizeResponseData;
import com.solrevex.utility.DialogUtil;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class UserForgotNewPassword extends SSOBaseActivity implements View.OnClickListener {
    /**
     * Raw value of the "emailparams" extra, set in initViews; it is sent as uniqueid when
     * verifying and shown masked in the subheader.
     */
    private String emailOrMobile;
    private EditText otpEdit, newPasswordEdit, confirmPasswordEdit;
    private LinearLayout verifyButton;
    private ImageView confirmEyeIcon, newPasswordEyeIcon, backArrow;
    private TextView headerTitle, otpInfoText, countdownText, changeMailText;
    /**
     * Static, so one timer is shared by every instance of this screen. It is cancelled when the
     * screen is destroyed, so a later instance starts with no timer.
     */
    private static CountDownTimer countDownTimer;

    /**
     * Replaced by the map from the "forgotparams" extra in loadForgotParams and sent unchanged as
     * the resend request body.
     */
    HashMap<String, String> forgotParams = new HashMap<>();

    private void registerClickListeners() {
        verifyButton.setOnClickListener(this);
        backArrow.setOnClickListener(this);
        countdownText.setOnClickListener(this);
        changeMailText.setOnClickListener(this);
    }

    /**
     * Disables the verify button as well as the resend text, so while a countdown runs the user
     * can neither submit nor resend; enableResend reverses both and is called from onFinish and
     * after a successful resend reply.
     */
    private void disableResend() {
        verifyButton.setEnabled(false);
        countdownText.setEnabled(false);
    }

    private void enableResend() {
        verifyButton.setEnabled(true);
        countdownText.setEnabled(true);
    }

    /**
     * The confirm field is not sent; it is only compared in validateInputs. Request code 45 lets
     * handleResponse tell this reply apart from a resend reply.
     */
    private void submitNewPassword() {
        HashMap<String, String> verifyParams = new HashMap<>();
        verifyParams.put("uniqueid", emailOrMobile);
        verifyParams.put("otp", otpEdit.getText().toString());
        verifyParams.put("password", newPasswordEdit.getText().toString());
        String url = getBaseUrl(AnalyticsManager.getInstance(this).getSessionId()) + verifyOtpPath;
        sendRequest(url, 45, verifyParams, true);
    }

    /**
     * Checks run in a fixed order and only the first failure's message is shown: the identifier
     * matches the email or phone pattern, the OTP is non-empty, the new password is non-empty and
     * at least 8 characters, the confirm field is non-empty and at least 8 characters, then the
     * two are equal. Example: new "abcdefgh" with confirm "abcdefgi" passes both length checks and
     * stops at the comparison, showing validate_unique_password.
     */
    private void validateInputs() {

        boolean isValidEmail = false;
        if (!emailOrMobile.equals("")) {
            if (android.util.Patterns.EMAIL_ADDRESS.matcher(emailOrMobile).matches()) {
                isValidEmail = true;
            } else {
                isValidEmail = android.util.Patterns.PHONE.matcher(emailOrMobile).matches();
            }
        }

        // Computed before any check, but only consulted once both length checks have passed.
        boolean comparePwd = newPasswordEdit.getText().toString().equals(confirmPasswordEdit.getText().toString());
        if (!isValidEmail) {
            DialogUtil.showMessage(UserForgotNewPassword.this,
                    getResources().getString(R.string.validate_email_mobile));
        } else if (otpEdit.getText().toString().isEmpty()) {
            DialogUtil.showMessage(UserForgotNewPassword.this, getResources().getString(R.string.validate_otp));
        } else if (newPasswordEdit.getText().toString().isEmpty()) {
            DialogUtil.showMessage(UserForgotNewPassword.this,
                    getResources().getString(R.string.validate_newpassword));
        } else if (newPasswordEdit.getText().length() >= 8) {
            if (confirmPasswordEdit.getText().toString().isEmpty()) {
                DialogUtil.showMessage(UserForgotNewPassword.this,
                        getResources().getString(R.string.validate_confirmpassword));
            } else if (confirmPasswordEdit.getText().length() >= 8) {
                if (comparePwd) {
                    submitNewPassword();
                } else {
                    DialogUtil.showMessage(UserForgotNewPassword.this,
                            getResources().getString(R.string.validate_unique_password));
                }
            } else {
                DialogUtil.showMessage(UserForgotNewPassword.this,
                        getResources().getString(R.string.validate_passwordlenth));
            }
        } else {
            // Reached by a non-empty new password of 1 to 7 characters.
            DialogUtil.showMessage(UserForgotNewPassword.this, getResources().getString(R.string.validate_passwordlenth));
        }
    }


    private void initViews() {
        otpEdit = findViewById(R.id.verifyforgot_otp);
        newPasswordEdit = findViewById(R.id.verifyforgot_newpassword);
        confirmPasswordEdit = findViewById(R.id.verifyforgot_confirmpwd);
        verifyButton = findViewById(R.id.verifyforgot_verify_btn);
        confirmEyeIcon = findViewById(R.id.eye_verifyconfpwd);
        newPasswordEyeIcon = findViewById(R.id.eye_verifynewpwd);
        backArrow = findViewById(R.id.login_backarrow);
        headerTitle = findViewById(R.id.header_title);
        otpInfoText = findViewById(R.id.email_mobile_otp_txt);
        changeMailText = findViewById(R.id.otp_change_mail);
        // The header is left blank on this screen.
        headerTitle.setText("");
        countdownText = findViewById(R.id.countdownTimerText);

        String emailOrMobileText = "";
        String otp_info = "";
        if (getIntent() != null && getIntent().getStringExtra("emailparams") != null) {
            emailOrMobile = getIntent().getStringExtra("emailparams");
            if (emailOrMobile != null && !emailOrMobile.equals("")) {
                // Mask the middle of the address, keeping the first 2 and last 4 characters
                String startString = emailOrMobile.substring(0, 2);
                String endString = emailOrMobile.substring((emailOrMobile.length()) - 4);
                // Example: "9876543210" keeps "98" and "3210", giving "98XXXXX3210".
                emailOrMobileText = startString + "XXXXX" + endString;
            }
            if (emailOrMobile != null) {
                // Anything that is not an email address, including numbers with spaces, is
                // labelled as a mobile number.
                if (!android.util.Patterns.EMAIL_ADDRESS.matcher(emailOrMobile).matches()) {
                    changeMailText.setText(getResources().getString(R.string.otp_mobile));
                    otp_info = getResources().getString(R.string.mobileto);
                } else {
                    changeMailText.setText(getResources().getString(R.string.otp_chagnemail));
                    otp_info = getResources().getString(R.string.mailto);
                }
            }
            // The subheader joins the resource text, the mail or mobile label and the masked value
            // with single spaces.
            String forgot_reset_otp_subheader = getResources().getString(R.string.forgot_reset_sub_header) + " " + otp_info + " " + emailOrMobileText;
            otpInfoText.setText(forgot_reset_otp_subheader);
        }
    }

    /**
     * A fresh countdown starts only when none is running. If the shared timer already exists, this
     * call cancels it and restores the resend label instead.
     */
    private void startResendTimer() {
        if (countDownTimer == null) {
            // 60 * 1000 * 1 = 60000 ms is passed to startCountdown.
            int endTime = 60 * 1000 * Integer.parseInt("1");
            startCountdown(endTime);

        } else {
            cancelCountdown();
        }

    }

    private void startCountdown(int expire) {
        // The duration is expire minus 30000, so the 60000 from startResendTimer gives a 30000 ms
        // countdown that ticks every 1000 ms.
        countDownTimer = new CountDownTimer(expire - 30000, 1000) {

            public void onTick(long millisUntilFinished) {
                // Shows the minutes within the hour and the seconds within the minute. For
                // example, 29500 ms gives 0 minutes and 29 seconds, displayed as "00:29".
                String hms = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)), TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                countdownText.setText(hms);
            }

            // Clearing the static reference means the next tap starts a new countdown instead of
            // cancelling.
            public void onFinish() {
                countdownText.setText(getResources().getString(R.string.otp_resend));
                countDownTimer = null;
                enableResend();
            }
        }.start();
    }

    /**
     * Resets the label even when no timer exists. It does not re-enable the controls; callers pair
     * it with enableResend where needed.
     */
    private void cancelCountdown() {
        countdownText.setText(getResources().getString(R.string.otp_resend));
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Sends only when the extra is present. If it is absent, onClick still starts the timer and
     * disables the controls.
     */
    private void loadForgotParams() {
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.getSerializable("forgotparams") != null) {
            forgotParams = (HashMap<String, String>) extras.getSerializable("forgotparams");
            String url = getBaseUrl(AnalyticsManager.getInstance(this).getSessionId()) + sendOtpPath;
            sendRequest(url, 44, forgotParams, true);
        }
    }

    /**
     * Toggles visibility by testing whether the field's current transformation is the shared
     * PasswordTransformationMethod instance; the icon is set to match the new state. It acts only
     * when the view passed is the confirm eye icon.
     */
    public void ConfirmShowHidePass(View view) {

        if (view.getId() == R.id.eye_verifyconfpwd) {

            if (confirmPasswordEdit.getTransformationMethod().equals(PasswordTransformationMethod.getInstance())) {
                ((ImageView) (view)).setImageResource(R.drawable.password_show);
                //Show Password
                confirmPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                ((ImageView) (view)).setImageResource(R.drawable.password_hide);

                confirmPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        }
    }

    /**
     * Same toggle as ConfirmShowHidePass, for the new-password field and its own icon id.
     */
    public void CreateShowHidePass(View view) {
        if (view.getId() == R.id.eye_verifynewpwd) {

            if (newPasswordEdit.getTransformationMethod().equals(PasswordTransformationMethod.getInstance())) {
                ((ImageView) (view)).setImageResource(R.drawable.password_show);
                //Show Password
                newPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                ((ImageView) (view)).setImageResource(R.drawable.password_hide);

                newPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        }

    }

    @Override
    public boolean handleResponse(int requestCode, String url, JSONObject response) {
        Log.d("Response>>>>"," RequestCOde>>"+requestCode+":"+String.valueOf(response));
        if(response!=null){
            AuthorizeResponseData user_data=JsonParser.fromJson(response.toString(),AuthorizeResponseData.class);
            if (user_data != null) {
                if (user_data.getStatus() != null && user_data.getStatus().equals("200")) {
                    // A verified resend shows the server message, calls onRequestSuccess,
                    // re-enables both controls and stops the countdown, so the user can submit the
                    // new code immediately.
                    if(requestCode==44){
                        Log.d("Response>>>>"," Status::"+requestCode+":"+user_data.getStatus());
                        if (user_data.getResult() != null && user_data.getResult().getIsVerify().equals("true")) {
                            DialogUtil.showMessage(UserForgotNewPassword.this, user_data.getResult().getMessage());
                            onRequestSuccess();
                            enableResend();
                            cancelCountdown();
                        }
                    }
                    else if(requestCode==45){
                        Log.d("Response>>>>"," Status::"+requestCode+":"+user_data.getStatus());
                        if (user_data.getResult() != null && user_data.getResult().getIsVerify().equals("true")) {
                            DialogUtil.showMessage(UserForgotNewPassword.this, user_data.getResult().getMessage());
                            // UserForgotPassword finishes itself before starting this screen, so
                            // closing here returns to the screen shown before that one.
                            finish();
                        }
                    }

                } else {
                    if(user_data.getError() != null) {

                        // Field errors are checked in the order uniqueid, otp, password, and only
                        // the first entry of the first non-null array is shown. Details take
                        // precedence over the general error message.
                        if(user_data.getError().getDetails()!=null){
                            if (user_data.getError().getDetails().getUniqueid() != null) {
                                DialogUtil.showMessage(UserForgotNewPassword.this, user_data.getError().getDetails().getUniqueid()[0]);
                            }else if (user_data.getError().getDetails().getOtp() != null) {
                                DialogUtil.showMessage(UserForgotNewPassword.this, user_data.getError().getDetails().getOtp()[0]);
                            }else if (user_data.getError().getDetails().getPassword() != null) {
                                DialogUtil.showMessage(UserForgotNewPassword.this, user_data.getError().getDetails().getPassword()[0]);
                            }
                        }
                        else if (user_data.getError().getMessage() != null) {
                            DialogUtil.showMessage(UserForgotNewPassword.this, user_data.getError().getMessage());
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
            NetworkResponse response= error.networkResponse;
            if (response != null) {
                if (response.data != null) {
                    String responseString = new String(response.data);
                    AuthorizeResponseData user_data=JsonParser.fromJson(responseString,AuthorizeResponseData.class);

                    if(user_data.getError() != null){

                        if(user_data.getError().getDetails()!=null){
                            if (user_data.getError().getDetails().getUniqueid() != null) {
                                DialogUtil.showMessage(UserForgotNewPassword.this, user_data.getError().getDetails().getUniqueid()[0]);
                            }else if (user_data.getError().getDetails().getOtp() != null) {
                                DialogUtil.showMessage(UserForgotNewPassword.this, user_data.getError().getDetails().getOtp()[0]);
                            }else if (user_data.getError().getDetails().getPassword() != null) {
                                DialogUtil.showMessage(UserForgotNewPassword.this, user_data.getError().getDetails().getPassword()[0]);
                            }
                        } else if(user_data.getError().getMessage()!=null){
                            DialogUtil.showMessage(UserForgotNewPassword.this, user_data.getError().getMessage());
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
        if (id == R.id.verifyforgot_verify_btn) {
            validateInputs();
        } else if (id == R.id.login_backarrow) {
            onBackPressed();
        } else if (id == R.id.countdownTimerText) {
            // Order matters here: the request goes out first, then the countdown starts, then both
            // controls are disabled until onFinish or a verified resend re-enables them.
            loadForgotParams();
            startResendTimer();
            disableResend();
        } else if (id == R.id.otp_change_mail) {
            // The change-address link just closes this screen.
            finish();
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up views, and registerClickListeners uses
        // the fields that initViews fills.
        setContentView(R.layout.activity_user_forgot_new_password);
        initViews();
        registerClickListeners();
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops pending onTick and onFinish calls from updating the views of this
        // destroyed screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }
}
