package cn.welretia.education;

import android.app.Application;
import android.content.res.Configuration;

import cn.welretia.common.core.lifecycle.AppLifecycleListener;

import com.bumptech.glide.Glide;

/**
 * The school module's part of the application lifecycle, registered by the platform application.
 * It keeps the application for helpers that have no context of their own and gives Glide's memory
 * cache back when the system runs short of memory.
 */
public class AppConfig implements AppLifecycleListener {

    private static Application application;

    /**
     * The running application, or null before {@link #onCreate} has run.
     */
    public static Application getApplication() {
        return application;
    }

    @Override
    public void onCreate(Application application) {
        AppConfig.application = application;
    }

    @Override
    public void onLowMemory() {
        if (application != null) {
            Glide.get(application).clearMemory();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        if (application != null) {
            Glide.get(application).trimMemory(level);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }
}
