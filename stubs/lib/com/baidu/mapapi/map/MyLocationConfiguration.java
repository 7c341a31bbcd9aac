// Stand-in for the Baidu map SDK (com.baidu.mapapi): lets the app's code run; it does not draw maps.
package com.baidu.mapapi.map;

/** How the my-location layer behaves: mode, direction shown, custom marker. */
public class MyLocationConfiguration {
    private final LocationMode locationMode;
    private final boolean enableDirection;
    private final BitmapDescriptor customMarker;

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
        this.locationMode = mode;
        this.enableDirection = enableDirection;
        this.customMarker = customMarker;
    }

    public enum LocationMode {
        FOLLOWING
    }
}
