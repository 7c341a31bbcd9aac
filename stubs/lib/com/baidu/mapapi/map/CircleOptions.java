// Stand-in for the Baidu map SDK (com.baidu.mapapi): lets the app's code run; it does not draw maps.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** A circle: centre, radius in metres, fill colour and outline. */
public class CircleOptions extends OverlayOptions {
    private LatLng center;
    private int radius;
    private int fillColor;
    private Stroke stroke;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public CircleOptions radius(int radius) {
        this.radius = radius;
        return this;
    }

    public CircleOptions fillColor(int fillColor) {
        this.fillColor = fillColor;
        return this;
    }

    public CircleOptions stroke(Stroke stroke) {
        this.stroke = stroke;
        return this;
    }
}
