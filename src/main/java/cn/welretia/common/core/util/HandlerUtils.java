package cn.welretia.common.core.util;

/**
 * Same as {@link ThreadUtil}, under the name some callers use.
 */
public final class HandlerUtils {

    private HandlerUtils() {
    }

    public static void postDelayed(Runnable r, long delayMillis) {
        ThreadUtil.postDelayed(r, delayMillis);
    }
}
