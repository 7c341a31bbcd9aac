// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): lets the app's code run; it does not decode or render video.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

/**
 * Follows the player's screen orientation (portrait or landscape) as state. The activity's
 * orientation itself is not changed.
 */
public class OrientationUtils {
    private final Activity activity;
    private final GSYVideoPlayer player;
    private boolean enable = true;
    private boolean landscape;

    public OrientationUtils(Activity activity, GSYVideoPlayer player) {
        this.activity = activity;
        this.player = player;
    }

    /** Turns following the device rotation on or off. */
    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /** The fullscreen button: switches between portrait and landscape. */
    public void resolveByClick() {
        landscape = !landscape;
    }

    /** Back to portrait; returns the delay in ms before the player should leave fullscreen. */
    public int backToProtVideo() {
        if (landscape) {
            landscape = false;
            return 500;
        }
        return 0;
    }

    /** Stops following the device rotation for good. */
    public void releaseListener() {
        enable = false;
    }
}
