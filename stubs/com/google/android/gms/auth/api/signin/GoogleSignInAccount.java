package com.google.android.gms.auth.api.signin;

import android.net.Uri;

/**
 * Stand-in for Google Sign-In's account (see GoogleSignIn): the id, e-mail and name that the
 * sign-in settings give.
 */
public class GoogleSignInAccount {

    private final String id;
    private final String email;
    private final String givenName;
    private final String familyName;

    GoogleSignInAccount(String id, String email, String displayName) {
        this.id = id;
        this.email = email;
        int space = displayName.indexOf(' ');
        givenName = space < 0 ? displayName : displayName.substring(0, space);
        familyName = space < 0 ? "" : displayName.substring(space + 1);
    }

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getGivenName() {
        return givenName;
    }

    public String getFamilyName() {
        return familyName;
    }

    /**
     * This stub always returns null, while the SDK returns the profile photo URL when one exists.
     */
    public Uri getPhotoUrl() {
        return null;
    }
}
