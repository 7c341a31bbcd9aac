package cn.welretia.common.core.util;

/**
 * Input checks; see {@link Validator}.
 */
public final class CheckUtils {

    private CheckUtils() {
    }

    public static boolean isMobile(String text) {
        return Validator.isMobile(text);
    }
}
