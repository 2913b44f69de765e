// Plain stand-in for the Baidu map SDK (a renderer and device service that is not rebuilt here):
// keeps the map's status, overlays and layers as plain state and reports status changes to the
// listener; nothing is drawn.
package com.baidu.mapapi.map;

import android.view.MotionEvent;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    /** The status change was asked for by the app. */
    public static final int REASON_DEVELOPER_ANIMATION = 3;

    private static final float MIN_ZOOM = 3f;
    private static final float MAX_ZOOM = 21f;

    private final MapView mMapView;
    private MapStatus mMapStatus = new MapStatus(new LatLng(39.915, 116.404), 12f);
    private final List<Overlay> mOverlays = new ArrayList<>();
    private OnMapStatusChangeListener mOnMapStatusChangeListener;
    private OnMarkerClickListener mOnMarkerClickListener;
    private OnMapTouchListener mOnMapTouchListener;
    private boolean mTrafficEnabled;
    private boolean mMyLocationEnabled;
    private MyLocationData mLocationData;
    private InfoWindow mInfoWindow;

    BaiduMap(MapView mapView) {
        mMapView = mapView;
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public MapStatus getMapStatus() {
        return mMapStatus;
    }

    /**
     * Moves the map at once; a bounds update centres the bounds at the largest zoom that still
     * shows them whole.
     */
    public void setMapStatus(MapStatusUpdate update) {
        LatLng target = mMapStatus.target;
        float zoom = mMapStatus.zoom;
        if (update.mBounds != null) {
            LatLngBounds b = update.mBounds;
            target = b.getCenter();
            double span = Math.max(b.northeast.latitude - b.southwest.latitude,
                    b.northeast.longitude - b.southwest.longitude);
            // The bounds zoom here depends only on the wider of the latitude and longitude spans
            // and ignores the view's size, unlike the Baidu SDK, which fits the bounds to the map
            // view; for example, a span of 1 degree gives floor(log2(360)) = 8, and a single point
            // (span 0) gives 21.
            zoom = span <= 0 ? MAX_ZOOM : (float) Math.floor(Math.log(360.0 / span) / Math.log(2));
        }
        if (update.mTarget != null) {
            target = update.mTarget;
        }
        if (update.mZoom != null) {
            zoom = update.mZoom;
        }
        zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));

        if (mOnMapStatusChangeListener != null) {
            mOnMapStatusChangeListener.onMapStatusChangeStart(mMapStatus, REASON_DEVELOPER_ANIMATION);
        }
        mMapStatus = new MapStatus(target, zoom);
        if (mOnMapStatusChangeListener != null) {
            mOnMapStatusChangeListener.onMapStatusChange(mMapStatus);
            mOnMapStatusChangeListener.onMapStatusChangeFinish(mMapStatus);
        }
    }

    /**
     * Jumps at once through setMapStatus and calls start, change and finish before returning,
     * unlike the Baidu SDK, which moves the map over an animation.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        mOnMapStatusChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mOnMarkerClickListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        mOnMapTouchListener = listener;
    }

    void dispatchTouch(MotionEvent event) {
        if (mOnMapTouchListener != null) {
            mOnMapTouchListener.onTouch(event);
        }
    }

    /**
     * A tap on a marker: the listener sees it when the marker is still on this map.
     */
    boolean dispatchMarkerClick(Marker marker) {
        return mOverlays.contains(marker) && mOnMarkerClickListener != null
                && mOnMarkerClickListener.onMarkerClick(marker);
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.newOverlay();
        overlay.mMap = this;
        mOverlays.add(overlay);
        mMapView.onOverlaysChanged();
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        mOverlays.remove(overlay);
        mMapView.onOverlaysChanged();
    }

    void onOverlayChanged() {
        mMapView.onOverlaysChanged();
    }

    /** The overlays on the map, oldest first. */
    public List<Overlay> getOverlays() {
        return new ArrayList<>(mOverlays);
    }

    /** Removes every overlay and the info window. */
    public void clear() {
        for (Overlay overlay : new ArrayList<>(mOverlays)) {
            overlay.mMap = null;
        }
        mOverlays.clear();
        hideInfoWindow();
        mMapView.onOverlaysChanged();
    }

    public void showInfoWindow(InfoWindow infoWindow) {
        hideInfoWindow();
        mInfoWindow = infoWindow;
        mMapView.showInfoWindowView(infoWindow.mView);
    }

    public void hideInfoWindow() {
        if (mInfoWindow != null) {
            mMapView.hideInfoWindowView(mInfoWindow.mView);
            mInfoWindow = null;
        }
    }

    public void setTrafficEnabled(boolean enabled) {
        mTrafficEnabled = enabled;
    }

    public boolean isTrafficEnabled() {
        return mTrafficEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return mMyLocationEnabled;
    }

    public void setMyLocationData(MyLocationData data) {
        mLocationData = data;
    }

    public MyLocationData getLocationData() {
        return mLocationData;
    }
}
