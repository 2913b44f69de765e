/*
 * Connects a ParkingMapFragment to its inflated layout. It writes the bottom-panel text views, the
 * traffic switch, the voice checkbox and two layouts into the fragment's fields. It also sends
 * debounced clicks on the checkbox, the navigation button, the car and person centring buttons and
 * the bottom panel to the fragment's handlers. Each clicked view is kept in a field so that unbind
 * can remove its listener. The constructor must get the fragment's own view as source, and unbind
 * may run only once.
 */
package cn.obnotra.iov.app.home.parking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.widget.MapTrafficSwitchButton;
import cn.mitenix.kartor3.R;

public class ParkingMapFragment_ViewBinding implements Unbinder {
    private ParkingMapFragment target;

    private View view2131363018;
    private View view2131363008;
    private View view2131363009;
    private View view2131363010;
    private View view2131362037;

    @UiThread
    public ParkingMapFragment_ViewBinding(final ParkingMapFragment target, View source) {
        this.target = target;

        View view;
        target.mSelectParkingName = Utils.findRequiredViewAsType(source, R.id.parking_name, "field 'mSelectParkingName'", TextView.class);
        target.mSelectParkingLeftNum = Utils.findRequiredViewAsType(source, R.id.num_left, "field 'mSelectParkingLeftNum'", TextView.class);
        target.mSelectParkingTotalNum = Utils.findRequiredViewAsType(source, R.id.num_total, "field 'mSelectParkingTotalNum'", TextView.class);
        target.mSelectParkingAddress = Utils.findRequiredViewAsType(source, R.id.parking_address, "field 'mSelectParkingAddress'", TextView.class);
        target.mMapTrafficSwitchButton = Utils.findRequiredViewAsType(source, R.id.road_condition_cb, "field 'mMapTrafficSwitchButton'", MapTrafficSwitchButton.class);
        // The voice checkbox is both a field and a click target. The click only stops speech; the
        // fragment reads the checked state later.
        view = Utils.findRequiredView(source, R.id.parking_voice_cb, "field 'mVoiceRemindBox' and method 'setVoiceCheckBox'");
        target.mVoiceRemindBox = Utils.castView(view, R.id.parking_voice_cb, "field 'mVoiceRemindBox'", CheckBox.class);
        view2131362037 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setVoiceCheckBox();
            }
        });
        target.mDataLayout = Utils.findRequiredViewAsType(source, R.id.data_layout, "field 'mDataLayout'", RelativeLayout.class);
        target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mMainLayout'", RelativeLayout.class);
        // These buttons are bound for clicks only; the fragment keeps no field for them.
        view = Utils.findRequiredView(source, R.id.parking_nav, "method 'setNavBtn'");
        view2131363018 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setNavBtn();
            }
        });
        view = Utils.findRequiredView(source, R.id.car_navigation_btn, "method 'setCarNavBtn'");
        view2131363008 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setCarNavBtn();
            }
        });
        view = Utils.findRequiredView(source, R.id.person_navigation_btn, "method 'setPersonNavBtn'");
        view2131363009 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setPersonNavBtn();
            }
        });
        view = Utils.findRequiredView(source, R.id.bottom_info_layout, "method 'setBottomLayout'");
        view2131363010 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setBottomLayout();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ParkingMapFragment target = this.target;
        // target is nulled first, so a repeated unbind throws instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSelectParkingName = null;
        target.mSelectParkingLeftNum = null;
        target.mSelectParkingTotalNum = null;
        target.mSelectParkingAddress = null;
        target.mMapTrafficSwitchButton = null;
        target.mVoiceRemindBox = null;
        target.mDataLayout = null;
        target.mMainLayout = null;

        // Detaching each listener drops its reference to the fragment, so a click after unbind
        // calls nothing on the dead fragment's views.
        view2131362037.setOnClickListener(null);
        view2131362037 = null;
        view2131363018.setOnClickListener(null);
        view2131363018 = null;
        view2131363008.setOnClickListener(null);
        view2131363008 = null;
        view2131363009.setOnClickListener(null);
        view2131363009 = null;
        view2131363010.setOnClickListener(null);
        view2131363010 = null;
    }
}
