/*
 * Screen that finds nearby parking around the user's car or, failing that, the phone's last saved
 * location. On create it asks for the car status once; that first reply picks the update mode and
 * the start coordinate, which then fetches the nearby business-circle list. When that list is
 * non-empty, the screen shows the vicinity, list and map fragments, starts polling the car every
 * three seconds in car mode, and asks the parking helper for data, which it passes to both parking
 * fragments. Later car replies move the car marker and the fresh coordinate. The list and map tabs
 * stay disabled until the region request settles, and onResume and onPause start and stop the
 * polling and parking updates.
 */
package cn.obnotra.iov.app.home.parking;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.bmap.model.KartorMapMarker;
import cn.obnotra.iov.app.bmap.util.KartorMapUtils;
import cn.obnotra.iov.app.car.ControlGps;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.util.ImageUtils;
import cn.obnotra.iov.app.util.ListSortUtils;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.util.image.carappearance.CarAppearanceImageLoader;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.bean.BusinessCircle;
import cn.obnotra.iov.app.webapi.bean.ParkingInfo;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetUserCarHomeStatusTask;
import cn.obnotra.iov.app.webapi.task.GetVicinityListTask;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.mitenix.kartor3.R;

import java.util.ArrayList;
import java.util.List;

public class ParkingMainActivity extends BaseActivity {

    @BindView(R.id.main_layout)
    RelativeLayout mMainLayout;

    @BindView(R.id.parking_list_btn)
    RadioButton mListBtn;

    @BindView(R.id.parking_map_btn)
    RadioButton mMapBtn;

    @BindView(R.id.parking_fragment_container)
    FrameLayout mDataLayout;

    /**
     * Delay in milliseconds between car status requests while polling.
     */
    private static final int UPDATE_CAR_STATUS_INTERVAL = 3000;
    /**
     * Read by the polling runnable so it stops rescheduling itself once onPause has set it.
     */
    private boolean isUpdateCarStatusStop;

    private static final int TAB_LIST = 0;
    private static final int TAB_MAP = 1;

    private Handler mHandler = new Handler();
    /**
     * Requests the car status and then reposts itself after the interval, giving one request every
     * three seconds until stopped.
     */
    private Runnable mUpdateCarStatusRunnable = new Runnable() {
        @Override
        public void run() {
            getCarStatus(mCarId);
            if (!isUpdateCarStatusStop) {
                mHandler.postDelayed(mUpdateCarStatusRunnable, UPDATE_CAR_STATUS_INTERVAL);
            }
        }
    };

    private GetParkingDataHelper mGetParkingHelper;
    ControlGps mControlGps;
    private ViewTipModule mViewTipModule;
    private FragmentManager fragmentManager;
    private ParkingListFragment mParkingListFragment;
    private ParkingMapFragment mParkingMapFragment;
    private VicinityListFragment mVicinityListFragment;
    private Bundle mSavedInstanceState;
    /**
     * Latest list delivered by the parking helper, null until the first delivery.
     */
    private List<ParkingInfo> mGetParkingList;
    private PowerManager.WakeLock wakeLock;

    private String mCarId;

    /**
     * Stays INVALID until the first car status reply decides where the coordinate comes from; most
     * tab and lifecycle logic does nothing while it is INVALID.
     */
    private UpdateMode mUpdateMode = UpdateMode.INVALID;

