// Plain stand-in for the Baidu map SDK (a renderer and device service that is not rebuilt here):
// a change of the map's status; fields left null keep their current value.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {
    final LatLng mTarget;
    final Float mZoom;
    final LatLngBounds mBounds;

    MapStatusUpdate(LatLng target, Float zoom, LatLngBounds bounds) {
        mTarget = target;
        mZoom = zoom;
        mBounds = bounds;
    }
}
