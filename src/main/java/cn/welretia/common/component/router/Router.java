package cn.welretia.common.component.router;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.welretia.common.component.navigation.Navigator;

/**
 * Routes from the login screens to the main screen.
 */
public final class Router {

    private Router() {
    }

    /** Opens the main screen with the bundle as its extras (none when null). */
    public static void startMain(Activity activity, Bundle extras) {
        Intent intent = new Intent().setClassName(activity, Navigator.MAIN_ACTIVITY);
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivity(intent);
    }

    /** Opens the main screen with the code in the extra "bundle_key" ("00000" = guest). */
    public static void startMainWithCode(Activity activity, String code) {
        Navigator.open(activity, code);
    }
}
