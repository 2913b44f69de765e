/*
 * Looks up the search screen's list, text input and two text buttons under a root view and stores
 * them in the activity's fields. It also wires the buttons to goSearch and back through debounced
 * click listeners. The one-argument constructor uses the window's decor view as that root. unbind
 * reverses every assignment and may run only once.
 */
package cn.obnotra.iov.app.discovery.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.mitenix.kartor3.R;

public class GroupAlterAddressSearchActivity_ViewBinding implements Unbinder {
  private GroupAlterAddressSearchActivity target;

  /**
   * Holds the search button so unbind can detach its listener after the target is gone.
   */
  private View view2131298940;

  private View view2131298937;

  @UiThread
  public GroupAlterAddressSearchActivity_ViewBinding(GroupAlterAddressSearchActivity target) {
    // The decor view contains the content view only after setContentView, so binding earlier makes
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupAlterAddressSearchActivity_ViewBinding(final GroupAlterAddressSearchActivity target,
      View source) {
    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_group_position, "field 'mListView'", ListView.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'mEditText'", EditText.class);
    // One lookup serves both the mSearchButton field and the goSearch click handler, so the view
    // is found once and then cast to TextView.
    view = Utils.findRequiredView(source, R.id.search_btn, "field 'mSearchButton' and method 'goSearch'");
    target.mSearchButton = Utils.castView(view, R.id.search_btn, "field 'mSearchButton'", TextView.class);
    view2131298940 = view;
    // The debouncing listener suppresses rapid repeated clicks, so a double tap starts at most one
    // search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_back, "field 'mBack' and method 'back'");
    target.mBack = Utils.castView(view, R.id.search_back, "field 'mBack'", TextView.class);
    view2131298937 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupAlterAddressSearchActivity target = this.target;
    // Nulling target first makes a second unbind throw instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mEditText = null;
    target.mSearchButton = null;
    target.mBack = null;

    // Removing the listeners drops the anonymous classes' hold on the activity.
    view2131298940.setOnClickListener(null);
    view2131298940 = null;
    view2131298937.setOnClickListener(null);
    view2131298937 = null;
  }
}
