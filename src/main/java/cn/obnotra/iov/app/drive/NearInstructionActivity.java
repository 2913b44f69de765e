/*
 * Shows a car's position on a map together with nearby places for one chosen instruction, such as
 * gas stations or parking, drawn as tappable markers. onCreate reads the instruction and
 * coordinates from the intent, builds the map and the popup view, and places the car marker. It
 * then either asks the car web service for gas stations, falling back to a keyword search when the
 * service asks for it, or runs the keyword search directly. Both result paths clear old markers,
 * add one marker per result to mPoiMarkers and frame the map over them. Tapping a result swaps it
 * for a popup with a navigate button, and the next map touch restores it.
 */
package cn.obnotra.iov.app.drive;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.KartorApplication;
import cn.obnotra.iov.app.bmap.KartorMapManager;
import cn.obnotra.iov.app.bmap.KartorMapNavigation;
import cn.obnotra.iov.app.bmap.listener.OnMapViewTouchListener;
import cn.obnotra.iov.app.bmap.listener.OnMarkerClickListener;
import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.bmap.model.KartorMapMarker;
import cn.obnotra.iov.app.bmap.model.MapRange;
import cn.obnotra.iov.app.bmap.model.PoiNearbyOption;
import cn.obnotra.iov.app.bmap.model.PoiResult;
import cn.obnotra.iov.app.bmap.search.ISearch;
import cn.obnotra.iov.app.bmap.search.KartorSearch;
import cn.obnotra.iov.app.bmap.util.KartorMapUtils;
import cn.obnotra.iov.app.drive.data.NearInstructionEnum;
import cn.obnotra.iov.app.drive.widget.DriveModeMarker;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.callback.GasStationInfoCallBack;
import cn.obnotra.iov.app.webapi.task.GetGasStationTask;
import cn.mitenix.kartor3.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车模式,附近指令
 */
public class NearInstructionActivity extends BaseActivity {

    /**
     * Type tags set on markers; clearMapMarkers takes one of them to remove a whole group, so car,
     * result and popup markers can be cleared independently.
     */
    private final static String MARK_TYPE_CAR_POI = "mark_type_car_poi";
    private final static String MARK_TYPE_NEAR_POI = "mark_type_near_poi";
    private final static String MARK_TYPE_POI_POPUP = "mark_type_poi_popup";
    /**
     * The same radius is passed to the gas station web request and to the nearby keyword search,
     * so both result sources cover the same area.
     */
    private final static int RANGE_DISTANCE = 2000;

    private String mCarId;

    /**
     * Static; getIntentData sets it on each creation, and the marker click handler and both result
     * paths read it to pick images and keywords.
     */
    public static NearInstructionEnum mCurrInsEnum;

    private KartorMapManager mMapManager;
    private KartorSearch mKartorSearch;

    private View mMarkPopupView;
    private TextView mPopupMarkerTv;
    private TextView mPopupMarkerAddTv;
    private ImageView mPopupBigMarkerIv;
    /**
     * Set when a marker tap opens the popup and cleared by the next map touch; the touch handler
     * restores markers only while it is true.
     */
    private boolean mPopupMarkerShowing;
    private KartorMapLatLng mCurrLatLng;
    /**
     * Point of the marker whose popup was opened last; the navigate button routes from mCurrLatLng
     * to it.
     */
    private KartorMapLatLng mPopupLatLng;

