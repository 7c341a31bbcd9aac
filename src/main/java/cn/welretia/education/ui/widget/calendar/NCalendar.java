package cn.welretia.education.ui.widget.calendar;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The calendar of the classroom-bookings screen: a {@link MonthCalendar} with its own row of
 * weekday names, whose marks show the booked days and whose selected day can take a mark's
 * colour.
 */
public class NCalendar extends MonthCalendar {

    public NCalendar(Context context) {
        super(context);
        setWeekHeaderVisible(true);
    }

    public NCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWeekHeaderVisible(true);
    }

    public NCalendar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWeekHeaderVisible(true);
    }
}
