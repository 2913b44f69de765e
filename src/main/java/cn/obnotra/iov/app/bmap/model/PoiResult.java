/*
 * Holds one place from a nearby search; KartorSearch builds one per SDK place, in the SDK's order,
 * and hands the list to the OnPoiSearchListener. No setter changes it afterwards.
 */
package cn.obnotra.iov.app.bmap.model;

/**
 * A place found by a nearby search.
 */
public class PoiResult {
    private String mName;
    private String mAddress;
    private KartorMapLatLng mLocation;

    public PoiResult(String name, String address, KartorMapLatLng location) {
        mName = name;
        mAddress = address;
        mLocation = location;
    }

    public String getName() {
        return mName;
    }

    public String getAddress() {
        return mAddress;
    }

    public KartorMapLatLng getLocation() {
        return mLocation;
    }
}
