// Replacement for the maker's unserved geocoding library (com.cqsijian.android.geocoding):
// only the members the app calls.
package com.cqsijian.android.geocoding.addressloader;

/**
 * One reverse-geocoded place: its coordinates and the city it lies in.
 */
public class GeoCodingAddressDO {
    public double lat;
    public double lng;
    /**
     * The city's name as the geocoder gives it, e.g. "重庆市".
     */
    public String addressCity;
}
