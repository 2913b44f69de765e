/*
 * Binds the KplayFragment's view fields to views found by id under a source view, and routes
 * clicks on the two arrows, the "more" button and the back view to fragment methods through
 * debounced listeners. The constructor fills every field at once and fails if any id is missing or
 * has the wrong type. unbind reverses this by clearing the fields and detaching the four
 * listeners. It can run only once per binding, because a second call throws.
 */
package cn.obnotra.iov.app.drive.drivekplay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.widget.CommonLightGuideView;
import cn.obnotra.iov.app.widget.looppager.LoopRecyclerViewPager;
import cn.mitenix.kartor3.R;

public class KplayFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value marks the binding as already cleared.
   */
  private KplayFragment target;

  /**
   * This and the next three view references are kept only so that unbind can detach their click
   * listeners.
   */
  private View rightArrowView;

  private View leftArrowView;

  private View moreKplayBtnView;

  private View moreKplayBackView;

  @UiThread
  public KplayFragment_ViewBinding(final KplayFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view is not of the given class;
    // the quoted text names the field in that error.
    target.mChannelPager = Utils.findRequiredViewAsType(source, R.id.channel_pager, "field 'mChannelPager'", LoopRecyclerViewPager.class);
    target.mMainOpView = Utils.findRequiredViewAsType(source, R.id.main_op_view, "field 'mMainOpView'", LinearLayout.class);
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", RelativeLayout.class);
    target.mKplayDefaultLayout = Utils.findRequiredViewAsType(source, R.id.kplay_default_layout, "field 'mKplayDefaultLayout'", LinearLayout.class);
    target.mKplayArrowLayout = Utils.findRequiredViewAsType(source, R.id.kplay_arrow_layout, "field 'mKplayArrowLayout'", RelativeLayout.class);
    // The view is looked up once and reused for both the typed field and the listener, so both
    // refer to the same view.
    view = Utils.findRequiredView(source, R.id.kplay_right_arrow, "field 'mRightArraw' and method 'playNext'");
    target.mRightArraw = Utils.castView(view, R.id.kplay_right_arrow, "field 'mRightArraw'", ImageView.class);
    rightArrowView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a quick double tap calls
    // playNext only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.kplay_left_arrow, "field 'mLeftArraw' and method 'playPrew'");
    target.mLeftArraw = Utils.castView(view, R.id.kplay_left_arrow, "field 'mLeftArraw'", ImageView.class);
    leftArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playPrew();
      }
    });
    target.mBtnPop = Utils.findRequiredView(source, R.id.btn_pop, "field 'mBtnPop'");
    target.mGuideView = Utils.findRequiredViewAsType(source, R.id.light_guide_view, "field 'mGuideView'", CommonLightGuideView.class);
    view = Utils.findRequiredView(source, R.id.more_kplay_btn, "field 'mImageButton' and method 'toKplayMainPage'");
    target.mImageButton = Utils.castView(view, R.id.more_kplay_btn, "field 'mImageButton'", ImageView.class);
    moreKplayBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toKplayMainPage();
      }
    });
    // This view has no field on the fragment; only its click handler is bound, so this class's
    // reference is the only one kept.
    view = Utils.findRequiredView(source, R.id.more_kplay_back, "method 'finishKplayFragment'");
    moreKplayBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishKplayFragment();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    KplayFragment target = this.target;
    // Guards against a second unbind, which would otherwise set already-cleared fields and call
    // methods on nulled view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so a later unbind fails fast on the check above.
    this.target = null;

    target.mChannelPager = null;
    target.mMainOpView = null;
    target.mRootLayout = null;
    target.mKplayDefaultLayout = null;
    target.mKplayArrowLayout = null;
    target.mRightArraw = null;
    target.mLeftArraw = null;
    target.mBtnPop = null;
    target.mGuideView = null;
    target.mImageButton = null;

    // Detaching each listener stops the anonymous listeners, which capture the fragment, from
    // being kept alive by the views.
    rightArrowView.setOnClickListener(null);
    rightArrowView = null;
    leftArrowView.setOnClickListener(null);
    leftArrowView = null;
    moreKplayBtnView.setOnClickListener(null);
    moreKplayBtnView = null;
    moreKplayBackView.setOnClickListener(null);
    moreKplayBackView = null;
  }
}
