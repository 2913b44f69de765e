// Plain stand-in for the Baidu map SDK (a renderer and device service that is not rebuilt here).
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public final class MarkerOptions extends OverlayOptions {
    private LatLng mPosition;
    private BitmapDescriptor mIcon;
    private int mZIndex;
    private Bundle mExtraInfo;

    public MarkerOptions position(LatLng position) {
        mPosition = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        mIcon = icon;
        return this;
    }

    public MarkerOptions zIndex(int zIndex) {
        mZIndex = zIndex;
        return this;
    }

    public MarkerOptions extraInfo(Bundle extraInfo) {
        mExtraInfo = extraInfo;
        return this;
    }

    @Override
    Overlay newOverlay() {
        // A null position is kept here, whereas the SDK throws IllegalStateException when such a
        // marker is added.
        Marker marker = new Marker(mPosition, mIcon);
        marker.mZIndex = mZIndex;
        marker.mExtraInfo = mExtraInfo;
        return marker;
    }
}
