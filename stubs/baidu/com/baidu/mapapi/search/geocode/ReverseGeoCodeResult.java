// Plain stand-in for the Baidu map SDK (a renderer and device service that is not rebuilt here):
// the address of a point; error is true when nothing is known around it.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

public class ReverseGeoCodeResult {
    public final boolean error;
    private final LatLng mLocation;
    private final String mAddress;
    private final String mCity;
    private final List<PoiInfo> mPoiList;

    ReverseGeoCodeResult(boolean error, LatLng location, String address, String city, List<PoiInfo> poiList) {
        this.error = error;
        mLocation = location;
        mAddress = address;
        mCity = city;
        mPoiList = poiList;
    }

    public LatLng getLocation() {
        return mLocation;
    }

    public String getAddress() {
        return mAddress;
    }

    public String getCity() {
        return mCity;
    }

    public List<PoiInfo> getPoiList() {
        return mPoiList;
    }
}
