// Stand-in for the Baidu location SDK (com.baidu.location): lets the app's code run; it does not locate the device.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Location client. There is no location device here: each {@link #start()} reports once, on the
 * main thread, that no fix could be obtained (a null location) to every registered listener.
 */
public class LocationClient {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option;
    private boolean started;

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
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                for (BDLocationListener l : new ArrayList<>(listeners)) {
                    l.onReceiveLocation(null);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }
}
