// Plain stand-in for the Baidu map SDK (a renderer and device service that is not rebuilt here).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions extends OverlayOptions {
    private List<LatLng> mPoints = new ArrayList<>();
    private int mColor = 0xff000000;
    private int mWidth = 5;
    private int mZIndex;

    /** At least two points. */
    public PolylineOptions points(List<LatLng> points) {
        if (points == null || points.size() < 2) {
            throw new IllegalArgumentException("points count can not less than 2");
        }
        mPoints = new ArrayList<>(points);
        return this;
    }

    public PolylineOptions color(int color) {
        mColor = color;
        return this;
    }

    public PolylineOptions width(int width) {
        mWidth = width;
        return this;
    }

    public PolylineOptions zIndex(int zIndex) {
        mZIndex = zIndex;
        return this;
    }

    @Override
    Overlay newOverlay() {
        Polyline line = new Polyline(mPoints, mColor, mWidth);
        line.mZIndex = mZIndex;
        return line;
    }
}
