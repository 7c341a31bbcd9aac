/*
 * Callback contract that delivers three place-name strings and one latitude double.
 */
package cn.welretia.education.callback;

public interface LocationCallback {
    void onLocation(String province, String city, String district, double latitude);
}
