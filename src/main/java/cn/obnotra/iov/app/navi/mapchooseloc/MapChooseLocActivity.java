/*
 * Lets the user pick a place by panning a map. Each time the map stops moving, the centre point is
 * reverse-geocoded, and the nearest returned POI, or the bare address, becomes mCenterLocation and
 * is shown in the PoiSearchView. Separately, the first device location fix is turned into an
 * address through AddressLoader, stored in myLocation, and used to centre the map once. mUseType
 * is read from the intent first and picks navigation mode (navi button shown, entity type 3) or
 * favourite-collect mode (type 4). navigation() then uses myLocation as the start point and
 * mCenterLocation as the end point.
 */
package cn.obnotra.iov.app.navi.mapchooseloc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.bmap.KartorMapManager;
import cn.obnotra.iov.app.bmap.KartorMapNavigation;
import cn.obnotra.iov.app.bmap.listener.OnDeviceLocationLoadedListener;
import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.bmap.model.PoiInfo;
import cn.obnotra.iov.app.bmap.model.ReverseGeoCodeResult;
import cn.obnotra.iov.app.bmap.search.ISearch;
import cn.obnotra.iov.app.bmap.search.KartorSearch;
import cn.obnotra.iov.app.bmap.util.KartorMapUtils;
import cn.obnotra.iov.app.data.content.CityData;
import cn.obnotra.iov.app.data.database.DbHelperGeocodingAddress;
import cn.obnotra.iov.app.navi.PoiResultEntity;
import cn.obnotra.iov.app.navi.searchhistory.NavSearchHistoryController;
import cn.obnotra.iov.app.navi.searchhistory.NaviAddrInfo;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.PageInfo;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.widget.PoiSearchView;
import cn.mitenix.kartor3.R;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.cqsijian.android.geocoding.addressloader.AddressLoader;
import com.cqsijian.android.geocoding.addressloader.GeoCodingAddressDO;
import com.cqsijian.android.geocoding.addressloader.TextAware;
import com.cqsijian.android.geocoding.addressloader.assist.FailReason;
import com.cqsijian.android.geocoding.addressloader.listener.AddressLoadingListener;
import com.cqsijian.android.geocoding.addressloader.util.MemoryCacheUtil;
import com.cqsijian.android.util.location.CoordinateType;

import java.util.List;

