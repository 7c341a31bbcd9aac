/*
 * Application class built on CommonApplication. When the base context is attached, it enables
 * MultiDex and registers an AppConfig with the app listener registry. It also logs the create and
 * destroy callbacks.
 */
package cn.welretia.platform;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.util.Log;

import cn.welretia.common.CommonApplication;
import cn.welretia.common.core.manager.AppListenerRegistry;
import cn.welretia.education.AppConfig;

public class PlatformApplication extends CommonApplication {

    private final static String TAG = PlatformApplication.class.getSimpleName();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed right after super, so classes in secondary dex files can be loaded
        // before AppConfig is registered.
        MultiDex.install(this);
        AppListenerRegistry.getInstance().register(new AppConfig());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "onCreate");
    }

    @Override
    public void destroy(Application context, boolean destroy) {
        super.destroy(context, destroy);
        Log.i(TAG, "destroy");
    }
}
