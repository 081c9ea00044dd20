package com.amazonaws.services.s3.model;

/**
 * Part of the replacement for AWS S3 transfers (see TransferUtility): the access given to an
 * uploaded object.
 */
public enum CannedAccessControlList {
    Private,
    PublicRead
}
