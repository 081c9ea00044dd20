/*
 * Collects a name, subject and message and passes them to an email app through an ACTION_SEND
 * intent. onCreate binds the fields and makes touches on the top layout and the email text dismiss
 * the keyboard. performSend takes a View, as click handlers do, and calls sendFeedbackEmail.
 * onStop hides the keyboard again when the screen leaves view.
 */
package com.weltavia.hindinews.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.view.WeltaViaTextView;
import com.weltavia.hindustan.R;

import java.util.ArrayList;
import java.util.List;

public class Feedback extends BaseActivity {

    LinearLayout topLayout;
    NestedScrollView scrollView;
    Button submitButton;
    WeltaViaTextView emailText;
    EditText nameField, subjectField, messageField;

    /**
     * Queries installed activities that accept a message/rfc822 send and builds a targeted intent
     * for each one, leaving out one named package. Only when at least one target remains does it
     * start a single untargeted send. The body of that send is the message, four line breaks,
     * "Thanks, " and the name on its own line. If no email handler is installed, nothing happens.
     */
    public void sendFeedbackEmail() {

        String name = nameField.getEditableText().toString();
        String subject = subjectField.getEditableText().toString();
        String message = messageField.getEditableText().toString();


        List<Intent> targetedShareIntents = new ArrayList<Intent>();
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // The rfc822 type limits the query to apps that handle email.
        shareIntent.setType("message/rfc822");
        List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(shareIntent, 0);
        if (!resInfo.isEmpty()) {
            for (ResolveInfo info : resInfo) {
                Intent targetedShare = new Intent(Intent.ACTION_SEND);
                String packageName = info.activityInfo.packageName;
                if (!packageName.equals("com.whatsapp")) {
                    targetedShare.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"feedback@newsapp.example"});
                    targetedShare.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
                    targetedShare.putExtra(android.content.Intent.EXTRA_TEXT, message);
                    targetedShare.putExtra(android.content.Intent.EXTRA_REFERRER_NAME, name);
                    targetedShare.setType("message/rfc822");
                    targetedShare.setPackage(packageName);
                    targetedShareIntents.add(targetedShare);
                }
            }
            if (!targetedShareIntents.isEmpty()) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("message/rfc822");
                String[] recipients = new String[]{"feedback@newsapp.example"};
                intent.putExtra(Intent.EXTRA_EMAIL, recipients);
                intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                intent.putExtra(Intent.EXTRA_TEXT, message + "\n" + "\n" + "\n" + "\n" + "Thanks, " + "\n" + name);
                startActivity(intent);
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_user);

        nameField = (EditText) findViewById(R.id.nameEditText);
        subjectField = (EditText) findViewById(R.id.subjectEditText);
        messageField = (EditText) findViewById(R.id.messageEditText);
        emailText = (WeltaViaTextView) findViewById(R.id.eMailIdText);
        topLayout = (LinearLayout) findViewById(R.id.topLayout);
        scrollView = (NestedScrollView) findViewById(R.id.nestedScrollView);
        submitButton = (Button) findViewById(R.id.submitButton);

        // Without the application instance, the button keeps its default typeface.
        if (WeltaViaApplication.getInstance() != null)
            submitButton.setTypeface(WeltaViaApplication.getInstance().regularFont);


        topLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                hideKeyboard();
                // Returning false leaves the touch unconsumed, so the view still handles it
                // normally after the keyboard is hidden.
                return false;
            }
        });

        emailText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                hideKeyboard();
                return false;
            }
        });

    }

    public void performSend(View view) {
        sendFeedbackEmail();
    }


    @Override
    protected void onResume() {
        super.onResume();
        trackScreenView(AppUtils.buildEventLabel(
                "FeedBack", "", ""));
    }

    @Override
    protected void onStop() {

        super.onStop();
        try {
            InputMethodManager input = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);

            // Focus or its window token may be absent, so each link is checked before hiding the
            // keyboard. Any exception is only printed, so stopping carries on.
            if (getWindow() != null &&
                    getWindow().getCurrentFocus() != null &&
                    getWindow().getCurrentFocus().getWindowToken() != null &&
                    input != null) {
                input.hideSoftInputFromWindow(getWindow().
                        getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
