/*
 * Connects AdminGroupActivity to its layout. The constructor looks up each needed view under the
 * given root, stores the five views the activity declares as fields, and sends clicks on eight
 * views to the matching handler methods through debouncing listeners. Each clicked view is also
 * kept in a field of this object, so that unbind can detach its listener later. unbind undoes this
 * work once: it clears the activity's view fields and the listeners, and it refuses a second call.
 */
package cn.obnotra.iov.app.discovery.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.widget.WithImageButton;
import cn.mitenix.kartor3.R;

public class AdminGroupActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings have been released.
   */
  private AdminGroupActivity target;

  /**
   * Holds the fire-switch checkbox only so unbind can remove its click listener. The seven fields
   * below do the same for the other clicked views.
   */
  private View view2131299253;

  private View view2131299256;

  private View view2131299268;

  private View view2131296530;

  private View view2131297296;

  private View view2131297591;

  private View view2131299056;

  private View view2131298054;

  @UiThread
  public AdminGroupActivity_ViewBinding(AdminGroupActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    // onCreate calls setContentView before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdminGroupActivity_ViewBinding(final AdminGroupActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and method, when the id is missing from the
    // layout. castView throws when the view is not a CheckBox. Either way, a layout mismatch shows
    // up at bind time rather than as a null later.
    view = Utils.findRequiredView(source, R.id.text_group_dian_xi, "field 'switchFiring' and method 'goGroupDX'");
    target.switchFiring = Utils.castView(view, R.id.text_group_dian_xi, "field 'switchFiring'", CheckBox.class);
    view2131299253 = view;
    // The debouncing listener keeps rapid repeated taps from all reaching the handler, so a quick
    // double tap does not send the same edit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goGroupDX();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_group_edit_on, "field 'mTextGroupCheck' and method 'setIsSearch'");
    target.mTextGroupCheck = Utils.castView(view, R.id.text_group_edit_on, "field 'mTextGroupCheck'", CheckBox.class);
    view2131299256 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIsSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_group_team, "field 'mGroupTeam' and method 'setIsTeam'");
    target.mGroupTeam = Utils.castView(view, R.id.text_group_team, "field 'mGroupTeam'", CheckBox.class);
    view2131299268 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIsTeam();
      }
    });
    // The verification label is only read and written by the activity, so it is looked up with a
    // type check and gets no listener or holder field.
    target.AddGroupVerify = Utils.findRequiredViewAsType(source, R.id.add_group_verify, "field 'AddGroupVerify'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_group_edit_transfer, "field 'mGroupTransferBtn' and method 'isChangeGroupMaster'");
    target.mGroupTransferBtn = Utils.castView(view, R.id.button_group_edit_transfer, "field 'mGroupTransferBtn'", WithImageButton.class);
    view2131296530 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.isChangeGroupMaster();
      }
    });
    // This view and the next three have no field in the activity; they are looked up only to
    // attach their click handlers.
    view = Utils.findRequiredView(source, R.id.edit_group_info, "method 'startGroupEdit'");
    view2131297296 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startGroupEdit();
      }
    });
    view = Utils.findRequiredView(source, R.id.group_delete_member, "method 'goDelMember'");
    view2131297591 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goDelMember();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_admin, "method 'startSettingAdmin'");
    view2131299056 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startSettingAdmin();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_group_verify, "method 'startAddGroupVerify'");
    view2131298054 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startAddGroupVerify();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AdminGroupActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchFiring = null;
    target.mTextGroupCheck = null;
    target.mGroupTeam = null;
    target.AddGroupVerify = null;
    target.mGroupTransferBtn = null;

    // Removing each listener drops the view's reference to this binding and, through it, to the
    // activity.
    view2131299253.setOnClickListener(null);
    view2131299253 = null;
    view2131299256.setOnClickListener(null);
    view2131299256 = null;
    view2131299268.setOnClickListener(null);
    view2131299268 = null;
    view2131296530.setOnClickListener(null);
    view2131296530 = null;
    view2131297296.setOnClickListener(null);
    view2131297296 = null;
    view2131297591.setOnClickListener(null);
    view2131297591 = null;
    view2131299056.setOnClickListener(null);
    view2131299056 = null;
    view2131298054.setOnClickListener(null);
    view2131298054 = null;
  }
}
