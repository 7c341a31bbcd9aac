package cn.welretia.chat.ChitChat.util;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Encoding of the chat frames the app sends: the JSON text is sent as Base64 of its UTF-8 bytes.
 */
public final class CryptoUtil {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private CryptoUtil() {
    }

    /**
     * Standard Base64 (with padding, on one line) of the UTF-8 bytes of text; null gives null.
     * Example: "{}" gives "e30=".
     */
    public static String base64Encode(String text) {
        if (text == null) {
            return null;
        }
        return Base64.encodeToString(text.getBytes(UTF_8), Base64.NO_WRAP);
    }
}
