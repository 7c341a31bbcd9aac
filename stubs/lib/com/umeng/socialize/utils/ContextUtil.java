// Stand-in for the Umeng share SDK (com.umeng.socialize): lets the app's code run; it does not share anything.
package com.umeng.socialize.utils;

import android.content.Context;

/**
 * Holds the application context the SDK works with. It is set when the app first calls
 * {@code UMShareAPI.get(context)}; before that the running application is looked up.
 */
public final class ContextUtil {
    private static Context context;

    private ContextUtil() {
    }

    public static Context getContext() {
        if (context == null) {
            context = currentApplication();
        }
        return context;
    }

    /** Remembers the application context of {@code c}; null is ignored. */
    public static void setContext(Context c) {
        if (c != null) {
            context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
        }
    }

    private static Context currentApplication() {
        try {
            Object app = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return (Context) app;
        } catch (Exception e) {
            return null;
        }
    }
}
