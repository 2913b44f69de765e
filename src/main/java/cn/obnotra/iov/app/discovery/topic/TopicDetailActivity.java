/*
 * Loads a topic and its comments by the id from the intent and keeps the page in step with the
 * user's actions. onCreate builds the row holder, a second bottom-row helper wired to this
 * activity, the comment adapter with paging on scroll, and the QuoteFragment that sends comments.
 * It then starts the topic request and the first-page request together. The loaded topic in mTopic
 * feeds the row, the count update after a sent comment, and share; until it arrives, those last
 * two do nothing.
 */
package cn.obnotra.iov.app.discovery.topic;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.discovery.life.model.TopicHolder;
import cn.obnotra.iov.app.discovery.topic.quote.QuoteFragment;
import cn.obnotra.iov.app.discovery.topic.ui.ListSquareQuoteView;
import cn.obnotra.iov.app.share.data.TopicShareMessage;
import cn.obnotra.iov.app.share.listener.TopicShareListener;
import cn.obnotra.iov.app.share.util.ShareUtils;
import cn.obnotra.iov.app.webapi.DiscoveryWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.entity.CommentResJo;
import cn.obnotra.iov.app.webapi.entity.TopicResJo;
import cn.obnotra.iov.app.webapi.task.GetCommentListTask;
import cn.obnotra.iov.app.webapi.task.GetTopicDetailTask;
import cn.obnotra.iov.app.webapi.task.ShareRequestTask;
import cn.mitenix.kartor3.R;

/**
 * A topic's page (ActivityNavDiscovery.ACTION_TOPIC_DETAIL, extra "topic_id"): the topic as its
 * row in the life list shows it (TopicHolder), its comments with their quotes, and QuoteFragment to
 * comment with a quote, or to reply to a tapped comment. The header's share icon shares it through
 * TopicShareListener, with the server's share page and the topic's first picture.
 */
