/*
 * Wires the preview activity's pager and indicator fields and its delete click, looking them up
 * under the decor view or a given root and clearing them again on unbind.
 */
package cn.obnotra.iov.app.discovery.topic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.mitenix.kartor3.R;

import com.viewpagerindicator.CirclePageIndicator;

public class PublisTopicPreviewPhotoActivity_ViewBinding implements Unbinder {
  private PublisTopicPreviewPhotoActivity target;

  /**
   * Kept so unbind can detach the delete click listener.
   */
  private View view2131297659;

  @UiThread
  public PublisTopicPreviewPhotoActivity_ViewBinding(PublisTopicPreviewPhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublisTopicPreviewPhotoActivity_ViewBinding(PublisTopicPreviewPhotoActivity target,
      View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.topic_preview_photo_viewpager, "field 'mViewPager'", ViewPager.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.viewpager_indicator, "field 'mIndicator'", CirclePageIndicator.class);
    view = Utils.findRequiredView(source, R.id.header_right_icon, "method 'deletePhoto'");
    view2131297659 = view;
    // Drops taps arriving in quick succession, so one double tap does not run deletePhoto twice in
    // a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deletePhoto();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PublisTopicPreviewPhotoActivity target = this.target;
    // A second unbind throws instead of silently clearing again; target is nulled first so any
    // later call reaches this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mIndicator = null;

    view2131297659.setOnClickListener(null);
    view2131297659 = null;
  }
}
