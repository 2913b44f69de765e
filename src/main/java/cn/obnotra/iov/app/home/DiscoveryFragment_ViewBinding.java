/*
 * Binds DiscoveryFragment's tab layout, pager, publish button and filter label by id. Clicks on
 * the publish button and the filter label go to the fragment's shared onClick, which tells them
 * apart by view id, and a long press on the publish button goes to longClick. unbind clears the
 * four fields and every listener, and throws if called a second time.
 */
package cn.obnotra.iov.app.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.widget.SlidingTabLayout;
import cn.mitenix.kartor3.R;

public class DiscoveryFragment_ViewBinding implements Unbinder {
  private DiscoveryFragment target;

  private View publishTopicBtnView;

  private View carloopersFilterView;

  @UiThread
  public DiscoveryFragment_ViewBinding(final DiscoveryFragment target, View source) {
    this.target = target;

    View view;
    target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tab_layout, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
    target.mFindPager = Utils.findRequiredViewAsType(source, R.id.find_pager, "field 'mFindPager'", ViewPager.class);
    // The publish button is looked up once and that view carries the field, the click listener and
    // the long-click listener.
    view = Utils.findRequiredView(source, R.id.publish_topic_btn, "field 'mPublishTopicBtn', method 'onClick', and method 'longClick'");
    target.mPublishTopicBtn = Utils.castView(view, R.id.publish_topic_btn, "field 'mPublishTopicBtn'", ImageButton.class);
    publishTopicBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through so the fragment's onClick can switch on its id.
        target.onClick(p0);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        // The fragment's return value decides whether the long press is consumed; longClick
        // returns true.
        return target.longClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.carloopers_filter_tv, "field 'mCarloopersFilterTv' and method 'onClick'");
    target.mCarloopersFilterTv = Utils.castView(view, R.id.carloopers_filter_tv, "field 'mCarloopersFilterTv'", TextView.class);
    carloopersFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoveryFragment target = this.target;
    // A second unbind fails here instead of working on nulled references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSlidingTabLayout = null;
    target.mFindPager = null;
    target.mPublishTopicBtn = null;
    target.mCarloopersFilterTv = null;

    publishTopicBtnView.setOnClickListener(null);
    // The long-click listener is also removed, since it captures the fragment.
    publishTopicBtnView.setOnLongClickListener(null);
    publishTopicBtnView = null;
    carloopersFilterView.setOnClickListener(null);
    carloopersFilterView = null;
  }
}
