package com.amazonaws.mobileconnectors.s3.transferutility;

/**
 * Part of the replacement for AWS S3 transfers (see TransferUtility): the states of a transfer.
 */
public enum TransferState {
    WAITING,
    IN_PROGRESS,
    COMPLETED,
    CANCELED,
    FAILED
}
