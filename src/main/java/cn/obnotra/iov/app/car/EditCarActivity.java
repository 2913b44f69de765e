/*
 * Loads one car by id with getUserInsuranceAndAnnualExamination on create, on each later resume
 * and after each update, then fills the labels through showCar. ViewTipModule switches between the
 * data view and a failure state, and its retry calls loadCar again. The user's changes (default
 * car, query city) go through updateCar, which adds the car id and reloads whatever the server
 * answers. Deleting asks for confirmation, then refreshes the car list and finishes. The editor
 * screens get the car id and page info through startCarScreen.
 */
package cn.obnotra.iov.app.car;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.car.events.AlreadyAnnualActivity;
import cn.obnotra.iov.app.car.events.AlreadyInsureActivity;
import cn.obnotra.iov.app.car.events.AlreadyMaintainActivity;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.setting.NewsNotificationActivity;
import cn.obnotra.iov.app.sys.CarData;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.navi.ActivityNavCar;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.DialogUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.callback.GetMyCarListTaskCallback;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.DeleteCarTask;
import cn.obnotra.iov.app.webapi.task.GetUserCarDetailTask;
import cn.obnotra.iov.app.webapi.task.UpdateCarInfoTask;
import cn.obnotra.iov.app.widget.CircularImage;
import cn.mitenix.kartor3.R;

/**
 * One of the user's cars (IntentExtra's car id): its data and how complete each part is, each part
 * opening its editor; the violation query city, the default-car switch and removing the car (which
 * answers RESULT_OK). The car is loaded from the server into CarData's temp car on show and again on
 * return.
 */
public class EditCarActivity extends BaseActivity {
    /**
     * REQUEST_QUERY_CITY is the only code read in onActivityResult; the bind guide's answer is
     * picked up by the reload in onResume instead.
     */
    private static final int REQUEST_QUERY_CITY = 1;
    private static final int REQUEST_BIND_DEVICE = 2;

    RelativeLayout mEditCarMainLayout;
    ScrollView mEditCarDataLayout;
    CircularImage mMenuLeftUserAvatar;
    TextView mEditCarCarNickNameText;
    ImageView mCarShapeImage;
    TextView mMsgNotification;
    TextView mEditCarCarTypeText;
    TextView mEditCarPlateText;
    TextView mEditCarCarDeviceText;
    TextView mEditCarQueryCityText;
    TextView mCarLicenseComplete;
    TextView mCarInsuranceComplete;
    TextView mCarMaintainComplete;
    TextView mCarAnnualComplete;
    TextView mCarAttributionLabel;
    CheckBox mCarDefault;

