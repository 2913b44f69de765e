/*
 * Connects SearchAllActivity to its layout: finds each view by id under a root view, casts it into
 * the matching activity field, and attaches a debouncing click listener that calls the activity's
 * handler method. Seven clicked views are also kept in fields of this class so unbind can later
 * detach their listeners. unbind clears the activity fields and the listeners, and may run only
 * once.
 */
package cn.obnotra.iov.app.discovery.carloopers.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.mitenix.kartor3.R;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

public class SearchAllActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private SearchAllActivity target;

  /**
   * Holds the clear button so unbind can remove its listener; each of the following view fields
   * does the same for one clicked view.
   */
  private View view2131297294;

  private View view2131298937;

  private View view2131298940;

  private View view2131296829;

  private View view2131297605;

  private View view2131296300;

  private View view2131299350;

  @UiThread
  public SearchAllActivity_ViewBinding(SearchAllActivity target) {
    // Uses the window's decor view as the root, so every id is looked up across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchAllActivity_ViewBinding(final SearchAllActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw an exception naming the field when the id is absent or the view has
    // another type, instead of leaving the field null.
    target.mSearchFilterView = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'mSearchFilterView'", EditText.class);
    // The clear button is both a field and a click target, so one lookup serves both and the
    // description names both.
    view = Utils.findRequiredView(source, R.id.edit_clear_btn, "field 'mCleanBtn' and method 'clearData'");
    target.mCleanBtn = Utils.castView(view, R.id.edit_clear_btn, "field 'mCleanBtn'", ImageButton.class);
    view2131297294 = view;
    // The debouncing listener hands a click to doClick and drops repeats that come too quickly;
    // doClick forwards to clearData.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearData();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_back, "field 'mBack' and method 'backUp'");
    target.mBack = Utils.castView(view, R.id.search_back, "field 'mBack'", TextView.class);
    view2131298937 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backUp();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_btn, "field 'mSearchBtn' and method 'searchData'");
    target.mSearchBtn = Utils.castView(view, R.id.search_btn, "field 'mSearchBtn'", TextView.class);
    view2131298940 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchData();
      }
    });
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.search_empty_layout, "field 'mEmptyLayout'", RelativeLayout.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.id_recycler, "field 'mRecycleView'", PullToRefreshRecyclerView.class);
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mMainLayout'", RelativeLayout.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mContentLayout'", RelativeLayout.class);
    // The four type layouts have click handlers but no activity fields, so they are kept only here
    // for unbind.
    view = Utils.findRequiredView(source, R.id.carlooper_layout, "method 'searchCarlooperData'");
    view2131296829 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchCarlooperData();
      }
    });
    view = Utils.findRequiredView(source, R.id.group_layout, "method 'searchGroupData'");
    view2131297605 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchGroupData();
      }
    });
    view = Utils.findRequiredView(source, R.id.active_layout, "method 'searchActivityData'");
    view2131296300 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchActivityData();
      }
    });
    view = Utils.findRequiredView(source, R.id.topic_layout, "method 'searchTopicData'");
    view2131299350 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchTopicData();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchAllActivity target = this.target;
    // A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity fields are nulled so the activity no longer holds the views.
    target.mSearchFilterView = null;
    target.mCleanBtn = null;
    target.mBack = null;
    target.mSearchBtn = null;
    target.mEmptyLayout = null;
    target.mRecycleView = null;
    target.mMainLayout = null;
    target.mContentLayout = null;

    // Each stored view loses its listener, dropping that listener's hold on the activity, and the
    // field is then cleared.
    view2131297294.setOnClickListener(null);
    view2131297294 = null;
    view2131298937.setOnClickListener(null);
    view2131298937 = null;
    view2131298940.setOnClickListener(null);
    view2131298940 = null;
    view2131296829.setOnClickListener(null);
    view2131296829 = null;
    view2131297605.setOnClickListener(null);
    view2131297605 = null;
    view2131296300.setOnClickListener(null);
    view2131296300 = null;
    view2131299350.setOnClickListener(null);
    view2131299350 = null;
  }
}
