/*
 * Shared base for video screens. A subclass hands in its LandLayoutVideo and optional hint and
 * error views, and setupPlayer configures the player, preferring a downloaded copy over the remote
 * URL. Rotation and fullscreen stay off until the player reports it is prepared, and
 * isPlayerPrepared then also gates configuration handling and release. Pause, resume and back are
 * forwarded to the full-window player when getFullWindowPlayer returns one, otherwise to the
 * embedded one. share opens a social share panel for WeChat and QQ, whose results come back
 * through onActivityResult and which is closed on a configuration change.
 */
package cn.welretia.education.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welretia.common.core.util.LogUtil;
import cn.welretia.common.core.util.NetworkUtils;
import cn.welretia.education.R;
import cn.welretia.education.callback.VoidCallback;
import cn.welretia.education.module.video.LandLayoutVideo;
import cn.welretia.education.module.video.SampleListener;
import cn.welretia.education.ui.base.EducationBaseActivity;
import cn.welretia.education.util.AppUtils;

import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.util.List;

/**
 * 播放器公共操作Activity
 */
public abstract class PlayerActivity extends EducationBaseActivity {
    //加载中的hint
    private TextView hintView;
    //异常提示的View
    private LinearLayout errorView;
    private static final String TAG = PlayerActivity.class.getSimpleName();
    /**
     * Set when playback completes on its own; nothing here resets it.
     */
    public boolean isPlayCompleted = false;
    /**
     * Notified from onPrepared, after the hint view is hidden.
     */
    private VoidCallback playStateListener;
    private LandLayoutVideo videoPlayer;
    public OrientationUtils orientationUtils;
    /**
     * Tracks onPause and onResume, so rotation is not forwarded to a paused player.
     */
    private boolean isPaused;
    /**
     * Becomes true in onPrepared and is never cleared here; it gates rotation handling and release
     * in onDestroy.
     */
    private boolean isPlayerPrepared;
    /**
     * Kept so that a configuration change can close an open share panel.
     */
    private ShareAction shareAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.log(TAG, "onCreate");
    }

    /**
     * 设置播放状态监听器
     */
    public void setPlayStateListener(VoidCallback playStateListener) {
        this.playStateListener = playStateListener;
    }

    //点击开始按钮,play
    public void clickStartButton() {
        // Posted to the UI thread so callers on other threads can start playback; needs
        // setupPlayer to have set videoPlayer first.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                videoPlayer.getStartButton().performClick();
            }
        });
    }

    public void setHintView(TextView hintView) {
        this.hintView = hintView;
    }

    public void setErrorView(LinearLayout errorView) {
        this.errorView = errorView;
        // A tap on the error view retries playback and hides the view.
        this.errorView.setOnClickListener(view -> {
            clickStartButton();
            if (this.errorView != null && this.errorView.getVisibility() == View.VISIBLE) {
                this.errorView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Must be called before the activity first resumes, because onResume and onPause call
     * getCurrentPlayer, which dereferences videoPlayer.
     */
    public void setupPlayer(LandLayoutVideo videoPlayer, String title, String videoUrl, String fileName) {
        String url = videoUrl;
        this.videoPlayer = videoPlayer;

        // 优先播放本地文件
        final String fileName2 = fileName + AppUtils.getFileExtension(url);
        List<String> filenames = AppUtils.listExternalFileNames("cn.welretia.education/download");
        if (filenames != null && filenames.size() > 0) {
            if (filenames.contains(fileName2)) {
                final String localPath = Environment.getExternalStorageDirectory() + File.separator + "cn.welretia.education/download/" + fileName2;
                url = "file://" + localPath;
            }
        }

        //增加封面
        ImageView imageView = new ImageView(this);
        // This half-transparent default image is given to the player as its thumbnail view.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setAlpha(0.5f);
        imageView.setImageResource(R.drawable.education_def_player);

        onAction();

        //外部辅助的旋转，帮助全屏
        orientationUtils = new OrientationUtils(this, videoPlayer);
        //初始化不打开外部的旋转
        orientationUtils.setEnable(false);

        GSYVideoOptionBuilder videoOptionBuilder = new GSYVideoOptionBuilder();
        // Automatic rotation is turned off here; orientationUtils handles rotation instead. The
        // Wi-Fi tip is on, and caching while playing is off.
        videoOptionBuilder.setThumbImageView(imageView)
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setShowFullAnimation(false)
                .setNeedShowWifiTip(true)
                .setNeedLockFull(true)
                .setSeekRatio(1)
                .setUrl(url)
                .setCacheWithPlay(false)
                .setVideoTitle(title)
                .setVideoAllCallBack(new SampleListener() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        Debuger.printfError("***** onPrepared **** " + objects[0]);
                        Debuger.printfError("***** onPrepared **** " + objects[1]);
                        super.onPrepared(url, objects);
                        //开始播放了才能旋转和全屏
                        orientationUtils.setEnable(true);
                        // From here on, onConfigurationChanged forwards rotations and onDestroy
                        // releases the player.
                        isPlayerPrepared = true;
                        if (hintView != null && hintView.getVisibility() == View.VISIBLE) {
                            hintView.setVisibility(View.GONE);
                        }
                        if (playStateListener != null) {
                            playStateListener.onAction();
                        }
                    }

                    @Override
                    public void onClickStartIcon(String url, Object... objects) {
                        super.onClickStartIcon(url, objects);
                        if (hintView != null) {
                            hintView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onPlayError(String url, Object... objects) {
                        super.onPlayError(url, objects);

                        // The error view is shown only when a play error happens with no network
                        // connection; other play errors leave it hidden.
                        if (!NetworkUtils.isNetworkConnected()) {
                            if (errorView != null && errorView.getVisibility() == View.GONE) {
                                errorView.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);
                        Debuger.printfError("***** onEnterFullscreen **** " + objects[0]);
                        Debuger.printfError("***** onEnterFullscreen **** " + objects[1]);
                    }

                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        super.onAutoComplete(url, objects);
                        isPlayCompleted = true;
                    }

                    @Override
                    public void onClickStartError(String url, Object... objects) {
                        super.onClickStartError(url, objects);
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        Debuger.printfError("***** onQuitFullscreen **** " + objects[0]);
                        Debuger.printfError("***** onQuitFullscreen **** " + objects[1]);
                        if (orientationUtils != null) {
                            // Leaving fullscreen also returns the orientation to portrait.
                            orientationUtils.backToProtVideo();
                        }
                    }
                }).setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                if (orientationUtils != null) {
                    // Rotation is disabled while the screen is locked and enabled again on unlock.
                    orientationUtils.setEnable(!lock);
                }
            }
        }).build(this.videoPlayer);

        //设置全屏按键功能
        this.videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rotates first, then opens the full-window player.
                orientationUtils.resolveByClick();
                PlayerActivity.this.videoPlayer.startWindowFullscreen(PlayerActivity.this, true, true);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Restores portrait first; if a full-window player is showing, backFromWindowFull closes
        // it and the activity stays open.
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        // Goes through getCurrentPlayer, so the full-window player is paused when one exists.
        getCurrentPlayer().onVideoPause();
        super.onPause();
        isPaused = true;
    }

    @Override
    protected void onResume() {
        getCurrentPlayer().onVideoResume();
        super.onResume();
        isPaused = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a prepared player is released, while the orientation listener is released in every
        // case where orientationUtils exists.
        if (isPlayerPrepared) {
            getCurrentPlayer().release();
        }
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //如果旋转了就全屏
        if (isPlayerPrepared && !this.isPaused) {
            videoPlayer.onConfigurationChanged(this, newConfig, orientationUtils);
        }
        // Any open share panel is closed on a configuration change.
        if (shareAction != null) {
            shareAction.close();
        }
    }

    /**
     * 根据需求设定UI
     */
    private void onAction() {
        //隐藏标题和返回按键
        videoPlayer.getTitleTextView().setVisibility(View.GONE);
        videoPlayer.getBackButton().setVisibility(View.GONE);
    }

    /**
     * Prefers getFullWindowPlayer() when it is non-null, otherwise returns the embedded player.
     */
    private GSYVideoPlayer getCurrentPlayer() {
        if (this.videoPlayer.getFullWindowPlayer() != null) {
            return this.videoPlayer.getFullWindowPlayer();
        }
        return this.videoPlayer;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to UMShareAPI so the share callbacks can receive the outcome.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    public void share(@NonNull String title, @NonNull String content, String imgUrl, @NonNull String url) {
        UMWeb web = new UMWeb(url);
        // An empty or null imgUrl falls back to the bundled cloud-recording drawable as the
        // thumbnail.
        if (TextUtils.isEmpty(imgUrl)) {
            web.setThumb(new UMImage(this, R.drawable.education_def_cloud_recording));
        } else {
            web.setThumb(new UMImage(this, imgUrl));
        }
        web.setDescription(content);
        web.setTitle(title);
        // Offers WeChat and QQ only; the callback just logs each outcome.
        shareAction = new ShareAction(this)
                .withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        com.umeng.socialize.utils.Log.d(TAG, "onStart");
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        com.umeng.socialize.utils.Log.d(TAG, "onResult");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        com.umeng.socialize.utils.Log.d(TAG, "onError: " + throwable.toString());
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        com.umeng.socialize.utils.Log.d(TAG, "onCancel");
                    }
                });
        shareAction.open();
    }
}
