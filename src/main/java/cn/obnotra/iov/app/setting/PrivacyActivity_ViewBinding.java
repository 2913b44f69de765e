/*
 * Binds three privacy-screen views to PrivacyActivity fields and wires four clickable views to its
 * handlers, keeping each clickable view so unbind can detach it. The one-argument constructor
 * searches the window's decor view, so the content must already be set. unbind clears the fields
 * and listeners and throws IllegalStateException if it is called a second time.
 */
package cn.obnotra.iov.app.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.widget.FullHorizontalButton;
import cn.mitenix.kartor3.R;

public class PrivacyActivity_ViewBinding implements Unbinder {
  private PrivacyActivity target;

  /**
   * Four listener views are kept but only three fields are bound, because auth_app_list has a
   * click handler and no field.
   */
  private View view2131298631;

  private View view2131299075;

  private View view2131299060;

  private View view2131296410;

  @UiThread
  public PrivacyActivity_ViewBinding(PrivacyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivacyActivity_ViewBinding(final PrivacyActivity target, View source) {
    this.target = target;

    View view;
    // A click on the friend switch calls isCheckedFriend, which reads the switch state after the
    // CheckBox has already toggled.
    view = Utils.findRequiredView(source, R.id.privacy_friend_switch, "field 'friendSwitchButton' and method 'isCheckedFriend'");
    target.friendSwitchButton = Utils.castView(view, R.id.privacy_friend_switch, "field 'friendSwitchButton'", CheckBox.class);
    view2131298631 = view;
    // The debouncing listener ignores a repeat click that arrives before the previous one has been
    // handled, so a fast double tap sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.isCheckedFriend();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_privacy_layout, "field 'mSettingPrivacy' and method 'trackProtect'");
    target.mSettingPrivacy = Utils.castView(view, R.id.setting_privacy_layout, "field 'mSettingPrivacy'", FullHorizontalButton.class);
    view2131299075 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.trackProtect();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_invisibility_layout, "field 'mSettingInvisibility' and method 'isInvisible'");
    target.mSettingInvisibility = Utils.castView(view, R.id.setting_invisibility_layout, "field 'mSettingInvisibility'", FullHorizontalButton.class);
    view2131299060 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.isInvisible();
      }
    });
    // This view is looked up only for its click handler; it is never cast or stored on the
    // activity.
    view = Utils.findRequiredView(source, R.id.auth_app_list, "method 'authList'");
    view2131296410 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.authList();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivacyActivity target = this.target;
    // A second call fails here, before the listener views that were already set to null would be
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.friendSwitchButton = null;
    target.mSettingPrivacy = null;
    target.mSettingInvisibility = null;

    view2131298631.setOnClickListener(null);
    view2131298631 = null;
    view2131299075.setOnClickListener(null);
    view2131299075 = null;
    view2131299060.setOnClickListener(null);
    view2131299060 = null;
    view2131296410.setOnClickListener(null);
    view2131296410 = null;
  }
}
