/*
 * Wires the views of a car home screen into a UserCarHomeActivity and routes their clicks to the
 * activity's handler methods, using Butter Knife. The constructor looks up each id under a root
 * view, casts it to the declared widget type and stores it in a field of the activity. For
 * clickable views it also attaches a debouncing listener and keeps its own reference to that view.
 * unbind() then reverses this: it clears the activity's fields, detaches every listener it
 * attached, and can run only once.
 */
package cn.obnotra.iov.app.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.widget.CircularImage;
import cn.obnotra.iov.app.widget.MapTrafficSwitchButton;
import cn.obnotra.iov.app.widget.WithImageButton;
import cn.mitenix.kartor3.R;

import uk.co.chrisjenx.paralloid.views.ParallaxScrollView;

public class UserCarHomeActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind(), and unbind() uses that null to detect a second call.
   */
  private UserCarHomeActivity target;

  /**
   * Each view field below holds a view that was given a click listener, so unbind() can detach it
   * later; views bound only to activity fields are not kept here.
   */
  private View view2131296775;

  private View view2131299513;

  private View view2131296667;

  private View view2131296676;

  private View view2131296663;

  private View view2131299022;

  private View view2131297662;

  private View view2131299572;

  private View view2131296670;

  private View view2131296689;

  private View view2131296662;

  private View view2131296618;

  @UiThread
  public UserCarHomeActivity_ViewBinding(UserCarHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserCarHomeActivity_ViewBinding(final UserCarHomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException if the id is absent under source; the quoted
    // text only names the field and method in that error message.
    view = Utils.findRequiredView(source, R.id.car_position_btn, "field 'mCarPositionBtn' and method 'toCarCenter'");
    // castView checks the found view against CheckBox and throws if the layout declares a
    // different class, so a layout change surfaces here rather than at first use.
    target.mCarPositionBtn = Utils.castView(view, R.id.car_position_btn, "field 'mCarPositionBtn'", CheckBox.class);
    view2131296775 = view;
    // Debouncing drops a click that arrives while an earlier one is still pending, so a fast
    // double tap calls toCarCenter only once; the listener captures target, which is why it must
    // be removed in unbind().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCarCenter();
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one step; field-only bindings like
    // this one need no local reference because unbind() only nulls the activity field.
    target.mMapTrafficSwitchButton = Utils.findRequiredViewAsType(source, R.id.road_condition_cb, "field 'mMapTrafficSwitchButton'", MapTrafficSwitchButton.class);
    target.mMapFunLayout = Utils.findRequiredViewAsType(source, R.id.map_fun_layout, "field 'mMapFunLayout'", LinearLayout.class);
    // The same view is both stored on the activity and made clickable, so it follows the find,
    // cast, keep, listen pattern used for mCarPositionBtn.
    view = Utils.findRequiredView(source, R.id.user_car_home_pic_v, "field 'mUserCarHomePicV' and method 'showDetail'");
    target.mUserCarHomePicV = Utils.castView(view, R.id.user_car_home_pic_v, "field 'mUserCarHomePicV'", CircularImage.class);
    view2131299513 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDetail();
      }
    });
    view = Utils.findRequiredView(source, R.id.car_home_car_header_img, "field 'mUserCarHomeHeaderImg' and method 'toCarCondition'");
    target.mUserCarHomeHeaderImg = Utils.castView(view, R.id.car_home_car_header_img, "field 'mUserCarHomeHeaderImg'", CircularImage.class);
    view2131296667 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCarCondition();
      }
    });
    target.mCarHomeStatusCb = Utils.findRequiredViewAsType(source, R.id.car_home_status_cb, "field 'mCarHomeStatusCb'", CheckBox.class);
    target.mCarHomeMapStatusCb = Utils.findRequiredViewAsType(source, R.id.car_home_map_status_cb, "field 'mCarHomeMapStatusCb'", CheckBox.class);
    target.mNavigateModeLayout = Utils.findRequiredViewAsType(source, R.id.navigate_mode_layout, "field 'mNavigateModeLayout'", RelativeLayout.class);
    target.mCarHomeCarPlateTv = Utils.findRequiredViewAsType(source, R.id.user_car_home_car_plate_tv, "field 'mCarHomeCarPlateTv'", TextView.class);
    target.mCarHomeMapMainLayout = Utils.findRequiredViewAsType(source, R.id.car_home_map_main_layout, "field 'mCarHomeMapMainLayout'", RelativeLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ParallaxScrollView.class);
    target.mCarHomeUnbindLayout = Utils.findRequiredViewAsType(source, R.id.car_home_unbind_layout, "field 'mCarHomeUnbindLayout'", RelativeLayout.class);
    target.mCarHomeCarAddressLayout = Utils.findRequiredViewAsType(source, R.id.car_home_car_addresss_layout, "field 'mCarHomeCarAddressLayout'", LinearLayout.class);
    target.mCarHomeCarAddressText = Utils.findRequiredViewAsType(source, R.id.car_home_car_addresss_text, "field 'mCarHomeCarAddressText'", TextView.class);
    target.mCarHomePlateText = Utils.findRequiredViewAsType(source, R.id.car_home_plate_text, "field 'mCarHomePlateText'", TextView.class);
    target.mCarHomeInformTv = Utils.findRequiredViewAsType(source, R.id.car_home_inform_text, "field 'mCarHomeInformTv'", TextView.class);
    // Clicking the inform layout opens toCarInform, while its inner text view (mCarHomeInformTv)
    // is bound separately above as a plain field.
    view = Utils.findRequiredView(source, R.id.car_home_inform_layout, "field 'mCarHomeInformLl' and method 'toCarInform'");
    target.mCarHomeInformLl = Utils.castView(view, R.id.car_home_inform_layout, "field 'mCarHomeInformLl'", LinearLayout.class);
    view2131296676 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCarInform();
      }
    });
    target.mCarHomeNextMaintainMileText = Utils.findRequiredViewAsType(source, R.id.car_home_next_maintain_mile_text, "field 'mCarHomeNextMaintainMileText'", TextView.class);
    target.mCarHomeHfuel = Utils.findRequiredViewAsType(source, R.id.car_home_hfuel_text, "field 'mCarHomeHfuel'", TextView.class);
    target.mCarHomeBreakruleTv = Utils.findRequiredViewAsType(source, R.id.car_home_breakrule_text, "field 'mCarHomeBreakruleTv'", TextView.class);
    target.mCarConditionTv = Utils.findRequiredViewAsType(source, R.id.car_condition_text, "field 'mCarConditionTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.car_home_breakrule_layout, "field 'mCarHomeBreakruleLl' and method 'toBreakRule'");
    target.mCarHomeBreakruleLl = Utils.castView(view, R.id.car_home_breakrule_layout, "field 'mCarHomeBreakruleLl'", LinearLayout.class);
    view2131296663 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toBreakRule();
      }
    });
    target.mCarHomeTrackLayout = Utils.findRequiredViewAsType(source, R.id.car_home_track_layout, "field 'mCarHomeTrackLayout'", LinearLayout.class);
    // mSendBtn is a WithImageButton; its type is checked by castView just like the standard
    // widgets.
    view = Utils.findRequiredView(source, R.id.send_btn, "field 'mSendBtn' and method 'toCarChat'");
    target.mSendBtn = Utils.castView(view, R.id.send_btn, "field 'mSendBtn'", WithImageButton.class);
    view2131299022 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCarChat();
      }
    });
    target.mCarHomeMainLayout = Utils.findRequiredViewAsType(source, R.id.car_home_main_layout, "field 'mCarHomeMainLayout'", FrameLayout.class);
    target.mCarHomeDataLayout = Utils.findRequiredViewAsType(source, R.id.car_home_data_layout, "field 'mCarHomeDataLayout'", LinearLayout.class);
    target.mCommonCarDeviceTypeEnterprise1 = Utils.findRequiredViewAsType(source, R.id.common_car_device_type_enterprise1, "field 'mCommonCarDeviceTypeEnterprise1'", ImageView.class);
    target.mCommonCarDeviceTypeEnterprise = Utils.findRequiredViewAsType(source, R.id.common_car_device_type_enterprise, "field 'mCommonCarDeviceTypeEnterprise'", ImageView.class);
    // Method-only binding: the activity gets no field for this view, so the local reference kept
    // in the field below is the only way unbind() can reach it again.
    view = Utils.findRequiredView(source, R.id.header_right_title, "method 'toSetting'");
    view2131297662 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_position_btn, "method 'toUserCenter'");
    view2131299572 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toUserCenter();
      }
    });
    // The handler name toCarCirle is passed as it stands and must match the activity's method
    // exactly.
    view = Utils.findRequiredView(source, R.id.car_home_circle_layout, "method 'toCarCirle'");
    view2131296670 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCarCirle();
      }
    });
    view = Utils.findRequiredView(source, R.id.car_home_open_map, "method 'doOpenMap'");
    view2131296689 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doOpenMap();
      }
    });
    view = Utils.findRequiredView(source, R.id.car_home_account_layout, "method 'toAccount'");
    view2131296662 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAccount();
      }
    });
    // This is the last listener attached; every view field declared above now holds a view and a
    // listener, and unbind() relies on that to call setOnClickListener without null checks.
    view = Utils.findRequiredView(source, R.id.car_condition_layout, "method 'toNewCarCondition'");
    view2131296618 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toNewCarCondition();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCarHomeActivity target = this.target;
    // A second call finds target already null and fails here before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so a failure partway through still leaves this binding
    // marked as cleared.
    this.target = null;

    // Nulls every view field the constructor set, so the activity no longer refers to its views;
    // method-only bindings have no field to clear.
    target.mCarPositionBtn = null;
    target.mMapTrafficSwitchButton = null;
    target.mMapFunLayout = null;
    target.mUserCarHomePicV = null;
    target.mUserCarHomeHeaderImg = null;
    target.mCarHomeStatusCb = null;
    target.mCarHomeMapStatusCb = null;
    target.mNavigateModeLayout = null;
    target.mCarHomeCarPlateTv = null;
    target.mCarHomeMapMainLayout = null;
    target.mScrollView = null;
    target.mCarHomeUnbindLayout = null;
    target.mCarHomeCarAddressLayout = null;
    target.mCarHomeCarAddressText = null;
    target.mCarHomePlateText = null;
    target.mCarHomeInformTv = null;
    target.mCarHomeInformLl = null;
    target.mCarHomeNextMaintainMileText = null;
    target.mCarHomeHfuel = null;
    target.mCarHomeBreakruleTv = null;
    target.mCarConditionTv = null;
    target.mCarHomeBreakruleLl = null;
    target.mCarHomeTrackLayout = null;
    target.mSendBtn = null;
    target.mCarHomeMainLayout = null;
    target.mCarHomeDataLayout = null;
    target.mCommonCarDeviceTypeEnterprise1 = null;
    target.mCommonCarDeviceTypeEnterprise = null;

    // Each listener holds the activity through its captured target, so removing it breaks the link
    // from the view back to the activity; the local reference is then dropped too.
    view2131296775.setOnClickListener(null);
    view2131296775 = null;
    view2131299513.setOnClickListener(null);
    view2131299513 = null;
    view2131296667.setOnClickListener(null);
    view2131296667 = null;
    view2131296676.setOnClickListener(null);
    view2131296676 = null;
    view2131296663.setOnClickListener(null);
    view2131296663 = null;
    view2131299022.setOnClickListener(null);
    view2131299022 = null;
    view2131297662.setOnClickListener(null);
    view2131297662 = null;
    view2131299572.setOnClickListener(null);
    view2131299572 = null;
    view2131296670.setOnClickListener(null);
    view2131296670 = null;
    view2131296689.setOnClickListener(null);
    view2131296689 = null;
    view2131296662.setOnClickListener(null);
    view2131296662 = null;
    view2131296618.setOnClickListener(null);
    view2131296618 = null;
  }
}
