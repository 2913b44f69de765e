/*
 * Connects TopicHolder's view fields to a topic list item and routes clicks from three views to
 * the holder's handlers. The constructor resolves every id in source, failing fast on a missing
 * view or a wrong type. It also remembers the content text, the comment count and the thumbs-up
 * layout so their listeners can be removed later. Unlike RecommendHolder's binding, each listener
 * calls a no-argument handler, so the holder learns which action happened from which method runs,
 * not from the view. unbind clears every field it assigned and the three stored views, and throws
 * if it is called a second time.
 */
package cn.obnotra.iov.app.discovery.life.model;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.discovery.life.widget.TopicPhotoGridView;
import cn.obnotra.iov.app.discovery.topic.ui.ListSquareQuoteView;
import cn.obnotra.iov.app.discovery.topic.ui.UserInfoLayout;
import cn.obnotra.iov.app.widget.customtext.CustomTextView;
import cn.mitenix.kartor3.R;

public class TopicHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields are filled; unbind nulls it to mark the binding as cleared.
     */
    private TopicHolder target;

    /**
     * Views that carry listeners, kept only so unbind can detach them.
     */
    private View topicContentView;
    private View commentNumberView;
    private View thumbUpLayoutView;

    @UiThread
    public TopicHolder_ViewBinding(final TopicHolder target, View source) {
        this.target = target;

        // Each findRequiredViewAsType call throws if source has no view with that id or the view
        // is not the named class; the quoted text names the field in the message.
        target.mUserInfoLayout = Utils.findRequiredViewAsType(source, R.id.topics_use_info, "field 'mUserInfoLayout'", UserInfoLayout.class);
        View view;
        // The content text is both a field and a click target, so the same found view is cast for
        // the field and given the listener.
        view = Utils.findRequiredView(source, R.id.topic_content_tv, "field 'mTopicContentTv' and method 'topicContentClick'");
        target.mTopicContentTv = Utils.castView(view, R.id.topic_content_tv, "field 'mTopicContentTv'", CustomTextView.class);
        topicContentView = view;
        // The debouncing listener ignores a click that follows another too closely, so a quick
        // double tap runs topicContentClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.topicContentClick();
            }
        });
        target.mTopicPhotosView = Utils.findRequiredViewAsType(source, R.id.topic_photos_view, "field 'mTopicPhotosView'", TopicPhotoGridView.class);
        target.mQuoteTopicContentTv = Utils.findRequiredViewAsType(source, R.id.quote_topic_content_tv, "field 'mQuoteTopicContentTv'", CustomTextView.class);
        target.mQuoteTopicPhotosView = Utils.findRequiredViewAsType(source, R.id.quote_topic_photos_view, "field 'mQuoteTopicPhotosView'", TopicPhotoGridView.class);
        target.mTopicQuoteLayout = Utils.findRequiredViewAsType(source, R.id.quote_topic_layout, "field 'mTopicQuoteLayout'", LinearLayout.class);
        target.mDistanceTv = Utils.findRequiredViewAsType(source, R.id.topic_distance_tv, "field 'mDistanceTv'", TextView.class);
        // Only the divider is fetched with findRequiredView and no class check, so a view of any
        // type with this id is accepted.
        target.mDividerView = Utils.findRequiredView(source, R.id.dist_and_time_divider_line, "field 'mDividerView'");
        target.mPublishTopicTimeTv = Utils.findRequiredViewAsType(source, R.id.publish_topic_time_tv, "field 'mPublishTopicTimeTv'", TextView.class);
        target.mBrowseNumberTv = Utils.findRequiredViewAsType(source, R.id.browse_number_tv, "field 'mBrowseNumberTv'", TextView.class);
        // Tapping the comment count calls commentNumClick; the tapped view is not passed on.
        view = Utils.findRequiredView(source, R.id.comment_number_tv, "field 'mCommentNumberTv' and method 'commentNumClick'");
        target.mCommentNumberTv = Utils.castView(view, R.id.comment_number_tv, "field 'mCommentNumberTv'", TextView.class);
        commentNumberView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.commentNumClick();
            }
        });
        target.mThumbUpIv = Utils.findRequiredViewAsType(source, R.id.thumb_up_iv, "field 'mThumbUpIv'", ImageView.class);
        target.mThumbUpNumberTv = Utils.findRequiredViewAsType(source, R.id.thumb_up_number_tv, "field 'mThumbUpNumberTv'", TextView.class);
        // The whole thumbs-up layout takes the click and calls setPraiseClick, not just the icon
        // or the count inside it.
        view = Utils.findRequiredView(source, R.id.thumb_up_layout, "field 'mThumbUpLayout' and method 'setPraiseClick'");
        target.mThumbUpLayout = Utils.castView(view, R.id.thumb_up_layout, "field 'mThumbUpLayout'", LinearLayout.class);
        thumbUpLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setPraiseClick();
            }
        });
        // The topic's own quote view and the quoted topic's quote view are both
        // ListSquareQuoteView instances, looked up by separate ids.
        target.mTopicQuoteView = Utils.findRequiredViewAsType(source, R.id.square_quote_view, "field 'mTopicQuoteView'", ListSquareQuoteView.class);
        target.mQuoteTopicQuoteView = Utils.findRequiredViewAsType(source, R.id.quote_topic_quote_view, "field 'mQuoteTopicQuoteView'", ListSquareQuoteView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        TopicHolder target = this.target;
        // Guards against a second unbind, which would otherwise call setOnClickListener on views
        // that were already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mUserInfoLayout = null;
        target.mTopicContentTv = null;
        target.mTopicPhotosView = null;
        target.mQuoteTopicContentTv = null;
        target.mQuoteTopicPhotosView = null;
        target.mTopicQuoteLayout = null;
        target.mDistanceTv = null;
        target.mDividerView = null;
        target.mPublishTopicTimeTv = null;
        target.mBrowseNumberTv = null;
        target.mCommentNumberTv = null;
        target.mThumbUpIv = null;
        target.mThumbUpNumberTv = null;
        target.mThumbUpLayout = null;
        target.mTopicQuoteView = null;
        target.mQuoteTopicQuoteView = null;

        // Removing the listeners drops the references they hold to the holder, and the stored
        // views are then released.
        topicContentView.setOnClickListener(null);
        topicContentView = null;
        commentNumberView.setOnClickListener(null);
        commentNumberView = null;
        thumbUpLayoutView.setOnClickListener(null);
        thumbUpLayoutView = null;
    }
}
