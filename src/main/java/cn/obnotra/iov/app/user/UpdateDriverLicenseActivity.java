/*
 * Lets the current user edit driver-licence details (type, ID, licence number, issue date, expiry
 * date and a validity switch) and save them to the app server. onCreate loads the user record into
 * mUserInfo. initView then builds the two date pickers and the switch state, and setViews copies
 * the stored values into the text views. Each row click either edits mUserInfo directly (the type
 * list, or the date pickers through onDone) or opens an editor screen whose result comes back in
 * onActivityResult. Nothing is sent until the header confirm button calls saveInfo, which posts
 * every field at once and then, depending on the launching request code, closes with a result,
 * fetches a report tip first, or simply closes.
 */
package cn.obnotra.iov.app.user;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.car.CarInfoTipsActivity;
import cn.obnotra.iov.app.chat.ui.DateActionSheetDialog;
import cn.obnotra.iov.app.data.content.UserInfo;
import cn.obnotra.iov.app.discovery.activity.listener.RecyclerItemClickListener;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.app.util.MyDateUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.TimeUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.util.ui.ActionDialogAdapter;
import cn.obnotra.iov.app.util.ui.CommonActionDialog;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.UserWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.callback.UpdateMyInfoDynamicFieldTaskCallback;
import cn.obnotra.iov.app.webapi.task.CarNewReportTipTask;
import cn.obnotra.iov.app.webapi.task.UpdateMyInfoDynamicFieldTask;
import cn.mitenix.kartor3.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.PatternSyntaxException;

public class UpdateDriverLicenseActivity extends BaseActivity implements DateActionSheetDialog.OnDoneListener {

    /**
     * Working copy of the user record. Every edit on this screen writes here first, and saveInfo
     * reads every licence field back from it, so a value reaches the server only if it was stored
     * here.
     */
    private UserInfo mUserInfo;

