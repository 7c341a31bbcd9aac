// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): lets the app's code run; it does not decode or render video.
package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

/** Told when the user locks or unlocks the player's controls. */
public interface LockClickListener {
    void onClick(View view, boolean lock);
}
