/*
 * Wires DriveReportWebViewActivity's view fields and three click handlers on construction, and
 * undoes all of it in unbind. The views found are kept in fields so unbind can detach their
 * listeners. Each click goes through a debouncing listener to the target's share, quote or
 * dismissTip method.
 */
package cn.obnotra.iov.app.report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.mitenix.kartor3.R;

/**
 * Binds DriveReportWebViewActivity's views and header clicks (what ButterKnife's processor makes
 * from its annotations).
 */
public class DriveReportWebViewActivity_ViewBinding implements Unbinder {
  private DriveReportWebViewActivity target;

  private View viewHeaderRightIcon;

  private View viewHeaderRightText;

  private View viewCoverKnowBtn;

  @UiThread
  public DriveReportWebViewActivity_ViewBinding(DriveReportWebViewActivity target) {
    // With no source view given, the whole window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DriveReportWebViewActivity_ViewBinding(final DriveReportWebViewActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing or the view has the wrong type, naming
    // the field in the message.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mCoverLayout = Utils.findRequiredViewAsType(source, R.id.cover_layout, "field 'mCoverLayout'", RelativeLayout.class);
    target.mPagerLayout = Utils.findRequiredViewAsType(source, R.id.viewPager_layout, "field 'mPagerLayout'", RelativeLayout.class);
    // This view serves as both a field and the share button, so it is looked up once and cast
    // separately.
    view = Utils.findRequiredView(source, R.id.header_right_icon, "field 'mHeaderRightBtn' and method 'share'");
    target.mHeaderRightBtn = Utils.castView(view, R.id.header_right_icon, "field 'mHeaderRightBtn'", ImageButton.class);
    viewHeaderRightIcon = view;
    // DebouncingOnClickListener ignores taps that arrive before it re-enables itself on the next
    // main-loop pass, so a quick double tap fires once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    view = Utils.findRequiredView(source, R.id.header_right_text, "method 'quote'");
    viewHeaderRightText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.quote();
      }
    });
    view = Utils.findRequiredView(source, R.id.cover_know_btn, "method 'dismissTip'");
    viewCoverKnowBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismissTip();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DriveReportWebViewActivity target = this.target;
    // A second unbind throws, as the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mCoverLayout = null;
    target.mPagerLayout = null;
    target.mHeaderRightBtn = null;

    // Detaching the listeners drops their references to the target, so the views no longer keep
    // the activity reachable.
    viewHeaderRightIcon.setOnClickListener(null);
    viewHeaderRightIcon = null;
    viewHeaderRightText.setOnClickListener(null);
    viewHeaderRightText = null;
    viewCoverKnowBtn.setOnClickListener(null);
    viewCoverKnowBtn = null;
  }
}
