/*
 * Wraps the point; KartorSearch.requestReverseGeocode returns false without searching while it is
 * null.
 */
package cn.obnotra.iov.app.bmap.model;

/**
 * The point to reverse geocode.
 */
public class ReverseGeoCodeOption {
    private KartorMapLatLng mLatLng;

    public KartorMapLatLng getLatLng() {
        return mLatLng;
    }

    public void setLatLng(KartorMapLatLng latLng) {
        mLatLng = latLng;
    }
}
