package cn.welretia.education.ui.widget.calendar.listener;

import org.joda.time.DateTime;

/**
 * Told each time the calendar's selected day changes (tap, month swipe, setDate, toToday).
 */
public interface OnCalendarChangedListener {
    /**
     * @param dateTime the selected day at 00:00 in the device's time zone
     */
    void onDateSelected(DateTime dateTime);
}
