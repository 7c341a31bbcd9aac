package cn.welretia.education.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.widget.EditText;

/**
 * Bitmap helpers for images picked in chat and for @mentions in comments.
 */
public class BitmapUtils {

    private static final int MENTION_COLOR = Color.parseColor("#3F8FE8");

    private BitmapUtils() {
    }

    /**
     * Width divided by height of the image file, read from its header only. An unreadable file or
     * a zero height gives 1, so callers dividing by it get a square.
     */
    public static float getAspectRatio(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return 1f;
        }
        return (float) options.outWidth / options.outHeight;
    }

    /**
     * Covers the last occurrence of text in the input with an image of that text, so a mention
     * such as "@Ann " shows highlighted and is kept or deleted as one piece. The characters stay
     * in the text, so getText() still returns them. Nothing happens when text is not present.
     */
    public static void insertImageSpans(Context context, String text, EditText input) {
        if (context == null || input == null || TextUtils.isEmpty(text)) {
            return;
        }
        Editable editable = input.getText();
        int start = editable.toString().lastIndexOf(text);
        if (start < 0) {
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(input.getTextSize());
        paint.setColor(MENTION_COLOR);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        int width = Math.max(1, (int) Math.ceil(paint.measureText(text)));
        int height = Math.max(1, (int) Math.ceil(metrics.descent - metrics.ascent));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawText(text, 0, -metrics.ascent, paint);
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        drawable.setBounds(0, 0, width, height);
        editable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), start, start + text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
