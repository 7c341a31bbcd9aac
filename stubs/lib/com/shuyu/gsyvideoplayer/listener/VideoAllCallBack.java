// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): lets the app's code run; it does not decode or render video.
package com.shuyu.gsyvideoplayer.listener;

/**
 * Player events. {@code url} is the video URL; {@code objects[0]} is the title and
 * {@code objects[1]} the player the event is about.
 */
public interface VideoAllCallBack {
    void onPrepared(String url, Object... objects);

    void onClickStartIcon(String url, Object... objects);

    void onClickStartError(String url, Object... objects);

    void onPlayError(String url, Object... objects);

    void onAutoComplete(String url, Object... objects);

    void onEnterFullscreen(String url, Object... objects);

    void onQuitFullscreen(String url, Object... objects);
}
