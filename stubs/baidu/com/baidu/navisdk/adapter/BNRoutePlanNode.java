// Plain stand-in for the Baidu navigation SDK (a device service that is not rebuilt here): one
// stop of a navigation route.
package com.baidu.navisdk.adapter;

public class BNRoutePlanNode {
    private final double mLongitude;
    private final double mLatitude;
    private final String mName;
    private final String mDescription;
    private final CoordinateType mCoType;

    public enum CoordinateType {
        BD09LL
    }

    public BNRoutePlanNode(double longitude, double latitude, String name, String description,
                           CoordinateType coType) {
        mLongitude = longitude;
        mLatitude = latitude;
        mName = name;
        mDescription = description;
        mCoType = coType;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public double getLatitude() {
        return mLatitude;
    }
}
