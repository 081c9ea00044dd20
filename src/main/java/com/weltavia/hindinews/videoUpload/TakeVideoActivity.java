/*
 * Records a portrait video of at most 59 seconds with the Camera and MediaRecorder APIs and passes
 * the saved file's path to openVideoUpload. Once the three permissions are held, initSurface
 * registers the surface callbacks and surfaceCreated starts a preview. The start button then runs
 * toggleRecording, which frees the preview camera so prepareRecorder can open and configure it for
 * recording. A handler ticks once a second to count down and calls stopRecording when the
 * countdown ends; the stop button ends earlier through toggleRecording. The camera, recorder,
 * recording flag, cameraId and outputPath are shared by these paths.
 */
package com.weltavia.hindinews.videoUpload;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.utillity.RemoteConfigFlags;
import com.weltavia.hindustan.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TakeVideoActivity extends BaseActivity
        implements SurfaceHolder.Callback {

    /**
     * Held either by the preview (startPreview) or by the recorder (prepareRecorder through
     * openCamera); releaseCamera sets it back to null.
     */
    private Camera camera;
    private SurfaceHolder surfaceHolder;
    /**
     * Non-null from a successful prepareRecorder until releaseRecorder clears it.
     */
    private MediaRecorder recorder;
    private SurfaceView surfaceView;


    private TextView timerText;
    LinearLayout stopLayout;
    LinearLayout startLayout;
    LinearLayout allowLayout;
    ImageView cameraFlipView;
    /**
     * Decides which branch toggleRecording takes, and the timer handler drops its tick when this
     * is false, which ends the countdown chain.
     */
    boolean recording = false;

    /**
     * Set by prepareRecorder and passed to the upload screen when recording ends.
     */
    private String outputPath = null;

    /**
     * Either 0 or 1; used for Camera.open, CamcorderProfile.get and the orientation hint, and
     * toggled by the flip button.
     */
    int cameraId = 0;

    SeekBar seekBar;
    TextView permissionText;

    /**
     * Counts down with a chain of delayed messages: arg1 is the seconds elapsed and arg2 is the
     * limit of 59, and each handled message sends the next one a second later with arg1 + 1. Built
     * with the no-argument constructor, it runs on the thread that creates the activity.
     */
    private Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 4102 is the what value that toggleRecording sends and each tick re-sends; a tick
            // arriving after recording became false sends nothing further.
            if (msg.what == 4102 && recording) {
                // At arg1 = 60 the elapsed count passes 59, so the display shows zero and the
                // recording is stopped and handed on.
                if (msg.arg1 > msg.arg2) {
                    timerText.setText("00:00");
                    stopRecording();

                } else {
                    // Shows the seconds left, padded to two digits: arg1 = 1 gives 59 - 1 = 58 and
                    // "00:58", and arg1 = 52 gives 7 and "00:07".
                    timerText.setText(
                            msg.arg2 - msg.arg1 > 9 ?
                                    ("00:" + (msg.arg2 - msg.arg1)) :
                                    ("00:0" + (msg.arg2 - msg.arg1))
                    );
                    // The bar grows as time passes: 58 seconds left gives 60 - 58 = 2, and the
                    // last counting tick (arg1 = 59) gives 60.
                    seekBar.setProgress(60 - (msg.arg2 - msg.arg1));
                    Message timerMsg = timerHandler.obtainMessage(4102, msg.arg1 + 1, msg.arg2);
                    timerHandler.sendMessageDelayed(timerMsg, 1000);
                }

            }


        }
    };


    private String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO
    };

    /**
     * Prompts for the missing permissions, through the rationale dialog or directly. It returns
     * true only when none are missing or on releases before M, where they are granted at install.
     */
    private boolean checkPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissionsNeeded = new ArrayList<>();

            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    permissionsNeeded.add(permission);
                }
            }

            if (permissionsNeeded.size() > 0) {

                // Each pass overwrites the flag, so only the answer for the last missing
                // permission decides whether the rationale dialog is shown.
                boolean shouldShowRationale = false;
                for (String permission : permissionsNeeded) {
                    shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
                }

                String[] permArr = new String[permissionsNeeded.size()];
                if (shouldShowRationale) {
                    showPermissionRationale(permissionsNeeded.toArray(permArr));
                } else {
                    requestPermissions(permissionsNeeded.toArray(permArr));
                }

                // The user's answer arrives later in onRequestPermissionsResult, not through this
                // return value.
                return false;
            }
        }
        return true;
    }

    private void requestPermissions(String[] permArr) {
        // Request code 100 is the case that onRequestPermissionsResult handles.
        ActivityCompat.requestPermissions(this, permArr, 100);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_video);

        RemoteConfigFlags.initFirebaseApp(this.getApplication());
        // Keeps the display awake during a recording, which gets no touch input for up to a
        // minute.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        timerText = findViewById(R.id.timer);

        timerText.setVisibility(View.GONE);
        cameraFlipView = findViewById(R.id.cameraFlipImg);
        seekBar = findViewById(R.id.seekBar);
        seekBar.setVisibility(View.GONE);
        permissionText = findViewById(R.id.textPermissionTV);
        allowLayout = findViewById(R.id.allowLayoutBtn);
        startLayout = findViewById(R.id.videoStartLL);
        stopLayout = findViewById(R.id.videoStopLL);
        stopLayout.setVisibility(View.GONE);
        startLayout.setVisibility(View.VISIBLE);
        surfaceView = findViewById(R.id.surfaceView);
        // The hint text is set whether or not permissions are missing; the branch below only
        // decides its visibility.
        setPermissionHintText();

        // hasPermissions only checks and never prompts, so without permissions nothing happens
        // until the user taps the allow layout.
        if (hasPermissions()) {
            allowLayout.setVisibility(View.GONE);
            permissionText.setVisibility(View.GONE);
            initSurface();
        } else {
            allowLayout.setVisibility(View.VISIBLE);
            permissionText.setVisibility(View.VISIBLE);
        }

        // Listeners are attached here so the allow button works before permission is granted;
        // initSurface attaches them again, replacing these with identical ones.
        setClickListeners();

    }

    /**
     * Same check as checkPermissions without the prompt, so onCreate can choose a layout without
     * opening a system dialog.
     */
    private boolean hasPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissionsNeeded = new ArrayList<>();

            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    permissionsNeeded.add(permission);
                }
            }
            return permissionsNeeded.size() <= 0;
        } else {
            return true;
        }
    }


    private void setPermissionHintText() {
        String text = this.getString(R.string.video_permission_hint_txt);
       Spannable spanRange = new SpannableString(text);
        // Both spans cover characters 6 to 18 (end index 19 is exclusive). setSpan throws if the
        // resource string is shorter than 19 characters.
        spanRange.setSpan(new StyleSpan(R.font.poppins_extra_bold), 6, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanRange.setSpan(new StyleSpan(Typeface.BOLD), 6, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        permissionText.setText(spanRange);
    }

    /**
     * Builds a path named VID_ plus a yyyyMMdd_HHmmss timestamp plus .mp4 in the app's own
     * external Pictures folder; the file itself is not created here.
     */
    private File createOutputFile() throws IOException {
        File mediaStorageDir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            mediaStorageDir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath());
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());

            return new File(mediaStorageDir.getPath() + File.separator +
                    "VID_" + timeStamp + ".mp4");
        } else {
            // When external storage is not mounted, only a log line is written and the method
            // returns null.
            Log.v(getString(R.string.app_name), "External storage is not mounted " +
                    "READ/WRITE.");
        }
        return null;
    }

    /**
     * Ignores ids that findViewById cannot resolve in the current layout.
     */
    private void setViewVisibility(int id, int visibility) {
        View view = findViewById(id);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * The preview does not start here; it starts when the holder reports surfaceCreated to this
     * activity.
     */
    private void initSurface() {
        setViewVisibility(R.id.surfaceView, View.VISIBLE);

        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        setClickListeners();
    }

    private void setClickListeners() {
        startLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleRecording();
            }
        });

        stopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleRecording();
            }
        });

        cameraFlipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips between camera 0 and camera 1. The held camera is released first so
                // startPreview can open the other one.
                cameraId = cameraId == 0 ? 1 : 0;
                releaseCamera();
                startPreview();
            }
        });
        allowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkPermissions();
            }
        });
    }

    /**
     * Opens cameraId rotated to portrait and starts its preview. It returns null if Camera.open or
     * setup throws, which prepareRecorder checks.
     */
    private Camera openCamera() {
        Camera camera = null;
        try {
            camera = Camera.open(cameraId);
            camera.setDisplayOrientation(90);
            try {
                camera.setPreviewDisplay(surfaceHolder);
                camera.startPreview();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
        }
        return camera;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Restarts the preview on the holder after a size or format change.
        refreshPreview();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The surface now exists, so the camera can draw its preview into it.
        startPreview();

    }


    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Frees the camera when the surface goes away so another app or a later open can take it.
        releaseCamera();
    }

    /**
     * Returns true only when the recorder has passed prepare. The calls follow MediaRecorder's
     * required order: camera, then sources, then profile and output, then prepare.
     */
    private boolean prepareRecorder() {

        camera = openCamera();
        if (camera == null) {
            return false;
        }
        recorder = new MediaRecorder();
        // The camera must be unlocked for MediaRecorder to use it; releaseRecorder locks it again.
        camera.unlock();
        recorder.setCamera(camera);

        // Both sources must be set before setProfile, which sets the output format and encoders
        // from them.
        recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);

        recorder.setProfile(CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_HIGH));
        try {
            outputPath = createOutputFile().getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            outputPath = null;
        }
        recorder.setOutputFile(outputPath);

        // Caps the file at 59 seconds, matching the countdown shown by the timer handler.
        recorder.setMaxDuration(59000); // 59 seconds


        recorder.setPreviewDisplay(surfaceHolder.getSurface());

        // Camera 0 gets a 90 degree hint and camera 1 gets 270, so the saved video plays upright
        // in portrait.
        recorder.setOrientationHint(cameraId == 0 ? 90 : 270);

        // Any failure in prepare frees the recorder and relocks the camera, leaving the camera
        // held but not previewing.
        try {
            recorder.prepare();
        } catch (IllegalStateException e) {
            releaseRecorder();
            return false;
        } catch (Exception e) {
            releaseRecorder();
            return false;
        }
        return true;
    }

    /**
     * Does nothing when no camera is held, so a second call has no effect.
     */
    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Clears the recorder field and relocks the camera for the app.
     * camera must still be non-null here whenever recorder is.
     */
    private void releaseRecorder() {
        if (recorder != null) {
            recorder.reset();   // clear recorder configuration
            recorder.release(); // release the recorder object
            recorder = null;
            camera.lock();      // lock camera for later use
        }
    }

    /**
     * Stops and hands off the file when recording, otherwise prepares, starts and begins the
     * countdown. Exceptions anywhere are caught and only printed, leaving the current screen.
     */
    public void toggleRecording() {

        try {
            if (recording) {
                Log.e("tag", "====================================stop" + outputPath);
                try {
                    // The finally block frees the recorder and clears the flag even if stop
                    // throws, for example when nothing was recorded yet.
                    recorder.stop();
                } finally {
                    releaseRecorder();
                    recording = false;
                }
                openVideoUpload(this, outputPath);
            } else {
                // The preview camera is released because prepareRecorder opens the same camera
                // again for the recorder; hiding the flip button keeps the camera from being
                // switched mid-recording.
                releaseCamera();
                cameraFlipView.setVisibility(View.GONE);
                // On failure the activity closes instead of staying on a screen without a usable
                // camera.
                if (!prepareRecorder()) {
                    Toast.makeText(TakeVideoActivity.this, "Fail in prepareMediaRecorder()!\n - Ended -", Toast.LENGTH_LONG).show();
                    finish();
                    return;
                }
                Log.e("tag", "====================================start");
                recorder.start();

                timerText.setVisibility(View.VISIBLE);
                seekBar.setVisibility(View.VISIBLE);
                timerText.setText("00:59");
                // The first tick carries arg1 = 1 and arg2 = 59 and arrives one second after
                // start, when the display should read "00:58".
                Message msg = timerHandler.obtainMessage(4102, 1, 59);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        timerHandler.sendMessage(msg);
                    }
                }, 1000);
                // The flag is set before the first tick can arrive, because that tick is posted a
                // second later to the same thread.
                recording = true;

                stopLayout.setVisibility(View.VISIBLE);
                startLayout.setVisibility(View.GONE);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Explains the need for the permissions before asking; the yes button passes the same array to
     * the system request.
     */
    private void showPermissionRationale(String permissions[]) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setTitle(R.string.permission_required);
        builder.setMessage(R.string.permission_message);
        builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestPermissions(permissions);
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 100: {
                // A single denied permission shows the warning and returns early, skipping the
                // super call. An empty grantResults array passes the loop and takes the granted
                // path.
                for (int result : grantResults) {
                    if (result == PackageManager.PERMISSION_DENIED) {
                        Toast.makeText(this, R.string.permission_warning, Toast.LENGTH_LONG).show();
                        setViewVisibility(R.id.showPermissionMsg, View.VISIBLE);
                        return;
                    }
                }
                // With all permissions granted, the prompt is hidden and the surface is set up,
                // which leads to the preview.
                permissionText.setVisibility(View.GONE);
                allowLayout.setVisibility(View.GONE);
                initSurface();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    //to refresh the preview on the UI
    public void refreshPreview() {
        // Returns early while the holder has no surface yet.
        if (surfaceHolder.getSurface() == null) {
            return;
        }

        if (camera != null) {
            camera.stopPreview();
            try {
                camera.setPreviewDisplay(surfaceHolder);
            } catch (IOException e) {
                e.printStackTrace();
            }
            camera.startPreview();
        }
    }


    /**
     * Unlike openCamera, exceptions from Camera.open are not caught here; only the IOException
     * from attaching the display is.
     */
    private void startPreview() {
        camera = Camera.open(cameraId);
        camera.setDisplayOrientation(90);
        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by the timer at the end of the countdown; it does the same as the stop branch of
     * toggleRecording.
     */
    private void stopRecording() {
        recorder.stop();
        releaseRecorder();
        recording = false;
        openVideoUpload(this, outputPath);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the flag makes the next timer tick end the chain. releaseRecorder runs before
        // releaseCamera because it calls camera.lock, which needs the camera still held.
        recording = false;
        releaseRecorder();
        releaseCamera();
    }
}
