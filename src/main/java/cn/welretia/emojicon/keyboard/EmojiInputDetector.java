/*
 * Coordinates an EditText, the soft keyboard and an emoji panel so the panel takes the keyboard's
 * place at the same height. Callers create it with bind and then chain the setters and bind
 * methods. The panel, content layout and EditText must all be set before any listener fires,
 * because the handlers dereference them. Keyboard height is measured from the window's visible
 * frame and saved in SharedPreferences, so the panel can be sized even while the keyboard is
 * closed. During a switch, the content layout is held at its current height and released about 200
 * ms later.
 */
package cn.welretia.emojicon.keyboard;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.welretia.emojicon.R;
import cn.welretia.emojicon.util.DisplayUtil;

import java.util.List;

public class EmojiInputDetector {

    /**
     * Name of the private preferences file; the height key holds the last non-zero measured
     * keyboard height in pixels.
     */
    private static final String PREFS_NAME = "EmojiInputDetector";
    private static final String SOFT_INPUT_HEIGHT_KEY = "soft_input_height";

    private Activity activity;
    private InputMethodManager inputMethodManager;
    private SharedPreferences prefs;
    private Handler handler;
    private ImageView toggleIcon;
    private View emojiPanel;
    private View contentLayout;
    private EditText editText;

    /**
     * Instances come only from bind, which fills in every field derived from the activity.
     */
    private EmojiInputDetector() {
    }

    public static EmojiInputDetector bind(Activity activity) {
        EmojiInputDetector emojiInputDetector = new EmojiInputDetector();

        emojiInputDetector.activity = activity;
        emojiInputDetector.inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        emojiInputDetector.prefs = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // The Handler is tied to the calling thread's Looper, so bind must run on a thread that
        // has one, normally the main thread.
        emojiInputDetector.handler = new Handler();

        return emojiInputDetector;
    }

    public EmojiInputDetector setContentLayout(View contentLayout) {
        this.contentLayout = contentLayout;
        return this;
    }

