/*
 * Lets the user edit a car permission template: a name plus nine on/off permission flags, each
 * shown as a checkbox and stored as the string "1" or "0". onCreate inflates the layout, binds the
 * views, works out which template to edit, and fills the form from it. Tapping the header's right
 * title checks the name, copies the checkbox states back into the same template object, and saves
 * it through the group data. The screen closes only when that save succeeds.
 */
package cn.obnotra.iov.app.chat;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.data.content.CircleCarPermissionTemplate;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.mitenix.kartor3.R;

public class UpdateCarPermissionActivity extends BaseActivity {
    @BindView(R.id.car_permission_model_name)
    EditText carModelName;
    @BindView(R.id.car_permission_status_check)
    CheckBox mStatusBtn;
    @BindView(R.id.car_permission_gps_check)
    CheckBox mGPSBtn;
    @BindView(R.id.car_permission_fuel_check)
    CheckBox mFuelBtn;
    @BindView(R.id.car_permission_mile_check)
    CheckBox mMileBtn;
    @BindView(R.id.car_permission_fire_check)
    CheckBox mFireBtn;
    @BindView(R.id.car_permission_hit_check)
    CheckBox mHitBtn;
    @BindView(R.id.car_permission_violation_check)
    CheckBox mViolationBtn;
    @BindView(R.id.car_permission_maintain_check)
    CheckBox mMaintainBtn;
    @BindView(R.id.car_permission_review_check)
    CheckBox mReviewBtn;
    /**
     * Template being edited; getIntentData makes sure it is non-null before initView or
     * onUpdatePermission reads it.
     */
    private CircleCarPermissionTemplate mCarPermissonBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_car_permission_activity);
        bindHeaderView();
        // setContentView must come before ButterKnife.bind, which looks up the @BindView ids in
        // the inflated layout. getIntentData must come before initView, which reads
        // mCarPermissonBean without a null check.
        ButterKnife.bind(mActivity);
        getIntentData();
        initView();
    }

    private void getIntentData() {
        mCarPermissonBean = IntentExtra.getCarPermissionModel(getIntent());
        // CIRCLE_CAR_PERMISSION sends no template for a group's car: the one kept under the car id,
        // or a new one.
        if (mCarPermissonBean == null) {
            mCarPermissonBean = getAppHelper().getGroupData().getCircleCarPermissionTemplate(getUserId_2(),
                    IntentExtra.getCarId(getIntent()));
        }
        // Reached only when neither the intent nor the stored data holds a template. The new one
        // gets the car id as its templateId, the same id passed to the stored-template lookup
        // above.
        if (mCarPermissonBean == null) {
            mCarPermissonBean = new CircleCarPermissionTemplate();
            mCarPermissonBean.templateId = IntentExtra.getCarId(getIntent());
        }
    }

    private void initView() {
        setLeftTitle();
        setPageInfoStatic();
        setRightTitle(getString(R.string.update));
        carModelName.setText(mCarPermissonBean.templateName);
        // isPermissionOn turns each stored flag string into a checkbox state.
        mStatusBtn.setChecked(CircleCarPermissionTemplate.isPermissionOn(mCarPermissonBean.permissionCarStatus)); //car status
        mGPSBtn.setChecked(CircleCarPermissionTemplate.isPermissionOn(mCarPermissonBean.permissionCarPosition));  //GPS
        mFuelBtn.setChecked(CircleCarPermissionTemplate.isPermissionOn(mCarPermissonBean.permissionFuel));  //FUEL
        mMileBtn.setChecked(CircleCarPermissionTemplate.isPermissionOn(mCarPermissonBean.permissionMile));  // MILE
        mFireBtn.setChecked(CircleCarPermissionTemplate.isPermissionOn(mCarPermissonBean.permissionFire));  //FIRE
        mHitBtn.setChecked(CircleCarPermissionTemplate.isPermissionOn(mCarPermissonBean.permissionHit));  // HIT
        mViolationBtn.setChecked(CircleCarPermissionTemplate.isPermissionOn(mCarPermissonBean.permissionViolation));  //VIOLATION
        mMaintainBtn.setChecked(CircleCarPermissionTemplate.isPermissionOn(mCarPermissonBean.permissionMaintain));  //MAINTAIN
        mReviewBtn.setChecked(CircleCarPermissionTemplate.isPermissionOn(mCarPermissonBean.permissionReview));  // REVIEW
    }

    @OnClick(R.id.header_right_title)
    void onUpdatePermission() {
        // The name is trimmed first, so input of only spaces counts as empty, and returning here
        // leaves the template unchanged.
        String modelName = carModelName.getText().toString().trim();
        if (MyTextUtils.isEmpty(modelName)) {
            ToastUtils.show(mActivity, getString(R.string.input_scene_name));
            return;
        }
        mCarPermissonBean.templateName = modelName;
        // Each checkbox becomes "1" when checked and "0" otherwise. For example, GPS checked and
        // fuel unchecked give permissionCarPosition "1" and permissionFuel "0".
        mCarPermissonBean.permissionCarStatus = mStatusBtn.isChecked() ? "1" : "0";
        mCarPermissonBean.permissionCarPosition = mGPSBtn.isChecked() ? "1" : "0";
        mCarPermissonBean.permissionFuel = mFuelBtn.isChecked() ? "1" : "0";
        mCarPermissonBean.permissionMile = mMileBtn.isChecked() ? "1" : "0";
        mCarPermissonBean.permissionFire = mFireBtn.isChecked() ? "1" : "0";
        mCarPermissonBean.permissionHit = mHitBtn.isChecked() ? "1" : "0";
        mCarPermissonBean.permissionViolation = mViolationBtn.isChecked() ? "1" : "0";
        mCarPermissonBean.permissionMaintain = mMaintainBtn.isChecked() ? "1" : "0";
        mCarPermissonBean.permissionReview = mReviewBtn.isChecked() ? "1" : "0";
        // The template is changed in place before saving, so on failure the object keeps the new
        // values while the screen stays open for another try.
        boolean is = getAppHelper().getGroupData().saveCircleCarPermissionTemplate(getUserId_2(), mCarPermissonBean);
        if (is) {
            finish();
        } else {
            ToastUtils.showFailure(mActivity, getString(R.string.update_fail));
        }
    }
}
