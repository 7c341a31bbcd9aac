package cn.welretia.emojicon.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;

/**
 * Screen sizes and unit conversion for the emoji keyboard.
 */
public final class DisplayUtil {

    private DisplayUtil() {
    }

    /** dp to whole pixels, rounded; e.g. 8 dp at density 3 gives 24 px. */
    public static int dp2px(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /** Width of the screen in pixels. */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /** Height of the screen in pixels (the part apps can use). */
    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * Height of the status bar in pixels: what the activity window's visible frame leaves out at
     * its top (0 for a context without such a window).
     */
    public static int getStatusBarHeight(Context context) {
        if (!(context instanceof Activity)) {
            return 0;
        }
        Rect frame = new Rect();
        ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame.top;
    }
}
