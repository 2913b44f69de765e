/*
 * Shows nearby parking lots on a map inside ParkingMainActivity and keeps one lot selected. Lists
 * arrive from the activity through onGetParkingData, onParkingInfoUpdate and onListItemClick.
 * showParking sorts a copy of each list, draws up to 50 small markers plus one big marker for the
 * selected lot, and fills the bottom panel. The selection is held in mSelectParking and
 * mSelectedParkingMarker; marker taps and list clicks change it, and hiding the fragment clears
 * it. Data callbacks only act while mIsUserVisible is true and the views are bound. Text-to-speech
 * announces the selected lot when its free count drops to its remind value or below.
 */
package cn.obnotra.iov.app.home.parking;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.obnotra.iov.app.bmap.KartorMapManager;
import cn.obnotra.iov.app.bmap.KartorMapNavigation;
import cn.obnotra.iov.app.bmap.listener.OnDeviceLocationLoadedListener;
import cn.obnotra.iov.app.bmap.listener.OnMarkerClickListener;
import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.bmap.model.KartorMapMarker;
import cn.obnotra.iov.app.util.ListSortUtils;
import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.app.util.StatisticsUtils;
import cn.obnotra.iov.app.util.TTSHelper;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.webapi.bean.ParkingInfo;
import cn.obnotra.iov.app.widget.MapTrafficSwitchButton;
import cn.mitenix.kartor3.R;

import java.util.ArrayList;
import java.util.List;

public class ParkingMapFragment extends Fragment {
    @BindView(R.id.main_layout)
    RelativeLayout mMainLayout;
    @BindView(R.id.data_layout)
    RelativeLayout mDataLayout;
    @BindView(R.id.parking_name)
    TextView mSelectParkingName;
    @BindView(R.id.num_left)
    TextView mSelectParkingLeftNum;
    @BindView(R.id.num_total)
    TextView mSelectParkingTotalNum;
    @BindView(R.id.parking_address)
    TextView mSelectParkingAddress;
    @BindView(R.id.road_condition_cb)
    MapTrafficSwitchButton mMapTrafficSwitchButton;
    @BindView(R.id.parking_voice_cb)
    CheckBox mVoiceRemindBox;

    /**
     * Type tag set on every parking marker. It lets showParking clear only parking markers, and
     * lets the click listener recognise parking markers before casting them to ParkingMarker.
     */
    private static final String MARKER_TYPE_PARKER = "parker";
    private static final String TAG = "ParkingMapFragment";

    private TTSHelper ttsHelper;
    private ParkingInfo mSelectParking;
    /**
     * Last sentence spoken. startPlayVoice skips text equal to it, and it is cleared when the
     * fragment is hidden so the next announcement is spoken again.
     */
    private String playParkString = "";
    /**
     * Whether the map has already been centred on the selected marker for the current load.
     * Periodic updates leave it true, so they do not move the map.
     */
    private boolean hasFramed = false;

    private KartorMapManager mMapManager;

    /**
     * Null until the first car update; while it is null the car button shows a failure toast
     * instead of centring.
     */
    private KartorMapLatLng mFreshCarPos;
    private List<ParkingInfo> mMapParkingInfoList = new ArrayList<>();
    private ParkingMarker mSelectedParkingMarker;
    /**
     * These stay 0 until the device location listener fires. launchNavigator refuses to navigate
     * while either value is below 1.
     */
    private double deviceLat, deviceLng;

    //判断碎片是否可见
    private boolean mIsUserVisible;

    private Activity mActivity;
    private ParkingMainActivity mMainActivity;
    private ViewTipModule mViewTipModule;

    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        // The cast requires the host to be a ParkingMainActivity; any other host throws
        // ClassCastException here.
        mMainActivity = (ParkingMainActivity) mActivity;

        // Lives for the whole fragment, not the view: it is created here and destroyed in
        // onDestroy, so it survives view recreation.
        ttsHelper = new TTSHelper(mActivity, null);

        Log.i(TAG, "MapFragment onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_parking_map, container, false);
        unbinder = ButterKnife.bind(this, view);

        // The module's getData callback runs initMap again, which builds a new map manager and
        // registers new listeners.
        mViewTipModule = new ViewTipModule(getActivity(), mMainLayout, mDataLayout, new ViewTipModule.Callback() {
            @Override
            public void getData() {
                initMap();
            }
        });

        // Must run after binding, because initMap hands the manager to mMapTrafficSwitchButton.
        initMap();

        Log.i(TAG, "MapFragment onCreateView");

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        KartorMapNavigation.iniMapEngine(mActivity);
    }

