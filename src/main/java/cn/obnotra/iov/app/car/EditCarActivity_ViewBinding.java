/*
 * Connects the views of the car-editing screen to fields of an EditCarActivity and routes taps on
 * that screen to the activity's methods, using ButterKnife's lookup helpers. The two-argument
 * constructor does all the work once. It finds each required view by resource id, casts it and
 * stores it on the target. It then attaches a listener to one check box and nine clickable views.
 * Each view that gets a listener is also kept in a field here, so that unbind can detach it later.
 * unbind may run only once; afterwards the activity's bound fields are null and the listeners set
 * here are gone.
 */
package cn.obnotra.iov.app.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.widget.CircularImage;
import cn.mitenix.kartor3.R;

/**
 * The target field doubles as the "still bound" flag: it is non-null from construction until
 * unbind.
 */
public class EditCarActivity_ViewBinding implements Unbinder {
  private EditCarActivity target;

  /**
   * Each of these View fields holds one view that got a listener in the constructor, only so that
   * unbind can clear that listener; the activity never sees them.
   */
  private View view2131297260;

  private View view2131297283;

  private View view2131296445;

  private View view2131296714;

  private View view2131296705;

  private View view2131296720;

  private View view2131297247;

  private View view2131297290;

  private View view2131297244;

  private View view2131297659;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or the required lookups fail.
   */
  @UiThread
  public EditCarActivity_ViewBinding(EditCarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is required: the ButterKnife helper throws if an id is absent from source or
   * has the wrong view type, and the quoted string only names the field or method in that error
   * message.
   */
  @UiThread
  public EditCarActivity_ViewBinding(final EditCarActivity target, View source) {
    this.target = target;

    // This local is reused for each view that gets a listener, so that one lookup serves both the
    // stored field and the setOnClickListener call.
    View view;
    target.mEditCarMainLayout = Utils.findRequiredViewAsType(source, R.id.edit_car_main_layout, "field 'mEditCarMainLayout'", RelativeLayout.class);
    target.mEditCarDataLayout = Utils.findRequiredViewAsType(source, R.id.edit_car_data_layout, "field 'mEditCarDataLayout'", ScrollView.class);
    target.mMenuLeftUserAvatar = Utils.findRequiredViewAsType(source, R.id.menu_left_user_avatar, "field 'mMenuLeftUserAvatar'", CircularImage.class);
    target.mEditCarCarNickNameText = Utils.findRequiredViewAsType(source, R.id.edit_car_car_nick_name_text, "field 'mEditCarCarNickNameText'", TextView.class);
    target.mCarShapeImage = Utils.findRequiredViewAsType(source, R.id.edit_car_shape_image, "field 'mCarShapeImage'", ImageView.class);
    target.mMsgNotification = Utils.findRequiredViewAsType(source, R.id.edit_car_msg_notification_text, "field 'mMsgNotification'", TextView.class);
    target.mEditCarCarTypeText = Utils.findRequiredViewAsType(source, R.id.edit_car_car_type_text, "field 'mEditCarCarTypeText'", TextView.class);
    target.mEditCarPlateText = Utils.findRequiredViewAsType(source, R.id.edit_car_plate_text, "field 'mEditCarPlateText'", TextView.class);
    target.mEditCarCarDeviceText = Utils.findRequiredViewAsType(source, R.id.edit_car_car_device_text, "field 'mEditCarCarDeviceText'", TextView.class);
    target.mEditCarQueryCityText = Utils.findRequiredViewAsType(source, R.id.edit_car_query_city_text, "field 'mEditCarQueryCityText'", TextView.class);
    target.mCarLicenseComplete = Utils.findRequiredViewAsType(source, R.id.car_license_info_complete, "field 'mCarLicenseComplete'", TextView.class);
    target.mCarInsuranceComplete = Utils.findRequiredViewAsType(source, R.id.car_insurance_info_complete, "field 'mCarInsuranceComplete'", TextView.class);
    target.mCarMaintainComplete = Utils.findRequiredViewAsType(source, R.id.car_maintain_info_complete, "field 'mCarMaintainComplete'", TextView.class);
    target.mCarAnnualComplete = Utils.findRequiredViewAsType(source, R.id.car_annual_info_complete, "field 'mCarAnnualComplete'", TextView.class);
    target.mCarAttributionLabel = Utils.findRequiredViewAsType(source, R.id.car_attribution_label, "field 'mCarAttributionLabel'", TextView.class);
    // The default check box is found as a plain View first and then cast, because the same view
    // fills mCarDefault and is the source of the checked-change callback.
    view = Utils.findRequiredView(source, R.id.edit_car_default_box, "field 'mCarDefault' and method 'getCheckDefault'");
    target.mCarDefault = Utils.castView(view, R.id.edit_car_default_box, "field 'mCarDefault'", CheckBox.class);
    view2131297260 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.getCheckDefault();
      }
    });
    // The clickable rows use DebouncingOnClickListener, which ignores further clicks on any such
    // view until a re-enable posted to the main thread has run, so a quick double tap calls
    // toNewMsgNotification once.
    view2131297283 = view = Utils.findRequiredView(source, R.id.edit_car_msg_notification_layout, "method 'toNewMsgNotification'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.toNewMsgNotification();
      }
    });
    view2131296445 = view = Utils.findRequiredView(source, R.id.base_info_layout, "method 'startInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.startInfo();
      }
    });
    view2131296714 = view = Utils.findRequiredView(source, R.id.car_license_info_layout, "method 'startLicense'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.startLicense();
      }
    });
    view2131296705 = view = Utils.findRequiredView(source, R.id.car_insurance_info_layout, "method 'startInsurance'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.startInsurance();
      }
    });
    view2131296720 = view = Utils.findRequiredView(source, R.id.car_maintain_info_layout, "method 'startMaintain'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.startMaintain();
      }
    });
    view2131297247 = view = Utils.findRequiredView(source, R.id.edit_car_bind_device_ll, "method 'bindDevice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.bindDevice();
      }
    });
    view2131297290 = view = Utils.findRequiredView(source, R.id.edit_car_query_city_layout, "method 'toQueryCity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.toQueryCity();
      }
    });
    view2131297244 = view = Utils.findRequiredView(source, R.id.edit_car_annual_layout, "method 'toAnnualInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.toAnnualInfo();
      }
    });
    // The header's right icon follows the same debounced pattern and calls showDialog.
    view2131297659 = view = Utils.findRequiredView(source, R.id.header_right_icon, "method 'showDialog'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.showDialog();
      }
    });
  }

  /**
   * unbind is meant to be called when the view hierarchy goes away; after it, click and check
   * events on these views no longer reach the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field is cleared before any other work, so a second
    // unbind call fails at once with IllegalStateException.
    EditCarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all sixteen fields the constructor set on the target, so the activity keeps no
    // references to views after unbinding.
    target.mEditCarMainLayout = null;
    target.mEditCarDataLayout = null;
    target.mMenuLeftUserAvatar = null;
    target.mEditCarCarNickNameText = null;
    target.mCarShapeImage = null;
    target.mMsgNotification = null;
    target.mEditCarCarTypeText = null;
    target.mEditCarPlateText = null;
    target.mEditCarCarDeviceText = null;
    target.mEditCarQueryCityText = null;
    target.mCarLicenseComplete = null;
    target.mCarInsuranceComplete = null;
    target.mCarMaintainComplete = null;
    target.mCarAnnualComplete = null;
    target.mCarAttributionLabel = null;
    target.mCarDefault = null;

    ((CompoundButton) view2131297260).setOnCheckedChangeListener(null);
    view2131297260 = null;
    view2131297283.setOnClickListener(null);
    view2131297283 = null;
    view2131296445.setOnClickListener(null);
    view2131296445 = null;
    view2131296714.setOnClickListener(null);
    view2131296714 = null;
    view2131296705.setOnClickListener(null);
    view2131296705 = null;
    view2131296720.setOnClickListener(null);
    view2131296720 = null;
    view2131297247.setOnClickListener(null);
    view2131297247 = null;
    view2131297290.setOnClickListener(null);
    view2131297290 = null;
    view2131297244.setOnClickListener(null);
    view2131297244 = null;
    view2131297659.setOnClickListener(null);
    view2131297659 = null;
  }
}
