/*
 * Records that a car's annual inspection is done: the user picks the date of this inspection and
 * the month it expires, and a confirm tap sends both to the server. onCreate reads the car id and
 * a refresh flag from the intent. init then sets up the header and builds one shared date dialog,
 * and that dialog's onDone callback reads timeType to decide which field a pick fills. The two row
 * click handlers set timeType and preset the dialog before showing it. doSave checks both labels,
 * and requestUpdateData posts the values and closes the screen on success.
 */
package cn.obnotra.iov.app.car.events;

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
import cn.obnotra.iov.app.report.bean.ReportTipData;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.MyDateUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.TimeUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.callback.UpdateCarInfoCallBack;
import cn.obnotra.iov.app.webapi.task.UpdateDayReportNotifyTask;
import cn.obnotra.iov.app.widget.DateActionSheetWithoutDayPickerDialog;
import cn.mitenix.kartor3.R;

import java.util.Calendar;
import java.util.Date;

/**
 * 车辆年检已完成
 */
@Deprecated
public class AlreadyAnnualActivity extends BaseActivity {
    @BindView(R.id.this_examination_time_tv)
    TextView mThisExaminationTv;//本次年检时间
    @BindView(R.id.examination_expire_time_tv)
    TextView mExaminationExpireTv;//年检到期时间

