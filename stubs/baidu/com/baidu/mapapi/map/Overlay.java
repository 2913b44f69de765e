// Plain stand-in for the Baidu map SDK (a renderer and device service that is not rebuilt here):
// one thing drawn on the map.
package com.baidu.mapapi.map;

import android.os.Bundle;

public abstract class Overlay {
    BaiduMap mMap;
    Bundle mExtraInfo;
    int mZIndex;

    public void remove() {
        if (mMap != null) {
            BaiduMap map = mMap;
            mMap = null;
            map.removeOverlay(this);
        }
    }

    public boolean isRemoved() {
        return mMap == null;
    }

    public Bundle getExtraInfo() {
        return mExtraInfo;
    }

    public int getZIndex() {
        return mZIndex;
    }
}
