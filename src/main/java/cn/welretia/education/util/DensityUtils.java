package cn.welretia.education.util;

import android.content.res.Resources;

/**
 * Converts density-independent sizes with the system display metrics, so no context is needed.
 */
public class DensityUtils {

    private DensityUtils() {
    }

    /**
     * dp to whole pixels, rounded to the nearest pixel; for example 30 dp at density 2.0 gives 60.
     */
    public static int dp2px(float dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
