/*
 * Butter Knife binding for AuthActivity: on top of the web view base binding it finds the required
 * header_left_sub_title view and routes its debounced clicks to headCloceClick; unbind clears that
 * listener and field before the base binding releases its own views.
 */
package cn.obnotra.iov.app;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.webview.CommonWebViewActivity_ViewBinding;
import cn.mitenix.kartor3.R;

public class AuthActivity_ViewBinding extends CommonWebViewActivity_ViewBinding {
  private AuthActivity target;

  private View view2131297655;

  @UiThread
  public AuthActivity_ViewBinding(AuthActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthActivity_ViewBinding(final AuthActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.header_left_sub_title, "method 'headCloceClick'");
    view2131297655 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.headCloceClick();
      }
    });
  }

  @Override
  public void unbind() {
    // target is nulled first, so a second unbind throws instead of touching released views.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131297655.setOnClickListener(null);
    view2131297655 = null;

    super.unbind();
  }
}
