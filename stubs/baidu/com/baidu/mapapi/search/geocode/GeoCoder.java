// Plain stand-in for the Baidu map SDK (a renderer and device service that is not rebuilt here).
// A point's address and city are those of the nearest known place within 1 km (MapData), its
// places those within that distance; the answer is posted to the main thread like the SDK's.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.MapData;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

public class GeoCoder {
    private static final int AREA_RADIUS = 1000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener mListener;
    private boolean mDestroyed;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        mListener = listener;
    }

    /** @return false when the request cannot be sent (no point) */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (option.mLocation == null) {
            return false;
        }
        List<PoiInfo> pois = MapData.nearby(option.mLocation, AREA_RADIUS, null);
        final ReverseGeoCodeResult result = pois.isEmpty()
                ? new ReverseGeoCodeResult(true, option.mLocation, null, null, pois)
                : new ReverseGeoCodeResult(false, option.mLocation, pois.get(0).address, pois.get(0).city, pois);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mDestroyed && mListener != null) {
                    mListener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        mDestroyed = true;
        mListener = null;
    }
}