public class TopicDetailActivity extends BaseActivity implements VHForDetailBottom.OnCommentClickListener,
        QuoteFragment.OnCommentSentListener {
    /**
     * The type of a topic in share requests.
     */
    private static final int SHARE_OBJTYPE_TOPIC = 1;

    /**
     * From the intent's topic_id extra. It keys the topic, comment and share requests and the
     * quote fragment's objid.
     */
    private String mTopicId;
    /**
     * Null until loadTopic succeeds; share and the count update in onCommentSent check for it.
     */
    private TopicResJo mTopic;
    private TopicHolder mRow;
    /**
     * A second bottom-row helper over the same row view, with this activity as its comment click
     * listener. It is rebound whenever the topic or its comment count changes.
     */
    private VHForDetailBottom mBottom;
    private QuoteFragment mQuote;
    /**
     * Comments in the order the server sends them, with newly sent ones inserted at the top.
     */
    private ArrayAdapter<CommentResJo> mComments;
    /**
     * The comment after which the last page was asked for.
     */
    private String mCommentsAfter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topic_detail_activity);
        bindHeaderView();
        setLeftTitle();
        setHeaderTitle(R.string.topic_detail_title);
        setRightIcon(R.drawable.head_share_btn);
        mTopicId = getIntent().getStringExtra("topic_id");
        View row = findViewById(R.id.topic_item_layout);
        mRow = new TopicHolder(row);
        // Bound after the row's holder, so that a tap on the comment count starts a comment here,
        // and the text opens no second page of the topic.
        mBottom = new VHForDetailBottom(row, this);
        findViewById(R.id.topic_content_tv).setOnClickListener(null);
        // Resource 0 is never inflated; getView inflates topic_comment_item itself and reuses
        // convertView. Only a comment's first quote is shown.
        mComments = new ArrayAdapter<CommentResJo>(this, 0) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = convertView != null ? convertView
                        : getLayoutInflater().inflate(R.layout.topic_comment_item, parent, false);
                CommentResJo comment = getItem(position);
                ((TextView) view.findViewById(R.id.topic_comment_tv))
                        .setText(getString(R.string.topic_comment_item, comment.nickname, comment.content));
                ((ListSquareQuoteView) view.findViewById(R.id.comment_quote_view))
                        .setQuote(comment.quote == null || comment.quote.isEmpty() ? null : comment.quote.get(0));
                return view;
            }
        };
        ListView comments = (ListView) findViewById(R.id.topic_comment_list);
        comments.setAdapter(mComments);
        comments.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CommentResJo comment = mComments.getItem(position);
                // Turns the fragment into a reply to the tapped comment's id and author. mQuote is
                // assigned later in onCreate, before any tap can arrive.
                mQuote.setReply(comment.id, comment.uid, comment.nickname);
            }
        });
        // The next page of comments loads when the last one shows.
        comments.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // Example: total 20, first 12, visible 8 gives 20 >= 20, so last is the id of item
                // 19. onScroll fires often, and the comparison with mCommentsAfter allows one
                // request per last comment. The id is stored before the response comes, and a page
                // that adds nothing leaves the same last id, so no further requests are made.
                String last = total > 0 && first + visible >= total ? mComments.getItem(total - 1).id : null;
                if (last != null && !last.equals(mCommentsAfter)) {
                    mCommentsAfter = last;
                    loadComments(last);
                }
            }
        });

        mQuote = new QuoteFragment();
        Bundle args = new Bundle();
        // The arguments tell the fragment that it comments on a topic, and on which one.
        args.putString("objtype", "topic");
        args.putString("objid", mTopicId);
        mQuote.setArguments(args);
        getFragmentManager().beginTransaction().add(R.id.topic_quote_layout, mQuote).commit();

        findViewById(R.id.header_right_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
        // Both requests go out at once; the comment list does not wait for the topic.
        loadTopic();
        loadComments(null);
    }

    private void loadTopic() {
        DiscoveryWebService.getInstance().getTopicDetail(true, mTopicId,
                new MyAppServerGetTaskCallback<GetTopicDetailTask.QueryParams, GetTopicDetailTask.ResJO>() {
                    @Override
                    public void onSuccess(GetTopicDetailTask.QueryParams queryParams, Void body, GetTopicDetailTask.ResJO resJO) {
                        mTopic = resJO.result;
                        // The holder binds its own bottom helper, and this activity's helper is
                        // bound next with the same topic. If the request fails, the row stays
                        // unbound.
                        mRow.bindData(mTopic);
                        mBottom.bindData(mTopic);
                    }

                    @Override
                    public boolean acceptResp() {
                        return !isDestroyedCompat();
                    }
                });
    }

    /**
     * The first page of comments, or the page after the comment whose id is after.
     */
    private void loadComments(final String after) {
        DiscoveryWebService.getInstance().getCommentsList(true, mTopicId, "topic", after,
                new MyAppServerGetTaskCallback<GetCommentListTask.QueryParams, GetCommentListTask.ResJO>() {
                    @Override
                    public void onSuccess(GetCommentListTask.QueryParams queryParams, Void body, GetCommentListTask.ResJO resJO) {
                        // A null after marks the first page, which replaces the list; later pages
                        // are appended after the last item.
                        if (after == null) {
                            mComments.clear();
                        }
                        mComments.addAll(resJO.result);
                    }

                    @Override
                    public boolean acceptResp() {
                        return !isDestroyedCompat();
                    }
                });
    }

    @Override
    public void onCommentClick(TopicResJo topic) {
        // A comment tap on the bottom row moves focus to the send view.
        findViewById(R.id.message_send_tv).requestFocus();
    }

    /**
     * The comment just sent shows first, as the newest, and in the topic's comment count.
     */
    @Override
    public void onCommentSent(CommentResJo comment) {
        mComments.insert(comment, 0);
        if (mTopic != null) {
            // Only the bottom row is rebound with the new count; for example, 5 comments become 6.
            mTopic.commentcount++;
            mBottom.bindData(mTopic);
        }
    }

    private void share() {
        if (mTopic == null) {
            return;
        }
        // SHARE_OBJTYPE_TOPIC marks the object as a topic, and the result's url becomes the shared
        // link.
        DiscoveryWebService.getInstance().shareRequest(true, mTopicId, SHARE_OBJTYPE_TOPIC, 0, null,
                new MyAppServerTaskCallback<ShareRequestTask.QueryParams, ShareRequestTask.BodyJO, ShareRequestTask.ResJO>() {
                    @Override
                    public void onSuccess(ShareRequestTask.QueryParams queryParams, ShareRequestTask.BodyJO body, ShareRequestTask.ResJO resJO) {
                        // The share image is the first picture's url, or null when there are no
                        // pictures. A topic whose promulgatorType is "8" is shared as a merchant
                        // topic and any other as a user topic. The first quote, if any, is passed
                        // along.
                        TopicShareMessage message = new TopicShareMessage(resJO.result.url,
                                mTopic.pics == null || mTopic.pics.isEmpty() ? null : mTopic.pics.get(0).url, mTopic.content, "",
                                "8".equals(mTopic.promulgatorType) ? TopicShareMessage.TopicTypeEnum.MERCHANT_TOPIC_DETAIL
                                        : TopicShareMessage.TopicTypeEnum.USER_TOPIC_DETAIL,
                                mTopic.nickName, mTopic.pics, mTopic.quote == null || mTopic.quote.isEmpty() ? null
                                : mTopic.quote.get(0), mTopic.content);
                        ShareUtils.showSharePlatformDialog(mActivity, ShareUtils.COMMON_TYPE,
                                new TopicShareListener(mActivity, message), null, null);
                    }

                    @Override
                    public boolean acceptResp() {
                        return !isDestroyedCompat();
                    }
                });
    }
}
