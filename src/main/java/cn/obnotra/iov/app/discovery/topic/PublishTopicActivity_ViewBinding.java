/*
 * Connects PublishTopicActivity's fields to views in its layout and routes five clicks to activity
 * methods, undoing all of it in unbind. The constructor runs every lookup once, and each required
 * lookup throws if its ID is missing or has the wrong type, so the layout and the field types must
 * change together. A view that both fills a field and takes a click is looked up once and then
 * cast. Each clickable view is also kept in a field of its own, because unbind needs it to remove
 * the listener after the activity's fields are cleared.
 */
package cn.obnotra.iov.app.discovery.topic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.discovery.life.widget.TopicPhotoGridView;
import cn.obnotra.iov.app.discovery.topic.ui.ShowStartPkView;
import cn.obnotra.iov.app.discovery.topic.ui.SquareQuoteView;
import cn.obnotra.iov.app.discovery.topic.widget.ResizeLayout;
import cn.obnotra.iov.app.widget.GridViewNoVScroll;
import cn.obnotra.iov.app.widget.customtext.CustomEditext;
import cn.obnotra.iov.app.widget.customtext.CustomScrollView;
import cn.obnotra.iov.app.widget.customtext.CustomTextView;
import cn.mitenix.kartor3.R;

import com.viewpagerindicator.CirclePageIndicator;

public class PublishTopicActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null marks bindings that are already cleared.
   */
  private PublishTopicActivity target;

  /**
   * This field and the four below each hold one clickable view, in the order they are bound, so
   * unbind can drop its listener.
   */
  private View view2131299113;

  private View view2131298682;

  private View view2131297940;

  private View view2131297662;

  private View view2131297120;

  @UiThread
  public PublishTopicActivity_ViewBinding(PublishTopicActivity target) {
    // Uses the window's decor view as the root, so lookups cover the whole window and not only the
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishTopicActivity_ViewBinding(final PublishTopicActivity target, View source) {
    this.target = target;

    View view;
    target.mInputEdit = Utils.findRequiredViewAsType(source, R.id.publish_topic_edit, "field 'mInputEdit'", CustomEditext.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", CustomScrollView.class);
    // One lookup serves both the field and the click; castView then checks that the view is a
    // LinearLayout, and the description text names both uses so that a missing view is reported
    // clearly.
    view = Utils.findRequiredView(source, R.id.smile_layout, "field 'mSmileLayout' and method 'hideSimleLy'");
    target.mSmileLayout = Utils.castView(view, R.id.smile_layout, "field 'mSmileLayout'", LinearLayout.class);
    view2131299113 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hideSimleLy();
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_topic_smile_switch_btn, "field 'mSmileBtn' and method 'smileSwitch'");
    target.mSmileBtn = Utils.castView(view, R.id.publish_topic_smile_switch_btn, "field 'mSmileBtn'", Button.class);
    view2131298682 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.smileSwitch();
      }
    });
    view = Utils.findRequiredView(source, R.id.keyboard_text, "field 'mKeyboard' and method 'keyboardSwitch'");
    target.mKeyboard = Utils.castView(view, R.id.keyboard_text, "field 'mKeyboard'", Button.class);
    view2131297940 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.keyboardSwitch();
      }
    });
    target.mExpressionLayout = Utils.findRequiredViewAsType(source, R.id.topic_expression_layout, "field 'mExpressionLayout'", RelativeLayout.class);
    target.mResizeLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mResizeLayout'", ResizeLayout.class);
    // The header's right-hand title acts as the publish button; its click calls publish, and the
    // same view is kept in mHeaderRightTv.
    view = Utils.findRequiredView(source, R.id.header_right_title, "field 'mHeaderRightTv' and method 'publish'");
    target.mHeaderRightTv = Utils.castView(view, R.id.header_right_title, "field 'mHeaderRightTv'", TextView.class);
    view2131297662 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.publish();
      }
    });
    // The views from here to the delete button are only assigned to fields and get no listener, so
    // unbind only has to null them.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.my_viewpager, "field 'mViewPager'", ViewPager.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", CirclePageIndicator.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.publish_topic_grid, "field 'mGridView'", GridViewNoVScroll.class);
    target.mNormalQuoteView = Utils.findRequiredViewAsType(source, R.id.square_quote_view, "field 'mNormalQuoteView'", SquareQuoteView.class);
    target.mStartPkView = Utils.findRequiredViewAsType(source, R.id.quote_start_pk, "field 'mStartPkView'", ShowStartPkView.class);
    target.mTopicQuoteView = Utils.findRequiredViewAsType(source, R.id.topic_quote_root_layout, "field 'mTopicQuoteView'", RelativeLayout.class);
    target.mTopicQuoteContent = Utils.findRequiredViewAsType(source, R.id.topic_quote_content, "field 'mTopicQuoteContent'", CustomTextView.class);
    target.mTopicQuoteGrid = Utils.findRequiredViewAsType(source, R.id.topic_quote_grid, "field 'mTopicQuoteGrid'", TopicPhotoGridView.class);
    target.mTopicInTopicQuoteView = Utils.findRequiredViewAsType(source, R.id.topic_quote_square_view, "field 'mTopicInTopicQuoteView'", SquareQuoteView.class);
    // The delete button has no field in the activity; view2131297120 is its only reference and is
    // used to clear the listener.
    view = Utils.findRequiredView(source, R.id.delete_btn, "method 'deleteQuote'");
    view2131297120 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteQuote();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishTopicActivity target = this.target;
    // Calling unbind twice throws; target is nulled before the fields so that a repeated call
    // reaches this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Field references are dropped so the activity keeps no views after unbinding.
    target.mInputEdit = null;
    target.mScrollView = null;
    target.mSmileLayout = null;
    target.mSmileBtn = null;
    target.mKeyboard = null;
    target.mExpressionLayout = null;
    target.mResizeLayout = null;
    target.mHeaderRightTv = null;
    target.mViewPager = null;
    target.mIndicator = null;
    target.mGridView = null;
    target.mNormalQuoteView = null;
    target.mStartPkView = null;
    target.mTopicQuoteView = null;
    target.mTopicQuoteContent = null;
    target.mTopicQuoteGrid = null;
    target.mTopicInTopicQuoteView = null;

    // Listeners are removed from the kept views, because their click handlers still reach the
    // activity through the captured target.
    view2131299113.setOnClickListener(null);
    view2131299113 = null;
    view2131298682.setOnClickListener(null);
    view2131298682 = null;
    view2131297940.setOnClickListener(null);
    view2131297940 = null;
    view2131297662.setOnClickListener(null);
    view2131297662 = null;
    view2131297120.setOnClickListener(null);
    view2131297120 = null;
  }
}
