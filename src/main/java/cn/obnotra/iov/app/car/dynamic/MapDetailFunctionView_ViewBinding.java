/*
 * Connects a MapDetailFunctionView to the child views of a layout using ButterKnife helpers. The
 * constructor looks up each required child under the source view and stores it in a field of the
 * target. It also gives eight buttons a debouncing click listener that calls the matching handler
 * on the target. Those eight buttons are kept in this object's own fields, because unbind needs
 * them later to detach the listeners. unbind may run only once: it drops the target reference,
 * nulls every target field set here, then removes and forgets each listener.
 */
package cn.obnotra.iov.app.car.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.ui.CountIcon;
import cn.obnotra.iov.app.widget.KplayBarLayout;
import cn.obnotra.iov.app.widget.MapTrafficSwitchButton;
import cn.obnotra.iov.app.widget.SmallDotView;
import cn.mitenix.kartor3.R;

public class MapDetailFunctionView_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value is how unbind recognizes a second
     * call.
     */
    private MapDetailFunctionView target;

    /**
     * Each of these eight fields keeps one clickable view found in the constructor, so unbind can
     * remove its listener without looking the view up again.
     */
    private View view2131298391;
    private View view2131298398;
    private View view2131298627;
    private View view2131298396;
    private View view2131298118;
    private View view2131298264;
    private View view2131296434;
    private View view2131296403;

    @UiThread
    public MapDetailFunctionView_ViewBinding(MapDetailFunctionView target) {
        // The target is passed as its own source, so every lookup below searches the target's own
        // view hierarchy, and that hierarchy must already contain all the ids used.
        this(target, target);
    }

    @UiThread
    public MapDetailFunctionView_ViewBinding(final MapDetailFunctionView target,
                                             View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing from the source or the view is not
        // of the given class; the quoted text names the field in that error message.
        target.mTrackDataLayout = Utils.findRequiredViewAsType(source,
                R.id.trace_data_layout, "field 'mTrackDataLayout'",
                LinearLayout.class);
        target.mTrackMileTv = Utils.findRequiredViewAsType(source,
                R.id.track_mile_tv, "field 'mTrackMileTv'", TextView.class);
        target.mTrackTimeTv = Utils.findRequiredViewAsType(source,
                R.id.track_time_tv, "field 'mTrackTimeTv'", TextView.class);
        target.mTrackOilTv = Utils.findRequiredViewAsType(source,
                R.id.track_oil_tv, "field 'mTrackOilTv'", TextView.class);
        target.mFunctionBtnLayout = Utils.findRequiredViewAsType(
                source, R.id.function_btn_layout, "field 'mFunctionBtnLayout'",
                LinearLayout.class);
        target.mMapTrafficBtn = Utils.findRequiredViewAsType(
                source, R.id.road_condition_cb, "field 'mMapTrafficBtn'",
                MapTrafficSwitchButton.class);
        // Bound with findRequiredView and no class, so mMapBottomBg is kept as a plain View and
        // any view type is accepted for this id.
        target.mMapBottomBg = Utils.findRequiredView(source,
                R.id.map_bottom_bg, "field 'mMapBottomBg'");
        target.mUserChatLayout = Utils.findRequiredViewAsType(
                source, R.id.user_chat_layout, "field 'mUserChatLayout'",
                LinearLayout.class);
        target.mUserChatTv = Utils.findRequiredViewAsType(source,
                R.id.user_chat_tv, "field 'mUserChatTv'", TextView.class);
        target.mVoiceLayout = Utils.findRequiredViewAsType(source,
                R.id.voice_layout, "field 'mVoiceLayout'", RelativeLayout.class);
        target.mVoiceBtn = Utils.findRequiredViewAsType(source,
                R.id.voice_btn, "field 'mVoiceBtn'", ImageButton.class);
        target.mMessageBtnLayout = Utils.findRequiredViewAsType(
                source, R.id.message_btn_layout, "field 'mMessageBtnLayout'",
                RelativeLayout.class);
        target.mCountIcon = Utils.findRequiredViewAsType(source,
                R.id.message_count_tv, "field 'mCountIcon'", CountIcon.class);
        target.mDot = Utils.findRequiredViewAsType(source,
                R.id.message_dot_alert, "field 'mDot'", SmallDotView.class);
        // mLocBtnMarginSpace is likewise bound as a plain View without a type check.
        target.mLocBtnMarginSpace = Utils.findRequiredView(
                source, R.id.loc_btn_margin_space, "field 'mLocBtnMarginSpace'");
        target.mKplayBarLayout = Utils.findRequiredViewAsType(
                source, R.id.kplay_bar_layout, "field 'mKplayBarLayout'",
                KplayBarLayout.class);

        target.mAddressLayout = Utils.findRequiredViewAsType(
                source, R.id.address_layout, "field 'mAddressLayout'",
                LinearLayout.class);
        target.mKeyTv = Utils.findRequiredViewAsType(source,
                R.id.key, "field 'mKeyTv'", TextView.class);
        target.mDistanceTv = Utils.findRequiredViewAsType(source,
                R.id.distance, "field 'mDistanceTv'", TextView.class);
        target.mAddressTv = Utils.findRequiredViewAsType(source,
                R.id.address, "field 'mAddressTv'", TextView.class);
        target.mAddressIcon = Utils.findRequiredViewAsType(source,
                R.id.address_icon, "field 'mAddressIcon'", ImageView.class);

        // One local is reused for each button, and its value is copied to the matching field
        // before the next lookup replaces it.
        View view;
        view = Utils.findRequiredView(source, R.id.nav_btn, "method 'onNavClick'");
        view2131298391 = view;
        // DebouncingOnClickListener ignores a click that arrives while an earlier click is still
        // being dispatched, so a rapid double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The listener calls through the final constructor parameter, not this.target, so
                // it would still reach the target after unbind clears the field; unbind therefore
                // detaches the listeners itself.
                target.onNavClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.near_btn, "method 'onNearClick'");
        view2131298398 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNearClick();
            }
        });

        // Only the click is bound for these buttons; none of them is stored in a field of the
        // target.
        view = Utils.findRequiredView(source, R.id.position_share_btn, "method 'onPositionShareClick'");
        view2131298627 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPositionShareClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.navigation_btn, "method 'onNavigationClick'");
        view2131298396 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNavigationClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.location_btn, "method 'onLocationClick'");
        view2131298118 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLocationClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.message_btn, "method 'onMessageClick'");
        view2131298264 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMessageClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.back_btn, "method 'onBackClick'");
        view2131296434 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.arrow_down_btn, "method 'onArrowCloseClick'");
        view2131296403 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onArrowCloseClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read into a local and the field nulled before any clearing, so a repeated
        // call finds null and throws instead of clearing twice.
        MapDetailFunctionView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the target's fields drops its references to the views, and code in the target
        // that reads them after unbind sees null.
        target.mTrackDataLayout = null;
        target.mTrackMileTv = null;
        target.mTrackTimeTv = null;
        target.mTrackOilTv = null;
        target.mFunctionBtnLayout = null;
        target.mMapTrafficBtn = null;
        target.mMapBottomBg = null;
        target.mUserChatLayout = null;
        target.mUserChatTv = null;
        target.mVoiceLayout = null;
        target.mVoiceBtn = null;
        target.mMessageBtnLayout = null;
        target.mCountIcon = null;
        target.mDot = null;
        target.mLocBtnMarginSpace = null;
        target.mKplayBarLayout = null;

        target.mAddressLayout = null;
        target.mKeyTv = null;
        target.mDistanceTv = null;
        target.mAddressTv = null;
        target.mAddressIcon = null;

        // Each listener is removed before its field is nulled, since the field is the only
        // reference held here to that view.
        view2131298391.setOnClickListener(null);
        view2131298391 = null;
        view2131298398.setOnClickListener(null);
        view2131298398 = null;
        view2131298627.setOnClickListener(null);
        view2131298627 = null;
        view2131298396.setOnClickListener(null);
        view2131298396 = null;
        view2131298118.setOnClickListener(null);
        view2131298118 = null;
        view2131298264.setOnClickListener(null);
        view2131298264 = null;
        view2131296434.setOnClickListener(null);
        view2131296434 = null;
        view2131296403.setOnClickListener(null);
        view2131296403 = null;
    }
}
