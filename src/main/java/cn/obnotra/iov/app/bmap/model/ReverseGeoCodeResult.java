/*
 * KartorSearch builds this from a successful SDK answer; on an error the listener gets null
 * instead. latLng is the SDK's answered location, converted, and poiList holds the nearby places.
 */
package cn.obnotra.iov.app.bmap.model;

import java.util.List;

/**
 * A point's address, its city and the places around it.
 */
public class ReverseGeoCodeResult {
    private KartorMapLatLng mLatLng;
    private String mAddress;
    private String mCity;
    /**
     * A fresh list built per answer, in the SDK's order; empty when the SDK lists no places.
     */
    private List<PoiInfo> mPoiList;

    public ReverseGeoCodeResult(KartorMapLatLng latLng, String address, String city, List<PoiInfo> poiList) {
        mLatLng = latLng;
        mAddress = address;
        mCity = city;
        mPoiList = poiList;
    }

    public KartorMapLatLng getLatLng() {
        return mLatLng;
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
