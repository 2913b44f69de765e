/*
 * Connects an edit-car-license screen's views to its fields and click handlers, and later undoes
 * that link. The constructor looks up each required view by id under a root view, stores it on the
 * target activity, and for eleven of them installs a debouncing click listener that calls one of
 * the target's handler methods. It keeps its own reference to each clicked view so unbind can
 * later detach the listeners. Unbind clears the target's fields and the listeners, and may run
 * only once.
 */
package cn.obnotra.iov.app.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.mitenix.kartor3.R;

public class EditCarLicenseActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  private EditCarLicenseActivity target;

  /**
   * Each field below keeps a view that has a click listener, so unbind can remove that listener
   * without looking the view up again.
   */
  private View editOwnerView;
  private View editFrameNoView;
  private View editEnginesView;
  private View editPlateView;
  private View noPlateView;
  private View noPlateCheckView;
  private View newEnergyPromptView;
  private View registeredTimeLayoutView;
  private View headerRightView;
  private View relativeTipsView;
  private View plateLayoutView;

  @UiThread
  public EditCarLicenseActivity_ViewBinding(EditCarLicenseActivity target) {
    // Uses the window's decor view as the search root, so every id below must be in the activity's
    // content hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditCarLicenseActivity_ViewBinding(final EditCarLicenseActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException carrying this description if the id
    // is missing or the view has another type; a layout change that drops any of these ids fails
    // here.
    target.mEditCarCarRegisteredTimeText = Utils.findRequiredViewAsType(source, R.id.edit_car_car_registered_time_text, "field 'mEditCarCarRegisteredTimeText'", TextView.class);
    // One lookup serves both the field and the click handler, so the description names both;
    // castView then checks the type before the field is assigned.
    view = Utils.findRequiredView(source, R.id.edit_car_owner_text, "field 'mEditCarOwnerText' and method 'editOwner'");
    target.mEditCarOwnerText = Utils.castView(view, R.id.edit_car_owner_text, "field 'mEditCarOwnerText'", EditText.class);
    editOwnerView = view;
    // The debouncing listener drops a repeat click that arrives before the first one has finished
    // being handled, so each handler runs once per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editOwner();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_car_car_frame_no_text, "field 'mEditCarCarFrameNoText' and method 'editdin'");
    target.mEditCarCarFrameNoText = Utils.castView(view, R.id.edit_car_car_frame_no_text, "field 'mEditCarCarFrameNoText'", EditText.class);
    editFrameNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editdin();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_car_engines_text, "field 'mEditCarEnginesText' and method 'editEngine'");
    target.mEditCarEnginesText = Utils.castView(view, R.id.edit_car_engines_text, "field 'mEditCarEnginesText'", EditText.class);
    editEnginesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editEngine();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_car_plate_text, "field 'mEditCarPlateText' and method 'editPlateNo'");
    target.mEditCarPlateText = Utils.castView(view, R.id.edit_car_plate_text, "field 'mEditCarPlateText'", EditText.class);
    editPlateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editPlateNo();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_car_no_plate, "field 'noPlateLayout' and method 'editNoPlate'");
    target.noPlateLayout = Utils.castView(view, R.id.edit_car_no_plate, "field 'noPlateLayout'", LinearLayout.class);
    noPlateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editNoPlate();
      }
    });
    // The checkbox is wired through a click listener, not a checked-change listener, so setCheck
    // runs on user taps only and not when code changes the checked state.
    view = Utils.findRequiredView(source, R.id.no_plate_check, "field 'mCheckBox' and method 'setCheck'");
    target.mCheckBox = Utils.castView(view, R.id.no_plate_check, "field 'mCheckBox'", CheckBox.class);
    noPlateCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setCheck();
      }
    });
    // These views get no listener, so the binding keeps no copy of them; unbind only nulls the
    // activity's fields.
    target.plateLayout = Utils.findRequiredViewAsType(source, R.id.edit_car_plate_layout, "field 'plateLayout'", LinearLayout.class);
    target.plateProvinceTv = Utils.findRequiredViewAsType(source, R.id.plate_tv, "field 'plateProvinceTv'", TextView.class);
    target.mPlateIcon = Utils.findRequiredViewAsType(source, R.id.plate_icon, "field 'mPlateIcon'", CheckBox.class);
    // Kept as a plain View because no cast is requested, so any view type is accepted for this id.
    target.shortLine = Utils.findRequiredView(source, R.id.short_line, "field 'shortLine'");
    target.mEditCarMainLayout = Utils.findRequiredViewAsType(source, R.id.edit_car_license_main_layout, "field 'mEditCarMainLayout'", LinearLayout.class);
    target.mEditCarDataLayout = Utils.findRequiredViewAsType(source, R.id.edit_car_license_data_layout, "field 'mEditCarDataLayout'", LinearLayout.class);
    target.registArrow = Utils.findRequiredView(source, R.id.regist_right_arrow, "field 'registArrow'");
    view = Utils.findRequiredView(source, R.id.new_energy_car_plate_prompt_iv, "field 'mNewEnergyCarPlatePromptIv' and method 'newEnergyCarPlatePrompt'");
    target.mNewEnergyCarPlatePromptIv = Utils.castView(view, R.id.new_energy_car_plate_prompt_iv, "field 'mNewEnergyCarPlatePromptIv'", ImageView.class);
    newEnergyPromptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.newEnergyCarPlatePrompt();
      }
    });
    // This view is bound only to a method, so nothing is written to the target and the binding's
    // own field is the only reference kept.
    view = Utils.findRequiredView(source, R.id.edit_car_car_registered_time_layout, "method 'toRegisterTime'");
    registeredTimeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRegisterTime();
      }
    });
    // The header's right title acts as the save button.
    view = Utils.findRequiredView(source, R.id.header_right_title, "method 'save'");
    headerRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_tips, "method 'startInfo'");
    relativeTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startInfo();
      }
    });
    // plate_layout is separate from edit_car_plate_layout bound above; the two ids lead to
    // different fields and actions.
    view = Utils.findRequiredView(source, R.id.plate_layout, "method 'showPlatePanel'");
    plateLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPlatePanel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local before clearing the field, so the second call sees null and
    // throws while this call can still reach the activity.
    EditCarLicenseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field on the activity so it no longer holds views after teardown; the
    // fields bound by type above are all cleared here.
    target.mEditCarCarRegisteredTimeText = null;
    target.mEditCarOwnerText = null;
    target.mEditCarCarFrameNoText = null;
    target.mEditCarEnginesText = null;
    target.mEditCarPlateText = null;
    target.noPlateLayout = null;
    target.mCheckBox = null;
    target.plateLayout = null;
    target.plateProvinceTv = null;
    target.mPlateIcon = null;
    target.shortLine = null;
    target.mEditCarMainLayout = null;
    target.mEditCarDataLayout = null;
    target.registArrow = null;
    target.mNewEnergyCarPlatePromptIv = null;

    // Removing each listener drops the anonymous class's reference to the activity, then the view
    // reference is released; each view in the constructor with a listener is handled here.
    editOwnerView.setOnClickListener(null);
    editOwnerView = null;
    editFrameNoView.setOnClickListener(null);
    editFrameNoView = null;
    editEnginesView.setOnClickListener(null);
    editEnginesView = null;
    editPlateView.setOnClickListener(null);
    editPlateView = null;
    noPlateView.setOnClickListener(null);
    noPlateView = null;
    noPlateCheckView.setOnClickListener(null);
    noPlateCheckView = null;
    newEnergyPromptView.setOnClickListener(null);
    newEnergyPromptView = null;
    registeredTimeLayoutView.setOnClickListener(null);
    registeredTimeLayoutView = null;
    headerRightView.setOnClickListener(null);
    headerRightView = null;
    relativeTipsView.setOnClickListener(null);
    relativeTipsView = null;
    plateLayoutView.setOnClickListener(null);
    plateLayoutView = null;
  }
}
