// Stand-in for the Baidu map SDK (com.baidu.mapapi): lets the app's code run; it does not draw maps.
package com.baidu.mapapi.map;

/** Options of something drawn on the map. */
public abstract class OverlayOptions {
}
