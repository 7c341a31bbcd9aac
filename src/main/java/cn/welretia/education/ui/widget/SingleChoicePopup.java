/*
 * Shows a full-width popup with one radio button per item, each followed by a 2-pixel divider, and
 * reports a checked row to an OnRadioSelectListener by its index in items. Showing it through
 * showAtLocation or showAsDropDown fades the host Activity window from its current alpha down
 * toward 0.5 on a worker thread, and dismissing it fades the window back toward 1 on another
 * thread. Each thread changes alpha by 0.01 about every 4 ms and posts the value to a Handler that
 * applies it with setWindowAlpha. The dimmed flag decides which of the two threads may keep
 * running.
 */
package cn.welretia.education.ui.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.welretia.education.R;
import cn.welretia.education.util.DisplayUtils;
import com.umeng.socialize.utils.ContextUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 单选弹框
 */
public class SingleChoicePopup extends PopupWindow implements RadioGroup.OnCheckedChangeListener {
    private View contentView, cancelView, lineView;
    private TextView titleView;
    private Context context;
    /**
     * Holds the window alpha as last posted. A value of 1 means undimmed, and the fade-out stops
     * at 0.5 or below.
     */
    private float alpha = 1f;
    /**
     * Guarded by this, as is alpha. True from a show until the next dismiss.
     */
    private boolean dimmed;
    private RadioGroup radioGroup;

    private List<String> items = new ArrayList<>();
    private OnRadioSelectListener listener;

    /**
     * ids.get(i) is the view id of the button for items.get(i).
     */
    private List<Integer> ids = new ArrayList<>();

    /**
     * Views are built here in the constructor, and dimming starts when the popup is shown. The
     * context must be an Activity, because setWindowAlpha casts it.
     */
    public SingleChoicePopup(Context context, List<String> items) {
        super(context);
        this.items = items;
        this.context = context;
        initView(context);
        initPopup();
    }

    private void initView(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.education_popupwindow_single, null);
        titleView = (TextView) contentView.findViewById(R.id.tv_single_title);
        lineView = contentView.findViewById(R.id.view_single_line);
        cancelView = contentView.findViewById(R.id.tv_single_cancel);
        radioGroup = (RadioGroup) contentView.findViewById(R.id.rg_single_choice);

