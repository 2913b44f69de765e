/*
 * Connects a MapLocationActivity to its inflated layout. The constructor looks up the car-location
 * button, root layout, device-location button and header right title by id. It stores the two
 * typed views in the activity's fields and routes clicks on the three clickable views to the
 * activity's handlers through debouncing listeners. unbind() reverses this by clearing the
 * activity fields and removing the listeners, and it may run only once per binding.
 */
package cn.obnotra.iov.app.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.mitenix.kartor3.R;

public class MapLocationActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(); a null value marks the binding as already cleared, so a second
   * unbind() throws IllegalStateException.
   */
  private MapLocationActivity target;

  /**
   * Views that got click listeners are kept here so unbind() can detach them; the activity has no
   * field for two of these views.
   */
  private View mNavigationBtnView;

  private View mDeviceLocationBtnView;

  private View mHeaderRightTitleView;

  @UiThread
  public MapLocationActivity_ViewBinding(MapLocationActivity target) {
    // Uses the window's decor view as the search root, so every id must be inside the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapLocationActivity_ViewBinding(final MapLocationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description string names the field and
    // method to report in that error.
    view = Utils.findRequiredView(source, R.id.map_location_navigation_btn, "field 'mCarLocationBtn' and method 'onSetMapCenterForCar'");
    target.mCarLocationBtn = Utils.castView(view, R.id.map_location_navigation_btn, "field 'mCarLocationBtn'", ImageButton.class);
    mNavigationBtnView = view;
    // DebouncingOnClickListener ignores further clicks until a re-enable step posted to the view's
    // queue has run, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetMapCenterForCar();
      }
    });
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.map_device_location_btn, "method 'onSetMapCenterForDevice'");
    mDeviceLocationBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetMapCenterForDevice();
      }
    });
    view = Utils.findRequiredView(source, R.id.header_right_title, "method 'quoteCarPosition'");
    mHeaderRightTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.quoteCarPosition();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MapLocationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCarLocationBtn = null;
    target.mRootView = null;

    // Listeners are removed before the references are dropped, so the views stop holding handlers
    // that point back at the activity.
    mNavigationBtnView.setOnClickListener(null);
    mNavigationBtnView = null;
    mDeviceLocationBtnView.setOnClickListener(null);
    mDeviceLocationBtnView = null;
    mHeaderRightTitleView.setOnClickListener(null);
    mHeaderRightTitleView = null;
  }
}
