/*
 * Shows one car marker at the latitude and longitude from the intent and centers the map on it.
 * Two buttons center the map again, on the car or on the phone's current location. The header's
 * right title returns the result. The map manager is created in onCreate and follows the
 * activity's resume, stop and destroy.
 */
package cn.obnotra.iov.app.chat;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.bmap.KartorMapManager;
import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.bmap.model.KartorMapMarker;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.mitenix.kartor3.R;

/**
 * A car's position (IntentExtra's car id and position, Baidu coordinates) on the map; quoting it
 * ends the screen with RESULT_OK and the same car and position.
 */
public class MapLocationActivity extends BaseActivity {

    @BindView(R.id.map_location_navigation_btn)
    ImageButton mCarLocationBtn;
    @BindView(R.id.root_layout)
    RelativeLayout mRootView;

    private KartorMapManager mMapManager;
    private KartorMapLatLng mCarLatLng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_location);
        bindHeaderView();
        ButterKnife.bind(this);
        setLeftTitle();
        setHeaderTitle(R.string.map_location_title);
        setRightTitle(getString(R.string.map_location_quote));
        setPageInfoStatic();

        // The position is read once; mCarLatLng then serves the marker, both centerings and the
        // returned result, so these always agree.
        mCarLatLng = new KartorMapLatLng(IntentExtra.getPositionLat(getIntent()),
                IntentExtra.getPositionLng(getIntent()));
        // The manager must exist before the marker and center calls below; it gets the application
        // context and the activity's fragment manager.
        mMapManager = KartorMapManager.create(getApplicationContext(), getFragmentManager());
        KartorMapMarker marker = new KartorMapMarker();
        marker.setLatLng(mCarLatLng);
        marker.setMarkerSrcId(R.drawable.home_car_marker);
        mMapManager.addOverlayItem(marker);
        mMapManager.setCenter(mCarLatLng);
    }

    @OnClick(R.id.map_location_navigation_btn)
    void onSetMapCenterForCar() {
        mMapManager.setCenter(mCarLatLng);
    }

    @OnClick(R.id.map_device_location_btn)
    void onSetMapCenterForDevice() {
        // With no current location available, a failure toast shows and the map does not move.
        if (mMapManager.getCurrLocation() != null) {
            mMapManager.setCenter(mMapManager.getCurrLocation());
        } else {
            ToastUtils.showFailure(mActivity, getString(R.string.position_fail_try_later));
        }
    }

    @OnClick(R.id.header_right_title)
    void quoteCarPosition() {
        Intent data = new Intent();
        // The car id is copied unchanged from the starting intent, so the result names the car the
        // screen was opened for.
        IntentExtra.setCarId(data, IntentExtra.getCarId(getIntent()));
        IntentExtra.setPosition(data, mCarLatLng.lat, mCarLatLng.lng);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapManager.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mMapManager.onStop();
    }

    @Override
    protected void onDestroy() {
        // The map is destroyed before super, mirroring onCreate, where it was made after super.
        mMapManager.onDestroy();
        super.onDestroy();
    }
}
