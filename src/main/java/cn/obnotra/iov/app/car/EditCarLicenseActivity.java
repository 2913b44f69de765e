/*
 * Lets the user change a car's licence data: plate, owner, frame and engine numbers, and
 * registration month. onCreate requests the car by id, and showCar fills the fields once the reply
 * arrives; until then the fields stay empty. The registration month is picked in a year-month
 * sheet that is built on first use, and it is held as a seconds string in mRegisterTime. save
 * checks only the plate, builds an update body from the fields and the car id, and hands the reply
 * to SaveCarInfoCallback behind a blocking dialog.
 */
package cn.obnotra.iov.app.car;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.navi.ActivityNavCar;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.MyDateUtils;
import cn.obnotra.iov.app.util.TimeUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetUserCarDetailTask;
import cn.obnotra.iov.app.webapi.task.UpdateCarInfoTask;
import cn.obnotra.iov.app.widget.DateActionSheetWithoutDayPickerDialog;
import cn.mitenix.kartor3.R;

import java.util.Calendar;

/**
 * The licence data of the car given (IntentExtra's car id), loaded from the server: plate, owner,
 * frame and engine numbers and the month of registration; saved to the server.
 */
public class EditCarLicenseActivity extends BaseActivity {
    TextView mEditCarCarRegisteredTimeText;
    EditText mEditCarOwnerText;
    EditText mEditCarCarFrameNoText;
    EditText mEditCarEnginesText;
    EditText mEditCarPlateText;
    LinearLayout noPlateLayout;
    CheckBox mCheckBox;
    LinearLayout plateLayout;
    TextView plateProvinceTv;
    CheckBox mPlateIcon;
    View shortLine;
    LinearLayout mEditCarMainLayout;
    LinearLayout mEditCarDataLayout;
    View registArrow;
    ImageView mNewEnergyCarPlatePromptIv;

