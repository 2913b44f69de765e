// Plain stand-in for the Baidu map SDK (a renderer and device service that is not rebuilt here):
// a plain frame instead of the rendered map. Each marker is shown as a tappable image (not placed
// by its position) and the info window's view as a child, so taps reach the app's listeners.
package com.baidu.mapapi.map;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {

    private final BaiduMap mMap;
    private final List<View> mMarkerViews = new ArrayList<>();
    private boolean mScaleControlShown;

    public MapView(Context context) {
        super(context);
        mMap = new BaiduMap(this);
    }

    public BaiduMap getMap() {
        return mMap;
    }

    public void showScaleControl(boolean show) {
        mScaleControlShown = show;
    }

    public boolean isScaleControlShown() {
        return mScaleControlShown;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        mMap.clear();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        mMap.dispatchTouch(ev);
        return super.dispatchTouchEvent(ev);
    }

    void onOverlaysChanged() {
        for (View v : mMarkerViews) {
            removeView(v);
        }
        mMarkerViews.clear();
        for (Overlay overlay : mMap.getOverlays()) {
            if (!(overlay instanceof Marker)) {
                continue;
            }
            final Marker marker = (Marker) overlay;
            ImageView iv = new ImageView(getContext());
            if (marker.getIcon() != null && marker.getIcon().mResId != 0) {
                iv.setImageResource(marker.getIcon().mResId);
            }
            iv.setTag(marker);
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMap.dispatchMarkerClick(marker);
                }
            });
            mMarkerViews.add(iv);
            addView(iv, 0);
        }
    }

    void showInfoWindowView(View view) {
        if (view.getParent() == null) {
            addView(view);
        }
    }

    void hideInfoWindowView(View view) {
        removeView(view);
    }
}
