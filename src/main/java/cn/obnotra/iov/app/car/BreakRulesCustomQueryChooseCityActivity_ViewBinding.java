/*
 * Binds the city picker's layout to the activity's fields and connects the close button on the
 * city layer to closeCityLayer. unbind clears those fields and the listener again, and a second
 * call throws. Construct it only after the content view is set, because every lookup is required.
 */
package cn.obnotra.iov.app.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.widget.QuickAlphabeticBar;
import cn.mitenix.kartor3.R;

public class BreakRulesCustomQueryChooseCityActivity_ViewBinding implements Unbinder {
  private BreakRulesCustomQueryChooseCityActivity target;

  /**
   * Kept so unbind can detach the close button's listener after the activity's fields are cleared.
   */
  private View closeCityLayerView;

  @UiThread
  public BreakRulesCustomQueryChooseCityActivity_ViewBinding(
      BreakRulesCustomQueryChooseCityActivity target) {
    // Searches from the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BreakRulesCustomQueryChooseCityActivity_ViewBinding(
      final BreakRulesCustomQueryChooseCityActivity target, View source) {
    this.target = target;

    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.activity_main_layout, "field 'mMainLayout'", RelativeLayout.class);
    target.mDataLayout = Utils.findRequiredViewAsType(source, R.id.activity_data_layout, "field 'mDataLayout'", LinearLayout.class);
    // The province and city layers are bound as plain Views because the activity only toggles
    // their visibility.
    target.mProvinceLayerView = Utils.findRequiredView(source, R.id.province_layer, "field 'mProvinceLayerView'");
    target.mProvinceListView = Utils.findRequiredViewAsType(source, R.id.list_province, "field 'mProvinceListView'", ListView.class);
    target.mAlphabeticBar = Utils.findRequiredViewAsType(source, R.id.quick_alphabetic_bar, "field 'mAlphabeticBar'", QuickAlphabeticBar.class);
    target.mAlphabeticTv = Utils.findRequiredViewAsType(source, R.id.quick_alphabetic_tv, "field 'mAlphabeticTv'", TextView.class);
    target.mCityLayerView = Utils.findRequiredView(source, R.id.city_layer, "field 'mCityLayerView'");
    target.mProvinceNameView = Utils.findRequiredViewAsType(source, R.id.province_name, "field 'mProvinceNameView'", TextView.class);
    target.mCityListView = Utils.findRequiredViewAsType(source, R.id.list_city, "field 'mCityListView'", ListView.class);
    // The close button only gets a handler and has no activity field. DebouncingOnClickListener
    // filters rapid repeated taps.
    View view = Utils.findRequiredView(source, R.id.close_city_layer, "method 'closeCityLayer'");
    closeCityLayerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeCityLayer();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BreakRulesCustomQueryChooseCityActivity target = this.target;
    // Clearing target first is what makes a repeated unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMainLayout = null;
    target.mDataLayout = null;
    target.mProvinceLayerView = null;
    target.mProvinceListView = null;
    target.mAlphabeticBar = null;
    target.mAlphabeticTv = null;
    target.mCityLayerView = null;
    target.mProvinceNameView = null;
    target.mCityListView = null;

    // Removing the listener stops the view from keeping the handler, which captures the activity.
    closeCityLayerView.setOnClickListener(null);
    closeCityLayerView = null;
  }
}
