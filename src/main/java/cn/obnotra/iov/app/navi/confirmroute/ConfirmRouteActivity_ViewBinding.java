/*
 * Wires ConfirmRouteActivity to its layout. The two-argument constructor looks up each view by id
 * into the activity's fields and attaches debounced listeners that call startNavi and locMyself.
 * It keeps both clicked views so unbind can detach their listeners. The one-argument form searches
 * the window's decor view, so the layout must already be set. unbind nulls every field and
 * listener and may run only once.
 */
package cn.obnotra.iov.app.navi.confirmroute;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.widget.MapTrafficSwitchButton;
import cn.mitenix.kartor3.R;

/**
 * Binds ConfirmRouteActivity's view fields and its two click handlers; unbind undoes all of it.
 */
public class ConfirmRouteActivity_ViewBinding implements Unbinder {
  /**
   * Cleared to null at the start of unbind; that null is what makes a second unbind throw.
   */
  private ConfirmRouteActivity target;
  /**
   * Held only so unbind can remove its click listener; the activity has no field for this button.
   */
  private View naviBottomBtView;
  private View localView;

  @UiThread
  public ConfirmRouteActivity_ViewBinding(ConfirmRouteActivity target) {
    // Uses the decor view as the search root, so setContentView must have run before binding or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmRouteActivity_ViewBinding(final ConfirmRouteActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the quoted description if the id is absent or the view is
    // not of the given class. A layout change that drops or retypes one of these views therefore
    // fails at bind time rather than later with a null field.
    target.mSingleRouteLayout = Utils.findRequiredViewAsType(source, R.id.single_route_layout, "field 'mSingleRouteLayout'", RelativeLayout.class);
    target.mSingleRouteTime = Utils.findRequiredViewAsType(source, R.id.single_route_time, "field 'mSingleRouteTime'", TextView.class);
    target.mSingleRouteDis = Utils.findRequiredViewAsType(source, R.id.single_route_distance, "field 'mSingleRouteDis'", TextView.class);
    target.mSingleTactics = Utils.findRequiredViewAsType(source, R.id.tactics_text, "field 'mSingleTactics'", TextView.class);
    target.mMoreRouteLayout = Utils.findRequiredViewAsType(source, R.id.more_route_layout, "field 'mMoreRouteLayout'", LinearLayout.class);
    target.mFirstDistance = Utils.findRequiredViewAsType(source, R.id.first_policy_distance, "field 'mFirstDistance'", TextView.class);
    target.mFirstTime = Utils.findRequiredViewAsType(source, R.id.first_policy_time, "field 'mFirstTime'", TextView.class);
    target.mFirstName = Utils.findRequiredViewAsType(source, R.id.first_policy_name, "field 'mFirstName'", TextView.class);
    target.mSecondDistance = Utils.findRequiredViewAsType(source, R.id.second_policy_distance, "field 'mSecondDistance'", TextView.class);
    target.mSecondTime = Utils.findRequiredViewAsType(source, R.id.second_policy_time, "field 'mSecondTime'", TextView.class);
    target.mSecondName = Utils.findRequiredViewAsType(source, R.id.second_policy_name, "field 'mSecondName'", TextView.class);
    target.mThirdDistance = Utils.findRequiredViewAsType(source, R.id.third_policy_distance, "field 'mThirdDistance'", TextView.class);
    target.mThirdTime = Utils.findRequiredViewAsType(source, R.id.third_policy_time, "field 'mThirdTime'", TextView.class);
    target.mThirdName = Utils.findRequiredViewAsType(source, R.id.third_policy_name, "field 'mThirdName'", TextView.class);
    target.mMapTrafficSwitchButton = Utils.findRequiredViewAsType(source, R.id.road_condition_cb, "field 'mMapTrafficSwitchButton'", MapTrafficSwitchButton.class);
    // These four are bound as plain View, so any view type in the layout satisfies them.
    target.mFirstView = Utils.findRequiredView(source, R.id.first_policy_layout, "field 'mFirstView'");
    target.mSecondView = Utils.findRequiredView(source, R.id.second_policy_layout, "field 'mSecondView'");
    target.mThirdView = Utils.findRequiredView(source, R.id.third_policy_layout, "field 'mThirdView'");
    target.mVerticalLine = Utils.findRequiredView(source, R.id.vertical_line, "field 'mVerticalLine'");
    // The description names the handler rather than a field, since the button is reached only
    // through its listener.
    view = Utils.findRequiredView(source, R.id.navi_bottom_bt, "method 'startNavi'");
    naviBottomBtView = view;
    // The debouncing listener ignores clicks that arrive before it has re-enabled itself, so a
    // quick double tap calls startNavi once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This calls through the final parameter, not the field, so nulling the field in unbind
        // does not stop it; only removing the listener there does.
        target.startNavi();
      }
    });
    view = Utils.findRequiredView(source, R.id.local, "method 'locMyself'");
    localView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.locMyself();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmRouteActivity target = this.target;
    // A second unbind fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, code in the activity that reads any of these fields sees null.
    target.mSingleRouteLayout = null;
    target.mSingleRouteTime = null;
    target.mSingleRouteDis = null;
    target.mSingleTactics = null;
    target.mMoreRouteLayout = null;
    target.mFirstDistance = null;
    target.mFirstTime = null;
    target.mFirstName = null;
    target.mSecondDistance = null;
    target.mSecondTime = null;
    target.mSecondName = null;
    target.mThirdDistance = null;
    target.mThirdTime = null;
    target.mThirdName = null;
    target.mMapTrafficSwitchButton = null;
    target.mFirstView = null;
    target.mSecondView = null;
    target.mThirdView = null;
    target.mVerticalLine = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so the views
    // no longer refer to it.
    naviBottomBtView.setOnClickListener(null);
    naviBottomBtView = null;
    localView.setOnClickListener(null);
    localView = null;
  }
}