public class MapChooseLocActivity extends BaseActivity implements
        ISearch.OnReverseGeocodeListener {

    /**
     * Intent extra key for the mode; when it is absent, loadParams falls back to
     * USE_TYPE_FOR_NAVI.
     */
    public final static String USE_TYPE_KEY = "map_use_type_key";

    private KartorSearch mKartorSearch;

    public final static int USE_TYPE_FOR_COLLECT = 1;
    public final static int USE_TYPE_FOR_NAVI = 2;

    private int searchType = 1;
    private static final int SEARCH_TYPE_SUGGEATION = 1;

    private KartorMapManager mMapManager;
    private Handler mHandle;
    /**
     * Null until the first onLoadingComplete. Its null check lets only that first fix re-centre
     * the map.
     */
    private PoiResultEntity myLocation;
    private int mUseType;
    private int mSetType;
    private String mCid;
    @BindView(R.id.navi_layout)
    LinearLayout mNaviLayout;
    @BindView(R.id.poi_info)
    PoiSearchView mPoiSearchView;

    /**
     * The last reverse-geocoded map centre, used as the navigation end point.
     */
    private PoiResultEntity mCenterLocation;

    /**
     * Packs the extras that loadParams reads back: mode under USE_TYPE_KEY, with car id and set
     * type stored through IntentExtra.
     */
    public static Intent newIntent(Context context, PageInfo pageInfo, int useType,int setType,String cid) {

        Intent intent = new Intent(context, MapChooseLocActivity.class);
        intent.putExtra("pageInfo", pageInfo);
        intent.putExtra(USE_TYPE_KEY,useType);
        IntentExtra.setCarId(intent,cid);
        IntentExtra.setNaviSetAddrType(intent,setType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. loadParams must come before initListener, which branches on
        // mUseType. initView must come before initListener, which uses the bound mPoiSearchView.
        // initData creates mBlockDialog before show() is called below.
        super.onCreate(savedInstanceState);
        loadParams();
        initView();
        initMap();
        initListener();
        initData(savedInstanceState);
        KartorMapNavigation.iniMapEngine(mActivity);
        // The blocking dialog stays up until showCenterLocation displays a place, or until
        // runnableDismiss runs after an address lookup fails.
        mBlockDialog.show();
    }

    @Override
    public String[] getStatsPageInfo() {
        // Returns one of two fixed stats page codes, chosen by mode.
        if (mUseType == USE_TYPE_FOR_NAVI){
            return new String[]{"1290004"};
        }
        return new String[]{"1290009"};
    }

    private void loadParams(){
        Intent intent = getIntent();
        mUseType = intent.getIntExtra(USE_TYPE_KEY, USE_TYPE_FOR_NAVI);
        mSetType = IntentExtra.getNaviSetAddrType(intent);
        mCid = IntentExtra.getCarId(intent);
    }

    private void initView() {
        setContentView(R.layout.activity_navi_map_loc);
        bindHeaderView();
        // Binds after setContentView so the @BindView fields and @OnClick methods find their views
        // in the loaded layout.
        ButterKnife.bind(this);
        setHeaderTitle(getString(R.string.choose_map_location));
        this.setPageInfoStatic();
        setLeftTitle();
    }

    private void initMap() {
        mMapManager = KartorMapManager.create(getApplicationContext(),getFragmentManager());
        mMapManager.setMyLocationEnabled(true);
        mKartorSearch = new KartorSearch();
        // This activity receives the reverse-geocode results; the requests are issued from
        // onMapStatusChangeFinish.
        mKartorSearch.setOnReverseGeocodeListener(this);
    }

    @Override
    public void onReverseGeoCodeResult(ReverseGeoCodeResult geoCodeResult) {
        // A null result is ignored, so the previously shown centre location stays.
        if (null == geoCodeResult) {
            return;
        }
        // Picks the POI closest to the geocoded point, or null when there are none.
        PoiInfo poiInfo = getNearPoiName(geoCodeResult.getLatLng(),geoCodeResult.getPoiList());
        PoiResultEntity entity = new PoiResultEntity();
        // The mode sets both the entity type and whether the navi button is shown, the same way as
        // in onLoadingComplete.
        if (mUseType == USE_TYPE_FOR_NAVI){
            entity.setType(3);
            ViewUtils.visible(mNaviLayout);
        }else {
            entity.setType(4);
            ViewUtils.gone(mNaviLayout);
        }
        entity.setLatitude(geoCodeResult.getLatLng().lat);
        entity.setLongitude(geoCodeResult.getLatLng().lng);
        entity.setCity(geoCodeResult.getCity());
        if (poiInfo != null) {
            entity.setName(poiInfo.getName());
            entity.setAddress(poiInfo.getAddress());

        } else {
            // With no usable POI, the formatted address serves as both name and address.
            entity.setName(geoCodeResult.getAddress());
            entity.setAddress(geoCodeResult.getAddress());
        }
        mCenterLocation = entity;
        showCenterLocation(mCenterLocation);
    }

    private void initListener() {
        mMapManager.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int reason) {
            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
                if (mMapManager != null) {
                    // The scale control is shown while the map moves and hidden one second after
                    // it stops.
                    mMapManager.showScaleControl(true);
                    mMapManager.showAccuracy(mapStatus.zoom);
                }
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // The delayed runnable checks mMapManager because onDestroy may have set it to
                // null within that second.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mMapManager != null) {
                            mMapManager.showScaleControl(false);
                        }
                    }
                }, 1000);

                if (mKartorSearch != null) {
                    // Geocodes the new map centre; the answer arrives in onReverseGeoCodeResult.
                    mKartorSearch.requestReverseGeocode(mKartorSearch.getReverseGeoCodeOption(new KartorMapLatLng(mapStatus.target.latitude, mapStatus.target.longitude)));
                }
            }
        });

        mMapManager.addDeviceLocationListener(new OnDeviceLocationLoadedListener() {
            @Override
            public void onDeviceLocationLoaded(KartorMapLatLng location) {
                // The device location is passed as BD09_LL coordinates, matching the map's
                // coordinate type.
                AddressLoader.getInstance().loadAddress(location.lat, location.lng, CoordinateType.BD09_LL, new AddressLoadingListener() {
                    @Override
                    public void onLoadingStarted(double lat, double lng, CoordinateType coordinateType, TextAware textAware) {

                    }

                    @Override
                    public void onLoadingFailed(double lat, double lng, CoordinateType coordinateType, TextAware textAware, FailReason failReason) {
                        if (mMapManager != null) {
                            // On failure, runnableDismiss is posted. It acts only if the dialog is
                            // still showing: it closes the dialog, clears markers and shows a
                            // no-result toast.
                            mHandle.post(runnableDismiss);
                        }
                    }

                    @Override
                    public void onLoadingComplete(double lat, double lng, CoordinateType coordinateType, TextAware textAware, CharSequence addressStr) {
                        // Reads the cached geocoding record under the same lat/lng/type key to get
                        // the city; if no record exists, the city stays unset.
                        GeoCodingAddressDO addrDo = DbHelperGeocodingAddress.getAddress(MemoryCacheUtil.generateKey(lat,
                                lng, coordinateType));
                        PoiResultEntity entity = new PoiResultEntity();
                        if (mUseType == USE_TYPE_FOR_NAVI){
                            entity.setType(3);
                            ViewUtils.visible(mNaviLayout);
                        }else {
                            entity.setType(4);
                            ViewUtils.gone(mNaviLayout);
                        }
                        // Concatenating with "" turns the CharSequence into a String.
                        entity.setAddress("" + addressStr.toString());
                        entity.setName(getString(R.string.my_position));
                        entity.setLongitude(lng);
                        entity.setLatitude(lat);
                        if (addrDo != null) {
                            entity.setCity(addrDo.addressCity);
                        }
                        // Only the first fix centres the map and shows "my position"; later fixes
                        // just refresh myLocation. After that, panning the map replaces the card
                        // through reverse geocoding.
                        if (myLocation == null && mMapManager != null) {
                            mMapManager.setCenter(new KartorMapLatLng(lat, lng));
                            showCenterLocation(entity);
                        }
                        myLocation = entity;
                    }

                    @Override
                    public void onLoadingCancelled(double lat, double lng, CoordinateType coordinateType, TextAware textAware) {

                    }
                });
            }
        });

        if (mUseType == USE_TYPE_FOR_NAVI){
            // The start point for distance display is read from the latest device fix in
            // myLocation.
            mPoiSearchView.setGetStartListener(new PoiSearchView.GetStartPointListener() {
                @Override
                public KartorMapLatLng getStart() {
                    return new KartorMapLatLng(myLocation.getLatitude(),myLocation.getLongitude());
                }
            });
        }else if (mUseType == USE_TYPE_FOR_COLLECT){
            // Collect mode passes the car id and set type into the view so that a chosen place can
            // be saved as a favourite.
            mPoiSearchView.setFavoriteData(mCid,mSetType,0);
        }
    }

    private void initData(Bundle aSavedInstanceState) {
        mBlockDialog = new BlockDialog(mActivity);
        // Not cancelable, so the user cannot close the dialog; it closes only through
        // showCenterLocation or runnableDismiss.
        mBlockDialog.setCancelable(false);
        mHandle = new Handler();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(mMapManager!=null){
            mMapManager.onResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(mMapManager!=null){
            mMapManager.onStop();
        }
    }

    @Override
    protected void onDestroy() {

        // Drops a pending dismiss so it cannot run against a destroyed activity.
        if (mHandle != null) {
            mHandle.removeCallbacks(runnableDismiss);
        }
        if (mMapManager != null) {
            mMapManager.onDestroy();
            // Setting mMapManager to null makes the delayed scale runnable and the location
            // callbacks skip their map work.
            mMapManager = null;
        }

        if (EventBusManager.global().isRegistered(this)) {
            EventBusManager.global().unregister(this);
        }
        if (mKartorSearch != null) {
            mKartorSearch.destroy();
        }

        super.onDestroy();
    }

    /**
     * Runs only while the dialog is still showing, that is, when no location has been displayed
     * yet.
     */
    private Runnable runnableDismiss = new Runnable() {
        @Override
        public void run() {
            if (mBlockDialog.isShowing()) {
                searchType = SEARCH_TYPE_SUGGEATION;
                mBlockDialog.dismiss();
                clearOverlay();
                ToastUtils.show(mActivity, getString(R.string.no_search_recult));
            }
        }
    };

    private void showCenterLocation(PoiResultEntity poiResultEntity) {

        // Displaying any location ends the wait started in onCreate.
        if (mBlockDialog.isShowing()) {
            mBlockDialog.dismiss();
        }

        if (poiResultEntity != null) {
            // Distance is hidden because the card describes the picked point itself.
            mPoiSearchView.showDistance(false);
            mPoiSearchView.bindData(-1,poiResultEntity,-1,false);
            ViewUtils.visible(mPoiSearchView);
        }

    }

    private void clearOverlay() {
        mMapManager.clearMapMarkers();
    }

    /**
     * Linear scan that skips null entries and keeps the smallest distance. Because the comparison
     * is strict, ties keep the earlier POI; for distances 120, 40, 40 the second POI wins. It
     * returns null for a null point or an empty list.
     */
    private PoiInfo getNearPoiName(KartorMapLatLng geoCodeResultLocation, List<PoiInfo> poiInfoList) {
        if (geoCodeResultLocation == null || (poiInfoList == null || poiInfoList.isEmpty())) return null;
        PoiInfo info = null;
        double nearestDistance = Double.MAX_VALUE;
        for (PoiInfo poi : poiInfoList) {
            if (poi == null) continue;
            double distance = KartorMapUtils.getDistance(poi.getLocation(), geoCodeResultLocation);
            if (distance < nearestDistance) {
                nearestDistance = distance;
                info = poi;
            }
        }
        return info;

    }

    @OnClick(R.id.look_location)
    void lookLocation() {
        // getCurrLocation is null before any fix, in which case the tap does nothing.
        if (mMapManager.getCurrLocation() != null) {
            mMapManager.setCenter(mMapManager.getCurrLocation());
        }
    }

    @OnClick(R.id.navi_layout)
    void navigation() {
        // Navigation starts only when a device fix exists with both coordinates above zero and a
        // centre has been chosen. The chosen centre is then also saved to the search history,
        // along with its city code.
        if (myLocation != null && myLocation.getLatitude() > 0 && myLocation.getLongitude() > 0 && mCenterLocation != null) {
            KartorMapLatLng mEndPoint = new KartorMapLatLng(mCenterLocation.getLatitude(), mCenterLocation.getLongitude());
            KartorMapNavigation.startBaiduNavi(mActivity, new KartorMapLatLng(myLocation.getLatitude(), myLocation.getLongitude()), mEndPoint);
            NavSearchHistoryController.addNavSearchHistoryData(mActivity, new NaviAddrInfo(-1L, mCenterLocation.getName(),
                    mCenterLocation.getLatitude(),
                    mCenterLocation.getLongitude(),
                    mCenterLocation.getAddress(),
                    mCenterLocation.getCity(),
                    CityData.getInstance(mActivity).getCityCode(mCenterLocation.getCity()),
                    2));
        } else if (myLocation != null && myLocation.getName().equals(getString(R.string.my_position))) {
            // myLocation is only ever built with the my_position name, so this branch covers any
            // case where a fix exists but the first test failed.
            ToastUtils.show(mActivity, getString(R.string.setting_nav_cal_fail));
        } else {
            // Reached when no device fix has arrived yet.
            ToastUtils.show(mActivity, getString(R.string.setting_nav_info_incomplete));
        }
    }
}
