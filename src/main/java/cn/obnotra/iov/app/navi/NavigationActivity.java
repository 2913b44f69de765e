/*
 * Shows a map page for one car, with a search entry, a traffic toggle, a locate button, a
 * voice-input fragment and a panel of nearby categories. onCreate reads the car id, inflates and
 * binds the views, creates the KartorMapManager, wires the listeners and builds a blocking dialog,
 * in that order, because each step uses what the step before it set up. Map lifecycle calls are
 * forwarded from onResume, onStop and onDestroy, and onDestroy drops the manager so that late
 * callbacks see null. Search and the nearby categories open other screens only when a car id is
 * present.
 */
package cn.obnotra.iov.app.navi;

import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.bmap.KartorMapManager;
import cn.obnotra.iov.app.bmap.KartorMapNavigation;
import cn.obnotra.iov.app.drive.NavVoiceFragment;
import cn.obnotra.iov.app.drive.data.NearInstructionEnum;
import cn.obnotra.iov.app.drive.listener.OnSwitchFragmentListener;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.PageInfo;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.StatisticsUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.widget.MapTrafficSwitchButton;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.mitenix.kartor3.R;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;

/**
 * 导航首页
 */
public class NavigationActivity extends BaseActivity implements OnSwitchFragmentListener {
    @BindView(R.id.search_input)
    View mSearchEdt;
    @BindView(R.id.road_condition_cb)
    MapTrafficSwitchButton mMapTrafficSwitchButton;
    @BindView(R.id.near_layout)
    View mNearDetailView;
    @BindView(R.id.near_btn)
    View mNearBtn;

    private NavVoiceFragment mNavVoiceFragment;
    private KartorMapManager mMapManager;
    private String mCid;

    //region #构造方法，启动Activity

    public static Intent newIntent(Context context, PageInfo info, String cid) {
        Intent intent = new Intent(context, NavigationActivity.class);
        intent.putExtra("pageInfo", info);
        IntentExtra.setCarId(intent, cid);
        return intent;
    }

    //endregion

    //region #Activity生命周期

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadParams();
        initView();
        initMap();
        initListener();
        initData(savedInstanceState);

