// Stand-in for the Baidu map SDK (com.baidu.mapapi): lets the app's code run; it does not draw maps.
package com.baidu.mapapi.map;

/** A change of the map camera. */
public class MapStatusUpdate {
    private final MapStatus mapStatus;

    MapStatusUpdate(MapStatus mapStatus) {
        this.mapStatus = mapStatus;
    }

    MapStatus getMapStatus() {
        return mapStatus;
    }
}
