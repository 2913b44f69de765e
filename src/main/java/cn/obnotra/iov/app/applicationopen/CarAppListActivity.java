/*
 * Shows the paged list of car applications for one car, filtered by city and province, and marks
 * the apps already added to that car. onCreate reads the car id and the stored location. initView
 * then builds the pull-to-refresh list and fetches page one. Pulling down, or pressing retry in
 * the tip view, reloads from page one, while pulling up fetches the next page. Choosing a
 * different city in the city picker resets paging and reloads. A car-apps-changed event refreshes
 * only the added-apps list and rebinds the adapter without a new request.
 */
package cn.obnotra.iov.app.applicationopen;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.applicationopen.adapter.CarAppListAdapter;
import cn.obnotra.iov.app.applicationopen.model.CarAppInfo;
import cn.obnotra.iov.app.data.content.CityData;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.eventbus.events.CarAppsChangedEvent;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.webapi.AppWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetAllApplicationTask;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.mitenix.kartor3.R;

import com.cqsijian.android.geocoding.addressloader.GeoCodingAddressDO;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;

/**
 * 应用市场列表
 */
public class CarAppListActivity extends BaseActivity {

    /**
     * Both bound views stay null until ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.app_list_recyclerView)
    PullToRefreshRecyclerView mAppsRecyclerView;
    @BindView(R.id.main_layout)
    RelativeLayout mMainLayout;

    /**
     * Collects items across pages and is cleared only when a page-one request succeeds, so
     * appended pages keep their order of arrival.
     */
    private ArrayList<CarAppInfo> mAllAppList = new ArrayList<>();
    /**
     * Apps already on this car, read from local car data rather than the server, and replaced
     * whole on each change event.
     */
    private ArrayList<CarAppInfo> mAddedAppList;
    private ViewTipModule mViewTipModule;

