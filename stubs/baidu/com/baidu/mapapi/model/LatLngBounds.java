// Plain stand-in for the Baidu map SDK (a renderer and device service that is not rebuilt here):
// the smallest box holding a set of points.
package com.baidu.mapapi.model;

public class LatLngBounds {
    public final LatLng northeast;
    public final LatLng southwest;

    LatLngBounds(LatLng northeast, LatLng southwest) {
        this.northeast = northeast;
        this.southwest = southwest;
    }

    public LatLng getCenter() {
        return new LatLng((northeast.latitude + southwest.latitude) / 2,
                (northeast.longitude + southwest.longitude) / 2);
    }

    public static class Builder {
        private double mNorth = -Double.MAX_VALUE;
        private double mEast = -Double.MAX_VALUE;
        private double mSouth = Double.MAX_VALUE;
        private double mWest = Double.MAX_VALUE;

        public Builder include(LatLng point) {
            mNorth = Math.max(mNorth, point.latitude);
            mSouth = Math.min(mSouth, point.latitude);
            mEast = Math.max(mEast, point.longitude);
            mWest = Math.min(mWest, point.longitude);
            return this;
        }

        public LatLngBounds build() {
            return new LatLngBounds(new LatLng(mNorth, mEast), new LatLng(mSouth, mWest));
        }
    }
}
