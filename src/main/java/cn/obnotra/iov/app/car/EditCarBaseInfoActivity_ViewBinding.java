/*
 * Wires an edit-vehicle screen's views into its activity: the constructor finds each view by id,
 * stores it in the activity's field and, for clickable views, attaches a listener that calls one
 * activity method. Views that get a listener are also kept in this object's own fields, so that
 * unbind() can detach those listeners later. The constructor must run after the activity's layout
 * is set, since every lookup requires the view to exist. unbind() reverses all of this exactly
 * once, clearing the activity's fields and the listeners.
 */
package cn.obnotra.iov.app.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.widget.CircularImage;
import cn.mitenix.kartor3.R;

/**
 * Holds the activity and the clicked views between binding and unbinding; all access is meant for
 * the main thread.
 */
public class EditCarBaseInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(); null here marks the bindings as already
   * released.
   */
  private EditCarBaseInfoActivity target;

  /**
   * Each view field is kept only so unbind() can remove its click listener; the field names are
   * not used anywhere else.
   */
  private View view2131297253;

  private View view2131297289;

  private View view2131297286;

  private View view2131298441;

  private View view2131298408;

  private View view2131297256;

  private View view2131297257;

  private View view2131297248;

  private View view2131297266;

  private View view2131297662;

  private View view2131298599;

  @UiThread
  public EditCarBaseInfoActivity_ViewBinding(EditCarBaseInfoActivity target) {
    // Binds against the window's decor view, so every id is searched across the whole window
    // rather than one subtree.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups use findRequiredView, which throws instead of returning null when an id is missing, so
   * a layout without any of these views fails here rather than with a later NullPointerException.
   */
  @UiThread
  public EditCarBaseInfoActivity_ViewBinding(final EditCarBaseInfoActivity target,
      View source) {
    this.target = target;

    // Reused for each clickable view so the same instance can be cast into the activity field,
    // saved for unbind() and given its listener.
    View view;
    // Fails if the view exists but is not a CircularImage.
    target.mMenuLeftUserAvatar = Utils.findRequiredViewAsType(source, R.id.menu_left_user_avatar, "field 'mMenuLeftUserAvatar'", CircularImage.class);
    view = Utils.findRequiredView(source, R.id.edit_car_car_nick_name_text, "field 'mEditCarCarNickNameText' and method 'editName'");
    target.mEditCarCarNickNameText = Utils.castView(view, R.id.edit_car_car_nick_name_text, "field 'mEditCarCarNickNameText'", EditText.class);
    view2131297253 = view;
    // The debouncing listener drops further clicks until the main thread has finished the current
    // one, so a quick double tap calls editName only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editName();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_car_plate_text, "field 'mEditCarPlateText' and method 'editPlateNo'");
    target.mEditCarPlateText = Utils.castView(view, R.id.edit_car_plate_text, "field 'mEditCarPlateText'", EditText.class);
    view2131297289 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editPlateNo();
      }
    });
    // These views are only stored on the activity; no listener is attached, so unbind() only nulls
    // their fields.
    target.mCarShapeImage = Utils.findRequiredViewAsType(source, R.id.edit_car_shape_image, "field 'mCarShapeImage'", ImageView.class);
    target.mEditCarCarTypeText = Utils.findRequiredViewAsType(source, R.id.edit_car_car_type_text, "field 'mEditCarCarTypeText'", TextView.class);
    target.mEditCarGasnoText = Utils.findRequiredViewAsType(source, R.id.edit_car_gasno_text, "field 'mEditCarGasnoText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit_car_no_plate, "field 'noPlateLayout' and method 'editNoPlate'");
    target.noPlateLayout = Utils.castView(view, R.id.edit_car_no_plate, "field 'noPlateLayout'", LinearLayout.class);
    view2131297286 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editNoPlate();
      }
    });
    target.plateLayout = Utils.findRequiredViewAsType(source, R.id.edit_car_plate_layout, "field 'plateLayout'", LinearLayout.class);
    // No type is checked for this view, so any view class with this id is accepted.
    target.shortLine = Utils.findRequiredView(source, R.id.short_line, "field 'shortLine'");
    target.plateProvinceTv = Utils.findRequiredViewAsType(source, R.id.plate_tv, "field 'plateProvinceTv'", TextView.class);
    // A CheckBox toggles its checked state before its click listener runs, so checkPlate sees the
    // new state.
    view = Utils.findRequiredView(source, R.id.no_plate_check, "field 'mCheckBox' and method 'checkPlate'");
    target.mCheckBox = Utils.castView(view, R.id.no_plate_check, "field 'mCheckBox'", CheckBox.class);
    view2131298441 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkPlate();
      }
    });
    // Cast to CheckBox but given no listener here; any response to taps must be set up by the
    // activity itself.
    target.mPlateIcon = Utils.findRequiredViewAsType(source, R.id.plate_icon, "field 'mPlateIcon'", CheckBox.class);
    target.mEditCarMainLayout = Utils.findRequiredViewAsType(source, R.id.edit_car_base_info_main_layout, "field 'mEditCarMainLayout'", RelativeLayout.class);
    target.mEditCarDataLayout = Utils.findRequiredViewAsType(source, R.id.edit_car_base_info_data_layout, "field 'mEditCarDataLayout'", LinearLayout.class);
    target.typeNameArrow = Utils.findRequiredView(source, R.id.car_type_name_arrow, "field 'typeNameArrow'");
    target.gasNoArrow = Utils.findRequiredView(source, R.id.gas_no_right_arrow, "field 'gasNoArrow'");
    target.avatarArrow = Utils.findRequiredView(source, R.id.avatar_right_arrow, "field 'avatarArrow'");
    target.outLineArrow = Utils.findRequiredView(source, R.id.outline_arrow, "field 'outLineArrow'");
    view = Utils.findRequiredView(source, R.id.new_energy_car_plate_prompt_iv, "field 'mNewEnergyCarPlatePromptIv' and method 'newEnergyCarPlatePrompt'");
    target.mNewEnergyCarPlatePromptIv = Utils.castView(view, R.id.new_energy_car_plate_prompt_iv, "field 'mNewEnergyCarPlatePromptIv'", ImageView.class);
    view2131298408 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.newEnergyCarPlatePrompt();
      }
    });
    // Bound only for its click: the activity keeps no field for it, and this object's field is its
    // only reference for unbind().
    view = Utils.findRequiredView(source, R.id.edit_car_car_shape_layout, "method 'toEidtShape'");
    view2131297256 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toEidtShape();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_car_car_type_layout, "method 'toEidtType'");
    view2131297257 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toEidtType();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_car_car_avatar_layout, "method 'toEidtAvatar'");
    view2131297248 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toEidtAvatar();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_car_gasno_layout, "method 'toGasno'");
    view2131297266 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toGasno();
      }
    });
    // The save action is bound to the header's right title, so this id must exist in the
    // activity's layout, including any header it pulls in.
    view = Utils.findRequiredView(source, R.id.header_right_title, "method 'save'");
    view2131297662 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
    view = Utils.findRequiredView(source, R.id.plate_layout, "method 'showPlatePanel'");
    view2131298599 = view;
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
    EditCarBaseInfoActivity target = this.target;
    // Makes a second call fail loudly instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so an exception part way through still leaves this
    // object marked as unbound.
    this.target = null;

    // Nulls every view reference on the activity so that it does not keep the view tree alive
    // after unbinding; code that reads these fields afterwards will see null.
    target.mMenuLeftUserAvatar = null;
    target.mEditCarCarNickNameText = null;
    target.mEditCarPlateText = null;
    target.mCarShapeImage = null;
    target.mEditCarCarTypeText = null;
    target.mEditCarGasnoText = null;
    target.noPlateLayout = null;
    target.plateLayout = null;
    target.shortLine = null;
    target.plateProvinceTv = null;
    target.mCheckBox = null;
    target.mPlateIcon = null;
    target.mEditCarMainLayout = null;
    target.mEditCarDataLayout = null;
    target.typeNameArrow = null;
    target.gasNoArrow = null;
    target.avatarArrow = null;
    target.outLineArrow = null;
    target.mNewEnergyCarPlatePromptIv = null;

    // Removing each listener drops the anonymous listener, which holds the activity, from the
    // view; nulling the field then drops this object's own reference to the view.
    view2131297253.setOnClickListener(null);
    view2131297253 = null;
    view2131297289.setOnClickListener(null);
    view2131297289 = null;
    view2131297286.setOnClickListener(null);
    view2131297286 = null;
    view2131298441.setOnClickListener(null);
    view2131298441 = null;
    view2131298408.setOnClickListener(null);
    view2131298408 = null;
    view2131297256.setOnClickListener(null);
    view2131297256 = null;
    view2131297257.setOnClickListener(null);
    view2131297257 = null;
    view2131297248.setOnClickListener(null);
    view2131297248 = null;
    view2131297266.setOnClickListener(null);
    view2131297266 = null;
    view2131297662.setOnClickListener(null);
    view2131297662 = null;
    view2131298599.setOnClickListener(null);
    view2131298599 = null;
  }
}
