/*
 * Holds one place from a reverse geocode answer; KartorSearch builds each from the SDK's place,
 * copying name, address and converted position, and no setter changes them afterwards.
 */
package cn.obnotra.iov.app.bmap.model;

/**
 * A place near a reverse-geocoded point.
 */
public class PoiInfo {
    private String mName;
    private String mAddress;
    private KartorMapLatLng mLocation;

    public PoiInfo(String name, String address, KartorMapLatLng location) {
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
