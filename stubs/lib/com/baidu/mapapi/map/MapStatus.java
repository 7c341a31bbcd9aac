// Stand-in for the Baidu map SDK (com.baidu.mapapi): lets the app's code run; it does not draw maps.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** The map camera: centre point and zoom level. */
public class MapStatus {
    private final LatLng target;
    private final float zoom;

    private MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    public static class Builder {
        private LatLng target;
        private float zoom = 12f;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(target, zoom);
        }
    }
}