    /**
     * Result markers on the map, in result order; clearPoiAndPopupMarkers empties it along with
     * the map, and the click handler scans it to keep one marker selected.
     */
    private List<DriveModeMarker> mPoiMarkers = new ArrayList<>();
    /**
     * The result marker taken off the map while its popup shows, kept so the touch handler can add
     * it back.
     */
    private DriveModeMarker mClearMarker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_near_instruction);

        bindHeaderView();

        setLeftTitle();

        // Must run before initMap and showMyLocation, since they and the listeners use mCurrLatLng
        // and mCurrInsEnum.
        getIntentData();

        initMap();

        // The popup view must exist before any result arrives, because clearPoiAndPopupMarkers
        // removes it from the map.
        initMarkPopupView();

        showMyLocation();

        // Only the gas station instruction goes to the car web service first; every other
        // instruction goes straight to the keyword search with the enum's keywords.
        if (NearInstructionEnum.GAS_STATION.equals(mCurrInsEnum)) {
            requestCustomInfo(mCurrInsEnum);
        } else {
            onNearbyPoiSearch(mCurrInsEnum.getPoiKeywords());
        }
    }

    private void getIntentData() {
        Intent intent = getIntent();
        mCarId = IntentExtra.getCarId(intent);
        mCurrInsEnum = IntentExtra.getNearInstruction(intent);
        double lat = IntentExtra.getPositionLat(intent);
        double lng = IntentExtra.getPositionLng(intent);
        mCurrLatLng = new KartorMapLatLng(lat, lng);

        // Only gas station and parking set a header title here; other instructions get no title
        // from this switch.
        switch (mCurrInsEnum) {
            case GAS_STATION:
                setHeaderTitle(getString(R.string.common_text_title_oil_station));
                break;
            case PARKING_PLACE:
                setHeaderTitle(getString(R.string.common_text_title_park_station));
                break;
            default:
                break;
        }
    }

    private void initMap() {
        mMapManager = KartorMapManager.create(KartorApplication.getInstance(),
                getFragmentManager(), false);
        // The built-in location layer is off because the car position is drawn as its own marker
        // in showMyLocation.
        mMapManager.setMyLocationEnabled(false);

        mMapManager.setOnMarkerClickListener(new OnMarkerClickListener() {
            @Override
            public void onMarkerClick(KartorMapMarker mapMarker) {
                // Only result markers react; taps on the car marker or the popup marker do nothing
                // here.
                if (mapMarker != null && mapMarker instanceof DriveModeMarker) {
                    if (MARK_TYPE_NEAR_POI.equals(mapMarker.getType())) {
                        DriveModeMarker carMarker = (DriveModeMarker) mapMarker;
                        // A marker that is already selected is the one under the open popup, so
                        // tapping it again does nothing.
                        if (!carMarker.isSelected()) {//用户第一次点击这个poi点
                            // Selects the tapped marker and unselects every other one, so at most
                            // one result is selected.
                            for (int i = 0; i < mPoiMarkers.size(); i++) {
                                DriveModeMarker marker = mPoiMarkers.get(i);
                                marker.setSelected(marker == carMarker);
                            }

                            // The tapped marker is removed and remembered for the touch handler,
                            // and any earlier popup marker and view are removed so only one popup
                            // shows.
                            mClearMarker = carMarker;
                            mMapManager.clearMapMarker(carMarker);
                            mMapManager.clearMapMarkers(MARK_TYPE_POI_POPUP);
                            mMapManager.removeView(mMarkPopupView);

                            mPopupMarkerTv.setText(carMarker.getTitle());
                            mPopupMarkerAddTv.setText(carMarker.getAddress());
                            mPopupBigMarkerIv.setImageResource(mCurrInsEnum.getPopupBigImgResId());
                            mPopupLatLng = carMarker.getLatLng();
                            // TODO: 显示加油站的品牌

                            KartorMapMarker markerItem = new KartorMapMarker();
                            markerItem.setLatLng(mPopupLatLng);
                            markerItem.setMarkerView(mMarkPopupView);
                            markerItem.setType(MARK_TYPE_POI_POPUP);
                            // The popup is added both as a popup-type overlay and as a view
                            // anchored at the same point, so closing it needs both clearMapMarkers
                            // and removeView.
                            mMapManager.addOverlayItem(markerItem);
                            mMapManager.addView(mMarkPopupView,
                                    mPopupLatLng.lat, mPopupLatLng.lng, 0);

                            mPopupMarkerShowing = true;
                        }
                    }
                }
            }
        });

        mMapManager.setOnMapViewTouchListener(new OnMapViewTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                // Any touch while a popup shows closes it: all results are unselected, the popup
                // marker and view are removed, and the hidden marker is added back.
                if (mPopupMarkerShowing) {
                    for (int i = 0; i < mPoiMarkers.size(); i++) {
                        mPoiMarkers.get(i).setSelected(false);
                    }
                    mPopupMarkerShowing = false;
                    mMapManager.clearMapMarkers(MARK_TYPE_POI_POPUP);
                    mMapManager.removeView(mMarkPopupView);
                    mMapManager.addOverlayItem(mClearMarker);
                }

                motionEvent.getAction();
            }
        });

        mKartorSearch = new KartorSearch();
        // Keyword search results arrive in mOnPoiSearchListener.
        mKartorSearch.setOnPoiSearchListener(mOnPoiSearchListener);

        KartorMapNavigation.iniMapEngine(mActivity);
    }

    private void initMarkPopupView() {
        mMarkPopupView = LayoutInflater.from(mActivity)
                .inflate(R.layout.drive_mode_map_mark_popup_layout, null);
        mPopupMarkerTv = (TextView) mMarkPopupView.findViewById(R.id.marker_tv);
        mPopupMarkerAddTv = (TextView) mMarkPopupView.findViewById(R.id.marker_tv_add);
        mPopupBigMarkerIv = (ImageView) mMarkPopupView.findViewById(R.id.big_marker_iv);
        View goToThereIv = mMarkPopupView.findViewById(R.id.go_to_there_iv);
        goToThereIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Navigation runs from the car position to the point of the popup opened last.
                KartorMapNavigation.startBaiduNavi(mActivity, mCurrLatLng, mPopupLatLng);
            }
        });
    }

    private void showMyLocation() {
        KartorMapMarker markerItem = new KartorMapMarker();
        markerItem.setLatLng(mCurrLatLng);
        markerItem.setMarkerSrcId(R.drawable.position_mask_car);
        markerItem.setType(MARK_TYPE_CAR_POI);
        // The car marker has its own type, so clearing result or popup markers leaves it on the
        // map.
        mMapManager.addOverlayItem(markerItem);

        mMapManager.setCenter(mCurrLatLng);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mMapManager != null) {
            mMapManager.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mMapManager != null) {
            mMapManager.onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The search object is destroyed and nulled before the map manager is destroyed.
        if (mKartorSearch != null) {
            mKartorSearch.destroy();
            mKartorSearch = null;
        }
        if (mMapManager != null) {
            mMapManager.onDestroy();
        }
    }

    private void requestCustomInfo(final NearInstructionEnum currInsEnum) {
        CarWebService webService = CarWebService.getInstance();
        // The service takes longitude before latitude, unlike the KartorMapLatLng constructor,
        // which takes latitude first.
        webService.getGasStationInformation(mCurrLatLng.lng, mCurrLatLng.lat,
                RANGE_DISTANCE, new GasStationInfoCallBack() {
                    @Override
                    public void onSuccessCustomGasPoi(List<GetGasStationTask.ResJO.Result.CustomGasPoi> customGasPois) {
                        // Old results and any open popup are cleared first, so markers from an
                        // earlier search never mix with these.
                        clearPoiAndPopupMarkers();
                        List<KartorMapLatLng> builderLatLngList = new ArrayList<>();
                        for (int i = 0; i < customGasPois.size(); i++) {
                            GetGasStationTask.ResJO.Result.CustomGasPoi gasPoi = customGasPois.get(i);
                            DriveModeMarker markerItem = new DriveModeMarker();
                            markerItem.setTitle(gasPoi.name);
                            KartorMapLatLng latLng = new KartorMapLatLng(gasPoi.lat, gasPoi.lng);
                            markerItem.setLatLng(latLng);
                            // The drawable is looked up by the name the instruction enum gives;
                            // getIdentifier returns 0 when no drawable has that name.
                            markerItem.setMarkerSrcId(
                                    getResources().getIdentifier(mActivity.getPackageName() + ":drawable/" +
                                            mCurrInsEnum.getMarkerResName(), null, null));
                            markerItem.setType(MARK_TYPE_NEAR_POI);
                            // Stores the result's index in the list on the marker.
                            markerItem.setPosition(i);

                            mMapManager.addOverlayItem(markerItem);
                            mPoiMarkers.add(markerItem);

                            builderLatLngList.add(latLng);
                        }

                        // Framing is skipped when there are no results or when the car latitude or
                        // longitude is 1 or less; for a car at 0,0 the map stays where
                        // showMyLocation centred it.
                        if (!customGasPois.isEmpty() && mCurrLatLng != null &&
                                mCurrLatLng.lat > 1 && mCurrLatLng.lng > 1) {
                            // When getMapRange gives no range, the map instead zooms to level 14
                            // centred on the car.
                            MapRange mapRange = KartorMapUtils.getMapRange(builderLatLngList);
                            if (mapRange != null) {
                                mMapManager.frameMap(mapRange);
                            } else {
                                mMapManager.zoomAndCenterTo(14.0F, mCurrLatLng);
                            }
                        }
                    }

                    @Override
                    public void onGoBaidu() {
                        // When the service answers that the map search should be used, this runs
                        // the keyword search with the instruction's keywords instead.
                        onNearbyPoiSearch(currInsEnum.getPoiKeywords());
                    }

                    @Override
                    public void onFailure() {
                        // Failure and no-data each only show a toast; markers already on the map
                        // stay.
                        ToastUtils.show(mActivity, getString(R.string.residual_oil_failure));
                    }

                    @Override
                    public void onData() {
                        ToastUtils.show(mActivity, getString(R.string.residual_oil_no_data));
                    }

                    @Override
                    public boolean acceptResp() {
                        // Responses are dropped once the activity is destroyed, so late callbacks
                        // do not touch the released map.
                        return !isDestroyedCompat();
                    }
                });
    }

    private void onNearbyPoiSearch(String keyword) {
        PoiNearbyOption poiNearbyOption = new PoiNearbyOption();
        poiNearbyOption.setKeyword(keyword);
        poiNearbyOption.setLocation(mCurrLatLng);
        // Asks for up to 50 results in one page within the shared radius.
        poiNearbyOption.setPageCapacity(50);
        poiNearbyOption.setRadius(RANGE_DISTANCE);
        mKartorSearch.requestNearbyPoi(poiNearbyOption);
    }

    ISearch.OnPoiSearchListener mOnPoiSearchListener = new ISearch.OnPoiSearchListener() {

        @Override
        public void onPoiSearch(List<PoiResult> allPoi) {
            // Same steps as the gas station path: clear, add one marker per result, then frame.
            // Here setAdd also stores the address that the popup shows.
            clearPoiAndPopupMarkers();
            List<KartorMapLatLng> builderLatLngList = new ArrayList<>();
            for (int i = 0; i < allPoi.size(); i++) {
                PoiResult poiResult = allPoi.get(i);
                DriveModeMarker markerItem = new DriveModeMarker();
                markerItem.setTitle(poiResult.getName());
                markerItem.setAdd(poiResult.getAddress());
                markerItem.setLatLng(poiResult.getLocation());
                int markerSrcIdResId = getResources().getIdentifier(
                        mActivity.getPackageName() + ":drawable/" + mCurrInsEnum.getMarkerResName(),
                        null, null);
                markerItem.setMarkerSrcId(markerSrcIdResId);
                markerItem.setType(MARK_TYPE_NEAR_POI);
                markerItem.setPosition(i);

                mMapManager.addOverlayItem(markerItem);
                mPoiMarkers.add(markerItem);

                builderLatLngList.add(poiResult.getLocation());
            }

            if (!allPoi.isEmpty() && mCurrLatLng != null &&
                    mCurrLatLng.lat > 1 && mCurrLatLng.lng > 1) {
                MapRange mapRange = KartorMapUtils.getMapRange(builderLatLngList);
                if (mapRange != null) {
                    mMapManager.frameMap(mapRange);
                } else {
                    mMapManager.zoomAndCenterTo(14.0F, mCurrLatLng);
                }
            }
        }
    };

    /**
     * Removes all result markers, the popup marker and the popup view, and empties mPoiMarkers;
     * the car marker stays.
     */
    private void clearPoiAndPopupMarkers() {
        mMapManager.clearMapMarkers(MARK_TYPE_NEAR_POI);
        mMapManager.clearMapMarkers(MARK_TYPE_POI_POPUP);
        mMapManager.removeView(mMarkPopupView);

        mPoiMarkers.clear();
    }
}
