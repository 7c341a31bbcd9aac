package cn.welretia.common.component.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts activities by class name.
 */
public final class ComponentUtils {

    private ComponentUtils() {
    }

    /**
     * Starts the activity class className with the bundle as its extras (none when null). The
     * class is looked up in this application first; the package name given by the caller (an
     * application id of another build) is used only when this application has no such activity.
     */
    public static void startActivity(Activity activity, Bundle extras, String packageName, String className) {
        Intent intent = new Intent().setClassName(activity, className);
        if (intent.resolveActivity(activity.getPackageManager()) == null
                && packageName != null && !packageName.equals(activity.getPackageName())) {
            intent = new Intent().setClassName(packageName, className);
        }
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivity(intent);
    }
}
