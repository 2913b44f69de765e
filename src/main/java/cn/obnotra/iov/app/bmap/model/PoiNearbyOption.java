/*
 * Carries a nearby search's inputs through setters; KartorSearch.requestNearbyPoi reads all four,
 * converting the location to the SDK's point, and passes them to the SDK search. Int fields left
 * unset stay 0 and are sent as 0.
 */
package cn.obnotra.iov.app.bmap.model;

/**
 * A keyword search for places within radius metres of a point.
 */
public class PoiNearbyOption {
    private String mKeyword;
    private KartorMapLatLng mLocation;
    private int mRadius;
    /**
     * How many places one page of answers may hold, passed to the SDK's pageCapacity.
     */
    private int mPageCapacity;

    public String getKeyword() {
        return mKeyword;
    }

    public void setKeyword(String keyword) {
        mKeyword = keyword;
    }

    public KartorMapLatLng getLocation() {
        return mLocation;
    }

    public void setLocation(KartorMapLatLng location) {
        mLocation = location;
    }

    public int getRadius() {
        return mRadius;
    }

    public void setRadius(int radius) {
        mRadius = radius;
    }

    public int getPageCapacity() {
        return mPageCapacity;
    }

    public void setPageCapacity(int pageCapacity) {
        mPageCapacity = pageCapacity;
    }
}
