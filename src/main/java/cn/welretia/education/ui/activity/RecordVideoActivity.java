/*
 * Runs a full-screen capture screen that takes either a photo or a video through the RecordVideo
 * view, starting in the mode given by the recordType extra (0 photo, 1 video). The mode labels,
 * flash toggle and camera switch update RecordVideo and the round record button together. When
 * RecordVideo reports a finished photo or video, the file and its kind are kept, and the record
 * button is swapped for the complete, retake and finish controls. Finish returns the file and its
 * kind to the caller as RESULT_OK extras. Audio recording permission is requested when the screen
 * is created.
 */
package cn.welretia.education.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welretia.common.core.util.ToastUtils;
import cn.welretia.education.R;
import cn.welretia.education.ui.base.EducationBaseActivity;
import cn.welretia.education.ui.view.CircleButtonView;
import cn.welretia.education.ui.view.CircleImageView;
import cn.welretia.education.ui.widget.RecordVideo;

import java.io.File;
import java.util.List;

/**
 * Describe:录制视频界面
 */

public class RecordVideoActivity extends EducationBaseActivity {

    /**
     * Extra keys used both to read the starting mode and to return results: recordType carries 0
     * for photo or 1 for video, and ReturnRecordVideoValue carries the captured File.
     */
    public static final String ReturnRecordVideoValue = "ReturnRecordVideoValue";
    public static final String recordType = "recordType";


    private static final int REQUEST_PERMISSION_RECORD_AUDIO = 1003;

    private ImageView backImage;

    private RecordVideo recordVideo;
    private CircleButtonView recordButton;
    private CircleImageView completeButton;

    private LinearLayout tipLayout;

    private ImageView flashImage;
    private ImageView finishImage;
    private ImageView restartImage;
    private TextView takePhotoText;
    private TextView takeVideoText;
    private ImageView switchCameraImage;

    private boolean resumed = true;
    private boolean cameraReady = false;
    private File outputFile;

    /**
     * flashMode and flashHidden are the screen's own record of the flash state; they are not read
     * back from the camera.
     */
    private int flashMode = 1; //1 FLASH_MODE_OFF，2 FLASH_MODE_ON
    private int flashHidden = 0; // 0 显示， 1 隐藏

