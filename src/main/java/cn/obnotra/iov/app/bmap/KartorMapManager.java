/*
 * Wraps the BaiduMap and MapView of one MapFragment; the create methods find the fragment and
 * construct the manager. Markers are kept in a map from the app's marker to its map overlay; this
 * map is used to replace or remove markers and to turn clicks back into app markers. Lines are
 * kept in a list of overlays. While locating, the system sends GPS and network fixes to
 * onDeviceLocation, which converts, stores and saves each one, refreshes the location layer and
 * notifies listeners. The screen must forward onResume, onStop and onDestroy, which restart, stop
 * and release the location updates and overlays.
 */
package cn.obnotra.iov.app.bmap;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import cn.obnotra.iov.app.bmap.listener.OnDeviceLocationLoadedListener;
import cn.obnotra.iov.app.bmap.listener.OnMapViewTouchListener;
import cn.obnotra.iov.app.bmap.listener.OnMarkerClickListener;
import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.bmap.model.KartorMapLineOptions;
import cn.obnotra.iov.app.bmap.model.KartorMapMarker;
import cn.obnotra.iov.app.bmap.model.MapRange;
import cn.obnotra.iov.app.bmap.util.KartorMapUtils;
import cn.obnotra.iov.app.data.database.DbHelperGeocodingAddress;
import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.mitenix.kartor3.R;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapFragment;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.cqsijian.android.geocoding.addressloader.AddressLoader;
import com.cqsijian.android.geocoding.addressloader.TextAware;
import com.cqsijian.android.geocoding.addressloader.assist.FailReason;
import com.cqsijian.android.geocoding.addressloader.listener.AddressLoadingListener;
import com.cqsijian.android.geocoding.addressloader.util.MemoryCacheUtil;
import com.cqsijian.android.util.location.CoordinateType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's hold on one map: markers, lines, the camera, the traffic layer and the device
 * location. The map is the MapFragment the screen's layout holds (id map_fragment unless given).
 * A manager that locates asks the device for its position while the screen is shown, keeps the
 * latest as getCurrLocation(), saves it as the last location (and, with its city, as the location
 * data) and tells its listeners.
 */
public class KartorMapManager {

    private static final String TAG = "KartorMapManager";
    /** Below this zoom the location layer leaves out its accuracy circle. */
    private static final float ACCURACY_MIN_ZOOM = 15f;
    /**
     * Minimum time between location updates, in milliseconds.
     */
    private static final long LOCATION_INTERVAL = 5000L;

    private final Context mContext;
    private final MapView mMapView;
    private final BaiduMap mBaiduMap;
    /**
     * Fixed at construction; decides whether the constructor and onResume start location updates.
     */
    private final boolean mLocate;

    /**
     * The insertion order is kept. A marker added again under an equal key replaces its overlay
     * and moves to the end.
     */
    private final Map<KartorMapMarker, Overlay> mMarkers = new LinkedHashMap<>();
    /**
     * One drawLine can add two entries here, the outline and the line itself.
     */
    private final List<Overlay> mLines = new ArrayList<>();
    private final List<OnDeviceLocationLoadedListener> mDeviceLocationListeners = new ArrayList<>();
    private OnMarkerClickListener mOnMarkerClickListener;
    /**
     * The view currently shown in the info window, so that removeView hides only its own view.
     */
    private View mShownView;

    private KartorMapLatLng mCurrLocation;
    /**
     * Accuracy radius in metres from the latest fix.
     */
    private float mCurrAccuracy;
    /**
     * True once at least one provider is registered; it prevents registering twice and lets
     * stopLocating skip the unregister.
     */
    private boolean mLocating;

