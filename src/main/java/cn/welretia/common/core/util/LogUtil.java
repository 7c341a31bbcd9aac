package cn.welretia.common.core.util;

import android.util.Log;

/**
 * Logcat helper. The one-argument forms log under the tag "Welretia". Several names exist for the
 * same level because callers use them all.
 */
public final class LogUtil {

    private static final String DEFAULT_TAG = "Welretia";
    /** Set false to silence everything. */
    public static boolean enabled = true;

    private LogUtil() {
    }

    private static String text(Object msg) {
        return String.valueOf(msg);
    }

    public static void d(String msg) {
        d(DEFAULT_TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (enabled) Log.d(tag, text(msg));
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (enabled) Log.i(tag, text(msg));
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void w(String tag, String msg) {
        if (enabled) Log.w(tag, text(msg));
    }

    public static void warn(String tag, String msg) {
        w(tag, msg);
    }

    public static void e(String msg) {
        e(DEFAULT_TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (enabled) Log.e(tag, text(msg));
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }
}
