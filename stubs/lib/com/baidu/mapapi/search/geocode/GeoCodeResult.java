// Stand-in for the Baidu map SDK search (com.baidu.mapapi.search): lets the app's code run; it does not geocode.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

/** The point found for an address. */
public class GeoCodeResult extends SearchResult {
}