    /**
     * A single listener instance, so that removeUpdates can unregister it; only onLocationChanged
     * does anything.
     */
    private final LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            onDeviceLocation(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private KartorMapManager(Context context, MapFragment mapFragment, boolean locate) {
        // Uses the application context, which outlives the activity, for system services and
        // preferences.
        mContext = context.getApplicationContext();
        mMapView = mapFragment.getMapView();
        mBaiduMap = mapFragment.getBaiduMap();
        mLocate = locate;

        // Reports a click as handled only for markers this manager added; other markers get false.
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                KartorMapMarker mapMarker = findMarker(marker);
                if (mapMarker != null && mOnMarkerClickListener != null) {
                    mOnMarkerClickListener.onMarkerClick(mapMarker);
                }
                return mapMarker != null;
            }
        });
        if (mLocate) {
            startLocating();
        }
    }

    /**
     * The map of the activity's layout (id map_fragment), following the device location.
     */
    public static KartorMapManager create(Context context, FragmentManager fragmentManager) {
        return create(context, fragmentManager, true);
    }

    /**
     * @param locate whether the manager follows the device location
     */
    public static KartorMapManager create(Context context, FragmentManager fragmentManager, boolean locate) {
        // The fragment must be a MapFragment with id map_fragment in the given manager.
        MapFragment mapFragment = (MapFragment) fragmentManager.findFragmentById(R.id.map_fragment);
        return new KartorMapManager(context, mapFragment, locate);
    }

    /**
     * The map with the given id in the fragment's layout, following the device location.
     */
    public static KartorMapManager create(Activity activity, Fragment fragment, int mapFragmentId) {
        return create(activity, fragment, mapFragmentId, true);
    }

    /**
     * @param locate whether the manager follows the device location
     */
    public static KartorMapManager create(Activity activity, Fragment fragment, int mapFragmentId, boolean locate) {
        // Uses the child fragment manager because here the map is nested inside the fragment.
        MapFragment mapFragment = (MapFragment) fragment.getChildFragmentManager().findFragmentById(mapFragmentId);
        return new KartorMapManager(activity, mapFragment, locate);
    }

    //region camera

    public void setCenter(KartorMapLatLng latLng) {
        // Moves the centre and keeps the current zoom.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(KartorMapUtils.toLatLng(latLng)));
    }

    public void zoomTo(float zoom) {
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(zoom));
    }

    public void zoomAndCenterTo(float zoom, KartorMapLatLng latLng) {
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(KartorMapUtils.toLatLng(latLng), zoom));
    }

    /**
     * Moves and zooms the map so that the whole range shows.
     */
    public void frameMap(MapRange range) {
        // Two opposite corners define the box; for example north 30, east 107, south 29, west 106
        // give bounds from (29, 106) to (30, 107).
        LatLngBounds bounds = new LatLngBounds.Builder()
                .include(new LatLng(range.north, range.east))
                .include(new LatLng(range.south, range.west))
                .build();
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(bounds));
    }

    public void setOnMapStatusChangeListener(BaiduMap.OnMapStatusChangeListener listener) {
        mBaiduMap.setOnMapStatusChangeListener(listener);
    }

    public void setOnMapViewTouchListener(final OnMapViewTouchListener listener) {
        // Replaces any earlier touch listener on the map.
        mBaiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent event) {
                listener.onTouch(event);
            }
        });
    }

    public void showScaleControl(boolean show) {
        mMapView.showScaleControl(show);
    }

    /**
     * The location layer shows its accuracy circle only from zoom 15 up; further out the circle
     * would hide the position.
     */
    public void showAccuracy(float zoom) {
        // Does nothing before the first fix. For example, at zoom 14 the accuracy is sent as 0,
        // while at zoom 16 the fix's radius is sent.
        if (mCurrLocation != null) {
            mBaiduMap.setMyLocationData(new MyLocationData.Builder()
                    .latitude(mCurrLocation.lat)
                    .longitude(mCurrLocation.lng)
                    .accuracy(zoom >= ACCURACY_MIN_ZOOM ? mCurrAccuracy : 0)
                    .build());
        }
    }

    public void setTrafficEnabled(boolean enabled) {
        mBaiduMap.setTrafficEnabled(enabled);
    }

    public boolean isTrafficEnabled() {
        return mBaiduMap.isTrafficEnabled();
    }

    //endregion

    //region markers, lines and views

    public void addOverlayItem(KartorMapMarker... markers) {
        for (KartorMapMarker marker : markers) {
            // Null markers and markers without a position are skipped silently.
            if (marker == null || marker.getLatLng() == null) {
                continue;
            }
            // The old overlay is removed first, so adding the same marker again leaves no
            // duplicate on the map.
            Overlay old = mMarkers.remove(marker);
            if (old != null) {
                old.remove();
            }
            Overlay overlay = mBaiduMap.addOverlay(new MarkerOptions()
                    .position(KartorMapUtils.toLatLng(marker.getLatLng()))
                    .icon(getIcon(marker)));
            mMarkers.put(marker, overlay);
        }
    }

    /**
     * Redraws a marker whose place or look changed; one not on the map yet is added.
     */
    public void updateOverlayItem(KartorMapMarker marker) {
        addOverlayItem(marker);
    }

    public void clearMapMarker(KartorMapMarker marker) {
        Overlay overlay = mMarkers.remove(marker);
        if (overlay != null) {
            overlay.remove();
        }
    }

    public void clearMapMarkers() {
        for (Overlay overlay : mMarkers.values()) {
            overlay.remove();
        }
        mMarkers.clear();
    }

    /**
     * Removes the markers of the given type.
     */
    public void clearMapMarkers(String type) {
        // Removal goes through the iterator so the map can change during the loop without a
        // ConcurrentModificationException.
        Iterator<Map.Entry<KartorMapMarker, Overlay>> it = mMarkers.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<KartorMapMarker, Overlay> entry = it.next();
            String markerType = entry.getKey().getType();
            // A null type matches exactly the markers whose type is null.
            if (type == null ? markerType == null : type.equals(markerType)) {
                entry.getValue().remove();
                it.remove();
            }
        }
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mOnMarkerClickListener = listener;
    }

    /**
     * Draws a line; a line with an outline colour is drawn twice, the outline wider and below.
     */
    public void drawLine(KartorMapLineOptions options) {
        // Null lists and lists with fewer than two points draw nothing.
        if (options.getPoints() == null || options.getPoints().size() < 2) {
            return;
        }
        List<LatLng> points = KartorMapUtils.toLatLngs(options.getPoints());
        // A stroke colour of 0 means no outline. The outline is added first so it lies below, 4
        // wider; for example, width 8 gives a 12-wide outline, 2 on each side.
        if (options.getStrokeColor() != 0) {
            mLines.add(mBaiduMap.addOverlay(new PolylineOptions().points(points)
                    .color(options.getStrokeColor()).width(options.getWidth() + 4)));
        }
        mLines.add(mBaiduMap.addOverlay(new PolylineOptions().points(points)
                .color(options.getColor()).width(options.getWidth())));
    }

    public void clearLine() {
        for (Overlay line : mLines) {
            line.remove();
        }
        mLines.clear();
    }

    /**
     * Shows a view above a point, yOffset pixels up; one view at a time.
     */
    public void addView(View view, double lat, double lng, int yOffset) {
        // Showing a view replaces any view shown earlier; mShownView then points at the new one.
        mBaiduMap.showInfoWindow(new InfoWindow(view, new LatLng(lat, lng), -yOffset));
        mShownView = view;
    }

    public void removeView(View view) {
        // The identity check keeps a caller with an old view from hiding someone else's window.
        if (view != null && view == mShownView) {
            mBaiduMap.hideInfoWindow();
            mShownView = null;
        }
    }

    /**
     * A linear scan that compares overlay identity with the clicked marker.
     */
    private KartorMapMarker findMarker(Marker marker) {
        for (Map.Entry<KartorMapMarker, Overlay> entry : mMarkers.entrySet()) {
            if (entry.getValue() == marker) {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * The precedence is view, then drawable (wrapped in an ImageView so it can be rendered as a
     * view), then resource id.
     */
    private BitmapDescriptor getIcon(KartorMapMarker marker) {
        if (marker.getMarkerView() != null) {
            return BitmapDescriptorFactory.fromView(marker.getMarkerView());
        }
        if (marker.getMarkerDrawable() != null) {
            ImageView iv = new ImageView(mContext);
            iv.setImageDrawable(marker.getMarkerDrawable());
            return BitmapDescriptorFactory.fromView(iv);
        }
        return BitmapDescriptorFactory.fromResource(marker.getMarkerSrcId());
    }

    //endregion

    //region device location

    /**
     * Shows or hides the device position on the map.
     */
    public void setMyLocationEnabled(boolean enabled) {
        mBaiduMap.setMyLocationEnabled(enabled);
    }

    /**
     * The device's latest position, or null before the first.
     */
    public KartorMapLatLng getCurrLocation() {
        return mCurrLocation;
    }

    public void addDeviceLocationListener(OnDeviceLocationLoadedListener listener) {
        mDeviceLocationListeners.add(listener);
    }

    private void startLocating() {
        if (mLocating) {
            return;
        }
        // Registers each of GPS and network that the device has. If the permission is missing, the
        // SecurityException is logged; a provider registered before it stays registered, and
        // mLocating stays true.
        LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        try {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (lm.getAllProviders().contains(provider)) {
                    // A minimum distance of 0 means only the time interval limits updates.
                    lm.requestLocationUpdates(provider, LOCATION_INTERVAL, 0, mLocationListener);
                    mLocating = true;
                }
            }
        } catch (SecurityException e) {
            Log.e(TAG, "startLocating() no location permission", e);
        }
    }

    private void stopLocating() {
        if (mLocating) {
            LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            // removeUpdates removes the listener from every provider at once.
            lm.removeUpdates(mLocationListener);
            mLocating = false;
        }
    }

    private void onDeviceLocation(Location location) {
        // Location gives WGS84 coordinates while the map works in Baidu coordinates, so every
        // stored and passed-on point is already converted.
        KartorMapLatLng latLng = KartorMapUtils.coordinateFromWgs84ToBaidu(
                new KartorMapLatLng(location.getLatitude(), location.getLongitude()));
        mCurrLocation = latLng;
        mCurrAccuracy = location.getAccuracy();
        SharedPreferencesUtils.saveLastLoc(mContext, latLng);
        saveLocationData(latLng);
        // Refreshes the location layer with the current zoom so the accuracy rule applies to the
        // new fix.
        showAccuracy(mBaiduMap.getMapStatus().zoom);
        // Iterates over a copy, so a listener that adds another listener during the callback does
        // not break the loop.
        for (OnDeviceLocationLoadedListener listener : new ArrayList<>(mDeviceLocationListeners)) {
            listener.onDeviceLocationLoaded(latLng);
        }
    }

    /**
     * Saves the place with its city (once the geocoder named it) as the location data.
     */
    private void saveLocationData(KartorMapLatLng latLng) {
        // The geocode runs asynchronously, and only completion saves anything. The saved data is
        // what DbHelperGeocodingAddress holds under the loader's cache key for this point and
        // coordinate type, not the address text passed to the callback.
        AddressLoader.getInstance().loadAddress(latLng.lat, latLng.lng, CoordinateType.BD09_LL, new AddressLoadingListener() {
            @Override
            public void onLoadingStarted(double lat, double lng, CoordinateType coordinateType, TextAware textAware) {
            }

            @Override
            public void onLoadingFailed(double lat, double lng, CoordinateType coordinateType, TextAware textAware,
                                        FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(double lat, double lng, CoordinateType coordinateType, TextAware textAware,
                                          CharSequence address) {
                SharedPreferencesUtils.saveLocationData(mContext,
                        DbHelperGeocodingAddress.getAddress(MemoryCacheUtil.generateKey(lat, lng, coordinateType)));
            }

            @Override
            public void onLoadingCancelled(double lat, double lng, CoordinateType coordinateType, TextAware textAware) {
            }
        });
    }

    //endregion

    //region lifecycle

    public void onResume() {
        // onStop stopped the updates, so resuming restarts them; the mLocating guard makes a
        // repeated start a no-op.
        mMapView.onResume();
        if (mLocate) {
            startLocating();
        }
    }

    public void onStop() {
        // The map view is paused when the screen stops, not when it pauses.
        mMapView.onPause();
        stopLocating();
    }

    public void onDestroy() {
        // After this the manager no longer calls into the screen's listeners, and all of its
        // markers and lines are off the map.
        stopLocating();
        mDeviceLocationListeners.clear();
        mOnMarkerClickListener = null;
        clearMapMarkers();
        clearLine();
    }

    //endregion
}
