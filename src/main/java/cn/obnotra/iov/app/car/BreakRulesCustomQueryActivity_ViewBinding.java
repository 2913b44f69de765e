/*
 * Connects the query activity's layout to the activity: the constructor looks up each required
 * view by id, stores it in the activity's fields, and attaches click handlers that call the
 * activity's own methods. unbind reverses this by clearing those fields and detaching the
 * handlers. The binding keeps its own references to every clickable view, so unbind can reach
 * those views after the activity's fields have been set to null. Construct it after the content
 * view is set, and call unbind at most once.
 */
package cn.obnotra.iov.app.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.widget.KeyBoardResizeLayout;
import cn.mitenix.kartor3.R;

public class BreakRulesCustomQueryActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind. A null value here means the bindings have already been cleared.
   */
  private BreakRulesCustomQueryActivity target;

  /**
   * These fields exist only so unbind can remove the click listeners. saveView and
   * chooseCityLayoutView have no matching field in the activity; they only carry a handler.
   */
  private View queryStartView;
  private View verifyImageClickView;
  private View tipsView;
  private View newEnergyPromptView;
  private View saveView;
  private View chooseCityLayoutView;

  @UiThread
  public BreakRulesCustomQueryActivity_ViewBinding(BreakRulesCustomQueryActivity target) {
    // Searches from the window's decor view, so setContentView must already have run or the
    // required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BreakRulesCustomQueryActivity_ViewBinding(final BreakRulesCustomQueryActivity target,
      View source) {
    this.target = target;

    target.mKeyBoardResizeLayout =
        Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mKeyBoardResizeLayout'", KeyBoardResizeLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
    target.mCarAttributionLabel = Utils.findRequiredViewAsType(source, R.id.car_attribution_label, "field 'mCarAttributionLabel'", TextView.class);
    target.mChooseCityView = Utils.findRequiredViewAsType(source, R.id.choose_city, "field 'mChooseCityView'", TextView.class);
    target.mPlateTextView = Utils.findRequiredViewAsType(source, R.id.etxt_plate, "field 'mPlateTextView'", EditText.class);
    target.mClassNoTextView = Utils.findRequiredViewAsType(source, R.id.etxt_classno, "field 'mClassNoTextView'", EditText.class);
    // A single lookup serves both the field and the click handler. castView then checks that the
    // found view is a Button.
    View view = Utils.findRequiredView(source, R.id.query_start, "field 'mQueryButton' and method 'onQueryStart'");
    target.mQueryButton = Utils.castView(view, R.id.query_start, "field 'mQueryButton'", Button.class);
    queryStartView = view;
    // DebouncingOnClickListener filters rapid repeated taps, so the handler runs once per burst
    // rather than once per touch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQueryStart();
      }
    });
    target.mClassNoLayoutView = Utils.findRequiredView(source, R.id.layout_classno, "field 'mClassNoLayoutView'");
    target.mEngineNoTextView = Utils.findRequiredViewAsType(source, R.id.etxt_engineno, "field 'mEngineNoTextView'", EditText.class);
    target.mEngineNoLayoutView = Utils.findRequiredView(source, R.id.layout_engineno, "field 'mEngineNoLayoutView'");
    target.mRegistNoTextView = Utils.findRequiredViewAsType(source, R.id.etxt_registno, "field 'mRegistNoTextView'", EditText.class);
    target.mRegistNoLayoutView = Utils.findRequiredView(source, R.id.layout_registno, "field 'mRegistNoLayoutView'");
    target.mVerifyLayoutView = Utils.findRequiredView(source, R.id.layout_verify, "field 'mVerifyLayoutView'");
    target.mVerifyTextView = Utils.findRequiredViewAsType(source, R.id.etxt_verify, "field 'mVerifyTextView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_verify, "field 'mVerifyImageView' and method 'loadVerifyImage'");
    target.mVerifyImageView = Utils.castView(view, R.id.img_verify, "field 'mVerifyImageView'", ImageView.class);
    verifyImageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loadVerifyImage();
      }
    });
    // relative_tips is stored as a plain View, so no cast is needed.
    view = Utils.findRequiredView(source, R.id.relative_tips, "field 'relative_tips' and method 'goToTips'");
    target.relative_tips = view;
    tipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToTips();
      }
    });
    target.image_tips = Utils.findRequiredViewAsType(source, R.id.image_tips, "field 'image_tips'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.new_energy_car_plate_prompt_iv, "field 'mNewEnergyCarPlatePromptIv' and method 'newEnergyCarPlatePrompt'");
    target.mNewEnergyCarPlatePromptIv = Utils.castView(view, R.id.new_energy_car_plate_prompt_iv, "field 'mNewEnergyCarPlatePromptIv'", ImageView.class);
    newEnergyPromptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.newEnergyCarPlatePrompt();
      }
    });
    // The header's right title gets only a click handler that saves, with no activity field.
    view = Utils.findRequiredView(source, R.id.header_right_title, "method 'saveCarInfo'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveCarInfo();
      }
    });
    // The whole city row is clickable, not just the mChooseCityView text inside it.
    view = Utils.findRequiredView(source, R.id.choose_city_layout, "method 'onChooseCity'");
    chooseCityLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChooseCity();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BreakRulesCustomQueryActivity target = this.target;
    // A second unbind call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mKeyBoardResizeLayout = null;
    target.mScrollView = null;
    target.mCarAttributionLabel = null;
    target.mChooseCityView = null;
    target.mPlateTextView = null;
    target.mClassNoTextView = null;
    target.mQueryButton = null;
    target.mClassNoLayoutView = null;
    target.mEngineNoTextView = null;
    target.mEngineNoLayoutView = null;
    target.mRegistNoTextView = null;
    target.mRegistNoLayoutView = null;
    target.mVerifyLayoutView = null;
    target.mVerifyTextView = null;
    target.mVerifyImageView = null;
    target.relative_tips = null;
    target.image_tips = null;
    target.mNewEnergyCarPlatePromptIv = null;

    // Removing the listeners stops these views from holding the anonymous handlers, which capture
    // the activity.
    queryStartView.setOnClickListener(null);
    queryStartView = null;
    verifyImageClickView.setOnClickListener(null);
    verifyImageClickView = null;
    tipsView.setOnClickListener(null);
    tipsView = null;
    newEnergyPromptView.setOnClickListener(null);
    newEnergyPromptView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    chooseCityLayoutView.setOnClickListener(null);
    chooseCityLayoutView = null;
  }
}
