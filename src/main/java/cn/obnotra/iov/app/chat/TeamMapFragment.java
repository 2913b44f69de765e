/*
 * Loads the team's car locations once when the view is made. Each one is converted from WGS-84 to
 * Baidu coordinates, marked on the map, and kept in mCars for framing and for the destination
 * button. mDestination, set by a marker tap or the destination button, is the target of navigation
 * and of the header-location button. The back button hides the fragment rather than removing it,
 * so the chat input can show the same one again.
 */
package cn.obnotra.iov.app.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.obnotra.iov.app.BaseFragment;
import cn.obnotra.iov.app.bmap.KartorMapManager;
import cn.obnotra.iov.app.bmap.KartorMapNavigation;
import cn.obnotra.iov.app.bmap.listener.OnMarkerClickListener;
import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.bmap.model.KartorMapMarker;
import cn.obnotra.iov.app.bmap.util.KartorMapUtils;
import cn.obnotra.iov.app.chat.ui.CountdownChronometer;
import cn.obnotra.iov.app.home.team.SwitchShowView;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.task.CarsLocationTask;
import cn.obnotra.iov.app.widget.MapTrafficSwitchButton;
import cn.mitenix.kartor3.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The cars of the team (the members of the host's conversation, IntentExtra's group id) on the
 * map: a tapped car becomes the destination to navigate to; the map follows the cars or the phone;
 * the sharing time counts down from the length picked (30, 60, 120 minutes).
 */
public class TeamMapFragment extends BaseFragment {

    /**
     * Sharing lengths in minutes, cycled in this order by setSelectTime.
     */
    private static final int[] SHARE_MINUTES = {30, 60, 120};

    @BindView(R.id.lin_above_map)
    LinearLayout mLinAboveMap;
    @BindView(R.id.team_switch_btn)
    SwitchShowView mSwitchShowView;
    @BindView(R.id.chronometer)
    CountdownChronometer mChronometer;
    @BindView(R.id.team_back_nav_btn)
    ImageButton mNavBtn;
    @BindView(R.id.team_share_people_number)
    TextView mMapPeopleNum;
    @BindView(R.id.team_person_header_location)
    ImageView mLocationWithHeader;
    @BindView(R.id.road_condition_cb)
    MapTrafficSwitchButton mMapTrafficSwitchButton;
    @BindView(R.id.destination_iv)
    ImageView mDestinationBtn;

