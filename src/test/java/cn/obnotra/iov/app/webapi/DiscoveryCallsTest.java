package cn.obnotra.iov.app.webapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import appserver.AppServer;

import cn.obnotra.iov.app.AppTestSupport;
import cn.obnotra.iov.app.httpclient.appserver.AppServerGetTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.bean.Lables;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.entity.CommentInfoResJo;
import cn.obnotra.iov.app.webapi.entity.PhotoResJo;
import cn.obnotra.iov.app.webapi.entity.TopicResJo;
import cn.obnotra.iov.app.webapi.task.ApplyActivityTask;
import cn.obnotra.iov.app.webapi.task.DeleteTopicTask;
import cn.obnotra.iov.app.webapi.task.GetCommentListTask;
import cn.obnotra.iov.app.webapi.task.GetTopicDetailTask;
import cn.obnotra.iov.app.webapi.task.GetTopicListTask;
import cn.obnotra.iov.app.webapi.task.PostGroupMsgDealTask;
import cn.obnotra.iov.app.webapi.task.PublishCommentsTask;
import cn.obnotra.iov.app.webapi.task.PublishTopicTask;
import cn.obnotra.iov.app.webapi.task.TopicPraiseTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * DiscoveryWebService's calls reach the server and come back parsed: topics, praises, comments,
 * activity applications and group requests.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryCallsTest {
    private AppServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    /**
     * Collects what a callback got: the reply, or the refusal's message.
     */
    private static class Answer<Q, B, R extends AppServerResJO> extends MyAppServerTaskCallback<Q, B, R> {
        volatile R reply;
        volatile String refusal;

        @Override
        public void onSuccess(Q queryParams, B body, R resJO) {
            reply = resJO;
        }

        @Override
        public void onFailure(Q queryParams, B body, R resJO) {
            refusal = resJO.getMsg();
        }
    }

    private static class GetAnswer<Q, R extends AppServerResJO> extends Answer<Q, Void, R>
            implements AppServerGetTaskCallback<Q, R> {
    }

    @Test
    public void topicPraiseAndComment() throws Exception {
        String author = AppTestSupport.login(mServer, "13700000001");
        Lables lable = new Lables();
        lable.type = "1";
        lable.name = "路况";
        ArrayList<Lables> lables = new ArrayList<>();
        lables.add(lable);
        Answer<PublishTopicTask.QueryParams, PublishTopicTask.BodyJO, PublishTopicTask.ResJO> published = new Answer<>();
        DiscoveryWebService.getInstance().publishTopic(true, "解放碑堵车了", lables, 29.5, 106.5,
                new ArrayList<PhotoResJo>(), null, published);
        AppTestSupport.waitFor(() -> published.reply != null);
        String topicId = published.reply.result.id;
        assertEquals(author, published.reply.result.promulgatorId);

        AppTestSupport.login(mServer, "13700000002");
        HashMap<String, String> condition = new HashMap<>();
        condition.put("type", "1");
        GetAnswer<GetTopicListTask.QueryParams, GetTopicListTask.ResJO> list = new GetAnswer<>();
        DiscoveryWebService.getInstance().getTopicList(true, condition, null, list);
        AppTestSupport.waitFor(() -> list.reply != null);
        assertEquals(1, list.reply.result.size());
        assertEquals("解放碑堵车了", list.reply.result.get(0).content);
        assertEquals("路况", list.reply.result.get(0).labels.get(0).name);

        Answer<TopicPraiseTask.QueryParams, TopicPraiseTask.BodyJO, AppServerResJO> praise = new Answer<>();
        DiscoveryWebService.getInstance().praiseTopic(true, topicId, author, "1", praise);
        AppTestSupport.waitFor(() -> praise.reply != null);
        Answer<TopicPraiseTask.QueryParams, TopicPraiseTask.BodyJO, AppServerResJO> again = new Answer<>();
        DiscoveryWebService.getInstance().praiseTopic(true, topicId, author, "1", again);
        AppTestSupport.waitFor(() -> again.refusal != null);
        assertEquals("已经赞过了", again.refusal);

        CommentInfoResJo comment = new CommentInfoResJo();
        comment.content = "绕行吧";
        Answer<PublishCommentsTask.QueryParams, PublishCommentsTask.BodyJO, PublishCommentsTask.ResJO> commented = new Answer<>();
        DiscoveryWebService.getInstance().publishComments(true, "topic", topicId, author, "1", topicId, "topic", comment, commented);
        AppTestSupport.waitFor(() -> commented.reply != null);
        GetAnswer<GetCommentListTask.QueryParams, GetCommentListTask.ResJO> comments = new GetAnswer<>();
        DiscoveryWebService.getInstance().getCommentsList(true, topicId, "topic", null, comments);
        AppTestSupport.waitFor(() -> comments.reply != null);
        assertEquals("绕行吧", comments.reply.result.get(0).content);
        assertEquals(commented.reply.result.id, comments.reply.result.get(0).id);

        GetAnswer<GetTopicDetailTask.QueryParams, GetTopicDetailTask.ResJO> detail = new GetAnswer<>();
        DiscoveryWebService.getInstance().getTopicDetail(true, topicId, detail);
        AppTestSupport.waitFor(() -> detail.reply != null);
        TopicResJo topic = detail.reply.result;
        assertEquals(1, topic.praisecount);
        assertEquals(1, topic.ispraise);
        assertEquals(1, topic.commentcount);

        // Only the author may delete the topic.
        GetAnswer<DeleteTopicTask.QueryParams, AppServerResJO> delete = new GetAnswer<>();
        DiscoveryWebService.getInstance().deleteTopic(true, topicId, delete);
        AppTestSupport.waitFor(() -> delete.refusal != null);
        assertTrue(mServer.getState().discovery.hasTopic(topicId));
    }

    @Test
    public void activityApplicationAndGroupRequest() throws Exception {
        String owner = mServer.getState().addUser("13700000003", null, "群主");
        String uid = AppTestSupport.login(mServer, "13700000004");
        long actid = mServer.getState().discovery.addActivity("周末自驾", "重庆", "1", null, 1);

        Answer<ApplyActivityTask.QueryParams, ApplyActivityTask.BodyJO, AppServerResJO> apply = new Answer<>();
        DiscoveryWebService.getInstance().applyActivity(true, actid, null, "13700000004", "两人", 29.5, 106.5, apply);
        AppTestSupport.waitFor(() -> apply.reply != null);
        assertTrue(mServer.getState().discovery.hasApplied(actid, uid));
        Answer<ApplyActivityTask.QueryParams, ApplyActivityTask.BodyJO, AppServerResJO> again = new Answer<>();
        DiscoveryWebService.getInstance().applyActivity(true, actid, null, "13700000004", null, 0, 0, again);
        AppTestSupport.waitFor(() -> again.refusal != null);
        assertEquals("已经报名了", again.refusal);

        String gid = mServer.getState().discovery.addGroup(owner, "山城车友");
        String bizid = mServer.getState().discovery.addGroupRequest("invite_me", gid, uid, uid);
        Answer<PostGroupMsgDealTask.QueryParams, PostGroupMsgDealTask.BodyJO, PostGroupMsgDealTask.ResJO> agree = new Answer<>();
        DiscoveryWebService.getInstance().postAgreeGroupMsg(true, "invite_me", bizid, true, agree);
        AppTestSupport.waitFor(() -> agree.reply != null);
        assertTrue(mServer.getState().discovery.isGroupMember(gid, uid));
        // A request is answered once.
        Answer<PostGroupMsgDealTask.QueryParams, PostGroupMsgDealTask.BodyJO, PostGroupMsgDealTask.ResJO> twice = new Answer<>();
        DiscoveryWebService.getInstance().postAgreeGroupMsg(true, "invite_me", bizid, true, twice);
        AppTestSupport.waitFor(() -> twice.refusal != null);
    }
}
