package cn.welretia.common.core.module.core;

import android.app.Application;

import cn.welretia.common.core.manager.AppDestroyer;
import cn.welretia.common.core.util.AppUtil;

/**
 * Sets up the framework when the application starts.
 */
public final class CoreModuleInitializer {

    private static final CoreModuleInitializer INSTANCE = new CoreModuleInitializer();

    private boolean initialized;

    private CoreModuleInitializer() {
    }

    public static CoreModuleInitializer getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps the application context for the helpers and lets AppDestroyer track every activity.
     * A second call does nothing.
     */
    public synchronized void init(Application application) {
        if (initialized) {
            return;
        }
        initialized = true;
        AppUtil.init(application);
        application.registerActivityLifecycleCallbacks(AppDestroyer.getInstance());
    }
}
