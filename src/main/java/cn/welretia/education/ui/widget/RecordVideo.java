package cn.welretia.education.ui.widget;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Camera preview that takes a photo or records a short video.
 * <p>
 * Camera status 0 is photo mode ({@link #takePhoto()} saves a JPEG), 1 is video mode
 * ({@link #startRecord()} / {@link #stopRecord()} record an MP4 of at most
 * {@link #MAX_DURATION_MS}). Results are files in the app's external cache folder (internal cache
 * when there is none), handed to the photo listener or to {@link RecordListener#onRecordFinish}.
 * Sound is recorded only when the RECORD_AUDIO permission is granted.
 */
public class RecordVideo extends SurfaceView implements SurfaceHolder.Callback {

    private static final String TAG = RecordVideo.class.getSimpleName();

    /**
     * Longest video; recording stops by itself then.
     */
    public static final int MAX_DURATION_MS = 10_000;
    private static final int PROGRESS_INTERVAL_MS = 100;

    /**
     * Told which flash modes the open camera supports, and the mode it starts in.
     */
    public interface FlashModeChangeListener {
        void onFlashModesChanged(List<String> modes, String defaultMode);
    }

    /**
     * Told about a video recording: its progress from 0 to 1 while it runs, and its file once it
     * has stopped. Either may be called off the main thread.
     */
    public interface RecordListener {
        void onRecordFinish(File file);

        void onRecordProgress(double progress);
    }

    /**
     * Told when a photo has been saved.
     */
    public interface PhotoFinishListener {
        void onPhotoFinish(File file);
    }

    private Camera camera;
    private int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    private int cameraStatus;
    private String flashMode = Camera.Parameters.FLASH_MODE_OFF;
    private MediaRecorder mediaRecorder;
    private File outputFile;
    private long recordStart;
    private boolean recording;
    private boolean surfaceReady;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private FlashModeChangeListener flashModeChangeListener;
    private RecordListener recordListener;
    private PhotoFinishListener photoFinishListener;

    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            if (!recording) {
                return;
            }
            long elapsed = System.currentTimeMillis() - recordStart;
            if (recordListener != null) {
                recordListener.onRecordProgress(Math.min(1d, elapsed / (double) MAX_DURATION_MS));
            }
            if (elapsed >= MAX_DURATION_MS) {
                stopRecord();
            } else {
                handler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    public RecordVideo(Context context) {
        this(context, null);
    }

    public RecordVideo(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordVideo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getHolder().addCallback(this);
    }

    // region listeners and state

    public void setOnSupportFlashModeChangeListener(FlashModeChangeListener listener) {
        this.flashModeChangeListener = listener;
    }

    public void setOnRecordListener(RecordListener listener) {
        this.recordListener = listener;
    }

    public void setOnPhotoFinshListener(PhotoFinishListener listener) {
        this.photoFinishListener = listener;
    }

    /**
     * 0 photo mode, 1 video mode.
     */
    public int getCameraStatus() {
        return cameraStatus;
    }

    public void setCameraStatus(int status) {
        this.cameraStatus = status;
    }

    public boolean isRecording() {
        return recording;
    }

    // endregion

    // region camera

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (camera != null && !recording) {
            startPreview();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        stopRecord();
        releaseCamera();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopRecord();
        releaseCamera();
        super.onDetachedFromWindow();
    }

    private void openCamera() {
        releaseCamera();
        try {
            camera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            Log.e(TAG, "camera not available", e);
            camera = null;
            return;
        }
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        if (modes != null && modes.contains(flashMode)) {
            parameters.setFlashMode(flashMode);
        }
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }
        parameters.setRotation(sensorOrientation());
        try {
            camera.setParameters(parameters);
        } catch (RuntimeException e) {
            Log.w(TAG, "camera parameters rejected", e);
        }
        camera.setDisplayOrientation(displayOrientation());
        if (flashModeChangeListener != null) {
            flashModeChangeListener.onFlashModesChanged(modes, parameters.getFlashMode());
        }
        startPreview();
    }

    private void startPreview() {
        if (camera == null || !surfaceReady) {
            return;
        }
        try {
            camera.setPreviewDisplay(getHolder());
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "preview failed", e);
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            try {
                camera.stopPreview();
            } catch (RuntimeException ignored) {
                // preview was not running
            }
            camera.release();
            camera = null;
        }
    }

    private int displayOrientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        // The preview is shown in portrait (the screen is not rotated).
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - info.orientation % 360) % 360;
        }
        return (info.orientation + 360) % 360;
    }

    private int sensorOrientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        return info.orientation;
    }

    /**
     * Changes between the back and the front camera, when the device has both.
     */
    public void switchCamera() {
        if (recording || Camera.getNumberOfCameras() < 2) {
            return;
        }
        cameraId = cameraId == Camera.CameraInfo.CAMERA_FACING_BACK
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        openCamera();
    }

    /**
     * "on" or "off" (the Camera.Parameters flash mode names); ignored when the camera lacks it.
     */
    public void setFlashMode(String mode) {
        this.flashMode = mode;
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        if (modes != null && modes.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }

    // endregion

    // region capture

    /**
     * Saves a JPEG and hands its file to the photo listener; the preview stops on the picture
     * until {@link #reset()}.
     */
    public void takePhoto() {
        if (camera == null || recording) {
            return;
        }
        try {
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera cam) {
                    File file = newOutputFile(".jpg");
                    FileOutputStream out = null;
                    try {
                        out = new FileOutputStream(file);
                        out.write(data);
                        outputFile = file;
                        if (photoFinishListener != null) {
                            photoFinishListener.onPhotoFinish(file);
                        }
                    } catch (IOException e) {
                        Log.e(TAG, "photo not saved", e);
                    } finally {
                        if (out != null) {
                            try {
                                out.close();
                            } catch (IOException ignored) {
                                // nothing more to do
                            }
                        }
                    }
                }
            });
        } catch (RuntimeException e) {
            Log.e(TAG, "takePicture failed", e);
        }
    }

    /**
     * Starts recording a video; it stops by itself after {@link #MAX_DURATION_MS}.
     */
    public void startRecord() {
        if (camera == null || recording) {
            return;
        }
        outputFile = newOutputFile(".mp4");
        mediaRecorder = new MediaRecorder();
        try {
            camera.unlock();
            mediaRecorder.setCamera(camera);
            boolean withAudio = ContextCompat.checkSelfPermission(getContext(),
                    android.Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
            if (withAudio) {
                mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            }
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            CamcorderProfile profile = CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_480P)
                    ? CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_480P)
                    : CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_LOW);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setVideoFrameRate(profile.videoFrameRate);
            mediaRecorder.setVideoSize(profile.videoFrameWidth, profile.videoFrameHeight);
            mediaRecorder.setVideoEncodingBitRate(profile.videoBitRate);
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            if (withAudio) {
                mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            }
            mediaRecorder.setOrientationHint(sensorOrientation());
            mediaRecorder.setMaxDuration(MAX_DURATION_MS + 500);
            mediaRecorder.setOutputFile(outputFile.getAbsolutePath());
            mediaRecorder.setPreviewDisplay(getHolder().getSurface());
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "recording failed to start", e);
            releaseRecorder();
            return;
        }
        recording = true;
        recordStart = System.currentTimeMillis();
        handler.postDelayed(progressTick, PROGRESS_INTERVAL_MS);
    }

    /**
     * Stops a recording in progress and hands its file to the record listener; does nothing when
     * not recording. A recording too short to hold a frame is dropped.
     */
    public void stopRecord() {
        if (!recording) {
            return;
        }
        recording = false;
        handler.removeCallbacks(progressTick);
        boolean saved = true;
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            saved = false;
        }
        releaseRecorder();
        File file = outputFile;
        if (!saved && file != null) {
            file.delete();
        }
        if (saved && file != null && recordListener != null) {
            recordListener.onRecordFinish(file);
        }
    }

    private void releaseRecorder() {
        if (mediaRecorder != null) {
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
        }
        if (camera != null) {
            try {
                camera.lock();
            } catch (RuntimeException ignored) {
                // the camera was not unlocked
            }
        }
    }

    /**
     * Discards the last photo or video and shows the live preview again.
     */
    public void reset() {
        stopRecord();
        if (outputFile != null && outputFile.exists()) {
            outputFile.delete();
        }
        outputFile = null;
        startPreview();
    }

    private File newOutputFile(String suffix) {
        File dir = getContext().getExternalCacheDir();
        if (dir == null) {
            dir = getContext().getCacheDir();
        }
        File folder = new File(dir, "record");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return new File(folder, "REC_" + System.currentTimeMillis() + suffix);
    }

    // endregion
}
