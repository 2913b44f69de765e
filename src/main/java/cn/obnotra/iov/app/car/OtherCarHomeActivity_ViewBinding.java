/*
 * Connects an OtherCarHomeActivity to its inflated views. The two-argument constructor looks up
 * each required view under a root view, stores it in the activity's fields, and attaches debounced
 * click listeners that forward to activity methods. The one-argument constructor uses the window's
 * decor view as that root. Five clicked views are also kept in this object's own fields so that
 * unbind can later detach their listeners. unbind works only once: it clears the target reference
 * first, so a second call throws, and then it nulls every activity field and removes each
 * listener.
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
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.widget.CircularImage;
import cn.obnotra.iov.app.widget.MapTrafficSwitchButton;
import cn.mitenix.kartor3.R;

public class OtherCarHomeActivity_ViewBinding implements Unbinder {
  private OtherCarHomeActivity target;

  /**
   * Holds the open-map view so that unbind can remove its listener; the four view fields below do
   * the same for their own clickable views.
   */
  private View view2131298487;

  private View view2131296775;

  private View view2131296746;

  private View view2131296745;

  private View view2131299572;

  @UiThread
  public OtherCarHomeActivity_ViewBinding(OtherCarHomeActivity target) {
    // Uses the whole window content as the lookup root, so every id below must exist somewhere in
    // the activity's current layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtherCarHomeActivity_ViewBinding(final OtherCarHomeActivity target, View source) {
    this.target = target;

    View view;
    // Each description string is used only in the exception that findRequiredViewAsType throws
    // when the id is missing or the view has the wrong type.
    target.mSlidingLayout = Utils.findRequiredViewAsType(source, R.id.sliding_layout, "field 'mSlidingLayout'", LinearLayout.class);
    // This view is both an activity field and a click target, so it is fetched as a plain View;
    // the field is declared as View, so no cast is needed.
    view = Utils.findRequiredView(source, R.id.other_home_open_map, "field 'mOtherHomeOpenMapV' and method 'doOpenMap'");
    target.mOtherHomeOpenMapV = view;
    view2131298487 = view;
    // The debouncing listener drops a repeat click that arrives before clicks are re-enabled on
    // the main thread, so a double tap calls doOpenMap once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doOpenMap();
      }
    });
    target.mCarHomeCarAddressLayout = Utils.findRequiredViewAsType(source, R.id.car_home_car_addresss_layout, "field 'mCarHomeCarAddressLayout'", LinearLayout.class);
    target.mCarHomeCarAddressText = Utils.findRequiredViewAsType(source, R.id.car_home_car_addresss_text, "field 'mCarHomeCarAddressText'", TextView.class);
    target.mNavigateModeLayout = Utils.findRequiredViewAsType(source, R.id.navigate_mode_layout, "field 'mNavigateModeLayout'", RelativeLayout.class);
    target.mCarHomeCarPlateTv = Utils.findRequiredViewAsType(source, R.id.car_other_home_car_plate_tv, "field 'mCarHomeCarPlateTv'", TextView.class);
    target.mMapFunLayout = Utils.findRequiredViewAsType(source, R.id.map_fun_layout, "field 'mMapFunLayout'", LinearLayout.class);
    target.mMapTrafficSwitchButton = Utils.findRequiredViewAsType(source, R.id.road_condition_cb, "field 'mMapTrafficSwitchButton'", MapTrafficSwitchButton.class);
    // The view is fetched untyped and then cast because the listener is attached to the View,
    // while the field needs a CheckBox; castView throws if the view is not one.
    view = Utils.findRequiredView(source, R.id.car_position_btn, "field 'mCarPositionBtn' and method 'carCenter'");
    target.mCarPositionBtn = Utils.castView(view, R.id.car_position_btn, "field 'mCarPositionBtn'", CheckBox.class);
    view2131296775 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.carCenter();
      }
    });
    view = Utils.findRequiredView(source, R.id.car_other_home_pic_v, "field 'mCarOtherHomePicV' and method 'showDetail'");
    target.mCarOtherHomePicV = Utils.castView(view, R.id.car_other_home_pic_v, "field 'mCarOtherHomePicV'", CircularImage.class);
    view2131296746 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDetail();
      }
    });
    view = Utils.findRequiredView(source, R.id.car_other_home_header_img, "field 'mCarOtherHomeHeaderImg' and method 'onCarAvatarClick'");
    target.mCarOtherHomeHeaderImg = Utils.castView(view, R.id.car_other_home_header_img, "field 'mCarOtherHomeHeaderImg'", CircularImage.class);
    view2131296745 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCarAvatarClick();
      }
    });
    target.mOtherCarHomeMainLayout = Utils.findRequiredViewAsType(source, R.id.other_car_home_main_layout, "field 'mOtherCarHomeMainLayout'", FrameLayout.class);
    target.mTopContent = Utils.findRequiredViewAsType(source, R.id.top_content, "field 'mTopContent'", RelativeLayout.class);
    target.mCarHomePlateText = Utils.findRequiredViewAsType(source, R.id.car_home_plate_text, "field 'mCarHomePlateText'", TextView.class);
    target.mCarHomeUserNickname = Utils.findRequiredViewAsType(source, R.id.car_home_user_nickname, "field 'mCarHomeUserNickname'", TextView.class);
    target.mCarHomeModel = Utils.findRequiredViewAsType(source, R.id.car_home_model, "field 'mCarHomeModel'", TextView.class);
    target.mCarHomeHfuel = Utils.findRequiredViewAsType(source, R.id.car_home_hfuel, "field 'mCarHomeHfuel'", TextView.class);
    target.mCarHomeDefaultImg = Utils.findRequiredViewAsType(source, R.id.car_home_default_img, "field 'mCarHomeDefaultImg'", ImageView.class);
    target.mCarHomeMapMainLayout = Utils.findRequiredViewAsType(source, R.id.car_home_map_main_layout, "field 'mCarHomeMapMainLayout'", RelativeLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
    target.mCommonCarDeviceTypeEnterprise1 = Utils.findRequiredViewAsType(source, R.id.common_car_device_type_enterprise1, "field 'mCommonCarDeviceTypeEnterprise1'", ImageView.class);
    target.mCommonCarDeviceTypeEnterprise = Utils.findRequiredViewAsType(source, R.id.common_car_device_type_enterprise, "field 'mCommonCarDeviceTypeEnterprise'", ImageView.class);
    // This button is bound only for its click and has no activity field, but unbind still detaches
    // its listener.
    view = Utils.findRequiredView(source, R.id.user_position_btn, "method 'toUserCenter'");
    view2131299572 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toUserCenter();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    // The target is copied to a local variable and the field is nulled before any cleanup, so a
    // repeated unbind hits the null check and throws instead of clearing twice.
    OtherCarHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets it drop its references to the views once the
    // bindings are released.
    target.mSlidingLayout = null;
    target.mOtherHomeOpenMapV = null;
    target.mCarHomeCarAddressLayout = null;
    target.mCarHomeCarAddressText = null;
    target.mNavigateModeLayout = null;
    target.mCarHomeCarPlateTv = null;
    target.mMapFunLayout = null;
    target.mMapTrafficSwitchButton = null;
    target.mCarPositionBtn = null;
    target.mCarOtherHomePicV = null;
    target.mCarOtherHomeHeaderImg = null;
    target.mOtherCarHomeMainLayout = null;
    target.mTopContent = null;
    target.mCarHomePlateText = null;
    target.mCarHomeUserNickname = null;
    target.mCarHomeModel = null;
    target.mCarHomeHfuel = null;
    target.mCarHomeDefaultImg = null;
    target.mCarHomeMapMainLayout = null;
    target.mScrollView = null;
    target.mCommonCarDeviceTypeEnterprise1 = null;
    target.mCommonCarDeviceTypeEnterprise = null;

    // Each anonymous listener captures the activity, so removing it breaks the link from the view
    // back to the activity.
    view2131298487.setOnClickListener(null);
    view2131298487 = null;
    view2131296775.setOnClickListener(null);
    view2131296775 = null;
    view2131296746.setOnClickListener(null);
    view2131296746 = null;
    view2131296745.setOnClickListener(null);
    view2131296745 = null;
    view2131299572.setOnClickListener(null);
    view2131299572 = null;
  }
}
