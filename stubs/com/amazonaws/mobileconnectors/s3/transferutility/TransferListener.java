package com.amazonaws.mobileconnectors.s3.transferutility;

/**
 * Part of the replacement for AWS S3 transfers (see TransferUtility): hears a transfer's state,
 * progress and errors.
 */
public interface TransferListener {

    void onStateChanged(int id, TransferState state);

    void onProgressChanged(int id, long bytesCurrent, long bytesTotal);

    void onError(int id, Exception ex);
}
