/*
 * Attaches ShareWebViewActivity's fields and click handlers to views by id. The constructor fills
 * the four view fields and wires debouncing click listeners: the left subtitle calls
 * headCloceClick and the right header icon calls share. unbind clears all of it again. Every
 * lookup is required, so a missing view or wrong type fails at bind time.
 */
package cn.obnotra.iov.app.webview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.mitenix.kartor3.R;

public class ShareWebViewActivity_ViewBinding implements Unbinder {
  private ShareWebViewActivity target;

  /**
   * Kept so unbind can remove its listener; the left subtitle also serves as the closeTxv field.
   */
  private View view2131297655;

  /**
   * The share icon has a click handler but no matching field in the activity.
   */
  private View view2131297659;

  @UiThread
  public ShareWebViewActivity_ViewBinding(ShareWebViewActivity target) {
    // Searches from the decor view, which covers the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareWebViewActivity_ViewBinding(final ShareWebViewActivity target, View source) {
    this.target = target;

    View view;
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.webview_layout, "field 'mMainLayout'", RelativeLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.load_web_wv, "field 'mWebView'", WebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.header_left_sub_title, "field 'closeTxv' and method 'headCloceClick'");
    target.closeTxv = Utils.castView(view, R.id.header_left_sub_title, "field 'closeTxv'", TextView.class);
    view2131297655 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.headCloceClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.header_right_icon, "method 'share'");
    view2131297659 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareWebViewActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMainLayout = null;
    target.mWebView = null;
    target.mProgressBar = null;
    target.closeTxv = null;

    // Clearing the listeners stops the views from keeping the activity reachable.
    view2131297655.setOnClickListener(null);
    view2131297655 = null;
    view2131297659.setOnClickListener(null);
    view2131297659 = null;
  }
}
