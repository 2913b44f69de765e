/*
 * Robolectric tests drive the topic detail screen against a local AppServer, which is started
 * fresh for each test and stopped after it. The first test seeds the server through
 * DiscoveryWebService as one user: a topic with two photos, a report quote and one comment. It
 * then logs in as a second user who owns a car and is that user's friend, and follows the UI from
 * MainActivity's second tab into TopicDetailActivity, where it replies, quotes, copies the share
 * link and sends the topic to the friend. The second test seeds 21 comments and checks that
 * reaching the end of the first 20 loads the last one. Both tests poll with AppTestSupport.waitFor
 * for asynchronous server answers, and call layOut so that list rows get a size and exist.
 */
package cn.obnotra.iov.app.discovery.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import appserver.AppServer;

import cn.obnotra.iov.app.AppTestSupport;
import cn.obnotra.iov.app.discovery.life.LifeFragment;
import cn.obnotra.iov.app.discovery.topic.quote.CommentQuoteData;
import cn.obnotra.iov.app.discovery.topic.quote.QuoteBreakRuleActivity;
import cn.obnotra.iov.app.home.MainActivity;
import cn.obnotra.iov.app.home.MainPagerAdapter;
import cn.obnotra.iov.app.mainmenu.ChooseFriendActivity;
import cn.obnotra.iov.app.share.util.ShareUtils;
import cn.obnotra.iov.app.sys.navi.ActivityNavDiscovery;
import cn.obnotra.iov.app.webapi.DiscoveryWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.entity.CommentInfoResJo;
import cn.obnotra.iov.app.webapi.entity.CommentResJo;
import cn.obnotra.iov.app.webapi.entity.PhotoResJo;
import cn.obnotra.iov.app.webapi.task.PublishCommentsTask;
import cn.obnotra.iov.app.webapi.task.PublishTopicTask;
import cn.mitenix.kartor3.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * A topic's page opened from its row on the discovery tab: it shows the topic with its pictures and
 * quote, takes a reply to a friend's comment with a quote of the user's car, opens the violations to
 * quote and shares the server's page of the topic, or sends it with its picture to a friend.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicDetailActivityTest {
    /**
     * Each test gets its own server; the web service calls and UI screens below all talk to it.
     */
    private AppServer mServer;

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so every test starts from a server state holding only what it
        // seeds itself.
        mServer = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        // Runs after each test, including failed ones, so no server outlives its test.
        mServer.stop();
    }

    /**
     * Measures and lays out the whole window at a fixed 480x800 px, then idles the main looper for
     * 50 ms of fake time so posted layout and binding work runs; without this, RecyclerView and
     * ListView children have no size, findViewHolderForAdapterPosition finds nothing and scrolling
     * to the end of a list triggers nothing.
     */
    private static void layOut(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    @Test
    public void opensFromTheDiscoveryTabRepliesToACommentWithAQuoteAndShares() throws Exception {
        // The first login makes this account the author of the topic and comment published below;
        // its id is kept as the friend who is replied to and shared with later.
        String friend = AppTestSupport.login(mServer, "13800000222");
        List<PhotoResJo> photos = new ArrayList<>();
        // Both photo URLs point at the test server, so the first one can be looked for in the chat
        // message sent at the end.
        for (String name : new String[]{"/files/1.jpg", "/files/2.jpg"}) {
            photos.add(new PhotoResJo());
            // Sets the URL on the element just added, which is always the last one in the list.
            photos.get(photos.size() - 1).url = mServer.getUrl() + name;
        }
        // A report quote on the topic is what makes the quote view inside the topic's own item
        // visible when it is checked on the detail page.
        CommentQuoteData report = new CommentQuoteData();
        report.des = "本月行车报告";
        report.data.type = "report";
        // A one-element array lets the anonymous callback hand the new topic id back to the test.
        String[] published = new String[1];
        DiscoveryWebService.getInstance().publishTopic(true, "周末去南山", null, 0, 0, new ArrayList<>(photos),
                new ArrayList<>(List.of(report)),
                new MyAppServerTaskCallback<PublishTopicTask.QueryParams, PublishTopicTask.BodyJO, PublishTopicTask.ResJO>() {
                    @Override
                    public void onSuccess(PublishTopicTask.QueryParams queryParams, PublishTopicTask.BodyJO body, PublishTopicTask.ResJO resJO) {
                        published[0] = resJO.result.id;
                    }
                });
        // The comment below needs the topic id, so the test waits until the publish callback has
        // run.
        AppTestSupport.waitFor(() -> published[0] != null);
        CommentInfoResJo first = new CommentInfoResJo();
        first.content = "一起吧";
        // No wait follows this comment; the later wait for one row in the comment list covers it.
        DiscoveryWebService.getInstance().publishComments(true, "topic", published[0], null, null, null, null, first,
                new MyAppServerTaskCallback<PublishCommentsTask.QueryParams, PublishCommentsTask.BodyJO, PublishCommentsTask.ResJO>() {
                });
        // From here on, the test acts as the second user, uid.
        String uid = AppTestSupport.login(mServer, "13800000221");
        // The single car is why the quote panel's car bar is expected to hold exactly one child.
        mServer.getState().addCar(uid, "渝A22101", "小黑");
        // The friendship is what puts the first user into the friend picker at the end of the
        // test.
        mServer.getState().contacts.addFriends(uid, friend);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((android.view.ViewGroup) main.getTabBarView()).getChildAt(1).performClick();
        layOut(main);
        // Item 1 of the pager matches tab child 1 clicked above; the loop keeps the root view of
        // the last LifeFragment found as the topic list.
        Fragment discovery = ((MainPagerAdapter) main.getViewPager().getAdapter()).getItem(1);
        RecyclerView life = null;
        for (Fragment child : discovery.getChildFragmentManager().getFragments()) {
            if (child instanceof LifeFragment) {
                life = (RecyclerView) child.getView();
            }
        }
        RecyclerView rows = life;
        // Two rows are expected in the feed, and the row at position 1 is tapped as the topic's
        // row.
        AppTestSupport.waitFor(() -> rows.getAdapter().getItemCount() == 2);
        // A second layout pass after the items arrive creates their view holders, so position 1
        // can be found.
        layOut(main);
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.topic_content_tv).performClick();
        // Robolectric records the started intent instead of launching the activity, so the test
        // builds the activity itself from that intent.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActivityNavDiscovery.ACTION_TOPIC_DETAIL, open.getAction());

        // Building from the recorded intent carries its topic_id extra, which is read again for
        // the share URL below.
        TopicDetailActivity topic = Robolectric.buildActivity(TopicDetailActivity.class, open).setup().get();
        TextView content = (TextView) topic.findViewById(R.id.topic_content_tv);
        AppTestSupport.waitFor(() -> "周末去南山".equals(content.getText().toString()));
        assertEquals(2, ((GridView) topic.findViewById(R.id.topic_photos_view)).getCount());
        // This quote view sits inside the topic's own item layout; the reply quote view inside
        // topic_quote_layout is a separate view.
        assertEquals(View.VISIBLE, topic.findViewById(R.id.topic_item_layout).findViewById(R.id.square_quote_view).getVisibility());
        // The friend's comment, tapped, is replied to.
        ListView comments = (ListView) topic.findViewById(R.id.topic_comment_list);
        AppTestSupport.waitFor(() -> comments.getCount() == 1);
        // Clicking row 0 with a null view makes the friend's comment the reply target, which the
        // server check after sending confirms.
        comments.performItemClick(null, 0, 0);
        View quote = topic.findViewById(R.id.topic_quote_layout).findViewById(R.id.square_quote_view);
        // The car bar fills asynchronously; the position button works only once the car is there.
        AppTestSupport.waitFor(() -> ((android.view.ViewGroup) topic.findViewById(R.id.quote_car_choose_bar)).getChildCount() == 1);
        AppTestSupport.click(topic, R.id.quote_more_type_btn);
        // Asking for the car's position fills the reply's quote preview, which becomes visible
        // once the position comes back.
        AppTestSupport.click(topic, R.id.car_position_btn);
        AppTestSupport.waitFor(() -> quote.getVisibility() == View.VISIBLE);
        ((EditText) topic.findViewById(R.id.message_send_tv)).setText("我也去");
        AppTestSupport.click(topic, R.id.comments_send_btn);
        AppTestSupport.waitFor(() -> "评论成功".equals(AppTestSupport.latestToastText()));
        // The reply joins the list, and the header counter reads 2 for the friend's comment plus
        // the reply.
        assertEquals(2, comments.getCount());
        assertEquals("2", ((TextView) topic.findViewById(R.id.comment_number_tv)).getText().toString());
        // Row 0 is the reply, since it is the row that shows the quote; passing a null convertView
        // inflates a fresh row for the check.
        assertEquals(View.VISIBLE, comments.getAdapter().getView(0, null, comments)
                .findViewById(R.id.comment_quote_view).getVisibility());
        // The server has stored the friend as the user this new comment replies to, so the tap on
        // the comment was carried through.
        assertEquals(friend, mServer.getState().discovery.getRepliedUser(((CommentResJo) comments.getItemAtPosition(0)).id));
        AppTestSupport.click(topic, R.id.break_rule_btn);
        // The violations button only starts QuoteBreakRuleActivity; that flow is tested on its
        // own.
        assertEquals(QuoteBreakRuleActivity.class.getName(), shadowOf(topic).getNextStartedActivity().getComponent().getClassName());

        // The share dialog is kept in the static field ShareUtils.mSharePlatformDialog, which is
        // how the test reaches its buttons.
        AppTestSupport.click(topic, R.id.header_right_icon);
        AppTestSupport.waitFor(() -> ShareUtils.mSharePlatformDialog != null && ShareUtils.mSharePlatformDialog.isShowing());
        ShareUtils.mSharePlatformDialog.findViewById(R.id.copy_link_tv).performClick();
        ClipboardManager clipboard = (ClipboardManager) topic.getSystemService(Context.CLIPBOARD_SERVICE);
        String topicId = open.getStringExtra("topic_id");
        // The expected link is the server base URL, the share page path, and the id from the
        // intent's topic_id extra.
        assertEquals(mServer.getUrl() + "/discovery/share/page?objid=" + topicId,
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // To a friend: the friend picker sends it.
        AppTestSupport.click(topic, R.id.header_right_icon);
        // The friend option starts an intent that is resolved through the package manager, rather
        // than read from its component, to find the picker class.
        ShareUtils.mSharePlatformDialog.findViewById(R.id.kartor_friend_tv).performClick();
        Intent choose = shadowOf(topic).getNextStartedActivity();
        assertEquals(ChooseFriendActivity.class.getName(), choose.resolveActivity(topic.getPackageManager()).getClassName());
        ChooseFriendActivity friends = Robolectric.buildActivity(ChooseFriendActivity.class, choose).setup().get();
        ListView list = (ListView) friends.findViewById(R.id.friend_lv);
        // The picker is expected to show two rows, and row 1 is tapped as the friend; the header
        // title confirms the choice.
        AppTestSupport.waitFor(() -> list.getCount() == 2);
        list.performItemClick(null, 1, 1);
        AppTestSupport.click(friends, R.id.header_right_title);
        // The server's chat group between the two users is where the shared topic should arrive.
        String gid = mServer.getState().chat.friendGroup(uid, friend);
        AppTestSupport.waitFor(() -> mServer.getState().chat.getSentTexts(gid).size() == 1);
        // The sent text carries the topic's first picture URL.
        assertTrue(mServer.getState().chat.getSentTexts(gid).get(0).contains(photos.get(0).url));
    }

    @Test
    public void loadsTheNextPageOfCommentsAtTheEnd() throws Exception {
        // Here one user both publishes and reads, so a single login is enough.
        AppTestSupport.login(mServer, "13800000223");
        String[] topic = new String[1];
        DiscoveryWebService.getInstance().publishTopic(true, "评论多", null, 0, 0, new ArrayList<>(), new ArrayList<>(),
                new MyAppServerTaskCallback<PublishTopicTask.QueryParams, PublishTopicTask.BodyJO, PublishTopicTask.ResJO>() {
                    @Override
                    public void onSuccess(PublishTopicTask.QueryParams queryParams, PublishTopicTask.BodyJO body, PublishTopicTask.ResJO resJO) {
                        topic[0] = resJO.result.id;
                    }
                });
        AppTestSupport.waitFor(() -> topic[0] != null);
        int[] sent = new int[1];
        // 21 comments is one more than the 20 the screen shows at first, so exactly one is left
        // for the next page.
        for (int i = 0; i < 21; i++) {
            CommentInfoResJo comment = new CommentInfoResJo();
            comment.content = "第" + i + "条";
            DiscoveryWebService.getInstance().publishComments(true, "topic", topic[0], null, null, null, null, comment,
                    new MyAppServerTaskCallback<PublishCommentsTask.QueryParams, PublishCommentsTask.BodyJO, PublishCommentsTask.ResJO>() {
                        @Override
                        public void onSuccess(PublishCommentsTask.QueryParams queryParams, PublishCommentsTask.BodyJO body, PublishCommentsTask.ResJO resJO) {
                            sent[0]++;
                        }
                    });
        }
        // All 21 publishes must be confirmed before opening the screen, or the first page could
        // hold fewer than 20.
        AppTestSupport.waitFor(() -> sent[0] == 21);
        // The screen is opened directly with the action and topic_id extra, without going through
        // the feed.
        Intent open = new Intent(ActivityNavDiscovery.ACTION_TOPIC_DETAIL).putExtra("topic_id", topic[0]);
        TopicDetailActivity activity = Robolectric.buildActivity(TopicDetailActivity.class, open).setup().get();
        ListView comments = (ListView) activity.findViewById(R.id.topic_comment_list);
        AppTestSupport.waitFor(() -> comments.getCount() == 20);
        // Selecting row 19, the last loaded one, and laying out the list brings its end into view;
        // that is what fetches the 21st comment.
        comments.setSelection(19);
        layOut(activity);
        AppTestSupport.waitFor(() -> comments.getCount() == 21);
    }
}
