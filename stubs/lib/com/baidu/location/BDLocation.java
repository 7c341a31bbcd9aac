// Stand-in for the Baidu location SDK (com.baidu.location): lets the app's code run; it does not locate the device.
package com.baidu.location;

/** A position fix. This build has no location device, so no fix is ever produced. */
public class BDLocation {
    private double latitude;
    private double longitude;
    private float radius;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Accuracy radius in metres. */
    public float getRadius() {
        return radius;
    }
}
