package cn.welretia.education.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Screen sizes and window dimming.
 */
public class DisplayUtils {

    private DisplayUtils() {
    }

    /**
     * dp to whole pixels with the system display metrics, rounded to the nearest pixel.
     */
    public static int dp2px(float dp) {
        return DensityUtils.dp2px(dp);
    }

    /**
     * Width of the display in pixels, as the given context's resources see it.
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    /**
     * Sets the whole window's alpha, from 0 (transparent) to 1 (opaque). Used to dim the screen
     * behind a popup and to restore it (alpha 1) when the popup closes.
     */
    public static void setWindowAlpha(Activity activity, float alpha) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = Math.max(0f, Math.min(1f, alpha));
        activity.getWindow().setAttributes(params);
    }
}
