/*
 * Shows a compact audio player whose views are built in code and wired to one MediaPlayer at a
 * time. startPlayMusic always releases the old player before building a new one and prepares it
 * asynchronously; the prepared callback starts playback. From then on, onPlayStateChanged switches
 * the button icon, the once-a-second progress loop and the headset receiver on or off together.
 * The flags prepared, userSeeking and noisyReceiverRegistered are shared by the callbacks and
 * guard player calls, bar updates and receiver registration. releasePlayer is the single teardown
 * path: stop, error, a new track and detaching from the window all go through it.
 */
package cn.welretia.education.module.media;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.IOException;
import java.util.Locale;

/**
 * A small audio player: cover icon, title and author, a play/pause button, an optional "next"
 * button and a seek bar with the elapsed and total time. It plays one URL at a time with a
 * MediaPlayer and reports its state through {@link OnMusicStateListener}. The views are built in
 * code by {@link #initDefaultView()}.
 */
public class MiniMusicView extends FrameLayout {

    private static final String TAG = "MiniMusicView";

    /** Status passed to onPrepared: the track is ready and playing. */
    public static final int STATUS_PLAYING = 1;

    /**
     * The time label has second resolution, so a one-second poll is enough to keep it current.
     */
    private static final long PROGRESS_INTERVAL_MS = 1000;

    /** Player events; all are called on the main thread. */
    public interface OnMusicStateListener {
        void onPrepared(int status);

        void onError(int what, int extra);

        void onInfo(int what, int extra);

        void onMusicPlayComplete();

        void onSeekComplete();

        void onProgressUpdate(int progress, int duration);

        /** The headset was unplugged (audio becoming noisy) while playing. */
        void onHeadsetPullOut();
    }

    /**
     * Bound to the main looper, so progressTask always runs on the UI thread and may touch the
     * views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private ImageView iconView;
    private TextView titleView;
    private TextView authorView;
    private ImageView playButton;
    private ImageView nextButton;
    private SeekBar seekBar;
    private TextView timeView;

    private MediaPlayer mediaPlayer;
    /**
     * True only between onPrepared and the next release. Position, duration and seek calls are
     * guarded by it, because MediaPlayer throws on them before it is prepared.
     */
    private boolean prepared;
    /**
     * True while the user's finger is on the bar, so the periodic updates do not pull the thumb
     * back under the finger.
     */
    private boolean userSeeking;
    /**
     * Keeps register and unregister paired, since unregistering a receiver that is not registered
     * throws.
     */
    private boolean noisyReceiverRegistered;
    private OnMusicStateListener listener;