    private Unbinder mUnbinder;
    private KartorMapManager mMapManager;
    /**
     * Car points in Baidu coordinates, in the server's order; index 0 is the one the destination
     * button picks.
     */
    private final List<KartorMapLatLng> mCars = new ArrayList<>();
    private KartorMapLatLng mDestination;
    /**
     * -1 means no length picked yet, so the first tap moves to index 0, which is 30 minutes.
     */
    private int mShareIndex = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_team_map, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        // The map sits in the team_map_fragment view of this layout, so it is created after
        // inflating and binding.
        mMapManager = KartorMapManager.create(mActivity, this, R.id.team_map_fragment);
        mMapTrafficSwitchButton.setMapManager(mMapManager);
        mMapManager.setOnMarkerClickListener(new OnMarkerClickListener() {
            @Override
            public void onMarkerClick(KartorMapMarker mapMarker) {
                // A marker tap replaces any earlier destination; navigation waits for the nav
                // button.
                mDestination = mapMarker.getLatLng();
            }
        });
        loadCars();
        return view;
    }

    private void loadCars() {
        CarWebService.getInstance().getCarsLocation(true, IntentExtra.getGroupId(mActivity.getIntent()),
                new MyAppServerGetTaskCallback<CarsLocationTask.QueryParams, CarsLocationTask.ResJO>() {
                    @Override
                    public boolean acceptResp() {
                        // Skips the answer once the view is gone, since onSuccess writes to the
                        // markers and the count view.
                        return !isViewDestroyed();
                    }

                    @Override
                    public void onSuccess(CarsLocationTask.QueryParams q, Void b, CarsLocationTask.ResJO resJO) {
                        // Old points and markers are cleared first, so a reload replaces the cars
                        // instead of adding duplicates.
                        mCars.clear();
                        mMapManager.clearMapMarkers();
                        for (CarsLocationTask.ResJO.ResultItem item : resJO.result.items) {
                            KartorMapMarker marker = new KartorMapMarker();
                            // Converting before storing keeps mCars in the map's Baidu
                            // coordinates, which framing, centering and navigation then use.
                            marker.setLatLng(KartorMapUtils.coordinateFromWgs84ToBaidu(
                                    new KartorMapLatLng(item.lat, item.lng)));
                            marker.setMarkerSrcId(R.drawable.home_car_marker);
                            mMapManager.addOverlayItem(marker);
                            mCars.add(marker.getLatLng());
                        }
                        mMapPeopleNum.setText(getString(R.string.team_car_count, mCars.size()));
                        // Frames all loaded cars; nothing moves if the list came back empty.
                        lookJoinNum();
                    }
                });
    }

    @OnClick(R.id.team_switch_btn)
    void setSwitchPersonOrCar() {
        // The toggle flips first, so isShowCar reports the new mode: car mode frames the cars,
        // person mode centers on the phone.
        mSwitchShowView.toggle();
        if (mSwitchShowView.isShowCar()) {
            lookJoinNum();
        } else {
            lookLocation();
        }
    }

    @OnClick(R.id.team_back_nav_btn)
    void setNavBtn() {
        if (mDestination == null) {
            ToastUtils.show(mActivity, getString(R.string.team_no_destination));
            return;
        }
        // Navigation runs from the phone's current location to the chosen destination.
        KartorMapNavigation.startBaiduNavi(mActivity, mMapManager.getCurrLocation(), mDestination);
    }

    @OnClick(R.id.team_person_header_location)
    void locationWithHeader() {
        // Without a destination this button does nothing and shows no toast.
        if (mDestination != null) {
            mMapManager.setCenter(mDestination);
        }
    }

    @OnClick(R.id.destination_iv)
    void setDestination() {
        if (mCars.isEmpty()) {
            ToastUtils.show(mActivity, getString(R.string.team_no_destination));
            return;
        }
        // Takes the first car of the last load as the destination.
        mDestination = mCars.get(0);
        mMapManager.setCenter(mDestination);
    }

    @OnClick(R.id.back_chat_icon)
    void goBackChat() {
        // Hiding keeps the fragment in the container, so FriendChatInputFragment's location button
        // finds it and shows it again with its markers.
        getFragmentManager().beginTransaction().hide(this).commit();
    }

    /**
     * Frames all the cars.
     */
    @OnClick(R.id.team_person_num)
    void lookJoinNum() {
        if (!mCars.isEmpty()) {
            // getMapRange builds the range covering every car point, which frameMap then fits.
            mMapManager.frameMap(KartorMapUtils.getMapRange(mCars));
        }
    }

    @OnClick(R.id.team_share_phone_location)
    void lookLocation() {
        if (mMapManager.getCurrLocation() != null) {
            mMapManager.setCenter(mMapManager.getCurrLocation());
        } else {
            ToastUtils.showFailure(mActivity, getString(R.string.position_fail_try_later));
        }
    }

    @OnClick(R.id.update_time)
    void setSelectTime() {
        // Cycles through the lengths: from -1, taps give indices 0, 1, 2, 0 and so on. Index 1,
        // for example, starts the chronometer at 60 * 60000 = 3,600,000 ms; the long literal keeps
        // the product in long.
        mShareIndex = (mShareIndex + 1) % SHARE_MINUTES.length;
        mChronometer.start(SHARE_MINUTES[mShareIndex] * 60000L);
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapManager.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        mMapManager.onStop();
    }

    @Override
    public void onDestroyView() {
        // The views are unbound and the map destroyed before super.onDestroyView.
        mUnbinder.unbind();
        mMapManager.onDestroy();
        super.onDestroyView();
    }
}
