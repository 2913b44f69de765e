/*
 * Binds twelve view fields of KartorMenuFragment by id: the map title, app list, map layouts,
 * screen-mode layouts, loading bar, play bar, function view, notification layout and tip view.
 * Only the map click area gets a handler, a debounced click listener that calls clickMap. unbind
 * nulls every field and detaches that one listener. A second unbind throws because the target is
 * already cleared.
 */
package cn.obnotra.iov.app.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.applicationopen.widget.drag.MainRecyclerView;
import cn.obnotra.iov.app.car.dynamic.MapDetailFunctionView;
import cn.obnotra.iov.app.home.map.HomeMapTitleLayout;
import cn.obnotra.iov.app.home.map.MapParentRelativeLayout;
import cn.obnotra.iov.app.widget.KplayBarLayout;
import cn.obnotra.iov.app.widget.MainTipView;
import cn.mitenix.kartor3.R;

public class KartorMenuFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private KartorMenuFragment target;

  /**
   * Kept only so that unbind can remove the map click listener.
   */
  private View homeMapClickView;

  @UiThread
  public KartorMenuFragment_ViewBinding(final KartorMenuFragment target, View source) {
    this.target = target;

    View view;
    // Each typed lookup throws when the id is missing or the view is not of the named class.
    target.mMapTitleLayout = Utils.findRequiredViewAsType(source, R.id.home_map_title, "field 'mMapTitleLayout'", HomeMapTitleLayout.class);
    target.mHomeListLv = Utils.findRequiredViewAsType(source, R.id.home_list_lv, "field 'mHomeListLv'", MainRecyclerView.class);
    target.mHomeMapLayout = Utils.findRequiredViewAsType(source, R.id.home_main_map, "field 'mHomeMapLayout'", LinearLayout.class);
    // A single lookup serves both the typed field and the click listener.
    view = Utils.findRequiredView(source, R.id.home_main_map_click, "field 'mHomeMapClickLayout' and method 'clickMap'");
    target.mHomeMapClickLayout = Utils.castView(view, R.id.home_main_map_click, "field 'mHomeMapClickLayout'", MapParentRelativeLayout.class);
    homeMapClickView = view;
    // The debouncing listener drops rapid repeat taps, so clickMap runs once per quick burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMap();
      }
    });
    // These three lookups have no type check, so any view class is accepted for these ids.
    target.mNoScreenLayout = Utils.findRequiredView(source, R.id.home_map_no_screen_layout, "field 'mNoScreenLayout'");
    target.mAllScreenLayout = Utils.findRequiredView(source, R.id.home_map_all_screen_layout, "field 'mAllScreenLayout'");
    target.mAppLayout = Utils.findRequiredView(source, R.id.car_app_layout, "field 'mAppLayout'");
    target.mHeaderTitleLoading = Utils.findRequiredViewAsType(source, R.id.header_title_loading, "field 'mHeaderTitleLoading'", ProgressBar.class);
    target.mKplayBar = Utils.findRequiredViewAsType(source, R.id.home_kplay_bar_layout, "field 'mKplayBar'", KplayBarLayout.class);
    target.mFunctionView = Utils.findRequiredViewAsType(source, R.id.function_layout, "field 'mFunctionView'", MapDetailFunctionView.class);
    target.mNotifyLayout = Utils.findRequiredViewAsType(source, R.id.notify_layout, "field 'mNotifyLayout'", RelativeLayout.class);
    target.mMainTipView = Utils.findRequiredViewAsType(source, R.id.main_tip, "field 'mMainTipView'", MainTipView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KartorMenuFragment target = this.target;
    // Throws on a second unbind, since the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind fails fast.
    this.target = null;

    target.mMapTitleLayout = null;
    target.mHomeListLv = null;
    target.mHomeMapLayout = null;
    target.mHomeMapClickLayout = null;
    target.mNoScreenLayout = null;
    target.mAllScreenLayout = null;
    target.mAppLayout = null;
    target.mHeaderTitleLoading = null;
    target.mKplayBar = null;
    target.mFunctionView = null;
    target.mNotifyLayout = null;
    target.mMainTipView = null;

    // Detaching the listener stops the map view from keeping the fragment reachable through it.
    homeMapClickView.setOnClickListener(null);
    homeMapClickView = null;
  }
}
