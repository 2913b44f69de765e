/*
 * Wires four share buttons of RecommendActivity to its share handlers. No view is stored on the
 * activity, so unbind only detaches the listeners and clears this object's own references. The
 * one-argument constructor searches the window's decor view, and unbind throws
 * IllegalStateException when it is called a second time.
 */
package cn.obnotra.iov.app.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.mitenix.kartor3.R;

public class RecommendActivity_ViewBinding implements Unbinder {
  private RecommendActivity target;

  /**
   * Each of these four fields keeps one button so unbind can remove its listener.
   */
  private View view2131299089;

  private View view2131299090;

  private View view2131299085;

  private View view2131299084;

  @UiThread
  public RecommendActivity_ViewBinding(RecommendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecommendActivity_ViewBinding(final RecommendActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming the method when the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.share_weixin_btn, "method 'shareByWeixin'");
    view2131299089 = view;
    // The debouncing listener ignores a repeat click that arrives before the previous click has
    // been handled, so a fast double tap starts one share.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareByWeixin();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_wxfriends_btn, "method 'shareByFriends'");
    view2131299090 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareByFriends();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qq_btn, "method 'shareByQQ'");
    view2131299085 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareByQQ();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_more_btn, "method 'moreByShare'");
    view2131299084 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moreByShare();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each listener drops that listener's reference to the activity.
    view2131299089.setOnClickListener(null);
    view2131299089 = null;
    view2131299090.setOnClickListener(null);
    view2131299090 = null;
    view2131299085.setOnClickListener(null);
    view2131299085 = null;
    view2131299084.setOnClickListener(null);
    view2131299084 = null;
  }
}
