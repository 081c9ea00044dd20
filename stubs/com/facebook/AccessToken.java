package com.facebook;

/**
 * Stand-in for the Facebook SDK's access token (see com.facebook.login.LoginManager): the user it
 * was given for.
 */
public final class AccessToken {

    private final String userId;

    public AccessToken(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public String toString() {
        return "AccessToken{userId=" + userId + "}";
    }
}
