package cn.welretia.common.core.util;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.regex.Pattern;

/**
 * Input checks for phone numbers, email addresses and resident ID card numbers. RegexUtils,
 * CheckUtils and ValidateUtils delegate here.
 */
public final class Validator {

    /** Mainland mobile number: 11 digits, "1" then 3-9. */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile(
            "^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
    private static final Pattern ID_18 = Pattern.compile("^\\d{17}[\\dXx]$");
    private static final Pattern ID_15 = Pattern.compile("^\\d{15}$");
    /** ISO 7064 MOD 11-2 weights and check characters of the 18-digit number. */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    private Validator() {
    }

    public static boolean isMobile(String text) {
        return text != null && MOBILE.matcher(text.trim()).matches();
    }

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text.trim()).matches();
    }

    /**
     * An 18-character number with a valid birth date and check character, or an old 15-digit
     * number with a valid birth date.
     */
    public static boolean isIdCard(String text) {
        if (text == null) {
            return false;
        }
        String id = text.trim();
        if (ID_18.matcher(id).matches()) {
            if (!isDate(id.substring(6, 10), id.substring(10, 12), id.substring(12, 14))) {
                return false;
            }
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (id.charAt(i) - '0') * WEIGHTS[i];
            }
            return Character.toUpperCase(id.charAt(17)) == CHECK[sum % 11];
        }
        if (ID_15.matcher(id).matches()) {
            return isDate("19" + id.substring(6, 8), id.substring(8, 10), id.substring(10, 12));
        }
        return false;
    }

    private static boolean isDate(String y, String m, String d) {
        int year = Integer.parseInt(y);
        int month = Integer.parseInt(m);
        int day = Integer.parseInt(d);
        if (year < 1900 || month < 1 || month > 12 || day < 1) {
            return false;
        }
        Calendar cal = new GregorianCalendar(year, month - 1, 1);
        if (day > cal.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            return false;
        }
        cal.set(Calendar.DAY_OF_MONTH, day);
        return !cal.after(Calendar.getInstance());
    }
}
