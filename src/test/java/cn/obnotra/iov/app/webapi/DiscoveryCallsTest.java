/*
 * Robolectric tests call DiscoveryWebService while a local AppServer runs, and assert on parsed
 * replies or on the server's state. Each login makes later calls come from that user, which is
 * what lets a test praise, comment or be refused as someone other than the author. Answer stores a
 * success reply or a refusal message in volatile fields, and GetAnswer reuses it for GET tasks.
 * Each call is followed by AppTestSupport.waitFor on one of those fields. The tests cover topics
 * with praise, comments and deletion rights; activity applications and group invitations; and
 * quotes of tracks and activities with their track points and share links.
 */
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
import cn.obnotra.iov.app.webapi.task.ActivityApplicableTask;
import cn.obnotra.iov.app.webapi.task.ApplyActivityTask;
import cn.obnotra.iov.app.webapi.task.DeleteTopicTask;
import cn.obnotra.iov.app.webapi.task.GetActivityApplyInfoTask;
import cn.obnotra.iov.app.webapi.task.GetCommentListTask;
import cn.obnotra.iov.app.webapi.task.GetTopicDetailTask;
import cn.obnotra.iov.app.webapi.task.GetTopicListTask;
import cn.obnotra.iov.app.webapi.task.PostGroupMsgDealTask;
import cn.obnotra.iov.app.webapi.task.PublishCommentsTask;
import cn.obnotra.iov.app.webapi.task.PublishTopicTask;
import cn.obnotra.iov.app.webapi.task.QueryTrackPointsTask;
import cn.obnotra.iov.app.webapi.task.QuoteActivityDetailTask;
import cn.obnotra.iov.app.webapi.task.QuoteHistoryTrackTask;
import cn.obnotra.iov.app.webapi.task.ShareRequestTask;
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
 * activity applications, group requests, quotes with their track points, and shares.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryCallsTest {
    /**
     * A new server per test, so topics, activities and groups do not carry over between tests.
     */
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
        /**
         * Volatile because the callback thread writes while the test thread polls in waitFor.
         */
        volatile R reply;
        volatile String refusal;

        @Override
        public void onSuccess(Q queryParams, B body, R resJO) {
            reply = resJO;
        }

        @Override
        public void onFailure(Q queryParams, B body, R resJO) {
            // Null until a failure arrives; tests wait on it to check that a call is refused.
            refusal = resJO.getMsg();
        }
    }

    /**
     * Unlike the GET callback in the common-data tests, this one inherits onFailure from Answer,
     * so GET calls such as deleteTopic can also record a refusal.
     */
    private static class GetAnswer<Q, R extends AppServerResJO> extends Answer<Q, Void, R>
            implements AppServerGetTaskCallback<Q, R> {
    }

    @Test
    public void topicPraiseAndComment() throws Exception {
        // login returns the uid of the user now making calls; here that user is the topic's
        // author.
        String author = AppTestSupport.login(mServer, "13700000001");
        Lables lable = new Lables();
        lable.type = "1";
        lable.name = "路况";
        ArrayList<Lables> lables = new ArrayList<>();
        lables.add(lable);
        Answer<PublishTopicTask.QueryParams, PublishTopicTask.BodyJO, PublishTopicTask.ResJO> published = new Answer<>();
        // Publishes one labelled topic at a position with no photos; the reply carries the new
        // topic's id and its publisher, which must be the author.
        DiscoveryWebService.getInstance().publishTopic(true, "解放碑堵车了", lables, 29.5, 106.5,
                new ArrayList<PhotoResJo>(), null, published);
        AppTestSupport.waitFor(() -> published.reply != null);
        String topicId = published.reply.result.id;
        assertEquals(author, published.reply.result.promulgatorId);

        // From here on calls come from a second user, while topicId and author still name the
        // first user's topic.
        AppTestSupport.login(mServer, "13700000002");
        HashMap<String, String> condition = new HashMap<>();
        // The list is filtered by type "1", and the single topic published is the only match, with
        // its label parsed back.
        condition.put("type", "1");
        GetAnswer<GetTopicListTask.QueryParams, GetTopicListTask.ResJO> list = new GetAnswer<>();
        DiscoveryWebService.getInstance().getTopicList(true, condition, null, list);
        AppTestSupport.waitFor(() -> list.reply != null);
        assertEquals(1, list.reply.result.size());
        assertEquals("解放碑堵车了", list.reply.result.get(0).content);
        assertEquals("路况", list.reply.result.get(0).labels.get(0).name);

        Answer<TopicPraiseTask.QueryParams, TopicPraiseTask.BodyJO, AppServerResJO> praise = new Answer<>();
        // The praise targets topicId with the author's id; the same praise sent again by the same
        // user is refused with a message.
        DiscoveryWebService.getInstance().praiseTopic(true, topicId, author, "1", praise);
        AppTestSupport.waitFor(() -> praise.reply != null);
        Answer<TopicPraiseTask.QueryParams, TopicPraiseTask.BodyJO, AppServerResJO> again = new Answer<>();
        DiscoveryWebService.getInstance().praiseTopic(true, topicId, author, "1", again);
        AppTestSupport.waitFor(() -> again.refusal != null);
        assertEquals("已经赞过了", again.refusal);

        CommentInfoResJo comment = new CommentInfoResJo();
        comment.content = "绕行吧";
        Answer<PublishCommentsTask.QueryParams, PublishCommentsTask.BodyJO, PublishCommentsTask.ResJO> commented = new Answer<>();
        // The comment is attached to the topic itself, and the id in the publish reply must equal
        // the id of the first comment in the list.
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
        // The detail counts one praise and one comment, and ispraise is 1 because the current user
        // is the one who praised.
        assertEquals(1, topic.praisecount);
        assertEquals(1, topic.ispraise);
        assertEquals(1, topic.commentcount);

        // Only the author may delete the topic.
        GetAnswer<DeleteTopicTask.QueryParams, AppServerResJO> delete = new GetAnswer<>();
        // The current user is not the author, so the delete is refused and the topic stays in the
        // server's state.
        DiscoveryWebService.getInstance().deleteTopic(true, topicId, delete);
        AppTestSupport.waitFor(() -> delete.refusal != null);
        assertTrue(mServer.getState().discovery.hasTopic(topicId));
    }

    @Test
    public void activityApplicationAndGroupRequest() throws Exception {
        // The group owner is created directly in server state without a login, so calls keep
        // coming from the user logged in next.
        String owner = mServer.getState().addUser("13700000003", null, "群主");
        String uid = AppTestSupport.login(mServer, "13700000004");
        // The activity is created on the server, and the logged-in user may apply to it
        // (applicable is 1).
        long actid = mServer.getState().discovery.addActivity("周末自驾", "重庆", "1", null, 1);
        GetAnswer<ActivityApplicableTask.QueryParams, ActivityApplicableTask.ResJO> applicable = new GetAnswer<>();
        DiscoveryWebService.getInstance().getActivityApplicable(true, actid, applicable);
        AppTestSupport.waitFor(() -> applicable.reply != null);
        assertEquals(1, applicable.reply.result.applicable);

        Answer<ApplyActivityTask.QueryParams, ApplyActivityTask.BodyJO, AppServerResJO> apply = new Answer<>();
        // The application sends a phone, a description and a position; the server then records the
        // user as applied.
        DiscoveryWebService.getInstance().applyActivity(true, actid, null, "13700000004", "两人", 29.5, 106.5, apply);
        AppTestSupport.waitFor(() -> apply.reply != null);
        assertTrue(mServer.getState().discovery.hasApplied(actid, uid));
        Answer<ApplyActivityTask.QueryParams, ApplyActivityTask.BodyJO, AppServerResJO> again = new Answer<>();
        // The repeat is refused even though its description is null and its position zero, so the
        // duplicate check does not depend on the body.
        DiscoveryWebService.getInstance().applyActivity(true, actid, null, "13700000004", null, 0, 0, again);
        AppTestSupport.waitFor(() -> again.refusal != null);
        assertEquals("已经报名了", again.refusal);
        GetAnswer<GetActivityApplyInfoTask.QueryParams, GetActivityApplyInfoTask.ResJO> info = new GetAnswer<>();
        DiscoveryWebService.getInstance().getActivityApplyInfo(true, actid, info);
        AppTestSupport.waitFor(() -> info.reply != null);
        // The apply info reflects the first application, including its description.
        assertEquals(1, info.reply.result.isapply);
        assertEquals("两人", info.reply.result.des);

        String gid = mServer.getState().discovery.addGroup(owner, "山城车友");
        // An "invite_me" request for this user into the group is added, and agreeing through its
        // bizid makes the user a member.
        String bizid = mServer.getState().discovery.addGroupRequest("invite_me", gid, uid, uid);
        Answer<PostGroupMsgDealTask.QueryParams, PostGroupMsgDealTask.BodyJO, PostGroupMsgDealTask.ResJO> agree = new Answer<>();
        DiscoveryWebService.getInstance().postAgreeGroupMsg(true, "invite_me", bizid, true, agree);
        AppTestSupport.waitFor(() -> agree.reply != null);
        assertTrue(mServer.getState().discovery.isGroupMember(gid, uid));
        // A request is answered once.
        Answer<PostGroupMsgDealTask.QueryParams, PostGroupMsgDealTask.BodyJO, PostGroupMsgDealTask.ResJO> twice = new Answer<>();
        // Agreeing again on the same bizid is refused.
        DiscoveryWebService.getInstance().postAgreeGroupMsg(true, "invite_me", bizid, true, twice);
        AppTestSupport.waitFor(() -> twice.refusal != null);
    }

    @Test
    public void quotesAndSharesComeFromWhatTheyName() throws Exception {
        String uid = AppTestSupport.login(mServer, "13700000005");
        // The car gets two tracks; the quote's text names the car and the places of the second
        // track, the one with the later times.
        String cid = mServer.getState().addCar(uid, "渝A50005", "小蓝");
        mServer.getState().addTrack(cid, 1000, 2000, "南坪", "沙坪坝", false, false);
        mServer.getState().addTrack(cid, 3000, 4000, "解放碑", "机场", false, false);
        Answer<QuoteHistoryTrackTask.QueryParams, QuoteHistoryTrackTask.BodyJO, QuoteHistoryTrackTask.ResJO> track = new Answer<>();
        DiscoveryWebService.getInstance().getQuoteHistory(true, cid, new QuoteHistoryTrackTask.Data(), track);
        AppTestSupport.waitFor(() -> track.reply != null);
        assertEquals("小蓝的历史轨迹 解放碑 → 机场", track.reply.result.des);
        String url = track.reply.result.url;
        GetAnswer<QueryTrackPointsTask.QueryParams, QueryTrackPointsTask.ResJO> points = new GetAnswer<>();
        // "shareid=" is 8 characters long, so the substring starts right after it. For a URL
        // ending in "?shareid=abc", indexOf gives the position of "s", and 8 further on is "abc".
        DiscoveryWebService.getInstance().getQueryTrackPoints(true, url.substring(url.indexOf("shareid=") + 8), points);
        AppTestSupport.waitFor(() -> points.reply != null);
        // Point 1 is the track's end, with the destination place and the track's end time of 4000.
        assertEquals("机场", points.reply.result.points.get(1).place);
        assertEquals(4000, points.reply.result.points.get(1).time);

        QuoteActivityDetailTask.Data activity = new QuoteActivityDetailTask.Data();
        // An activity quote describes the activity by its title.
        activity.actid = mServer.getState().discovery.addActivity("周末自驾", "重庆", "1", null, 1);
        Answer<QuoteActivityDetailTask.QueryParams, QuoteActivityDetailTask.BodyJO, QuoteActivityDetailTask.ResJO> quote = new Answer<>();
        DiscoveryWebService.getInstance().getQuoteActivityDetail(true, activity, quote);
        AppTestSupport.waitFor(() -> quote.reply != null);
        assertEquals("周末自驾", quote.reply.result.des);

        Answer<ShareRequestTask.QueryParams, ShareRequestTask.BodyJO, ShareRequestTask.ResJO> share = new Answer<>();
        // Shares the object "t9"; the URL is also the assertion message, so a failed check shows
        // it.
        DiscoveryWebService.getInstance().shareRequest(true, "t9", 1, 2, null, share);
        AppTestSupport.waitFor(() -> share.reply != null);
        assertTrue(share.reply.result.url, share.reply.result.url.endsWith("objid=t9"));
    }
}
