package cn.welretia.education.ui.widget.calendar.listener;

import org.joda.time.DateTime;

/**
 * Told each time the month calendar's selected day changes, including when swiping to another
 * month moves the selection there.
 */
public interface OnMonthCalendarChangedListener {
    /**
     * @param dateTime the selected day at 00:00 in the device's time zone
     */
    void onMonthCalendarChanged(DateTime dateTime);
}
