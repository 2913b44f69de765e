// Plain stand-in for the Baidu map SDK (a renderer and device service that is not rebuilt here):
// a line through points.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public final class Polyline extends Overlay {
    private final List<LatLng> mPoints;
    private final int mColor;
    private final int mWidth;

    Polyline(List<LatLng> points, int color, int width) {
        mPoints = points;
        mColor = color;
        mWidth = width;
    }

    public List<LatLng> getPoints() {
        return mPoints;
    }

    public int getColor() {
        return mColor;
    }

    public int getWidth() {
        return mWidth;
    }
}
