// Stand-in for the device analytics service: no analytics SDK is part of this build, so
// initAnalytics does nothing.
package cn.welretia.common.core.module.device;

import android.app.Application;

import cn.welretia.common.core.util.LogUtil;

/**
 * Device-level services. Analytics is not wired to any service here (see the note above).
 */
public final class DeviceHelper {

    private static final DeviceHelper INSTANCE = new DeviceHelper();

    private DeviceHelper() {
    }

    public static DeviceHelper getInstance() {
        return INSTANCE;
    }

    /** Would start the analytics service; it only logs. */
    public void initAnalytics(Application application) {
        LogUtil.d(DeviceHelper.class.getSimpleName(), "analytics not configured");
    }
}
