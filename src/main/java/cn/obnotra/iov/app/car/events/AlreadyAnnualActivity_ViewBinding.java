/*
 * Connects an AlreadyAnnualActivity to its views. The constructor fills the two date labels and
 * attaches debouncing click listeners: the two date rows go to the picker handlers, and the
 * header's right title goes to doSave. The one-argument constructor searches the activity's whole
 * window. unbind nulls both label fields and detaches all three listeners; a second call throws
 * because target is already null.
 */
package cn.obnotra.iov.app.car.events;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.mitenix.kartor3.R;

public class AlreadyAnnualActivity_ViewBinding implements Unbinder {
  private AlreadyAnnualActivity target;

  /**
   * The three clicked views are kept only so unbind can remove their listeners.
   */
  private View thisExaminationTimeLayoutView;

  private View examinationExpireTimeLayoutView;

  private View headerRightTitleView;

  @UiThread
  public AlreadyAnnualActivity_ViewBinding(AlreadyAnnualActivity target) {
    // The decor view is the root of the whole window, so views in the header can be found as well
    // as those in the content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlreadyAnnualActivity_ViewBinding(final AlreadyAnnualActivity target, View source) {
    this.target = target;

    View view;
    target.mThisExaminationTv = Utils.findRequiredViewAsType(source, R.id.this_examination_time_tv, "field 'mThisExaminationTv'", TextView.class);
    target.mExaminationExpireTv = Utils.findRequiredViewAsType(source, R.id.examination_expire_time_tv, "field 'mExaminationExpireTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.this_examination_time_layout, "method 'setStartInsureTime'");
    thisExaminationTimeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setStartInsureTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.examination_expire_time_layout, "method 'setEInsureTime'");
    examinationExpireTimeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setEInsureTime();
      }
    });
    // Binding doSave to the header's right title makes the confirm text that init places there act
    // as the save button.
    view = Utils.findRequiredView(source, R.id.header_right_title, "method 'doSave'");
    headerRightTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doSave();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AlreadyAnnualActivity target = this.target;
    // A null target means the views are already unbound, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mThisExaminationTv = null;
    target.mExaminationExpireTv = null;

    // Detaching each listener releases its anonymous class's reference to the activity.
    thisExaminationTimeLayoutView.setOnClickListener(null);
    thisExaminationTimeLayoutView = null;
    examinationExpireTimeLayoutView.setOnClickListener(null);
    examinationExpireTimeLayoutView = null;
    headerRightTitleView.setOnClickListener(null);
    headerRightTitleView = null;
  }
}
