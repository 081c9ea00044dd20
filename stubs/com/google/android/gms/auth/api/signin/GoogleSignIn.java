package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Google Sign-In (play-services-auth needs Google Play services, and the sign-in
 * service can't be had): signing in completes with the account that the system properties
 * stub.signin.id, stub.signin.email and stub.signin.name give, and is cancelled (status 12501)
 * when stub.signin.email is not set.
 */
public final class GoogleSignIn {

    static final String EXTRA_ID = "stub.signin.id";
    static final String EXTRA_EMAIL = "stub.signin.email";
    static final String EXTRA_NAME = "stub.signin.name";

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String email = data != null ? data.getStringExtra(EXTRA_EMAIL) : null;
        if (email == null || email.isEmpty()) {
            return Tasks.forException(new ApiException(new Status(12501)));
        }
        String id = data.getStringExtra(EXTRA_ID);
        String name = data.getStringExtra(EXTRA_NAME);
        return Tasks.forResult(new GoogleSignInAccount(id != null ? id : email, email, name != null ? name : ""));
    }
}
