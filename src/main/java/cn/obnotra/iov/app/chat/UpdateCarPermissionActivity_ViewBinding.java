/*
 * Binds the car permission screen's name field and nine checkboxes into an
 * UpdateCarPermissionActivity and wires the header's right title to its onUpdatePermission method.
 * Either constructor does all lookups at once and throws if an id is missing or a view has the
 * wrong type. unbind reverses that work exactly once.
 */
package cn.obnotra.iov.app.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.mitenix.kartor3.R;

public class UpdateCarPermissionActivity_ViewBinding implements Unbinder {
    private UpdateCarPermissionActivity target;

    /**
     * Kept only so unbind can detach the click listener.
     */
    private View headerRightTitleView;

    @UiThread
    public UpdateCarPermissionActivity_ViewBinding(UpdateCarPermissionActivity target) {
        // An activity binding searches from the window's decor view, so any id in the activity's
        // window can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UpdateCarPermissionActivity_ViewBinding(final UpdateCarPermissionActivity target, View source) {
        this.target = target;

        View view;
        target.carModelName = Utils.findRequiredViewAsType(source, R.id.car_permission_model_name, "field 'carModelName'", EditText.class);
        target.mStatusBtn = Utils.findRequiredViewAsType(source, R.id.car_permission_status_check, "field 'mStatusBtn'", CheckBox.class);
        target.mGPSBtn = Utils.findRequiredViewAsType(source, R.id.car_permission_gps_check, "field 'mGPSBtn'", CheckBox.class);
        target.mFuelBtn = Utils.findRequiredViewAsType(source, R.id.car_permission_fuel_check, "field 'mFuelBtn'", CheckBox.class);
        target.mMileBtn = Utils.findRequiredViewAsType(source, R.id.car_permission_mile_check, "field 'mMileBtn'", CheckBox.class);
        target.mFireBtn = Utils.findRequiredViewAsType(source, R.id.car_permission_fire_check, "field 'mFireBtn'", CheckBox.class);
        target.mHitBtn = Utils.findRequiredViewAsType(source, R.id.car_permission_hit_check, "field 'mHitBtn'", CheckBox.class);
        target.mViolationBtn = Utils.findRequiredViewAsType(source, R.id.car_permission_violation_check, "field 'mViolationBtn'", CheckBox.class);
        target.mMaintainBtn = Utils.findRequiredViewAsType(source, R.id.car_permission_maintain_check, "field 'mMaintainBtn'", CheckBox.class);
        target.mReviewBtn = Utils.findRequiredViewAsType(source, R.id.car_permission_review_check, "field 'mReviewBtn'", CheckBox.class);
        // Only the right title gets a listener; the activity reads the checkboxes when updating
        // rather than reacting to their clicks here.
        view = Utils.findRequiredView(source, R.id.header_right_title, "method 'onUpdatePermission'");
        headerRightTitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUpdatePermission();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        UpdateCarPermissionActivity target = this.target;
        // Once target is null the bindings are gone, so a repeated unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.carModelName = null;
        target.mStatusBtn = null;
        target.mGPSBtn = null;
        target.mFuelBtn = null;
        target.mMileBtn = null;
        target.mFireBtn = null;
        target.mHitBtn = null;
        target.mViolationBtn = null;
        target.mMaintainBtn = null;
        target.mReviewBtn = null;

        // Removing the listener drops the anonymous class's hold on the activity, which it
        // captured as target.
        headerRightTitleView.setOnClickListener(null);
        headerRightTitleView = null;
    }
}
