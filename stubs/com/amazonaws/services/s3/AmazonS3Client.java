package com.amazonaws.services.s3;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.regions.Region;

/**
 * Part of the replacement for AWS S3 transfers (see TransferUtility): keeps the credentials,
 * region and endpoint; the replacement stores objects on this machine, so none of them is used
 * to reach a server.
 */
public class AmazonS3Client implements AmazonS3 {

    private final BasicAWSCredentials credentials;
    private Region region;
    private String endpoint;

    public AmazonS3Client(BasicAWSCredentials credentials) {
        this.credentials = credentials;
    }

    @Override
    public void setRegion(Region region) {
        this.region = region;
    }

    @Override
    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }
}
