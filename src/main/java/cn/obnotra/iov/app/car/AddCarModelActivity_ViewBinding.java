/*
 * Wires AddCarModelActivity's layout into its fields and click handlers. The constructor finds
 * each required view by id, casts it into the matching activity field, and attaches a debouncing
 * click listener that calls the activity method for that view. unbind reverses each step: it nulls
 * the activity's fields and detaches every listener, and it may run only once.
 */
package cn.obnotra.iov.app.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.widget.FullHorizontalButton;
import cn.mitenix.kartor3.R;

public class AddCarModelActivity_ViewBinding implements Unbinder {
    private AddCarModelActivity target;
    /**
     * Each of these holds one view whose click listener was set, so unbind can detach it later.
     */
    private View view2131296337;
    private View view2131296335;
    private View view2131296344;
    private View view2131297662;

    @UiThread
    public AddCarModelActivity_ViewBinding(AddCarModelActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's content view must
        // already be set, as onCreate ensures.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddCarModelActivity_ViewBinding(final AddCarModelActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with an exception naming this field and method if the id is
        // absent from the layout.
        view = Utils.findRequiredView(source, R.id.add_car_edit_car_type_layout, "field 'mAddCarCarTypeTv' and method 'toChooseCarType'");
        target.mAddCarCarTypeTv = Utils.castView(view, R.id.add_car_edit_car_type_layout, "field 'mAddCarCarTypeTv'", FullHorizontalButton.class);
        view2131296337 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toChooseCarType();
            }
        });
        view = Utils.findRequiredView(source, R.id.add_car_edit_car_displacement_layout, "field 'mAddCarCarDpmTv' and method 'toChooseCarDisplacement'");
        target.mAddCarCarDpmTv = Utils.castView(view, R.id.add_car_edit_car_displacement_layout, "field 'mAddCarCarDpmTv'", FullHorizontalButton.class);
        view2131296335 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toChooseCarDisplacement();
            }
        });
        view = Utils.findRequiredView(source, R.id.add_car_next_step_btn, "field 'mNextStepBtn' and method 'nextStepClick'");
        target.mNextStepBtn = Utils.castView(view, R.id.add_car_next_step_btn, "field 'mNextStepBtn'", Button.class);
        view2131296344 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.nextStepClick();
            }
        });
        // The header's right title gets only a click handler; the activity has no field for it, so
        // nothing is cast or assigned.
        view = Utils.findRequiredView(source, R.id.header_right_title, "method 'saveData'");
        view2131297662 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.saveData();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddCarModelActivity target = this.target;
        // Clearing target before anything else makes a second unbind call hit this check and
        // throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAddCarCarTypeTv = null;
        target.mAddCarCarDpmTv = null;
        target.mNextStepBtn = null;

        // Detaching each listener stops clicks on retained views from calling back into the
        // cleared activity.
        view2131296337.setOnClickListener(null);
        view2131296337 = null;
        view2131296335.setOnClickListener(null);
        view2131296335 = null;
        view2131296344.setOnClickListener(null);
        view2131296344 = null;
        view2131297662.setOnClickListener(null);
        view2131297662 = null;
    }
}
