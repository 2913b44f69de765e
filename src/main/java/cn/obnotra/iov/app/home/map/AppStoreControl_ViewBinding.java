/*
 * Connects an AppStoreControl to its views. The constructor finds the app list and the add-car
 * layout inside source and stores them in the target's fields. It also makes the layout call
 * goAddCar on click, through a DebouncingOnClickListener that filters rapid repeated clicks.
 * unbind undoes all of this.
 */
package cn.obnotra.iov.app.home.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.applicationopen.widget.drag.DragRecyclerView;
import cn.mitenix.kartor3.R;

public class AppStoreControl_ViewBinding implements Unbinder {
  private AppStoreControl target;

  private View view2131297709;

  @UiThread
  public AppStoreControl_ViewBinding(final AppStoreControl target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the id is absent from source.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.car_app_recyclerview, "field 'mRecyclerView'", DragRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.home_map_app_store_layout, "field 'mAppLayout' and method 'goAddCar'");
    target.mAppLayout = view;
    view2131297709 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goAddCar();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AppStoreControl target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mAppLayout = null;

    // Detaching the listener drops its reference to the control.
    view2131297709.setOnClickListener(null);
    view2131297709 = null;
  }
}
