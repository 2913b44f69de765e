/*
 * Wires InvisibilitySelectTimeActivity's button, selector and text fields to views found under a
 * source view, and undoes that wiring in unbind. Only the start button gets a debouncing click
 * listener that calls starInvisibility, so only its view is kept for unbind. The other views are
 * bound as fields only.
 */
package cn.obnotra.iov.app.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.ui.CircularTimeSelector;
import cn.mitenix.kartor3.R;

public class InvisibilitySelectTimeActivity_ViewBinding implements Unbinder {
    private InvisibilitySelectTimeActivity target;

    private View view2131299399;

    @UiThread
    public InvisibilitySelectTimeActivity_ViewBinding(InvisibilitySelectTimeActivity target) {
        // The decor view is the search root, so the activity must have set its content view first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InvisibilitySelectTimeActivity_ViewBinding(final InvisibilitySelectTimeActivity target, View source) {
        this.target = target;

        View view;
        // Bound without a listener; the activity only hides it.
        target.ensureButton = Utils.findRequiredViewAsType(source, R.id.track_share_time_send_btn, "field 'ensureButton'", Button.class);
        view = Utils.findRequiredView(source, R.id.track_share_time_star_btn, "field 'mStarBtn' and method 'starInvisibility'");
        target.mStarBtn = Utils.castView(view, R.id.track_share_time_star_btn, "field 'mStarBtn'", Button.class);
        // Kept so unbind can detach the start button's listener.
        view2131299399 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.starInvisibility();
            }
        });
        // The selector and both labels are required views; a missing id fails here rather than
        // later in onCreate.
        target.mTimeSelector = Utils.findRequiredViewAsType(source, R.id.time_selector, "field 'mTimeSelector'", CircularTimeSelector.class);
        target.mTimeStopShare = Utils.findRequiredViewAsType(source, R.id.time_stop_share, "field 'mTimeStopShare'", TextView.class);
        target.mTimeValue = Utils.findRequiredViewAsType(source, R.id.time_value, "field 'mTimeValue'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InvisibilitySelectTimeActivity target = this.target;
        // A second unbind throws, because target is nulled on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ensureButton = null;
        target.mStarBtn = null;
        target.mTimeSelector = null;
        target.mTimeStopShare = null;
        target.mTimeValue = null;

        // The start button is the only view with a listener to detach.
        view2131299399.setOnClickListener(null);
        view2131299399 = null;
    }
}
