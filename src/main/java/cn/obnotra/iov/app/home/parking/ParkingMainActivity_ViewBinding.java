/*
 * Connects a ParkingMainActivity to its views: it finds the main layout, the fragment container
 * and two radio buttons, writes them into the activity's fields, and sends debounced clicks on the
 * buttons to setListBtn and setMapBtn. unbind undoes all of this and may run only once per
 * binding.
 */
package cn.obnotra.iov.app.home.parking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.mitenix.kartor3.R;

public class ParkingMainActivity_ViewBinding implements Unbinder {
    private ParkingMainActivity target;

    private View view2131362073;
    private View view2131362105;

    @UiThread
    public ParkingMainActivity_ViewBinding(ParkingMainActivity target) {
        // With no explicit source, the window's decor view is used, so the ids are searched across
        // the whole activity window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ParkingMainActivity_ViewBinding(final ParkingMainActivity target, View source) {
        this.target = target;

        View view;
        target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mMainLayout'", RelativeLayout.class);
        target.mDataLayout = Utils.findRequiredViewAsType(source, R.id.parking_fragment_container, "field 'mDataLayout'", FrameLayout.class);
        // The same view object fills the mListBtn field and receives the click listener, so the
        // lookup happens once and the cast to RadioButton checks the type.
        view = Utils.findRequiredView(source, R.id.parking_list_btn, "field 'mListBtn' and method 'setListBtn'");
        target.mListBtn = Utils.castView(view, R.id.parking_list_btn, "field 'mListBtn'", RadioButton.class);
        // The view is also kept in view2131362073 so that unbind can detach its listener after the
        // activity's fields have been nulled.
        view2131362073 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setListBtn();
            }
        });
        view = Utils.findRequiredView(source, R.id.parking_map_btn, "field 'mMapBtn' and method 'setMapBtn'");
        target.mMapBtn = Utils.castView(view, R.id.parking_map_btn, "field 'mMapBtn'", RadioButton.class);
        view2131362105 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setMapBtn();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ParkingMainActivity target = this.target;
        // target is cleared before any other work, so a second unbind call fails here instead of
        // running on null fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMainLayout = null;
        target.mDataLayout = null;
        target.mListBtn = null;
        target.mMapBtn = null;

        // Removing the listeners drops the anonymous listeners' references to the activity, so
        // they no longer call setListBtn or setMapBtn.
        view2131362073.setOnClickListener(null);
        view2131362073 = null;
        view2131362105.setOnClickListener(null);
        view2131362105 = null;
    }
}
