package cn.welretia.education.ui.widget.wheel;

import android.content.Context;

/**
 * The date wheels used to pick a birthday (and, with the day hidden, a month), titled
 * "选择出生日期" until another title is set. See {@link DatePickerWindow} for the date format.
 */
public class BirthdayPickerDialog extends DatePickerWindow {

    public BirthdayPickerDialog(Context context) {
        super(context);
        setTitle(context.getString(cn.welretia.education.R.string.education_widget_birthday_title));
    }
}
