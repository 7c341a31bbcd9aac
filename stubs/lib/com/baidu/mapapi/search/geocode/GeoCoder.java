// Stand-in for the Baidu map SDK search (com.baidu.mapapi.search): lets the app's code run; it names a position only when the setting welretia.location is set.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

/**
 * Geocoder. No geocoding service exists in this build. While the setting welretia.location (see
 * {@link LocationClient}) gives the device a position, a reverse geocode is answered, on the main
 * thread, with an address for the point: the setting's address at its own position, else the
 * point's coordinates as text. Unset, every answer's error is {@link SearchResult.ERRORNO#RESULT_NOT_FOUND}.
 */
public class GeoCoder {
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /** Starts a lookup; returns false when it cannot be started. */
    public boolean reverseGeoCode(final ReverseGeoCodeOption option) {
        if (destroyed || option == null) {
            return false;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || listener == null) {
                    return;
                }
                ReverseGeoCodeResult result = new ReverseGeoCodeResult();
                BDLocation device = LocationClient.settingFix();
                LatLng point = option.getLocation();
                if (device == null || point == null) {
                    result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
                } else if (point.latitude == device.getLatitude() && point.longitude == device.getLongitude()) {
                    result.address = device.getAddrStr();
                } else {
                    result.address = String.format(java.util.Locale.ROOT, "北纬%.6f 东经%.6f", point.latitude, point.longitude);
                }
                listener.onGetReverseGeoCodeResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
