package cn.welretia.common.core.util;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Holds the application context for the framework helpers and prepares the app's folder on
 * external storage.
 */
public final class AppUtil {

    private static final String TAG = AppUtil.class.getSimpleName();

    @SuppressLint("StaticFieldLeak")
    private static Context appContext;
    private static String packageName;

    private AppUtil() {
    }

    /** Called once from Application.onCreate. */
    public static void init(Application application) {
        appContext = application.getApplicationContext();
    }

    /**
     * The application context given to {@link #init}. Before init (or outside an application) it
     * falls back to the process's current application.
     */
    public static Context getContext() {
        if (appContext == null) {
            try {
                Object app = Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                if (app instanceof Application) {
                    appContext = ((Application) app).getApplicationContext();
                }
            } catch (Exception e) {
                LogUtil.w(TAG, "no application context: " + e);
            }
        }
        return appContext;
    }

    /**
     * Creates the app's folder &lt;external storage&gt;/&lt;packageName&gt; (downloads and crash
     * logs live below it). Call it once the storage permission is granted.
     *
     * @return the folder, or null when it cannot be created
     */
    public static File initPackage(String packageName) {
        AppUtil.packageName = packageName;
        File dir = getPackageDir();
        if (dir == null) {
            return null;
        }
        if (!dir.exists() && !dir.mkdirs()) {
            LogUtil.w(TAG, "cannot create " + dir);
            return null;
        }
        return dir;
    }

    /** The folder named by the last {@link #initPackage} call, or null before it. */
    private static File getPackageDir() {
        if (packageName == null) {
            return null;
        }
        return new File(Environment.getExternalStorageDirectory(), packageName);
    }
}
