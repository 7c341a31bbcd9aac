// Stand-in for the Baidu location SDK (com.baidu.location): lets the app's code run; the position comes from the setting welretia.location.
package com.baidu.location;

/** A position fix: latitude, longitude (bd09ll), accuracy radius and the address there. */
public class BDLocation {
    private double latitude;
    private double longitude;
    private float radius;
    private String addrStr;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /** Accuracy radius in metres. */
    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    /** The address of the position. */
    public String getAddrStr() {
        return addrStr;
    }

    public void setAddrStr(String addrStr) {
        this.addrStr = addrStr;
    }
}
