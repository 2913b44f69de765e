/*
 * Shows one route plan on its own map, in walking or driving mode as chosen by the Function passed
 * to getInstance. The mode picks the layout and map container when the view is created, and
 * initMap then sets up the marker pair and map status handling. The host activity calls
 * onRoutePlanResult to draw the markers and line, frame the map, and fill in time and distance.
 * Hiding the fragment stops the map and erases all of that, and showing it resumes the map. The
 * navigation area's button forwards to RoutePlanActivity.onNavClick, and lifecycle calls are
 * passed on to the map manager.
 */
package cn.obnotra.iov.app.car.dynamic;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseFragment;
import cn.obnotra.iov.app.bmap.KartorMapManager;
import cn.obnotra.iov.app.bmap.model.KartorMapLineOptions;
import cn.obnotra.iov.app.bmap.model.KartorMapMarker;
import cn.obnotra.iov.app.bmap.model.MapRange;
import cn.obnotra.iov.app.bmap.model.RoutePlanLine;
import cn.obnotra.iov.app.bmap.util.KartorMapUtils;
import cn.obnotra.iov.app.util.DistanceUtils;
import cn.obnotra.iov.app.util.TimeUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.widget.MapTrafficSwitchButton;
import cn.mitenix.kartor3.R;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;

public class RoutePlanFragment extends BaseFragment {


    @BindView(R.id.route_plan_time)
    TextView mRoutePlanTime;
    @BindView(R.id.route_plan_distance)
    TextView mRoutePlanDistance;
    @BindView(R.id.road_condition_cb)
    MapTrafficSwitchButton mMapTrafficSwitchButton;
    @BindView(R.id.route_plan_infoArea)
    LinearLayout mNavLayout;
    @BindView(R.id.infoArea_shadow_view)
    ImageView mShadowView;


    private KartorMapManager mMapManager;
    /**
     * Set once from the arguments in onCreate; onCreateView needs it to choose a layout, so
     * instances should come from getInstance.
     */
    private Function mFunction;
    /**
     * Created once in initMap and reused; each result only moves them to new points.
     */
    private KartorMapMarker mStartMarker;
    private KartorMapMarker mEndMarker;

    public enum Function {
        DRIVING, WALKING
    }

    public static RoutePlanFragment getInstance(Function function) {
        RoutePlanFragment fragment = new RoutePlanFragment();
        Bundle bundle = new Bundle();
        // The mode travels in the arguments under the key "type", which onCreate reads back.
        bundle.putSerializable("type", function);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            mFunction = (Function) bundle.getSerializable("type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        // Each mode has its own layout and map container id, so the walking and driving fragments
        // hold separate maps.
        switch (mFunction) {
            case DRIVING:
                view = inflater.inflate(R.layout.driving_plan_fragment, container, false);
                mMapManager = KartorMapManager.create(getActivity(), this, R.id.drive_mapFragment);
                break;
            case WALKING:
                view = inflater.inflate(R.layout.walking_plan_fragment, container, false);
                mMapManager = KartorMapManager.create(getActivity(), this, R.id.walk_mapFragment);
                break;
        }

        // Views are bound before initMap, which uses mMapTrafficSwitchButton.
        ButterKnife.bind(this, view);

        initMap();

        return view;

    }



    @Override
    public void onHiddenChanged(boolean hidden) {
        // On hiding, the route, both markers and the labels are erased, so a fragment shown again
        // stays empty until a new result arrives; the activity starts a new search on every
        // switch.
        if (hidden) {
            if (mMapManager != null) {
                mMapManager.onStop();
                mMapManager.clearLine();
                mMapManager.clearMapMarkers("start_EndPoint");
                mRoutePlanTime.setText("");
                mRoutePlanDistance.setText("");
            }
        } else {
            if (mMapManager != null) {
                mMapManager.onResume();
            }
        }
    }



    private void initMap() {
        mMapTrafficSwitchButton.setMapManager(mMapManager);

        mStartMarker = new KartorMapMarker();
        mStartMarker.setMarkerSrcId(R.drawable.a_icon);
        // Both markers share this type, so one clearMapMarkers call in onHiddenChanged removes the
        // pair.
        mStartMarker.setType("start_EndPoint");

        mEndMarker = new KartorMapMarker();
        mEndMarker.setMarkerSrcId(R.drawable.b_icon);
        mEndMarker.setType("start_EndPoint");

        mMapManager.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
                // While the map moves, the scale control is shown and the accuracy display follows
                // the current zoom.
                if (mMapManager != null) {
                    mMapManager.showScaleControl(true);
                    mMapManager.showAccuracy(mapStatus.zoom);
                }
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // Hide the scale control one second after the map settles
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mMapManager != null) {
                            mMapManager.showScaleControl(false);
                        }
                    }
                }, 1000L);
            }
        });
    }


    public void onRoutePlanResult(RoutePlanLine routePlanLine) {
        // A null line is ignored; the activity already reports null results with a toast.
        if (routePlanLine == null) {
            return;
        }


        mStartMarker.setLatLng(routePlanLine.start);
        mEndMarker.setLatLng(routePlanLine.end);

        // Marker positions are set before the markers are added to the map.
        mMapManager.addOverlayItem(mStartMarker, mEndMarker);

        KartorMapLineOptions kartorMapLineOptions = new KartorMapLineOptions().points(routePlanLine.line);

        mMapManager.drawLine(kartorMapLineOptions);

        MapRange mapRange = KartorMapUtils.getMapRange(routePlanLine.line);
        // Framing is skipped when getMapRange returns null, leaving the view where it was.
        if (mapRange != null) {
            mMapManager.frameMap(mapRange);
        }

        // The raw time and distance from the line are turned into display text by the utility
        // formatters.
        mRoutePlanTime.setText(TimeUtils.getRoutePlanTime(routePlanLine.time));
        mRoutePlanDistance.setText(DistanceUtils.getRoutePlanDistance(routePlanLine.distance));
    }

    /**
     * Forwards the tap to the host, which chooses driving or walking navigation from its selected
     * button; the cast means this fragment only works inside RoutePlanActivity.
     */
    @OnClick(2131298916)
    public void onClick() {
        ((RoutePlanActivity) mActivity).onNavClick();
    }

    public void setNavBtnVisibility() {
        // The area is hidden only for walking when the Baidu map app cannot be opened: driving
        // always shows it, and walking shows it when the app can be opened.
        if (Function.DRIVING != mFunction && !KartorMapUtils.isSupportOpenBaiduMap(mActivity)) {
            ViewUtils.gone(mNavLayout);
            ViewUtils.gone(mShadowView);
        } else {
            ViewUtils.visible(mNavLayout);
            ViewUtils.visible(mShadowView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mMapManager != null) {
            mMapManager.onResume();
        }

        // Checked on every resume, so a change in map app support shows up when the user returns.
        setNavBtnVisibility();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mMapManager != null) {
            // Each lifecycle step is passed to the map manager when one exists.
            mMapManager.onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMapManager != null) {
            mMapManager.onDestroy();
        }
    }

}
