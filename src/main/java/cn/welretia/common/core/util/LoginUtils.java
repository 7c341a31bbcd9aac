package cn.welretia.common.core.util;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Encoding of values the app puts into URLs: request JSON in a path segment (Request.toJson) and
 * the uid and file path of web preview links. The encoding is URL-safe Base64 of the UTF-8 text,
 * without padding or line breaks, so the result is one plain path segment or query value that the
 * server turns back into the text with a URL-safe Base64 decoder. It is an encoding, not a
 * secret.
 */
public final class LoginUtils {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final int FLAGS = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;

    private LoginUtils() {
    }

    /** URL-safe Base64 of the UTF-8 text; null stays null. */
    public static String encode(String text) {
        if (text == null) {
            return null;
        }
        return Base64.encodeToString(text.getBytes(UTF_8), FLAGS);
    }

    /** The form used for request JSON in URL paths; same as {@link #encode}. */
    public static String encrypt(String json) {
        return encode(json);
    }
}
