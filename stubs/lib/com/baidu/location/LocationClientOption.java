// Stand-in for the Baidu location SDK (com.baidu.location): lets the app's code run; the position comes from the setting welretia.location.
package com.baidu.location;

/** Settings of a {@link LocationClient}: GPS use, coordinate system, report interval. */
public class LocationClientOption {
    private boolean openGps;
    private String coorType = "gcj02";
    private int scanSpan;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    /** Coordinate system of the fixes, e.g. "bd09ll". */
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /** Report interval in milliseconds; 0 means a single report. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public int getScanSpan() {
        return scanSpan;
    }
}
