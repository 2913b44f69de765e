/*
 * Wires a SearchResultActivity to its views: the constructor looks up each required view by id
 * under a root view, stores it in the activity's fields and attaches debounced click listeners
 * that call the activity's clean and cancel handlers. unbind clears those fields and listeners,
 * and it works only once. The two clickable views are also kept here so unbind can detach their
 * listeners.
 */
package cn.obnotra.iov.app.mainmenu;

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

public class SearchResultActivity_ViewBinding implements Unbinder {
  private SearchResultActivity target;

  private View cleanBtnView;

  private View cancelView;

  @UiThread
  public SearchResultActivity_ViewBinding(SearchResultActivity target) {
    // Uses the window's decor view as the root, so the ids are searched across the activity's
    // whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchResultActivity_ViewBinding(final SearchResultActivity target, View source) {
    this.target = target;

    View view;
    // Fails with the quoted description if the id is absent or the view is of another type.
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'mSearchEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.edit_clear_btn, "field 'mCleanBtn' and method 'onCleanBtn'");
    target.mCleanBtn = Utils.castView(view, R.id.edit_clear_btn, "field 'mCleanBtn'", ImageButton.class);
    cleanBtnView = view;
    // The debouncing listener ignores a rapid repeat tap, so onCleanBtn runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCleanBtn();
      }
    });
    target.mSearchResultList = Utils.findRequiredViewAsType(source, R.id.contact_search_result_list, "field 'mSearchResultList'", PullToRefreshRecyclerView.class);
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mMainLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.cancel, "field 'mCancelTv' and method 'onCancelClick'");
    target.mCancelTv = Utils.castView(view, R.id.cancel, "field 'mCancelTv'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultActivity target = this.target;
    // target is nulled just below, so a second unbind call throws here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchEt = null;
    target.mCleanBtn = null;
    target.mSearchResultList = null;
    target.mMainLayout = null;
    target.mCancelTv = null;

    // Detaching the listeners drops their reference to the activity, letting it be collected.
    cleanBtnView.setOnClickListener(null);
    cleanBtnView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
