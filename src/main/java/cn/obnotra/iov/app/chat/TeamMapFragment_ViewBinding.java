/*
 * Binds the views of a team map screen into fields of a TeamMapFragment and routes clicks on eight
 * views to the fragment's handler methods. The constructor looks up every view by id in the given
 * source view and fails at once if one is absent or of the wrong type. It keeps each clickable
 * view in a field of this class so that unbind can later detach the listeners. Construction must
 * therefore come before unbind, and unbind may run only once per instance.
 */
package cn.obnotra.iov.app.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.chat.ui.CountdownChronometer;
import cn.obnotra.iov.app.home.team.SwitchShowView;
import cn.obnotra.iov.app.widget.MapTrafficSwitchButton;
import cn.mitenix.kartor3.R;

public class TeamMapFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled in; unbind sets it to null, which is how a second unbind
     * call is detected.
     */
    private TeamMapFragment target;

    /**
     * Each clickable view is kept here only so unbind can remove its click listener. Four of them
     * (back chat icon, person count, phone location, update time) have no matching field on the
     * fragment.
     */
    private View teamSwitchBtnView;
    private View teamBackNavBtnView;
    private View teamPersonHeaderLocationView;
    private View destinationIvView;
    private View backChatIconView;
    private View teamPersonNumView;
    private View teamSharePhoneLocationView;
    private View updateTimeView;

    @UiThread
    public TeamMapFragment_ViewBinding(final TeamMapFragment target, View source) {
        this.target = target;

        View view;
        // Utils.findRequiredViewAsType throws IllegalStateException naming the quoted field when
        // the id is not under source, so a layout without lin_above_map fails here rather than
        // with a later NullPointerException.
        target.mLinAboveMap = Utils.findRequiredViewAsType(source, R.id.lin_above_map, "field 'mLinAboveMap'", LinearLayout.class);
        // Views that have both a field and a click handler are found once and then cast, so the
        // same View object backs the field and the listener.
        view = Utils.findRequiredView(source, R.id.team_switch_btn, "field 'mSwitchShowView' and method 'setSwitchPersonOrCar'");
        target.mSwitchShowView = Utils.castView(view, R.id.team_switch_btn, "field 'mSwitchShowView'", SwitchShowView.class);
        teamSwitchBtnView = view;
        // DebouncingOnClickListener ignores clicks until a reset posted to the main thread runs,
        // so a quick double tap calls setSwitchPersonOrCar once. Its flag is shared by all such
        // listeners, so a tap on any bound view also blocks the other debounced clicks until then.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setSwitchPersonOrCar();
            }
        });
        // The chronometer id comes from the support library's R class, not the app's R, so the
        // layout must use that library id for this lookup to succeed.
        target.mChronometer = Utils.findRequiredViewAsType(source, android.support.v4.R.id.chronometer, "field 'mChronometer'", CountdownChronometer.class);
        view = Utils.findRequiredView(source, R.id.team_back_nav_btn, "field 'mNavBtn' and method 'setNavBtn'");
        target.mNavBtn = Utils.castView(view, R.id.team_back_nav_btn, "field 'mNavBtn'", ImageButton.class);
        teamBackNavBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setNavBtn();
            }
        });
        target.mMapPeopleNum = Utils.findRequiredViewAsType(source, R.id.team_share_people_number, "field 'mMapPeopleNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.team_person_header_location, "field 'mLocationWithHeader' and method 'locationWithHeader'");
        target.mLocationWithHeader = Utils.castView(view, R.id.team_person_header_location, "field 'mLocationWithHeader'", ImageView.class);
        teamPersonHeaderLocationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.locationWithHeader();
            }
        });
        target.mMapTrafficSwitchButton = Utils.findRequiredViewAsType(source, R.id.road_condition_cb, "field 'mMapTrafficSwitchButton'", MapTrafficSwitchButton.class);
        view = Utils.findRequiredView(source, R.id.destination_iv, "field 'mDestinationBtn' and method 'setDestination'");
        target.mDestinationBtn = Utils.castView(view, R.id.destination_iv, "field 'mDestinationBtn'", ImageView.class);
        destinationIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setDestination();
            }
        });
        // This is a click-only binding: the view is stored for unbinding but never assigned to a
        // fragment field, so goBackChat is reached only through this listener.
        view = Utils.findRequiredView(source, R.id.back_chat_icon, "method 'goBackChat'");
        backChatIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goBackChat();
            }
        });
        view = Utils.findRequiredView(source, R.id.team_person_num, "method 'lookJoinNum'");
        teamPersonNumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.lookJoinNum();
            }
        });
        view = Utils.findRequiredView(source, R.id.team_share_phone_location, "method 'lookLocation'");
        teamSharePhoneLocationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.lookLocation();
            }
        });
        view = Utils.findRequiredView(source, R.id.update_time, "method 'setSelectTime'");
        updateTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setSelectTime();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        TeamMapFragment target = this.target;
        // A second call finds target already null and throws instead of clearing views twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLinAboveMap = null;
        target.mSwitchShowView = null;
        target.mChronometer = null;
        target.mNavBtn = null;
        target.mMapPeopleNum = null;
        target.mLocationWithHeader = null;
        target.mMapTrafficSwitchButton = null;
        target.mDestinationBtn = null;

        // Each listener is removed before its view reference is dropped. The anonymous listener
        // captured the fragment as target, so leaving it attached would keep the fragment
        // reachable from the view.
        teamSwitchBtnView.setOnClickListener(null);
        teamSwitchBtnView = null;
        teamBackNavBtnView.setOnClickListener(null);
        teamBackNavBtnView = null;
        teamPersonHeaderLocationView.setOnClickListener(null);
        teamPersonHeaderLocationView = null;
        destinationIvView.setOnClickListener(null);
        destinationIvView = null;
        backChatIconView.setOnClickListener(null);
        backChatIconView = null;
        teamPersonNumView.setOnClickListener(null);
        teamPersonNumView = null;
        teamSharePhoneLocationView.setOnClickListener(null);
        teamSharePhoneLocationView = null;
        updateTimeView.setOnClickListener(null);
        updateTimeView = null;
    }
}