    /**
     * A selection that already exists is kept. Otherwise the first element of the list as received
     * becomes the selection; showParking sorts only its own copy. hasFramed is reset so this load
     * centres the map.
     */
    public void onGetParkingData(List<ParkingInfo> parkingInfoList) {
        if (mIsUserVisible) {
            if (parkingInfoList == null || parkingInfoList.size() <= 0) {
                mViewTipModule.showEmptyStatus(R.drawable.tip_no_data_sweat,
                        getString(R.string.car_park_no_place_near));
            } else {
                mViewTipModule.showSuccessState();
                hasFramed = false;
                if (mSelectParking == null) {
                    mSelectParking = parkingInfoList.get(0);
                }
                showParking(parkingInfoList, mSelectParking);
            }
        }
    }

    /**
     * If nothing is selected, this behaves like a first load. Otherwise the selection is swapped
     * for the fresh object with the same park, so counts refresh. If that lot is gone, the old
     * object stays selected. hasFramed is not touched.
     */
    public void onParkingInfoUpdate(List<ParkingInfo> parkingList) {
        if (parkingList != null && mIsUserVisible) {
            if (mSelectParking == null) {
                onGetParkingData(parkingList);
                return;
            }
            ParkingInfo currentParking = getSelectParking(parkingList);
            if (currentParking != null) {
                mSelectParking = currentParking;
            }
            showParking(parkingList, mSelectParking);
        }
    }

    /**
     * A linear scan with no break, so the last match wins and null means not found. It needs
     * mSelectParking to be non-null, which the caller ensures, and every p.park to be non-null for
     * equals.
     */
    private ParkingInfo getSelectParking(List<ParkingInfo> parkingList) {
        ParkingInfo parkingInfo = null;
        for (ParkingInfo p: parkingList) {
            if (p.park.equals(mSelectParking.park)) {
                parkingInfo = p;
            }
        }
        return parkingInfo;
    }

    /**
     * The stored position is what setCarNavBtn centres on.
     */
    public void onCarLocationUpdate(KartorMapMarker carMarker) {
        if (carMarker != null && mIsUserVisible) {
            mFreshCarPos = carMarker.getLatLng();
            mMapManager.updateOverlayItem(carMarker);
        }
    }

    private String createParkingPlayVoice(String name, int count) {
        return name + getString(R.string.car_park_have_count, count);
    }

    /**
     * Example with remind = 5: left = 3 speaks "name + count 3"; a later update still at 3 gives
     * the same text and is skipped; left = 2 speaks again. Nothing is spoken while the checkbox is
     * unchecked.
     */
    private void startPlayVoice(ParkingInfo parkingInfo) {
        if (parkingInfo == null) {
            return;
        }
        if (mVoiceRemindBox.isChecked() && parkingInfo.left <= parkingInfo.remind) {
            String s = createParkingPlayVoice(parkingInfo.name, parkingInfo.left);
            if (s.equals(playParkString)) {
                return;
            }
            playParkString = s;
            ttsHelper.startSpeaking(playParkString);
        }
    }

    /**
     * Example: with 60 lots and the selected one 55th after sorting, the map gets 50 small markers
     * from indices 0–49 plus one big marker. If the selected lot is within the first 50, the loop
     * skips it, so it is never drawn twice. It is added last, even when it is not in the list.
     */
    private void showParking(List<ParkingInfo> parkingInfoList, ParkingInfo selectParking) {
        if (parkingInfoList == null || parkingInfoList.size() < 1) {
            return;
        }
        mMapParkingInfoList.clear();
        mMapParkingInfoList.addAll(parkingInfoList);
        ListSortUtils.sort(mMapParkingInfoList, new ParkingInfo.ParkingInfoComparator());

        mMapManager.clearMapMarkers(MARKER_TYPE_PARKER);
        for (int i = 0; i < mMapParkingInfoList.size() && i <= 49; i++) {
            ParkingInfo parkingInfo = mMapParkingInfoList.get(i);
            boolean isSelected = parkingInfo.park.equals(selectParking.park);
            if (!isSelected) {
                setParkingIcon(parkingInfo, false);
            }
        }
        setParkingIcon(selectParking, true);
        updateBottomInfo(selectParking);

        // The map is centred only once per load or list click, using the marker that
        // setParkingIcon just stored.
        if (!hasFramed) {
            if (mSelectedParkingMarker != null) {
                mMapManager.setCenter(mSelectedParkingMarker.getLatLng());
            }
            hasFramed = true;
        }
    }

