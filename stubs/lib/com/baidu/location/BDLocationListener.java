// Stand-in for the Baidu location SDK (com.baidu.location): lets the app's code run; the position comes from the setting welretia.location.
package com.baidu.location;

/** Receives location reports; a null location means no fix could be obtained. */
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
