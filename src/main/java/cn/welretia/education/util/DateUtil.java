package cn.welretia.education.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Date parsing and formatting for the server's date strings and epoch-millisecond times, in the
 * device's time zone.
 * <p>
 * Strings are read as "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd" (single-digit month
 * and day allowed, e.g. "2024-3-5"), the same with "/", or a plain number of epoch milliseconds.
 */
public class DateUtil {

    private static final String[] PATTERNS = {
            "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd",
            "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd HH:mm", "yyyy/MM/dd"};

    private static final String[] WEEK_NAMES = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private DateUtil() {
    }

    // region parsing

    /**
     * Parses a date string in one of the accepted forms.
     *
     * @throws ParseException when the text is empty or in no accepted form
     */
    private static Date parse(String text) throws ParseException {
        if (TextUtils.isEmpty(text)) {
            throw new ParseException("empty date", 0);
        }
        String s = text.trim();
        if (s.matches("\\d{9,}")) {
            return new Date(Long.parseLong(s));
        }
        for (String pattern : PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            format.setLenient(false);
            ParsePosition position = new ParsePosition(0);
            Date date = format.parse(s, position);
            if (date != null && position.getIndex() == s.length()) {
                return date;
            }
        }
        throw new ParseException("Unparseable date: \"" + text + "\"", 0);
    }

    /**
     * Epoch milliseconds of the date string, or 0 when it cannot be read.
     */
    public static long toMillis(String date) {
        try {
            return parse(date).getTime();
        } catch (ParseException e) {
            return 0L;
        }
    }

    /**
     * Epoch milliseconds of a date-time string such as a live lesson's start, or 0 when it cannot
     * be read.
     */
    public static long toTimestamp(String dateTime) {
        return toMillis(dateTime);
    }

    // endregion

    // region comparing

    /**
     * Calendar days from the first date to the second: positive when the second is later.
     * Example: ("2024-3-5", "2024-03-08") gives 3. An unreadable date gives 0.
     */
    public static long daysBetween(String from, String to) {
        try {
            Calendar a = startOfDay(parse(from));
            Calendar b = startOfDay(parse(to));
            // Rounded, so a daylight-saving day of 23 or 25 hours still counts as one day.
            return Math.round((b.getTimeInMillis() - a.getTimeInMillis()) / (double) TimeUnit.DAYS.toMillis(1));
        } catch (ParseException e) {
            return 0L;
        }
    }

    /**
     * Whole minutes from the second time to the first (first minus second); positive when the
     * first is later. Example: ("2024-03-05 10:20:00", "2024-03-05 10:05:30") gives 14. An
     * unreadable time gives 0.
     */
    public static long minutesBetween(String later, String earlier) {
        try {
            long diff = parse(later).getTime() - parse(earlier).getTime();
            return TimeUnit.MILLISECONDS.toMinutes(diff);
        } catch (ParseException e) {
            return 0L;
        }
    }

    /**
     * Minutes by which the end time lies after the current time, as {@link #minutesBetween}.
     */
    public static long getTimeDifference(String endTime, String currentTime) {
        return minutesBetween(endTime, currentTime);
    }

    /**
     * Whether the date string falls on today's calendar date.
     *
     * @throws ParseException when it cannot be read
     */
    public static boolean isToday(String date) throws ParseException {
        return sameDay(parse(date), 0);
    }

    /**
     * Whether the date string falls on yesterday's calendar date.
     *
     * @throws ParseException when it cannot be read
     */
    public static boolean isYesterday(String date) throws ParseException {
        return sameDay(parse(date), -1);
    }

    // endregion

    // region formatting

    /**
     * "yyyy-MM-dd" of epoch milliseconds, e.g. 0 gives "1970-01-01" in UTC+0.
     */
    public static String formatDate(long millis) {
        return format(new Date(millis), "yyyy-MM-dd");
    }

