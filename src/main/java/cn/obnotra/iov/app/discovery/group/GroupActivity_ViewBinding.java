/*
 * Connects GroupActivity to its layout. It assigns the list and its container from the given root,
 * and it sends clicks on the header's right title to startSifting through a debouncing listener.
 * unbind clears those fields and the listener once, and it throws if called again.
 */
package cn.obnotra.iov.app.discovery.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.mitenix.kartor3.R;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

public class GroupActivity_ViewBinding implements Unbinder {
  private GroupActivity target;

  /**
   * Kept only so unbind can remove the header title's click listener.
   */
  private View view2131297662;

  @UiThread
  public GroupActivity_ViewBinding(GroupActivity target) {
    // Searches from the window's decor view, so the activity's content and header views must
    // already be in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupActivity_ViewBinding(final GroupActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.group_list, "field 'mRecyclerView'", PullToRefreshRecyclerView.class);
    target.mDateView = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mDateView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.header_right_title, "method 'startSifting'");
    view2131297662 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startSifting();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mDateView = null;

    view2131297662.setOnClickListener(null);
    view2131297662 = null;
  }
}
