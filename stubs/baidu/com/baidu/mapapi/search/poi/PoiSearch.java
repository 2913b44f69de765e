// Plain stand-in for the Baidu map SDK (a renderer and device service that is not rebuilt here):
// searches the known places (MapData); the answer is posted to the main thread like the SDK's.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.MapData;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

public class PoiSearch {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener mListener;
    private boolean mDestroyed;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        mListener = listener;
    }

    /** @return false when the request cannot be sent (no keyword or centre) */
    public boolean searchNearby(PoiNearbySearchOption option) {
        if (option.mKeyword == null || option.mLocation == null) {
            return false;
        }
        List<PoiInfo> found = MapData.nearby(option.mLocation, option.mRadius, option.mKeyword);
        final List<PoiInfo> page = found.subList(0, Math.min(found.size(), option.mPageCapacity));
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mDestroyed && mListener != null) {
                    mListener.onGetPoiResult(page);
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
