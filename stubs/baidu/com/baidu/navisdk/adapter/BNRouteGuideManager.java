// Plain stand-in for the Baidu navigation SDK (a device service that is not rebuilt here): the
// guide screen is a plain text naming the destination; leaving by back ends the guide.
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;

public class BNRouteGuideManager {
    private static final BNRouteGuideManager sInstance = new BNRouteGuideManager();

    private List<BNRoutePlanNode> mRoute;
    private int mPreference;
    private OnNavigationListener mListener;

    public static BNRouteGuideManager getInstance() {
        return sInstance;
    }

    public interface OnNavigationListener {
        void onNaviGuideEnd();

        void notifyOtherAction(int actionType, int arg1, int arg2, Object obj);
    }

    void setRoute(List<BNRoutePlanNode> route, int preference) {
        mRoute = route;
        mPreference = preference;
    }

    /** The stops of the route being guided, or null before any launch. */
    public List<BNRoutePlanNode> getRoute() {
        return mRoute;
    }

    public int getPreference() {
        return mPreference;
    }

    /** @return the guide view, or null when no route was launched */
    public View onCreate(Activity activity, OnNavigationListener listener) {
        if (mRoute == null) {
            return null;
        }
        mListener = listener;
        BNRoutePlanNode end = mRoute.get(mRoute.size() - 1);
        TextView view = new TextView(activity);
        view.setText(String.format(Locale.US, "%.6f,%.6f", end.getLatitude(), end.getLongitude()));
        return view;
    }

    public void onResume() {
    }

    public void onStart() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onConfigurationChanged(Configuration configuration) {
    }

    /** Ends the guide: the listener hears it and the route is dropped. */
    public void onBackPressed(boolean isFromActivity) {
        OnNavigationListener listener = mListener;
        mListener = null;
        mRoute = null;
        if (listener != null) {
            listener.onNaviGuideEnd();
        }
    }

    public void onDestroy() {
        mListener = null;
    }
}
