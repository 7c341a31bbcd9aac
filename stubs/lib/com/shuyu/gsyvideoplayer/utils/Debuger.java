// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): lets the app's code run; it does not decode or render video.
package com.shuyu.gsyvideoplayer.utils;

import android.util.Log;

/** The player's debug log. */
public final class Debuger {
    private static final String TAG = "GSYVideoPlayer";

    private Debuger() {
    }

    public static void printfError(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
