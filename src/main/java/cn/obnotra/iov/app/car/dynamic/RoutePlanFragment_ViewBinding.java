/*
 * Connects a RoutePlanFragment to its layout: the constructor looks up five required views by id,
 * stores them in the fragment's fields, and wires the navigation button to the fragment's onClick
 * through a debouncing listener. unbind clears those fields and that listener. A binding can be
 * unbound only once, because unbind nulls the target and a second call throws
 * IllegalStateException.
 */
package cn.obnotra.iov.app.car.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.widget.MapTrafficSwitchButton;
import cn.mitenix.kartor3.R;

public class RoutePlanFragment_ViewBinding implements Unbinder {
  private RoutePlanFragment target;

  /**
   * Held only so unbind can detach the click listener from the navigation button. Unlike the other
   * views, it is not stored in the fragment.
   */
  private View routePlanNavigationView;

  @UiThread
  public RoutePlanFragment_ViewBinding(final RoutePlanFragment target, View source) {
    this.target = target;

    View view;
    target.mRoutePlanTime = Utils.findRequiredViewAsType(source, R.id.route_plan_time, "field 'mRoutePlanTime'", TextView.class);
    target.mRoutePlanDistance = Utils.findRequiredViewAsType(source, R.id.route_plan_distance, "field 'mRoutePlanDistance'", TextView.class);
    target.mMapTrafficSwitchButton = Utils.findRequiredViewAsType(source, R.id.road_condition_cb, "field 'mMapTrafficSwitchButton'", MapTrafficSwitchButton.class);
    target.mNavLayout = Utils.findRequiredViewAsType(source, R.id.route_plan_infoArea, "field 'mNavLayout'", LinearLayout.class);
    target.mShadowView = Utils.findRequiredViewAsType(source, R.id.infoArea_shadow_view, "field 'mShadowView'", ImageView.class);
    // A missing view makes this lookup fail at bind time, and the error names the 'onClick' method
    // that needed it.
    view = Utils.findRequiredView(source, R.id.route_plan_navigation, "method 'onClick'");
    routePlanNavigationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RoutePlanFragment target = this.target;
    // The target field doubles as the bound flag, so a second unbind stops here instead of
    // touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoutePlanTime = null;
    target.mRoutePlanDistance = null;
    target.mMapTrafficSwitchButton = null;
    target.mNavLayout = null;
    target.mShadowView = null;

    // Removing the listener drops the anonymous class's reference to the fragment, so the button
    // no longer keeps the fragment reachable.
    routePlanNavigationView.setOnClickListener(null);
    routePlanNavigationView = null;
  }
}
