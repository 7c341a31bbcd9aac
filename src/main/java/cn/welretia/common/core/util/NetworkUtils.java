/*
 * Reports whether a network is connected, using the application context when none is given. A null
 * context, a missing ConnectivityManager or no active network all give false.
 */
package cn.welretia.common.core.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connectivity checks.
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    /** Whether the application context reports a connected network. */
    public static boolean isNetworkConnected() {
        return isNetworkConnected(AppUtil.getContext());
    }

    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // An active network can still be connecting, so isConnected must also hold.
        return info != null && info.isConnected();
    }
}
