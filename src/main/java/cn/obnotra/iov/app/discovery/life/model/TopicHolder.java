/*
 * Fills one topic row from a TopicResJo and routes its taps. bindData writes the author, text,
 * pictures and either a square quote or an inlined quoted topic, then hands the topic to the
 * bottom-row helper. Taps on the text or the comment count open the detail page of the topic last
 * bound. A tap on the praise area goes to the bottom row. Until bindData runs, mTopic stays null
 * and the detail taps do nothing.
 */
package cn.obnotra.iov.app.discovery.life.model;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.discovery.life.widget.TopicPhotoGridView;
import cn.obnotra.iov.app.discovery.topic.VHForDetailBottom;
import cn.obnotra.iov.app.discovery.topic.quote.Cnt;
import cn.obnotra.iov.app.discovery.topic.quote.CommentQuoteData;
import cn.obnotra.iov.app.discovery.topic.ui.ListSquareQuoteView;
import cn.obnotra.iov.app.discovery.topic.ui.UserInfoLayout;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.webapi.entity.TopicResJo;
import cn.obnotra.iov.app.widget.customtext.CustomTextView;
import cn.mitenix.kartor3.R;

/**
 * Row holder for a topic in the life list: its author, text and bottom row. The bottom row is
 * shown and praised by a VHForDetailBottom on the same views.
 */
public class TopicHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.topics_use_info)
    UserInfoLayout mUserInfoLayout;
    @BindView(R.id.topic_content_tv)
    CustomTextView mTopicContentTv;
    @BindView(R.id.topic_photos_view)
    TopicPhotoGridView mTopicPhotosView;
    @BindView(R.id.quote_topic_content_tv)
    CustomTextView mQuoteTopicContentTv;
    @BindView(R.id.quote_topic_photos_view)
    TopicPhotoGridView mQuoteTopicPhotosView;
    @BindView(R.id.quote_topic_layout)
    LinearLayout mTopicQuoteLayout;
    @BindView(R.id.topic_distance_tv)
    TextView mDistanceTv;
    @BindView(R.id.dist_and_time_divider_line)
    View mDividerView;
    @BindView(R.id.publish_topic_time_tv)
    TextView mPublishTopicTimeTv;
    @BindView(R.id.browse_number_tv)
    TextView mBrowseNumberTv;
    @BindView(R.id.comment_number_tv)
    TextView mCommentNumberTv;
    @BindView(R.id.thumb_up_iv)
    ImageView mThumbUpIv;
    @BindView(R.id.thumb_up_number_tv)
    TextView mThumbUpNumberTv;
    @BindView(R.id.thumb_up_layout)
    LinearLayout mThumbUpLayout;
    @BindView(R.id.square_quote_view)
    ListSquareQuoteView mTopicQuoteView;
    @BindView(R.id.quote_topic_quote_view)
    ListSquareQuoteView mQuoteTopicQuoteView;

    /**
     * The item view's context. openDetail casts it to BaseActivity, so the row must sit in a
     * BaseActivity.
     */
    private final Context mContext;
    private final VHForDetailBottom mBottom;
    private TopicResJo mTopic;

    public TopicHolder(View itemView) {
        super(itemView);
        // Bound first, so that this holder's comment click replaces the bottom row's.
        mBottom = new VHForDetailBottom(itemView, null);
        ButterKnife.bind(this, itemView);
        mContext = itemView.getContext();
    }

    public void bindData(TopicResJo topic) {
        mTopic = topic;
        mUserInfoLayout.setUserData(topic, false);
        mTopicContentTv.setText(topic.content);
        mTopicPhotosView.setPhotos(topic.pics);
        // A quoted topic shows its author, text, pictures and quote; any other quote as a square.
        CommentQuoteData quote = topic.quote == null || topic.quote.isEmpty() ? null : topic.quote.get(0);
        // Only the first quote of the list counts, and its data field is read without a null
        // check. Example: for quote [q] with q.data.cnt set, quoted is that cnt, so the square
        // view gets null and the quoted-topic layout shows. If q.data.cnt is null, the square view
        // gets q and the layout is gone. A null or empty list clears both.
        Cnt quoted = quote == null ? null : quote.data.cnt;
        mTopicQuoteView.setQuote(quoted == null ? quote : null);
        mTopicQuoteLayout.setVisibility(quoted == null ? View.GONE : View.VISIBLE);
        // The quoted layout's children are rewritten only when the layout is visible. While it is
        // gone they keep the previous topic's values, but they are not on screen.
        if (quoted != null) {
            mQuoteTopicContentTv.setText(mContext.getString(R.string.publish_topic_quote_content, quoted.name, quoted.content));
            mQuoteTopicPhotosView.setPhotos(quoted.pics);
            mQuoteTopicQuoteView.setQuote(quoted.quote);
        }
        // The bottom row's views were bound in the constructor, so only its data changes here.
        mBottom.bindData(topic);
    }

    @OnClick(R.id.topic_content_tv)
    void topicContentClick() {
        openDetail();
    }

    @OnClick(R.id.comment_number_tv)
    void commentNumClick() {
        openDetail();
    }

    @OnClick(R.id.thumb_up_layout)
    void setPraiseClick() {
        // Handled by the bottom-row helper that bindData last filled.
        mBottom.setPraiseClick();
    }

    private void openDetail() {
        // Null before the first bindData, so taps on an unbound row open nothing.
        if (mTopic != null) {
            ActivityNav.discovery().startTopicDetail(mContext, mTopic.id, ((BaseActivity) mContext).getPageInfo());
        }
    }
}
