/*
 * Connects a MainTipView to its two icons through ButterKnife. The close icon is stored in mClose
 * and its clicks call goOpen. The open icon is stored in mOpen and its clicks call goClose. unbind
 * clears both fields and both listeners, and only the first call succeeds.
 */
package cn.obnotra.iov.app.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.mitenix.kartor3.R;

public class MainTipView_ViewBinding implements Unbinder {
  private MainTipView target;

  private View mCloseView;
  private View mOpenView;

  @UiThread
  public MainTipView_ViewBinding(MainTipView target) {
    this(target, target);
  }

  @UiThread
  public MainTipView_ViewBinding(final MainTipView target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source, and castView throws if the view is not
    // an ImageView.
    view = Utils.findRequiredView(source, R.id.icon_main_close, "field 'mClose' and method 'goOpen'");
    target.mClose = Utils.castView(view, R.id.icon_main_close, "field 'mClose'", ImageView.class);
    mCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goOpen();
      }
    });
    // The open icon is wired to goClose, mirroring the close icon wired to goOpen above.
    view = Utils.findRequiredView(source, R.id.icon_main_open, "field 'mOpen' and method 'goClose'");
    target.mOpen = Utils.castView(view, R.id.icon_main_open, "field 'mOpen'", ImageView.class);
    mOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainTipView target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClose = null;
    target.mOpen = null;

    // Listeners are removed before the references are dropped, so the icons no longer hold a
    // reference to target.
    mCloseView.setOnClickListener(null);
    mCloseView = null;
    mOpenView.setOnClickListener(null);
    mOpenView = null;
  }
}
