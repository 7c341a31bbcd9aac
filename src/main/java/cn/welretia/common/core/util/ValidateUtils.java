package cn.welretia.common.core.util;

/**
 * Input checks; see {@link Validator}.
 */
public final class ValidateUtils {

    private ValidateUtils() {
    }

    /** A mobile phone number. */
    public static boolean isPhone(String text) {
        return Validator.isMobile(text);
    }

    public static boolean isEmail(String text) {
        return Validator.isEmail(text);
    }
}
