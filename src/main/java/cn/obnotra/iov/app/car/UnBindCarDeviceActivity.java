/*
 * Unbinds a device from a car after the user enters a verification code. onCreate reads the car id
 * and device card from the starting intent, and init then configures the embedded verify-code
 * fragment with request type 3 and the current user's mobile number, and shows the device card.
 * Submitting requires a non-empty code, shows a blocking dialog, and sends the unbind request. On
 * success it requests the car list again, clears the device id on the intent and finishes with
 * RESULT_OK; on failure or error it dismisses the dialog and shows a toast. onResume and onPause
 * start and end a timed stats event.
 */
package cn.obnotra.iov.app.car;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.data.content.UserInfo;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.UserInfoData;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.user.GetVerifyCodeFragment;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.callback.GetMyCarListTaskCallback;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.DeviceUnBindTask;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.mitenix.kartor3.R;

/**
 * 车机解绑
 */

public class UnBindCarDeviceActivity extends BaseActivity {
    /**
     * Both values come from the starting intent; mCarId is sent with the unbind request, and
     * mCarDeviceCard is used only for display.
     */
    String mCarId;
    String mCarDeviceCard;

    @BindView(R.id.unbind_car_device_card_input)
    TextView mUnbindCarDeviceCardInput;

    private GetVerifyCodeFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.unbind_car_device_act);
        bindHeaderView();
        // Binding must follow setContentView because the views are looked up in that layout, and
        // getParameter must run before init because init formats mCarDeviceCard.
        ButterKnife.bind(this);
        getParameter();
        init();
    }

    void getParameter() {
        Intent intent = getIntent();
        mCarId = IntentExtra.getCarId(intent);
        mCarDeviceCard = IntentExtra.getDeviceId(intent);
    }

    void init() {
        setLeftTitle();
        // The fragment is found by id in this activity's layout; if the layout lacked it,
        // mFragment would be null and the next call would throw.
        mFragment = (GetVerifyCodeFragment) getFragmentManager().findFragmentById(R.id.verify_code_fragment);
        mFragment.setReqType(3);
        UserInfo info = UserInfoData.getInstance(mActivity).getMyInfo(getUserId_2());
        mFragment.setMobileNumber(info.getMobileNum());

        // A null or empty device card leaves the text view with whatever the layout gives it.
        if (MyTextUtils.isNotEmpty(mCarDeviceCard)) {
            String deviceCard = String.format(getString(R.string.mycar_info_unbind_device_card_default),
                    mCarDeviceCard);
            mUnbindCarDeviceCardInput.setText(deviceCard);

        }
        // The dialog is created here so that submitCilck and every response callback can show and
        // dismiss the same instance.
        mBlockDialog = new BlockDialog(mActivity);

    }

    @OnClick(R.id.unbind_car_device_btn)
    void submitCilck() {
        // The phone number sent is whatever the fragment currently reports, not the number read
        // from UserInfo in init.
        String cell = mFragment.getPhone();
        String code = mFragment.getCode();

        // Only the code is checked for emptiness; the phone value is passed on as is.
        if (MyTextUtils.isEmpty(code)) {
            ToastUtils.show(mActivity, getString(R.string.input_indentify));
            return;
        }
        mBlockDialog.show();

        CarWebService.getInstance().unBindDevice(true, mCarId, cell, code,
                new MyAppServerTaskCallback<DeviceUnBindTask.QueryParams, DeviceUnBindTask.BodyJO, AppServerResJO>() {
                    @Override
                    public void onSuccess(DeviceUnBindTask.QueryParams queryParams, DeviceUnBindTask.BodyJO bodyJO, AppServerResJO appServerResJO) {
                        mBlockDialog.dismiss();
                        CarWebService.getInstance().getMyCarList(true, new GetMyCarListTaskCallback());
                        ToastUtils.showSuccess(mActivity, getString(R.string.unbind_device_success));
                        Intent intent = getIntent();
                        // Clearing the device id on the returned intent tells the caller that the
                        // car no longer has this device.
                        IntentExtra.setDeviceId(intent, "");
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void onFailure(DeviceUnBindTask.QueryParams queryParams, DeviceUnBindTask.BodyJO bodyJO, AppServerResJO appServerResJO) {
                        // Every outcome, whether success, failure or error, dismisses the blocking
                        // dialog first so the screen never stays locked.
                        mBlockDialog.dismiss();
                        ToastUtils.showFailure(mActivity, appServerResJO);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mBlockDialog.dismiss();
                        ToastUtils.showError(mActivity);

                    }

                    @Override
                    public boolean acceptResp() {
                        // Returns false once the activity has been destroyed.
                        return !isDestroyedCompat();
                    }
                });
    }

    @Override
    public String[] getStatsPageInfo() {
        return new String[]{"1930003"};
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The timed event started here under this id is ended in onPause under the same id, so
        // each visible period is measured separately.
        KartorStatsCommonAgent.onStartTimeEvent("24140301");
    }

    @Override
    protected void onPause() {
        super.onPause();
        KartorStatsCommonAgent.onEndTimeEvent(mActivity, false, "24140301", new String[]{"1"});
    }
}
