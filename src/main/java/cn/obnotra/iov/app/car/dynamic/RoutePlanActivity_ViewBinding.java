/*
 * Binds RoutePlanActivity's walking and driving buttons. Each is looked up once, cast to Button
 * into the activity's field, and given a debouncing listener that calls the matching click method.
 * unbind clears both fields and both listeners, and throws if called a second time.
 */
package cn.obnotra.iov.app.car.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.mitenix.kartor3.R;

public class RoutePlanActivity_ViewBinding implements Unbinder {
  private RoutePlanActivity target;

  private View view2131299626;
  private View view2131297226;

  @UiThread
  public RoutePlanActivity_ViewBinding(RoutePlanActivity target) {
    // The window's decor view is the search root, so this must run after setContentView has
    // installed the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RoutePlanActivity_ViewBinding(final RoutePlanActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.walking_btn, "field 'mWalkingBtn' and method 'onWalkingClick'");
    // castView throws if the view found for the id is not a Button.
    target.mWalkingBtn = Utils.castView(view, R.id.walking_btn, "field 'mWalkingBtn'", Button.class);
    view2131299626 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWalkingClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.driving_btn, "field 'mDrivingBtn' and method 'onDrivingClick'");
    target.mDrivingBtn = Utils.castView(view, R.id.driving_btn, "field 'mDrivingBtn'", Button.class);
    view2131297226 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDrivingClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RoutePlanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWalkingBtn = null;
    target.mDrivingBtn = null;

    // Listeners are removed through the views kept here, since the activity's fields were already
    // nulled above.
    view2131299626.setOnClickListener(null);
    view2131299626 = null;
    view2131297226.setOnClickListener(null);
    view2131297226 = null;
  }
}
