package com.amazonaws.auth;

/**
 * Part of the replacement for AWS S3 transfers (see TransferUtility): an access key and its secret.
 */
public class BasicAWSCredentials {

    private final String accessKey;
    private final String secretKey;

    public BasicAWSCredentials(String accessKey, String secretKey) {
        this.accessKey = accessKey;
        this.secretKey = secretKey;
    }

    public String getAWSAccessKeyId() {
        return accessKey;
    }
}
