package cn.welretia.common.core.util;

import android.content.Context;

/**
 * Older name of {@link AppUtil}, kept for the callers that still use it.
 */
public final class AppUtils {

    private AppUtils() {
    }

    public static Context getContext() {
        return AppUtil.getContext();
    }
}