    /**
     * Taken from the intent in onCreate; every request and every screen started from here uses it.
     */
    private String mCarId;
    /**
     * Null until the first load succeeds; the methods that need it return early until then.
     */
    private CarEntity mCarEntity;
    private ViewTipModule mViewTipModule;
    /**
     * Set while showCar sets the default switch, so that is not taken as the user's change.
     */
    private boolean mShowingCar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCarId = IntentExtra.getCarId(getIntent());
        mBlockDialog = new BlockDialog(mActivity);
        setContentView(R.layout.activity_edit_car);
        bindHeaderView();
        ButterKnife.bind(this);
        setLeftTitle();
        setHeaderTitle(R.string.edit_car_title);
        setRightIcon(android.R.drawable.ic_menu_delete);
        // Given the main and data layouts to switch between; its retry callback calls loadCar.
        mViewTipModule = new ViewTipModule(mActivity, mEditCarMainLayout, mEditCarDataLayout, new ViewTipModule.Callback() {
            @Override
            public void getData() {
                loadCar();
            }
        });
        loadCar();
    }

    @Override
    protected void onResume() {
        // Captured before super.onResume. The first resume follows onCreate's own loadCar, so only
        // later resumes, such as returning from an editor, load again.
        boolean returning = !isFirstTimeEnterResume;
        super.onResume();
        if (returning) {
            loadCar();
        }
    }

    private void loadCar() {
        CarWebService.getInstance().getUserInsuranceAndAnnualExamination(true, mCarId,
                new MyAppServerGetTaskCallback<GetUserCarDetailTask.QueryParams, GetUserCarDetailTask.ResJO>() {
                    @Override
                    public void onSuccess(GetUserCarDetailTask.QueryParams q, Void b, GetUserCarDetailTask.ResJO resJO) {
                        mViewTipModule.showSuccessState();
                        mCarEntity = resJO.result;
                        // The loaded car replaces CarData's temp car on every successful load.
                        CarData.getInstance(mActivity).updateTempCarData(mCarEntity);
                        showCar();
                    }

                    @Override
                    public void onFailure(GetUserCarDetailTask.QueryParams q, Void b, GetUserCarDetailTask.ResJO resJO) {
                        // The two tags separate a refusal from the server from a request that
                        // failed with an exception.
                        mViewTipModule.showFailState("error_1");
                    }

                    @Override
                    public void onError(Throwable error) {
                        mViewTipModule.showFailState("error_2");
                    }

                    @Override
                    public boolean acceptResp() {
                        return !isDestroyedCompat();
                    }
                });
    }

    private void showCar() {
        mEditCarCarNickNameText.setText(mCarEntity.getNickname());
        mEditCarCarTypeText.setText(mCarEntity.getModel());
        // A blank plate, device id or query city shows a placeholder text instead of an empty
        // label.
        mEditCarPlateText.setText(TextUtils.isEmpty(mCarEntity.getPlate())
                ? getString(R.string.edit_car_no_plate) : mCarEntity.getPlate());
        mEditCarCarDeviceText.setText(TextUtils.isEmpty(mCarEntity.getDin())
                ? getString(R.string.edit_car_device_unbound) : mCarEntity.getDin());
        mEditCarQueryCityText.setText(TextUtils.isEmpty(mCarEntity.getWzname())
                ? getString(R.string.edit_car_not_set) : mCarEntity.getWzname());
        // The checks compare with null only, so an empty string counts as filled. The licence
        // needs both vin and engine; maintenance and annual need only one of their two fields.
        showComplete(mCarLicenseComplete, mCarEntity.getVin() != null && mCarEntity.getEngine() != null);
        showComplete(mCarInsuranceComplete, mCarEntity.getInsurance() != null);
        showComplete(mCarMaintainComplete, mCarEntity.getMmile() != null || mCarEntity.getRepairTime() != null);
        showComplete(mCarAnnualComplete, mCarEntity.getRegisterTime() != null || mCarEntity.getNsExpireTime() != null);
        // mShowingCar is raised only around this setChecked, so getCheckDefault ignores a change
        // caused by showing the car and does not send it back to the server.
        mShowingCar = true;
        mCarDefault.setChecked(mCarEntity.isDefault());
        mShowingCar = false;
    }

    private void showComplete(TextView view, boolean complete) {
        view.setText(complete ? R.string.edit_car_complete : R.string.edit_car_incomplete);
    }

    /**
     * Sends only isdefault, as "1" or "0". Nothing is sent before the car is loaded or while
     * showCar sets the switch.
     */
    void getCheckDefault() {
        if (mShowingCar || mCarEntity == null) {
            return;
        }
        UpdateCarInfoTask.BodyJO bodyJO = new UpdateCarInfoTask.BodyJO();
        bodyJO.isdefault = mCarDefault.isChecked() ? "1" : "0";
        updateCar(bodyJO);
    }

    /**
     * cid is added here, so callers fill in only the fields that change.
     */
    private void updateCar(UpdateCarInfoTask.BodyJO bodyJO) {
        bodyJO.cid = mCarId;
        mBlockDialog.show();
        CarWebService.getInstance().updateCarInfo(true, bodyJO,
                new MyAppServerTaskCallback<UpdateCarInfoTask.QueryParams, UpdateCarInfoTask.BodyJO, AppServerResJO>() {
                    @Override
                    public void onSuccess(UpdateCarInfoTask.QueryParams q, UpdateCarInfoTask.BodyJO b, AppServerResJO resJO) {
                        mBlockDialog.dismiss();
                        CarWebService.getInstance().getMyCarList(true, new GetMyCarListTaskCallback());
                        // Every outcome reloads the car, so the switch and labels show the
                        // server's state; for example, a refused default switch is set back by
                        // showCar.
                        loadCar();
                    }

                    @Override
                    public void onFailure(UpdateCarInfoTask.QueryParams q, UpdateCarInfoTask.BodyJO b, AppServerResJO resJO) {
                        mBlockDialog.dismiss();
                        ToastUtils.showFailure(mActivity, resJO);
                        loadCar();
                    }

                    @Override
                    public void onError(Throwable error) {
                        mBlockDialog.dismiss();
                        ToastUtils.showError(mActivity);
                        loadCar();
                    }

                    @Override
                    public boolean acceptResp() {
                        return !isDestroyedCompat();
                    }
                });
    }

    void toNewMsgNotification() {
        startActivity(new Intent(mActivity, NewsNotificationActivity.class));
    }

    void startInfo() {
        startCarScreen(EditCarBaseInfoActivity.class);
    }

    void startLicense() {
        if (mCarEntity == null) {
            return;
        }
        // The licence screen gets the verify state, the upload type and the whole car, besides the
        // car id and page info that startCarScreen adds.
        Intent intent = new Intent(mActivity, CarLicenseIntroActivity.class);
        IntentExtra.setCarLicenseStatus(intent, mCarEntity.getLicenseVerifyState());
        IntentExtra.setStartCarLicenseIntroActType(intent, CarLicenseIntroActivity.TYPE_UPLOAD);
        IntentExtra.setCarinfo(intent, mCarEntity);
        startCarScreen(intent);
    }

    void startInsurance() {
        startCarScreen(AlreadyInsureActivity.class);
    }

    void startMaintain() {
        startCarScreen(AlreadyMaintainActivity.class);
    }

    void toAnnualInfo() {
        startCarScreen(AlreadyAnnualActivity.class);
    }

    /**
     * Both overloads end in the Intent version, which adds the car id and page info before
     * starting the screen.
     */
    private void startCarScreen(Class<?> screen) {
        startCarScreen(new Intent(mActivity, screen));
    }

    private void startCarScreen(Intent intent) {
        IntentExtra.setCarId(intent, mCarId);
        IntentExtra.setPageInfo(intent, mPageInfo);
        startActivity(intent);
    }

    void bindDevice() {
        if (mCarEntity == null) {
            return;
        }
        // With no device id the bind guide opens for a result; with one, the unbind screen opens
        // for that device.
        if (TextUtils.isEmpty(mCarEntity.getDin())) {
            ActivityNavCar.getInstance().startBindCarDeviceGuideForResult(mActivity, 0, REQUEST_BIND_DEVICE,
                    mCarEntity, mPageInfo);
            return;
        }
        Intent intent = new Intent(mActivity, UnBindCarDeviceActivity.class);
        IntentExtra.setCarId(intent, mCarId);
        IntentExtra.setDeviceId(intent, mCarEntity.getDin());
        IntentExtra.setPageInfo(intent, mPageInfo);
        startActivity(intent);
    }

    void toQueryCity() {
        Intent intent = new Intent(mActivity, BreakRulesCustomQueryChooseCityActivity.class);
        IntentExtra.setRequestMark(intent, BreakRulesCustomQueryChooseCityActivity.RequestType.BREAK_RULES_QUERY_CITY);
        IntentExtra.setTitle(intent, getString(R.string.break_rules_choose_city));
        startActivityForResult(intent, REQUEST_QUERY_CITY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Assumes the picker puts a BreakRulesCityBean under RESULT_KEY_CITY_BEAN whenever it
        // answers RESULT_OK.
        if (requestCode == REQUEST_QUERY_CITY && resultCode == RESULT_OK) {
            BreakRulesCityBean city = (BreakRulesCityBean) data.getSerializableExtra(
                    BreakRulesCustomQueryChooseCityActivity.RESULT_KEY_CITY_BEAN);
            // Sends only the query city's name and code; updateCar adds the car id and reloads
            // afterwards.
            UpdateCarInfoTask.BodyJO bodyJO = new UpdateCarInfoTask.BodyJO();
            bodyJO.wzname = city.city_name;
            bodyJO.wzcode = city.city_code;
            updateCar(bodyJO);
        }
    }

    void showDialog() {
        DialogUtils.showAlertDialogChoose(mActivity, null, getString(R.string.edit_car_delete_confirm),
                getString(R.string.confirm), getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button deletes; any other button just closes the
                        // dialog.
                        if (which == AlertDialog.BUTTON_POSITIVE) {
                            deleteCar();
                        }
                    }
                });
    }

    /**
     * On success the car list is refreshed, RESULT_OK is set and the screen finishes. On a refusal
     * or an error the screen stays open with a toast.
     */
    private void deleteCar() {
        mBlockDialog.show();
        CarWebService.getInstance().deleteCar(true, mCarId,
                new MyAppServerTaskCallback<DeleteCarTask.QueryParams, DeleteCarTask.BodyJO, AppServerResJO>() {
                    @Override
                    public void onSuccess(DeleteCarTask.QueryParams q, DeleteCarTask.BodyJO b, AppServerResJO resJO) {
                        mBlockDialog.dismiss();
                        CarWebService.getInstance().getMyCarList(true, new GetMyCarListTaskCallback());
                        ToastUtils.showSuccess(mActivity, getString(R.string.edit_car_deleted));
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailure(DeleteCarTask.QueryParams q, DeleteCarTask.BodyJO b, AppServerResJO resJO) {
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
                        return !isDestroyedCompat();
                    }
                });
    }
}
