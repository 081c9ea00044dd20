package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.Profile;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;

/**
 * Stand-in for Facebook Login (the Facebook app and its login service can't be had): logging in
 * completes, after the call returns, with the account that the system properties stub.signin.id,
 * stub.signin.email and stub.signin.name give, and is cancelled when stub.signin.email is not set.
 */
public class LoginManager {

    private static final LoginManager instance = new LoginManager();
    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        new Handler(Looper.getMainLooper()).post(() -> {
            JSONObject account = settingsAccount();
            if (callback == null) {
                return;
            }
            if (account == null) {
                callback.onCancel();
                return;
            }
            Profile.setCurrentProfile(new Profile(account.optString("id"), account.optString("first_name"), account.optString("last_name")));
            callback.onSuccess(new LoginResult(new AccessToken(account.optString("id"))));
        });
    }

    public void logOut() {
        Profile.setCurrentProfile(null);
    }

    /** The account from the system properties, or null when no e-mail is set. */
    public static JSONObject settingsAccount() {
        String email = System.getProperty("stub.signin.email");
        if (email == null || email.isEmpty()) {
            return null;
        }
        String name = System.getProperty("stub.signin.name", "");
        int space = name.indexOf(' ');
        try {
            return new JSONObject()
                    .put("id", System.getProperty("stub.signin.id", email))
                    .put("email", email)
                    .put("name", name)
                    .put("first_name", space < 0 ? name : name.substring(0, space))
                    .put("last_name", space < 0 ? "" : name.substring(space + 1));
        } catch (JSONException e) {
            return null;
        }
    }
}
