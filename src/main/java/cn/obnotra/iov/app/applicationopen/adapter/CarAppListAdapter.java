/*
 * Shows all apps that can be added to a car, marking those already added. setData replaces the
 * full list and records the added apps' ids; binding compares each row's app_id against those ids.
 * Tapping add sends the request through AppWebService. On success the app is saved in the local
 * database for this user and car, and a CarAppsChangedEvent is posted. The adapter does not change
 * mAddedIds itself, so a row shows as added only after setData is called again with a list that
 * includes it.
 */
package cn.obnotra.iov.app.applicationopen.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.obnotra.iov.app.applicationopen.model.CarAppInfo;
import cn.obnotra.iov.app.data.database.DbHelperCarAppInfo;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.eventbus.events.CarAppsChangedEvent;
import cn.obnotra.iov.app.webapi.AppWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.AddCarAppTask;
import cn.mitenix.kartor3.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The apps that can be added to the car; those not added yet have an add button.
 */
public class CarAppListAdapter extends RecyclerView.Adapter<CarAppListAdapter.AppHolder> {
    private final Activity mActivity;
    private final String mCarId;
    /**
     * Holds the caller's list itself rather than a copy.
     */
    private List<CarAppInfo> mAllApps = new ArrayList<>();
    /**
     * Ids are stored instead of objects because CarAppInfo does not override equals, so contains
     * must compare strings.
     */
    private final List<String> mAddedIds = new ArrayList<>();

    public CarAppListAdapter(Activity activity, String carId) {
        mActivity = activity;
        mCarId = carId;
    }

    public void setData(List<CarAppInfo> allApps, List<CarAppInfo> addedApps) {
        mAllApps = allApps;
        mAddedIds.clear();
        for (CarAppInfo app : addedApps) {
            mAddedIds.add(app.app_id);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mAllApps.size();
    }

    @Override
    public AppHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_car_app_list, parent, false));
    }

    @Override
    public void onBindViewHolder(AppHolder holder, int position) {
        final CarAppInfo app = mAllApps.get(position);
        holder.mName.setText(app.name);
        boolean added = mAddedIds.contains(app.app_id);
        holder.mAdd.setText(added ? R.string.car_app_added : R.string.car_app_add);
        holder.mAdd.setEnabled(!added);
        // The listener is set again on every bind because holders are recycled across rows.
        holder.mAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addApp(app);
            }
        });
    }

    private void addApp(final CarAppInfo app) {
        AppWebService.getInstance().addCarApp(mCarId, app.app_id,
                new MyAppServerTaskCallback<AddCarAppTask.QueryParams, AddCarAppTask.BodyJO, AppServerResJO>() {
                    @Override
                    public void onSuccess(AddCarAppTask.QueryParams queryParams, AddCarAppTask.BodyJO body,
                                          AppServerResJO result) {
                        // Saves only this one app under the current user and this car.
                        DbHelperCarAppInfo.saveCarApps(AppHelper.getInstance().getUserId(), mCarId,
                                Collections.singletonList(app));
                        // Posted only after the save, so listeners that read the database see the
                        // new app.
                        EventBusManager.global().post(new CarAppsChangedEvent(mCarId));
                    }
                });
    }

    static class AppHolder extends RecyclerView.ViewHolder {
        final TextView mName;
        final TextView mAdd;

        AppHolder(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.car_app_name);
            mAdd = itemView.findViewById(R.id.car_app_add);
        }
    }
}
