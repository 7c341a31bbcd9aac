package cn.welretia.education.module.location;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

/**
 * Reverse geocoding (point to address) over the Baidu map search. Each lookup uses its own
 * GeoCoder, which is destroyed once its answer has been handed to the caller.
 */
public class BDGeoCoder {

    /** Receives the answer of one reverse geocode, on the main thread. */
    public interface IReverseGeoCodeResult {
        void handleReverseGeoCode(ReverseGeoCodeResult result);
    }

    private static volatile BDGeoCoder instance;

    private BDGeoCoder() {
    }

    public static BDGeoCoder getInstance() {
        if (instance == null) {
            synchronized (BDGeoCoder.class) {
                if (instance == null) {
                    instance = new BDGeoCoder();
                }
            }
        }
        return instance;
    }

    /**
     * Looks up the address at (latitude, longitude), Baidu bd09ll coordinates. The callback gets
     * the result, or null when the lookup could not be started.
     */
    public void reverseGeoCode(double latitude, double longitude, final IReverseGeoCodeResult callback) {
        final GeoCoder geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
                // Only reverse lookups are started here.
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                geoCoder.destroy();
                if (callback != null) {
                    callback.handleReverseGeoCode(result);
                }
            }
        });
        boolean started = geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(latitude, longitude)));
        if (!started) {
            geoCoder.destroy();
            if (callback != null) {
                callback.handleReverseGeoCode(null);
            }
        }
    }
}
