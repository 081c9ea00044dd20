package com.amazonaws.mobileconnectors.s3.transferutility;

/**
 * Part of the replacement for AWS S3 transfers (see TransferUtility): one transfer, whose events
 * go to the listener set on it.
 */
public class TransferObserver {

    private final int id;
    private volatile TransferListener listener;

    TransferObserver(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setTransferListener(TransferListener listener) {
        this.listener = listener;
    }

    TransferListener getListener() {
        return listener;
    }
}
