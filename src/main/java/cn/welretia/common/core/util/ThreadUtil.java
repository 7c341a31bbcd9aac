package cn.welretia.common.core.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread.
 */
public final class ThreadUtil {

    private ThreadUtil() {
    }

    private static Handler mainHandler() {
        // Looked up on each call: the main looper is not cached across (test) application runs.
        return new Handler(Looper.getMainLooper());
    }

    /** Runs r on the main thread after delayMillis. */
    public static void postDelayed(Runnable r, long delayMillis) {
        mainHandler().postDelayed(r, delayMillis);
    }

    /** Runs r now when on the main thread, otherwise posts it there. */
    public static void runOnUiThread(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mainHandler().post(r);
        }
    }
}