    private ViewMode mViewMode = ViewMode.LIST;
    /**
     * Current reference point for distances and region queries; starts equal to the init
     * coordinate and follows later car positions.
     */
    private double mFreshLat;
    private double mFreshLng;
    private double mInitLat;
    private double mInitLng;
    /**
     * True until the first car status reply, success or not, has been handled; that reply sets up
     * the mode, later ones only move the marker.
     */
    private boolean isFirstLoad = true;
    private KartorMapMarker carMarker = new KartorMapMarker();
    private CarAppearanceImageLoader.LoadContext mLoadContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parking_main_activity);
        ButterKnife.bind(this);
        setLeftTitle();
        mSavedInstanceState = savedInstanceState;
        initData();

        // Tabs stay disabled until the region list request completes in either outcome.
        mListBtn.setEnabled(false);
        mMapBtn.setEnabled(false);
        getCarStatus(mCarId);

        // Keeps the screen on and dismisses the keyguard while this screen is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

    }

    private void initData() {
        mCarId = IntentExtra.getCarId(getIntent());

        fragmentManager = getFragmentManager();
        mGetParkingHelper = new GetParkingDataHelper(mActivity);
        mControlGps = new ControlGps();
        mViewTipModule = new ViewTipModule(mActivity, mMainLayout, mDataLayout, null);

        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // The three fragments come from the layout and are all hidden until the region list loads.
        mVicinityListFragment = (VicinityListFragment) getFragmentManager().findFragmentById(R.id.vicinity_fragment);
        mParkingListFragment = (ParkingListFragment) fragmentManager.findFragmentById(R.id.vicinity_fragment3);
        mParkingMapFragment = (ParkingMapFragment) fragmentManager.findFragmentById(R.id.vicinity_fragment2);

        transaction.hide(mVicinityListFragment);
        transaction.hide(mParkingMapFragment);
        transaction.hide(mParkingListFragment);
        transaction.commit();

        // Load context reused by every car status reply to fetch the car's appearance bitmap for
        // the marker.
        mLoadContext = CarAppearanceImageLoader.getInstance().createLoadContext();

        // Both callbacks store the list for getParkingList and pass it to the list and map
        // fragments; the list fragment also gets the interval string.
        mGetParkingHelper.addParkingDataUpdateCallBack(new GetParkingDataHelper.MyCallBack() {
            @Override
            public void onGetParkingData(List<ParkingInfo> parkingList, String forkInterval) {
                mGetParkingList = parkingList;
                mParkingListFragment.onGetParkingData(parkingList, forkInterval);
                mParkingMapFragment.onGetParkingData(parkingList);
            }

            @Override
            public void onParkingInfoUpdate(List<ParkingInfo> parkingList, String forkInterval) {
                mGetParkingList = parkingList;
                mParkingListFragment.onParkingInfoUpdate(parkingList, forkInterval);
                mParkingMapFragment.onParkingInfoUpdate(parkingList);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts polling only in car mode; the flag is cleared right after posting, and the post
        // runs later on this thread, so the runnable sees false and keeps rescheduling.
        if (mUpdateMode == UpdateMode.CAR) {
            mHandler.post(mUpdateCarStatusRunnable);
            isUpdateCarStatusStop = false;
            SpeedUpCarUpdateData();
        }
        // Parking updates run in car and person modes but not before a coordinate is known.
        if (mUpdateMode != UpdateMode.INVALID) {
            mGetParkingHelper.startUpdateParkingInfo();
        }
    }

    /**
     * Puts the single current car into a list and starts GPS control for it.
     */
    private void SpeedUpCarUpdateData() {
        ArrayList<String> carList = new ArrayList<>();
        carList.add(mCarId);
        mControlGps.stratControlGps(carList);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removing the callback and setting the flag are both needed: the flag stops a run already
        // in progress from posting again.
        if (mUpdateMode == UpdateMode.CAR) {
            mHandler.removeCallbacks(mUpdateCarStatusRunnable);
            isUpdateCarStatusStop = true;
        }
        if (mUpdateMode != UpdateMode.INVALID) {
            mGetParkingHelper.stopUpdateParkingInfo();
        }
        if (mControlGps != null)
            mControlGps.stopControlGps();
    }

    /**
     * Hides the map fragment if it is showing and shows the list fragment, inside the caller's
     * transaction; the saved state argument is not read.
     */
    private void initFragment(Bundle savedInstanceState, FragmentTransaction transaction) {
        if (!mParkingMapFragment.isHidden()) {
            transaction.hide(mParkingMapFragment);
        }
        transaction.show(mParkingListFragment);
    }

    public List<ParkingInfo> getParkingList() {
        return mGetParkingList;
    }

    /**
     * Collapses the vicinity list on any tab press; the fragment switch is skipped while no
     * coordinate is known.
     */
    private void setTabSelection(int index) {
        if(mVicinityListFragment!=null)
            mVicinityListFragment.hideListView();

        if(mUpdateMode == UpdateMode.INVALID)
            return;

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        switch (index) {
            case TAB_LIST:
                transaction.hide(mParkingMapFragment);
                mParkingMapFragment.setUserVisibleHint(false);
                transaction.show(mParkingListFragment);
                mParkingListFragment.setUserVisibleHint(true);
                break;

            case TAB_MAP:
                transaction.hide(mParkingListFragment);
                mParkingListFragment.setUserVisibleHint(false);
                transaction.show(mParkingMapFragment);
                mParkingMapFragment.setUserVisibleHint(true);
                break;
            default:
                break;
        }
        // Allows the commit after state is saved rather than failing.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Moves the radio selection to the map tab and shows the map fragment focused on the tapped
     * parking entry.
     */
    public void onListItemClick(ParkingInfo parkingInfo) {
        mListBtn.setChecked(false);
        mMapBtn.setChecked(true);
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        transaction.hide(mParkingListFragment);
        mParkingListFragment.setUserVisibleHint(false);
        transaction.show(mParkingMapFragment);

        mParkingMapFragment.setUserVisibleHint(true);
        mParkingMapFragment.onListItemClick(parkingInfo);
        transaction.commit();
    }

    /**
     * Clears the map selection and scrolls the list up before querying parking for the region
     * around the fresh coordinate; the query is posted to run after this call returns.
     */
    public void onRegionItemClick(final String regionId) {
        mParkingMapFragment.clearSelectParking();
        mParkingListFragment.setListToTop();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mGetParkingHelper.getParkingByRegion(regionId, mFreshLat, mFreshLng);
            }
        });
    }

    @OnClick({R.id.parking_list_btn})
    public void setListBtn() {
        // Logs a statistics event for the tab press before switching.
        KartorStatsCommonAgent.onEvent(mActivity, "1701");
        mViewMode = ViewMode.LIST;
        setTabSelection(TAB_LIST);
    }

    @OnClick({R.id.parking_map_btn})
    public void setMapBtn() {
        KartorStatsCommonAgent.onEvent(mActivity, "1702");
        mViewMode = ViewMode.MAP;
        setTabSelection(TAB_MAP);
    }

    public ViewMode getViewMode() {
        return mViewMode;
    }

    private void getCarStatus(String carId) {
        CarWebService.getInstance().getUserCarStatus(true, carId, new MyAppServerGetTaskCallback<GetUserCarHomeStatusTask.QueryParams, GetUserCarHomeStatusTask.ResJO>() {
            @Override
            public boolean acceptResp() {
                return !isDestroyedCompat();
            }

            @Override
            public void onSuccess(GetUserCarHomeStatusTask.QueryParams queryParams, Void context, GetUserCarHomeStatusTask.ResJO resJO) {
                // The first reply of any kind decides the mode; isFirstLoad is cleared only after
                // that setup has run.
                if (isFirstLoad) {
                    onCarStatusFirstLoad(resJO.result);
                    isFirstLoad = false;
                } else {
                    // Later replies are used only when both coordinates exceed 1; others leave the
                    // marker and fresh coordinate unchanged.
                    if (resJO.result != null && resJO.result.lat > 1d && resJO.result.lng > 1d) {
                        KartorMapLatLng carLatLng = new KartorMapLatLng(resJO.result.lat, resJO.result.lng);
                        // The car position arrives as WGS84 and is converted in place to Baidu
                        // coordinates before use on the map.
                        KartorMapUtils.coordinateFromWgs84ToBaidu(carLatLng);
                        carMarker.setLatLng(carLatLng);

                        Drawable drawable;
                        Bitmap bmp = CarAppearanceImageLoader.getInstance().loadImage(mLoadContext, mCarId);
                        // Without a loaded appearance image, the default car icon is rotated by
                        // the heading instead.
                        if (bmp == null) {
                            drawable = ImageUtils.rotateImage(mActivity.getResources(), R.drawable.default_car_icon, (float) resJO.result.head);
                        } else {
                            drawable = ImageUtils.rotateImage(mActivity, bmp, (float) resJO.result.head);
                        }
                        carMarker.setMarkerDrawable(drawable);
                        // Later distance and region queries are measured from the car's latest
                        // position.
                        setFreshCoordinate(carLatLng.lat, carLatLng.lng);
                        mParkingMapFragment.onCarLocationUpdate(carMarker);
                    }

                }
            }

            @Override
            public void onFailure(GetUserCarHomeStatusTask.QueryParams queryParams, Void context, GetUserCarHomeStatusTask.ResJO resJO) {
                // A failed or errored first request still runs the first-load setup with no
                // result, so the fallback location or the fail view is used.
                if (isFirstLoad)
                    onCarStatusFirstLoad(null);
            }

            @Override
            public void onError(Throwable e) {
                if (isFirstLoad)
                    onCarStatusFirstLoad(null);
            }
        });
    }

    private void onCarStatusFirstLoad(GetUserCarHomeStatusTask.ResJO.Result resJO) {
        //如果不存在车辆定位，尝试获取上次手机位置，否则提示无定位信息
        if (resJO == null || resJO.lat < 1 || resJO.lng < 1) {
            KartorMapLatLng lastLoc = SharedPreferencesUtils.getLastLoc(mActivity);
            if (lastLoc == null || lastLoc.lat < 1 || lastLoc.lng < 1) {
                // Neither source has a position, so the mode becomes INVALID and a fail view
                // explains why.
                onInitCoordinateConfirm(UpdateMode.INVALID, 0, 0);
                setFailView(resJO, false);
            } else {
                onInitCoordinateConfirm(UpdateMode.PERSON, lastLoc.lat, lastLoc.lng);
            }
        } else {
            KartorMapLatLng carLatLng = new KartorMapLatLng(resJO.lat, resJO.lng);
            KartorMapUtils.coordinateFromWgs84ToBaidu(carLatLng);
            onInitCoordinateConfirm(UpdateMode.CAR, carLatLng.lat, carLatLng.lng);
        }
    }

    /**
     * Sets the mode and, unless it is INVALID, makes the given point both the init and the fresh
     * coordinate before loading the vicinity list.
     */
    private void onInitCoordinateConfirm(UpdateMode mode, double lat, double lng) {
        mUpdateMode = mode;
        if (mUpdateMode == UpdateMode.INVALID)
            return;
        mInitLat = lat;
        mInitLng = lng;
        mFreshLat = mInitLat;
        mFreshLng = mInitLng;
        getVicinityList();
    }

    private void getVicinityList() {
        CarWebService.getInstance().getVicinityParking(true, mFreshLat, mFreshLng, new MyAppServerGetTaskCallback<GetVicinityListTask.QueryParams, GetVicinityListTask.ResJO>() {
            @Override
            public boolean acceptResp() {
                return !isDestroyedCompat();
            }

            @Override
            public void onSuccess(GetVicinityListTask.QueryParams queryParams, Void context, GetVicinityListTask.ResJO resJO) {
                // A success with no body is handled like an empty list: mode reset to INVALID,
                // fail view shown and tabs enabled.
                if (resJO != null)
                    onGetRegionListComplete(resJO.result);
                else {
                    mUpdateMode = UpdateMode.INVALID;
                    mViewTipModule.showSuccessState();
                    setFailView(null, true);
                    mListBtn.setEnabled(true);
                    mMapBtn.setEnabled(true);
                }
            }

            @Override
            public void onFailure(GetVicinityListTask.QueryParams queryParams, Void context, GetVicinityListTask.ResJO resJO) {
                onGetRegionListComplete(null);
            }

            @Override
            public void onError(Throwable e) {
                onGetRegionListComplete(null);
            }
        });
    }

    private void onGetRegionListComplete(ArrayList<BusinessCircle> businessCircles) {
        // An empty or missing list also sets INVALID, which stops tab switching and lifecycle
        // updates.
        if (businessCircles == null || businessCircles.size() < 1) {
            mUpdateMode = UpdateMode.INVALID;
            setFailView(null, true);

        } else {
            mViewTipModule.showSuccessState();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.show(mVicinityListFragment);
            // Shows the vicinity fragment and the parking list fragment in one commit.
            initFragment(mSavedInstanceState, transaction);
            transaction.commit();

            // Distances are measured from the fresh coordinate, which at this point equals the
            // init coordinate.
            mVicinityListFragment.updateListView(refreshDistance(businessCircles));

            if (mUpdateMode == UpdateMode.CAR) {
                // Removing first ensures only one polling loop runs even if onResume already
                // started one.
                mHandler.removeCallbacks(mUpdateCarStatusRunnable);
                mHandler.post(mUpdateCarStatusRunnable);
                SpeedUpCarUpdateData();
            }
            mGetParkingHelper.getParkingByCoordinate();
        }
        // Reached on both outcomes, so the tabs become usable once the region request is done.
        mListBtn.setEnabled(true);
        mMapBtn.setEnabled(true);

    }

    /**
     * A failed region list shows the sweat image; otherwise a car reported as unbound shows the
     * binding prompt, and any other case shows the location failure text.
     */
    private void setFailView(GetUserCarHomeStatusTask.ResJO.Result resJO, boolean getRegionListFailed) {
        if (getRegionListFailed) {
            mViewTipModule.showNoDataStateWithImgAndText(R.drawable.tip_no_data_sweat, getString(R.string.empty_data_suggest9));
        } else {
            if (resJO != null && !resJO.isCarBind()) {
                String tipStr = getString(R.string.common_text_net_data_no_to_bind) + getResources().getString(R.string.odb_device_name);
                mViewTipModule.showNoDataStateWithImgAndText(R.drawable.home_list_no_data_ico, tipStr);
            } else {
                String tipStr = getString(R.string.poi_failure);
                mViewTipModule.showNoDataStateWithImgAndText(R.drawable.home_list_no_data_ico, tipStr);
            }
        }
    }

    public UpdateMode getMode() {
        return mUpdateMode;
    }

    public double getFreshLat() {
        return mFreshLat;
    }

    public double getFreshLng() {
        return mFreshLng;
    }

    public void setFreshCoordinate(double lat, double lng) {
        this.mFreshLat = lat;
        this.mFreshLng = lng;
    }

    public double getInitLat() {
        return mInitLat;
    }

    public double getInitLng() {
        return mInitLng;
    }

    /**
     * Sets each circle's distance field on the objects passed in, copies them into a new list and
     * sorts it with the distance comparator; an empty input gives an empty list.
     */
    public ArrayList<BusinessCircle> refreshDistance(List<BusinessCircle> businessCircles) {
        ArrayList<BusinessCircle> newList = new ArrayList<>();
        for (int i = 0; i < businessCircles.size(); i++) {
            BusinessCircle businessCircle = businessCircles.get(i);
            businessCircle.distance = KartorMapUtils.getDistance(new KartorMapLatLng(businessCircle.lat, businessCircle.lng), new KartorMapLatLng(mFreshLat, mFreshLng));
            newList.add(businessCircle);
        }
        ListSortUtils.sort(newList, new BusinessCircle.DistanceComparator());
        return newList;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first collapses an expanded vicinity list and is consumed; otherwise normal back
        // handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && mVicinityListFragment != null && mVicinityListFragment.isExpended()) {
            mVicinityListFragment.hideListView();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public enum ViewMode {
        LIST, MAP
    }

    /**
     * CAR uses the live car position and polls it, PERSON uses the saved phone location without
     * polling, INVALID means no coordinate is known.
     */
    public enum UpdateMode {
        CAR, PERSON, INVALID
    }
}
