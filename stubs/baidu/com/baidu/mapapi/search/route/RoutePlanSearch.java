// Plain stand-in for the Baidu map SDK (a renderer and device service that is not rebuilt here).
// With no road data, a route is the straight line between its ends: its length is the
// great-circle distance and its duration that length at an average speed (driving 40 km/h,
// walking 5 km/h), whatever the policy. The answer is posted to the main
// thread like the SDK's.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RoutePlanSearch {
    private static final double DRIVING_SPEED = 40 / 3.6;
    private static final double WALKING_SPEED = 5 / 3.6;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener mListener;
    private boolean mDestroyed;

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        mListener = listener;
    }

    /** @return false when the request cannot be sent (an end is missing) */
    public boolean drivingSearch(DrivingRoutePlanOption option) {
        if (!valid(option.mFrom, option.mTo)) {
            return false;
        }
        final RouteResult result = plan(option.mFrom.getLocation(), option.mTo.getLocation(), DRIVING_SPEED);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mDestroyed && mListener != null) {
                    mListener.onGetDrivingRouteResult(result);
                }
            }
        });
        return true;
    }

    /** @return false when the request cannot be sent (an end is missing) */
    public boolean walkingSearch(WalkingRoutePlanOption option) {
        if (!valid(option.mFrom, option.mTo)) {
            return false;
        }
        final RouteResult result = plan(option.mFrom.getLocation(), option.mTo.getLocation(), WALKING_SPEED);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mDestroyed && mListener != null) {
                    mListener.onGetWalkingRouteResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        mDestroyed = true;
        mListener = null;
    }

    private static boolean valid(PlanNode from, PlanNode to) {
        return from != null && to != null && from.getLocation() != null && to.getLocation() != null;
    }

    /** No route between two equal points. */
    private static RouteResult plan(LatLng from, LatLng to, double speed) {
        double distance = DistanceUtil.getDistance(from, to);
        if (distance < 1) {
            return new RouteResult(null);
        }
        List<LatLng> points = new ArrayList<>(Arrays.asList(from, to));
        RouteLine line = new RouteLine(points, (int) Math.round(distance), (int) Math.round(distance / speed));
        return new RouteResult(Collections.singletonList(line));
    }
}
