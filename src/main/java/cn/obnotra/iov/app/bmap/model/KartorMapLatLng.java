package cn.obnotra.iov.app.bmap.model;

/**
 * A point on the map, in degrees.
 */
public class KartorMapLatLng {
    public double lat;
    public double lng;

    public KartorMapLatLng(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }
}
