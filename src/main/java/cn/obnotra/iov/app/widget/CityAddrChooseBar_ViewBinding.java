/*
 * Connects a CityAddrChooseBar to its views through ButterKnife. The constructor looks up the city
 * layout and the label, stores them in the bar's fields and routes clicks on the layout to
 * location(). unbind reverses each of these steps and succeeds only once.
 */
package cn.obnotra.iov.app.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.mitenix.kartor3.R;

public class CityAddrChooseBar_ViewBinding implements Unbinder {
  private CityAddrChooseBar target;

  private View mCityAddrLayoutView;

  @UiThread
  public CityAddrChooseBar_ViewBinding(CityAddrChooseBar target) {
    this(target, target);
  }

  @UiThread
  public CityAddrChooseBar_ViewBinding(final CityAddrChooseBar target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source. The description string names the
    // field and method in that error message.
    view = Utils.findRequiredView(source, R.id.city_addr_layout, "field 'mContentLayout' and method 'location'");
    target.mContentLayout = Utils.castView(view, R.id.city_addr_layout, "field 'mContentLayout'", RelativeLayout.class);
    mCityAddrLayoutView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks, so a quick double tap does not
    // launch the picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.location();
      }
    });
    target.mCityTv = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mCityTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityAddrChooseBar target = this.target;
    // The first unbind sets target to null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentLayout = null;
    target.mCityTv = null;

    mCityAddrLayoutView.setOnClickListener(null);
    mCityAddrLayoutView = null;
  }
}
