/*
 * Records that a car's maintenance is done. The user picks a maintenance date no later than today,
 * enters the mileage and an optional description, and confirming sends them through
 * CarWebService.updateAndRequestTip. onCreate reads the car id and a refresh flag from the intent
 * before it builds the picker. A successful save closes the screen whether or not a tip arrives,
 * and tip data that does arrive is posted on the global event bus with isRefreshDayData set. A
 * failure keeps the screen open with a toast.
 */
package cn.obnotra.iov.app.car.events;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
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
import cn.obnotra.iov.app.util.MyRegExUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.TimeUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.callback.UpdateCarInfoCallBack;
import cn.obnotra.iov.app.webapi.task.UpdateDayReportNotifyTask;
import cn.mitenix.kartor3.R;

import java.util.Calendar;
import java.util.Date;

@Deprecated
public class AlreadyMaintainActivity extends BaseActivity {

    public static final int EVENT_CONFIRM_YES = 3;
    private Calendar mMinCalendar;
    private Calendar mCurrentCalendar;
    /**
     * The chosen maintenance date in seconds since the epoch; 0 means nothing was picked yet,
     * which doSave rejects.
     */
    private long mMaintainTime;

    @BindView(R.id.events_maintain_time_tv)
    TextView mMaintainTimeTv;
    @BindView(R.id.events_maintain_mileage_tv)
    EditText mMaintainMileageTv;
    @BindView(R.id.events_maintain_content)
    EditText mMaintainEdt;

    private DateActionSheetDialog maintainDateActionSheet;
    private String  mCarId;
    /**
     * Read from the intent's back-main-refresh extra and passed on unchanged to
     * updateAndRequestTip.
     */
    private boolean isRefreshReport;
    private int     mMileage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.events_maintain);
        bindHeaderView();
        // Binding must come after setContentView so that the layout's views exist.
        ButterKnife.bind(this);
        getIntentData();
        init();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        mCarId = IntentExtra.getCarId(intent);
        isRefreshReport = IntentExtra.getIsBackMainRefresh(intent);
    }

    void init() {
        setLeftTitle();
        setPageInfoStatic();
        setRightTitle(this.getString(R.string.confirm));
        initDatePicker();
    }

    private void initDatePicker() {
        mMinCalendar = Calendar.getInstance();
        mMinCalendar.set(1970, 0, 1, 00, 00, 00);
        mCurrentCalendar = Calendar.getInstance();
        mCurrentCalendar.setTime(new Date());

        // The upper bound is today. Both bounds pass Calendar.MONTH + 1.
        maintainDateActionSheet = new DateActionSheetDialog(mActivity, mMinCalendar.get(Calendar.YEAR), mMinCalendar.get
                (Calendar.MONTH) + 1, mMinCalendar.get(Calendar.DAY_OF_MONTH), mCurrentCalendar.get(Calendar.YEAR),
                mCurrentCalendar.get(Calendar.MONTH) + 1, mCurrentCalendar.get(Calendar.DAY_OF_MONTH));
        // The picker starts on today, which is also its upper bound.
        maintainDateActionSheet.setNowDate(mCurrentCalendar.get(Calendar.YEAR), mCurrentCalendar.get(Calendar
                .MONTH) + 1, mCurrentCalendar.get(Calendar.DAY_OF_MONTH));

        maintainDateActionSheet.setOnDoneListener(new DateActionSheetDialog.OnDoneListener() {
            @Override
            public void onDone(int year, int month, int day) {
                String time = MyDateUtils.carDateFormat(year, month, day);
                // The value is stored only after the check below accepts it.
                long picked = TimeUtils.StringToDate(time, "yyyy-MM-dd").getTime() / 1000;
                // Only a zero or positive getBeforeOrAfterDays result stores the date; otherwise
                // mMaintainTime and its text keep their previous values and the "after today"
                // message is shown.
                if (TimeUtils.getBeforeOrAfterDays(picked * 1000) >= 0) {
                    mMaintainTime = picked;
                    mMaintainTimeTv.setText(TimeUtils.getDate(mMaintainTime * 1000, "yyyy年MM月dd日"));
                } else {
                    ToastUtils.show(mActivity, getString(R.string.choose_time_unable_after_today));
                }
            }


        });
    }

    @OnClick(R.id.events_maintain_time_layout)
    void toInsureTime() {
        maintainDateActionSheet.show();
    }

    @OnClick(R.id.header_right_title)
    void doSave() {
        // The checks run in order: date, blank mileage, then mileage format. The first failure
        // shows its message and stops, and the description may be empty.
        String content = mMaintainEdt.getText().toString();
        String maintainmileage = mMaintainMileageTv.getText().toString();
        if (mMaintainTime == 0) {
            ToastUtils.show(mActivity, getString(R.string.upkeep_time_unable_empty));
            return;
        }
        if (MyTextUtils.isBlank(maintainmileage)) {
            ToastUtils.show(mActivity, getString(R.string.upkeep_mil_unable_empty));
            return;
        }
        if (!MyRegExUtils.checkMileage(maintainmileage)) {
            ToastUtils.show(mActivity, getString(R.string.input_right_total_mil));
            return;
        }
        // The date is sent as its seconds value in decimal, for example "1500000000".
        requestUpdateData(String.valueOf(mMaintainTime), maintainmileage, content);
    }


    void requestUpdateData(String maintenacetime, String maintainmileage, String docuconententary) {
        // Every value in the body is a string: the car id, the OPT_ALREADY option, and the repair
        // time, mileage and description.
        UpdateDayReportNotifyTask.BodyJO body = new UpdateDayReportNotifyTask.BodyJO();
        body.cid = mCarId;
        body.opt = CarConstants.OPT_ALREADY;
        body.repairtime = maintenacetime;
        body.repairmile = maintainmileage;
        body.repairdec = docuconententary;

        if (mBlockDialog == null) {
            mBlockDialog = new BlockDialog(mActivity);
        }
        mBlockDialog.show();

        CarWebService.getInstance().updateAndRequestTip(true, isRefreshReport, body, new UpdateCarInfoCallBack() {
            @Override
            public void editSuccessButTipFailure(AppServerResJO appServerResJO) {
                mBlockDialog.dismiss();
                finish();
            }

            @Override
            public void onSuccess(ReportTipData reportTipData) {
                mBlockDialog.dismiss();
                if (reportTipData != null) {
                    reportTipData.isRefreshDayData = true;
                    EventBusManager.global().post(reportTipData);
                }
                finish();
            }

            @Override
            public void onFailure(AppServerResJO appServerResJO) {
                // On failure or error, the block dialog closes but the activity stays open with
                // the values the user entered, so saving can be retried.
                mBlockDialog.dismiss();
                ToastUtils.showFailure(mActivity, appServerResJO);
            }

            @Override
            public void onError() {
                mBlockDialog.dismiss();
                ToastUtils.showError(mActivity);
            }

            @Override
            public boolean acceptResp() {
                // Responses are accepted only while the activity is not destroyed.
                return !AlreadyMaintainActivity.this.isDestroyedCompat();
            }
        });

    }


}
