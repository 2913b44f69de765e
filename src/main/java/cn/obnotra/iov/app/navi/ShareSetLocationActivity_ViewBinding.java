/*
 * Connects ShareSetLocationActivity to its layout. It fills eight view fields and gives six views
 * debouncing click listeners that call the activity's handler methods. The edit clear button is
 * the only view that is both a field and a click target. unbind nulls the fields, detaches every
 * listener and clears the stored views, and only one unbind call is allowed per binding.
 */
package cn.obnotra.iov.app.navi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.widget.MapTrafficSwitchButton;
import cn.obnotra.iov.app.widget.looppager.LoopRecyclerViewPager;
import cn.mitenix.kartor3.R;

public class ShareSetLocationActivity_ViewBinding implements Unbinder {
  private ShareSetLocationActivity target;

  /**
   * Each of these six fields keeps one clicked view (clear, left arrow, right arrow, person,
   * search and recording buttons) only so that unbind can remove its listener.
   */
  private View view2131297294;

  private View view2131298002;

  private View view2131298894;

  private View view2131298531;

  private View view2131298940;

  private View view2131298828;

  @UiThread
  public ShareSetLocationActivity_ViewBinding(ShareSetLocationActivity target) {
    // With no root given, views are looked up from the activity window's decor view, so the
    // content view must already be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareSetLocationActivity_ViewBinding(final ShareSetLocationActivity target, View source) {
    this.target = target;

    View view;
    target.mSearchEdt = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'mSearchEdt'", EditText.class);
    // The clear button needs both its Button field and a click handler, so it is looked up as a
    // plain View, cast, and then given the listener.
    view = Utils.findRequiredView(source, R.id.edit_clear_btn, "field 'editClearBtn' and method 'onClickClearBtn'");
    target.editClearBtn = Utils.castView(view, R.id.edit_clear_btn, "field 'editClearBtn'", Button.class);
    view2131297294 = view;
    // DebouncingOnClickListener keeps rapid repeated taps from invoking the handler more than once
    // at a time.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClearBtn();
      }
    });
    target.searchProgress = Utils.findRequiredViewAsType(source, R.id.search_progress, "field 'searchProgress'", ProgressBar.class);
    target.mMapTrafficSwitchButton = Utils.findRequiredViewAsType(source, R.id.road_condition_cb, "field 'mMapTrafficSwitchButton'", MapTrafficSwitchButton.class);
    target.mMapActionLayout = Utils.findRequiredViewAsType(source, R.id.map_action_layout, "field 'mMapActionLayout'", LinearLayout.class);
    target.poiPager = Utils.findRequiredViewAsType(source, R.id.poi_pager, "field 'poiPager'", LoopRecyclerViewPager.class);
    target.mPoiPagerLayout = Utils.findRequiredViewAsType(source, R.id.view_pager_layout, "field 'mPoiPagerLayout'", RelativeLayout.class);
    target.mViewPagerArrowLayout = Utils.findRequiredViewAsType(source, R.id.kplay_arrow_layout, "field 'mViewPagerArrowLayout'", RelativeLayout.class);
    // From here on the views are only click targets, so findRequiredView is used without a cast
    // and no activity field is set.
    view = Utils.findRequiredView(source, R.id.search_btn, "method 'onClickSearchBtn'");
    view2131298940 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearchBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.person_nav_btn, "method 'onClickPersonBtn'");
    view2131298531 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPersonBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.recording_btn, "method 'toVoiceFragment'");
    view2131298828 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toVoiceFragment();
      }
    });
    // The left and right arrows call separate handlers on the activity for moving the result pager
    // backward and forward.
    view = Utils.findRequiredView(source, R.id.left_arrow, "method 'onLeftArrowClick'");
    view2131298002 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeftArrowClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.right_arrow, "method 'onRightArrowClick'");
    view2131298894 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightArrowClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareSetLocationActivity target = this.target;
    // target is nulled before the fields are cleared, so a repeated unbind throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchEdt = null;
    target.editClearBtn = null;
    target.searchProgress = null;
    target.mMapTrafficSwitchButton = null;
    target.mMapActionLayout = null;
    target.poiPager = null;
    target.mPoiPagerLayout = null;
    target.mViewPagerArrowLayout = null;

    // Every listener is set to null before its view reference is dropped, so no view keeps a
    // handler that calls into the activity after unbinding.
    view2131297294.setOnClickListener(null);
    view2131297294 = null;
    view2131298940.setOnClickListener(null);
    view2131298940 = null;
    view2131298531.setOnClickListener(null);
    view2131298531 = null;
    view2131298828.setOnClickListener(null);
    view2131298828 = null;
    view2131298002.setOnClickListener(null);
    view2131298002 = null;
    view2131298894.setOnClickListener(null);
    view2131298894 = null;
  }
}
