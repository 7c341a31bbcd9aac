package cn.welretia.education.ui.widget.zxing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * Draws QR codes with zxing.
 */
public final class QrCodeEncoder {

    private QrCodeEncoder() {
    }

    /**
     * A square black-on-white QR code of the text, size pixels wide, with the logo (if any) drawn
     * in its centre on a white frame. The code uses error correction level H, so up to about 30%
     * of it may be covered and it still reads; the logo takes a fifth of the width. Empty text or
     * size, or an encoding failure, gives null.
     */
    public static Bitmap createQrCode(String text, int size, Bitmap logo) {
        if (TextUtils.isEmpty(text) || size <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int row = y * width;
            for (int x = 0; x < width; x++) {
                pixels[row + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        if (logo != null) {
            drawLogo(bitmap, logo);
        }
        return bitmap;
    }

    private static void drawLogo(Bitmap qr, Bitmap logo) {
        int side = qr.getWidth() / 5;
        int left = (qr.getWidth() - side) / 2;
        int top = (qr.getHeight() - side) / 2;
        int frame = Math.max(2, side / 12);
        Canvas canvas = new Canvas(qr);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setColor(Color.WHITE);
        canvas.drawRoundRect(new RectF(left - frame, top - frame, left + side + frame, top + side + frame),
                frame * 2, frame * 2, paint);
        canvas.drawBitmap(logo, null, new Rect(left, top, left + side, top + side), paint);
    }
}
