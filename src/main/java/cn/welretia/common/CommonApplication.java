/*
 * Process-wide Application that starts the shared modules and fans each framework lifecycle
 * callback out to the listeners held by AppListenerRegistry. onCreate runs initModules before
 * notifying listeners, so listener code can rely on the initialized utilities. The memory and
 * configuration callbacks call super first and then forward their arguments unchanged. destroy
 * clears image memory, hands off to AppDestroyer and can end the process.
 */
package cn.welretia.common;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Process;
import android.util.Log;

import cn.welretia.common.core.lifecycle.AppLifecycleListener;
import cn.welretia.common.core.manager.AppDestroyer;
import cn.welretia.common.core.manager.AppListenerRegistry;
import cn.welretia.common.core.module.core.CoreModuleInitializer;
import cn.welretia.common.core.module.device.DeviceHelper;
import cn.welretia.common.core.module.glide.GlideImageLoader;
import cn.welretia.common.core.util.AppUtil;
import cn.welretia.common.core.util.ContextUtils;

public class CommonApplication extends Application
{

    private static final String TAG = CommonApplication.class.getSimpleName();

    /**
     * Android的Application没有类似Activity一样的onAttach!
     * <p/>
     * 这个就相当于onAttach!
     */
    @Override
    protected void attachBaseContext(Context base)
    {
        super.attachBaseContext(base);

    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        Log.i(TAG, "onCreate");
        // Must come before the listener loop, so listeners run only after AppUtil, the core
        // modules, ContextUtils and analytics are set up.
        initModules(this);

        for (AppLifecycleListener appListener : AppListenerRegistry.getInstance().getListeners())
        {
            appListener.onCreate(this);
        }

    }

    @Override
    public void onLowMemory()
    {
        super.onLowMemory();

        for (AppLifecycleListener appListener : AppListenerRegistry.getInstance().getListeners())
        {
            appListener.onLowMemory();
        }

    }

    @Override
    public void onTrimMemory(int level)
    {
        super.onTrimMemory(level);

        for (AppLifecycleListener appListener : AppListenerRegistry.getInstance().getListeners())
        {
            appListener.onTrimMemory(level);
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        for (AppLifecycleListener appListener : AppListenerRegistry.getInstance().getListeners())
        {
            appListener.onConfigurationChanged(newConfig);
        }

    }

    private void initModules(Application ctx)
    {
        Log.i(TAG, "create");
        AppUtil.init(this);
        CoreModuleInitializer.getInstance().init(this);
        // ContextUtils.load(this) is evaluated first, and its result is passed straight into
        // ContextUtils.init.
        ContextUtils.init(this, ContextUtils.load(this));
        DeviceHelper.getInstance().initAnalytics(this);
    }

    /**
     * 退出应用，kill为true时结束进程
     * */
    public void destroy(Application application, boolean kill)
    {
        Log.i(TAG, "destroy");
        // Image memory is cleared before AppDestroyer runs; when kill is false, the process stays
        // alive after both steps.
        GlideImageLoader.getInstance().clearMemory(application);
        AppDestroyer.getInstance().destroy(application);
        if (kill)
            Process.killProcess(Process.myPid());
    }
}
