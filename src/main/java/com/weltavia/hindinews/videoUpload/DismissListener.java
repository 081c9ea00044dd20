/*
 * Dialog button handler that only closes the dialog. It leaves the activity open and any running
 * upload untouched.
 */
package com.weltavia.hindinews.videoUpload;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
    final VideoUploadActivity activity;

    DismissListener(VideoUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

    }
}
