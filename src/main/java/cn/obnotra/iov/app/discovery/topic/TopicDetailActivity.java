package cn.obnotra.iov.app.discovery.topic;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.discovery.topic.quote.QuoteFragment;
import cn.obnotra.iov.app.discovery.topic.ui.UserInfoLayout;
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
 * A topic's page (ActivityNavDiscovery.ACTION_TOPIC_DETAIL, extra "topic_id"): its author, text
 * and bottom row (VHForDetailBottom), its comments, and QuoteFragment to comment with a quote. The
 * header's share icon shares it through TopicShareListener, with the server's share page.
 */
public class TopicDetailActivity extends BaseActivity implements VHForDetailBottom.OnCommentClickListener {
    /**
     * The type of a topic in share requests.
     */
    private static final int SHARE_OBJTYPE_TOPIC = 1;

    private String mTopicId;
    private TopicResJo mTopic;
    private VHForDetailBottom mBottom;
    private ArrayAdapter<String> mComments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topic_detail_activity);
        bindHeaderView();
        setLeftTitle();
        setHeaderTitle(R.string.topic_detail_title);
        setRightIcon(R.drawable.head_share_btn);
        mTopicId = getIntent().getStringExtra("topic_id");
        mBottom = new VHForDetailBottom(findViewById(R.id.topic_bottom_layout), this);
        mComments = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.topic_comment_list)).setAdapter(mComments);

        QuoteFragment quote = new QuoteFragment();
        Bundle args = new Bundle();
        args.putString("objtype", "topic");
        args.putString("objid", mTopicId);
        quote.setArguments(args);
        getFragmentManager().beginTransaction().add(R.id.topic_quote_layout, quote).commit();

        findViewById(R.id.header_right_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
        loadTopic();
        loadComments();
    }

    private void loadTopic() {
        DiscoveryWebService.getInstance().getTopicDetail(true, mTopicId,
                new MyAppServerGetTaskCallback<GetTopicDetailTask.QueryParams, GetTopicDetailTask.ResJO>() {
                    @Override
                    public void onSuccess(GetTopicDetailTask.QueryParams queryParams, Void body, GetTopicDetailTask.ResJO resJO) {
                        mTopic = resJO.result;
                        ((UserInfoLayout) findViewById(R.id.topics_use_info)).setUserData(mTopic, false);
                        ((TextView) findViewById(R.id.topic_content_tv)).setText(mTopic.content);
                        mBottom.bindData(mTopic);
                    }

                    @Override
                    public boolean acceptResp() {
                        return !isDestroyedCompat();
                    }
                });
    }

    private void loadComments() {
        DiscoveryWebService.getInstance().getCommentsList(true, mTopicId, "topic", null,
                new MyAppServerGetTaskCallback<GetCommentListTask.QueryParams, GetCommentListTask.ResJO>() {
                    @Override
                    public void onSuccess(GetCommentListTask.QueryParams queryParams, Void body, GetCommentListTask.ResJO resJO) {
                        mComments.clear();
                        for (CommentResJo comment : resJO.result) {
                            mComments.add(getString(R.string.topic_comment_item, comment.nickname, comment.content));
                        }
                    }

                    @Override
                    public boolean acceptResp() {
                        return !isDestroyedCompat();
                    }
                });
    }

    @Override
    public void onCommentClick(TopicResJo topic) {
        findViewById(R.id.message_send_tv).requestFocus();
    }

    private void share() {
        if (mTopic == null) {
            return;
        }
        DiscoveryWebService.getInstance().shareRequest(true, mTopicId, SHARE_OBJTYPE_TOPIC, 0, null,
                new MyAppServerTaskCallback<ShareRequestTask.QueryParams, ShareRequestTask.BodyJO, ShareRequestTask.ResJO>() {
                    @Override
                    public void onSuccess(ShareRequestTask.QueryParams queryParams, ShareRequestTask.BodyJO body, ShareRequestTask.ResJO resJO) {
                        TopicShareMessage message = new TopicShareMessage(resJO.result.url, null, mTopic.content, "",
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
