/*
 * Shows short toasts from text or a string resource on the application context. A call is dropped
 * when the context or the text is null, and the toast is handed to the main thread.
 */
package cn.welretia.common.core.util;

import android.content.Context;
import android.support.annotation.StringRes;
import android.widget.Toast;

/**
 * Short toasts on the application context; callable from any thread.
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void show(final CharSequence text) {
        final Context context = AppUtil.getContext();
        if (context == null || text == null) {
            return;
        }
        // On the main thread the toast shows at once; from any other thread it is posted there.
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void show(@StringRes int resId) {
        Context context = AppUtil.getContext();
        if (context != null) {
            show(context.getString(resId));
        }
    }

    public static void showToast(CharSequence text) {
        show(text);
    }

    public static void showToast(@StringRes int resId) {
        show(resId);
    }
}
