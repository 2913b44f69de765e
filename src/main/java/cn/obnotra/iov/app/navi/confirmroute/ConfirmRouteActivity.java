/*
 * Shows a confirmation screen for a driving route between a start and an end point passed in the
 * launching Intent. It requests four route plans (time first, distance first, avoid jam, fee
 * first), keeps the ones with distinct distances, lists them on cards and draws them on a map.
 * Each search callback counts down a shared CountDownLatch of four, and a background
 * ShowRouteLines thread waits on it, then posts the display step to the main thread through
 * mHandle. Tapping a card sets mChoosePolicy, which startNavi passes to navigation. Separately,
 * device fixes are reverse-geocoded into a "my position" card, and a SuggestionResult event starts
 * navigation from that position.
 */
package cn.obnotra.iov.app.navi.confirmroute;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.bmap.KartorMapManager;
import cn.obnotra.iov.app.bmap.KartorMapNavigation;
import cn.obnotra.iov.app.bmap.listener.OnDeviceLocationLoadedListener;
import cn.obnotra.iov.app.bmap.model.DrivingRoutePlanOption;
import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.bmap.model.KartorMapLineOptions;
import cn.obnotra.iov.app.bmap.model.KartorMapMarker;
import cn.obnotra.iov.app.bmap.model.MapRange;
import cn.obnotra.iov.app.bmap.model.RoutePlanLine;
import cn.obnotra.iov.app.bmap.model.SuggestionResult;
import cn.obnotra.iov.app.bmap.search.ISearch;
import cn.obnotra.iov.app.bmap.search.KartorSearch;
import cn.obnotra.iov.app.bmap.util.KartorMapUtils;
import cn.obnotra.iov.app.data.database.DbHelperGeocodingAddress;
import cn.obnotra.iov.app.navi.PoiResultEntity;
import cn.obnotra.iov.app.navi.PoiSearchFragment;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.PageInfo;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.DistanceUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.StatisticsUtils;
import cn.obnotra.iov.app.util.TimeUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.widget.MapTrafficSwitchButton;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * The map manager, dialog and handler are created in onCreate and used by every later step, so the
 * order of the onCreate calls matters.
 */
public class ConfirmRouteActivity extends BaseActivity {

    private static final int SEARCH_TYPE_SUGGEATION = 1;
    private Handler mHandler = new Handler();
    /**
     * Created in initData on the main thread, so runnables that ShowRouteLines posts here run on
     * the UI thread and may touch views.
     */
    private Handler mHandle;

    private KartorMapManager mMapManager;

    /**
     * Null until the first reverse-geocoded device fix arrives; onEventMainThread refuses to
     * navigate while it is null, and its first fill also centres the map.
     */
    private PoiResultEntity myLocation;

    private int searchType = SEARCH_TYPE_SUGGEATION;

    private String mCid;
    private KartorMapLatLng mStartLoc;
    private KartorMapLatLng mEndLoc;
    private boolean isNaviRelevant;

    /**
     * Policy handed to navigation by startNavi; it starts as time first to match the card that is
     * highlighted after the first search, and it changes only when a route card is tapped.
     */
    private int mChoosePolicy = DrivingRoutePlanOption.ROUTE_PLAN_POLICY_TIME_FIRST;
    /**
     * Route results in fixed policy order with repeated distances removed; it is filled on the
     * ShowRouteLines thread and read on the UI thread by showResultRouteInfo.
     */
    private List<SearchRouteResult> mSearchLines = new ArrayList<>();