    /**
     * Starts as the requested mode and is then overwritten by the capture callbacks with the kind
     * actually captured, which is what finish returns.
     */
    private int recordTypeValue = 0; // 0 拍照 ，1 录像

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            refreshState();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature only takes effect before a content view is set, so the no-title and
        // fullscreen flags come ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // The request is made on every creation, whatever the current grant; its outcome arrives
        // only in onRequestPermissionsResult.
        requestPermission();
    }

    //申请权限
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_PERMISSION_RECORD_AUDIO);
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing key reads as 0, the photo mode.
            recordTypeValue = bundle.getInt(recordType);
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.education_activity_record_video);

        recordVideo = (RecordVideo) findViewById(R.id.movieRecorderView);
        recordButton = (CircleButtonView) findViewById(R.id.shoot_button);
        completeButton = (CircleImageView) findViewById(R.id.iv_complete);
        flashImage = (ImageView) findViewById(R.id.iv_flash_mode);
        backImage = (ImageView) findViewById(R.id.iv_back);

        finishImage = (ImageView) findViewById(R.id.iv_finish);
        restartImage = (ImageView) findViewById(R.id.iv_restart);
        switchCameraImage = (ImageView) findViewById(R.id.iv_switch_camera);
        takePhotoText = (TextView) findViewById(R.id.tv_take_photo);
        takeVideoText = (TextView) findViewById(R.id.btn_take_video);

        tipLayout = (LinearLayout) findViewById(R.id.layout_take_tip);

        // The active mode's label gets the gradient_start colour and the other label gets white;
        // for example, recordTypeValue 1 highlights the video label.
        takePhotoText.setTextColor(getResources().getColor(recordTypeValue == 1 ? R.color.white : R.color.education_gradient_start));
        takeVideoText.setTextColor(getResources().getColor(recordTypeValue == 1 ? R.color.education_gradient_start : R.color.white));
        // The record button is tied to the same RecordVideo instance and told the mode, so both
        // must be changed together whenever the mode changes.
        recordButton.setRecordVideo(recordVideo);
        recordButton.setRecordType(recordTypeValue);

        // Both known modes hide the tip layout; any other value leaves the camera status and the
        // tip as the layout set them.
        if (recordTypeValue == 0) {//拍照
            recordVideo.setCameraStatus(0);
            tipLayout.setVisibility(View.GONE);
        } else if (recordTypeValue == 1) {//录像
            recordVideo.setCameraStatus(1);
            tipLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {
        recordVideo.setOnSupportFlashModeChangeListener(new RecordVideo.FlashModeChangeListener() {
            @Override
            public void onFlashModesChanged(List<String> modes, String defaultMode) {

            }
        });

        // Each camera switch toggles the flash icon between shown and hidden, starting from shown,
        // so after an odd number of switches the icon is hidden; flashMode is left unchanged.
        switchCameraImage.setOnClickListener(v -> {
            recordVideo.switchCamera();
            if (flashHidden == 0) {
                flashHidden = 1;
                flashImage.setVisibility(View.GONE);
            } else {
                flashHidden = 0;
                flashImage.setVisibility(View.VISIBLE);
            }
        });
        flashImage.setOnClickListener(v -> {
            if (recordVideo != null) {
                // Flash alternates between the strings "on" and "off" passed to RecordVideo, and
                // the icon is changed to match.
                if (flashMode == 1) {
                    recordVideo.setFlashMode("on");
                    flashMode = 2;
                    flashImage.setImageResource(R.drawable.education_ic_flash_mode_on);
                } else if (flashMode == 2) {
                    recordVideo.setFlashMode("off");
                    flashMode = 1;
                    flashImage.setImageResource(R.drawable.education_ic_flash_mode);
                }
            }
        });
        takePhotoText.setOnClickListener(v -> {
            // Switching to photo mode acts only while the view is in video mode, so repeated taps
            // on the active label do nothing.
            if (recordVideo.getCameraStatus() == 1) {
                recordVideo.setCameraStatus(0);
                recordButton.setRecordType(0);
                takePhotoText.setTextColor(getResources().getColor(R.color.education_gradient_start));
                takeVideoText.setTextColor(getResources().getColor(R.color.white));
            }
        });
        takeVideoText.setOnClickListener(v -> {
            if (recordVideo.getCameraStatus() == 0) {
                recordVideo.setCameraStatus(1);
                recordButton.setRecordType(1);
                takePhotoText.setTextColor(getResources().getColor(R.color.white));
                takeVideoText.setTextColor(getResources().getColor(R.color.education_gradient_start));
            }
        });
        // A finished photo stores the file and kind 0, hides the back and record buttons, and
        // shows the complete, finish and retake controls.
        recordVideo.setOnPhotoFinshListener(file -> {
            outputFile = file;
            recordTypeValue = 0;
            backImage.setVisibility(View.GONE);
            recordButton.setVisibility(View.GONE);
            completeButton.setVisibility(View.VISIBLE);
            finishImage.setVisibility(View.VISIBLE);
            restartImage.setVisibility(View.VISIBLE);
        });
        recordVideo.setOnRecordListener(new RecordVideo.RecordListener() {
            @Override
            public void onRecordFinish(File file) {
                // runOnUiThread runs the body on the main thread, which the view changes require,
                // whatever thread delivers the callback; the Thread object is used only as its
                // Runnable and is never started.
                RecordVideoActivity.this.runOnUiThread(new Thread() {
                    @Override
                    public void run() {
                        outputFile = file;
                        recordTypeValue = 1;
                        backImage.setVisibility(View.GONE);
                        recordButton.setVisibility(View.GONE);
                        completeButton.setVisibility(View.VISIBLE);
                        finishImage.setVisibility(View.VISIBLE);
                        restartImage.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onRecordProgress(double progress) {
            }
        });

        // Retake resets the view and restores the capture controls; finish and retake become
        // INVISIBLE rather than GONE, so they keep their space in the layout. outputFile keeps its
        // old value until the next capture replaces it.
        restartImage.setOnClickListener(v -> {
            recordVideo.reset();
            backImage.setVisibility(View.VISIBLE);
            recordButton.setVisibility(View.VISIBLE);
            completeButton.setVisibility(View.GONE);
            finishImage.setVisibility(View.INVISIBLE);
            restartImage.setVisibility(View.INVISIBLE);
        });

        // The File goes into the intent as a Serializable extra, together with the kind of
        // capture.
        finishImage.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.putExtra(recordType, recordTypeValue);
            intent.putExtra(ReturnRecordVideoValue, outputFile);
            setResult(RESULT_OK, intent);
            finish();

        });
        backImage.setOnClickListener(v -> {
            finish();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    /**
     * Saving instance state also stops any recording in progress through stopRecord.
     */
    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        resumed = false;
        recordVideo.stopRecord();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void refreshState() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSION_RECORD_AUDIO:
                // An empty result array counts as granted, so only an explicit denial in the first
                // slot shows the toast asking for audio permission; the screen stays open either
                // way.
                boolean ensureSaveAudioPermisson = grantResults.length == 0 || grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (!ensureSaveAudioPermisson) {
                    ToastUtils.showToast("请开启音频权限");
                }
                break;
        }
    }

}