    public EmojiInputDetector bindEditText(EditText editText) {
        this.editText = editText;
        // Focus is requested up front so that the keyboard targets this field when it is shown.
        this.editText.requestFocus();
        this.editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false below lets the EditText still handle the touch itself, such as
                // placing the cursor. On release while the panel is up, the panel is swapped for
                // the keyboard. The posted unlock waits another 200 ms of its own, so the content
                // weight comes back about 400 ms after the touch.
                if (event.getAction() == MotionEvent.ACTION_UP && emojiPanel.isShown()) {
                    lockContentLayout();
                    hidePanel(true);
                    EmojiInputDetector.this.editText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            unlockContentLayout();
                        }
                    }, 200L);
                }
                return false;
            }
        });

        // When no height has been stored yet, the keyboard is opened once so its height can be
        // measured and saved.
        scheduleInitialShow();
        return this;
    }

    public EmojiInputDetector bindToggleButton(final View button) {
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An open panel gives way to the keyboard; otherwise the panel opens at page 0.
                // The layout is locked only when the keyboard is up, because only then does
                // closing it resize the content.
                if (emojiPanel.isShown()) {
                    lockContentLayout();
                    hidePanel(true);
                    unlockContentLayout();
                } else {
                    if (isSoftInputVisible()) {
                        lockContentLayout();
                        showPanel(0);
                        unlockContentLayout();
                    } else {
                        showPanel(0);
                    }
                }
            }
        });
        return this;
    }

    public EmojiInputDetector bindEmojiButtons(List<View> buttons) {
        final int size = buttons.size();
        for (int i = 0; i < size; i++) {
            // Button i opens the panel at page i; the index is copied into a final local so the
            // listener can capture it.
            final int position = i;
            View v = buttons.get(i);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (emojiPanel.isShown()) {
                        lockContentLayout();
                        showPanel(position);
                        unlockContentLayout();
                    } else {
                        if (isSoftInputVisible()) {
                            lockContentLayout();
                            showPanel(position);
                            unlockContentLayout();
                        } else {
                            showPanel(position);
                        }
                    }
                }
            });
        }
        return this;
    }

    private void scheduleInitialShow() {
        // Runs only when no height was ever saved; showSoftInput(true) measures 200 ms after
        // showing, which is about 400 ms after binding.
        if (!prefs.contains(SOFT_INPUT_HEIGHT_KEY)) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showSoftInput(true);
                }
            }, 200L);
        }
    }

    public EmojiInputDetector setEmojiPanel(View emojiPanel) {
        this.emojiPanel = emojiPanel;
        return this;
    }

    public EmojiInputDetector adjustForSoftInput() {
        // ADJUST_RESIZE makes the window shrink for the keyboard, which the visible-frame
        // measurement relies on; ALWAYS_HIDDEN keeps the keyboard closed on entry. hideSoftInput
        // reads the EditText's window token, so bindEditText must be called first.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        hideSoftInput();
        return this;
    }

    public boolean handleBackPress() {
        // Returns true when the press was used up by closing the panel; the keyboard is not
        // reopened in that case.
        if (emojiPanel != null && emojiPanel.isShown()) {
            hidePanel(false);
            return true;
        }
        return false;
    }

    private void showPanel(int targetIndex) {
        // Height is read before hideSoftInput, because once the keyboard closes the visible frame
        // no longer shows it. A zero reading falls back to the stored value, or to the fixed
        // default when nothing is stored.
        int softInputHeight = getSoftInputHeight();
        if (softInputHeight == 0) {
            softInputHeight = getSavedSoftInputHeight();
        }
        hideSoftInput();
        emojiPanel.getLayoutParams().height = softInputHeight;
        emojiPanel.setVisibility(View.VISIBLE);

        // Page switching and icon changes apply only to an EmojiExtView panel. Page 0 gets the
        // open icon and page 1 the close icon; any other page leaves the icon as it is.
        if (emojiPanel instanceof EmojiExtView) {
            ((EmojiExtView) emojiPanel).setCurrentItem(targetIndex);
            if (toggleIcon != null) {
                if (targetIndex == 0) {
                    toggleIcon.setImageResource(R.drawable.education_btn_picture_open);
                } else if (targetIndex == 1) {
                    toggleIcon.setImageResource(R.drawable.education_btn_picture_close);
                }
            }
        }
    }

    public void setToggleIcon(ImageView toggleIcon) {
        this.toggleIcon = toggleIcon;
    }

    private void hidePanel(boolean showIcon) {
        // Does nothing when the panel is already hidden; a true showIcon brings the keyboard back
        // and resets the icon.
        if (emojiPanel.isShown()) {
            emojiPanel.setVisibility(View.GONE);
            if (showIcon) {
                showKeyboardWithIcon();
            }
        }
    }

    // 固定内容区高度，避免面板切换时布局跳动
    private void lockContentLayout() {
        // The cast requires contentLayout to sit in a LinearLayout. With its weight zeroed, the
        // pinned pixel height decides its size while the keyboard and panel trade places.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        layoutParams.height = contentLayout.getHeight();
        layoutParams.weight = 0;
    }

    private void unlockContentLayout() {
        // Only the weight is restored, after 200 ms that let the keyboard or panel settle; the
        // pinned height value stays in the params.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                (( LinearLayout.LayoutParams) contentLayout.getLayoutParams()).weight = 1;
            }
        }, 200L);
    }

    private void showKeyboardWithIcon() {
        editText.requestFocus();
        // showSoftInput is posted so that it runs after the focus request has gone through the
        // view's queue.
        editText.post(new Runnable() {
            @Override
            public void run() {
                inputMethodManager.showSoftInput(editText, 0);
                if(toggleIcon!=null){
                    toggleIcon.setImageResource(R.drawable.education_btn_picture_open);
                }
            }
        });
    }

    private void showSoftInput(boolean delayShowPanel) {
        editText.requestFocus();
        inputMethodManager.showSoftInput(editText, 0);
        // The delayed call is made only for its side effect: a non-zero reading gets written to
        // prefs.
        if (delayShowPanel) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getSoftInputHeight();
                }
            }, 200L);
        }
    }

    private void hideSoftInput() {
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    private boolean isSoftInputVisible() {
        // Any non-zero result counts as visible, and the call also stores that height as a side
        // effect.
        return getSoftInputHeight() != 0;
    }

    // 由可见区域计算软键盘高度，非零时缓存下来
    private int getSoftInputHeight() {
        Rect r = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int visibleHeight = r.bottom - r.top;
        // For example, a screen height of 1920, a status bar of 60 and a visible frame from 60 to
        // 1100 (1040 tall) give 1920 - 1040 - 60 = 820. A zero result is not stored, so a reading
        // taken with the keyboard closed never overwrites the saved height.
        int softInputHeight = DisplayUtil.getScreenHeight(activity) - visibleHeight - DisplayUtil.getStatusBarHeight(activity);
        if (softInputHeight != 0) {
            prefs.edit().putInt(SOFT_INPUT_HEIGHT_KEY, softInputHeight).apply();
        }
        return softInputHeight;
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private int getNavBarHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels;
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        int fullScreenHeight = dm.heightPixels;
        return fullScreenHeight > screenHeight ? (fullScreenHeight - screenHeight) : 0;
    }

    private int getSavedSoftInputHeight() {
        // Returns the last saved height, or the fixed default when none has been saved yet.
        return prefs.getInt(SOFT_INPUT_HEIGHT_KEY, 787);
    }
}
