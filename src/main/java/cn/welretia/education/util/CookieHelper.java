package cn.welretia.education.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import cn.welretia.common.core.util.DataCache;

import java.util.List;

/**
 * Hands the login session to web views, so pages of the school server open as the logged-in user.
 */
public class CookieHelper {

    private CookieHelper() {
    }

    /**
     * Sets the cookies saved at login (DataCache "session": the Set-Cookie list under "cookies",
     * else the joined "name=value;..." string under "session") for the given url. Nothing is set
     * for an empty url or when no session is cached.
     */
    @SuppressWarnings("unchecked")
    public static void setupCookies(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        DataCache cache = DataCache.getInstance("session");
        Object cookies = cache.getObject("cookies");
        boolean set = false;
        if (cookies instanceof List) {
            for (Object cookie : (List<Object>) cookies) {
                if (cookie != null && !TextUtils.isEmpty(cookie.toString())) {
                    cookieManager.setCookie(url, cookie.toString());
                    set = true;
                }
            }
        }
        if (!set) {
            String session = cache.getString("session", "");
            if (!TextUtils.isEmpty(session)) {
                // "a=1;b=2" is set one cookie at a time.
                for (String pair : session.split(";")) {
                    if (!TextUtils.isEmpty(pair.trim())) {
                        cookieManager.setCookie(url, pair.trim());
                    }
                }
            }
        }
        if (Build.VERSION.SDK_INT >= 21) {
            cookieManager.flush();
        } else {
            CookieSyncManager.createInstance(context).sync();
        }
    }
}
