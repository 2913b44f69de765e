/*
 * Wires the views of InputDestActivity's layout into its fields and sends their clicks to its
 * handler methods. It uses ButterKnife's Utils to find each required view by id and cast it to the
 * field's type. The constructor must run after the activity's content view is set, because each
 * lookup throws if its id is absent. unbind undoes the work: it clears the activity's fields, then
 * detaches every click listener through the view2131... fields that keep each clickable view.
 */
package cn.obnotra.iov.app.navi.inputdest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.mitenix.kartor3.R;

public class InputDestActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null here marks the bindings as cleared, so a second unbind call fails
   * fast.
   */
  private InputDestActivity target;

  private View view2131297294;

  private View view2131298937;

  private View view2131298940;

  private View view2131298828;

  private View view2131298196;

  private View view2131297416;

  @UiThread
  public InputDestActivity_ViewBinding(InputDestActivity target) {
    // Searches from the window's decor view, so ids anywhere in the window are found, not only
    // those inside the content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputDestActivity_ViewBinding(final InputDestActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and the quoted text names the field and
    // method that needed it so the error points at the binding.
    view = Utils.findRequiredView(source, R.id.edit_clear_btn, "field 'editClearBtn' and method 'onClickClearBtn'");
    target.editClearBtn = Utils.castView(view, R.id.edit_clear_btn, "field 'editClearBtn'", ImageButton.class);
    // The view is kept here only so unbind can remove its listener later.
    view2131297294 = view;
    // ButterKnife's DebouncingOnClickListener ignores a repeat click that arrives before the
    // previous one has been re-enabled on the main looper, so a quick double tap calls
    // onClickClearBtn once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClearBtn();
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
    view = Utils.findRequiredView(source, R.id.search_btn, "field 'mSearchBtn' and method 'onClickSearchBtn'");
    target.mSearchBtn = Utils.castView(view, R.id.search_btn, "field 'mSearchBtn'", TextView.class);
    view2131298940 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearchBtn();
      }
    });
    // These four views get no click handler, so findRequiredViewAsType does the lookup and cast in
    // one step and no view2131... field is kept for them.
    target.mSearchEdt = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'mSearchEdt'", EditText.class);
    target.searchProgress = Utils.findRequiredViewAsType(source, R.id.search_progress, "field 'searchProgress'", ProgressBar.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mContentLayout'", ViewGroup.class);
    target.mContentRecycler = Utils.findRequiredViewAsType(source, R.id.content_list, "field 'mContentRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.recording_btn, "field 'mVoiceBtn' and method 'toVoiceFragment'");
    // mVoiceBtn is a plain View, so no cast is needed.
    target.mVoiceBtn = view;
    view2131298828 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toVoiceFragment();
      }
    });
    // The activity has no field for this view; view2131298196 is its only reference, and unbind
    // uses it to detach the listener.
    view = Utils.findRequiredView(source, R.id.map_choose_view, "method 'toMapChooseLocation'");
    view2131298196 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMapChooseLocation();
      }
    });
    view = Utils.findRequiredView(source, R.id.favorite_view, "method 'toFavoriteLocation'");
    view2131297416 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toFavoriteLocation();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target before it is cleared, so the fields below can still be reached through the
    // local.
    InputDestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from touching views after unbind.
    target.editClearBtn = null;
    target.mBack = null;
    target.mSearchBtn = null;
    target.mSearchEdt = null;
    target.searchProgress = null;
    target.mContentLayout = null;
    target.mContentRecycler = null;
    target.mVoiceBtn = null;

    // Removing each listener breaks the link from the view back to the anonymous listener, which
    // holds target.
    view2131297294.setOnClickListener(null);
    view2131297294 = null;
    view2131298937.setOnClickListener(null);
    view2131298937 = null;
    view2131298940.setOnClickListener(null);
    view2131298940 = null;
    view2131298828.setOnClickListener(null);
    view2131298828 = null;
    view2131298196.setOnClickListener(null);
    view2131298196 = null;
    view2131297416.setOnClickListener(null);
    view2131297416 = null;
  }
}