        KartorMapNavigation.iniMapEngine(mActivity);
    }

    @Override
    public String[] getStatsPageInfo() {
        return new String[]{"1290001"};
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Starts a timed stats event that onStop ends with the same id, so each visible period is
        // measured.
        KartorStatsCommonAgent.onStartTimeEvent("1501");
    }

    private void loadParams() {
        mCid = IntentExtra.getCarId(getIntent());
    }

    private void initView() {
        setContentView(R.layout.activity_navigation);
        // Binding must come before initMap and initListener, which call methods on the bound
        // views.
        ButterKnife.bind(this);

        setPageInfoStatic();
    }

    private void initMap() {
        mMapManager = KartorMapManager.create(getApplicationContext(), getFragmentManager());
        mMapTrafficSwitchButton.setMapManager(mMapManager);
        mMapManager.setMyLocationEnabled(true);
    }

    private void initListener() {
        mMapManager.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
                // The guard is needed because onDestroy nulls the manager while map callbacks may
                // still arrive.
                if (mMapManager != null) {
                    mMapManager.showScaleControl(true);
                    mMapManager.showAccuracy(mapStatus.zoom);
                }
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // Each finish posts its own hide after 1000 ms; onMapStatusChange shows the scale
                // bar again on further movement, so it stays up while the map moves and goes away
                // about a second after it stops.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Same null check, because the delayed runnable can run after onDestroy.
                        if (mMapManager != null) {
                            mMapManager.showScaleControl(false);
                        }
                    }
                }, 1000L);
            }
        });
        mMapTrafficSwitchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtils.onEvent(mActivity, "main_navigation_road");
                KartorStatsCommonAgent.onEvent(mActivity, "1290001003");
            }
        });
        mSearchEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtils.onEvent(mActivity, "main_navigation_search");
                KartorStatsCommonAgent.onEvent(mActivity, "1290001002");
                // Without a car id the tap is only counted and nothing opens.
                if (MyTextUtils.isNotBlank(mCid)) {
                    ActivityNav.car().startNaviConfirmDest(mActivity, mCid, ((BaseActivity) mActivity).getPageInfo());
                }
            }
        });
    }

    private void initData(Bundle savedInstanceState) {
        // mBlockDialog is declared outside this class; here it is made non-cancelable, so the back
        // key cannot dismiss it.
        mBlockDialog = new BlockDialog(mActivity);
        mBlockDialog.setCancelable(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mMapManager != null) {
            mMapManager.onResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mMapManager != null) {
            mMapManager.onStop();
        }
        KartorStatsCommonAgent.onEndTimeEvent(mActivity, "1501");
    }

    @Override
    protected void onDestroy() {
        // Map teardown runs before super.onDestroy, and nulling the reference lets pending
        // callbacks detect that it is gone.
        if (mMapManager != null) {
            mMapManager.onDestroy();
            mMapManager = null;
        }
        // Unregisters only when registered, so the activity can be destroyed whether or not it
        // ever subscribed to the global bus.
        if (EventBusManager.global().isRegistered(this)) {
            EventBusManager.global().unregister(this);
        }
        super.onDestroy();
    }

    //endregion

    //region #OnSwitchFragmentListener

    @Override
    public void showMapMask() {

    }

    @Override
    public void switchToVoiceFragment() {
        // The fragment is created lazily once and then reused; creation happens even when the
        // activity is finishing, but no transaction is started in that case.
        if (mNavVoiceFragment == null) {
            mNavVoiceFragment = NavVoiceFragment.newInstance("");
        }
        if (this.isFinishing()) {
            return;
        }
        mNavVoiceFragment.setToInputLocPage(true).setJumpData(mCid, 1, -1);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // The first call adds the fragment to fragemnt_content; later calls only show the existing
        // instance that hideVoiceFragment hid.
        if (!mNavVoiceFragment.isAdded()) {
            ft.add(R.id.fragemnt_content, mNavVoiceFragment);
        } else {
            ft.show(mNavVoiceFragment);
        }
        ft.commit();
    }

    @Override
    public void switchToKPlayFragment() {

    }

    @Override
    public void switchToMapFragment() {

    }

    @Override
    public void switchToNearFragment(String poiKeywords) {

    }

    @Override
    public void hideVoiceFragment() {
        if (mNavVoiceFragment == null) {
            mNavVoiceFragment = NavVoiceFragment.newInstance("");
        }
        if (this.isFinishing()) {
            return;
        }
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.hide(mNavVoiceFragment);
        ft.commit();
    }

    //endregion

    //region #OnClick

    @OnClick(R.id.recording_btn)
    void toVoiceFragment() {
        KartorStatsCommonAgent.onEvent(mActivity, "1290001001");
        switchToVoiceFragment();
        // Hides the keyboard after the voice fragment transaction is committed.
        ViewUtils.hideSoftInput(mActivity);
    }

    @OnClick(R.id.near_btn)
    void onNearBtn() {
        KartorStatsCommonAgent.onEvent(mActivity, "1290001004");
        // The near button and the near panel swap visibility: opening shows the panel and hides
        // the button, and closing (through the close button or a tap on the panel itself) does the
        // reverse.
        ViewUtils.visible(mNearDetailView);
        ViewUtils.gone(mNearBtn);
    }

    @OnClick(R.id.near_detail_close_btn)
    void onNearDetailClose() {
        ViewUtils.gone(mNearDetailView);
        ViewUtils.visible(mNearBtn);
    }

    @OnClick(R.id.back_btn)
    void onBack() {
        finish();
    }

    private void toSearchNear(NearInstructionEnum nearInstructionEnum) {
        if (MyTextUtils.isNotBlank(mCid)) {
            // Collapses the panel before leaving, so the near button is showing when the user
            // returns.
            onNearDetailClose();
            // The category's POI keywords and the enum itself are passed on together with the car
            // id and the current page info.
            ActivityNav.car().startNaviInputLoc(
                    mActivity, 3,
                    -1,
                    mCid, nearInstructionEnum.getPoiKeywords(), "", nearInstructionEnum, true,
                    ((BaseActivity) mActivity).getPageInfo());
        }
    }

    @OnClick(R.id.gas_station_layout)
    void toSearchGasStation() {
        KartorStatsCommonAgent.onEvent(mActivity, "1290013001");
        toSearchNear(NearInstructionEnum.GAS_STATION);
    }

    @OnClick(R.id.park_layout)
    void toSearchPark() {
        KartorStatsCommonAgent.onEvent(mActivity, "1290013002");
        toSearchNear(NearInstructionEnum.PARKING_PLACE);
    }

    @OnClick(R.id.delicious_food_layout)
    void toSearchFood() {
        KartorStatsCommonAgent.onEvent(mActivity, "1290013003");
        toSearchNear(NearInstructionEnum.DELICIOUS_FOOD);
    }

    @OnClick(R.id.hotel_layout)
    void toSearchHotel() {
        KartorStatsCommonAgent.onEvent(mActivity, "1290013004");
        toSearchNear(NearInstructionEnum.HOTEL);
    }

    @OnClick(R.id.bank_layout)
    void toSearchBank() {
        KartorStatsCommonAgent.onEvent(mActivity, "1290013005");
        toSearchNear(NearInstructionEnum.BANK);
    }

    @OnClick(R.id.team_share_phone_location)
    void lookLocation() {
        StatisticsUtils.onEvent(mActivity, "main_navigation_position");
        // Centers on the current location; when none is known yet, a failure toast asks the user
        // to try again instead.
        if (mMapManager.getCurrLocation() != null) {
            mMapManager.setCenter(mMapManager.getCurrLocation());
        } else {
            ToastUtils.showFailure(mActivity, getString(R.string.position_fail_try_later));
        }
    }

    @OnClick(R.id.near_layout)
    void cancleNearView() {
        ViewUtils.gone(mNearDetailView);
        ViewUtils.visible(mNearBtn);
    }

    //endregion

}