    /**
     * Each call builds a new marker and adds it to the map. The selected path also logs a
     * statistics event, records the marker as mSelectedParkingMarker and announces mSelectParking.
     */
    private void setParkingIcon(ParkingInfo pInfo, boolean isSelected) {
        ParkingMarker parkItem = new ParkingMarker();
        parkItem.setLatLng(new KartorMapLatLng(pInfo.lat, pInfo.lng));
        parkItem.setType(MARKER_TYPE_PARKER);
        parkItem.setParkingInfo(pInfo);

        if (isSelected) {
            StatisticsUtils.onEvent(mActivity, "main_park_choose");
            View selectMarkerView = getBigParkingView(pInfo.left, pInfo.total);
            parkItem.setMarkerView(selectMarkerView);
            parkItem.setSelected(true);
            mSelectedParkingMarker = parkItem;
            startPlayVoice(mSelectParking);
        } else {
            View markerView = getSmallParkingView(pInfo.left, pInfo.total);
            parkItem.setMarkerView(markerView);
            parkItem.setSelected(false);
        }

        mMapManager.addOverlayItem(parkItem);
    }

    //恢复已经选择的车位
    private void resetSelectedItem(ParkingMarker pMarker, boolean isSelected) {
        if (pMarker == null) {
            return;
        }

        ParkingInfo parkingInfo = pMarker.getParkingInfo();
        pMarker.setSelected(isSelected);

        View markerView = null;
        if (isSelected) {
            markerView = getBigParkingView(parkingInfo.left, parkingInfo.total);
            pMarker.setMarkerView(markerView);
            mMapManager.updateOverlayItem(pMarker);
        } else {
            markerView = getSmallParkingView(parkingInfo.left, parkingInfo.total);
            pMarker.setMarkerView(markerView);
            mMapManager.updateOverlayItem(pMarker);
        }
    }

    /**
     * Only the data is cleared; the markers stay as drawn until the next showParking, which then
     * defaults to the first item.
     */
    public void clearSelectParking() {
        mSelectParking = null;
    }

    /**
     * Also writes mSelectParking, so the panel and the selection always refer to the same object.
     */
    private void updateBottomInfo(ParkingInfo parkingInfo) {
        mSelectParking = parkingInfo;
        mSelectParkingAddress.setText(parkingInfo.adress);
        mSelectParkingLeftNum.setText("" + parkingInfo.left);
        mSelectParkingTotalNum.setText("/" + parkingInfo.total);
        mSelectParkingName.setText(parkingInfo.name);
    }

    /**
     * 生成地图上的车位图标
     */

