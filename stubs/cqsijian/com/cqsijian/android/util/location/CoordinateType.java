// Replacement for the maker's unserved geocoding library (com.cqsijian.android): only the members
// the app calls.
package com.cqsijian.android.util.location;

/**
 * The coordinate system of a point.
 */
public enum CoordinateType {
    /** Baidu's BD09 longitude and latitude, as the map uses. */
    BD09_LL
}
