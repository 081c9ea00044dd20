/*
 * Shows an OTP entry screen for a contact, either an email address or a mobile number, taken from
 * the launching intent, with a masked copy of that contact in the hint. Verifying posts the
 * entered code under request code 41. On success the returned session id is stored and user
 * details are fetched under code 43. When that succeeds, the token and profile are saved and login
 * finishes. Resending re-posts the registration parameters from the intent under code 40, while a
 * 30-second countdown keeps the buttons disabled. The countdown sits in a static field shared by
 * all instances, and ownTimer records which countdown this instance started.
 */
package com.solrevex.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltavia.hindinews.model.authentication.AuthorizeResponseData;
import com.solrevex.utility.DialogUtil;
import com.solrevex.utility.OTPEditText;
import com.solrevex.utility.SessionPrefs;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.solrevex.R;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class UserotpActivity extends SSOBaseActivity implements View.OnClickListener {
    private OTPEditText otpEditText;
    private LinearLayout verifyButton;
    private TextView countdownTimerText, otpHintText, changeMailText;
    private ImageView backArrow;
    private TextView headerTitle;
    private View headerLine;
    private String contactInfo;
    /**
     * Static, so a countdown started by one instance of this screen is still visible to a newer
     * instance. startResendTimer cancels it whoever started it, and onDestroy clears it only when
     * ownTimer matches.
     */
    private static CountDownTimer resendTimer;
    /** The countdown this instance started, if any. */
    private CountDownTimer ownTimer;
    /**
     * Replaced on each resend by the "registerparams" extra and posted unchanged as the resend
     * body.
     */
    HashMap<String, String> registerParams = new HashMap<>();

    private void setClickListeners() {
        otpEditText.setOnClickListener(this);
        changeMailText.setOnClickListener(this);
        verifyButton.setOnClickListener(this);
        countdownTimerText.setOnClickListener(this);
    }

    /**
     * Called while a resend is in flight. The buttons come back through the countdown's onFinish
     * or a successful resend response.
     */
    private void disableButtons() {
        verifyButton.setEnabled(false);
        countdownTimerText.setEnabled(false);
        changeMailText.setEnabled(false);
    }

    private void enableButtons() {
        verifyButton.setEnabled(true);
        countdownTimerText.setEnabled(true);
        changeMailText.setEnabled(true);
    }

    private void initViews() {
        otpEditText = (OTPEditText) findViewById(R.id.otp_edit_text);
        verifyButton = (LinearLayout) findViewById(R.id.otp_verify_btn);
        countdownTimerText = (TextView) findViewById(R.id.countdownTimerText);
        backArrow = (ImageView) findViewById(R.id.login_backarrow);
        headerTitle = (TextView) findViewById(R.id.header_title);
        otpHintText = (TextView) findViewById(R.id.email_mobile_otp_txt);
        changeMailText = (TextView) findViewById(R.id.otp_change_mail);
        headerTitle = (TextView) findViewById(R.id.header_title);
        headerLine = (View) findViewById(R.id.line_header);
        headerLine.setVisibility(View.GONE);
        backArrow.setVisibility(View.INVISIBLE);
        headerTitle.setVisibility(View.INVISIBLE);
        headerTitle.setText("");

        // The hint and the change-contact label are set only when the "emailparams" extra exists;
        // otherwise they keep their layout text.
        if (getIntent() != null && getIntent().getStringExtra("emailparams") != null) {
            contactInfo = getIntent().getStringExtra("emailparams");
            String maskText = "";
            if (contactInfo != null && !contactInfo.equals("")) {
                // Keeps the first two and last four characters around a fixed "XXXXX"; for
                // example, "9876543210" becomes "98XXXXX3210". The value needs at least four
                // characters for both substrings to be in range.
                String substring = contactInfo.substring(0, 2);
                String substringLast = contactInfo.substring(contactInfo.length() - 4);
                maskText = substring + "XXXXX" + substringLast;

            }
            String type = "";
            if (contactInfo != null) {
                // Anything that is not an email address is treated as a mobile number.
                if (!android.util.Patterns.EMAIL_ADDRESS.matcher(contactInfo).matches()) {
                    changeMailText.setText(getResources().getString(R.string.otp_mobile));
                    type = getResources().getString(R.string.mobileto);
                } else {
                    changeMailText.setText(getResources().getString(R.string.otp_chagnemail));
                    type = getResources().getString(R.string.mailto);
                }
            }
            // The hint joins the sub-header, the email or mobile label, and the mask; for a blank
            // extra, the mask part is empty.
            String text = getResources().getString(R.string.forgot_reset_sub_header) + " " + type + " " + maskText;
            otpHintText.setText(text);
        }

    }

    //Verify the Otp request
    private void verifyOtp() {
        // validateAndVerify has already refused an empty code before this runs.
        HashMap<String, String> params = new HashMap<>();
        params.put("otp", otpEditText.getText().toString());
        params.put("uuid", getUuid(UserotpActivity.this));
        // Request code 41 is how handleResponse routes the reply to the verify branch.
        postRequest(
                buildBaseUrl(
                        AnalyticsManager.getInstance(UserotpActivity.this)
                                .getSessionId()) + verifyOtpUrl, 41,
                params,
                true
        );
    }

    private void saveSession(AuthorizeResponseData authorizeResponseData) {
        // Without a session id in the result, nothing is stored and the user-details fetch never
        // starts, so login stops here.
        if (authorizeResponseData.getResult() != null && authorizeResponseData.getResult().getSessionId() != null) {
            SessionPrefs.putString("login_session", authorizeResponseData.getResult().getSessionId(), UserotpActivity.this);
            fetchUserDetails(authorizeResponseData.getResult().getSessionId());
        }
    }

    private void saveToken(JSONObject response) {
        try {
            // getJSONObject throws when "result" or "data" is missing, so a missing key ends in
            // the catch and no token is stored.
            JSONObject result = response.getJSONObject("result");
            if (result != null) {
                JSONObject data = result.getJSONObject("data");
                if (data != null) {
                    if (data.has("token")) {
                        SessionPrefs.putString("login_token", data.getString("token"), UserotpActivity.this);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startResendTimer() {

        // A countdown still running from another instance is cancelled, then a fresh one starts.
        if (resendTimer != null) {
            // resetResendText cancels whatever timer the static field holds, including one started
            // by another instance.
            resetResendText();
        }
        // 1 × 60 × 1000 = 60000 ms; startCountDown subtracts 30000, so the visible countdown lasts
        // 30000 ms.
        int millis = Integer.parseInt("1") * 60 * 1000;
        startCountDown(millis);

    }


    private void startCountDown(int millis) {
        // Runs for millis − 30000 ms with a tick every 1000 ms, so the label counts down from
        // about 30 seconds one second at a time.
        resendTimer = new CountDownTimer(millis - 30000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Minutes and seconds each wrap at 60. For example, millisUntilFinished = 29500 gives 0 min and 29
                // s, shown as "00:29".
                String time = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)), TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                countdownTimerText.setText(time);
            }

            @Override
            public void onFinish() {
                // Restores the resend label and clears the static field, so a later start does not
                // try to cancel a finished timer. It then re-enables the buttons.
                countdownTimerText.setText(getResources().getString(R.string.otp_resend));
                resendTimer = null;
                enableButtons();
            }
        };
        // Recording the timer here lets onDestroy tell this instance's countdown apart from one a
        // newer instance started.
        ownTimer = resendTimer;
        resendTimer.start();
    }


    private void resetResendText() {
        // The label is reset even when no timer is running, so this also serves as a plain label
        // restore.
        countdownTimerText.setText(getResources().getString(R.string.otp_resend));
        if (resendTimer != null) {
            resendTimer.cancel();
            resendTimer = null;
        }
    }

    private void goBack() {
        finish();
    }

    //To fetch the user details for the loggedin account
    private void fetchUserDetails(String sessionId) {
        // Request code 43 routes the reply to the user-details branch. The new session id goes in
        // the "source" query parameter, while the base URL uses the session id held by
        // AnalyticsManager.
        getRequest(
                buildBaseUrl(
                        AnalyticsManager.getInstance(UserotpActivity.this)
                                .getSessionId()) + userDetailsUrl + "?source=" + sessionId, 43,
                true
        );
    }

    //Resend the Otq request
    private void resendOtp() {
        // Without extras or a "registerparams" entry, nothing is sent, and the buttons that
        // onClick disabled stay off until the countdown finishes.
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            if(bundle.getSerializable("registerparams") != null){
                registerParams = (HashMap)bundle.getSerializable("registerparams");
                postRequest(
                        buildBaseUrl(
                                AnalyticsManager.getInstance(UserotpActivity.this)
                                        .getSessionId()) + registerUrl, 40,
                        registerParams,
                        true
                );
            }
        }
    }

    private void validateAndVerify() {
        // Only an empty string is refused; any non-empty text, whatever its length, is sent for
        // verification.
        if (otpEditText.getText() != null && otpEditText.getText().toString().equals("")) {
            DialogUtil.showMessage(UserotpActivity.this, "OTP input field is required");
        } else
            verifyOtp();

    }


    @Override
    public boolean handleResponse(int requestCode, String url, JSONObject response) {
        Log.d("Response>>>>", " RequestCOde>>" + requestCode + ":" + response);
        // The progress indicator is hidden for every reply, before any parsing.
        hideProgress();
        // A null response, or one JsonParser cannot turn into data, ends with no message to the
        // user.
        if (response != null) {
            AuthorizeResponseData authorizeResponseData = JsonParser.fromJson(response.toString(), AuthorizeResponseData.class);
            if (authorizeResponseData != null) {
                // The status is compared as the string "200"; any other value, including null,
                // goes to the error branch.
                if (authorizeResponseData.getStatus() != null && authorizeResponseData.getStatus().equals("200")) {
                    if (requestCode == 40) { //resend otp response
                        Log.d("Response>>>>", " Status::" + requestCode + ":" + authorizeResponseData.getStatus());
                        // A resend counts as successful only when isSend is the string "true". In
                        // that case the countdown is cancelled early and the buttons are
                        // re-enabled right away.
                        if (authorizeResponseData.getResult() != null && authorizeResponseData.getResult().getIsSend() != null && authorizeResponseData.getResult().getIsSend().equals("true")) {
                            DialogUtil.showMessage(UserotpActivity.this, authorizeResponseData.getResult().getMessage());
                            resetResendText();
                            enableButtons();
                        }
                    } else if (requestCode == 41) { //Verify otp response
                        Log.d("Response>>>>", " Status::" + requestCode + ":" + authorizeResponseData.getStatus());
                        // Verification succeeds only when isRegister is the string "true".
                        // saveSession then starts the code 43 fetch, and the signup event is
                        // tracked.
                        if (authorizeResponseData.getResult() != null && authorizeResponseData.getResult().getIsRegister() != null && authorizeResponseData.getResult().getIsRegister().equals("true")) {
                            DialogUtil.showMessage(UserotpActivity.this, authorizeResponseData.getResult().getMessage());
                            saveSession(authorizeResponseData);
                            trackEvent("Signup", "Mobile / Email", "Success", 0L);
                        }
                    } else if (requestCode == 43) { //Fetch user details response
                        Log.d("Response>>>>", " Status::" + requestCode + ":" + authorizeResponseData.getStatus());
                        if (authorizeResponseData.getResult() != null) {
                            authorizeResponseData.getResult().toString();
                            saveToken(response);
                            // Sets the flag on the shared manager before finishing, so other code
                            // that reads AnalyticsManager sees the logged-in state.
                            AnalyticsManager.getInstance(UserotpActivity.this).loggedIn = true;
                            savePreference("login_userdetails", response.toString(), UserotpActivity.this);
                            finishLogin(UserotpActivity.this, true, getIntent());

                        }
                    }

                } else {


                    // Each detail field that is present shows its first message, in the order
                    // first name, password, email, mobile, otp, uuid, so several dialogs can
                    // appear. The general message is shown only when there are no details.
                    if (authorizeResponseData.getError() != null) {
                        if (authorizeResponseData.getError().getDetails() != null) {
                            if (authorizeResponseData.getError().getDetails().getFirst_name() != null)
                                DialogUtil.showMessage(UserotpActivity.this, authorizeResponseData.getError().getDetails().getFirst_name()[0]);
                            if (authorizeResponseData.getError().getDetails().getPassword() != null)
                                DialogUtil.showMessage(UserotpActivity.this, authorizeResponseData.getError().getDetails().getPassword()[0]);
                            if (authorizeResponseData.getError().getDetails().getEmail() != null)
                                DialogUtil.showMessage(UserotpActivity.this, authorizeResponseData.getError().getDetails().getEmail()[0]);
                            if (authorizeResponseData.getError().getDetails().getMobile() != null)
                                DialogUtil.showMessage(UserotpActivity.this, authorizeResponseData.getError().getDetails().getMobile()[0]);
                            if (authorizeResponseData.getError().getDetails().getOtp() != null)
                                DialogUtil.showMessage(UserotpActivity.this, authorizeResponseData.getError().getDetails().getOtp()[0]);
                            if (authorizeResponseData.getError().getDetails().getUuid() != null)
                                DialogUtil.showMessage(UserotpActivity.this, authorizeResponseData.getError().getDetails().getUuid()[0]);

                        } else {
                            if (authorizeResponseData.getError().getMessage() != null) {
                                DialogUtil.showMessage(UserotpActivity.this, authorizeResponseData.getError().getMessage());
                            }
                        }
                    }

                }
            }
        }

        return true;
    }


    @Override
    public void handleError(int requestCode, String url, VolleyError error) {
        Log.d("Response>>>>", " RequestCOde" + requestCode + ":" + error.toString());
        try {
            NetworkResponse networkResponse = error.networkResponse;
            if (networkResponse != null) {
                if (networkResponse.data != null) {
                    // The error body is decoded with the platform default charset and parsed with
                    // the same response type as a success.
                    String json = new String(networkResponse.data);
                    AuthorizeResponseData authorizeResponseData = JsonParser.fromJson(json, AuthorizeResponseData.class);
                    if (authorizeResponseData.getError() != null) {
                        if (authorizeResponseData.getError().getDetails() != null) {
                            if (authorizeResponseData.getError().getDetails().getFirst_name() != null)
                                DialogUtil.showMessage(UserotpActivity.this, authorizeResponseData.getError().getDetails().getFirst_name()[0]);
                            if (authorizeResponseData.getError().getDetails().getPassword() != null)
                                DialogUtil.showMessage(UserotpActivity.this, authorizeResponseData.getError().getDetails().getPassword()[0]);
                            if (authorizeResponseData.getError().getDetails().getEmail() != null)
                                DialogUtil.showMessage(UserotpActivity.this, authorizeResponseData.getError().getDetails().getEmail()[0]);
                            if (authorizeResponseData.getError().getDetails().getMobile() != null)
                                DialogUtil.showMessage(UserotpActivity.this, authorizeResponseData.getError().getDetails().getMobile()[0]);
                            if (authorizeResponseData.getError().getDetails().getOtp() != null)
                                DialogUtil.showMessage(UserotpActivity.this, authorizeResponseData.getError().getDetails().getOtp()[0]);
                            if (authorizeResponseData.getError().getDetails().getUuid() != null)
                                DialogUtil.showMessage(UserotpActivity.this, authorizeResponseData.getError().getDetails().getUuid()[0]);

                        } else {
                            if (authorizeResponseData.getError().getMessage() != null)
                                DialogUtil.showMessage(UserotpActivity.this, authorizeResponseData.getError().getMessage());
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception while reading or parsing the body is only printed, and the flow
            // continues to the super call.
            e.printStackTrace();
        }

        // The base activity's error handling always runs after any dialogs shown above.
        super.handleError(requestCode, url, error);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void onClick(View view) {

        int id = view.getId();
        if (id == R.id.countdownTimerText) {//resend button
            // The countdown and disabling happen before the request is sent, so the buttons are
            // off even when resendOtp finds no parameters.
            startResendTimer();
            disableButtons();
            resendOtp();
        }else if (id == R.id.otp_change_mail) {//change mail button
            // Finishing returns to the previous screen, where the contact can be changed.
            goBack();
        } else if (id == R.id.otp_verify_btn) {//verifyotp button
            validateAndVerify();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up its views.
        setContentView(R.layout.activity_userotp);
        initViews();
        setClickListeners();
    }

    @Override
    protected void onDestroy() {
        // Cancels only when the static timer is the one this instance started; a countdown started
        // by a newer instance keeps running.
        if (resendTimer != null && resendTimer == ownTimer) {
            resendTimer.cancel();
            resendTimer = null;
        }
        ownTimer = null;
        super.onDestroy();
    }

}
