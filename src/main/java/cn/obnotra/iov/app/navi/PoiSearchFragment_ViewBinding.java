/*
 * Connects PoiSearchFragment to its inflated layout. It assigns the five annotated view fields
 * from the source view and routes navigation clicks to onNavigationClick through a debouncing
 * listener. unbind reverses both steps and may run only once per binding.
 */
package cn.obnotra.iov.app.navi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.mitenix.kartor3.R;

public class PoiSearchFragment_ViewBinding implements Unbinder {
  private PoiSearchFragment target;

  /**
   * Holds the navigation view so that unbind can detach the click listener it set.
   */
  private View view2131298395;

  @UiThread
  public PoiSearchFragment_ViewBinding(final PoiSearchFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at bind time if the id is missing or has another type.
    target.keyTxv = Utils.findRequiredViewAsType(source, R.id.key, "field 'keyTxv'", TextView.class);
    target.distanceTxv = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distanceTxv'", TextView.class);
    target.addressTxv = Utils.findRequiredViewAsType(source, R.id.address, "field 'addressTxv'", TextView.class);
    target.addressIv = Utils.findRequiredViewAsType(source, R.id.address_icon, "field 'addressIv'", ImageView.class);
    // The navigation view is both a field and a click target, so it is found once and then cast
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.navigation, "field 'navigationTxv' and method 'onNavigationClick'");
    target.navigationTxv = Utils.castView(view, R.id.navigation, "field 'navigationTxv'", TextView.class);
    view2131298395 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavigationClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PoiSearchFragment target = this.target;
    // Clearing target first makes a second unbind call throw instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.keyTxv = null;
    target.distanceTxv = null;
    target.addressTxv = null;
    target.addressIv = null;
    target.navigationTxv = null;

    view2131298395.setOnClickListener(null);
    view2131298395 = null;
  }
}
