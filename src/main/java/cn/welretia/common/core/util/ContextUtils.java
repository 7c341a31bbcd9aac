/*
 * Reads the application's manifest meta-data into a new Bundle and keeps it, with the application
 * context, in static fields set by init. init accepts any Bundle, such as the one load returns.
 */
package cn.welretia.common.core.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Keeps the application context and the application's manifest meta-data.
 */
public final class ContextUtils {

    private static final String TAG = ContextUtils.class.getSimpleName();

    private static Context context;
    /**
     * Starts as an empty Bundle so it is never null before init, and init keeps this by putting an
     * empty Bundle in place of a null argument.
     */
    private static Bundle metaData = new Bundle();

    private ContextUtils() {
    }

    /** Reads the &lt;meta-data&gt; of the manifest's &lt;application&gt; (empty when none). */
    public static Bundle load(Context ctx) {
        try {
            ApplicationInfo info = ctx.getPackageManager()
                    .getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                return new Bundle(info.metaData);
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.w(TAG, "no application info: " + e);
        }
        // A missing package and an application without meta-data both end here.
        return new Bundle();
    }

    public static void init(Context ctx, Bundle data) {
        context = ctx.getApplicationContext();
        metaData = data != null ? data : new Bundle();
    }
}
