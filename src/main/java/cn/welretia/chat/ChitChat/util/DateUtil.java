package cn.welretia.chat.ChitChat.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time labels of the chat list. Send times are epoch milliseconds; they are turned into
 * "yyyy-MM-dd HH:mm:ss" text in the device's time zone, and the other methods read that text.
 */
public final class DateUtil {

    private static final String FULL_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private DateUtil() {
    }

    /** "yyyy-MM-dd HH:mm:ss" of epoch milliseconds. */
    public static String formatMillis(long millis) {
        return format(new Date(millis), FULL_PATTERN);
    }

    /** Whether the "yyyy-MM-dd HH:mm:ss" time falls on today's date. */
    public static boolean isToday(String time) throws ParseException {
        return daysFromToday(parse(time)) == 0;
    }

    /** Whether the "yyyy-MM-dd HH:mm:ss" time falls on yesterday's date. */
    public static boolean isYesterday(String time) throws ParseException {
        return daysFromToday(parse(time)) == -1;
    }

    /** "HH:mm" of a "yyyy-MM-dd HH:mm:ss" time, e.g. "2024-03-05 08:07:09" gives "08:07". */
    public static String getTimeWithoutSeconds(String time) throws ParseException {
        return format(parse(time), "HH:mm");
    }

    /** "MM-dd" of a "yyyy-MM-dd HH:mm:ss" time, e.g. "2024-03-05 08:07:09" gives "03-05". */
    public static String formatMonthDay(String time) throws ParseException {
        return format(parse(time), "MM-dd");
    }

    private static Date parse(String time) throws ParseException {
        if (time == null) {
            throw new ParseException("null time", 0);
        }
        SimpleDateFormat format = new SimpleDateFormat(FULL_PATTERN, Locale.CHINA);
        format.setLenient(false);
        return format.parse(time.trim());
    }

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** Calendar days from today to the date: 0 today, -1 yesterday, 1 tomorrow. */
    private static long daysFromToday(Date date) {
        Calendar day = startOfDay(date);
        Calendar today = startOfDay(new Date());
        long diff = day.getTimeInMillis() - today.getTimeInMillis();
        // Rounded, so a daylight-saving day of 23 or 25 hours still counts as one day.
        return Math.round(diff / (24d * 60 * 60 * 1000));
    }

    private static Calendar startOfDay(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }
}