    @BindView(R.id.single_route_layout) RelativeLayout mSingleRouteLayout;
    @BindView(R.id.single_route_time) TextView mSingleRouteTime;
    @BindView(R.id.single_route_distance) TextView mSingleRouteDis;
    @BindView(R.id.tactics_text) TextView mSingleTactics;
    @BindView(R.id.more_route_layout) LinearLayout mMoreRouteLayout;
    @BindView(R.id.first_policy_distance) TextView mFirstDistance;
    @BindView(R.id.first_policy_time) TextView mFirstTime;
    @BindView(R.id.first_policy_name) TextView mFirstName;
    @BindView(R.id.second_policy_distance) TextView mSecondDistance;
    @BindView(R.id.second_policy_time) TextView mSecondTime;
    @BindView(R.id.second_policy_name) TextView mSecondName;
    @BindView(R.id.third_policy_distance) TextView mThirdDistance;
    @BindView(R.id.third_policy_time) TextView mThirdTime;
    @BindView(R.id.third_policy_name) TextView mThirdName;
    @BindView(R.id.road_condition_cb) MapTrafficSwitchButton mMapTrafficSwitchButton;
    @BindView(R.id.first_policy_layout) View mFirstView;
    @BindView(R.id.second_policy_layout) View mSecondView;
    @BindView(R.id.third_policy_layout) View mThirdView;
    @BindView(R.id.vertical_line) View mVerticalLine;

    /**
     * Builds the launch Intent; loadParams reads the start, end and flag back through the matching
     * IntentExtra getters, so setters and getters must stay paired.
     */
    public static Intent newIntent(Context context, PageInfo pageInfo, KartorMapLatLng startLoc,
                                   KartorMapLatLng endLoc, boolean isNaviRelevant) {
        Intent intent = new Intent(context, ConfirmRouteActivity.class);

        intent.putExtra("pageInfo", pageInfo);
        IntentExtra.setStartLocation(intent, startLoc);
        IntentExtra.setEndLocation(intent, endLoc);
        IntentExtra.setIsNaviRelevant(intent, isNaviRelevant);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters: initMap frames the points read by loadParams, initListener registers on
        // the manager created in initMap, and searchLine shows mBlockDialog, which initData
        // creates.
        loadParams();
        initView();
        initMap();
        initListener();
        initData(savedInstanceState);

        KartorMapNavigation.iniMapEngine(mActivity);

        // The check keeps the activity from being registered twice; onDestroy unregisters under
        // the same check.
        if (!EventBusManager.global().isRegistered(this)) {
            EventBusManager.global().register(this);
        }

        searchLine();
    }

    private void loadParams() {
        Intent intent = getIntent();

        mStartLoc = IntentExtra.getStartLocation(intent);
        mEndLoc = IntentExtra.getEndLocation(intent);
        isNaviRelevant = IntentExtra.getIsNaviRelevant(intent);
    }

    private void initView() {
        setContentView(R.layout.activity_navi_confirm_route);
        bindHeaderView();
        // Binding must follow setContentView, because the @BindView fields are looked up in the
        // inflated layout.
        ButterKnife.bind(this);

        setHeaderTitle(getString(R.string.route));
        setPageInfoStatic();
        setLeftTitle();
    }

    private void initMap() {
        mMapManager = KartorMapManager.create(getApplicationContext(), getFragmentManager());
        mMapManager.setMyLocationEnabled(true);
        mMapTrafficSwitchButton.setMapManager(mMapManager);

        // 定位起点和终点
        List<KartorMapLatLng> latLngList = new ArrayList<>();
        // Both points go into one list so that getMapRange can work out a range covering both;
        // when it returns null, the map is left unframed.
        latLngList.add(mStartLoc);
        latLngList.add(mEndLoc);
        MapRange mapRange = KartorMapUtils.getMapRange(latLngList);
        if (mapRange != null) {
            mMapManager.frameMap(mapRange);
        }
    }

