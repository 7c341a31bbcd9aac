// Stand-in for the Baidu map SDK (com.baidu.mapapi): lets the app's code run; it does not draw maps.
package com.baidu.mapapi.map;

/** Creates {@link BitmapDescriptor}s. */
public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
