/*
 * Converts between dp and pixels and scales sizes against a 480-pixel reference width, using the
 * display metrics of the application context. One lazily created shared instance keeps that
 * context, so the first caller's context determines which resources are read.
 */
package cn.welretia.education.ui.view.ninegridlayout;

import android.content.Context;

public class ScreenHelper {

    private static ScreenHelper instance;
    private Context appContext;

    private ScreenHelper(Context context) {
        this.appContext = context.getApplicationContext();
    }

    public static ScreenHelper getInstance(final Context context) {
        // The instance is created lazily without synchronization, and later calls ignore the
        // context they pass in.
        if (instance == null) {
            instance = new ScreenHelper(context);
        }
        return instance;
    }

    public int dpToPx(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel for positive values. At density
        // 2.75, 5 dp gives 13.75+0.5, which becomes 14.
        return (int) (dp * getDensity(appContext) + 0.5);
    }

    public int dpToPx(int dp) {
        return (int) (dp * getDensity(appContext) + 0.5);
    }

    /**
     * 按比例缩放（根据屏幕宽度）
     * 参考480
     */
    public int scaleByWidth(int value) {
        int parameter = 480;
        // Multiplying before dividing keeps integer precision. On a 1080-pixel-wide screen, 48
        // becomes 48*1080/480 = 108.
        value = value * getScreenWidth() / parameter;
        return value;
    }

    /**
     * 屏幕密度
     *
     * @return density
     */
    public float getDensity(final Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * 获得单位宽度（以480为参考宽度的100）
     */
    public int getWidthUnit() {
        int standardWidth = 100;
        int parameter = 480;
        // On a 1080-pixel-wide screen this returns 100*1080/480 = 225.
        return standardWidth * getScreenWidth() / parameter;
    }

    public int getDensityDpi() {
        return appContext.getResources().getDisplayMetrics().densityDpi;
    }

    public int getScreenHeight() {
        return appContext.getResources().getDisplayMetrics().heightPixels;
    }

    public int getScreenWidth() {
        return appContext.getResources().getDisplayMetrics().widthPixels;
    }

    public float getXDpi() {
        return appContext.getResources().getDisplayMetrics().xdpi;
    }

    public float getYDpi() {
        return appContext.getResources().getDisplayMetrics().ydpi;
    }

    public int pxToDp(float px) {
        // This uses the same round-half-up rule as dpToPx, dividing by the density.
        return (int) (px / getDensity(appContext) + 0.5);
    }

    public int pxToDp(int px) {
        return (int) (px / getDensity(appContext) + 0.5);
    }

}