        for (int i = 0; i < items.size(); i++) {
            // Buttons and their text colors come from the context ContextUtil returns, while
            // dividers use the constructor's context.
            RadioButton radioButton = new RadioButton(ContextUtil.getContext());
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT,
                    RadioGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(DisplayUtils.dp2px(10),
                    DisplayUtils.dp2px(16),
                    DisplayUtils.dp2px(10),
                    DisplayUtils.dp2px(16));
            radioButton.setLayoutParams(params);
            // Draws a non-negative random id from 0 to MAX_VALUE - 1, so it never equals
            // View.NO_ID. It is recorded in ids so onCheckedChanged can map it back to a position.
            int resId = new Random().nextInt(Integer.MAX_VALUE);
            ids.add(resId);

            radioButton.setId(resId);
            radioButton.setText(items.get(i));
            radioButton.setTextSize(14);
            radioButton.setButtonDrawable(R.drawable.education_bg_small_radiobutton_selector);
            radioButton.setPadding(DisplayUtils.dp2px(12), 0, 0, 0);
            radioButton.setTextColor(ContextUtil.getContext().getResources().getColorStateList(R.color.education_color_text_seletor));
            radioGroup.addView(radioButton);
            // Each item adds a button and then a divider, so group child i is not item i.
            radioGroup.addView(createDivider());
        }
        radioGroup.setOnCheckedChangeListener(this);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (contentView != null && isShowing()) {
                    dismiss();
                }
            }
        });
    }

    /**
     * Takes a String, so String arguments resolve here. It makes the title and its line visible in
     * the layout.
     */
    public void setTitle(String title) {
        titleView.setVisibility(View.VISIBLE);
        lineView.setVisibility(View.VISIBLE);
        titleView.setText(title);
    }

    private LinearLayout createDivider() {
        // Builds a full-width, 2-pixel-high strip that holds one line-colored view.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                2);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(params);
        layout.setGravity(Gravity.TOP);

        View view = new View(context);
        view.setBackgroundColor(ContextCompat.getColor(context, R.color.education_gray_line));
        layout.addView(view);

        return layout;
    }

    @SuppressLint("InlinedApi")
    private void initPopup() {
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.Education_Bottom_Popupwindow);
        setOutsideTouchable(false);
        // UNSPECIFIED measuring gives getContentHeight and getContentWidth the natural size before
        // any show, for example to offset a drop-down.
        contentView.measure(0, 0);
        // Runs on every dismissal, whether it comes from the cancel view or from the popup window
        // itself.
        setOnDismissListener(new RestoreAlphaListener());
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The popup is shown first, so the isShowing test in startDimming sees it as up.
        super.showAtLocation(parent, gravity, x, y);
        startDimming();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        startDimming();
    }

    private void startDimming() {
        // dimmed is tested and set under the lock, so a second show while the window is already
        // dimmed starts no extra thread.
        synchronized (this) {
            if (dimmed || !isShowing()) {
                return;
            }
            dimmed = true;
        }
        // The thread starts outside the lock and takes it again on each step.
        dimBackground();
    }

    public int getContentHeight() {
        return contentView.getMeasuredHeight();
    }

    public int getContentWidth() {
        return contentView.getMeasuredWidth();
    }

    private void dimBackground() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each pass sleeps, then checks under the lock: a dismiss clears dimmed and stops
                // this loop, and alpha at or below 0.5 ends it. Starting from 1, this takes about
                // 50 steps, roughly 200 ms or more.
                while (true) {
                    try {
                        Thread.sleep(4);
                    } catch (InterruptedException e) {
                        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                    }
                    synchronized (SingleChoicePopup.this) {
                        if (!dimmed || alpha <= 0.5f) {
                            break;
                        }
                        Message message = handler.obtainMessage();
                        message.what = 1;
                        alpha -= 0.01f;
                        message.obj = alpha;
                        handler.sendMessage(message);
                    }
                }
            }
        }).start();
    }

    public class RestoreAlphaListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            synchronized (SingleChoicePopup.this) {
                // Clearing dimmed stops any running fade-out at its next step, before this thread
                // starts raising alpha.
                dimmed = false;
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    while (true) {
                        try {
                            Thread.sleep(4);
                        } catch (InterruptedException e) {
                            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                        }
                        synchronized (SingleChoicePopup.this) {
                            // A new show sets dimmed again and ends this loop, so the new fade-out
                            // continues from the current value. If the popup is dismissed at 0.5
                            // and shown again at 0.7, the fade-out needs about 20 more steps.
                            if (dimmed || alpha >= 1f) {
                                break;
                            }
                            Message message = handler.obtainMessage();
                            message.what = 1;
                            alpha += 0.01f;
                            message.obj = alpha;
                            handler.sendMessage(message);
                        }
                    }
                }
            }).start();
        }
    }

    public void setWindowAlpha(float alpha) {
        // Casts the context to Activity; the handler calls this on the thread that built the
        // popup.
        Window window = ((Activity) context).getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = alpha;
        window.setAttributes(params);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * The no-argument Handler binds to the constructing thread's Looper, so the popup must be
     * created on a thread that has one. Each what == 1 message carries a boxed Float alpha.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    setWindowAlpha((float) msg.obj);
                    break;
                case 2:
                    initView(context);
                    break;
            }
        }
    };

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int resId) {
        if (listener != null) {
            // The last matching index wins, and an id absent from ids reports position 0.
            int position = 0;
            for (int i = 0; i < ids.size(); i++) {
                if (resId == ids.get(i)) {
                    position = i;
                }
            }
            RadioButton button = (RadioButton) radioGroup.findViewById(resId);
            listener.onRadioSelect(position);
            if (button != null) {
                button.setSelected(!button.isChecked());
            }
        }
    }


    public void setOnRadioButtonClickListener(OnRadioSelectListener listener) {
        this.listener = listener;
    }

    /**
     * 清空选中状态
     */
    public void clearSelection() {
        if (radioGroup != null) {
            // Detaches the listener so clearCheck reaches neither onCheckedChanged nor the
            // listener.
            radioGroup.setOnCheckedChangeListener(null);
            radioGroup.clearCheck();
            radioGroup.setOnCheckedChangeListener(this);
        }
    }

    /**
     * Rebuilds the rows with fresh ids from the live list that getItems returns, then leaves none
     * checked.
     */
    public void rebuildItems() {
        radioGroup.removeAllViews();
        ids.clear();
        for (int i = 0; i < items.size(); i++) {
            RadioButton radioButton = new RadioButton(ContextUtil.getContext());
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT,
                    RadioGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(DisplayUtils.dp2px(10),
                    DisplayUtils.dp2px(16),
                    DisplayUtils.dp2px(10),
                    DisplayUtils.dp2px(16));
            radioButton.setLayoutParams(params);

            int resId = new Random().nextInt(Integer.MAX_VALUE);
            ids.add(resId);

            radioButton.setId(resId);
            radioButton.setText(items.get(i));
            radioButton.setTextSize(14);
            radioButton.setButtonDrawable(R.drawable.education_bg_small_radiobutton_selector);
            radioButton.setPadding(DisplayUtils.dp2px(12), 0, 0, 0);
            radioButton.setTextColor(ContextUtil.getContext().getResources().getColorStateList(R.color.education_color_text_seletor));
            radioGroup.addView(radioButton);
            radioGroup.addView(createDivider());
        }
        clearSelection();
    }

    public List<String> getItems() {
        return items;
    }

    /**
     * 选择某个菜单需要处理的方法
     */
    public interface OnRadioSelectListener {

        void onRadioSelect(int position);
    }
}
