package cn.welretia.education.ui.widget.wheel;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.welretia.education.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * A bottom popup with year, month and day wheels, starting on today.
 * <p>
 * "Confirm" hands the date to the listener as "yyyy-MM-dd" (e.g. "2024-03-05"); with the day
 * wheel hidden it hands "yyyy-MM-" (e.g. "2024-03-"), ready for a day to be appended. The
 * listener closes the popup; "cancel" closes it without a date. Years run from 1900 to ten years
 * ahead, and the day wheel follows the length of the chosen month.
 */
public class DatePickerWindow extends PopupWindow {

    /**
     * Receives the date confirmed by the user.
     */
    public interface OnDateSelectedListener {
        void onDateSelected(String date);
    }

    private static final int FIRST_YEAR = 1900;

    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;
    private final TextView titleView;
    private boolean dayVisible = true;
    private OnDateSelectedListener listener;

    public DatePickerWindow(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.education_widget_date_picker, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);

        View root = getContentView();
        titleView = (TextView) root.findViewById(R.id.education_widget_picker_title);
        yearPicker = (NumberPicker) root.findViewById(R.id.education_widget_picker_year);
        monthPicker = (NumberPicker) root.findViewById(R.id.education_widget_picker_month);
        dayPicker = (NumberPicker) root.findViewById(R.id.education_widget_picker_day);

        Calendar today = Calendar.getInstance();
        yearPicker.setMinValue(FIRST_YEAR);
        yearPicker.setMaxValue(today.get(Calendar.YEAR) + 10);
        yearPicker.setValue(today.get(Calendar.YEAR));
        yearPicker.setWrapSelectorWheel(false);
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        monthPicker.setValue(today.get(Calendar.MONTH) + 1);
        dayPicker.setMinValue(1);
        updateDayRange();
        dayPicker.setValue(today.get(Calendar.DAY_OF_MONTH));

        NumberPicker.OnValueChangeListener rangeUpdater = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDayRange();
            }
        };
        yearPicker.setOnValueChangedListener(rangeUpdater);
        monthPicker.setOnValueChangedListener(rangeUpdater);

        root.findViewById(R.id.education_widget_picker_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.findViewById(R.id.education_widget_picker_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDateSelected(getSelectedDate());
                } else {
                    dismiss();
                }
            }
        });
    }

    /**
     * Text shown between the buttons.
     */
    public void setTitle(String title) {
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * False hides the day wheel; the date is then handed over as "yyyy-MM-".
     */
    public void setDayVisible(boolean visible) {
        this.dayVisible = visible;
        dayPicker.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    private void updateDayRange() {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (dayPicker.getValue() > days) {
            dayPicker.setValue(days);
        }
        dayPicker.setMaxValue(days);
    }

    private String getSelectedDate() {
        String yearMonth = String.format(Locale.ROOT, "%04d-%02d-", yearPicker.getValue(), monthPicker.getValue());
        return dayVisible ? yearMonth + String.format(Locale.ROOT, "%02d", dayPicker.getValue()) : yearMonth;
    }
}
