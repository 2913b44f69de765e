/*
 * Butter Knife binding for EnvConfigActivity: the constructor looks up the six environment
 * buttons, keeps each in its own field and attaches a debouncing listener that calls the matching
 * click method; unbind detaches all six listeners and drops the references. Fields are not filled
 * in the order they are declared (config_test_ip lands in the last one), so a button added or
 * removed has to be changed in the field list, the constructor and unbind together.
 */
package cn.obnotra.iov.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.mitenix.kartor3.R;

public class EnvConfigActivity_ViewBinding implements Unbinder {
  private EnvConfigActivity target;

  private View view2131297023;

  private View view2131297024;

  private View view2131297025;

  private View view2131297026;

  private View view2131297027;

  private View view2131297028;

  @UiThread
  public EnvConfigActivity_ViewBinding(EnvConfigActivity target) {
    // The activity form uses the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnvConfigActivity_ViewBinding(final EnvConfigActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no such id, naming the method in the message.
    view = Utils.findRequiredView(source, R.id.config_dev, "method 'devClick'");
    view2131297023 = view;
    // Debouncing drops clicks that arrive right after another, so a burst of taps reaches the
    // click method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.devClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.config_test_ip, "method 'testIPClick'");
    view2131297028 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.testIPClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.config_test_domain, "method 'testDomainClick'");
    view2131297027 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.testDomainClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.config_pre_ip, "method 'preIPClick'");
    view2131297025 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.preIPClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.config_pre_domain, "method 'preDomainClick'");
    view2131297024 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.preDomainClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.config_release, "method 'releaseClick'");
    view2131297026 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.releaseClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call fails here because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener drops the anonymous class's reference to the activity along with the
    // view.
    view2131297023.setOnClickListener(null);
    view2131297023 = null;
    view2131297028.setOnClickListener(null);
    view2131297028 = null;
    view2131297027.setOnClickListener(null);
    view2131297027 = null;
    view2131297025.setOnClickListener(null);
    view2131297025 = null;
    view2131297024.setOnClickListener(null);
    view2131297024 = null;
    view2131297026.setOnClickListener(null);
    view2131297026 = null;
  }
}
