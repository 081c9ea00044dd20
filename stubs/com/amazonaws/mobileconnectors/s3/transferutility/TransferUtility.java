package com.amazonaws.mobileconnectors.s3.transferutility;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.model.CannedAccessControlList;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Replacement for AWS S3 transfers (aws-android-sdk-s3 can only reach Amazon's servers, which
 * can't be had): an upload copies the file, on its own thread, to s3/BUCKET/KEY under the app's
 * files folder, reporting IN_PROGRESS, the bytes copied so far and COMPLETED, or FAILED and the
 * error; cancel stops it (CANCELED) and removes the partial copy. Events reach the listener on
 * the main thread.
 */
public class TransferUtility {

    private static final AtomicInteger nextId = new AtomicInteger(1);
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<Integer, Boolean> cancelled = new ConcurrentHashMap<>();

    public TransferUtility(AmazonS3 s3, Context context) {
        // The AmazonS3 client is ignored in this stub, unlike the SDK, which sends each transfer
        // through it.
        this.context = context.getApplicationContext();
    }

    /**
     * The canned ACL is ignored here, while the SDK applies it to the uploaded object.
     */
    public TransferObserver upload(String bucket, String key, File file, CannedAccessControlList cannedAcl) {
        TransferObserver observer = new TransferObserver(nextId.getAndIncrement());
        int id = observer.getId();
        cancelled.put(id, false);
        File target = new File(new File(new File(context.getFilesDir(), "s3"), bucket), key);
        new Thread(() -> {
            post(observer, l -> l.onStateChanged(id, TransferState.IN_PROGRESS));
            long total = file.length();
            try {
                target.getParentFile().mkdirs();
                try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[64 * 1024];
                    long done = 0;
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        if (cancelled.get(id)) {
                            break;
                        }
                        out.write(buffer, 0, n);
                        done += n;
                        long current = done;
                        post(observer, l -> l.onProgressChanged(id, current, total));
                    }
                }
                if (cancelled.get(id)) {
                    target.delete();
                    post(observer, l -> l.onStateChanged(id, TransferState.CANCELED));
                } else {
                    post(observer, l -> l.onStateChanged(id, TransferState.COMPLETED));
                }
            } catch (IOException e) {
                target.delete();
                post(observer, l -> l.onError(id, e));
                post(observer, l -> l.onStateChanged(id, TransferState.FAILED));
            }
        }, "s3-upload-" + id).start();
        return observer;
    }

    public boolean cancel(int id) {
        return cancelled.replace(id, false, true);
    }

    private interface Event {
        void deliver(TransferListener listener);
    }

    private void post(TransferObserver observer, Event event) {
        mainHandler.post(() -> {
            TransferListener listener = observer.getListener();
            if (listener != null) event.deliver(listener);
        });
    }
}
