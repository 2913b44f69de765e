package cn.obnotra.iov.app.car;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.widget.TextView;

import cn.obnotra.iov.app.sys.navi.ActivityNavCommon;
import cn.obnotra.iov.app.bmap.KartorMapManager;
import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.bmap.model.KartorMapMarker;
import cn.obnotra.iov.app.bmap.model.ReverseGeoCodeResult;
import cn.obnotra.iov.app.bmap.search.ISearch;
import cn.obnotra.iov.app.bmap.search.KartorSearch;
import cn.obnotra.iov.app.bmap.util.KartorMapUtils;
import cn.obnotra.iov.app.car.dynamic.RoutePlanActivity;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.PageInfo;
import cn.obnotra.iov.app.widget.MapTrafficSwitchButton;
import cn.mitenix.kartor3.R;

/**
 * The map of the car home pages (id map_fragment): the car's marker and address, and centring on
 * the car or the user.
 */
public final class CarHomeMap {
    /**
     * The big map of a car (chat.MapLocationActivity): reached by this action, with the car id and
     * its position.
     */
    public static final String ACTION_CAR_MAP = "cn.mitenix.kartor3.action.CAR_MAP";

    private final KartorMapManager mMapManager;
    private final KartorSearch mSearch = new KartorSearch();
    private KartorMapMarker mCarMarker;

    CarHomeMap(Activity activity, MapTrafficSwitchButton trafficButton, final TextView addressText) {
        mMapManager = KartorMapManager.create(activity.getApplicationContext(), activity.getFragmentManager());
        trafficButton.setMapManager(mMapManager);
        mSearch.setOnReverseGeocodeListener(new ISearch.OnReverseGeocodeListener() {
            @Override
            public void onReverseGeoCodeResult(ReverseGeoCodeResult result) {
                if (result != null) {
                    addressText.setText(result.getAddress());
                }
            }
        });
    }

    /**
     * Marks the car at its reported position (WGS84) and centres on it; a fix of 0,0 means none
     * was reported yet, and is skipped.
     */
    void showCar(double lat, double lng) {
        if (lat <= 1d || lng <= 1d) {
            return;
        }
        KartorMapLatLng latLng = KartorMapUtils.coordinateFromWgs84ToBaidu(new KartorMapLatLng(lat, lng));
        if (mCarMarker == null) {
            mCarMarker = new KartorMapMarker();
            mCarMarker.setMarkerSrcId(R.drawable.default_car_icon);
            mCarMarker.setLatLng(latLng);
            mMapManager.addOverlayItem(mCarMarker);
        } else {
            mCarMarker.setLatLng(latLng);
            mMapManager.updateOverlayItem(mCarMarker);
        }
        mMapManager.setCenter(latLng);
        mSearch.requestReverseGeocode(mSearch.getReverseGeoCodeOption(latLng));
    }

    void centerCar() {
        if (mCarMarker != null) {
            mMapManager.setCenter(mCarMarker.getLatLng());
        }
    }

    void centerUser() {
        KartorMapLatLng latLng = mMapManager.getCurrLocation();
        if (latLng != null) {
            mMapManager.setCenter(latLng);
        }
    }

    void onResume() {
        mMapManager.onResume();
    }

    void onStop() {
        mMapManager.onStop();
    }

    void onDestroy() {
        mMapManager.onDestroy();
        mSearch.destroy();
    }

    /**
     * The way to the car from the user (car.dynamic.RoutePlanActivity), once the car has a position.
     */
    void startRoutePlan(Activity activity, PageInfo pageInfo) {
        if (mCarMarker != null) {
            Intent intent = new Intent(activity, RoutePlanActivity.class);
            IntentExtra.setLocation(intent, mCarMarker.getLatLng());
            IntentExtra.setPageInfo(intent, pageInfo);
            activity.startActivity(intent);
        }
    }

    /**
     * The big map of the car (ACTION_CAR_MAP), with its position when it has one.
     */
    void startCarMap(Activity activity, String carId, PageInfo pageInfo) {
        Intent intent = new Intent(ACTION_CAR_MAP);
        if (mCarMarker != null) {
            IntentExtra.setPosition(intent, mCarMarker.getLatLng().lat, mCarMarker.getLatLng().lng);
        }
        startCarAction(activity, intent, carId, pageInfo);
    }

    /**
     * The big map of a car at its reported position (WGS84), 0,0 for none, from a fragment of a
     * screen without the car's map; the quoted car and position come back to the fragment.
     */
    public static void startCarMapForResult(Fragment fragment, String carId, double lat, double lng,
                                            PageInfo pageInfo, int requestCode) {
        Intent intent = new Intent(ACTION_CAR_MAP);
        if (lat > 1d && lng > 1d) {
            KartorMapLatLng latLng = KartorMapUtils.coordinateFromWgs84ToBaidu(new KartorMapLatLng(lat, lng));
            IntentExtra.setPosition(intent, latLng.lat, latLng.lng);
        }
        if (prepareCarAction(fragment.getActivity(), intent, carId, pageInfo)) {
            fragment.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Opens a car screen that is not part of this app by its action, with the car id; says so
     * when nothing handles it.
     */
    public static void startCarAction(Activity activity, String action, String carId, PageInfo pageInfo) {
        startCarAction(activity, new Intent(action), carId, pageInfo);
    }

    private static void startCarAction(Activity activity, Intent intent, String carId, PageInfo pageInfo) {
        if (prepareCarAction(activity, intent, carId, pageInfo)) {
            activity.startActivity(intent);
        }
    }

    private static boolean prepareCarAction(Activity activity, Intent intent, String carId, PageInfo pageInfo) {
        intent.setPackage(activity.getPackageName());
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setPageInfo(intent, pageInfo);
        return ActivityNavCommon.canStart(activity, intent);
    }
}
