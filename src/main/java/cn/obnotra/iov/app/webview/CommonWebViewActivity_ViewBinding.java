/*
 * Connects CommonWebViewActivity's annotated fields and click handlers to views in its layout. The
 * constructor looks up each view by id and installs debouncing click listeners that call
 * headCloceClick and quote; unbind reverses this. Every lookup is required and fails if a view is
 * missing or has the wrong type, so binding must happen after the content view is set.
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

public class CommonWebViewActivity_ViewBinding implements Unbinder {
  private CommonWebViewActivity target;

  /**
   * Views that carry click listeners are kept here so unbind can remove them; this one is the left
   * subtitle.
   */
  private View view2131297655;

  /**
   * The right header title has a click handler but no matching field in the activity.
   */
  private View view2131297662;

  @UiThread
  public CommonWebViewActivity_ViewBinding(CommonWebViewActivity target) {
    // Uses the window's decor view as the search root, so the lookup covers the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonWebViewActivity_ViewBinding(final CommonWebViewActivity target, View source) {
    this.target = target;

    View view;
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.webview_layout, "field 'mMainLayout'", RelativeLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.load_web_wv, "field 'mWebView'", WebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mProgressBar'", ProgressBar.class);
    // Looked up once and used both as the field value and as the source of close clicks.
    view = Utils.findRequiredView(source, R.id.header_left_sub_title, "field 'mHeaderLeftSubTitle' and method 'headCloceClick'");
    target.mHeaderLeftSubTitle = Utils.castView(view, R.id.header_left_sub_title, "field 'mHeaderLeftSubTitle'", TextView.class);
    view2131297655 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.headCloceClick();
      }
    });
    target.mHeaderCenterTitle = Utils.findRequiredViewAsType(source, R.id.header_center_title, "field 'mHeaderCenterTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.header_right_title, "method 'quote'");
    view2131297662 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.quote();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonWebViewActivity target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMainLayout = null;
    target.mWebView = null;
    target.mProgressBar = null;
    target.mHeaderLeftSubTitle = null;
    target.mHeaderCenterTitle = null;

    // Removing the listeners drops the references the views hold back to the activity.
    view2131297655.setOnClickListener(null);
    view2131297655 = null;
    view2131297662.setOnClickListener(null);
    view2131297662 = null;
  }
}
