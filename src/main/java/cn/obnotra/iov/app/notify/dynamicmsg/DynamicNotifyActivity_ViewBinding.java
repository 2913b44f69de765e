/*
 * Binds DynamicNotifyActivity's pull-to-refresh list to mRefreshView and sends clicks on
 * header_right_icon to clickRightBtn through a DebouncingOnClickListener. The clicked view is kept
 * in view2131297659 because the activity has no field for it, which lets unbind detach the
 * listener. unbind throws if called a second time.
 */
package cn.obnotra.iov.app.notify.dynamicmsg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.mitenix.kartor3.R;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

public class DynamicNotifyActivity_ViewBinding implements Unbinder {
  private DynamicNotifyActivity target;

  private View view2131297659;

  @UiThread
  public DynamicNotifyActivity_ViewBinding(DynamicNotifyActivity target) {
    // Searches the whole window, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DynamicNotifyActivity_ViewBinding(final DynamicNotifyActivity target, View source) {
    this.target = target;

    View view;
    // Throws if notify_lv is missing or is not a PullToRefreshRecyclerView.
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.notify_lv, "field 'mRefreshView'", PullToRefreshRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.header_right_icon, "method 'clickRightBtn'");
    view2131297659 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRightBtn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicNotifyActivity target = this.target;
    // target is nulled below, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshView = null;

    view2131297659.setOnClickListener(null);
    view2131297659 = null;
  }
}
