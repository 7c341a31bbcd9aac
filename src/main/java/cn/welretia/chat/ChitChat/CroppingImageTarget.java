/*
 * A Glide view target that trims an over-long bitmap before display. The decoded bitmap is cropped
 * if needed, then handed to the parent, which sets it on the ImageView.
 */
package cn.welretia.chat.ChitChat;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

public class CroppingImageTarget extends BitmapImageViewTarget {
    public static final int MAX_ASPECT_RATIO = 3;
    /**
     * The crop size uses this mutable field, while the trigger test uses the constant. Both are 3
     * unless this field is changed.
     */
    public static int maxAspectRatio = MAX_ASPECT_RATIO;

    public CroppingImageTarget(ImageView view) {
        super(view);
    }

    @Override
    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> bitmapTransition) {
        super.onResourceReady(cropExtremeAspect(resource), bitmapTransition);
    }

    // 宽高比超过上限时，从左上角裁剪
    private Bitmap cropExtremeAspect(Bitmap resource) {
        int w = resource.getWidth();
        int h = resource.getHeight();
        if (w > h) {
            // Float division matters here. A 7x2 bitmap gives 3.5 and is cropped to 6x2, where
            // integer division would give 3 and skip the crop. A 1000x200 bitmap becomes 600x200,
            // and a ratio of exactly 3 is kept.
            if ((float) w / (float) h > MAX_ASPECT_RATIO) {
                resource = Bitmap.createBitmap(resource, 0, 0, maxAspectRatio * h, h);
            }
        } else {
            // Square bitmaps reach this branch with ratio 1 and are returned unchanged.
            if ((float) h / (float) w > MAX_ASPECT_RATIO) {
                resource = Bitmap.createBitmap(resource, 0, 0, w, maxAspectRatio * w);
            }
        }
        return resource;
    }
}
