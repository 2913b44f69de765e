/*
 * Connects AlreadyInsureActivity's annotated fields and click handlers to its layout. The
 * constructor looks up four TextViews and five clickable views under the source view, assigns the
 * text views to the activity's fields, and forwards each view's clicks to the matching handler.
 * unbind reverses this by clearing the fields and listeners, and it may run only once.
 */
package cn.obnotra.iov.app.car.events;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.mitenix.kartor3.R;

public class AlreadyInsureActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind clears it and uses null to detect a second call.
   */
  private AlreadyInsureActivity target;

  /**
   * Clickable views are kept so unbind can remove their listeners.
   */
  private View view2131297345;

  private View view2131297355;

  private View view2131297357;

  private View view2131297353;

  private View view2131297662;

  /**
   * Uses the window's decor view as root, so lookups cover the whole activity layout.
   */
  @UiThread
  public AlreadyInsureActivity_ViewBinding(AlreadyInsureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlreadyInsureActivity_ViewBinding(final AlreadyInsureActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup by id throws if the view is absent or of another type. The quoted text names the
    // member in that error.
    target.mInsureThisTime = Utils.findRequiredViewAsType(source, R.id.events_insure_this_time_tv, "field 'mInsureThisTime'", TextView.class);
    target.cityTextView = Utils.findRequiredViewAsType(source, R.id.events_bxcity_tv, "field 'cityTextView'", TextView.class);
    target.mInsuranceTv = Utils.findRequiredViewAsType(source, R.id.events_insure_insurance_tv, "field 'mInsuranceTv'", TextView.class);
    target.mExpireTimeTv = Utils.findRequiredViewAsType(source, R.id.events_insure_expire_time_tv, "field 'mExpireTimeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.events_bxcity_layout, "method 'clickChooseCity'");
    view2131297345 = view;
    // DebouncingOnClickListener drops a repeat click fired in quick succession, so a double tap
    // does not open a screen or send a save twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChooseCity();
      }
    });
    view = Utils.findRequiredView(source, R.id.events_insure_insurance_layout, "method 'toInsuranceCompany'");
    view2131297355 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toInsuranceCompany();
      }
    });
    view = Utils.findRequiredView(source, R.id.events_insure_this_time_layout, "method 'setThisInsureTime'");
    view2131297357 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setThisInsureTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.events_insure_expire_time_layout, "method 'setEInsureTime'");
    view2131297353 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setEInsureTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.header_right_title, "method 'doSave'");
    view2131297662 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doSave();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AlreadyInsureActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the activity no longer holds the views.
    target.mInsureThisTime = null;
    target.cityTextView = null;
    target.mInsuranceTv = null;
    target.mExpireTimeTv = null;

    // Listeners are removed before each reference is dropped, cutting the link from the view back
    // to the activity.
    view2131297345.setOnClickListener(null);
    view2131297345 = null;
    view2131297355.setOnClickListener(null);
    view2131297355 = null;
    view2131297357.setOnClickListener(null);
    view2131297357 = null;
    view2131297353.setOnClickListener(null);
    view2131297353 = null;
    view2131297662.setOnClickListener(null);
    view2131297662 = null;
  }
}