    /**
     * The full moment "yyyy-MM-dd HH:mm:ss" of a date, e.g. when answering started.
     */
    public static String formatDate(Date date) {
        return format(date, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * The date part "yyyy-MM-dd" of a date string; text that cannot be read is returned as it is.
     */
    public static String formatDate(String dateTime) {
        try {
            return format(parse(dateTime), "yyyy-MM-dd");
        } catch (ParseException e) {
            return dateTime;
        }
    }

    /**
     * "MM-dd" of a date string, e.g. "2024-03-05" gives "03-05"; unreadable text is returned as
     * it is.
     */
    public static String formatDay(String date) {
        try {
            return format(parse(date), "MM-dd");
        } catch (ParseException e) {
            return date;
        }
    }

    /**
     * Weekday name ("周一".."周日") of a date string, or "" when it cannot be read.
     */
    public static String formatWeek(String date) {
        try {
            return weekName(parse(date));
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * Weekday name of a "yyyy-MM-dd" date, as {@link #formatWeek}.
     */
    public static String getWeekOfDate(String date) {
        return formatWeek(date);
    }

    /**
     * Weekday name of a "yyyy-MM-dd" date, as {@link #formatWeek}.
     */
    public static String getWeekday(String date) {
        return formatWeek(date);
    }

    /**
     * ISO day of the week: 1 Monday … 7 Sunday.
     */
    public static int getDayOfWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int day = calendar.get(Calendar.DAY_OF_WEEK); // 1 Sunday .. 7 Saturday
        return day == Calendar.SUNDAY ? 7 : day - 1;
    }

    /**
     * Clock time "HH:mm" of a date-time string; unreadable text is returned as it is.
     */
    public static String formatTime(String dateTime) {
        try {
            return format(parse(dateTime), "HH:mm");
        } catch (ParseException e) {
            return dateTime;
        }
    }

    /**
     * "yyyy-MM-dd HH:mm" of a moment in epoch milliseconds, e.g. a post's creation time.
     */
    public static String formatTime(long millis) {
        return format(new Date(millis), "yyyy-MM-dd HH:mm");
    }

    /**
     * A play length or position in milliseconds as "mm:ss", or "H:mm:ss" from one hour on.
     * Example: 754000 gives "12:34", 3723000 gives "1:02:03". Null or negative gives "00:00".
     */
    public static String formatTime(Long durationMillis) {
        long total = durationMillis == null || durationMillis < 0 ? 0 : durationMillis / 1000;
        long hours = total / 3600;
        long minutes = total % 3600 / 60;
        long seconds = total % 60;
        if (hours > 0) {
            return String.format(Locale.ROOT, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.ROOT, "%02d:%02d", minutes, seconds);
    }

    /**
     * "yyyy-MM-dd HH:mm" of a moment in epoch milliseconds.
     */
    public static String formatTimestamp(long millis) {
        return formatTime(millis);
    }

    /**
     * Clock time "HH:mm" of a send time that is today, as {@link #formatTime(String)}.
     */
    public static String formatTodayTime(String dateTime) {
        return formatTime(dateTime);
    }

    /**
     * A send time before yesterday: "MM-dd" within the current year, "yyyy-MM-dd" otherwise.
     * Unreadable text is returned as it is.
     */
    public static String formatSendDate(String dateTime) {
        try {
            Date date = parse(dateTime);
            Calendar then = Calendar.getInstance();
            then.setTime(date);
            boolean thisYear = then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
            return format(date, thisYear ? "MM-dd" : "yyyy-MM-dd");
        } catch (ParseException e) {
            return dateTime;
        }
    }

    // endregion

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    private static String weekName(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return WEEK_NAMES[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    private static Calendar startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * Whether date falls on the calendar day offsetDays away from today.
     */
    private static boolean sameDay(Date date, int offsetDays) {
        Calendar day = startOfDay(new Date());
        day.add(Calendar.DAY_OF_MONTH, offsetDays);
        Calendar target = startOfDay(date);
        return day.getTimeInMillis() == target.getTimeInMillis();
    }
}
