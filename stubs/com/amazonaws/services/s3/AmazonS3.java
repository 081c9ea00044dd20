package com.amazonaws.services.s3;

import com.amazonaws.regions.Region;

/**
 * Part of the replacement for AWS S3 transfers (see TransferUtility): the client settings.
 */
public interface AmazonS3 {

    void setRegion(Region region);

    void setEndpoint(String endpoint);
}
