// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): lets the app's code run; it does not decode or render video.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

/**
 * A video player view: a plain FrameLayout with its title, back, start and fullscreen controls.
 * It keeps the player's state (URL, title, paused, fullscreen, released) but plays nothing:
 * pressing start reports {@link VideoAllCallBack#onPlayError} because no decoder exists.
 */
public class GSYVideoPlayer extends FrameLayout {
    private static final int CURRENT_STATE_NORMAL = 0;
    private static final int CURRENT_STATE_ERROR = 7;

    private final TextView titleTextView;
    private final ImageView backButton;
    private final ImageView startButton;
    private final ImageView fullscreenButton;

    private String url;
    private String title;
    private boolean cacheWithPlay;
    private View thumbImageView;
    private VideoAllCallBack videoAllCallBack;
    private LockClickListener lockClickListener;
    private int currentState = CURRENT_STATE_NORMAL;
    private boolean paused;
    private boolean fullscreen;
    private boolean released;

    public GSYVideoPlayer(Context context) {
        this(context, null);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        titleTextView = new TextView(context);
        backButton = new ImageView(context);
        startButton = new ImageView(context);
        fullscreenButton = new ImageView(context);
        addView(titleTextView);
        addView(backButton);
        addView(startButton);
        addView(fullscreenButton);
        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickStart();
            }
        });
    }

    /** Sets the video to play; returns false for an empty URL. */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        this.cacheWithPlay = cacheWithPlay;
        this.title = title;
        this.currentState = CURRENT_STATE_NORMAL;
        this.released = false;
        titleTextView.setText(title);
        GSYVideoManager.setCurrent(this, false);
        return !TextUtils.isEmpty(url);
    }

    public void setThumbImageView(View view) {
        this.thumbImageView = view;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        this.videoAllCallBack = callBack;
    }

    public void setLockClickListener(LockClickListener listener) {
        this.lockClickListener = listener;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public View getStartButton() {
        return startButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    /** The separate fullscreen copy of this player; none is ever made here. */
    public GSYVideoPlayer getFullWindowPlayer() {
        return null;
    }

    /** Enters window fullscreen (as state) and reports onEnterFullscreen. */
    public GSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        if (!fullscreen) {
            fullscreen = true;
            GSYVideoManager.setCurrent(this, true);
            if (videoAllCallBack != null) {
                videoAllCallBack.onEnterFullscreen(url, title, this);
            }
        }
        return this;
    }

    /** Leaves window fullscreen and reports onQuitFullscreen; used by the manager. */
    public void quitWindowFullscreen() {
        if (fullscreen) {
            fullscreen = false;
            if (videoAllCallBack != null) {
                videoAllCallBack.onQuitFullscreen(url, title, this);
            }
        }
    }

    /** Landscape enters window fullscreen, portrait leaves it. */
    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils) {
        if (newConfig == null) {
            return;
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            startWindowFullscreen(activity, true, true);
        } else if (fullscreen) {
            GSYVideoManager.backFromWindowFull(activity);
        }
    }

    public void onVideoPause() {
        paused = true;
    }

    public void onVideoResume() {
        paused = false;
    }

    public void release() {
        released = true;
        paused = false;
        currentState = CURRENT_STATE_NORMAL;
    }

    /** Position in ms; nothing is ever played, so 0. */
    public int getCurrentPositionWhenPlaying() {
        return 0;
    }

    /** Duration in ms; no video is ever opened, so 0. */
    public int getDuration() {
        return 0;
    }

    private void clickStart() {
        if (videoAllCallBack == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            videoAllCallBack.onClickStartError(url, title, this);
            return;
        }
        videoAllCallBack.onClickStartIcon(url, title, this);
        currentState = CURRENT_STATE_ERROR;
        videoAllCallBack.onPlayError(url, title, this);
    }
}
