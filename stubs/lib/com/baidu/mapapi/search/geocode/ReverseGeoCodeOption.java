// Stand-in for the Baidu map SDK search (com.baidu.mapapi.search): lets the app's code run; it names a position only when the setting welretia.location is set.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

/** The point to look up in a reverse geocode. */
public class ReverseGeoCodeOption {
    private LatLng location;

    public ReverseGeoCodeOption location(LatLng location) {
        this.location = location;
        return this;
    }

    LatLng getLocation() {
        return location;
    }
}