    /**
     * Reports the position and then reposts itself only while the player is playing. After a pause
     * or completion the loop stops by itself, and onPlayStateChanged starts it again.
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && prepared) {
                int position = mediaPlayer.getCurrentPosition();
                int duration = mediaPlayer.getDuration();
                showProgress(position, duration);
                if (listener != null) {
                    listener.onProgressUpdate(position, duration);
                }
                if (mediaPlayer.isPlaying()) {
                    handler.postDelayed(this, PROGRESS_INTERVAL_MS);
                }
            }
        }
    };

    private final BroadcastReceiver noisyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction()) && listener != null) {
                listener.onHeadsetPullOut();
            }
        }
    };

    public MiniMusicView(Context context) {
        super(context);
    }

    public MiniMusicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MiniMusicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Builds the player's views; call once before the setters. */
    public void initDefaultView() {
        // Clears earlier children, so calling this again rebuilds the views instead of stacking a
        // second copy.
        removeAllViews();
        Context context = getContext();
        // Converted to pixels for the screen; at density 2.0 this is 24 px.
        int pad = dp(12);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        LinearLayout top = new LinearLayout(context);
        top.setOrientation(LinearLayout.HORIZONTAL);
        top.setGravity(Gravity.CENTER_VERTICAL);

        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        top.addView(iconView, new LinearLayout.LayoutParams(dp(56), dp(56)));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        authorView = new TextView(context);
        authorView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        authorView.setTextColor(Color.parseColor("#999999"));
        authorView.setSingleLine(true);
        texts.addView(titleView);
        texts.addView(authorView);
        // Zero width with weight 1 lets the text column take whatever space the icon and buttons
        // leave.
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        textParams.leftMargin = pad;
        top.addView(texts, textParams);

        playButton = new ImageView(context);
        playButton.setImageResource(android.R.drawable.ic_media_play);
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlay();
            }
        });
        top.addView(playButton, new LinearLayout.LayoutParams(dp(40), dp(40)));

        nextButton = new ImageView(context);
        nextButton.setImageResource(android.R.drawable.ic_media_next);
        top.addView(nextButton, new LinearLayout.LayoutParams(dp(40), dp(40)));
        root.addView(top);

        LinearLayout bottom = new LinearLayout(context);
        bottom.setOrientation(LinearLayout.HORIZONTAL);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        seekBar = new SeekBar(context);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only user drags update the time label here; the bar changes that showProgress
                // makes itself are ignored.
                if (fromUser && mediaPlayer != null && prepared) {
                    showProgress(progress, mediaPlayer.getDuration());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                userSeeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                // The player seeks once, when the finger lifts, rather than on every small
                // movement of the thumb.
                userSeeking = false;
                if (mediaPlayer != null && prepared) {
                    mediaPlayer.seekTo(bar.getProgress());
                }
            }
        });
        bottom.addView(seekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        timeView = new TextView(context);
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        timeView.setTextColor(Color.parseColor("#999999"));
        // Starts as 00:00/00:00 until the first progress update.
        timeView.setText(formatTime(0) + "/" + formatTime(0));
        bottom.addView(timeView);
        LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        bottomParams.topMargin = pad;
        root.addView(bottom, bottomParams);

        addView(root, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTitleText(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setAuthor(String author) {
        if (authorView != null) {
            authorView.setText(author);
            // An empty or null author hides the line, so the title is not followed by a blank row.
            authorView.setVisibility(TextUtils.isEmpty(author) ? GONE : VISIBLE);
        }
    }

    public void setNextBtnVisible(boolean visible) {
        if (nextButton != null) {
            nextButton.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void setIconDrawable(Drawable drawable) {
        if (iconView != null) {
            iconView.setImageDrawable(drawable);
        }
    }

    public void setOnMusicStateListener(OnMusicStateListener listener) {
        this.listener = listener;
    }

    /**
     * Plays url from the start, dropping whatever played before. An empty url or a source the
     * player refuses is reported through onError.
     */
    public void startPlayMusic(String url) {
        // Tears down the previous player first, so its callbacks, progress loop and receiver
        // cannot affect the new track.
        releasePlayer();
        if (TextUtils.isEmpty(url)) {
            notifyError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            return;
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (seekBar != null) {
                    // getDuration can return a negative value when the length is unknown; clamping
                    // keeps the bar's maximum at 0 or more.
                    seekBar.setMax(Math.max(mp.getDuration(), 0));
                }
                // Playback begins as soon as preparation ends; callers do not start the track
                // themselves.
                mp.start();
                onPlayStateChanged(true);
                if (listener != null) {
                    listener.onPrepared(STATUS_PLAYING);
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                onPlayStateChanged(false);
                if (listener != null) {
                    listener.onMusicPlayComplete();
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.w(TAG, "play error " + what + "/" + extra);
                // The player is released inside its own error callback, and returning true marks
                // the error handled. MediaPlayer therefore does not go on to call the completion
                // listener.
                releasePlayer();
                notifyError(what, extra);
                return true;
            }
        });
        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (listener != null) {
                    listener.onInfo(what, extra);
                }
                // Returning false leaves the info event marked as not handled.
                return false;
            }
        });
        mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                if (listener != null) {
                    listener.onSeekComplete();
                }
            }
        });
        try {
            mediaPlayer.setDataSource(url);
            // Preparation runs asynchronously, so this does not block the UI thread; success or
            // failure arrives later through the listeners set above.
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "cannot play " + url, e);
            releasePlayer();
            notifyError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    /** Stops playback and frees the player. */
    public void stopPlayMusic() {
        releasePlayer();
    }

    /** Pauses a playing track or resumes a paused one. */
    public void togglePlay() {
        // Taps before preparation finishes, or with no player at all, are ignored.
        if (mediaPlayer == null || !prepared) {
            return;
        }
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            onPlayStateChanged(false);
        } else {
            mediaPlayer.start();
            onPlayStateChanged(true);
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Leaving the window stops the sound and unregisters the receiver, so a removed view
        // neither keeps playing nor stays registered.
        releasePlayer();
        super.onDetachedFromWindow();
    }

    private void onPlayStateChanged(boolean playing) {
        if (playButton != null) {
            playButton.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        }
        // Any pending tick is removed before a new one is posted, so at most one progress loop
        // runs at a time.
        handler.removeCallbacks(progressTask);
        if (playing) {
            // The unplug receiver is active only while sound is playing; a paused player gets no
            // headset events.
            registerNoisyReceiver();
            handler.post(progressTask);
        } else {
            unregisterNoisyReceiver();
        }
    }

    private void notifyError(int what, int extra) {
        if (listener != null) {
            listener.onError(what, extra);
        }
    }

    private void releasePlayer() {
        handler.removeCallbacks(progressTask);
        unregisterNoisyReceiver();
        // Cleared before the player is touched, so every guard sees the player as not ready during
        // and after teardown.
        prepared = false;
        if (mediaPlayer != null) {
            try {
                // reset is attempted before release; the catch allows for a player whose state
                // makes reset throw.
                mediaPlayer.reset();
            } catch (IllegalStateException ignored) {
                // Already released by the framework; nothing left to reset.
            }
            mediaPlayer.release();
            // Set to null so later calls see that there is no player and return early.
            mediaPlayer = null;
        }
        if (playButton != null) {
            playButton.setImageResource(android.R.drawable.ic_media_play);
        }
    }

    private void registerNoisyReceiver() {
        if (!noisyReceiverRegistered) {
            // Registered on getContext(), the same context that unregisterNoisyReceiver uses.
            getContext().registerReceiver(noisyReceiver, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
            noisyReceiverRegistered = true;
        }
    }

    private void unregisterNoisyReceiver() {
        if (noisyReceiverRegistered) {
            try {
                getContext().unregisterReceiver(noisyReceiver);
            } catch (IllegalArgumentException ignored) {
                // Not registered with this context any more.
            }
            // Cleared even when unregister threw, so the next play registers the receiver again.
            noisyReceiverRegistered = false;
        }
    }

    private void showProgress(int position, int duration) {
        if (seekBar != null && !userSeeking) {
            // The maximum is reapplied on each tick in case the duration changed after
            // preparation.
            seekBar.setMax(Math.max(duration, 0));
            seekBar.setProgress(position);
        }
        if (timeView != null) {
            timeView.setText(formatTime(position) + "/" + formatTime(duration));
        }
    }

    private static String formatTime(int millis) {
        // Negative values clamp to 0. For example, 125400 ms gives 125 s and "02:05". Minutes do
        // not wrap at 60, so 3725 s shows as "62:05".
        int seconds = Math.max(millis, 0) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    private int dp(int value) {
        // The cast truncates the scaled value; 12 dp at density 1.5 gives 18 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
