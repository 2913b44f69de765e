/*
 * Wires GesturePasswordActivity's switch image and update section to views found under a source
 * view, and undoes that wiring in unbind. The switch and the modify entry get debouncing click
 * listeners that call the activity's handlers. Their views are kept in fields so unbind can detach
 * the listeners; the update section is bound as a field with no listener.
 */
package cn.obnotra.iov.app.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.mitenix.kartor3.R;

public class GesturePasswordActivity_ViewBinding implements Unbinder {
    private GesturePasswordActivity target;

    private View view2131298632;
    private View view2131298301;

    @UiThread
    public GesturePasswordActivity_ViewBinding(GesturePasswordActivity target) {
        // The decor view is the search root, so this constructor needs the content view already
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GesturePasswordActivity_ViewBinding(final GesturePasswordActivity target, View source) {
        this.target = target;

        View view;
        view = Utils
                .findRequiredView(source, R.id.privacy_gesture_pwd_switch,
                        "field 'mGesturePwdSwitch' and method 'setGesturePwdSwitchClick'");
        target.mGesturePwdSwitch = Utils
                .castView(view, R.id.privacy_gesture_pwd_switch, "field 'mGesturePwdSwitch'",
                        ImageView.class);
        // Kept so unbind can clear this view's listener.
        view2131298632 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setGesturePwdSwitchClick();
            }
        });
        // Field only, with no click handler, so it has no stored view for unbind.
        target.mUpdateView = Utils
                .findRequiredViewAsType(source, R.id.update_layout, "field 'mUpdateView'",
                        ViewGroup.class);
        // The modify entry has a click handler but no activity field.
        view = Utils.findRequiredView(source, R.id.modify_gesture_pwd, "method 'onModifyGesturePwd'");
        view2131298301 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onModifyGesturePwd();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GesturePasswordActivity target = this.target;
        // A second unbind throws, because target is nulled on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mGesturePwdSwitch = null;
        target.mUpdateView = null;

        // Listeners are removed before the references are dropped, so the views stop calling into
        // the activity.
        view2131298632.setOnClickListener(null);
        view2131298632 = null;
        view2131298301.setOnClickListener(null);
        view2131298301 = null;
    }
}