    /**
     * Car id from the launching intent; when it is empty, change events from any car are accepted.
     */
    private String mCid;
    /**
     * City and province codes sent with every request; both stay null when no stored city is
     * found.
     */
    private String mProvinceCode;
    private String mCityCode;
    /**
     * Page size asked of the server; a response shorter than this is treated as the last page.
     */
    public static final int SIZE = 20;
    /**
     * Last page loaded, counted from 1 once data arrives, with 0 meaning nothing loaded yet; a
     * pull-up requests mCurrentPage + 1.
     */
    private int mCurrentPage = 0;
    private CarAppListAdapter mCarAppListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_application_list);
        bindHeaderView();
        // Binding has to happen before initView, which uses the bound list and layout.
        ButterKnife.bind(this);
        initData();
        initView();

        // The guard keeps the activity from being registered twice; onDestroy unregisters it.
        if (!EventBusManager.global().isRegistered(this)) {
            EventBusManager.global().registerSticky(this);
        }
    }

    @Override
    public String[] getStatsPageInfo() {
        return new String[]{
                "1220002"
        };
    }

    private void initData() {
        mCid = IntentExtra.getCarId(getIntent());
        mAddedAppList = getAppHelper().getCarData().getMyCarAppList(getUserId_2(), mCid);

        GeoCodingAddressDO geoCodingAddressDO = SharedPreferencesUtils.getLocationData(mActivity);
        // With no stored location or an empty city name, the codes stay null and the header shows
        // the default city label.
        if(geoCodingAddressDO == null || !MyTextUtils.isNotEmpty(geoCodingAddressDO.addressCity)){
            setCity(getString(R.string.city));
        } else {
            String city = geoCodingAddressDO.addressCity;
            // The city name is turned into a request code and the province code is derived from
            // it; the shown name is looked up back from the code and falls back to the default
            // label when the lookup yields nothing.
            mCityCode = CityData.getInstance(mActivity).getCityCodeForNetworkRequest(city);
            mProvinceCode = CityData.getInstance(mActivity).getProvinceCodeForNetworkRequest(mCityCode);

            String cityName = CityData.getInstance(mActivity).getCityName(mCityCode);
            if (!MyTextUtils.isNotEmpty(cityName)) {
                cityName = getString(R.string.city);
            }
            setCity(cityName);
        }
    }

    private void setCity(String city) {
        setRightTextAndIcon(city, R.drawable.down_arrow_selector);
    }

    @Override
    protected void onStart() {
        super.onStart();
        KartorStatsCommonAgent.onStartTimeEvent("290506");
    }

    @Override
    protected void onStop() {
        super.onStop();
        KartorStatsCommonAgent.onEndTimeEvent(mActivity, "290506");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.global().unregister(this);
    }

    private void initView() {
        setLeftTitle();
        setPageInfoStatic();
        setHeaderTitle(getString(R.string.all_application));
        initRecyclerView();

        // The tip module switches the main layout between loading, empty, failed and content
        // states, and its retry callback restarts from page one.
        mViewTipModule = new ViewTipModule(mActivity, mMainLayout, mAppsRecyclerView, false,
                new ViewTipModule.Callback() {
                    @Override
                    public void getData() {
                        getAllAppData(true);
                    }
                });

        getAllAppData(true);
    }

    private void initRecyclerView() {
        mAppsRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        mCarAppListAdapter = new CarAppListAdapter(mActivity, mCid);
        mAppsRecyclerView.setAdapter(mCarAppListAdapter);

        // Both directions start enabled; onSuccess narrows this to pull-down only once a short
        // page arrives.
        mAppsRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        mAppsRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                getAllAppData(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                getAllAppData(false);
            }
        });
    }

    @OnClick(R.id.header_right_title)
    void selectedCity() {
        // Request code 2057 is the one onActivityResult matches to pick up the chosen city.
        ActivityNav.common().startSelectCityActivity(mActivity, 2057,
                getString(R.string.city_select), getPageInfo());
    }

    /**
     * isNotifyAll true reloads from the first page and replaces the list, while false appends the
     * next page.
     */
    private void getAllAppData(final boolean isNotifyAll) {
        mViewTipModule.showLodingState();
        //所有应用的数据
        final int page = isNotifyAll ? 0 : mCurrentPage;
        AppWebService.getInstance().getAllAppList(mCid, page + 1, SIZE, mCityCode, mProvinceCode,
                new MyAppServerGetTaskCallback<GetAllApplicationTask.QueryParams, GetAllApplicationTask.ResJO>() {
                    @Override
                    public boolean acceptResp() {
                        return !isDestroyedCompat();
                    }

                    @Override
                    public void onSuccess(GetAllApplicationTask.QueryParams queryParams, Void aVoid, GetAllApplicationTask.ResJO resp) {
                        // Ends the pull spinner on every outcome, whichever direction started the
                        // request.
                        mAppsRecyclerView.onRefreshComplete();

                        if (isNotifyAll) {
                            mAllAppList.clear();
                        }

                        int size = 0;
                        if (resp != null && resp.result != null && resp.result.size() > 0) {
                            size = resp.result.size();
                            // The counter advances only when items come back, so an empty page
                            // makes the next pull-up ask for the same page again.
                            mCurrentPage = page + 1;
                            for (GetAllApplicationTask.ResJO.ResultItem item : resp.result) {
                                // Null items and items without info are skipped but still count
                                // toward size, so a full page of 20 keeps pull-up enabled.
                                if (item != null && item.info != null) {
                                    mAllAppList.add(item.info);
                                }
                            }
                        }

                        // For example, 20 items keep both directions, while 7 items mark the last
                        // page and leave only pull-down.
                        if (size >= SIZE) {
                            mAppsRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
                        } else {
                            mAppsRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }

                        // The adapter receives data only when the list has items; otherwise the
                        // empty state covers the list.
                        if (mAllAppList.isEmpty()) {
                            mViewTipModule.showDefaultEmptyStatus();
                        } else {
                            mCarAppListAdapter.setData(mAllAppList, mAddedAppList);
                            mViewTipModule.showSuccessState();
                        }
                    }

                    @Override
                    public void onFailure(GetAllApplicationTask.QueryParams queryParams, Void aVoid, GetAllApplicationTask.ResJO resp) {
                        mAppsRecyclerView.onRefreshComplete();

                        mViewTipModule.loadFailedWithButton(R.drawable.tip_netwoek_sleep, R.string.add_application_failure);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mAppsRecyclerView.onRefreshComplete();

                        mViewTipModule.showFailState("error_2");
                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2057 && resultCode == RESULT_OK) {
            if (data != null) {
                String cityName = IntentExtra.getCityName(data);
                String cityCode = IntentExtra.getCityCode(data);

                // An empty code or the same city as before changes nothing; otherwise the codes,
                // label and paging reset and page one is fetched again.
                if(MyTextUtils.isNotEmpty(cityCode) && !cityCode.equals(mCityCode)) {
                    mCityCode = cityCode;
                    mProvinceCode = CityData.getInstance(mActivity).getProvinceCode(mCityCode);

                    setCity(cityName);
                    mCurrentPage = 0;
                    getAllAppData(true);
                }
            }
        }
    }

    /**
     * Runs on the main thread for each car-apps-changed event; only the added-apps list is
     * reloaded, and the server list is kept.
     */
    public void onEventMainThread(CarAppsChangedEvent EventDO) {
        if (EventDO != null) {
            // 只处理当前车辆的应用变化
            if (MyTextUtils.isNotEmpty(mCid) && !mCid.equals(EventDO.carId)) {
                return;
            }
            // Reads by the event's car id, which equals mCid unless mCid is empty.
            mAddedAppList = getAppHelper().getCarData().getMyCarAppList(getUserId_2(), EventDO.carId);
            mCarAppListAdapter.setData(mAllAppList, mAddedAppList);
        }
    }

}
