// Stand-in for the Baidu map SDK (com.baidu.mapapi): lets the app's code run; it does not draw maps.
package com.baidu.mapapi.map;

/** An image for map items, named by a drawable resource. */
public class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