    private boolean isRequst = true;
    /**
     * Both times are seconds, not milliseconds. They are multiplied by 1000 wherever TimeUtils
     * needs milliseconds.
     */
    private long mThisExaminationTime;//本次年检时间:nsthistime
    private long mExaminationExpireTime;//年检到期时间:nsexpiretime
    private long mChooseTime;//选择时间
    /**
     * Set to 1 by the inspection-date row and to 2 by the expiry row. While it is 0, before either
     * row is tapped, onDone stores nothing.
     */
    private int timeType;
    private DateActionSheetDialog examinationExpireActionSheet;
    private Calendar mMinCalendar;
    private Calendar mCurrentCalendar;//当前时间
    private DateActionSheetWithoutDayPickerDialog mDateActionSheet;
    /**
     * Read from the intent alongside carId and passed through to updateAndRequestTip.
     */
    private boolean isRefreshReport;
    private String carId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.events_examination_time);
        bindHeaderView();
        // Binding must follow setContentView so the views exist, and must precede init so the
        // dialog callbacks can write to the bound labels.
        ButterKnife.bind(this);
        getIntentData();
        init();
    }

    private void getIntentData() {
        final Intent intent = getIntent();
        carId = IntentExtra.getCarId(intent);
        isRefreshReport = IntentExtra.getIsBackMainRefresh(intent);

    }

    void init() {
        setLeftTitle();
        setPageInfoStatic();
        setRightTitle(getString(R.string.confirm));
        initDatePicker();
        mBlockDialog = new BlockDialog(mActivity);
        // Both times default to now so the dialog first opens on today. init writes neither label,
        // so doSave's emptiness check depends on picks having filled them.
        mThisExaminationTime = System.currentTimeMillis() / 1000;
        mExaminationExpireTime = System.currentTimeMillis() / 1000;
    }

    private void initDatePicker() {

        mMinCalendar = Calendar.getInstance();
        // Lower bound of the picker, at midnight. Calendar months are zero-based, so 0 here is the
        // first month.
        mMinCalendar.set(1970, 0, 1, 0, 0, 0);

        mCurrentCalendar = Calendar.getInstance();
        mCurrentCalendar.setTime(new Date());

        mDateActionSheet = new DateActionSheetWithoutDayPickerDialog(mActivity,
                mMinCalendar.get(Calendar.YEAR), mMinCalendar.get(Calendar.MONTH),
                mMinCalendar.get(Calendar.DAY_OF_MONTH), 2038, 1, 1);
        // setNowDate takes a one-based month while Calendar.MONTH is zero-based, so a Calendar
        // month of 5 is passed as 6.
        mDateActionSheet.setNowDate(mCurrentCalendar.get(Calendar.YEAR),
                mCurrentCalendar.get(Calendar.MONTH) + 1, mCurrentCalendar.get(Calendar.DAY_OF_MONTH));//注意：月份一定要加一
        mDateActionSheet.setSelectBtn(8);
        mDateActionSheet.setOnDoneListener(new DateActionSheetWithoutDayPickerDialog.OnDoneListener() {
            @Override
            public void onDone(int year, int month, int day) {
                // The pick is formatted, reparsed with the yyyy-MM-dd pattern and divided by 1000,
                // so mChooseTime is that day's midnight in seconds.
                String dataStr = MyDateUtils.carDateFormat(year, month, day);
                mChooseTime = TimeUtils.StringToDate(dataStr, "yyyy-MM-dd").getTime() / 1000;
                if (timeType == 1) {
                    // A pick is accepted only when getBeforeOrAfterDays is non-negative. Otherwise
                    // the stored time and label keep their old values, and a toast explains the
                    // rejection.
                    if (TimeUtils.getBeforeOrAfterDays(mChooseTime * 1000) >= 0) {
                        mThisExaminationTime = mChooseTime;
                        mThisExaminationTv.setText(TimeUtils.getDate(mChooseTime * 1000, "yyyy年MM月dd日"));
                    }
                    else {
                        ToastUtils.show(mActivity, getString(R.string.choose_time_unable_after_today));
                    }
                }

                if (timeType == 2) {
                    // The expiry check works by month and the label shows only year and month, so
                    // the day part of the stored seconds is whatever the dialog returned.
                    if (TimeUtils.getBeforeorAfterMonth(mChooseTime * 1000) >= 0) {
                        mExaminationExpireTime = mChooseTime;
                        mExaminationExpireTv.setText(TimeUtils.getDate(mChooseTime * 1000, "yyyy年MM月"));
                    }
                    else {
                        ToastUtils.show(mActivity, getString(R.string.choose_time_unable_before_current_month));
                    }
                }

            }
        });
    }

    @OnClick(R.id.this_examination_time_layout)
    void setStartInsureTime() {
        timeType = 1;
        mDateActionSheet.setDayPickerVisible(0);
        // The stored time goes in as a seconds string, so the dialog reopens on the last accepted
        // value for this field.
        showDataActionSheet(String.valueOf(mThisExaminationTime));
    }

    @OnClick(R.id.examination_expire_time_layout)
    void setEInsureTime() {
        timeType = 2;
        mDateActionSheet.setDayPickerVisible(8);
        showDataActionSheet(String.valueOf(mExaminationExpireTime));
    }

    private void showDataActionSheet(String datetime) {
        // An empty or zero timestamp skips the preset, and the dialog keeps the date it last
        // showed.
        if (MyTextUtils.isNotEmpty(datetime) && !"0".equals(datetime)) {
            // The result is split on dashes into year, month and day, and the month is passed on
            // as it comes to setNowDate.
            String date = MyDateUtils.timestampToCarDateString(Long.valueOf(datetime));
            int year = Integer.parseInt(date.split("-")[0]);//2015
            int month = Integer.parseInt(date.split("-")[1]);//06
            int dat = Integer.parseInt(date.split("-")[2]);//27
            mDateActionSheet.setNowDate(year, month, dat);
        }
        mDateActionSheet.show();
    }

    @OnClick(R.id.header_right_title)
    void doSave() {
        // Completeness is judged from the labels, not the stored times, because init presets both
        // times to now.
        if (MyTextUtils.isEmpty(mThisExaminationTv.getText().toString()) || MyTextUtils.isEmpty(mExaminationExpireTv.getText().toString())) {
            ToastUtils.show(mActivity, getString(R.string.car_info_complete_tip));
            return;
        }
        // Both values are sent as decimal strings of seconds.
        requestUpdateData(mThisExaminationTime + "", mExaminationExpireTime + "");
    }

    /***@param: [nsthistime: 本次年检时间/nsexpiretime：年检到期时间]
* @return:
* @description: 请求服务器收集更新车辆和年检信息
 */
    void requestUpdateData(String nsthistime, String nsexpiretime) {
        // The dialog is recreated here if it is absent, so this method does not depend on init
        // having created it.
        if (mBlockDialog == null) {
            mBlockDialog = new BlockDialog(mActivity);
        }
        mBlockDialog.show();
        UpdateDayReportNotifyTask.BodyJO bodyJO = new UpdateDayReportNotifyTask.BodyJO();
        bodyJO.cid = carId;
        // The operation is set to CarConstants.OPT_ALREADY, and cid is the car id taken from the
        // intent.
        bodyJO.opt = CarConstants.OPT_ALREADY;
        bodyJO.nsthistime = nsthistime;
        bodyJO.nsexpiretime = nsexpiretime;
        CarWebService.getInstance().updateAndRequestTip(true, isRefreshReport, bodyJO, new
                UpdateCarInfoCallBack() {

                    @Override
                    public void editSuccessButTipFailure(AppServerResJO jo) {
                        // Every callback dismisses the blocking dialog first. Here the update
                        // itself went through, so the screen closes even though the tip request
                        // failed.
                        mBlockDialog.dismiss();
                        finish();
                    }

                    @Override
                    public void onSuccess(ReportTipData resJo) {
                        mBlockDialog.dismiss();
                        if (resJo != null) {
                            // The tip is flagged to refresh day data before it is posted on the
                            // global event bus. A null tip is not posted, but the screen still
                            // closes.
                            resJo.isRefreshDayData = true;
                            EventBusManager.global().post(resJo);
                        }
                        finish();
                    }

                    @Override
                    public void onFailure(AppServerResJO jo) {
                        // On failure or error the screen stays open with its picked values, so the
                        // user can tap confirm again.
                        mBlockDialog.dismiss();
                        ToastUtils.showFailure(mActivity, jo);
                    }

                    @Override
                    public void onError() {
                        mBlockDialog.dismiss();
                        ToastUtils.showError(mActivity);
                    }


                    @Override
                    public boolean acceptResp() {
                        // Accepts responses only while the activity has not been destroyed.
                        return !AlreadyAnnualActivity.this.isDestroyedCompat();
                    }
                });
    }

    /***@param: [jo]
* @return: [true：有值，false：无值]
* @description: 判断数据是否有值
 */
    private boolean isChanged(UpdateDayReportNotifyTask.ResJO jo) {
        // Returns true for any non-null response without looking at its contents.
        if (jo != null) {
            return true;
        } else {
            return false;
        }
    }
}
