/*
 * Connects CarLicenseIntroActivity's annotated view fields and click methods to views in its
 * layout. The constructor looks up each id under a root view, casts the view to the field's
 * declared type and stores it in the activity. Six of those views also get a debouncing click
 * listener that calls startCertify or onClick. The same six views are kept here so unbind can
 * detach their listeners after clearing every field.
 */
package cn.obnotra.iov.app.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.mitenix.kartor3.R;

public class CarLicenseIntroActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private CarLicenseIntroActivity target;

  /**
   * Kept only so unbind can remove the click listeners from these views.
   */
  private View certifyBtnView;
  private View licensePlateNumberView;
  private View carOwnerTextView;
  private View mycarInfoVinTextView;
  private View carEnginesTextView;
  private View vehicleRegistrationTimeTextView;

  @UiThread
  public CarLicenseIntroActivity_ViewBinding(CarLicenseIntroActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarLicenseIntroActivity_ViewBinding(final CarLicenseIntroActivity target, View source) {
    this.target = target;

    // Reused for each view that gets a listener, so it can be both cast into a field and kept for
    // unbind.
    View view;
    target.mCertifyTipBg = Utils.findRequiredViewAsType(source, R.id.certify_tip_bg, "field 'mCertifyTipBg'", LinearLayout.class);
    target.mCertifyIv = Utils.findRequiredViewAsType(source, R.id.certify_tip_icon, "field 'mCertifyIv'", ImageView.class);
    target.mCertifyTv = Utils.findRequiredViewAsType(source, R.id.certify_tip_text, "field 'mCertifyTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.certify_btn, "field 'mCertifyBtn' and method 'startCertify'");
    target.mCertifyBtn = Utils.castView(view, R.id.certify_btn, "field 'mCertifyBtn'", Button.class);
    certifyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startCertify();
      }
    });
    target.mPrivilegeLayout = Utils.findRequiredViewAsType(source, R.id.unauthorized_or_checking_layout, "field 'mPrivilegeLayout'", LinearLayout.class);
    target.mPrivilegeRecycler = Utils.findRequiredViewAsType(source, R.id.authentication_privilege_recyclerView, "field 'mPrivilegeRecycler'", RecyclerView.class);
    target.mAlreadyCertifyLayout = Utils.findRequiredViewAsType(source, R.id.already_certify_layout, "field 'mAlreadyCertifyLayout'", LinearLayout.class);
    // The five detail text views all forward to the same no-argument onClick, so the activity
    // cannot tell which of them was tapped.
    view = Utils.findRequiredView(source, R.id.license_plate_number, "field 'mPlateNumberTv' and method 'onClick'");
    target.mPlateNumberTv = Utils.castView(view, R.id.license_plate_number, "field 'mPlateNumberTv'", TextView.class);
    licensePlateNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.car_owner_text, "field 'mCarOwnerTv' and method 'onClick'");
    target.mCarOwnerTv = Utils.castView(view, R.id.car_owner_text, "field 'mCarOwnerTv'", TextView.class);
    carOwnerTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.mycar_info_vin_text, "field 'mCarInfoVinTv' and method 'onClick'");
    target.mCarInfoVinTv = Utils.castView(view, R.id.mycar_info_vin_text, "field 'mCarInfoVinTv'", TextView.class);
    mycarInfoVinTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.car_engines_text, "field 'mCarEnginesTv' and method 'onClick'");
    target.mCarEnginesTv = Utils.castView(view, R.id.car_engines_text, "field 'mCarEnginesTv'", TextView.class);
    carEnginesTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.vehicle_registration_time_text, "field 'mCarrRegisTimeTv' and method 'onClick'");
    target.mCarrRegisTimeTv = Utils.castView(view, R.id.vehicle_registration_time_text, "field 'mCarrRegisTimeTv'", TextView.class);
    vehicleRegistrationTimeTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // These three views are only stored and get no listener here. The activity attaches its own
    // handler to the header title.
    target.mHeaderRightTitle = Utils.findRequiredViewAsType(source, R.id.header_right_title, "field 'mHeaderRightTitle'", TextView.class);
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mMainLayout'", RelativeLayout.class);
    target.mDataLayout = Utils.findRequiredViewAsType(source, R.id.data_layout, "field 'mDataLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarLicenseIntroActivity target = this.target;
    // A second call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCertifyTipBg = null;
    target.mCertifyIv = null;
    target.mCertifyTv = null;
    target.mCertifyBtn = null;
    target.mPrivilegeLayout = null;
    target.mPrivilegeRecycler = null;
    target.mAlreadyCertifyLayout = null;
    target.mPlateNumberTv = null;
    target.mCarOwnerTv = null;
    target.mCarInfoVinTv = null;
    target.mCarEnginesTv = null;
    target.mCarrRegisTimeTv = null;
    target.mHeaderRightTitle = null;
    target.mMainLayout = null;
    target.mDataLayout = null;

    // Listeners are removed after the fields are cleared, so these views no longer hold listeners
    // that reference the activity.
    certifyBtnView.setOnClickListener(null);
    certifyBtnView = null;
    licensePlateNumberView.setOnClickListener(null);
    licensePlateNumberView = null;
    carOwnerTextView.setOnClickListener(null);
    carOwnerTextView = null;
    mycarInfoVinTextView.setOnClickListener(null);
    mycarInfoVinTextView = null;
    carEnginesTextView.setOnClickListener(null);
    carEnginesTextView = null;
    vehicleRegistrationTimeTextView.setOnClickListener(null);
    vehicleRegistrationTimeTextView = null;
  }
}
