package cn.welretia.common.core.util;

import okhttp3.HttpUrl;

/**
 * URL clean-up before a URL is handed to a player or a request.
 */
public final class UrlUtils {

    private UrlUtils() {
    }

    /**
     * The URL in canonical form: scheme and host lower-cased, spaces and other characters that
     * may not appear in a URL percent-encoded. Text that is not an http(s) URL is returned as
     * given.
     */
    public static String getUrl(String url) {
        if (url == null) {
            return null;
        }
        HttpUrl parsed = HttpUrl.parse(url.trim());
        return parsed == null ? url : parsed.toString();
    }
}
