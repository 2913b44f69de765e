/*
 * Connects CarLicenseCertifyActivity's three annotated views and two click handlers to the layout,
 * and undoes that in unbind. The constructor looks each view up in the source view and stores the
 * clickable ones so unbind can detach their listeners. Unbind can run only once.
 */
package cn.obnotra.iov.app.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.mitenix.kartor3.R;

public class CarLicenseCertifyActivity_ViewBinding implements Unbinder {
  private CarLicenseCertifyActivity target;

  private View view2131299174;

  private View view2131296341;

  @UiThread
  public CarLicenseCertifyActivity_ViewBinding(CarLicenseCertifyActivity target) {
    // Uses the window's decor view as the root, so lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarLicenseCertifyActivity_ViewBinding(final CarLicenseCertifyActivity target,
      View source) {
    this.target = target;

    View view;
    target.mNoPicLayout = Utils.findRequiredViewAsType(source, R.id.car_license_no_pic, "field 'mNoPicLayout'", TextView.class);
    target.mCarLicensePicIv = Utils.findRequiredViewAsType(source, R.id.car_license_pic, "field 'mCarLicensePicIv'", ImageView.class);
    // One required lookup serves both the submit button field and its click handler; a missing id
    // makes the lookup fail with the given description.
    view = Utils.findRequiredView(source, R.id.submit_certify, "field 'mSubmitBtn' and method 'submitCrtify'");
    target.mSubmitBtn = Utils.castView(view, R.id.submit_certify, "field 'mSubmitBtn'", Button.class);
    view2131299174 = view;
    // DebouncingOnClickListener ignores clicks that follow too closely after one already handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitCrtify();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_car_license_pic_layout, "method 'uploadPic'");
    view2131296341 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.uploadPic();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CarLicenseCertifyActivity target = this.target;
    // A second unbind throws, since target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNoPicLayout = null;
    target.mCarLicensePicIv = null;
    target.mSubmitBtn = null;

    // Listeners are removed so the views no longer reference the activity through their anonymous
    // handlers.
    view2131299174.setOnClickListener(null);
    view2131299174 = null;
    view2131296341.setOnClickListener(null);
    view2131296341 = null;
  }
}
