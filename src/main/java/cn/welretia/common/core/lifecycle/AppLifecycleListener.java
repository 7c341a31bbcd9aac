package cn.welretia.common.core.lifecycle;

import android.app.Application;
import android.content.res.Configuration;

/**
 * Receives the application's lifecycle callbacks. Register an implementation with
 * {@link cn.welretia.common.core.manager.AppListenerRegistry} before Application.onCreate
 * (attachBaseContext); CommonApplication forwards each callback after its own work.
 */
public interface AppLifecycleListener {

    void onCreate(Application application);

    void onLowMemory();

    void onTrimMemory(int level);

    void onConfigurationChanged(Configuration newConfig);
}
