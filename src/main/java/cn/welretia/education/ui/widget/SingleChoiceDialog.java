/*
 * Shows a bottom-anchored, screen-width dialog holding one radio button per item, each followed by
 * a thin divider, and reports the chosen row to an OnRadioSelectListener by its index in items.
 * Each button gets a random view id, and the parallel ids list maps a checked id back to a
 * position. rebuildItems redraws the rows from the same items list that getItems returns, and
 * clearSelection unchecks all rows without notifying the listener.
 */
package cn.welretia.education.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.welretia.education.R;
import cn.welretia.education.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 单选对话框
 */
public class SingleChoiceDialog extends Dialog implements RadioGroup.OnCheckedChangeListener {
    private Context context;
    private View contentView, cancelView, lineView;
    private TextView titleView;
    private RadioGroup radioGroup;
    private List<String> items = new ArrayList<>();
    private OnRadioSelectListener listener;

    /**
     * ids.get(i) is the view id of the radio button for items.get(i); both build loops keep the
     * two lists in step by starting from an empty ids list.
     */
    private List<Integer> ids = new ArrayList<>();

    public SingleChoiceDialog(@NonNull Context context, int theme, List<String> items) {
        super(context, theme);
        this.items = items;
        this.context = context;
        // Runs before initView, which sets the content view; a window feature must be requested
        // before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initView(context);
    }

    public SingleChoiceDialog(@NonNull Context context, List<String> items) {
        this(context, R.style.education_match_screen_width_dialog, items);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.BOTTOM);
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The width is set to the full display width in pixels, while the gravity set above keeps
        // the dialog at the bottom.
        lp.width = d.getWidth();
        getWindow().setAttributes(lp);
        getWindow().setWindowAnimations(R.style.Education_Bottom_Popupwindow);
    }

    private void initView(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.education_popupwindow_single, null);
        titleView = (TextView) contentView.findViewById(R.id.tv_single_title);
        lineView = contentView.findViewById(R.id.view_single_line);
        cancelView = contentView.findViewById(R.id.tv_single_cancel);
        radioGroup = (RadioGroup) contentView.findViewById(R.id.rg_single_choice);

        // Each item adds two children to radioGroup, a button and then a divider, so child indices
        // are not item indices; positions therefore go through ids.
        for (int i = 0; i < items.size(); i++) {
            RadioButton radioButton = new RadioButton(getContext());
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT,
                    RadioGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(DisplayUtils.dp2px(10),
                    DisplayUtils.dp2px(16),
                    DisplayUtils.dp2px(10),
                    DisplayUtils.dp2px(16));
            radioButton.setLayoutParams(params);

            // nextInt(Integer.MAX_VALUE) returns 0 to MAX_VALUE - 1, so an id is never negative
            // and never equals View.NO_ID.
            int resId = new Random().nextInt(Integer.MAX_VALUE);
            ids.add(resId);

            radioButton.setId(resId);
            radioButton.setText(items.get(i));
            // Rows built here use text size 16, while rebuildItems uses 14.
            radioButton.setTextSize(16);
            radioButton.setButtonDrawable(R.drawable.education_bg_small_radiobutton_selector);
            radioButton.setPadding(DisplayUtils.dp2px(12), 0, 0, 0);
            radioButton.setTextColor(getContext().getResources().getColorStateList(R.color.education_color_text_seletor));
            radioGroup.addView(radioButton);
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

        setContentView(contentView);
    }

    /**
     * Takes a String, so String arguments resolve to this method rather than to
     * Dialog.setTitle(CharSequence). It writes to the layout's own title view and also shows the
     * line beneath it.
     */
    public void setTitle(String title) {
        titleView.setVisibility(View.VISIBLE);
        lineView.setVisibility(View.VISIBLE);
        titleView.setText(title);
    }

    /**
     * Builds a full-width, 1-pixel-high strip whose single child view carries the line color.
     */
    private LinearLayout createDivider() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                1);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(params);
        layout.setGravity(Gravity.TOP);

        View view = new View(context);
        view.setBackgroundColor(ContextCompat.getColor(context, R.color.education_gray_line));
        layout.addView(view);

        return layout;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int resId) {
        if (listener != null) {
            // Scans all ids, so the last match wins; an id not present in ids yields position 0.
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
            // The listener is removed around clearCheck so that clearing does not run
            // onCheckedChanged or report a position to the listener.
            radioGroup.setOnCheckedChangeListener(null);
            radioGroup.clearCheck();
            radioGroup.setOnCheckedChangeListener(this);
        }
    }

    /**
     * Call this after changing the list returned by getItems. It discards all rows, assigns fresh
     * ids and leaves no row checked.
     */
    public void rebuildItems() {
        radioGroup.removeAllViews();
        ids.clear();
        for (int i = 0; i < items.size(); i++) {
            RadioButton radioButton = new RadioButton(getContext());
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
            radioButton.setTextColor(getContext().getResources().getColorStateList(R.color.education_color_text_seletor));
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
