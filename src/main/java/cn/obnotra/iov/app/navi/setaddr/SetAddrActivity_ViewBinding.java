/*
 * Connects SetAddrActivity's views to its fields and click handlers with ButterKnife's helpers,
 * and undoes that in unbind. The two-argument constructor looks up each required view under source
 * and stores the typed views in the activity's fields. For clickable views it sets a
 * DebouncingOnClickListener that forwards to an activity method, and keeps the view in this
 * object's own fields so unbind can later detach the listener. unbind clears the activity fields
 * and the listeners, and it can succeed only once per instance.
 */
package cn.obnotra.iov.app.navi.setaddr;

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

public class SetAddrActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; set to null there so that a second unbind call is detected and throws.
   */
  private SetAddrActivity target;

  /**
   * The view fields exist only to reach the clicked views again in unbind. The map_choose_view and
   * my_location_view views have no activity field, so this object is their only holder.
   */
  private View view2131297294;

  private View view2131298937;

  private View view2131298940;

  private View view2131298828;

  private View view2131298196;

  private View view2131298365;

  @UiThread
  public SetAddrActivity_ViewBinding(SetAddrActivity target) {
    // Searches the whole window's decor view, so the activity's content view must already be set
    // or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetAddrActivity_ViewBinding(final SetAddrActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing under source. The description string names
    // the field and method so that error says what was expected.
    view = Utils.findRequiredView(source, R.id.edit_clear_btn, "field 'editClearBtn' and method 'onClickClearBtn'");
    // castView also throws if the found view is not an ImageButton, so a layout change of widget
    // type fails here rather than later.
    target.editClearBtn = Utils.castView(view, R.id.edit_clear_btn, "field 'editClearBtn'", ImageButton.class);
    view2131297294 = view;
    // The debouncing listener suppresses rapid repeat clicks before doClick forwards to the
    // activity.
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
    // These four views are fields only, with no click method, so unbind only nulls them and no
    // view field is kept.
    target.mSearchEdt = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'mSearchEdt'", EditText.class);
    target.searchProgress = Utils.findRequiredViewAsType(source, R.id.search_progress, "field 'searchProgress'", ProgressBar.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mContentLayout'", ViewGroup.class);
    target.mContentRecycler = Utils.findRequiredViewAsType(source, R.id.content_list, "field 'mContentRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.recording_btn, "field 'mVoiceBtn' and method 'toVoiceFragment'");
    // mVoiceBtn is a plain View, so no type cast is needed.
    target.mVoiceBtn = view;
    view2131298828 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toVoiceFragment();
      }
    });
    // Method-only binding: the view is not stored on the activity, only in view2131298196 for
    // unbind.
    view = Utils.findRequiredView(source, R.id.map_choose_view, "method 'toMapChooseLocation'");
    view2131298196 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMapChooseLocation();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_location_view, "method 'useMyLoc'");
    view2131298365 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.useMyLoc();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetAddrActivity target = this.target;
    // Guards against double unbind, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the activity's references to views keeps them from being used after unbinding.
    target.editClearBtn = null;
    target.mBack = null;
    target.mSearchBtn = null;
    target.mSearchEdt = null;
    target.searchProgress = null;
    target.mContentLayout = null;
    target.mContentRecycler = null;
    target.mVoiceBtn = null;

    // Each listener holds the activity through target, so removing it stops clicks reaching an
    // unbound activity.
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
    view2131298365.setOnClickListener(null);
    view2131298365 = null;
  }
}
