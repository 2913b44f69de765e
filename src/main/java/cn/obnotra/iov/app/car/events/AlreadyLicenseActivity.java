/*
 * Lets the user set a driving-licence date, an expiry date or a long-term-valid flag for a car,
 * then saves them and refreshes the car's report tip. One DateActionSheetDialog serves both dates,
 * and timeType, set by the row that was clicked, decides which field and TextView its done
 * listener writes. The confirm button checks the shown texts and sends the three values through
 * UserWebService. Only after a successful save does it fetch the report tip from CarWebService,
 * post it on the global event bus and close the screen. The BlockDialog stays up across both
 * requests and is dismissed by whichever callback ends the chain.
 */
package cn.obnotra.iov.app.car.events;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.chat.ui.DateActionSheetDialog;
import cn.obnotra.iov.app.data.content.UserInfo;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.MyDateUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.TimeUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.UserWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.CarNewReportTipTask;
import cn.obnotra.iov.app.webapi.task.UpdateAlreadyLicenseTask;
import cn.mitenix.kartor3.R;

import java.util.Calendar;
import java.util.Date;

@Deprecated
public class AlreadyLicenseActivity extends BaseActivity {

    @BindView(R.id.this_driver_license_time_tv)
    TextView         driverLicenseTimeTv;
    @BindView(R.id.update_driver_license_valid_period_tv)
    TextView         driverLicenseExpireTimeTv;// 驾驶证有效期
    @BindView(R.id.update_driver_license_valid_period)
    LinearLayout     driverLicenseExpireTimeLayout;
    @BindView(R.id.update_driver_license_long_term_effective_check)
    CheckBox         licenseLongTimeCheck;

    private UserInfo mUserInfo;
    private String   carId;
    private int      requestCode;

    private Calendar mMinCalendar;
    private Calendar mCurrentCalendar;
    private long     mChooseTime;
    private int      timeType; // 时间类型：1 驾驶证时间，2 驾驶证有效期
    /**
     * Both timestamps are held in seconds since the epoch, not milliseconds, and are multiplied by
     * 1000 only for display.
     */
    private long     driverLicenseTime;// 驾驶证时间
    private long     driverLicenseExpireTime;// 驾驶证有效期
    private int      licenseLongTime;// 是否长期有效1是0不是

