// Stand-in for the Baidu map SDK (com.baidu.mapapi): lets the app's code run; it does not draw maps.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

/** The map's state: my-location layer, overlays and camera. Nothing is drawn. */
public class BaiduMap {
    private final List<OverlayOptions> overlays = new ArrayList<>();
    private boolean myLocationEnabled;
    private MyLocationConfiguration myLocationConfiguration;
    private MyLocationData myLocationData;
    private MapStatus mapStatus;
    private boolean paused;

    BaiduMap() {
    }

    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        this.myLocationConfiguration = configuration;
    }

    public void setMyLocationData(MyLocationData data) {
        this.myLocationData = data;
    }

    public void addOverlay(OverlayOptions options) {
        if (options != null) {
            overlays.add(options);
        }
    }

    public void animateMapStatus(MapStatusUpdate update) {
        if (update != null) {
            this.mapStatus = update.getMapStatus();
        }
    }

    void setPaused(boolean paused) {
        this.paused = paused;
    }

    void clear() {
        overlays.clear();
        myLocationData = null;
        myLocationEnabled = false;
    }
}
