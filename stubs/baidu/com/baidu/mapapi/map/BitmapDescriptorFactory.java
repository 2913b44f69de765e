// Plain stand-in for the Baidu map SDK (a renderer and device service that is not rebuilt here).
package com.baidu.mapapi.map;

import android.view.View;

public final class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor(resId, null);
    }

    public static BitmapDescriptor fromView(View view) {
        return new BitmapDescriptor(0, view);
    }
}
