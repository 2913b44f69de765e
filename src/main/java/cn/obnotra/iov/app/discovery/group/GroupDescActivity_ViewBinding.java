/*
 * Attaches GroupDescActivity's mood input and its length label to views found in the layout, and
 * routes clicks on the header right title to onSavebtn. The constructor looks up and wires
 * everything in one pass. unbind later clears the same two fields and the listener, and it can
 * succeed only once per binding.
 */
package cn.obnotra.iov.app.discovery.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.mitenix.kartor3.R;

public class GroupDescActivity_ViewBinding implements Unbinder {
  private GroupDescActivity target;

  private View view2131297662;

  @UiThread
  public GroupDescActivity_ViewBinding(GroupDescActivity target) {
    // The window's decor view is the search root, so the activity's content must already be set;
    // otherwise the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupDescActivity_ViewBinding(final GroupDescActivity target, View source) {
    this.target = target;

    View view;
    target.mMoodInput = Utils.findRequiredViewAsType(source, R.id.update_mood_input, "field 'mMoodInput'", EditText.class);
    target.mInputLength = Utils.findRequiredViewAsType(source, R.id.update_mood_input_length, "field 'mInputLength'", TextView.class);
    view = Utils.findRequiredView(source, R.id.header_right_title, "method 'onSavebtn'");
    view2131297662 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSavebtn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupDescActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMoodInput = null;
    target.mInputLength = null;

    view2131297662.setOnClickListener(null);
    view2131297662 = null;
  }
}
