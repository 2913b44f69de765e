/*
 * Drives the home map's car-app strip: a horizontal DragRecyclerView filled by CarAppAdapter, plus
 * a placeholder layout that asks the user to add a car. The constructor binds the views, builds
 * the list and runs a refresh at once. A refresh stores the car id, reloads the adapter for that
 * car, then sends the adapter's app ids to AppWebService. When the server reports apps for a car,
 * the adapter is reloaded again.
 */
package cn.obnotra.iov.app.home.map;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.applicationopen.model.CarAppInfo;
import cn.obnotra.iov.app.applicationopen.widget.drag.DragRecyclerView;
import cn.obnotra.iov.app.home.MainActivity;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.util.DialogUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.StatisticsUtils;
import cn.obnotra.iov.app.webapi.AppWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetCarAppInfoTask;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.mitenix.kartor3.R;

import java.util.List;

public class AppStoreControl {

    /**
     * Car id of the last refresh. onResume and cmdUpdateCarAppStore reuse it, so they have no
     * effect until updateCarAppStore has received a non-blank id.
     */
    String mCarId;
    Activity mActivity;

    @BindView(R.id.car_app_recyclerview)
    DragRecyclerView mRecyclerView;

    @BindView(R.id.home_map_app_store_layout)
    View mAppLayout;

    CarAppAdapter mRecyclerAdapter;

    public AppStoreControl(Activity activity, View appStoreView) {
        mActivity = activity;
        // Binding must come before onCreate, which dereferences mRecyclerView. The onResume call
        // right after refreshes with mCarId, which is still null at this point.
        ButterKnife.bind(this, appStoreView);
        onCreate();
        onResume();
    }

    public void onCreate() {

        mRecyclerAdapter = new CarAppAdapter((mActivity));
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mRecyclerAdapter);

    }

    /**
     * true shows the app list and hides the add-car placeholder; false does the opposite. Only for
     * true is the list added to the drawer layout, which needs the host activity to be a
     * MainActivity or the cast throws ClassCastException.
     */
    public void setAppMask(boolean appMask) {

        mRecyclerView.setVisibility(appMask ? View.VISIBLE : View.GONE);
        mAppLayout.setVisibility(appMask ? View.GONE : View.VISIBLE);

        if (appMask) {
            final MainActivity mainActivity = (MainActivity) mActivity;
            mainActivity.addViewInDrawerLayout(mRecyclerView);
        }
    }

    /**
     * Shows the apps added to the car meanwhile (CarAppListActivity).
     */
    public void onResume() {
        cmdUpdateCarAppStore();
    }

    public void onDestroy() {

    }

    public void onPause() {

    }

    /**
     * Blank ids are ignored. Otherwise the id is remembered, set as the list view's tag, and the
     * adapter is reloaded before update info is queried for the apps it now holds.
     */
    public void updateCarAppStore(String uid) {
        if (MyTextUtils.isNotBlank(uid)) {
            mCarId = uid;
            mRecyclerView.setTag(mCarId);
            mRecyclerAdapter.notifyDataSetChanged(mCarId);
            updateCarAppInfo(mCarId);
        }
    }

    @OnClick(R.id.home_map_app_store_layout)
    public void goAddCar(){

        DialogUtils.showAlertDialogChoose(mActivity, mActivity.getString(R.string.dialog_title),
                mActivity.getString(R.string.car_app_dialog_tip), mActivity.getString(R.string.back),
                mActivity.getString(R.string.add_car), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Only the negative button records the three statistics events and opens
                        // the add-car screen; the other button just closes the dialog.
                        if (which == DialogInterface.BUTTON_NEGATIVE) {
                            StatisticsUtils.onEvent(mActivity, "friend_add_car");
                            KartorStatsCommonAgent.onEvent(mActivity, "2102");
                            KartorStatsCommonAgent.onEvent(mActivity, "290306");

                            ActivityNav.car().startAddCar(mActivity, null);
                        }
                    }
                });
    }

    private void updateCarAppInfo(String cid) {

        if (MyTextUtils.isBlank(cid)) {
            return;
        }

        // Non-blank app ids are packed into an array sized to the whole list, and a null or empty
        // list sends nothing. Example: ids "a1", a null entry and "c3" give len 3, the array
        // {"a1", "c3", null}, and apid 2.
        List<CarAppInfo> carAppInfoList = mRecyclerAdapter.getAppList();

        if (carAppInfoList!=null&&carAppInfoList.size()>0) {
            int len = carAppInfoList.size();
            String[] array = new String[len];
            int apid = 0;
            for (int i = 0; i < len; i++) {
                if (carAppInfoList.get(i) == null) {
                    continue;
                }

                if (MyTextUtils.isNotBlank(carAppInfoList.get(i).app_id)) {
                    array[apid++] = carAppInfoList.get(i).app_id;
                }
            }
            getCarAppUpdateInfo(cid, array);
            return;
        }
    }

    public void cmdUpdateCarAppStore() {
        updateCarAppStore(mCarId);
    }

    public void cmdUpdateCarAppInfo(String cid,String[] array) {

        if (MyTextUtils.isBlank(cid)) {
            return;
        }

        // A null or empty array falls back to the ids taken from the adapter.
        if (array== null || array.length == 0) {
            updateCarAppInfo(cid);
        } else {
            getCarAppUpdateInfo(cid, array);
        }
    }

    private void getCarAppUpdateInfo(String cid,String[] array){


        AppWebService.getInstance().getCarAppsUpdateInfo(cid, array,
                new MyAppServerTaskCallback<GetCarAppInfoTask.QueryParams, GetCarAppInfoTask.BodyJO, GetCarAppInfoTask.ResJO>() {
                    @Override
                    public void onSuccess(GetCarAppInfoTask.QueryParams extra, GetCarAppInfoTask.BodyJO body, GetCarAppInfoTask.ResJO result) {

                       // Reloads for the car id echoed in the reply, and only when the reply lists
                       // at least one app.
                       if(MyTextUtils.isNotBlank(result.cid) && result.result.apps != null && result.result.apps.size()>0)  {
                           mRecyclerAdapter.notifyDataSetChanged(result.cid);
                       }

                    }

                    @Override
                    public void onFailure(GetCarAppInfoTask.QueryParams extra, GetCarAppInfoTask.BodyJO body, GetCarAppInfoTask.ResJO result) {

                    }

                    @Override
                    public void onError(Throwable thr) {

                    }
                });
    }

}
