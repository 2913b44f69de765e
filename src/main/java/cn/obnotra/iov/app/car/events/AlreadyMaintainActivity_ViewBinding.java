/*
 * Connects AlreadyMaintainActivity to its layout. It assigns the three bound views by id and type,
 * and routes debounced clicks on the date row and the header title to toInsureTime and doSave.
 * unbind clears the fields and detaches both listeners, and it throws if called a second time.
 */
package cn.obnotra.iov.app.car.events;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.mitenix.kartor3.R;

public class AlreadyMaintainActivity_ViewBinding implements Unbinder {
    private AlreadyMaintainActivity target;

    private View view2131297368;
    private View view2131297662;

    @UiThread
    public AlreadyMaintainActivity_ViewBinding(AlreadyMaintainActivity target) {
        // With no source given, the activity's decor view is searched, so setContentView must
        // already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AlreadyMaintainActivity_ViewBinding(final AlreadyMaintainActivity target, View source) {
        this.target = target;

        View view;
        target.mMaintainTimeTv = Utils.findRequiredViewAsType(source, R.id.events_maintain_time_tv, "field " +
                "'mMaintainTimeTv'", TextView.class);
        target.mMaintainMileageTv = Utils.findRequiredViewAsType(source, R.id.events_maintain_mileage_tv, "field " +
                "'mMaintainMileageTv'", EditText.class);
        target.mMaintainEdt = Utils.findRequiredViewAsType(source, R.id.events_maintain_content, "field " +
                "'mMaintainEdt'", EditText.class);
        // The date row has no field; it is held in view2131297368 only so that unbind can remove
        // its listener.
        view = Utils.findRequiredView(source, R.id.events_maintain_time_layout, "method 'toInsureTime'");
        view2131297368 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toInsureTime();
            }
        });
        view = Utils.findRequiredView(source, R.id.header_right_title, "method 'doSave'");
        view2131297662 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doSave();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AlreadyMaintainActivity target = this.target;
        // target is null only after an earlier unbind, so a second call throws instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMaintainTimeTv = null;
        target.mMaintainMileageTv = null;
        target.mMaintainEdt = null;

        // Each listener is detached before its reference is dropped, so the views stop calling
        // into the released activity.
        view2131297368.setOnClickListener(null);
        view2131297368 = null;
        view2131297662.setOnClickListener(null);
        view2131297662 = null;
    }
}
