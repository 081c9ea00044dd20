/*
 * Collects a title, name, city and mobile number for a recorded video, uploads the file named by
 * the "filePath" extra to an S3 bucket, then reports the details to an HTTP API. The upload button
 * runs validateAndUpload, which calls uploadVideo only when every field passes. uploadVideo starts
 * a TransferUtility upload whose listener updates the progress bar and calls sendVideoDetails on
 * COMPLETED. Any JSON or string response to that request shows a success toast, opens the home
 * screen and finishes. transferUtility and transferId are shared with the cancel dialog handlers,
 * which cancel a started transfer before leaving.
 */
package com.weltavia.hindinews.videoUpload;

import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.utillity.RemoteConfigFlags;
import com.weltavia.hindustan.R;

import com.android.volley.VolleyError;

import java.io.File;
import java.security.Security;

import org.json.JSONObject;

public class VideoUploadActivity extends BaseActivity {

    EditText titleEdit, nameEdit, cityEdit, mobileEdit;
    LinearLayout uploadButton, cancelButton;
    LinearLayout formLayout;
    TextView progressText;
    LinearLayout progressLayout;
    private ProgressBar progressBar;
    private ImageView previewImage;
    private VideoView videoPreview;
    /**
     * Read from the intent in onCreate; both uploadVideo and sendVideoDetails build a File from
     * it.
     */
    private String filePath = null;

    /**
     * Package-visible so CancelConfirmListener can cancel the transfer; it stays null until
     * uploadVideo runs.
     */
    TransferUtility transferUtility;