    DateActionSheetDialog mDateActionSheet;
    DateActionSheetDialog driverLicensedateActionSheet;
    DateActionSheetDialog expireDateActionSheet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.already_change_driver_license);
        bindHeaderView();
        ButterKnife.bind(mActivity);
        // Both dates default to the current time in seconds, so the picker opens on today and
        // commit sends this value if a date is never picked.
        driverLicenseTime = System.currentTimeMillis() / 1000;
        driverLicenseExpireTime = System.currentTimeMillis() / 1000;
        initView();
    }

    private void initView() {
        // carId from the intent is used by both the save request and the tip request.
        carId = IntentExtra.getCarId(getIntent());
        requestCode = IntentExtra.getRequestCode(getIntent());
        setLeftTitle();
        setPageInfoStatic();
        setRightTitle(this.getString(R.string.confirm));
        initDatePicker();
        // mBlockDialog is created here, though requestUpdateData still recreates it if it is null.
        mBlockDialog = new BlockDialog(mActivity);
    }

    private void initDatePicker() {
        mMinCalendar = Calendar.getInstance();
        // The lower picker bound is the start of the epoch, taken in the default time zone; only
        // the year, month and day fields are read from it.
        mMinCalendar.set(1970, 0, 1, 00, 00, 00);
        mCurrentCalendar = Calendar.getInstance();
        mCurrentCalendar.setTime(new Date());

        // Calendar.MONTH is zero-based, so +1 turns it into the 1 to 12 month the dialog takes;
        // the upper bound is the literal year 2038, month 1, day 1.
        mDateActionSheet = new DateActionSheetDialog(mActivity, mMinCalendar.get(Calendar.YEAR),
                mMinCalendar.get(Calendar.MONTH) + 1, mMinCalendar.get(Calendar.DAY_OF_MONTH), 2038, 1, 1);
        mDateActionSheet.setNowDate(mCurrentCalendar.get(Calendar.YEAR), mCurrentCalendar.get(Calendar.MONTH) + 1,
                mCurrentCalendar.get(Calendar.DAY_OF_MONTH));
        // Shared by both date rows, so timeType decides which field and TextView a call updates.
        // The picked date becomes a yyyy-MM-dd string, then milliseconds, then seconds:
        // 1,500,000,000,000 ms is stored as 1,500,000,000 s.
        mDateActionSheet.setOnDoneListener(new DateActionSheetDialog.OnDoneListener() {
            @Override
            public void onDone(int year, int month, int day) {
                String time = MyDateUtils.carDateFormat(year, month, day);
                mChooseTime = TimeUtils.StringToDate(time, "yyyy-MM-dd").getTime() / 1000;
                if (timeType == 1) {
                    // A licence date is accepted only when getBeforeOrAfterDays returns zero or
                    // more; otherwise the field and text keep their old values and the "after
                    // today" message is shown.
                    if (TimeUtils.getBeforeOrAfterDays(mChooseTime * 1000) >= 0) {
                        driverLicenseTime = mChooseTime;
                        driverLicenseTimeTv.setText(TimeUtils.getDate(mChooseTime * 1000, "yyyy年MM月dd日"));
                    } else {
                        ToastUtils.show(mActivity, getString(R.string.choose_time_unable_after_today));
                    }
                }
                if (timeType == 2) {
                    // The expiry date uses the opposite test: only a negative getBeforeOrAfterDays
                    // result is stored, otherwise the "before today" message is shown.
                    if (TimeUtils.getBeforeOrAfterDays(mChooseTime * 1000) < 0) {
                        driverLicenseExpireTime = mChooseTime;
                        driverLicenseExpireTimeTv.setText(TimeUtils.getDate(mChooseTime * 1000, "yyyy年MM月dd日"));
                    } else {
                        ToastUtils.show(mActivity, getString(R.string.choose_time_unable_before_today));
                    }
                }

            }
        });


    }

    @OnClick(R.id.update_driver_license_time)
    void updateDLTime() {
        // timeType must be set before the sheet opens, because the shared done listener reads it
        // when the user confirms.
        timeType = 1;
        showDataActionSheet(String.valueOf(driverLicenseTime));
    }

    /**
     * Moves the picker to the given seconds timestamp before showing it, and an empty or "0"
     * string leaves it where it was. The timestamp is formatted by timestampToCarDateString and
     * split on '-' into year, month and day, so that format must stay three dash-separated
     * numbers.
     */
    private void showDataActionSheet(String driverLicenseTime) {
        if (MyTextUtils.isNotEmpty(driverLicenseTime) && !"0".equals(driverLicenseTime)) {
            String[] dateStrings = MyDateUtils.timestampToCarDateString(Long.valueOf(driverLicenseTime)).split("-");
            mDateActionSheet.setNowDate(Integer.parseInt(dateStrings[0]), Integer.parseInt(dateStrings[1]),
                    Integer.parseInt(dateStrings[2]));
        }
        mDateActionSheet.show();
    }

    @OnClick(R.id.update_driver_license_valid_period)
    void updateDLExpireTime() {
        timeType = 2;
        showDataActionSheet(String.valueOf(driverLicenseExpireTime));
    }

    @OnClick(R.id.update_driver_license_long_term_effective_check)
    void toLicenseLongTime() {
        // The checkbox state is read after the click has toggled it. With long-term on, the expiry
        // row is hidden and commit no longer requires expiry text, but the expiry seconds are
        // still sent.
        if (licenseLongTimeCheck.isChecked()) {
            licenseLongTime = 1;
            driverLicenseExpireTimeLayout.setVisibility(View.GONE);
        } else {
            licenseLongTime = 0;
            driverLicenseExpireTimeLayout.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.header_right_title)
    void commit() {
        // Requires non-blank licence-date text and, unless long-term is on, non-blank expiry text.
        // The values sent are the stored seconds fields, not the texts; for example,
        // licenseLongTime 1 skips the expiry check.
        if (!MyTextUtils.isBlank(driverLicenseTimeTv.getText().toString())
                && (licenseLongTime != 0 || !MyTextUtils.isBlank(driverLicenseExpireTimeTv.getText().toString()))) {
            // The numbers are sent as decimal strings, such as "1500000000" for the licence time
            // and "1" for long-term.
            requestUpdateData(driverLicenseTime + "", driverLicenseExpireTime + "", licenseLongTime + "");
        } else {
            ToastUtils.show(mActivity, this.getString(R.string.car_info_complete_tip));
        }
    }

    /**
     * The parameters arrive as licence time, expiry time and long-term flag, but
     * updateAlreadyLicense takes them after carId in the reverse order.
     */
    void requestUpdateData(String currentTime, String dateTime, String selectTime) {
        if (mBlockDialog == null) {
            mBlockDialog = new BlockDialog(mActivity);
        }
        mBlockDialog.show();
        UserWebService.getInstance().updateAlreadyLicense(true, carId, selectTime, dateTime, currentTime,
                new MyAppServerTaskCallback<UpdateAlreadyLicenseTask.QueryParams, UpdateAlreadyLicenseTask.BodyJO,
                        AppServerResJO>() {

                    // The block dialog is left showing here; requestTip dismisses it when the
                    // second request ends.
                    @Override
                    public void onSuccess(UpdateAlreadyLicenseTask.QueryParams queryParams, UpdateAlreadyLicenseTask
                            .BodyJO bodyJO, AppServerResJO appServerResJO) {
                        ToastUtils.show(mActivity, mActivity.getString(R.string.save_success));
                        requestTip();
                    }

                    @Override
                    public void onFailure(UpdateAlreadyLicenseTask.QueryParams queryParams, UpdateAlreadyLicenseTask
                            .BodyJO bodyJO, AppServerResJO appServerResJO) {
                        mBlockDialog.dismiss();
                        ToastUtils.showFailure(mActivity, appServerResJO);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        mBlockDialog.dismiss();
                        ToastUtils.showError(mActivity);
                    }

                    // Responses are accepted only while the activity is not destroyed.
                    @Override
                    public boolean acceptResp() {
                        return !AlreadyLicenseActivity.this.isDestroyedCompat();
                    }
                });
    }

    /**
     * Runs only after a successful save, and every outcome dismisses the block dialog and finishes
     * the activity.
     */
    private void requestTip() {
        CarWebService.getInstance().getCarReportTipData(true, carId,
                new MyAppServerGetTaskCallback<CarNewReportTipTask.QueryParams, CarNewReportTipTask.ResJO>() {
                    @Override
                    public void onSuccess(CarNewReportTipTask.QueryParams queryParams, Void aVoid, CarNewReportTipTask
                            .ResJO responseObj) {
                        mBlockDialog.dismiss();
                        if (responseObj.result != null) {
                            // The tip data is posted on the global event bus with isRefreshDayData
                            // set to true; a null result posts nothing and the screen still
                            // closes.
                            responseObj.result.isRefreshDayData = true;
                            EventBusManager.global().post(responseObj.result);
                        }
                        finish();
                    }

                    @Override
                    public void onFailure(CarNewReportTipTask.QueryParams queryParams, Void aVoid, CarNewReportTipTask
                            .ResJO responseObj) {
                        mBlockDialog.dismiss();
                        finish();
                        ToastUtils.showFailure(mActivity, responseObj);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        mBlockDialog.dismiss();
                        finish();
                        ToastUtils.showError(mActivity);
                    }

                    @Override
                    public boolean acceptResp() {
                        return !AlreadyLicenseActivity.this.isDestroyedCompat();
                    }
                });
    }

}
