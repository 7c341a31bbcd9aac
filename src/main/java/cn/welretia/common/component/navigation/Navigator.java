package cn.welretia.common.component.navigation;

import android.app.Activity;
import android.content.Intent;

import java.io.Serializable;

/**
 * Opens the main screen. The main screen reads the extra {@link #EXTRA_KEY}: the code "00000"
 * starts a guest session, no code means the user is already logged in.
 */
public final class Navigator {

    /** The main screen, started by name because it lives in the education module. */
    public static final String MAIN_ACTIVITY = "cn.welretia.education.ui.activity.MainActivity";
    /** Name of the extra that carries the code. */
    public static final String EXTRA_KEY = "bundle_key";

    private Navigator() {
    }

    /** Opens the main screen with the code in {@link #EXTRA_KEY}. */
    public static void open(Activity activity, String code) {
        openWithExtra(activity, code);
    }

    /** Opens the main screen with the value in {@link #EXTRA_KEY}; null puts no extra. */
    public static void openWithExtra(Activity activity, Serializable extra) {
        Intent intent = new Intent().setClassName(activity, MAIN_ACTIVITY);
        if (extra instanceof String) {
            intent.putExtra(EXTRA_KEY, (String) extra);
        } else if (extra != null) {
            intent.putExtra(EXTRA_KEY, extra);
        }
        activity.startActivity(intent);
    }
}
