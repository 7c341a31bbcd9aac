/*
 * Plays a single audio track in a MiniMusicView, using the url and name from the intent extras.
 * initView needs initData to have read those extras first, because it starts playback at once. The
 * state listener replays the same url whenever a track ends and stops playback when the headset is
 * unplugged, and onDestroy stops it as well.
 */
package cn.welretia.education.ui.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import cn.welretia.education.R;
import cn.welretia.education.databinding.ActivityMediaBinding;
import cn.welretia.education.module.media.MiniMusicView;
import cn.welretia.education.ui.base.EducationBaseActivity;

/**
 * 音乐播放
 */

public class MediaActivity extends EducationBaseActivity implements View.OnClickListener {
    private static final String TAG13 = MediaActivity.class.getSimpleName();
    private ActivityMediaBinding binding;
    /**
     * Both url and name stay null when the intent carries no extras.
     */
    private String url;
    private String name;
    private boolean autoStart = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolBarGravity(Gravity.CENTER);
        setToolBarTitle("音乐播放");
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            url = bundle.getString("url");
            name = bundle.getString("name");
        }
    }

    @Override
    protected void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_media);
        binding.mmvMusic.initDefaultView();
        binding.mmvMusic.setTitleText(name);
        binding.mmvMusic.setAuthor("");
        binding.mmvMusic.setNextBtnVisible(false);
        binding.mmvMusic.setIconDrawable(ContextCompat.getDrawable(this, R.drawable.education_img_bg_media));
        binding.mmvMusic.startPlayMusic(url);
        binding.mmvMusic.setOnMusicStateListener(new MiniMusicView.OnMusicStateListener() {
            @Override
            public void onPrepared(int status) {
                Log.i(TAG13, "start prepare play_mini_music music");
            }

            @Override
            public void onError(int what, int extra) {
                Log.i(TAG13, "start play_mini_music music error");
                // A player error is reported only through a toast; nothing retries playback.
                showToast(getResources().getString(R.string.education_media_load_error));
            }

            @Override
            public void onInfo(int what, int extra) {
                Log.i(TAG13, "start play_mini_music music info");
            }

            @Override
            public void onMusicPlayComplete() {
                Log.i(TAG13, "start play_mini_music music completed");
                // Restarting the same url on completion makes the track loop until the headset is
                // pulled or the activity is destroyed.
                binding.mmvMusic.startPlayMusic(url);
            }

            @Override
            public void onSeekComplete() {
                Log.i(TAG13, "seek play_mini_music music completed");
            }

            @Override
            public void onProgressUpdate(int progress, int duration) {
                Log.i(TAG13, "play_mini_music music progress update");
            }

            @Override
            public void onHeadsetPullOut() {
                Log.i(TAG13, "headset pull out");
                // Playback stops here, and nothing in this listener restarts it.
                binding.mmvMusic.stopPlayMusic();
            }
        });
    }


    @Override
    protected void initEvent() {

    }

    @Override
    public void onClick(View v) {
        v.getId();
    }


    @Override
    protected void onDestroy() {
        // Playback is stopped before super.onDestroy so it does not outlive the screen.
        binding.mmvMusic.stopPlayMusic();
        super.onDestroy();
    }
}
