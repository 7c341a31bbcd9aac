package cn.welretia.common.core.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats server times for display and parses picker text to milliseconds.
 */
public final class DateUtils {

    /** Display pattern used when the caller gives none. */
    public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm";

    /** Patterns tried, in order, for time text that is not a number of milliseconds. */
    private static final String[] INPUT_PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd HH:mm:ss.SSS", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd",
            "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd HH:mm", "yyyy/MM/dd"
    };

    private DateUtils() {
    }

    /**
     * Reads a server time: milliseconds since the epoch (as digits) or a date text in one of the
     * common patterns. Returns null when it is none of these.
     */
    private static Date parse(String time) {
        if (time == null) {
            return null;
        }
        String t = time.trim();
        if (t.isEmpty()) {
            return null;
        }
        if (t.matches("-?\\d{9,}")) {
            return new Date(Long.parseLong(t));
        }
        // ISO texts may end in "Z" or "+hh:mm"; the zone patterns read "+hhmm".
        t = t.replaceFirst("(?<=\\d)Z$", "+0000").replaceFirst("(?<=\\d)([+-]\\d{2}):(\\d{2})$", "$1$2");
        for (String pattern : INPUT_PATTERNS) {
            SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
            f.setLenient(false);
            try {
                return f.parse(t);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    /** The time in the given format; text that cannot be read is returned unchanged. */
    public static String format(String time, DateFormat format) {
        Date date = parse(time);
        if (date == null) {
            return time == null ? "" : time;
        }
        return format.format(date);
    }

    public static String format(String time) {
        return format(time, new SimpleDateFormat(DEFAULT_PATTERN, Locale.getDefault()));
    }

    public static String format(long millis) {
        return format(millis, new SimpleDateFormat(DEFAULT_PATTERN, Locale.getDefault()));
    }

    public static String format(long millis, DateFormat format) {
        return format.format(new Date(millis));
    }

    public static String format(Date date, DateFormat format) {
        return date == null ? "" : format.format(date);
    }

    /** Milliseconds of the text read with the format, or 0 when it does not match. */
    public static long toMillis(String time, DateFormat format) {
        if (time == null) {
            return 0L;
        }
        try {
            return format.parse(time.trim()).getTime();
        } catch (ParseException e) {
            return 0L;
        }
    }
}
