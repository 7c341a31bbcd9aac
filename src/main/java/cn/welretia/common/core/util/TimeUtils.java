package cn.welretia.common.core.util;

import java.text.DateFormat;
import java.util.Date;

/**
 * Conversions between date text and milliseconds (see {@link DateUtils}).
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    public static long string2Millis(String time, DateFormat format) {
        return DateUtils.toMillis(time, format);
    }

    public static String date2String(Date date, DateFormat format) {
        return DateUtils.format(date, format);
    }
}
