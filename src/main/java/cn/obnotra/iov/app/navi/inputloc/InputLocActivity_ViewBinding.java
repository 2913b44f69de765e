/*
 * Wires the views of InputLocActivity's layout into its fields and sends clicks on seven views to
 * its methods. Each view is found by id through ButterKnife's Utils and cast to the field's type;
 * the lookups throw if an id is missing. Clickable views are also kept in the view2131... fields
 * so unbind can detach their listeners after clearing the activity's fields. The constructor must
 * run after the activity's content view is set.
 */
package cn.obnotra.iov.app.navi.inputloc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.widget.looppager.LoopRecyclerViewPager;
import cn.mitenix.kartor3.R;

public class InputLocActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null means the bindings were already cleared, and a second unbind then
   * throws.
   */
  private InputLocActivity target;

  private View view2131298958;

  private View view2131298940;

  private View view2131298828;

  private View view2131298937;

  private View view2131298393;

  private View view2131298002;

  private View view2131298894;

  @UiThread
  public InputLocActivity_ViewBinding(InputLocActivity target) {
    // Uses the decor view as the search root, so views anywhere in the window can be bound.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputLocActivity_ViewBinding(final InputLocActivity target, View source) {
    this.target = target;

    View view;
    // The search input is bound as an EditText, but a click on it calls toInputDest rather than
    // staying on this screen.
    view = Utils.findRequiredView(source, R.id.search_input, "field 'mSearchEdt' and method 'toInputDest'");
    target.mSearchEdt = Utils.castView(view, R.id.search_input, "field 'mSearchEdt'", EditText.class);
    view2131298958 = view;
    // The debouncing listener ignores a repeat click that comes before the main looper re-enables
    // clicks, so a double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toInputDest();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_btn, "field 'mSearchBtn' and method 'onClickSearchBtn'");
    target.mSearchBtn = Utils.castView(view, R.id.search_btn, "field 'mSearchBtn'", TextView.class);
    view2131298940 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearchBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.recording_btn, "field 'mVoiceBtn' and method 'toVoiceFragment'");
    // mVoiceBtn is a plain View, so the found view is assigned without a cast.
    target.mVoiceBtn = view;
    view2131298828 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toVoiceFragment();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_back, "field 'mSearchBack' and method 'back'");
    target.mSearchBack = Utils.castView(view, R.id.search_back, "field 'mSearchBack'", TextView.class);
    view2131298937 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // The progress bar, pager and the two layouts below take no clicks, so they are only looked up
    // and cast, and no listener field is kept for them.
    target.searchProgress = Utils.findRequiredViewAsType(source, R.id.search_progress, "field 'searchProgress'", ProgressBar.class);
    target.poiPager = Utils.findRequiredViewAsType(source, R.id.poi_pager, "field 'poiPager'", LoopRecyclerViewPager.class);
    // The whole navi_layout container is bound as mNaviBtn, so a tap anywhere inside it calls
    // onNavi.
    view = Utils.findRequiredView(source, R.id.navi_layout, "field 'mNaviBtn' and method 'onNavi'");
    target.mNaviBtn = Utils.castView(view, R.id.navi_layout, "field 'mNaviBtn'", LinearLayout.class);
    view2131298393 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavi();
      }
    });
    target.mPoiPagerLayout = Utils.findRequiredViewAsType(source, R.id.view_pager_layout, "field 'mPoiPagerLayout'", LinearLayout.class);
    target.mViewPagerArrowLayout = Utils.findRequiredViewAsType(source, R.id.kplay_arrow_layout, "field 'mViewPagerArrowLayout'", RelativeLayout.class);
    // The arrows have no activity field; view2131298002 and view2131298894 are their only
    // references, kept so unbind can remove their listeners.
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
    // Copies target to a local before clearing it, so the fields below can still be reset.
    InputLocActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These resets cover every field the constructor assigned, so the activity keeps no view
    // references after unbind.
    target.mSearchEdt = null;
    target.mSearchBtn = null;
    target.mVoiceBtn = null;
    target.mSearchBack = null;
    target.searchProgress = null;
    target.poiPager = null;
    target.mNaviBtn = null;
    target.mPoiPagerLayout = null;
    target.mViewPagerArrowLayout = null;

    // Each listener holds target, so detaching it stops the views from keeping the activity alive.
    view2131298958.setOnClickListener(null);
    view2131298958 = null;
    view2131298940.setOnClickListener(null);
    view2131298940 = null;
    view2131298828.setOnClickListener(null);
    view2131298828 = null;
    view2131298937.setOnClickListener(null);
    view2131298937 = null;
    view2131298393.setOnClickListener(null);
    view2131298393 = null;
    view2131298002.setOnClickListener(null);
    view2131298002 = null;
    view2131298894.setOnClickListener(null);
    view2131298894 = null;
  }
}
