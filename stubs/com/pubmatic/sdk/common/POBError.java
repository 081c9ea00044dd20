package com.pubmatic.sdk.common;

/**
 * Stand-in for PubMatic OpenWrap's error (see POBBannerView): a code and a message.
 */
public class POBError {

    private final int errorCode;
    private final String errorMessage;

    public POBError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "POBError{code=" + errorCode + ", message=" + errorMessage + "}";
    }
}
