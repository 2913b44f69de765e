/*
 * Handles the reply to a car update for EditCarBaseInfoActivity and EditCarLicenseActivity. Each
 * outcome first dismisses the blocking dialog the screen showed before sending. Success requests
 * the car list again, reports the save and closes the screen with RESULT_OK. Failure shows the
 * server's message and error shows a generic one, and in both cases the screen stays open for
 * another try.
 */
package cn.obnotra.iov.app.car;

import android.app.Activity;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.callback.GetMyCarListTaskCallback;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.UpdateCarInfoTask;
import cn.mitenix.kartor3.R;

/**
 * The answer to saving a car's fields from an edit screen: on success the car list is fetched
 * again and the screen closes with RESULT_OK; otherwise it stays and shows why.
 */
final class SaveCarInfoCallback extends MyAppServerTaskCallback<UpdateCarInfoTask.QueryParams, UpdateCarInfoTask.BodyJO, AppServerResJO> {
    private final BaseActivity mActivity;
    private final BlockDialog mBlockDialog;

    SaveCarInfoCallback(BaseActivity activity, BlockDialog blockDialog) {
        mActivity = activity;
        mBlockDialog = blockDialog;
    }

    @Override
    public void onSuccess(UpdateCarInfoTask.QueryParams q, UpdateCarInfoTask.BodyJO b, AppServerResJO resJO) {
        mBlockDialog.dismiss();
        CarWebService.getInstance().getMyCarList(true, new GetMyCarListTaskCallback());
        ToastUtils.showSuccess(mActivity, mActivity.getString(R.string.edit_car_saved));
        mActivity.setResult(Activity.RESULT_OK);
        mActivity.finish();
    }

    @Override
    public void onFailure(UpdateCarInfoTask.QueryParams q, UpdateCarInfoTask.BodyJO b, AppServerResJO resJO) {
        mBlockDialog.dismiss();
        ToastUtils.showFailure(mActivity, resJO);
    }

    @Override
    public void onError(Throwable error) {
        mBlockDialog.dismiss();
        ToastUtils.showError(mActivity);
    }

    @Override
    public boolean acceptResp() {
        // Returns false once the screen is destroyed; that is the only condition checked here.
        return !mActivity.isDestroyedCompat();
    }
}