    private void initListener() {
        // All three cards share one listener, which finds its policy in the content description
        // that showResultRouteInfo writes on each card.
        mFirstView.setOnClickListener(mPolicyViewClickListener);
        mSecondView.setOnClickListener(mPolicyViewClickListener);
        mThirdView.setOnClickListener(mPolicyViewClickListener);

        mMapTrafficSwitchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtils.onEvent(mActivity, "main_navigation_road");
            }
        });

        mMapManager.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus status) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus status, int reason) {

            }

            @Override
            public void onMapStatusChange(MapStatus status) {
                // The null check covers status callbacks that arrive after onDestroy has cleared
                // mMapManager.
                if (mMapManager != null) {
                    mMapManager.showScaleControl(true);
                    mMapManager.showAccuracy(status.zoom);
                }
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus status) {
                // 地图比例尺显示1s后自动消失
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (mMapManager != null) {
                            mMapManager.showScaleControl(false);
                        }
                    }
                }, 1000);
            }
        });

        mMapManager.addDeviceLocationListener(new OnDeviceLocationLoadedListener() {
            @Override
            public void onDeviceLocationLoaded(final KartorMapLatLng location) {
                // Each device fix is reverse-geocoded as BD09 latitude and longitude; only the
                // completion callback acts on the result.
                AddressLoader.getInstance().loadAddress(location.lat, location.lng,
                        CoordinateType.BD09_LL, new AddressLoadingListener() {
                            @Override
                            public void onLoadingStarted(double lat, double lng, CoordinateType coordinateType, TextAware textView) {
                            }

                            @Override
                            public void onLoadingFailed(double lat, double lng, CoordinateType coordinateType, TextAware textView, FailReason failReason) {
                            }

                            @Override
                            public void onLoadingComplete(double lat, double lng, CoordinateType coordinateType, TextAware textView, CharSequence address) {
                                // The city is read from the geocoding database under a key
                                // generated from the point and its coordinate type; with no entry,
                                // the city stays unset.
                                GeoCodingAddressDO geoCodingAddress = DbHelperGeocodingAddress.getAddress(MemoryCacheUtil.generateKey(lat, lng, coordinateType));

                                // The map is centred only on the first fix, while myLocation is
                                // still null, so later fixes do not pull the view away from where
                                // the user moved it.
                                if (myLocation == null && mMapManager != null) {
                                    mMapManager.setCenter(new KartorMapLatLng(lat, lng));
                                }
                                // A new entity replaces the previous one on every fix, so the card
                                // always reflects the latest position and address.
                                myLocation = new PoiResultEntity();
                                myLocation.setType(1);
                                myLocation.setAddress("" + address.toString());
                                myLocation.setName(getString(R.string.my_position));
                                myLocation.setLongitude(lng);
                                myLocation.setLatitude(lat);

                                if (geoCodingAddress != null) {
                                    myLocation.setCity(geoCodingAddress.addressCity);
                                }
                                // The start's card: the user's position, near its address.
                                if (!isDestroyedCompat()) {
                                    // commitAllowingStateLoss lets the fragment swap go through
                                    // even when the activity state has already been saved, since
                                    // geocoding may complete at any time.
                                    getFragmentManager().beginTransaction().replace(R.id.poi_card_layout,
                                            PoiSearchFragment.newInstance(0, myLocation)).commitAllowingStateLoss();
                                }
                            }

                            @Override
                            public void onLoadingCancelled(double lat, double lng, CoordinateType coordinateType, TextAware textView) {
                            }
                        });
            }
        });
    }

    private void initData(Bundle savedInstanceState) {
        // It cannot be cancelled, so it stays up while the four searches are pending;
        // ShowRouteLines dismisses it on both the success path and the failure path.
        mBlockDialog = new BlockDialog(mActivity);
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
    }

    @Override
    protected void onDestroy() {
        // The manager is nulled after it is destroyed; the posted route update and the map
        // callbacks check for null and skip their work after this point.
        if (mMapManager != null) {
            mMapManager.onDestroy();
            mMapManager = null;
        }

        if (EventBusManager.global().isRegistered(this)) {
            EventBusManager.global().unregister(this);
        }

        super.onDestroy();
    }

    /**
     * 清除所有Overlay
     */
    private void clearOverlay() {
        mMapManager.clearMapMarkers();
    }

    /**
     * Handles a SuggestionResult delivered on the main thread by navigating from the geocoded
     * position to the suggestion's location, but only once both a current map location and
     * myLocation exist; otherwise it shows a failure toast.
     */
    public void onEventMainThread(SuggestionResult event) {
        if (event == null) {
            return;
        }
        if (mMapManager.getCurrLocation() == null || myLocation == null) {
            ToastUtils.showFailure(mActivity, getString(R.string.position_fail_try_later));
            return;
        }
        KartorMapNavigation.startBaiduNavi(mActivity,
                new KartorMapLatLng(myLocation.getLatitude(), myLocation.getLongitude()),
                new KartorMapLatLng(event.getLocation().lat, event.getLocation().lng));
    }

    private CountDownLatch mCountDownLatch;
    private Map<Integer, RoutePlanLine> mSearchMap = new HashMap<>();

    private void searchLine() {

        // A non-null latch means a search round is still running, so a second call starts nothing.
        // The latch is cleared again on the main thread once the routes or the failure toast are
        // shown.
        if (mCountDownLatch == null) {
            // The count of four matches the four getRouteLine calls below; each callback or
            // refused request counts down once, so the waiting thread wakes only when all four
            // have finished.
            mCountDownLatch = new CountDownLatch(4);
            // Results from the previous round are cleared before the new requests can store into
            // the map.
            mSearchMap.clear();

            getRouteLine(DrivingRoutePlanOption.ROUTE_PLAN_POLICY_TIME_FIRST);
            getRouteLine(DrivingRoutePlanOption.ROUTE_PLAN_POLICY_DIS_FIRST);
            getRouteLine(DrivingRoutePlanOption.ROUTE_PLAN_POLICY_AVOID_JAM);
            getRouteLine(DrivingRoutePlanOption.ROUTE_PLAN_POLICY_FEE_FIRST);

            // The wait runs on its own thread so the UI thread is not blocked while the searches
            // are outstanding.
            new Thread(new ShowRouteLines()).start();
        }
    }

    /**
     * Starts one route search for the given policy from mStartLoc to mEndLoc, using a KartorSearch
     * of its own that is destroyed once it is done; a result is stored in mSearchMap under the
     * policy key.
     */
    private void getRouteLine(final int policy) {
        // Shown for each of the four requests; it remains up until ShowRouteLines dismisses it.
        mBlockDialog.show();

        final KartorSearch search = new KartorSearch();
        search.setOnRoutePlanSearchListener(new ISearch.OnRoutePlanSearchListener() {
            @Override
            public void onRoutePlanSearch(RoutePlanLine result) {
                // Only a non-null result is stored; every result counts the latch down.
                if (result != null) {
                    mSearchMap.put(policy, result);
                }
                search.destroy();
                mCountDownLatch.countDown();
            }
        });

        DrivingRoutePlanOption option = new DrivingRoutePlanOption();
        option.setFrom(mStartLoc);
        option.setTo(mEndLoc);
        option.setPolicy(policy);
        // A refused request is destroyed and still counts down, so the round of four can complete
        // and ShowRouteLines is released.
        if (!search.requestRoutePlan(option)) {
            search.destroy();
            mCountDownLatch.countDown();
        }
    }

    /**
     * Runs off the UI thread: it waits for all four counts, builds mSearchLines from mSearchMap,
     * and posts either the route display or the failure toast to mHandle.
     */
    private class ShowRouteLines implements Runnable {

        @Override
        public void run() {
            try {
                mCountDownLatch.await();

                // With no result at all, the dialog goes with a failure toast, and a new round may
                // start.
                if (!mSearchMap.isEmpty()) {

                    mSearchLines.clear();
                    // Going through a fixed array, not the map, keeps results in time, distance,
                    // avoid-jam, fee order, so the time-first route comes first whenever it
                    // exists.
                    for (int policy : new int[]{DrivingRoutePlanOption.ROUTE_PLAN_POLICY_TIME_FIRST,
                            DrivingRoutePlanOption.ROUTE_PLAN_POLICY_DIS_FIRST,
                            DrivingRoutePlanOption.ROUTE_PLAN_POLICY_AVOID_JAM,
                            DrivingRoutePlanOption.ROUTE_PLAN_POLICY_FEE_FIRST}) {
                        // KARTOR 根据返回的信息,有的路线距离对比结果相同.需要过滤
                        RoutePlanLine line = mSearchMap.get(policy);
                        if (line == null) {
                            continue;
                        }
                        SearchRouteResult searchRouteResult = new SearchRouteResult();
                        searchRouteResult.policy = policy;
                        searchRouteResult.line = line;
                        mSearchLines.add(searchRouteResult);
                    }

                    // Keeps the first route of each distance and drops later ones; j steps back
                    // after a removal so the element shifted into slot j is checked too. Example:
                    // distances 5000, 6200, 5000, 6200 leave 5000 (time first) and 6200 (distance
                    // first).
                    for (int i = 0; i < mSearchLines.size(); i++) {
                        for (int j = i + 1; j < mSearchLines.size(); j++) {
                            if (mSearchLines.get(j).line.distance == mSearchLines.get(i).line.distance) {
                                mSearchLines.remove(j);
                                j--;
                            }
                        }
                    }
                    mHandle.post(new Runnable() {
                        @Override
                        public void run() {
                            // Skips the update if the activity was destroyed while the searches
                            // ran.
                            if (mMapManager == null) {
                                return;
                            }
                            if (mBlockDialog.isShowing()) {
                                mBlockDialog.dismiss();
                            }

                            showStartAndEndLocation();
                            // The time-first card is highlighted first, matching the initial
                            // mChoosePolicy; if no time-first result came back, no card matches
                            // and index 0 is drawn as the chosen line.
                            showResultRouteInfo(DrivingRoutePlanOption.ROUTE_PLAN_POLICY_TIME_FIRST);
                            // Clearing the latch here, on the UI thread and after the display, is
                            // what lets searchLine start another round.
                            mCountDownLatch = null;
                        }
                    });

                } else {
                    mHandle.post(new Runnable() {
                        @Override
                        public void run() {
                            mBlockDialog.dismiss();
                            ToastUtils.show(mActivity, getString(R.string.route_plan_failed));
                            mCountDownLatch = null;
                        }
                    });
                }

            } catch (InterruptedException e) {
            }
        }
    }

    /**
     * Redraws the cards and lines for the chosen policy: one result uses the single-route layout,
     * while more results fill up to three cards, each tagged with its policy for
     * mPolicyViewClickListener. Other routes are drawn grey inside the loop, and the chosen route
     * is drawn last.
     */
    private void showResultRouteInfo(int choosePolicy) {

        // Old lines are cleared even when there are no results, so a previous route is not left on
        // the map.
        mMapManager.clearLine();
        if (mSearchLines.isEmpty()) {
            return;
        }

        // The divider shows only with three or more results, that is, when the third card is in
        // use.
        if (mSearchLines.size() < 3) {
            ViewUtils.gone(mVerticalLine);
        } else {
            ViewUtils.visible(mVerticalLine);
        }

        int choose = 0;
        View[] views = {mFirstView, mSecondView, mThirdView};
        TextView[] names = {mFirstName, mSecondName, mThirdName};
        TextView[] times = {mFirstTime, mSecondTime, mThirdTime};
        TextView[] distances = {mFirstDistance, mSecondDistance, mThirdDistance};

        // All cards are hidden first; the loop shows only the ones it fills, so unused slots stay
        // hidden.
        ViewUtils.gone(views);
        if (mSearchLines.size() == 1) {
            ViewUtils.gone(mMoreRouteLayout);
            ViewUtils.visible(mSingleRouteLayout);
            mSingleRouteTime.setText(TimeUtils.getNaviDisplayTime(mSearchLines.get(0).line.time));
            mSingleRouteDis.setText(DistanceUtils.getNaviDistance(mSearchLines.get(0).line.distance));
            mSingleTactics.setText(getPolicyName(mSearchLines.get(0).policy));
        } else {
            ViewUtils.gone(mSingleRouteLayout);
            ViewUtils.visible(mMoreRouteLayout);
            // Only three cards exist, so with four distinct results the fourth, fee first, is
            // listed on no card.
            for (int i = 0; i < mSearchLines.size() && i < 3; i++) {
                names[i].setText(getPolicyName(mSearchLines.get(i).policy));
                times[i].setText(TimeUtils.getNaviDisplayTime(mSearchLines.get(i).line.time));
                distances[i].setText(DistanceUtils.getNaviDistance(mSearchLines.get(i).line.distance));
                views[i].setContentDescription("" + mSearchLines.get(i).policy);

                if (mSearchLines.get(i).policy == choosePolicy) {
                    views[i].setBackgroundResource(R.drawable.navi_route_choosed_background);
                    names[i].setTextColor(getResources().getColor(R.color.white));
                    times[i].setTextColor(getResources().getColor(R.color.white));
                    distances[i].setTextColor(getResources().getColor(R.color.white));
                    // The card index is kept, not the policy, because it indexes mSearchLines when
                    // the chosen line is drawn below.
                    choose = i;
                } else {
                    views[i].setBackgroundColor(getResources().getColor(R.color.white));
                    KartorMapLineOptions lineOptions = new KartorMapLineOptions();
                    lineOptions.points(mSearchLines.get(i).line.line)
                            .color(getResources().getColor(R.color.not_selected_color)).with(12)
                            .strokeColor(getResources().getColor(R.color.blue_99c7ea));
                    mMapManager.drawLine(lineOptions);

                    names[i].setTextColor(getResources().getColor(R.color.black_666));
                    times[i].setTextColor(getResources().getColor(R.color.black_666));
                    distances[i].setTextColor(getResources().getColor(R.color.black_666));
                }

                ViewUtils.visible(views[i]);
            }
        }

        // Drawn after the grey lines with the same width of 12 but no colour set, so the chosen
        // route is the last line added.
        KartorMapLineOptions mapLineOptions = new KartorMapLineOptions();
        mapLineOptions.points(mSearchLines.get(choose).line.line).with(12);
        mMapManager.drawLine(mapLineOptions);

    }

    /**
     * Maps the four policy constants to display strings; any other value gives an empty string.
     */
    private String getPolicyName(int policy) {
        String str = "";
        if (policy == DrivingRoutePlanOption.ROUTE_PLAN_POLICY_TIME_FIRST) {
            str = getString(R.string.time_first);
        } else if (policy == DrivingRoutePlanOption.ROUTE_PLAN_POLICY_DIS_FIRST) {
            str = getString(R.string.distance_first);
        } else if (policy == DrivingRoutePlanOption.ROUTE_PLAN_POLICY_AVOID_JAM) {
            str = getString(R.string.avoid_jam);
        } else if (policy == DrivingRoutePlanOption.ROUTE_PLAN_POLICY_FEE_FIRST) {
            str = getString(R.string.fee_first);
        }
        return str;
    }

    /**
     * Clears existing markers, then puts the A icon on the start point and the B icon on the end
     * point.
     */
    private void showStartAndEndLocation() {
        mMapManager.clearMapMarkers();

        KartorMapMarker kartorMapMarkerA = new KartorMapMarker();
        kartorMapMarkerA.setMarkerSrcId(R.drawable.a_icon);
        kartorMapMarkerA.setLatLng(mStartLoc);
        mMapManager.addOverlayItem(kartorMapMarkerA);

        KartorMapMarker kartorMapMarkerB = new KartorMapMarker();
        kartorMapMarkerB.setMarkerSrcId(R.drawable.b_icon);
        kartorMapMarkerB.setLatLng(mEndLoc);
        mMapManager.addOverlayItem(kartorMapMarkerB);
    }

    /**
     * Navigates from start to end with the policy of the last tapped card, converted by
     * toNaviPolicy; before any tap this is time first.
     */
    @OnClick(R.id.navi_bottom_bt)
    void startNavi() {
        KartorMapNavigation.startBaiduNavi(mActivity, mStartLoc, mEndLoc,
                DrivingRoutePlanOption.toNaviPolicy(mChoosePolicy));
    }

    /**
     * Centres only when a current location is known; otherwise the tap does nothing.
     */
    @OnClick(R.id.local)
    void locMyself() {
        if (mMapManager.getCurrLocation() != null) {
            mMapManager.setCenter(mMapManager.getCurrLocation());
        }
    }

    /**
     * Reads the policy number that showResultRouteInfo wrote into the card's content description;
     * a null or blank description is ignored, so a card that was never filled does nothing.
     */
    private View.OnClickListener mPolicyViewClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getContentDescription() != null && MyTextUtils.isNotBlank(v.getContentDescription().toString())) {
                int policy = Integer.valueOf(v.getContentDescription().toString());
                mChoosePolicy = policy;
                // Calls the full redraw, since showResultRouteInfo clears all lines and restyles
                // every card for the new choice.
                showResultRouteInfo(policy);
            }
        }
    };

    /**
     * Pairs a route with the policy that produced it, because after filtering, list positions no
     * longer match the policy keys.
     */
    public static class SearchRouteResult {
        int policy;

        public RoutePlanLine line;
    }

}
