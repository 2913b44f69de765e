/*
 * Lists the titles of the activities in the city shown in the CityAddrChooseBar and opens
 * ActivityDetailsActivity for a tapped row. load sends the bar's current city text to
 * DiscoveryWebService and, on success, refills mActivities and the adapter together, so a row's
 * position indexes the matching activity. It reloads on creation, on a CityChangeEvent from the
 * global event bus (registered in onCreate, unregistered in onDestroy), and when the city picker
 * returns a city, which is also saved as the last activity city.
 */
package cn.obnotra.iov.app.discovery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.webapi.DiscoveryWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetActivityListTask;
import cn.obnotra.iov.app.widget.CityAddrChooseBar;
import cn.mitenix.kartor3.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The activities in the city chosen in the CityAddrChooseBar at the top; a tap opens one.
 */
public class ActivitiesActivity extends BaseActivity {

    private CityAddrChooseBar mCityBar;
    private TextView mCityTv;
    private ArrayAdapter<String> mAdapter;
    /**
     * Kept parallel to mAdapter's rows: the click handler looks up the tapped position here, so
     * both must be cleared and filled in the same order.
     */
    private final List<GetActivityListTask.ResJO.Activity> mActivities = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.discovery_activities_activity);
        bindHeaderView();
        setLeftTitle();
        setHeaderTitle(getString(R.string.search_all_activity));
        mCityBar = (CityAddrChooseBar) findViewById(R.id.activities_city_bar);
        // load reads the city from this view each time, so the bar must show the new city before
        // load runs.
        mCityTv = (TextView) mCityBar.findViewById(R.id.tv_location);
        ListView list = (ListView) findViewById(R.id.activities_list);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mActivities directly because both lists were filled from
                // resJO.result in the same order.
                GetActivityListTask.ResJO.Activity activity = mActivities.get(position);
                Intent intent = new Intent(mActivity, ActivityDetailsActivity.class);
                IntentExtra.setActivityId(intent, activity.actid);
                IntentExtra.setActivityType(intent, activity.acttype);
                IntentExtra.setPageInfo(intent, getPageInfo());
                startActivity(intent);
            }
        });
        // Registering is what delivers CityChangeEvent to onEventMainThread; the unregister in
        // onDestroy stops events once the screen is gone.
        EventBusManager.global().register(this);
        load();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.global().unregister(this);
    }

    /**
     * The located city, accepted in the bar's dialog.
     */
    public void onEventMainThread(CityAddrChooseBar.CityChangeEvent event) {
        load();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick that carries data counts; a cancelled picker leaves the city and
        // list as they were.
        if (requestCode == CityAddrChooseBar.REQUEST_CODE_CHOOSE_CITY && resultCode == RESULT_OK && data != null) {
            String city = IntentExtra.getCityName(data);
            // The bar is updated first so that load reads the new name from mCityTv.
            mCityBar.updateChoosedCity(city);
            SharedPreferencesUtils.saveLastActivityCity(mActivity, city);
            load();
        }
    }

    private void load() {
        // Only the city text is filled in; the other filters go as 0 or null.
        DiscoveryWebService.getInstance().getActivityList(true, mCityTv.getText().toString(),
                0, null, null, null, null, 0, null,
                new MyAppServerGetTaskCallback<GetActivityListTask.QueryParams, GetActivityListTask.ResJO>() {
                    @Override
                    public void onSuccess(GetActivityListTask.QueryParams queryParams, Void body, GetActivityListTask.ResJO resJO) {
                        // Both lists are cleared even when result is null, so an empty answer
                        // empties the list rather than keeping old rows.
                        mActivities.clear();
                        mAdapter.clear();
                        if (resJO.result != null) {
                            mActivities.addAll(resJO.result);
                            // ArrayAdapter.add notifies the list on each call by default, so the
                            // titles show without a separate refresh.
                            for (GetActivityListTask.ResJO.Activity activity : resJO.result) {
                                mAdapter.add(activity.title);
                            }
                        }
                    }
                });
    }
}
