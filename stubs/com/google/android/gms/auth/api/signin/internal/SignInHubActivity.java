package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for Google Sign-In's sign-in screen (see com.google.android.gms.auth.api.signin
 * .GoogleSignIn): it shows nothing and finishes at once with the account from the system
 * properties stub.signin.id, stub.signin.email and stub.signin.name, or cancelled when
 * stub.signin.email is not set.
 */
public class SignInHubActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String email = System.getProperty("stub.signin.email");
        if (email == null || email.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            Intent data = new Intent();
            for (String key : new String[]{"stub.signin.id", "stub.signin.email", "stub.signin.name"}) {
                data.putExtra(key, System.getProperty(key));
            }
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
