package cn.welretia.education.module.video;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

/**
 * The app's video player view (circle detail, resource detail, recorded and live lessons). It is
 * the library player as is; fullscreen is entered with startWindowFullscreen and the rotation is
 * handed over by the screen's OrientationUtils.
 */
public class LandLayoutVideo extends GSYVideoPlayer {

    public LandLayoutVideo(Context context) {
        super(context);
    }

    public LandLayoutVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
