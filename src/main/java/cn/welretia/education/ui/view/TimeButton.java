package cn.welretia.education.ui.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import cn.welretia.education.R;

/**
 * The "send code" button: after a code is sent it is disabled for 60 seconds and shows the
 * seconds left, then shows its own text again and can be pressed.
 */
public class TimeButton extends AppCompatButton {

    private static final long COUNT_DOWN_MILLIS = 60_000L;
    private static final long TICK_MILLIS = 1_000L;

    private CountDownTimer timer;
    private CharSequence normalText;

    public TimeButton(Context context) {
        super(context);
    }

    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Starts the 60-second wait; a wait already running starts over.
     */
    public void startCountDown() {
        if (timer != null) {
            timer.cancel();
        } else {
            normalText = getText();
        }
        setEnabled(false);
        showSecondsLeft(COUNT_DOWN_MILLIS);
        timer = new CountDownTimer(COUNT_DOWN_MILLIS, TICK_MILLIS) {
            @Override
            public void onTick(long millisUntilFinished) {
                showSecondsLeft(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                stopCountDown();
            }
        };
        timer.start();
    }

    /**
     * Same as {@link #startCountDown()}.
     */
    public void start() {
        startCountDown();
    }

    private void showSecondsLeft(long millis) {
        long seconds = (millis + TICK_MILLIS - 1) / TICK_MILLIS;
        setText(getContext().getString(R.string.education_widget_resend_after, seconds));
    }

    private void stopCountDown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
            setText(normalText);
        }
        setEnabled(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The timer would otherwise keep the view and its activity alive after the screen closes.
        stopCountDown();
        super.onDetachedFromWindow();
    }
}
