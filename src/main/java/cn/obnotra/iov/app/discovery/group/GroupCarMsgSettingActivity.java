/*
 * Lists the cars a user has in one group, with the group id read from the launching intent.
 * Tapping a row opens the car permission screen for that car and group, and the header's right
 * title opens the add-car screen. The list is fetched from GroupWebService in every onResume, so
 * it reloads after either screen returns. The ViewTipModule's data callback can also trigger the
 * fetch. The response switches the module between empty, success and fail states.
 */
package cn.obnotra.iov.app.discovery.group;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.navi.ActivityNavDiscovery;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.webapi.GroupWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetUserCarGroupMessageTask;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.mitenix.kartor3.R;

import java.util.ArrayList;

/**
 * @description 圈子的车辆消息设置
 */
public class GroupCarMsgSettingActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in onCreate and null before it.
     */
    @BindView(R.id.car_msg_setting_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.main_layout)
    RelativeLayout mMainLayout;
    private CarMsgSetAdapter adapter;
    private String groupId;
    /**
     * Replaced by the server's list on each non-empty response; the starting empty list is never
     * handed to the adapter.
     */
    private ArrayList<GetUserCarGroupMessageTask.ResJO.Result.Cars> mCarList = new ArrayList<>();
    private ViewTipModule mViewTipModule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_msg_setting_activity);
        bindHeaderView();
        // Binding must follow setContentView, because the annotated views are looked up in the
        // content just set.
        ButterKnife.bind(this);
        setLeftTitle();
        setPageInfoStatic();
        setRightTitle(getString(R.string.btn_add));
        // onCreate runs before onResume, so groupId, the adapter and mViewTipModule are ready
        // before the first fetch uses them.
        init();

    }

    @Override
    public String[] getStatsPageInfo() {
        return new String[]{"1120007"};
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate also refreshes the list when the user returns from
        // adding a car or editing permissions.
        getMyGroupCarList();
    }

    private void init() {
        groupId = IntentExtra.getGroupId(getIntent());
        LinearLayoutManager llm = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(llm);
        adapter = new CarMsgSetAdapter(new CarMsgSetHolder.OnItemClickListener() {
            @Override
            public void OnItemClick(String carId) {
                // Each row reports its own car id, and the screen adds the group id read in init.
                ActivityNav.chat().startCircleCarPermission(mActivity, carId, groupId, null, 0, mPageInfo);
            }
        });

        mRecyclerView.setAdapter(adapter);
        // The module manages the list's status display over mMainLayout and mRecyclerView. Its
        // getData callback calls the same fetch used in onResume.
        mViewTipModule = new ViewTipModule(mActivity, mMainLayout, mRecyclerView,
                new ViewTipModule.Callback() {
                    @Override
                    public void getData() {
                        getMyGroupCarList();
                    }
                });
    }

    private void getMyGroupCarList() {
        GroupWebService.getInstance()
                .getQueryInfoSetting(true, groupId, new MyAppServerGetTaskCallback<GetUserCarGroupMessageTask.QueryParams, GetUserCarGroupMessageTask.ResJO>() {
                    @Override
                    public void onSuccess(GetUserCarGroupMessageTask.QueryParams p, Void result,
                                          GetUserCarGroupMessageTask.ResJO resJO) {
                        // A missing result, a missing car list and an empty car list all show the
                        // empty state. In each of these cases the adapter is left unchanged.
                        if (resJO.result == null || resJO.result.cars == null || resJO.result.cars.isEmpty()) {
                            mViewTipModule.showDefaultEmptyStatus();
                        } else {
                            mViewTipModule.showSuccessState();
                            // Stores the response's list itself, and the adapter receives that
                            // same list.
                            mCarList = resJO.result.cars;
                            adapter.setCarList(mCarList);
                        }
                    }

                    @Override
                    public void onFailure(GetUserCarGroupMessageTask.QueryParams p, Void result, GetUserCarGroupMessageTask.ResJO resJO) {
                        // A rejected request is tagged "error_1", while a thrown error in onError
                        // below is tagged "error_2".
                        mViewTipModule.showFailState("error_1");
                        ToastUtils.showFailure(mActivity, resJO);
                    }

                    @Override
                    public void onError(Throwable err) {
                        ToastUtils.showError(mActivity);
                        mViewTipModule.showFailState("error_2");
                    }

                    @Override
                    public boolean acceptResp() {
                        // Reports false once the activity is destroyed, so a response that arrives
                        // after the screen has closed can be recognised.
                        return !isDestroyedCompat();
                    }
                });

    }

    /**
     * The button is labelled with btn_add in onCreate. It opens the add-car screen for this group
     * and records the stats event.
     */
    @OnClick(R.id.header_right_title)
    void AddCar() {
        ActivityNavDiscovery.getInstance().startGroupAddCar(mActivity, mPageInfo, groupId);
        KartorStatsCommonAgent.onEvent(mActivity, "03120201");
    }
}
