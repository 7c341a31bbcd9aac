// Stand-in for the Baidu map SDK search (com.baidu.mapapi.search): lets the app's code run; it names a position only when the setting welretia.location is set.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

/** The point found for an address. */
public class GeoCodeResult extends SearchResult {
}
