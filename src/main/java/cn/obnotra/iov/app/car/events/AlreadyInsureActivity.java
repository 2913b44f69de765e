/*
 * Lets the user record an existing car insurance policy (insurer, policy start date, expiry date
 * and insurance city) and then sends it to the server. onCreate reads the car id and refresh flag
 * from the intent, builds two date pickers and the blocking dialog, and then loads the saved
 * expiry, city and insurer to prefill the screen. Click handlers open pickers or other screens for
 * a result. Picker callbacks and onActivityResult write into the timestamp and city fields that
 * doSave later reads. Dates are held as seconds since the epoch and multiplied by 1000 only for
 * display.
 */
package cn.obnotra.iov.app.car.events;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.car.CarConstants;
import cn.obnotra.iov.app.chat.ui.DateActionSheetDialog;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.httpclient.util.http.util.TextUtils;
import cn.obnotra.iov.app.report.bean.ReportTipData;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.MyDateUtils;
import cn.obnotra.iov.app.util.MyObjectUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.TimeUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.callback.UpdateCarInfoCallBack;
import cn.obnotra.iov.app.webapi.task.GetUserCarDetailTask;
import cn.obnotra.iov.app.webapi.task.UpdateDayReportNotifyTask;
import cn.obnotra.iov.app.widget.DateActionSheetWithoutDayPickerDialog;
import cn.mitenix.kartor3.R;

import java.util.Calendar;
import java.util.Date;

/**
 * 已经投保界面
 */
@Deprecated
public class AlreadyInsureActivity extends BaseActivity {

    /**
     * Car whose insurance is shown and updated. It is read from the intent before getData and
     * requestUpdateData use it.
     */
    private String carId;

    /**
     * Passed unchanged as the second argument of updateAndRequestTip.
     */
    private boolean isRefreshReport;

    /**
     * 本险种投保时间
     */
    @BindView(R.id.events_insure_this_time_tv)
    TextView mInsureThisTime;
    /**
     * Filled from the server in getData or from a city selection. doSave does not read this label
     * back; it sends myBxCity instead.
     */
    @BindView(R.id.events_bxcity_tv)
    TextView cityTextView;
    /**
     * 投保险种
     */
    @BindView(R.id.events_insure_insurance_tv)
    TextView mInsuranceTv;
    /**
     * 过期时间
     */
    @BindView(R.id.events_insure_expire_time_tv)
    TextView mExpireTimeTv;

    /**
     * 1本险种投保时间，2过期时间
     */
    private int timeType;

    /**
     * Full year-month-day picker. Its listener fills either the start time or the expiry,
     * depending on timeType.
     */
    private DateActionSheetDialog mDateActionSheet;
    /**
     * Both picker setup methods reassign this field and mMinCalendar, so after init they hold the
     * values set in initDatePicker.
     */
    private Calendar mCurrentCalendar;
    private Calendar mMinCalendar;
    //----------------------------------------------------------------------------------------
    // 以下是用于提交到服务器的数据
    /**
     * 本次投保时间
     */
    private long mThisTime;
    /**
     * 过期日期
     */
    private long mExpireTime;
    /**
     * 选择时间
     */
    private long mChooseTime;

    /**
     * Set only by a successful city selection in onActivityResult. Otherwise it stays null, and
     * requestUpdateData leaves the body's city fields untouched.
     */
    private String myBxCity;
    private String myBxCityCode;

    /**
     * Picker without a day column, used for the expiry date.
     */
    private DateActionSheetWithoutDayPickerDialog endTimeSheet;

    // --------------------------------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.events_insure);
        bindHeaderView();
        // Views must be bound before init and getData touch the text views.
        ButterKnife.bind(this);

