// Plain stand-in for the Baidu map SDK (a renderer and device service that is not rebuilt here):
// a point in BD09LL degrees.
package com.baidu.mapapi.model;

public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
