/*
 * Wires the views of a detail-page bottom bar into a VHForDetailBottom holder through ButterKnife.
 * The constructor looks up seven views under the given source view and stores them in the holder's
 * fields. It also attaches debounced click listeners to the comment-count and praise-count text
 * views, which call setCommentClick and setPraiseClick on the holder. unbind reverses this once:
 * it clears the seven fields and detaches both listeners, and a second call throws.
 */
package cn.obnotra.iov.app.discovery.topic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.mitenix.kartor3.R;

public class VHForDetailBottom_ViewBinding implements Unbinder {
    private VHForDetailBottom target;

    /**
     * These two fields hold the clickable views only so unbind can remove their listeners; this
     * one is the praise-count view and the next is the comment-count view.
     */
    private View view2131299293;
    private View view2131296971;

    @UiThread
    public VHForDetailBottom_ViewBinding(final VHForDetailBottom target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing under source, and the typed lookups
        // also throw if the view has another class. So a layout lacking any of these views fails
        // here at construction instead of leaving a null field for later.
        target.mDistanceTv = Utils.findRequiredViewAsType(source, R.id.topic_distance_tv, "field 'mDistanceTv'", TextView.class);
        // The divider is kept as a plain View with no listener, so any view class in the layout is
        // accepted for it.
        target.mDividerView = Utils.findRequiredView(source, R.id.dist_and_time_divider_line, "field 'mDividerView'");
        target.mPublishTopicTimeTv = Utils.findRequiredViewAsType(source, R.id.publish_topic_time_tv, "field 'mPublishTopicTimeTv'", TextView.class);
        target.mSeeNumberTv = Utils.findRequiredViewAsType(source, R.id.browse_number_tv, "field 'mSeeNumberTv'", TextView.class);
        // This view is both a field and a click target, so it is looked up once untyped, then cast
        // for the field, then given the listener.
        view = Utils.findRequiredView(source, R.id.comment_number_tv, "field 'mCommentNumberTv' and method 'setCommentClick'");
        target.mCommentNumberTv = Utils.castView(view, R.id.comment_number_tv, "field 'mCommentNumberTv'", TextView.class);
        view2131296971 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setCommentClick();
            }
        });
        // The praise image is bound without a listener; only the praise-count text next to it
        // reacts to clicks.
        target.mPraiseImage = Utils.findRequiredViewAsType(source, R.id.thumb_up_iv, "field 'mPraiseImage'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.thumb_up_number_tv, "field 'mPraiseNumberTv' and method 'setPraiseClick'");
        target.mPraiseNumberTv = Utils.castView(view, R.id.thumb_up_number_tv, "field 'mPraiseNumberTv'", TextView.class);
        view2131299293 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setPraiseClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VHForDetailBottom target = this.target;
        // target doubles as the bound flag: null means unbind already ran. The check makes a
        // repeated call fail loudly instead of dereferencing the view fields, which were already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDistanceTv = null;
        target.mDividerView = null;
        target.mPublishTopicTimeTv = null;
        target.mSeeNumberTv = null;
        target.mCommentNumberTv = null;
        target.mPraiseImage = null;
        target.mPraiseNumberTv = null;

        // The anonymous listeners capture target, so removing them keeps the views from holding
        // the holder after unbinding.
        view2131296971.setOnClickListener(null);
        view2131296971 = null;
        view2131299293.setOnClickListener(null);
        view2131299293 = null;
    }
}
