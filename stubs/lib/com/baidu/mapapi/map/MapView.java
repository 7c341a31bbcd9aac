// Stand-in for the Baidu map SDK (com.baidu.mapapi): lets the app's code run; it does not draw maps.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A map view. Here a plain, empty View that keeps the map's state in {@link #getMap()}. */
public class MapView extends View {
    private final BaiduMap map = new BaiduMap();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onPause() {
        map.setPaused(true);
    }

    public void onResume() {
        map.setPaused(false);
    }

    public void onDestroy() {
        map.clear();
    }
}
