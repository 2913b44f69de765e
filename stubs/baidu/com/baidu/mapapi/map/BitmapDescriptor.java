// Plain stand-in for the Baidu map SDK (a renderer and device service that is not rebuilt here):
// a marker image, by drawable resource or by view.
package com.baidu.mapapi.map;

import android.view.View;

public final class BitmapDescriptor {
    final int mResId;
    final View mView;

    BitmapDescriptor(int resId, View view) {
        mResId = resId;
        mView = view;
    }

    public int getResId() {
        return mResId;
    }
}