    private String mCarId;
    /**
     * Registration time as a string of seconds since the epoch; it is null until it is loaded or
     * picked.
     */
    private String mRegisterTime;
    /**
     * Built on first use and reused afterwards, so the picker keeps its state between openings.
     */
    private DateActionSheetWithoutDayPickerDialog mRegisterTimeSheet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCarId = IntentExtra.getCarId(getIntent());
        setContentView(R.layout.activity_edit_car_license);
        bindHeaderView();
        ButterKnife.bind(this);
        setLeftTitle();
        setHeaderTitle(R.string.edit_car_license);
        setRightTitle(getString(R.string.save));
        mBlockDialog = new BlockDialog(mActivity);
        CarWebService.getInstance().getUserInsuranceAndAnnualExamination(true, mCarId,
                new MyAppServerGetTaskCallback<GetUserCarDetailTask.QueryParams, GetUserCarDetailTask.ResJO>() {
                    @Override
                    public void onSuccess(GetUserCarDetailTask.QueryParams q, Void b, GetUserCarDetailTask.ResJO resJO) {
                        showCar(resJO.result);
                    }

                    @Override
                    public boolean acceptResp() {
                        // Returns false once the screen is destroyed, so a late reply is not
                        // applied to its views.
                        return !isDestroyedCompat();
                    }
                });
    }

    private void showCar(CarEntity car) {
        CarPlateInput.show(car.getPlate(), plateProvinceTv, mEditCarPlateText, mCheckBox, plateLayout, shortLine);
        mEditCarOwnerText.setText(car.getOwner());
        mEditCarCarFrameNoText.setText(car.getVin());
        mEditCarEnginesText.setText(car.getEngine());
        mRegisterTime = car.getRegisterTime();
        if (!TextUtils.isEmpty(mRegisterTime)) {
            // The stored seconds are multiplied by 1000 into milliseconds before formatting; e.g.
            // 1000 becomes 1000000. An empty value leaves the label as it was.
            mEditCarCarRegisteredTimeText.setText(TimeUtils.getDate(Long.parseLong(mRegisterTime) * 1000, "yyyy-MM"));
        }
    }

    void editOwner() {
        CarPlateInput.edit(mEditCarOwnerText);
    }

    void editdin() {
        CarPlateInput.edit(mEditCarCarFrameNoText);
    }

    void editEngine() {
        CarPlateInput.edit(mEditCarEnginesText);
    }

    void editPlateNo() {
        CarPlateInput.edit(mEditCarPlateText);
    }

    void editNoPlate() {
        // Toggled before setCheck so that the plate row follows the new state.
        mCheckBox.toggle();
        setCheck();
    }

    void setCheck() {
        CarPlateInput.applyNoPlate(mCheckBox, plateLayout, shortLine);
    }

    void showPlatePanel() {
        CarPlateInput.chooseProvince(mActivity, plateProvinceTv, mPlateIcon);
    }

    void newEnergyCarPlatePrompt() {
        ToastUtils.show(mActivity, getString(R.string.break_rules_new_energy_plate));
    }

    void startInfo() {
        // Opens the tips screen with the licence hint type and the page info.
        ActivityNavCar.getInstance().starCarInfoTipsActivity(mActivity,
                CarInfoTipsActivity.DrivingLicenseType.CAR_LICENCE_HINT, mPageInfo);
    }

    /**
     * The month the car was registered: not after this month.
     */
    void toRegisterTime() {
        if (mRegisterTimeSheet == null) {
            // The sheet's upper bound is the date taken when the sheet is first built.
            // Calendar.MONTH counts from 0, hence the +1.
            Calendar today = Calendar.getInstance();
            mRegisterTimeSheet = new DateActionSheetWithoutDayPickerDialog(mActivity, 1970, 1, 1,
                    today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
            // Only year and month are chosen; the day is fixed to 1 below.
            mRegisterTimeSheet.setDayPickerVisible(View.GONE);
            mRegisterTimeSheet.setOnDoneListener(new DateActionSheetWithoutDayPickerDialog.OnDoneListener() {
                @Override
                public void onDone(int year, int month, int day) {
                    // The chosen month's first day is formatted and parsed back with yyyy-MM-dd,
                    // which gives its time in milliseconds.
                    long time = TimeUtils.StringToDate(MyDateUtils.carDateFormat(year, month, 1), "yyyy-MM-dd").getTime();
                    // A later month is refused with a toast and the previous value is kept. The
                    // current month passes, because its first day is not after now.
                    if (time > System.currentTimeMillis()) {
                        ToastUtils.show(mActivity, getString(R.string.choose_time_unable_after_today));
                        return;
                    }
                    // Stored as whole seconds, as showCar reads it; e.g. 1500 ms becomes "1".
                    mRegisterTime = String.valueOf(time / 1000);
                    mEditCarCarRegisteredTimeText.setText(TimeUtils.getDate(time, "yyyy-MM"));
                }
            });
        }
        mRegisterTimeSheet.show();
    }

    void save() {
        // A null plate stops the save, while the other fields may be left empty.
        String plate = CarPlateInput.read(plateProvinceTv, mEditCarPlateText, mCheckBox);
        if (plate == null) {
            ToastUtils.show(mActivity, getString(R.string.break_rules_plate_error));
            return;
        }
        UpdateCarInfoTask.BodyJO bodyJO = new UpdateCarInfoTask.BodyJO();
        bodyJO.cid = mCarId;
        bodyJO.plate = plate;
        bodyJO.owner = mEditCarOwnerText.getText().toString().trim();
        // Frame and engine numbers are trimmed and upper-cased; e.g. " ab12 " becomes "AB12".
        bodyJO.vin = mEditCarCarFrameNoText.getText().toString().trim().toUpperCase();
        bodyJO.engine = mEditCarEnginesText.getText().toString().trim().toUpperCase();
        // Sends whatever mRegisterTime holds: the loaded value, a picked month, or null if neither
        // has happened.
        bodyJO.registertime = mRegisterTime;
        mBlockDialog.show();
        CarWebService.getInstance().updateCarInfo(true, bodyJO, new SaveCarInfoCallback(this, mBlockDialog));
    }
}
