package com.weltavia.hindinews.videoUpload;

import android.content.DialogInterface;

/**
 * Yes handler of the cancel dialog: stops any transfer with a non-zero id, then goes home and
 * finishes the activity.
 */
class CancelConfirmListener implements DialogInterface.OnClickListener {
    final VideoUploadActivity activity;

    CancelConfirmListener(VideoUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // stop the running upload transfer, if any
        if (activity.transferUtility != null && activity.transferId != 0) {
            activity.transferUtility.cancel(activity.transferId);
        }
        dialog.dismiss();
        // this code for redirect to the home
        activity.openHome(activity, null, false);
        activity.finish();
    }
}
