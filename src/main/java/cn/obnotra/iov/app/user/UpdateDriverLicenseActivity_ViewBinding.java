/*
 * Connects UpdateDriverLicenseActivity's @BindView fields and @OnClick methods to the views under
 * a root view, and undoes that in unbind. The constructor looks up each required view, casts the
 * seven field views to their declared types, and gives eight clickable views a
 * DebouncingOnClickListener that calls the matching activity method. Each clickable view is kept
 * in its own field so that unbind can remove its listener. unbind then nulls every field and may
 * run only once.
 */
package cn.obnotra.iov.app.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.mitenix.kartor3.R;

public class UpdateDriverLicenseActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null value marks the bindings as already released.
   */
  private UpdateDriverLicenseActivity target;

  /**
   * Clickable views are kept only so that unbind can detach their listeners.
   */
  private View view2131299466;

  private View view2131299458;

  private View view2131299461;

  private View view2131299464;

  private View view2131296871;

  private View view2131299468;

  private View view2131297569;

  private View view2131297662;

  @UiThread
  public UpdateDriverLicenseActivity_ViewBinding(UpdateDriverLicenseActivity target) {
    // The window's decor view is the lookup root, so any view in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateDriverLicenseActivity_ViewBinding(final UpdateDriverLicenseActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, with the quoted description in its message, when the view is
    // missing or of another type, so a layout mismatch surfaces at bind time.
    target.driverLicenseTypeTv = Utils.findRequiredViewAsType(source, R.id.update_driver_license_type_tv, "field 'driverLicenseTypeTv'", TextView.class);
    target.driverID = Utils.findRequiredViewAsType(source, R.id.update_driver_ID_tv, "field 'driverID'", TextView.class);
    target.driverLicenseNoTv = Utils.findRequiredViewAsType(source, R.id.update_driver_license_num_tv, "field 'driverLicenseNoTv'", TextView.class);
    target.driverLicenseTimeTv = Utils.findRequiredViewAsType(source, R.id.update_driver_license_time_tv, "field 'driverLicenseTimeTv'", TextView.class);
    target.driverLicenseExpireTimeTv = Utils.findRequiredViewAsType(source, R.id.update_driver_license_valid_period_tv, "field 'driverLicenseExpireTimeTv'", TextView.class);
    // This row is both a field and a click target, so it is found once, cast, stored for unbind
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.update_driver_license_valid_period, "field 'mLicenseValidView' and method 'updateDLExpireTime'");
    target.mLicenseValidView = Utils.castView(view, R.id.update_driver_license_valid_period, "field 'mLicenseValidView'", LinearLayout.class);
    view2131299468 = view;
    // The debouncing listener drops repeat clicks that arrive before the first one has been
    // handled, so a quick double tap does not open two dialogs or send two saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateDLExpireTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.check_licence_switch, "field 'mCheckBox' and method 'setIsLicenseValid'");
    target.mCheckBox = Utils.castView(view, R.id.check_licence_switch, "field 'mCheckBox'", CheckBox.class);
    view2131296871 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIsLicenseValid();
      }
    });
    view = Utils.findRequiredView(source, R.id.update_driver_license_type, "method 'updateDLType'");
    view2131299466 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateDLType();
      }
    });
    view = Utils.findRequiredView(source, R.id.update_driver_ID, "method 'updateDLID'");
    view2131299458 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateDLID();
      }
    });
    view = Utils.findRequiredView(source, R.id.update_driver_license_num, "method 'updateDLNum'");
    view2131299461 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateDLNum();
      }
    });
    view = Utils.findRequiredView(source, R.id.update_driver_license_time, "method 'updateDLTime'");
    view2131299464 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateDLTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.go_driver_msg, "method 'startDriverMsg'");
    view2131297569 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startDriverMsg();
      }
    });
    // The header confirm button is bound like the form rows, and its click triggers saveInfo.
    view = Utils.findRequiredView(source, R.id.header_right_title, "method 'saveInfo'");
    view2131297662 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveInfo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateDriverLicenseActivity target = this.target;
    // A second unbind call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding references to views after unbind.
    target.driverLicenseTypeTv = null;
    target.driverID = null;
    target.driverLicenseNoTv = null;
    target.driverLicenseTimeTv = null;
    target.driverLicenseExpireTimeTv = null;
    target.mLicenseValidView = null;
    target.mCheckBox = null;

    // Every listener set in the constructor is removed, so no later click can reach the released
    // target.
    view2131299468.setOnClickListener(null);
    view2131299468 = null;
    view2131296871.setOnClickListener(null);
    view2131296871 = null;
    view2131299466.setOnClickListener(null);
    view2131299466 = null;
    view2131299458.setOnClickListener(null);
    view2131299458 = null;
    view2131299461.setOnClickListener(null);
    view2131299461 = null;
    view2131299464.setOnClickListener(null);
    view2131299464 = null;
    view2131297569.setOnClickListener(null);
    view2131297569 = null;
    view2131297662.setOnClickListener(null);
    view2131297662 = null;
  }
}
