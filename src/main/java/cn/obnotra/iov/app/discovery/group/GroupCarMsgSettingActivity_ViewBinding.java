/*
 * Binds the car-setting screen's RecyclerView and main layout into the activity's fields. It also
 * routes clicks on the header's right title to AddCar through a debounced listener. unbind clears
 * these bindings once and throws if called again.
 */
package cn.obnotra.iov.app.discovery.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.mitenix.kartor3.R;

public class GroupCarMsgSettingActivity_ViewBinding implements Unbinder {
  private GroupCarMsgSettingActivity target;

  /**
   * Kept only so unbind can remove the header title's click listener.
   */
  private View view2131297662;

  @UiThread
  public GroupCarMsgSettingActivity_ViewBinding(GroupCarMsgSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupCarMsgSettingActivity_ViewBinding(final GroupCarMsgSettingActivity target,
      View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.car_msg_setting_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mMainLayout'", RelativeLayout.class);
    // The header title is required only for its click handler, so no field is assigned from it.
    view = Utils.findRequiredView(source, R.id.header_right_title, "method 'AddCar'");
    view2131297662 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.AddCar();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupCarMsgSettingActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mMainLayout = null;

    view2131297662.setOnClickListener(null);
    view2131297662 = null;
  }
}
