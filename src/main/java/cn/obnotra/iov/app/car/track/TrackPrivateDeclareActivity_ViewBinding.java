/*
 * Connects TrackPrivateDeclareActivity's two buttons to its handlers. The enter-now view is also
 * stored in the activity's mEnterNow field, while the password button is bound only for its click.
 * The one-argument constructor searches the window's decor view, so the content view must be set
 * first. Both listeners are kept here so unbind can remove them, and a second unbind throws.
 */
package cn.obnotra.iov.app.car.track;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.mitenix.kartor3.R;

public class TrackPrivateDeclareActivity_ViewBinding implements Unbinder {
    private TrackPrivateDeclareActivity target;

    private View view2131297318;
    private View view2131299387;

    @UiThread
    public TrackPrivateDeclareActivity_ViewBinding(TrackPrivateDeclareActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TrackPrivateDeclareActivity_ViewBinding(final TrackPrivateDeclareActivity target, View source) {
        this.target = target;

        View view;
        // If this id is missing or not a TextView, binding fails at once with this description in
        // the message.
        view = Utils.findRequiredView(source, R.id.enter_track_now, "field 'mEnterNow' and method 'useNow'");
        target.mEnterNow = Utils.castView(view, R.id.enter_track_now, "field 'mEnterNow'", TextView.class);
        view2131297318 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.useNow();
            }
        });
        // There is no activity field for this button, so the view is stored only here, for unbind
        // to detach.
        view = Utils.findRequiredView(source, R.id.track_pwd_set_btn, "method 'setPwd'");
        view2131299387 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setPwd();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        TrackPrivateDeclareActivity target = this.target;
        // The target doubles as the bound flag; once it is null, any further unbind is rejected.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEnterNow = null;


        // Removing the listeners drops their captured reference to the activity.
        view2131297318.setOnClickListener(null);
        view2131297318 = null;
        view2131299387.setOnClickListener(null);
        view2131299387 = null;
    }
}
