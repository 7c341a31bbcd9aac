// Stand-in for the Baidu map SDK search (com.baidu.mapapi.search): lets the app's code run; it names a position only when the setting welretia.location is set.
package com.baidu.mapapi.search.geocode;

/** Receives the results of a {@link GeoCoder}. */
public interface OnGetGeoCoderResultListener {
    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
