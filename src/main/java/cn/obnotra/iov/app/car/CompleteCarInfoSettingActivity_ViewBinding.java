/*
 * Binds a CompleteCarInfoSettingActivity's layout to its fields and handler methods. The
 * constructor looks up each required view under a root view, casts it, stores it in the activity's
 * field, and attaches listeners that pass check changes and clicks on to the activity's methods.
 * Views that get a listener are also kept in this object's own fields so that unbind can later
 * detach those listeners. unbind clears the activity's fields and this object's view references,
 * and it works only once: a second call throws.
 */
package cn.obnotra.iov.app.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.mitenix.kartor3.R;

public class CompleteCarInfoSettingActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. The constructor sets it and unbind clears it, and null here marks
   * that the bindings are already cleared.
   */
  private CompleteCarInfoSettingActivity target;

  /**
   * Each view field holds a view that received a listener. It is kept only so unbind can remove
   * that listener. Views bound purely to activity fields are not held here.
   */
  private View view2131296867;

  private View view2131296868;

  private View view2131296870;

  private View view2131296869;

  private View view2131296656;

  private View view2131296644;

  private View view2131296642;

  private View view2131296700;

  private View view2131296706;

  private View view2131296702;

  private View view2131296779;

  private View view2131296721;

  private View view2131296562;

  private View view2131298840;

  private View view2131298841;

  private View view2131297029;

  /**
   * Must run on the main thread, because it reads views and sets listeners on them.
   */
  @UiThread
  public CompleteCarInfoSettingActivity_ViewBinding(CompleteCarInfoSettingActivity target) {
    // Uses the window's decor view as the search root, so every id is searched across the whole
    // window. The activity's content must already be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompleteCarInfoSettingActivity_ViewBinding(final CompleteCarInfoSettingActivity target,
      View source) {
    // Stored first so that unbind can find the activity and clear its fields later.
    this.target = target;

    View view;
    // findRequiredView throws instead of returning null when the id is missing. The description
    // string names the field and method, so the error message shows which binding failed.
    view = Utils.findRequiredView(source, R.id.check_btn_breakRule, "field 'mBreakRuleCheckBtn' and method 'onBreakRuleCheckBtn'");
    // castView checks that the found view really is a CheckBox, so a layout with another widget
    // under this id fails here rather than later in the activity.
    target.mBreakRuleCheckBtn = Utils.castView(view, R.id.check_btn_breakRule, "field 'mBreakRuleCheckBtn'", CheckBox.class);
    view2131296867 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Passes on the button and its new checked state unchanged. The field above is assigned
        // before the listener is set, so the handler can already read mBreakRuleCheckBtn.
        target.onBreakRuleCheckBtn(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_btn_insurance, "field 'mInsuranceCheckBtn' and method 'onInsuranceCheckBtn'");
    target.mInsuranceCheckBtn = Utils.castView(view, R.id.check_btn_insurance, "field 'mInsuranceCheckBtn'", CheckBox.class);
    view2131296868 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onInsuranceCheckBtn(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_btn_review, "field 'mReviewCheckBtn' and method 'onReviewCheckBtn'");
    target.mReviewCheckBtn = Utils.castView(view, R.id.check_btn_review, "field 'mReviewCheckBtn'", CheckBox.class);
    view2131296870 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onReviewCheckBtn(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_btn_maintain, "field 'mMaintainCheckBtn' and method 'onMaintainCheckBtn'");
    target.mMaintainCheckBtn = Utils.castView(view, R.id.check_btn_maintain, "field 'mMaintainCheckBtn'", CheckBox.class);
    view2131296869 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onMaintainCheckBtn(p0, p1);
      }
    });
    // Views that only fill fields, with no handler, are looked up and cast in one step and are not
    // kept in this object, because unbind has no listener to remove from them.
    target.mBreakRuleLayout = Utils.findRequiredViewAsType(source, R.id.break_rule_notice_layout, "field 'mBreakRuleLayout'", LinearLayout.class);
    target.mInsuranceLayout = Utils.findRequiredViewAsType(source, R.id.insurance_notice_layout, "field 'mInsuranceLayout'", LinearLayout.class);
    target.mCarPlateTv = Utils.findRequiredViewAsType(source, R.id.car_plate_text, "field 'mCarPlateTv'", TextView.class);
    target.mCarAttributionLabel = Utils.findRequiredViewAsType(source, R.id.car_attribution_label, "field 'mCarAttributionLabel'", TextView.class);
    target.mCarAttributionTv = Utils.findRequiredViewAsType(source, R.id.car_attribution_text, "field 'mCarAttributionTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.car_frame_no_layout, "field 'mCarFrameNoLayout' and method 'onCarFramNoClick'");
    target.mCarFrameNoLayout = Utils.castView(view, R.id.car_frame_no_layout, "field 'mCarFrameNoLayout'", RelativeLayout.class);
    view2131296656 = view;
    // DebouncingOnClickListener drops clicks that arrive before its posted reset runs, so a rapid
    // double tap calls the handler once. The clicked view is ignored because the activity method
    // takes no arguments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The click is forwarded to onCarFramNoClick exactly as named. Renaming either side breaks
        // this call at compile time.
        target.onCarFramNoClick();
      }
    });
    target.mCarFrameNoTv = Utils.findRequiredViewAsType(source, R.id.car_frame_no_text, "field 'mCarFrameNoTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.car_engines_layout, "field 'mCarEnginesLayout' and method 'onCarEnginesClick'");
    target.mCarEnginesLayout = Utils.castView(view, R.id.car_engines_layout, "field 'mCarEnginesLayout'", RelativeLayout.class);
    view2131296644 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCarEnginesClick();
      }
    });
    target.mCarEnginesTv = Utils.findRequiredViewAsType(source, R.id.car_engines_text, "field 'mCarEnginesTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.car_driving_no_layout, "field 'mCarDrivingNoLayout' and method 'onCarDrivingNoClick'");
    target.mCarDrivingNoLayout = Utils.castView(view, R.id.car_driving_no_layout, "field 'mCarDrivingNoLayout'", RelativeLayout.class);
    view2131296642 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCarDrivingNoClick();
      }
    });
    target.mCarDrivingNoTv = Utils.findRequiredViewAsType(source, R.id.car_driving_no_text, "field 'mCarDrivingNoTv'", TextView.class);
    target.mCarInsuranceCompanyTv = Utils.findRequiredViewAsType(source, R.id.car_insurance_company_text, "field 'mCarInsuranceCompanyTv'", TextView.class);
    target.mInsuranceCityTv = Utils.findRequiredViewAsType(source, R.id.car_insure_city_text, "field 'mInsuranceCityTv'", TextView.class);
    target.mReviewLayout = Utils.findRequiredViewAsType(source, R.id.review_notice_layout, "field 'mReviewLayout'", LinearLayout.class);
    target.mCarRegisteredTimeTv = Utils.findRequiredViewAsType(source, R.id.car_registered_time_text, "field 'mCarRegisteredTimeTv'", TextView.class);
    target.mMaintainLayout = Utils.findRequiredViewAsType(source, R.id.maintain_layout, "field 'mMaintainLayout'", LinearLayout.class);
    target.mMaintainNoticeLayout = Utils.findRequiredViewAsType(source, R.id.maintain_notice_layout, "field 'mMaintainNoticeLayout'", LinearLayout.class);
    // This field and mCarLastMaintainTv are bound as EditText, while the other text fields are
    // TextView. The activity's field types and the layout widgets must both fit these classes, or
    // castView throws.
    target.mCarTotalMileageTv = Utils.findRequiredViewAsType(source, R.id.car_total_mileage_text, "field 'mCarTotalMileageTv'", EditText.class);
    target.mCarMaintainIntervalTv = Utils.findRequiredViewAsType(source, R.id.car_maintain_interval_text, "field 'mCarMaintainIntervalTv'", TextView.class);
    target.mCarLastMaintainTv = Utils.findRequiredViewAsType(source, R.id.car_last_maintain_text, "field 'mCarLastMaintainTv'", EditText.class);
    // From here on, the views are bound only to click methods. No activity field receives them, so
    // the reference kept in this object is the only one unbind can use.
    view = Utils.findRequiredView(source, R.id.car_insurance_company_layout, "method 'toInsuranceCompany'");
    view2131296700 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toInsuranceCompany();
      }
    });
    view = Utils.findRequiredView(source, R.id.car_insure_city_layout, "method 'chooseCity'");
    view2131296706 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseCity();
      }
    });
    view = Utils.findRequiredView(source, R.id.car_insurance_end_time_layout, "method 'chooseInsureEndTime'");
    view2131296702 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseInsureEndTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.car_registered_time_layout, "method 'toRegisterTime'");
    view2131296779 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRegisterTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.car_maintain_interval_layout, "method 'setIntervalMileage'");
    view2131296721 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIntervalMileage();
      }
    });
    // The attribution row and the insure-city row call two different activity methods,
    // onChooseCity and chooseCity. Changing one does not affect the other.
    view = Utils.findRequiredView(source, R.id.car_attribution_layout, "method 'onChooseCity'");
    view2131296562 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChooseCity();
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_tips1, "method 'goToTips1'");
    view2131298840 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToTips1();
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_tips2, "method 'goToTips2'");
    view2131298841 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToTips2();
      }
    });
    // The confirm button is bound last, but each lookup is independent. A missing id anywhere in
    // the constructor aborts the whole binding with an exception.
    view = Utils.findRequiredView(source, R.id.confirm_btn, "method 'onConfirmBtnClick'");
    view2131297029 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmBtnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CompleteCarInfoSettingActivity target = this.target;
    // Guards against unbinding twice. After the first call target is null, so any later call ends
    // here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest of the cleanup so that the guard above holds even if a later step
    // throws.
    this.target = null;

    // Drops the activity's references to its views. Activity code that reads these fields after
    // unbind gets null, so handlers running later must check for that.
    target.mBreakRuleCheckBtn = null;
    target.mInsuranceCheckBtn = null;
    target.mReviewCheckBtn = null;
    target.mMaintainCheckBtn = null;
    target.mBreakRuleLayout = null;
    target.mInsuranceLayout = null;
    target.mCarPlateTv = null;
    target.mCarAttributionLabel = null;
    target.mCarAttributionTv = null;
    target.mCarFrameNoLayout = null;
    target.mCarFrameNoTv = null;
    target.mCarEnginesLayout = null;
    target.mCarEnginesTv = null;
    target.mCarDrivingNoLayout = null;
    target.mCarDrivingNoTv = null;
    target.mCarInsuranceCompanyTv = null;
    target.mInsuranceCityTv = null;
    target.mReviewLayout = null;
    target.mCarRegisteredTimeTv = null;
    target.mMaintainLayout = null;
    target.mMaintainNoticeLayout = null;
    target.mCarTotalMileageTv = null;
    target.mCarMaintainIntervalTv = null;
    target.mCarLastMaintainTv = null;

    ((CompoundButton) view2131296867).setOnCheckedChangeListener(null);
    // The check listener is removed before the reference is dropped. The anonymous listeners
    // capture the activity, so leaving them on the views would keep the activity reachable through
    // those views.
    view2131296867 = null;
    ((CompoundButton) view2131296868).setOnCheckedChangeListener(null);
    view2131296868 = null;
    ((CompoundButton) view2131296870).setOnCheckedChangeListener(null);
    view2131296870 = null;
    ((CompoundButton) view2131296869).setOnCheckedChangeListener(null);
    view2131296869 = null;
    // Click listeners are detached the same way as the check listeners above, one view at a time.
    // Each cast-free call works because setOnClickListener is declared on View itself.
    view2131296656.setOnClickListener(null);
    view2131296656 = null;
    view2131296644.setOnClickListener(null);
    view2131296644 = null;
    view2131296642.setOnClickListener(null);
    view2131296642 = null;
    view2131296700.setOnClickListener(null);
    view2131296700 = null;
    view2131296706.setOnClickListener(null);
    view2131296706 = null;
    view2131296702.setOnClickListener(null);
    view2131296702 = null;
    view2131296779.setOnClickListener(null);
    view2131296779 = null;
    view2131296721.setOnClickListener(null);
    view2131296721 = null;
    view2131296562.setOnClickListener(null);
    view2131296562 = null;
    view2131298840.setOnClickListener(null);
    view2131298840 = null;
    view2131298841.setOnClickListener(null);
    view2131298841 = null;
    // The view fields are all non-null here only because the constructor either set every one or
    // threw. An unbind on a half-built binding cannot happen, since the constructor never
    // returned.
    view2131297029.setOnClickListener(null);
    view2131297029 = null;
  }
}