    private View getBigParkingView(int leftNum, int totalNum) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.parking_icon_view_select, null);
        TextView tvLeftNum = (TextView) view.findViewById(R.id.parking_num_left);
        TextView tvTotalNum = (TextView) view.findViewById(R.id.parking_num_total);
        LinearLayout mBgLayout = (LinearLayout) view.findViewById(R.id.parking_icon_ll);
        int resSrcId = getSelectParkingDrawableSrc(leftNum, totalNum);
        mBgLayout.setBackgroundResource(resSrcId);
        // When the lot is full or has no capacity, the numbers are blanked and only the full-style
        // background shows.
        if (resSrcId == R.drawable.parking_icon_full_selected) {
            tvLeftNum.setText("");
            tvTotalNum.setText("");
        } else {
            tvLeftNum.setText("" + leftNum);
            tvTotalNum.setText("" + totalNum);
        }

        return view;
    }

    private View getSmallParkingView(int leftNum, int totalNum) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.parking_icon_view, null);

        int resSrcId = getParkingDrawableSrc(leftNum, totalNum);
        LinearLayout mBgLayout = (LinearLayout) view.findViewById(R.id.parking_icon_ll);
        mBgLayout.setBackgroundResource(resSrcId);
        TextView tvLeftNum = (TextView) view.findViewById(R.id.parking_num_left);
        // Same rule as the big view: the full icon hides the free count.
        if (resSrcId == R.drawable.parking_icon_full) {
            tvLeftNum.setText("");
        } else {
            tvLeftNum.setText("" + leftNum);
        }

        return view;
    }

    /**
     * Each call creates a new manager. The location listener caches the device coordinates and
     * passes them on to the activity only in PERSON mode.
     */
    private void initMap() {
        mMapManager = KartorMapManager.create(getActivity(), this, R.id.mapFragment, false);
        mMapTrafficSwitchButton.setMapManager(mMapManager);
        mMapManager.addDeviceLocationListener(new OnDeviceLocationLoadedListener() {
            @Override
            public void onDeviceLocationLoaded(KartorMapLatLng loc) {
                deviceLat = loc.lat;
                deviceLng = loc.lng;
                if (mMainActivity != null && mMainActivity.getMode() == ParkingMainActivity.UpdateMode.PERSON) {
                    mMainActivity.setFreshCoordinate(loc.lat, loc.lng);
                }
            }
        });
        mMapManager.setOnMarkerClickListener(new OnMarkerClickListener() {
            @Override
            public void onMarkerClick(KartorMapMarker mapMarker) {
                // Markers of any other type are ignored; only parking markers are safe to cast
                // below.
                if (mapMarker != null && MARKER_TYPE_PARKER.equals(mapMarker.getType())) {
                    ParkingMarker parkMarker = (ParkingMarker) mapMarker;

                    mMapManager.setCenter(parkMarker.getLatLng());

                    // The map is centred first, so tapping the marker that is already selected
                    // only re-centres it.
                    if (parkMarker.isSelected()) {
                        // 已选中
                        return;
                    }
                    mSelectParking = parkMarker.getParkingInfo();
                    ttsHelper.stopSpeaking();
                    //点击较近的车位，需要重新开始播放可用车位数
                    if (parkMarker.getParkingInfo().left > 0) {
                        startPlayVoice(mSelectParking);
                    }
                    // The old marker is shrunk before mSelectedParkingMarker is reassigned; in the
                    // reverse order the reference to it would be lost.
                    resetSelectedItem(mSelectedParkingMarker, false);// 恢复原来选择的车位
                    resetSelectedItem(parkMarker, true);
                    mSelectedParkingMarker = parkMarker;
                    updateBottomInfo(parkMarker.getParkingInfo());
                }
            }
        });
    }

    /**
     * setParkingIcon inside showParking has already announced this lot. The call at the end then
     * builds the same text, so the playParkString check stops it from being spoken twice.
     */
    public void onListItemClick(ParkingInfo parkingInfo) {
        hasFramed = false;
        mSelectParking = parkingInfo;
        showParking(mMainActivity.getParkingList(), mSelectParking);
        startPlayVoice(parkingInfo);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mMapManager != null) {
            mMapManager.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ttsHelper.stopSpeaking();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mMapManager != null) {
            mMapManager.onStop();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsUserVisible = isVisibleToUser;
        if (isVisibleToUser) {
            Log.i(TAG, "MapFragment setUserVisibleHint true");
            onGetParkingData(mMainActivity.getParkingList());
        } else {
            Log.i(TAG, "MapFragment setUserVisibleHint false");
            ttsHelper.stopSpeaking();
            playParkString = "";
            mSelectParking = null;
        }
    }

    @Override
    public void onDestroyView() {
        // The views are released before super. The manager is then destroyed and nulled, so
        // onResume and onStop skip it until initMap runs again.
        unbinder.unbind();
        super.onDestroyView();

        if (mMapManager != null) {
            mMapManager.onDestroy();
            mMapManager = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ttsHelper.destroy();
    }

    @OnClick(R.id.parking_nav)
    void setNavBtn() {
        // The event is logged even when no marker is selected and nothing is launched.
        StatisticsUtils.onEvent(mActivity, "main_park_nav");
        if (mSelectedParkingMarker != null) {
            launchNavigator(mSelectedParkingMarker.getLatLng());
        }
    }

    @OnClick(R.id.car_navigation_btn)
    void setCarNavBtn() {
        if (mFreshCarPos != null) {
            mMapManager.setCenter(mFreshCarPos);
        } else {
            ToastUtils.showFailure(mActivity, getString(R.string.car_poi_failure));
        }
    }

    @OnClick(R.id.person_navigation_btn)
    void setPersonNavBtn() {
        if (mMapManager.getCurrLocation() != null) {
            mMapManager.setCenter(mMapManager.getCurrLocation());
        }
    }

    @OnClick(R.id.parking_voice_cb)
    void setVoiceCheckBox() {
        ttsHelper.stopSpeaking();
    }

    @OnClick(R.id.bottom_info_layout)
    void setBottomLayout() {
        if (mSelectedParkingMarker != null) {
            mMapManager.setCenter(mSelectedParkingMarker.getLatLng());
        }
    }

    /**
     * 导航到车位
     */
    private void launchNavigator(KartorMapLatLng pLatLng) {
        // Example: before the first location callback both values are 0, so the user sees a "try
        // later" toast and no navigation starts.
        if (deviceLat < 1 || deviceLng < 1) {
            ToastUtils.showFailure(mActivity, getString(R.string.position_fail_try_later));
            return;
        }

        KartorMapNavigation.startBaiduNavi(mActivity, new KartorMapLatLng(deviceLat, deviceLng), pLatLng);
    }

    /**
     * Example: left 0 of 30, or any total of 0 or less, gives the full icon; left 5 of 30 gives
     * the normal icon.
     */
    private static int getParkingDrawableSrc(int available, int total) {
        return total > 0 && available > 0 ? R.drawable.parking_icon : R.drawable.parking_icon_full;
    }

    private int getSelectParkingDrawableSrc(int available, int total) {
        return total > 0 && available > 0 ? R.drawable.parking_icon_selected : R.drawable.parking_icon_full_selected;
    }
}
