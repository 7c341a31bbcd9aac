// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): lets the app's code run; it does not decode or render video, it only keeps the playing state and position.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

/**
 * A video player view: a plain FrameLayout with its title, back, start and fullscreen controls.
 * It decodes nothing; it keeps the player's state (URL, title, playing, paused, fullscreen,
 * released) and a play position that runs with the device clock (SystemClock.uptimeMillis) while
 * playing. Start opens the URL: onPrepared follows on the main looper and playing begins at the
 * decoder option "seek-at-start" (ms) of {@link GSYVideoManager}, if set; start again pauses or
 * resumes. A video lasts {@link #DURATION_MS}, then onAutoComplete is reported.
 */
public class GSYVideoPlayer extends FrameLayout {
    /** The length of every video: the stand-in has no media to measure. */
    public static final int DURATION_MS = 10 * 60 * 1000;

    private static final int CURRENT_STATE_NORMAL = 0;
    private static final int CURRENT_STATE_PREPAREING = 1;
    private static final int CURRENT_STATE_PLAYING = 2;
    private static final int CURRENT_STATE_PAUSE = 5;
    private static final int CURRENT_STATE_AUTO_COMPLETE = 6;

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
    /** Position when playing last began or stopped, and the clock then. */
    private long position;
    private long playingSince;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable prepared = new Runnable() {
        @Override
        public void run() {
            onPrepared();
        }
    };
    private final Runnable completed = new Runnable() {
        @Override
        public void run() {
            onCompleted();
        }
    };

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
        stop();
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

    /** Pauses a playing video (the screen went to the background). */
    public void onVideoPause() {
        paused = true;
        if (currentState == CURRENT_STATE_PLAYING) {
            pause();
        }
    }

    /** Goes on playing a video paused by {@link #onVideoPause()}. */
    public void onVideoResume() {
        if (paused && currentState == CURRENT_STATE_PAUSE) {
            play();
        }
        paused = false;
    }

    public void release() {
        stop();
        released = true;
        paused = false;
        currentState = CURRENT_STATE_NORMAL;
    }

    /** Position in ms while playing or paused, else 0. */
    public int getCurrentPositionWhenPlaying() {
        if (currentState == CURRENT_STATE_PLAYING) {
            return (int) Math.min(DURATION_MS, position + SystemClock.uptimeMillis() - playingSince);
        }
        return currentState == CURRENT_STATE_PAUSE ? (int) position : 0;
    }

    /** Duration in ms of the opened video, else 0. */
    public int getDuration() {
        return currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PAUSE
                || currentState == CURRENT_STATE_AUTO_COMPLETE ? DURATION_MS : 0;
    }

    /** The URL being played (the app's own file when it was given one). */
    public String getPlayUrl() {
        return url;
    }

    public boolean isPlaying() {
        return currentState == CURRENT_STATE_PLAYING;
    }

    private void clickStart() {
        if (TextUtils.isEmpty(url)) {
            if (videoAllCallBack != null) {
                videoAllCallBack.onClickStartError(url, title, this);
            }
            return;
        }
        if (currentState == CURRENT_STATE_PLAYING) {
            pause();
            return;
        }
        if (currentState == CURRENT_STATE_PAUSE) {
            play();
            return;
        }
        if (currentState == CURRENT_STATE_PREPAREING) {
            return;
        }
        if (videoAllCallBack != null) {
            videoAllCallBack.onClickStartIcon(url, title, this);
        }
        currentState = CURRENT_STATE_PREPAREING;
        released = false;
        GSYVideoManager.setCurrent(this, fullscreen);
        handler.post(prepared);
    }

    /** The video is open: it plays from the "seek-at-start" option, or from the start. */
    private void onPrepared() {
        if (currentState != CURRENT_STATE_PREPAREING) {
            return;
        }
        position = 0;
        List<VideoOptionModel> options = GSYVideoManager.instance().getOptionModelList();
        if (options != null) {
            for (VideoOptionModel option : options) {
                if ("seek-at-start".equals(option.getName())) {
                    position = Math.min(DURATION_MS, Math.max(0, option.getValueInt()));
                }
            }
        }
        play();
        if (videoAllCallBack != null) {
            videoAllCallBack.onPrepared(url, title, this);
        }
    }

    private void play() {
        currentState = CURRENT_STATE_PLAYING;
        playingSince = SystemClock.uptimeMillis();
        handler.removeCallbacks(completed);
        handler.postDelayed(completed, DURATION_MS - position);
    }

    private void pause() {
        position = getCurrentPositionWhenPlaying();
        currentState = CURRENT_STATE_PAUSE;
        handler.removeCallbacks(completed);
    }

    private void stop() {
        handler.removeCallbacks(prepared);
        handler.removeCallbacks(completed);
        position = 0;
        currentState = CURRENT_STATE_NORMAL;
    }

    private void onCompleted() {
        if (currentState != CURRENT_STATE_PLAYING) {
            return;
        }
        position = 0;
        currentState = CURRENT_STATE_AUTO_COMPLETE;
        if (videoAllCallBack != null) {
            videoAllCallBack.onAutoComplete(url, title, this);
        }
    }
}
