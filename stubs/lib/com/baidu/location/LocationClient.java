// Stand-in for the Baidu location SDK (com.baidu.location): lets the app's code run; the position comes from the setting welretia.location.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Location client. There is no location device here; the Java system property welretia.location
 * ("latitude,longitude" or "latitude,longitude,address", e.g. 39.915,116.404) stands for the
 * device's position. After {@link #start()} each registered listener gets, on the main thread, a
 * fix at that position, and again every scanSpan milliseconds while started (once when scanSpan is
 * 0). Unset or unreadable, each start reports once that no fix could be obtained (a null location).
 */
public class LocationClient {
    /** The setting giving the device's position. */
    public static final String LOCATION_PROPERTY = "welretia.location";

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option;
    private boolean started;
    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation fix = settingFix();
            for (BDLocationListener l : new ArrayList<>(listeners)) {
                l.onReceiveLocation(fix);
            }
            int span = option == null ? 0 : option.getScanSpan();
            if (fix != null && span > 0) {
                main.postDelayed(this, span);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        main.post(report);
    }

    public void stop() {
        started = false;
        main.removeCallbacks(report);
    }

    /** The fix the setting gives, or null when it is unset or unreadable. */
    public static BDLocation settingFix() {
        String value = System.getProperty(LOCATION_PROPERTY);
        if (value == null) {
            return null;
        }
        String[] parts = value.split(",", 3);
        if (parts.length < 2) {
            return null;
        }
        BDLocation fix = new BDLocation();
        try {
            fix.setLatitude(Double.parseDouble(parts[0].trim()));
            fix.setLongitude(Double.parseDouble(parts[1].trim()));
        } catch (NumberFormatException e) {
            return null;
        }
        fix.setRadius(10f);
        fix.setAddrStr(parts.length > 2 && !parts[2].trim().isEmpty() ? parts[2].trim()
                : String.format(java.util.Locale.ROOT, "北纬%.6f 东经%.6f", fix.getLatitude(), fix.getLongitude()));
        return fix;
    }
}
