/*
 * Passes mobile and email checks to Validator, which trims the text and treats null as false.
 */
package cn.welretia.common.core.util;

/**
 * Pattern checks; see {@link Validator}.
 */
public final class RegexUtils {

    private RegexUtils() {
    }

    public static boolean isMobileNumber(String text) {
        return Validator.isMobile(text);
    }

    public static boolean isEmail(String text) {
        return Validator.isEmail(text);
    }
}