    @BindView(R.id.update_driver_license_type_tv)
    TextView driverLicenseTypeTv;
    @BindView(R.id.update_driver_ID_tv)
    TextView driverID;
    @BindView(R.id.update_driver_license_num_tv)
    TextView driverLicenseNoTv;
    @BindView(R.id.update_driver_license_time_tv)
    TextView driverLicenseTimeTv;
    @BindView(R.id.update_driver_license_valid_period_tv)
    TextView driverLicenseExpireTimeTv;
    @BindView(R.id.update_driver_license_valid_period)
    LinearLayout mLicenseValidView;
    @BindView(R.id.check_licence_switch)
    CheckBox mCheckBox;
    /**
     * Both pickers share this activity as their OnDoneListener. mTimeType, set just before one of
     * them is shown, tells onDone which field the chosen date belongs to.
     */
    DateActionSheetDialog validDateActionSheet, dateActionSheet;
    private CommonActionDialog chooseDialog;
    /**
     * Year, month and day strings computed once in initView and reused by updateDLExpireTime as
     * the expiry picker's fallback start date.
     */
    private String[] dateNow;
    private int mTimeType;
    /**
     * Request code read from the launching intent; saveInfo's success path branches on it.
     */
    private int reqCode;
    /**
     * Car id from the launching intent, used only by requestTip.
     */
    private String carId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_driver_license_activity);
        bindHeaderView();
        // Binding must follow setContentView because it finds views by ID in the inflated layout.
        // It must also precede initView and setViews, which write to the bound fields.
        ButterKnife.bind(mActivity);

        // Loaded before initView, because initView reads isLicenseValid and driverID from it.
        mUserInfo = getAppHelper().getUserInfoData().getMyInfo(getUserId_2());

        initView();
        setViews();
    }

    private void initView() {
        // Modal wait dialog that saveInfo shows for the whole request; each callback path
        // dismisses it.
        mBlockDialog = new BlockDialog(mActivity, getString(R.string.please_wait));
        setLeftTitle();
        setHeaderTitle(getString(R.string.drive_license));
        setRightTitle(getString(R.string.confirm));
        setPageInfoStatic();
        reqCode = IntentExtra.getRequestCode(getIntent());
        carId = IntentExtra.getCarId(getIntent());
        // tomorrow's date, default for the expiry picker
        dateNow = TimeUtils.getDate(System.currentTimeMillis() + 24 * 60 * 60 * 1000, "yyyy-MM-dd")
                .split("-");
        // The added 24*60*60*1000 equals 86,400,000 ms, one day. The yyyy-MM-dd string splits into
        // three parts, which are parsed here as the picker's start year, month and day.
        validDateActionSheet = new DateActionSheetDialog(
                mActivity, Integer.parseInt(dateNow[0]), Integer.parseInt(dateNow[1]),
                Integer.parseInt(dateNow[2]), "precise");
        // The issue-date picker starts at the fixed year 1970, month 1, day 1 until updateDLTime
        // resets it from the shown date or from today.
        dateActionSheet = new DateActionSheetDialog(mActivity, 1970, 1, 1,
                "precise");
        dateActionSheet.setOnDoneListener(this);
        validDateActionSheet.setOnDoneListener(this);

        // Only the exact string "1" counts as valid. In that case the switch starts checked and
        // the expiry row is hidden, the same rule setIsLicenseValid applies on clicks.
        if (mUserInfo.isLicenseValid.equals("1")) {
            mCheckBox.setChecked(true);
            ViewUtils.gone(mLicenseValidView);
        } else {
            mCheckBox.setChecked(false);
        }

        driverID.setText(mUserInfo.driverID);
    }

    /**
     * Fills the type, number, issue and expiry views from mUserInfo, and leaves the type at its
     * layout default when it is empty. The two dates are stored as numeric timestamp strings and
     * converted for display. A conversion that yields empty or "0" leaves the view as it is, so
     * the pickers later fall back to their default start dates.
     */
    void setViews() {
        if (mUserInfo != null) {
            if(!MyTextUtils.isEmpty(mUserInfo.carLicenseType)){
                driverLicenseTypeTv.setText(mUserInfo.carLicenseType);
            }
            driverLicenseNoTv.setText(mUserInfo.carLicenseSn);
            if (!MyTextUtils.isEmpty(mUserInfo.carLicenseTime)) {
                String time = MyDateUtils.
                        timestampToUserDateString(Long.valueOf(mUserInfo.carLicenseTime));
                if (!MyTextUtils.isEmpty(time) && !"0".equals(time)) {
                    driverLicenseTimeTv.setText(time);
                }
            }
            if(!MyTextUtils.isEmpty(mUserInfo.carLicenseExpireTime)){
                String time = MyDateUtils.
                        timestampToUserDateString(Long.valueOf(mUserInfo.carLicenseExpireTime));
                if (!MyTextUtils.isEmpty(time) && !"0".equals(time)) {
                    driverLicenseExpireTimeTv.setText(time);
                }
            }
        }
    }

    @OnClick(R.id.update_driver_license_type)
    void updateDLType(){
        // The dialog and its option list are built on the first click only and reused afterwards.
        if (chooseDialog == null){
            chooseDialog = new CommonActionDialog(mActivity);
            final List<ActionDialogAdapter.FontColor> fontColors = new ArrayList<>();
            final String[] stringArray = mActivity.getResources().getStringArray(R.array.car_license_type);
            for (int i = 0; i < stringArray.length; i++) {
                fontColors.add(new ActionDialogAdapter.FontColor(stringArray[i]));
            }
            chooseDialog.addDialogContent(fontColors);
            chooseDialog.setTopPrompt(getString(R.string.update_driver_license_type_tip));
            // A tap closes the dialog and stores the chosen label both on screen and in mUserInfo;
            // the server sees it only when saveInfo runs.
            chooseDialog.addOnClickListener(new RecyclerItemClickListener() {
                @Override
                public void onRecyclerItemClick(int position) {
                    chooseDialog.dismiss();
                    String content = fontColors.get(position).content;
                    driverLicenseTypeTv.setText(content);
                    mUserInfo.carLicenseType = content;
                }
            });
        }
        chooseDialog.show();
    }

    @OnClick(R.id.update_driver_ID)
    void updateDLID(){
        // Opens the shared item editor prefilled with the current ID text; request code 2054
        // brings the edited value back through onActivityResult.
        ActivityNav.user().starCommonUserItemEditActivity(mActivity,
                2054,
                driverID.getText().toString(), true,mPageInfo);
    }

    @OnClick(R.id.update_driver_license_num)
    void updateDLNum(){
        // Same editor as updateDLID, but request code 2024 routes the result into the licence
        // number instead.
        ActivityNav.user().starCommonUserItemEditActivity(mActivity,
                2024,
                driverLicenseNoTv.getText().toString(), true, mPageInfo);
    }

    @OnClick(R.id.update_driver_license_time)
    void updateDLTime(){
        // Set before the picker opens so that onDone writes the chosen date to the issue date.
        mTimeType = 1;
        String dateStr = driverLicenseTimeTv.getText().toString();
        // A shown date is split on "-" and needs at least three parts to seed the picker. Fewer
        // parts, or a non-numeric piece, leave the picker at its previous date, and a number error
        // is only logged. With no shown date the picker starts at today.
        if (!MyTextUtils.isEmpty(dateStr) && !"0".equals(dateStr)) {
            try {
                String[] split = dateStr.split("-");
                if (split.length >= 3) {
                    dateActionSheet.setNowDate(Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2]));
                }
            } catch (NumberFormatException e) {
                Log.e("", e.getMessage());
            } catch (PatternSyntaxException e) {
                Log.e("", e.getMessage());
            }
        } else {
            String[] nowTime = TimeUtils.getDate(System.currentTimeMillis(), "yyyy-MM-dd").split("-");
            dateActionSheet.setNowDate(Integer.parseInt(nowTime[0]), Integer.parseInt(nowTime[1]),
                    Integer.parseInt(nowTime[2]));
        }
        dateActionSheet.show();
    }

    @OnClick(R.id.update_driver_license_valid_period)
    void updateDLExpireTime(){
        // Same flow as updateDLTime but for the expiry picker, whose fallback is the dateNow value
        // computed in initView rather than today.
        mTimeType = 2;
        String dateStr = driverLicenseExpireTimeTv.getText().toString();
        if (!MyTextUtils.isEmpty(dateStr) && !"0".equals(dateStr)) {
            try {
                String[] split = dateStr.split("-");
                if (split.length >= 3) {
                    validDateActionSheet.setNowDate(Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2]));
                }
            } catch (NumberFormatException e) {
                Log.e("", e.getMessage());
            } catch (PatternSyntaxException e) {
                Log.e("", e.getMessage());
            }
        } else {
            validDateActionSheet.setNowDate(Integer.parseInt(dateNow[0]), Integer.parseInt(dateNow[1]), Integer.parseInt(dateNow[2]));
        }
        validDateActionSheet.show();
    }

    @OnClick(R.id.check_licence_switch)
    void setIsLicenseValid(){
        // Runs after the click has already toggled the box, so checked means valid and the expiry
        // row is hidden. saveInfo sends this checked state, not mUserInfo.isLicenseValid.
        if (mCheckBox.isChecked()) {
            ViewUtils.gone(mLicenseValidView);
        } else {
            ViewUtils.visible(mLicenseValidView);
        }
    }

    @OnClick(R.id.go_driver_msg)
    void startDriverMsg() {
        ActivityNav.car().starCarInfoTipsActivity(mActivity,
                CarInfoTipsActivity.DrivingLicenseType.DRIVER_LICENCE_HINT, mPageInfo);
    }

    @OnClick(R.id.header_right_title)
    void saveInfo(){
        mBlockDialog.show();
        // licenseNumber takes the ID row's value (driverID) while licenseSn takes the number row's
        // value (carLicenseSn).
        UpdateMyInfoDynamicFieldTask.BodyJOBuilder bodyJOBuilder
                = UpdateMyInfoDynamicFieldTask.BodyJOBuilder.create()
                .isLicenseValid(String.valueOf(mCheckBox.isChecked()? 1 : 0))
                .licenseType(mUserInfo.carLicenseType)
                .licenseExpireTime(mUserInfo.carLicenseExpireTime)
                .licenseTime(mUserInfo.carLicenseTime)
                .licenseNumber(mUserInfo.driverID)
                .licenseSn(mUserInfo.carLicenseSn);
        UserWebService.getInstance().updateMyInfo(true, bodyJOBuilder, new UpdateMyInfoDynamicFieldTaskCallback() {
            @Override
            public void onSuccess(UpdateMyInfoDynamicFieldTask.QueryParams queryParams, Map<String, Object> objectObjectHashMap, AppServerResJO appServerResJO) {
                super.onSuccess(queryParams, objectObjectHashMap, appServerResJO);
                // 2058: return a result to the caller; 2059: fetch the report tip before closing
                if (reqCode == 2058){
                    mBlockDialog.dismiss();
                    setResult(RESULT_OK);
                    finish();
                } else if (reqCode == 2059){
                    // The wait dialog stays open on this branch; requestTip dismisses it and
                    // finishes the screen.
                    requestTip();
                }else {
                    mBlockDialog.dismiss();
                    finish();
                }
                // The success toast shows on every branch, after finish has already been requested
                // or the tip request started.
                ToastUtils.showSuccess(mActivity, mActivity.getString(R.string.save_success));
            }

            @Override
            public void onFailure(UpdateMyInfoDynamicFieldTask.QueryParams queryParams, Map<String, Object> objectObjectHashMap, AppServerResJO appServerResJO) {
                super.onFailure(queryParams, objectObjectHashMap, appServerResJO);
                mBlockDialog.dismiss();
                ToastUtils.showFailure(mActivity, mActivity.getString(R.string.save_failure));
            }

            @Override
            public void onError(Throwable error) {
                super.onError(error);
                mBlockDialog.dismiss();
                ToastUtils.showError(mActivity);
            }

            @Override
            public boolean acceptResp() {
                // Tells the task whether this activity can still take the response; it turns false
                // once the activity is destroyed.
                return !isDestroyedCompat();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2024){
            if (resultCode == RESULT_OK) {
                String content = IntentExtra.getCarDrivingNo(data);
                mUserInfo.carLicenseSn = content;
                driverLicenseNoTv.setText(content);
            }
        } else if (requestCode == 2054){
            if (resultCode == RESULT_OK) {
                String userValue = IntentExtra.getContent(data);
                mUserInfo.driverID = userValue;
                driverID.setText(userValue);
            }
        }
    }

    @Override
    public void onDone(int year, int month, int day) {
        String time = MyDateUtils.userBirthdayFormat(year, month, day);
        if (mTimeType == 1) {
            driverLicenseTimeTv.setText(time);
            mUserInfo.carLicenseTime = String.valueOf(MyDateUtils.getUserTime(time));
        } else if (mTimeType == 2){
            driverLicenseExpireTimeTv.setText(time);
            mUserInfo.carLicenseExpireTime = String.valueOf(MyDateUtils.getUserTime(time));
        }
    }

    /**
     * Second step after a successful save when reqCode is 2059. It fetches the car's report tip,
     * posts a non-null result on the global event bus, and on every outcome dismisses the wait
     * dialog and finishes the screen.
     */
    private void requestTip(){
        CarWebService.getInstance().getCarReportTipData(true, carId,
                new MyAppServerGetTaskCallback<CarNewReportTipTask.QueryParams, CarNewReportTipTask.ResJO>(){

                    @Override
                    public void onSuccess(CarNewReportTipTask.QueryParams queryParams, Void aVoid, CarNewReportTipTask.ResJO carNewReportTipResJO) {
                        mBlockDialog.dismiss();
                        if(carNewReportTipResJO.result != null) {
                            EventBusManager.global().post(carNewReportTipResJO.result);
                        }
                        finish();
                    }

                    @Override
                    public void onFailure(CarNewReportTipTask.QueryParams queryParams, Void aVoid, CarNewReportTipTask.ResJO carNewReportTipResJO) {
                        mBlockDialog.dismiss();
                        ToastUtils.showFailure(mActivity, carNewReportTipResJO);
                        finish();
                    }

                    @Override
                    public void onError(Throwable error) {
                        mBlockDialog.dismiss();
                        ToastUtils.showError(mActivity);
                        finish();
                    }

                    @Override
                    public boolean acceptResp() {
                        return !isDestroyedCompat();
                    }
                });
    }

    @Override
    public String[] getStatsPageInfo() {
        return new String[] {"1910006"};
    }

}
