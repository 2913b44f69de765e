/*
 * Connects a CarMessageControl to its message card views. The constructor finds seven required
 * views in source and stores them in the target's fields. Three of them also get debounced click
 * listeners: the card layout calls goMsgButton, the button openMsgButton and the close button
 * closeMsgButton. Those three views are also kept in this object's own fields, so that unbind can
 * detach their listeners after clearing the target.
 */
package cn.obnotra.iov.app.home.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.ui.CountIcon;
import cn.obnotra.iov.app.widget.SmallDotView;
import cn.mitenix.kartor3.R;

public class CarMessageControl_ViewBinding implements Unbinder {
  private CarMessageControl target;

  private View view2131297715;

  private View view2131297710;

  private View view2131297711;

  @UiThread
  public CarMessageControl_ViewBinding(final CarMessageControl target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing from source; the description string names the
    // field and method for that error.
    view = Utils.findRequiredView(source, R.id.home_map_msg_lin, "field 'mLayout' and method 'goMsgButton'");
    target.mLayout = view;
    view2131297715 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goMsgButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.home_map_msg_button, "field 'mButton' and method 'openMsgButton'");
    // castView checks that the found view is a Button before storing it, so a mismatched layout
    // fails here rather than at first use.
    target.mButton = Utils.castView(view, R.id.home_map_msg_button, "field 'mButton'", Button.class);
    view2131297710 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openMsgButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.home_map_msg_close_button, "field 'mCloseButton' and method 'closeMsgButton'");
    target.mCloseButton = Utils.castView(view, R.id.home_map_msg_close_button, "field 'mCloseButton'", ImageButton.class);
    view2131297711 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeMsgButton();
      }
    });
    // The count icon, dot and two text views are display-only and get no listener.
    target.mCountIcon = Utils.findRequiredViewAsType(source, R.id.home_map_msg_count, "field 'mCountIcon'", CountIcon.class);
    target.mDot = Utils.findRequiredViewAsType(source, R.id.home_map_msg_dot_alert, "field 'mDot'", SmallDotView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.home_map_msg_content, "field 'mContent'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.home_map_msg_time, "field 'mTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarMessageControl target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayout = null;
    target.mButton = null;
    target.mCloseButton = null;
    target.mCountIcon = null;
    target.mDot = null;
    target.mContent = null;
    target.mTime = null;

    // The saved view references still point at the views after the target's fields are cleared, so
    // each listener can be detached and the reference then dropped.
    view2131297715.setOnClickListener(null);
    view2131297715 = null;
    view2131297710.setOnClickListener(null);
    view2131297710 = null;
    view2131297711.setOnClickListener(null);
    view2131297711 = null;
  }
}