    /**
     * Zero means no transfer has been started, and both cancel paths skip cancel in that case.
     */
    int transferId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_upload);
        RemoteConfigFlags.initFirebaseApp(this.getApplication());


        progressText = findViewById(R.id.txtProgressTV);
        progressBar = findViewById(R.id.progressBar);
        previewImage = findViewById(R.id.imgPreview);
        videoPreview = findViewById(R.id.videoPreview);

        // mutate gives this bar its own drawable state, so the color filter does not tint other
        // bars sharing the same drawable.
        Drawable progressDrawable = progressBar.getProgressDrawable().mutate();
        progressDrawable.setColorFilter(getResources().getColor(R.color.common_app_color), PorterDuff.Mode.SRC_IN);
        progressBar.setProgressDrawable(progressDrawable);

        titleEdit = findViewById(R.id.videoTitleET);
        nameEdit = findViewById(R.id.nameET);
        cityEdit = findViewById(R.id.cityET);
        mobileEdit = findViewById(R.id.mobileET);

        progressLayout = findViewById(R.id.progressLayout);
        progressLayout.setVisibility(View.GONE);

        uploadButton = findViewById(R.id.layoutBtnUpload);
        cancelButton = findViewById(R.id.layoutBtnCancel);

        formLayout = findViewById(R.id.layoutForm);

        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validateAndUpload();
            }
        });

        // The confirm handler cancels any started transfer and goes home; the dismiss handler only
        // closes the dialog.
        cancelButton.setOnClickListener(view -> {

            AppUtils.showConfirmDialog(this, "", getString(R.string.video_upload_cancel_msg), R.string.yes, R.string.no,
                    new CancelConfirmListener(this),
                    new DismissListener(this), false);

                }
        );

        setFormLabels();

        // A missing path only shows a toast here; the form stays usable and uploadVideo checks the
        // path again.
        filePath = getIntent().getStringExtra("filePath");
        if (filePath == null) {
            Toast.makeText(getApplicationContext(), "Sorry, file path is missing!", Toast.LENGTH_LONG).show();
        }
    }


    private void setFormLabels() {
        TextView title = findViewById(R.id.videoTitleTV);
        SpannableString titleString = new SpannableString("Video Title *");
        // Each span covers only the trailing asterisk: "Video Title *" has 13 characters, so index
        // 12 to 13 selects the "*".
        titleString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), 12, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleString.setSpan(new StyleSpan(Typeface.BOLD), 12, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        title.setText(titleString);

        TextView name = findViewById(R.id.nameTV);
        SpannableString nameString = new SpannableString("Your Name *");
        // "Your Name *" has 11 characters, so the asterisk is at index 10.
        nameString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), 10, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        nameString.setSpan(new StyleSpan(Typeface.BOLD), 10, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        name.setText(nameString);

        TextView city = findViewById(R.id.cityTV);
        SpannableString cityString = new SpannableString("City *");
        // "City *" has 6 characters, so the asterisk is at index 5.
        cityString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), 5, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        cityString.setSpan(new StyleSpan(Typeface.BOLD), 5, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        city.setText(cityString);

        TextView mobile = findViewById(R.id.mobileNoTV);
        SpannableString mobileString = new SpannableString("Mobile Number *");
        // "Mobile Number *" has 15 characters, so the asterisk is at index 14.
        mobileString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), 14, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mobileString.setSpan(new StyleSpan(Typeface.BOLD), 14, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mobile.setText(mobileString);

        TextView mendatoryTV = findViewById(R.id.mandatoryTV);
        SpannableString mendatoryString = new SpannableString("*  Mandatory input");
        // Indexes 0 to 3 cover the asterisk and the two spaces after it.
        mendatoryString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mendatoryString.setSpan(new StyleSpan(Typeface.BOLD), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mendatoryTV.setText(mendatoryString);

    }


    /**
     * Swaps the form for the progress view and starts the upload. The rest of the flow runs from
     * the transfer listener's callbacks.
     */
    private void uploadVideo() {
        if (filePath == null) {
            Toast.makeText(getApplicationContext(), "Sorry, file path is missing!", Toast.LENGTH_LONG).show();
            return;
        }
        // Hiding the form and button keeps a second upload from being started while this one runs.
        formLayout.setVisibility(View.GONE);
        uploadButton.setVisibility(View.GONE);
        progressLayout.setVisibility(View.VISIBLE);
        progressText.setText("0%");
        BasicAWSCredentials credentials = new BasicAWSCredentials(RemoteConfigFlags.getS3AccessKey(),
                RemoteConfigFlags.getS3SecretKey());
        AmazonS3 s3Client = new AmazonS3Client(credentials);

        // This Java security property sets how many seconds successful DNS lookups are cached, and
        // it applies to the whole process.
        Security.setProperty("networkaddress.cache.ttl", "60");

        // The region is set first, and the endpoint from remote config then sets the host that
        // requests go to.
        s3Client.setRegion(Region.getRegion(Regions.AP_SOUTHEAST_1));
        s3Client.setEndpoint(RemoteConfigFlags.getS3VideoUploadEndPoint());

        transferUtility =
                new TransferUtility(s3Client, getApplicationContext());

        File file = new File(filePath);

        // The object key is the local file name, which sendVideoDetails reuses to build the public
        // URL. The public-read ACL lets that URL be fetched without credentials.
        TransferObserver transferObserver = transferUtility.upload(
                RemoteConfigFlags.getS3BucketVideoUpload(),
                file.getName(),
                file,
                CannedAccessControlList.PublicRead);
        // Stored so the cancel handlers can stop this transfer.
        transferId = transferObserver.getId();
        transferObserver.setTransferListener(new TransferListener() {

            @Override
            public void onStateChanged(int id, TransferState state) {
                Log.d("TakePhoto", "" + "ID " + id + "\nState " + state.name());
                // Only COMPLETED leads anywhere; every other state, including failure states, is
                // just logged here.
                switch (state) {
                    case COMPLETED:
                        sendVideoDetails();
                        break;
                }
            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                // The multiplication is done in long before the cast: 5,000,000 of 20,000,000
                // bytes gives 500,000,000 / 20,000,000 = 25.
                final int percentage = (int) (((bytesCurrent) * 100) / bytesTotal);
                Log.d("TakePhoto", "" + "progress: " + id);


                Log.d("TakePhoto", "" + "bytesCurrent: " + bytesCurrent);
                Log.d("TakePhoto", "" + "bytesTotal: " + bytesTotal);
                Log.d("TakePhoto", "" + "percentage: " + percentage);

                // View updates go through runOnUiThread, which runs them at once when already on
                // the UI thread and posts them otherwise.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressText.setText(percentage + "%");
                        progressBar.setProgress(percentage);
                    }
                });
            }

            @Override
            public void onError(int id, Exception ex) {
                // Errors are logged, and the form comes back so the user can try again.
                Log.e("Error  ", "" + ex);
                // Restores exactly what uploadVideo hid, so the same form values can be submitted
                // again.
                runOnUiThread(() -> {
                    progressLayout.setVisibility(View.GONE);
                    formLayout.setVisibility(View.VISIBLE);
                    uploadButton.setVisibility(View.VISIBLE);
                    Toast.makeText(getApplicationContext(), "Upload failed, please try again.", Toast.LENGTH_LONG).show();
                });
            }
        });
    }

    /**
     * Checks run in order and stop at the first problem. With both title and name empty, only the
     * title field shows an error.
     */
    private void validateAndUpload() {

        String videoTitle = titleEdit.getText().toString();
        String name = nameEdit.getText().toString();
        String city = cityEdit.getText().toString();
        String mobile = mobileEdit.getText().toString();

        if (TextUtils.isEmpty(videoTitle)) {
            titleEdit.setError("Please Enter Video Title");
        } else if (TextUtils.isEmpty(name)) {
            nameEdit.setError("Please Enter Your Name");
        } else if (TextUtils.isEmpty(city)) {
            cityEdit.setError("Please Enter the City");
        } else if (TextUtils.isEmpty(mobile)) {
            mobileEdit.setError("Please Enter Mobile Number");
        } else if (!AppUtils.isValidPhone(mobile)) {
            // A mobile number must be non-empty and must also pass AppUtils.isValidPhone.
            mobileEdit.setError("Mobile Number is not valid");
        } else {
            AppUtils.hideKeyboard(this);
            uploadVideo();
        }
    }

    /**
     * Each value is encoded, so that the typed details reach the upload API as typed.
     */
    private void sendVideoDetails() {
        File videoFile = new File(filePath);
        // The public URL prefix plus the same file name used as the S3 key in uploadVideo.
        String fileUrl = RemoteConfigFlags.getVideoUploadPublicUrl() + videoFile.getName();

        String apiUrl = RemoteConfigFlags.getVideoUploadApiUrl();
        // Uri.encode turns reserved characters into percent escapes, so a city of "New Delhi" is
        // sent as "New%20Delhi".
        String url = apiUrl + "?videourl=" + Uri.encode(fileUrl);
        url += "&videotitle=" + Uri.encode(titleEdit.getText().toString());
        url += "&fullname=" + Uri.encode(nameEdit.getText().toString());
        url += "&city=" + Uri.encode(cityEdit.getText().toString());
        url += "&mobileno=" + Uri.encode(mobileEdit.getText().toString());

        // onJsonResponse and onStringResponse below handle the reply, both treating it as success.
        requestWithCache(url, 48);


    }

    @Override
    public boolean onJsonResponse(int id, String url, JSONObject obj) {
        Toast.makeText(this, getString(R.string.video_upload_success), Toast.LENGTH_SHORT).show();
        openHome(this, null, false);
        finish();
        return super.onJsonResponse(id, url, obj);
    }

    @Override
    public void onErrorResponse(int id, String url, VolleyError obj) {
        super.onErrorResponse(id, url, obj);
    }


    @Override
    public boolean onStringResponse(int id, String url, String response) {
        Toast.makeText(this, getString(R.string.video_upload_success), Toast.LENGTH_SHORT).show();
        openHome(this, null, false);
        finish();
        return super.onStringResponse(id, url, response);
    }

    @Override
    public void onBackPressed() {
        AppUtils.showConfirmDialog(this, "", getString(R.string.video_upload_cancel_msg), R.string.yes, R.string.no,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A transfer is cancelled only when uploadVideo has created the utility
                        // and stored a non-zero id.
                        if (transferUtility != null && transferId != 0) {
                            transferUtility.cancel(transferId);
                        }
                        dialog.dismiss();
                        openHome(VideoUploadActivity.this, null, false);
                        finish();
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                }, false);
    }
}
