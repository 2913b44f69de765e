/*
 * Connects UnBindCarDeviceActivity to its views: it binds the device card text view and wires the
 * unbind button to submitCilck through a debounced listener. The button is kept in a field so that
 * unbind can detach its listener. unbind clears the target first, so a second call throws; it then
 * nulls the text field and removes the listener.
 */
package cn.obnotra.iov.app.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.mitenix.kartor3.R;

public class UnBindCarDeviceActivity_ViewBinding implements Unbinder {
  private UnBindCarDeviceActivity target;

  private View view2131299449;

  @UiThread
  public UnBindCarDeviceActivity_ViewBinding(UnBindCarDeviceActivity target) {
    // Uses the window's decor view as the root, so both ids must be present in the activity's
    // current layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnBindCarDeviceActivity_ViewBinding(final UnBindCarDeviceActivity target, View source) {
    this.target = target;

    View view;
    target.mUnbindCarDeviceCardInput = Utils.findRequiredViewAsType(source, R.id.unbind_car_device_card_input, "field 'mUnbindCarDeviceCardInput'", TextView.class);
    // The button is bound only for its click; no activity field holds it.
    view = Utils.findRequiredView(source, R.id.unbind_car_device_btn, "method 'submitCilck'");
    view2131299449 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitCilck();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    UnBindCarDeviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUnbindCarDeviceCardInput = null;

    view2131299449.setOnClickListener(null);
    view2131299449 = null;
  }
}
