// Stand-in for the Baidu map SDK search (com.baidu.mapapi.search): lets the app's code run; it names a position only when the setting welretia.location is set.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

/** The address found for a point. */
public class ReverseGeoCodeResult extends SearchResult {
    String address;

    public String getAddress() {
        return address;
    }
}
