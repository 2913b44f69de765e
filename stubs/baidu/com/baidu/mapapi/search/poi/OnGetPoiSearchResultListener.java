// Plain stand-in for the Baidu map SDK (a renderer and device service that is not rebuilt here).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

public interface OnGetPoiSearchResultListener {
    /** The places found, nearest first; empty when none. */
    void onGetPoiResult(List<PoiInfo> pois);
}
