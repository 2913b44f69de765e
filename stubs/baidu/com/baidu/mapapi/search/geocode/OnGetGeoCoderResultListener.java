// Plain stand-in for the Baidu map SDK (a renderer and device service that is not rebuilt here).
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {
    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
