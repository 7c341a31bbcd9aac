package cn.welretia.education.ui.widget.zxing.android;

/*
 * Stand-in note: the camera preview of this screen is a stand-in. There is no camera device here,
 * so no preview frames arrive from it; the screen decodes a still picture instead:
 *  - the image file named by the extra EXTRA_IMAGE_PATH ("imagePath"),
 *  - a picture the user picks with the album button,
 *  - or a frame handed in through deliverFrame(Bitmap), the hook where a camera (or a test)
 *    supplies what the preview would show.
 * The decoding itself is real: zxing 3.3.0 MultiFormatReader (QR codes) over an
 * RGBLuminanceSource of the bitmap's pixels.
 */

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import cn.welretia.education.R;
import cn.welretia.education.ui.base.EducationBaseActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * Scans a QR code and returns its text to the caller: result RESULT_OK with the extra
 * {@code codedContent} (read by HomeFragment and ConfirmLoginActivity). A picture without a
 * readable code shows a toast and the screen keeps waiting.
 */
public class CaptureActivity extends EducationBaseActivity {

    /** The key of the decoded text in the result intent. */
    public static final String CODED_CONTENT_KEY = "codedContent";
    /** Optional extra: path of an image file to decode at once. */
    public static final String EXTRA_IMAGE_PATH = "imagePath";

    private static final int REQUEST_CODE_ALBUM = 101;
    /** Pictures are scaled down to at most this many pixels on their long side before decoding. */
    private static final int MAX_DECODE_SIDE = 1024;

    /** A frame handed in while no capture screen was showing; the next one decodes it. */
    private static Bitmap pendingFrame;
    private static WeakReference<CaptureActivity> showing = new WeakReference<>(null);

    private ImageView frameView;
    private String imagePath;

    /**
     * The camera stand-in's frame source: decodes the frame on the capture screen showing now, or
     * keeps it for the next one that resumes. Call on the main thread.
     */
    public static void deliverFrame(Bitmap frame) {
        CaptureActivity activity = showing.get();
        if (activity != null && !activity.isFinishing()) {
            activity.onFrame(frame);
        } else {
            pendingFrame = frame;
        }
    }

    @Override
    protected void initData() {
        imagePath = getIntent().getStringExtra(EXTRA_IMAGE_PATH);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.education_activity_capture);
        setToolbarTitle(getString(R.string.education_scrA_capture_title));
        setTitleGravity(Gravity.CENTER);
        frameView = (ImageView) findViewById(R.id.iv_capture_frame);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.btn_capture_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("image/*");
                pick.addCategory(Intent.CATEGORY_OPENABLE);
                if (pick.resolveActivity(getPackageManager()) != null) {
                    startActivityForResult(pick, REQUEST_CODE_ALBUM);
                } else {
                    showToast(R.string.education_scrA_capture_not_found);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        showing = new WeakReference<>(this);
        if (!TextUtils.isEmpty(imagePath)) {
            String path = imagePath;
            imagePath = null;
            onFrame(loadSampled(path, null));
        } else if (pendingFrame != null) {
            Bitmap frame = pendingFrame;
            pendingFrame = null;
            onFrame(frame);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (showing.get() == this) {
            showing = new WeakReference<>(null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_ALBUM && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            onFrame(loadSampled(null, data.getData()));
        }
    }

    /** Decodes one frame: returns its text to the caller, or tells the user nothing was found. */
    void onFrame(Bitmap frame) {
        if (frame == null) {
            showToast(R.string.education_scrA_capture_not_found);
            return;
        }
        frameView.setImageBitmap(frame);
        String text = decode(frame);
        if (TextUtils.isEmpty(text)) {
            showToast(R.string.education_scrA_capture_not_found);
            return;
        }
        Intent result = new Intent();
        result.putExtra(CODED_CONTENT_KEY, text);
        setResult(Activity.RESULT_OK, result);
        finish();
    }

    /** The text of the QR code in the bitmap, or null when none is found. */
    public static String decode(Bitmap bitmap) {
        if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        LuminanceSource source = new RGBLuminanceSource(width, height, pixels);

        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hints);
        try {
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (NotFoundException e) {
            // Evenly lit pictures sometimes read better with the global threshold.
            try {
                reader.reset();
                return reader.decodeWithState(new BinaryBitmap(new GlobalHistogramBinarizer(source))).getText();
            } catch (NotFoundException again) {
                // A picture of the code alone (a screenshot, a saved image) is read as such; the
                // finder search above misses some of those.
                try {
                    hints.put(DecodeHintType.PURE_BARCODE, Boolean.TRUE);
                    reader.setHints(hints);
                    return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source))).getText();
                } catch (NotFoundException last) {
                    return null;
                }
            }
        } finally {
            reader.reset();
        }
    }

    /** Reads a picture from a file path or a content uri, scaled down for decoding. */
    private Bitmap loadSampled(String path, Uri uri) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            read(path, uri, bounds);
            int side = Math.max(bounds.outWidth, bounds.outHeight);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (side / options.inSampleSize > MAX_DECODE_SIDE) {
                options.inSampleSize *= 2;
            }
            return read(path, uri, options);
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    private Bitmap read(String path, Uri uri, BitmapFactory.Options options) throws IOException {
        InputStream in = path != null ? new FileInputStream(path) : getContentResolver().openInputStream(uri);
        if (in == null) {
            return null;
        }
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }
}
