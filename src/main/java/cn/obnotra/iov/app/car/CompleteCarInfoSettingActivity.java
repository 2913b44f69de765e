/*
 * Gathers the optional car details on one form and sends them with AddCarTask. Each of four check
 * boxes shows or hides its section. Taps open an item editor, a city picker, the insurance company
 * list, a date sheet or the interval dialog, and their answers come back into fields and labels
 * through onActivityResult, keyed by request code, or through the dialogs' listeners. On confirm,
 * the model data from the intent is copied into the body, each checked section is checked and
 * added, and the first gap stops with a toast. On success the car list is refreshed, RESULT_OK is
 * set and the screen finishes.
 */
package cn.obnotra.iov.app.car;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.discovery.activity.listener.RecyclerItemClickListener;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.MyDateUtils;
import cn.obnotra.iov.app.util.MyRegExUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.TimeUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.util.ui.ActionDialogAdapter;
import cn.obnotra.iov.app.util.ui.CommonActionDialog;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.callback.GetMyCarListTaskCallback;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.AddCarTask;
import cn.obnotra.iov.app.widget.DateActionSheetWithoutDayPickerDialog;
import cn.obnotra.iov.app.chat.ui.DateActionSheetDialog;
import cn.mitenix.kartor3.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The last step of adding a car: its city, then, each section behind its check box, the data for
 * the violation queries, the insurance, the annual inspection and the maintenance reminders. The
 * confirm button saves the car with the model chosen before (the intent's CarEntity).
 */
public class CompleteCarInfoSettingActivity extends BaseActivity {
    /**
     * One code per picker, so onActivityResult can tell which label an answer belongs to; the
     * values must stay distinct.
     */
    private static final int REQUEST_FRAME_NO = 3001;
    private static final int REQUEST_ENGINE = 3002;
    private static final int REQUEST_DRIVING_NO = 3003;
    private static final int REQUEST_INSURANCE_COMPANY = 3004;
    private static final int REQUEST_INSURE_CITY = 3005;
    private static final int REQUEST_ATTRIBUTION_CITY = 3006;

    /**
     * The maintenance intervals offered, in km.
     */
    private static final String[] INTERVALS = {"5000", "7500", "10000", "15000"};

    /**
     * Bound by ButterKnife.bind in onCreate. Each section's check box drives the visibility of its
     * layout through the OnCheckedChanged handlers below.
     */
    @BindView(R.id.check_btn_breakRule)
    CheckBox mBreakRuleCheckBtn;
    @BindView(R.id.check_btn_insurance)
    CheckBox mInsuranceCheckBtn;
    @BindView(R.id.check_btn_review)
    CheckBox mReviewCheckBtn;
    @BindView(R.id.check_btn_maintain)
    CheckBox mMaintainCheckBtn;
    @BindView(R.id.break_rule_notice_layout)
    LinearLayout mBreakRuleLayout;
    @BindView(R.id.insurance_notice_layout)
    LinearLayout mInsuranceLayout;
    @BindView(R.id.car_plate_text)
    TextView mCarPlateTv;
    @BindView(R.id.car_attribution_label)
    TextView mCarAttributionLabel;
    @BindView(R.id.car_attribution_text)
    TextView mCarAttributionTv;
    @BindView(R.id.car_frame_no_layout)
    RelativeLayout mCarFrameNoLayout;
    @BindView(R.id.car_frame_no_text)
    TextView mCarFrameNoTv;
    @BindView(R.id.car_engines_layout)
    RelativeLayout mCarEnginesLayout;
    @BindView(R.id.car_engines_text)
    TextView mCarEnginesTv;
    @BindView(R.id.car_driving_no_layout)
    RelativeLayout mCarDrivingNoLayout;
    @BindView(R.id.car_driving_no_text)
    TextView mCarDrivingNoTv;
    @BindView(R.id.car_insurance_company_text)
    TextView mCarInsuranceCompanyTv;
    @BindView(R.id.car_insure_city_text)
    TextView mInsuranceCityTv;
    @BindView(R.id.review_notice_layout)
    LinearLayout mReviewLayout;
    @BindView(R.id.car_registered_time_text)
    TextView mCarRegisteredTimeTv;
    @BindView(R.id.maintain_layout)
    LinearLayout mMaintainLayout;
    @BindView(R.id.maintain_notice_layout)
    LinearLayout mMaintainNoticeLayout;
    /**
     * Unlike the other values, which come from pickers, both mileage fields are typed in. They are
     * read only when the maintenance section is both shown and checked.
     */
    @BindView(R.id.car_total_mileage_text)
    EditText mCarTotalMileageTv;
    @BindView(R.id.car_maintain_interval_text)
    TextView mCarMaintainIntervalTv;
    @BindView(R.id.car_last_maintain_text)
    EditText mCarLastMaintainTv;

    /**
     * Looked up with findViewById after ButterKnife.bind rather than bound. Only the insurance
     * expiry sheet's listener writes to it.
     */
    private TextView mInsureEndTimeTv;

    /**
     * Read from the intent in onCreate. Its plate, model, gas number, interval, device ids and
     * licence URL are sent as they came.
     */
    private CarEntity mCarEntity;
    /**
     * Stays null until the attribution city picker answers. The city is optional on confirm and is
     * sent only when this is set.
     */
    private String mCityCode;
    /**
     * Stays null until the insurance city picker answers. It is required when the insurance box is
     * checked.
     */
    private String mInsureCityCode;
    /**
     * The dates chosen, in seconds; 0 until chosen.
     */
    private long mInsureEndTime;
    /**
     * Always the first day of the chosen month, because the register sheet's listener fixes the
     * day to 1.
     */
    private long mRegisterTime;

    /**
     * Each dialog is built on its first tap and kept in these fields, so later taps show the same
     * instance.
     */
    private DateActionSheetDialog mEndTimeSheet;
    private DateActionSheetWithoutDayPickerDialog mRegisterTimeSheet;
    private CommonActionDialog mIntervalDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_car_info_setting);
        bindHeaderView();
        ButterKnife.bind(this);
        setLeftTitle();
        setPageInfoStatic();
        // mBlockDialog covers the screen while addCar waits for the server; each of its callbacks
        // dismisses it.
        mBlockDialog = new BlockDialog(mActivity);
        mInsureEndTimeTv = (TextView) findViewById(R.id.car_insurance_end_time_text);

        // The intent must carry the car: onCreate and onConfirmBtnClick read mCarEntity without a
        // null check.
        mCarEntity = IntentExtra.getCarinfo(getIntent());
        mCarPlateTv.setText(mCarEntity.getPlate());
        // Presets the interval label with the car's mmile. If the dialog is never opened, confirm
        // sends this value back as mmile.
        mCarMaintainIntervalTv.setText(mCarEntity.getMmile());
        // A fitted device reports the mileage itself.
        ViewUtils.setVisible(mMaintainLayout, !IntentExtra.getIsBindKartorBox(getIntent()));
    }

    /**
     * These handlers only show or hide their sections. Values typed into a hidden section stay in
     * its views, but onConfirmBtnClick reads a section only while its box is checked.
     */
    @OnCheckedChanged(R.id.check_btn_breakRule)
    void onBreakRuleCheckBtn(CompoundButton button, boolean checked) {
        ViewUtils.setVisible(mBreakRuleLayout, checked);
    }

    @OnCheckedChanged(R.id.check_btn_insurance)
    void onInsuranceCheckBtn(CompoundButton button, boolean checked) {
        ViewUtils.setVisible(mInsuranceLayout, checked);
    }

    @OnCheckedChanged(R.id.check_btn_review)
    void onReviewCheckBtn(CompoundButton button, boolean checked) {
        ViewUtils.setVisible(mReviewLayout, checked);
    }

    @OnCheckedChanged(R.id.check_btn_maintain)
    void onMaintainCheckBtn(CompoundButton button, boolean checked) {
        ViewUtils.setVisible(mMaintainNoticeLayout, checked);
    }

    @OnClick(R.id.car_frame_no_layout)
    void onCarFramNoClick() {
        // Opens the shared item editor with the current text; the edited text returns under
        // REQUEST_FRAME_NO. The engine and driving number rows below work the same way with their
        // own codes.
        ActivityNav.user().starCommonUserItemEditActivity(mActivity, REQUEST_FRAME_NO,
                mCarFrameNoTv.getText().toString(), true, mPageInfo);
    }

    @OnClick(R.id.car_engines_layout)
    void onCarEnginesClick() {
        ActivityNav.user().starCommonUserItemEditActivity(mActivity, REQUEST_ENGINE,
                mCarEnginesTv.getText().toString(), true, mPageInfo);
    }

    @OnClick(R.id.car_driving_no_layout)
    void onCarDrivingNoClick() {
        ActivityNav.user().starCommonUserItemEditActivity(mActivity, REQUEST_DRIVING_NO,
                mCarDrivingNoTv.getText().toString(), true, mPageInfo);
    }

    @OnClick(R.id.car_insurance_company_layout)
    void toInsuranceCompany() {
        ActivityNav.car().starInsuranceCompanyActivityForResult(mActivity, null, REQUEST_INSURANCE_COMPANY,
                mPageInfo);
    }

    @OnClick(R.id.car_insure_city_layout)
    void chooseCity() {
        // Both city rows use the same picker activity. The separate request codes decide whether
        // the answer fills the insurance city or the attribution city.
        ActivityNav.common().startSelectCityActivity(mActivity, REQUEST_INSURE_CITY,
                getString(R.string.insurance_city_select), mPageInfo);
    }

    @OnClick(R.id.car_attribution_layout)
    void onChooseCity() {
        ActivityNav.common().startSelectCityActivity(mActivity, REQUEST_ATTRIBUTION_CITY,
                getString(R.string.complete_car_attribution_select), mPageInfo);
    }

    /**
     * The insurance's expiry: a day after today.
     */
    @OnClick(R.id.car_insurance_end_time_layout)
    void chooseInsureEndTime() {
        // The sheet starts its range at 1 January 1970. Its listener is attached only when it is
        // first built.
        if (mEndTimeSheet == null) {
            mEndTimeSheet = new DateActionSheetDialog(mActivity, 1970, 1, 1, "precise");
            mEndTimeSheet.setOnDoneListener(new DateActionSheetDialog.OnDoneListener() {
                @Override
                public void onDone(int year, int month, int day) {
                    // dayInSeconds gives seconds; TimeUtils takes milliseconds, hence the * 1000.
                    long time = dayInSeconds(year, month, day);
                    // A refused date returns before assigning, so mInsureEndTime and the label
                    // keep the previous choice, or 0 and an empty label.
                    if (TimeUtils.getBeforeOrAfterDays(time * 1000) >= 0) {
                        ToastUtils.show(mActivity, getString(R.string.choose_time_unable_before_today));
                        return;
                    }
                    mInsureEndTime = time;
                    mInsureEndTimeTv.setText(MyDateUtils.carDateFormat(year, month, day));
                }
            });
        }
        mEndTimeSheet.show();
    }

    /**
     * The month the car was registered: not after this month.
     */
    @OnClick(R.id.car_registered_time_layout)
    void toRegisterTime() {
        if (mRegisterTimeSheet == null) {
            // The upper end of the picker is the date of the first tap, because the sheet is built
            // only then. Calendar.MONTH counts from 0, hence the + 1.
            Calendar today = Calendar.getInstance();
            mRegisterTimeSheet = new DateActionSheetWithoutDayPickerDialog(mActivity, 1970, 1, 1,
                    today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
            // The day column is hidden, so the day passed to onDone is not used.
            mRegisterTimeSheet.setDayPickerVisible(android.view.View.GONE);
            mRegisterTimeSheet.setOnDoneListener(new DateActionSheetWithoutDayPickerDialog.OnDoneListener() {
                @Override
                public void onDone(int year, int month, int day) {
                    // The day is forced to 1. For example, picking March 2015 stores 2015-03-01 in
                    // seconds, and picking the current month passes the check below because its
                    // first day is already past.
                    long time = dayInSeconds(year, month, 1);
                    // Only a month whose first day lies after now is refused.
                    if (time * 1000 > System.currentTimeMillis()) {
                        ToastUtils.show(mActivity, getString(R.string.choose_time_unable_after_today));
                        return;
                    }
                    mRegisterTime = time;
                    // The label shows only year and month, e.g. "2015-03".
                    mCarRegisteredTimeTv.setText(TimeUtils.getDate(time * 1000, "yyyy-MM"));
                }
            });
        }
        mRegisterTimeSheet.show();
    }

    @OnClick(R.id.car_maintain_interval_layout)
    void setIntervalMileage() {
        if (mIntervalDialog == null) {
            // The rows are built from INTERVALS in order. The clicked position indexes the same
            // array, so the two must keep the same order.
            List<ActionDialogAdapter.FontColor> items = new ArrayList<>();
            for (String interval : INTERVALS) {
                items.add(new ActionDialogAdapter.FontColor(interval));
            }
            mIntervalDialog = new CommonActionDialog(mActivity);
            mIntervalDialog.addDialogContent(items);
            mIntervalDialog.addOnClickListener(new RecyclerItemClickListener() {
                @Override
                public void onRecyclerItemClick(int position) {
                    mIntervalDialog.dismiss();
                    // This label is what confirm sends as mmile when the maintenance section is
                    // used.
                    mCarMaintainIntervalTv.setText(INTERVALS[position]);
                }
            });
        }
        mIntervalDialog.show();
    }

    @OnClick(R.id.relative_tips1)
    void goToTips1() {
        // Both tip rows open the same CAR_LICENCE_HINT screen.
        ActivityNav.car().starCarInfoTipsActivity(mActivity, CarInfoTipsActivity.DrivingLicenseType.CAR_LICENCE_HINT,
                mPageInfo);
    }

    @OnClick(R.id.relative_tips2)
    void goToTips2() {
        ActivityNav.car().starCarInfoTipsActivity(mActivity, CarInfoTipsActivity.DrivingLicenseType.CAR_LICENCE_HINT,
                mPageInfo);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or one that answered without data, changes nothing. The null check
        // also keeps the IntentExtra getters from reading a null intent.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_FRAME_NO:
                mCarFrameNoTv.setText(IntentExtra.getContent(data));
                break;
            case REQUEST_ENGINE:
                mCarEnginesTv.setText(IntentExtra.getContent(data));
                break;
            case REQUEST_DRIVING_NO:
                mCarDrivingNoTv.setText(IntentExtra.getContent(data));
                break;
            case REQUEST_INSURANCE_COMPANY:
                mCarInsuranceCompanyTv.setText(IntentExtra.getCarInsuranceCompany(data));
                break;
            case REQUEST_INSURE_CITY:
                // The label holds the city's name, which confirm sends as bxcity; the code is kept
                // separately for bxcitycode.
                mInsuranceCityTv.setText(IntentExtra.getCityName(data));
                mInsureCityCode = IntentExtra.getCityCode(data);
                break;
            case REQUEST_ATTRIBUTION_CITY:
                mCarAttributionTv.setText(IntentExtra.getCityName(data));
                mCityCode = IntentExtra.getCityCode(data);
                break;
            default:
                break;
        }
    }

    /**
     * Saves the car with the sections checked, each of which must be filled in.
     */
    @OnClick(R.id.confirm_btn)
    void onConfirmBtnClick() {
        // The model data from the intent goes in first, so it is sent whichever sections are
        // checked.
        AddCarTask.BodyJO bodyJO = new AddCarTask.BodyJO();
        bodyJO.plate = mCarEntity.getPlate();
        bodyJO.modelid = mCarEntity.getModelId();
        bodyJO.modelname = mCarEntity.getModel();
        bodyJO.gasno = mCarEntity.getGasno();
        // A checked, visible maintenance section overwrites this later with the label's interval.
        bodyJO.mmile = mCarEntity.getMmile();
        bodyJO.din = mCarEntity.getDin();
        bodyJO.dsn = mCarEntity.getDsn();
        bodyJO.licenseurl = mCarEntity.getCarLicenseUrl();
        // The attribution city is optional. Its name is taken from the label only once a code has
        // been picked.
        if (mCityCode != null) {
            bodyJO.city = mCarAttributionTv.getText().toString();
            bodyJO.citycode = mCityCode;
        }
        // Frame number and engine are required here; the driving number may stay blank and is then
        // sent as null.
        if (mBreakRuleCheckBtn.isChecked()) {
            bodyJO.vin = textOf(mCarFrameNoTv);
            bodyJO.engine = textOf(mCarEnginesTv);
            bodyJO.drivingno = textOf(mCarDrivingNoTv);
            if (bodyJO.vin == null || bodyJO.engine == null) {
                ToastUtils.show(mActivity, getString(R.string.car_info_complete_tip));
                return;
            }
        }
        if (mInsuranceCheckBtn.isChecked()) {
            bodyJO.insurance = textOf(mCarInsuranceCompanyTv);
            // Company, city and expiry are all required; an expiry of 0 means no date was chosen.
            if (bodyJO.insurance == null || mInsureCityCode == null || mInsureEndTime == 0) {
                ToastUtils.show(mActivity, getString(R.string.car_info_complete_tip));
                return;
            }
            bodyJO.bxcity = mInsuranceCityTv.getText().toString();
            bodyJO.bxcitycode = mInsureCityCode;
            // The expiry is sent in seconds, as a decimal string.
            bodyJO.bxexpiretime = String.valueOf(mInsureEndTime);
        }
        if (mReviewCheckBtn.isChecked()) {
            if (mRegisterTime == 0) {
                ToastUtils.show(mActivity, getString(R.string.car_info_complete_tip));
                return;
            }
            bodyJO.registertime = String.valueOf(mRegisterTime);
        }
        // A maintenance box that is checked but hidden, because a device is fitted (see onCreate),
        // is ignored, and the car's own mmile stays in the body.
        if (ViewUtils.isVisible(mMaintainLayout) && mMaintainCheckBtn.isChecked()) {
            String total = mCarTotalMileageTv.getText().toString().trim();
            String last = mCarLastMaintainTv.getText().toString().trim();
            // parseLong below runs only after both strings pass checkMileage.
            if (!MyRegExUtils.checkMileage(total) || !MyRegExUtils.checkMileage(last)) {
                ToastUtils.show(mActivity, getString(R.string.input_right_total_mil));
                return;
            }
            // The last maintenance may not lie beyond the total mileage: a total of 30000 with a
            // last maintenance at 32000 is refused, while equal values pass.
            if (Long.parseLong(last) > Long.parseLong(total)) {
                ToastUtils.show(mActivity, getString(R.string.complete_car_last_maintain_too_big));
                return;
            }
            bodyJO.totalmile = total;
            bodyJO.repairmile = last;
            // The interval comes from INTERVALS or is the car's preset mmile; it is null if the
            // label is blank.
            bodyJO.mmile = textOf(mCarMaintainIntervalTv);
        }
        // Reached only when every checked section passed its checks.
        addCar(bodyJO);
    }

    private void addCar(AddCarTask.BodyJO bodyJO) {
        mBlockDialog.show();
        CarWebService.getInstance().addCar(true, bodyJO,
                new MyAppServerTaskCallback<AddCarTask.QueryParams, AddCarTask.BodyJO, AddCarTask.ResJO>() {
                    @Override
                    public void onSuccess(AddCarTask.QueryParams queryParams, AddCarTask.BodyJO bodyJO, AddCarTask.ResJO resJO) {
                        mBlockDialog.dismiss();
                        // Refreshes the car list in the background. Its outcome is not awaited
                        // before the success toast and finish.
                        CarWebService.getInstance().getMyCarList(true, new GetMyCarListTaskCallback());
                        ToastUtils.showSuccess(mActivity, getString(R.string.add_car_success));
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailure(AddCarTask.QueryParams queryParams, AddCarTask.BodyJO bodyJO, AddCarTask.ResJO resJO) {
                        mBlockDialog.dismiss();
                        // On a refusal or an error the form stays open with everything entered, so
                        // confirm can be tried again.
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

    /**
     * Blank or whitespace-only text becomes null, e.g. "  " gives null and " A12 " gives "A12", so
     * the checks above test a single null for "not filled".
     */
    private static String textOf(TextView view) {
        String text = view.getText().toString().trim();
        return MyTextUtils.isEmpty(text) ? null : text;
    }

    /**
     * Formats the date with carDateFormat, parses that text back with the pattern "yyyy-MM-dd" to
     * milliseconds, and divides by 1000 to get seconds.
     */
    private static long dayInSeconds(int year, int month, int day) {
        return TimeUtils.StringToDate(MyDateUtils.carDateFormat(year, month, day), "yyyy-MM-dd").getTime() / 1000;
    }
}
