/*
 * Connects AlreadyLicenseActivity to its layout. It looks up each bound view by id, fills the
 * activity's typed fields, and attaches debouncing click listeners that call the activity's
 * handlers. It keeps each clicked view so unbind can detach its listener and clear every field,
 * and after that the binding can't be used again.
 */
package cn.obnotra.iov.app.car.events;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.mitenix.kartor3.R;

public class AlreadyLicenseActivity_ViewBinding implements Unbinder {
    /**
     * target is set in the constructor and cleared in unbind, so null marks a binding that was
     * already released.
     */
    private AlreadyLicenseActivity target;

    /**
     * These four views hold the click targets in the order the constructor finds them, so unbind
     * can remove each listener.
     */
    private View view2131299468;
    private View view2131299460;
    private View view2131299464;
    private View view2131297662;

    @UiThread
    public AlreadyLicenseActivity_ViewBinding(AlreadyLicenseActivity target) {
        // With no source given, the activity's decor view is searched, so setContentView must
        // already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AlreadyLicenseActivity_ViewBinding(final AlreadyLicenseActivity target, View source) {
        this.target = target;

        View view;
        target.driverLicenseTimeTv = Utils.findRequiredViewAsType(source, R.id.this_driver_license_time_tv, "field " +
                "'driverLicenseTimeTv'", TextView.class);
        target.driverLicenseExpireTimeTv = Utils.findRequiredViewAsType(source, R.id
                .update_driver_license_valid_period_tv, "field 'driverLicenseExpireTimeTv'", TextView.class);
        // The expiry row is both a bound field and a click target: the view is found once, cast to
        // LinearLayout for the field, and given a listener that calls updateDLExpireTime.
        view = Utils.findRequiredView(source, R.id.update_driver_license_valid_period, "field " +
                "'driverLicenseExpireTimeLayout' and method 'updateDLExpireTime'");
        target.driverLicenseExpireTimeLayout = Utils.castView(view, R.id.update_driver_license_valid_period, "field " +
                "'driverLicenseExpireTimeLayout'", LinearLayout.class);
        view2131299468 = view;
        // The debouncing listener drops a click that comes too soon after another before
        // forwarding to the activity handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.updateDLExpireTime();
            }
        });
        view = Utils.findRequiredView(source, R.id.update_driver_license_long_term_effective_check, "field " +
                "'licenseLongTimeCheck' and method 'toLicenseLongTime'");
        target.licenseLongTimeCheck = Utils.castView(view, R.id.update_driver_license_long_term_effective_check,
                "field 'licenseLongTimeCheck'", CheckBox.class);
        view2131299460 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toLicenseLongTime();
            }
        });
        // The licence-date row and the header title have no field; they are found only so their
        // clicks reach updateDLTime and commit.
        view = Utils.findRequiredView(source, R.id.update_driver_license_time, "method 'updateDLTime'");
        view2131299464 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.updateDLTime();
            }
        });
        view = Utils.findRequiredView(source, R.id.header_right_title, "method 'commit'");
        view2131297662 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.commit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AlreadyLicenseActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.driverLicenseTimeTv = null;
        target.driverLicenseExpireTimeTv = null;
        target.driverLicenseExpireTimeLayout = null;
        target.licenseLongTimeCheck = null;

        // Each listener is removed before its reference is dropped, so the views no longer call
        // into the released activity.
        view2131299468.setOnClickListener(null);
        view2131299468 = null;
        view2131299460.setOnClickListener(null);
        view2131299460 = null;
        view2131299464.setOnClickListener(null);
        view2131299464 = null;
        view2131297662.setOnClickListener(null);
        view2131297662 = null;
    }
}