        // Order matters: getData needs carId from getIntentData and the mBlockDialog created in
        // init, which it shows without a null check.
        getIntentData();
        init();
        getData();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        carId = IntentExtra.getCarId(intent);
        isRefreshReport = IntentExtra.getIsBackMainRefresh(intent);
    }

    void init() {
        setLeftTitle();
        setPageInfoStatic();
        setRightTitle(getString(R.string.confirm));
        initDatePickerHiddenDay();
        initDatePicker();
        mBlockDialog = new BlockDialog(mActivity);
        // Both timestamps start at the current time in seconds (for example, 86,400,000 ms becomes
        // 86,400). This way the pickers open on today until the user or the server supplies a
        // value.
        mThisTime = System.currentTimeMillis() / 1000;
        mExpireTime = System.currentTimeMillis() / 1000;
    }

    private void initDatePickerHiddenDay() {
        mMinCalendar = Calendar.getInstance();
        // The earliest selectable date is the Unix epoch; Calendar months are zero-based, so 0 is
        // the first month.
        mMinCalendar.set(1970, 0, 1, 0, 0, 0);
        mCurrentCalendar = Calendar.getInstance();
        mCurrentCalendar.setTime(new Date());
        endTimeSheet = new DateActionSheetWithoutDayPickerDialog(mActivity,
                mMinCalendar.get(Calendar.YEAR), mMinCalendar.get(Calendar.MONTH), mMinCalendar.get(Calendar.DAY_OF_MONTH),
                2038, 1, 1);
        // setNowDate takes a one-based month, hence the +1 on Calendar.MONTH.
        endTimeSheet.setNowDate(mCurrentCalendar.get(Calendar.YEAR),
                mCurrentCalendar.get(Calendar.MONTH) + 1, mCurrentCalendar.get(Calendar.DAY_OF_MONTH));
        endTimeSheet.setOnDoneListener(new DateActionSheetWithoutDayPickerDialog.OnDoneListener() {
            @Override
            public void onDone(int year, int month, int day) {
                // The picked day is formatted to a string, parsed back with the yyyy-MM-dd
                // pattern, and divided by 1000 to get seconds.
                String data = MyDateUtils.carDateFormat(year, month, day);
                mChooseTime = TimeUtils.StringToDate(data, "yyyy-MM-dd").getTime() / 1000;

                // A pick for which getBeforeOrAfterDays returns zero or more is refused with a
                // toast, and mExpireTime and the label stay unchanged.
                if (TimeUtils.getBeforeOrAfterDays(mChooseTime * 1000) >= 0) {
                    ToastUtils.show(mActivity, getString(R.string.choose_time_unable_before_today));
                    return;
                }
                mExpireTime = mChooseTime;
                mExpireTimeTv.setText(TimeUtils.getDate(mChooseTime * 1000, "yyyy年MM月dd日"));
            }
        });
    }

    @OnClick(R.id.events_bxcity_layout)
    void clickChooseCity() {
        // Request code 2057 brings the chosen city back through onActivityResult.
        ActivityNav.common().startSelectCityActivity(
                mActivity, 2057, getString(R.string.insurance_city_select), mPageInfo);
    }

    private void initDatePicker() {
        mMinCalendar = Calendar.getInstance();
        mMinCalendar.set(1970, 0, 1, 0, 0, 0);
        mCurrentCalendar = Calendar.getInstance();
        mCurrentCalendar.setTime(new Date());

        mDateActionSheet = new DateActionSheetDialog(mActivity,
                mMinCalendar.get(Calendar.YEAR), mMinCalendar.get(Calendar.MONTH) + 1, mMinCalendar.get(Calendar.DAY_OF_MONTH),
                2038, 1, 1);
        mDateActionSheet.setNowDate(mCurrentCalendar.get(Calendar.YEAR),
                mCurrentCalendar.get(Calendar.MONTH) + 1, mCurrentCalendar.get(Calendar.DAY_OF_MONTH));
        mDateActionSheet.setOnDoneListener(new DateActionSheetDialog.OnDoneListener() {
            @Override
            public void onDone(int year, int month, int day) {
                String data = MyDateUtils.carDateFormat(year, month, day);
                mChooseTime = TimeUtils.StringToDate(data, "yyyy-MM-dd").getTime() / 1000;

                // timeType, set by the click handler before the sheet is shown, decides which
                // field this pick updates. The start time refuses any pick whose day offset is
                // negative.
                if (timeType == 1) {  // bxTime
                    if (TimeUtils.getBeforeOrAfterDays(mChooseTime * 1000) < 0) {
                        ToastUtils.show(mActivity, getString(R.string.choose_time_unable_after_today));
                        return;
                    }
                    mThisTime = mChooseTime;
                    mInsureThisTime.setText(TimeUtils.getDate(mChooseTime * 1000, "yyyy年MM月dd日"));
                }
                // The expiry branch uses the opposite test and refuses offsets of zero or more.
                if (timeType == 2) { // bxExpireTime
                    if (TimeUtils.getBeforeOrAfterDays(mChooseTime * 1000) >= 0) {
                        ToastUtils.show(mActivity, getString(R.string.choose_time_unable_before_today));
                        return;
                    }
                    mExpireTime = mChooseTime;
                    mExpireTimeTv.setText(TimeUtils.getDate(mChooseTime * 1000, "yyyy年MM月dd日"));
                }
            }
        });
    }

    /**
     * 保险公司界面
     */
    @OnClick(R.id.events_insure_insurance_layout)
    void toInsuranceCompany() {
        // Request code 2011 routes the chosen company back through onActivityResult into
        // mInsuranceTv.
        ActivityNav.car().starInsuranceCompanyActivityForResult(
                mActivity, carId, 2011, mPageInfo);
    }

    /**
     * 设置本次投保时间
     */
    @OnClick(R.id.events_insure_this_time_layout)
    void setThisInsureTime() {
        timeType = 1;
        // The seconds value is passed as a string, so the sheet can treat "0" as no preset date.
        showDataActionSheet(mThisTime + "");
    }

    /**
     * 选择过期时间
     */
    @OnClick(R.id.events_insure_expire_time_layout)
    void setEInsureTime() {
        timeType = 2;
        // The expiry date uses the picker without a day column.
        showDateActionSheetCanHiddenDay(mExpireTime + "");
    }

    private void showDateActionSheetCanHiddenDay(String initialTimestamp) {
        // Presets the picker only for a non-empty, non-zero timestamp; otherwise it keeps the date
        // set at init. The converted string must split on "-" into year, month and day, or
        // parseInt or the array access throws.
        if (MyTextUtils.isNotEmpty(initialTimestamp) && !"0".equals(initialTimestamp)) {
            String carDate = MyDateUtils.timestampToCarDateString(Long.valueOf(initialTimestamp));
            String[] str = carDate.split("-");
            endTimeSheet.setNowDate(Integer.parseInt(str[0]),
                    Integer.parseInt(str[1]),
                    Integer.parseInt(str[2]));
        }
        endTimeSheet.show();
    }

    private void showDataActionSheet(String initialTimestamp) {
        // Same preset logic as showDateActionSheetCanHiddenDay, applied to the full date picker.
        if (MyTextUtils.isNotEmpty(initialTimestamp) && !"0".equals(initialTimestamp)) {
            String carDate = MyDateUtils.timestampToCarDateString(Long.valueOf(initialTimestamp));
            String[] str = carDate.split("-");
            mDateActionSheet.setNowDate(Integer.parseInt(str[0]),
                    Integer.parseInt(str[1]),
                    Integer.parseInt(str[2]));
        }
        mDateActionSheet.show();
    }

    /**
     * 保存保险信息
     */
    @OnClick(R.id.header_right_title)
    void doSave() {
        // The insurer is read from the label, so a server-prefilled company and a newly picked one
        // both count.
        String bxName = mInsuranceTv.getText().toString();
        // getData never fills the start-time label, so saving requires the user to pick a start
        // date on this visit.
        if (MyTextUtils.isEmpty(bxName) || MyTextUtils.isEmpty(mInsureThisTime.getText().toString())
                || MyTextUtils.isEmpty(mExpireTimeTv.getText().toString())) {
            ToastUtils.show(mActivity, getString(R.string.car_info_complete_tip));
            return;
        }
        // Timestamps are sent as seconds strings. City and code are null when no city was picked
        // on this visit.
        requestUpdateData(mThisTime + "", bxName, mExpireTime + "", myBxCity, myBxCityCode);
    }

    void requestUpdateData(String bxTimes, String insurance, String expireTimes, String
            bxCity, String bxCityCode) {
        UpdateDayReportNotifyTask.BodyJO bodyJO = new UpdateDayReportNotifyTask.BodyJO();
        bodyJO.cid = carId;
        bodyJO.opt = CarConstants.OPT_ALREADY;
        bodyJO.bxthistime = bxTimes;
        bodyJO.insurance = insurance;
        bodyJO.bxexpiretime = expireTimes;
        // Null city values are skipped, so the body keeps whatever its fields held before.
        if (bxCity != null) {
            bodyJO.bxcity = bxCity;
        }
        if (bxCityCode != null) {
            bodyJO.bxcitycode = bxCityCode;
        }
        // The dialog is recreated if missing, then blocks input until one of the callbacks
        // dismisses it.
        if (mBlockDialog == null) {
            mBlockDialog = new BlockDialog(mActivity);
        }
        mBlockDialog.show();
        CarWebService.getInstance().updateAndRequestTip(true, isRefreshReport, bodyJO,
                new UpdateCarInfoCallBack() {
                    @Override
                    public void onSuccess(ReportTipData data) {
                        mBlockDialog.dismiss();
                        if (data != null) {
                            // Flags the tip so subscribers also refresh daily data, then posts it
                            // on the global event bus before the page closes.
                            data.isRefreshDayData = true;
                            EventBusManager.global().post(data);
                        }
                        finish();
                    }

                    @Override
                    public void onFailure(AppServerResJO errorJO) {
                        // On failure the page stays open for another try, with a toast built from
                        // the error response.
                        mBlockDialog.dismiss();
                        ToastUtils.showFailure(mActivity, errorJO);
                    }

                    @Override
                    public void editSuccessButTipFailure(AppServerResJO jo) {
                        // The edit was saved even though the tip failed, so the page closes
                        // without posting an event.
                        mBlockDialog.dismiss();
                        finish();
                    }

                    @Override
                    public void onError() {
                        mBlockDialog.dismiss();
                        ToastUtils.showError(mActivity);
                    }

                    @Override
                    public boolean acceptResp() {
                        // Returns false once isDestroyedCompat reports the activity destroyed.
                        return !isDestroyedCompat();
                    }
                });
    }

    /**
     * 从服务器加载数据
     */
    private void getData() {
        // Shows the dialog created in init; every callback below dismisses it.
        mBlockDialog.show();
        CarWebService.getInstance().getUserInsuranceAndAnnualExamination(true,
                carId, new MyAppServerGetTaskCallback<GetUserCarDetailTask.QueryParams, GetUserCarDetailTask.ResJO>() {
                    @Override
                    public void onSuccess(GetUserCarDetailTask.QueryParams queryParams, Void
                            aVoid, GetUserCarDetailTask.ResJO resJO) {
                        mBlockDialog.dismiss();
                        // Each server value is applied only when non-empty, so missing fields keep
                        // their defaults. The expiry string is parsed as yyyy-MM-dd into seconds.
                        // The start time is not loaded.
                        if (!TextUtils.isEmpty(resJO.result.getBxExpireTime())) {
                            // 初始化过期时间
                            mExpireTime = TimeUtils.StringToDate(resJO.result.getBxExpireTime(), "yyyy-MM-dd").getTime() / 1000;
                            mExpireTimeTv.setText(TimeUtils.getDate(mExpireTime * 1000, "yyyy年MM月dd日"));
                        }
                        // Only the label is set; myBxCity stays null, so an unchanged city is not
                        // resent by requestUpdateData.
                        if (!TextUtils.isEmpty(resJO.result.getBxCity())) {
                            // 初始化投保城市
                            cityTextView.setText(resJO.result.getBxCity());
                        }
                        if (!TextUtils.isEmpty(resJO.result.getInsurance())) {
                            // 初始化投保险种
                            mInsuranceTv.setText(resJO.result.getInsurance());
                        }
                    }

                    @Override
                    public void onFailure(GetUserCarDetailTask.QueryParams queryParams, Void
                            aVoid, GetUserCarDetailTask.ResJO resJO) {
                        // Failures and errors only remove the dialog, leaving the form editable
                        // with its defaults.
                        mBlockDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        mBlockDialog.dismiss();
                    }

                    @Override
                    public boolean acceptResp() {
                        return !isDestroyedCompat();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results count only with RESULT_OK; a cancelled pick leaves the labels untouched.
        if (requestCode == 2011
                && resultCode == Activity.RESULT_OK) {
            String insuranceCompany = IntentExtra.getCarInsuranceCompany(data);
            mInsuranceTv.setText(insuranceCompany);
        }
        if (requestCode == 2057
                && resultCode == Activity.RESULT_OK) {
            String cityName = IntentExtra.getCityName(data);
            String cityCode = IntentExtra.getCityCode(data);

            // City and code change together: if either is null, the previous selection stays.
            if (MyObjectUtils.isAllNotNull(cityName, cityCode)) {
                myBxCity = cityName;
                myBxCityCode = cityCode;
                cityTextView.setText(cityName);
            }
        }
    }

    /**
     * Returns false only for a null response and true for any other.
     */
    private boolean isChanged(UpdateDayReportNotifyTask.ResJO resJO) {
        boolean isChanged = true;
        if (resJO == null) {
            isChanged = false;
        }
        return isChanged;
    }

}
