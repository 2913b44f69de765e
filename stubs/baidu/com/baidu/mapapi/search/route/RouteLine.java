// Plain stand-in for the Baidu map SDK (a renderer and device service that is not rebuilt here):
// one planned route: its points, length in metres and duration in seconds.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class RouteLine {
    private final List<LatLng> mWayPoints;
    private final int mDistance;
    private final int mDuration;

    RouteLine(List<LatLng> wayPoints, int distance, int duration) {
        mWayPoints = wayPoints;
        mDistance = distance;
        mDuration = duration;
    }

    public LatLng getStarting() {
        return mWayPoints.get(0);
    }

    public LatLng getTerminal() {
        return mWayPoints.get(mWayPoints.size() - 1);
    }

    public List<LatLng> getWayPoints() {
        return mWayPoints;
    }

    public int getDistance() {
        return mDistance;
    }

    public int getDuration() {
        return mDuration;
    }
}
