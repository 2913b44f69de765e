package cn.obnotra.iov.app.discovery.topic;

import static org.junit.Assert.assertEquals;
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
import android.widget.TextView;

import appserver.AppServer;

import cn.obnotra.iov.app.AppTestSupport;
import cn.obnotra.iov.app.discovery.life.LifeFragment;
import cn.obnotra.iov.app.discovery.topic.quote.QuoteBreakRuleActivity;
import cn.obnotra.iov.app.home.MainActivity;
import cn.obnotra.iov.app.home.MainPagerAdapter;
import cn.obnotra.iov.app.mainmenu.ChooseFriendActivity;
import cn.obnotra.iov.app.share.util.ShareUtils;
import cn.obnotra.iov.app.sys.navi.ActivityNavDiscovery;
import cn.obnotra.iov.app.webapi.DiscoveryWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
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

/**
 * A topic's page opened from its row on the discovery tab: it shows the topic, takes a comment
 * with a quote of the user's car, opens the violations to quote and shares the server's page of the
 * topic, or sends it to a friend.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicDetailActivityTest {
    private AppServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    private static void layOut(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    @Test
    public void opensFromTheDiscoveryTabTakesAQuotedCommentAndShares() throws Exception {
        String uid = AppTestSupport.login(mServer, "13800000221");
        mServer.getState().addCar(uid, "渝A22101", "小黑");
        boolean[] published = new boolean[1];
        DiscoveryWebService.getInstance().publishTopic(true, "周末去南山", null, 0, 0, null, null,
                new MyAppServerTaskCallback<PublishTopicTask.QueryParams, PublishTopicTask.BodyJO, PublishTopicTask.ResJO>() {
                    @Override
                    public void onSuccess(PublishTopicTask.QueryParams queryParams, PublishTopicTask.BodyJO body, PublishTopicTask.ResJO resJO) {
                        published[0] = true;
                    }
                });
        AppTestSupport.waitFor(() -> published[0]);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((android.view.ViewGroup) main.getTabBarView()).getChildAt(1).performClick();
        layOut(main);
        Fragment discovery = ((MainPagerAdapter) main.getViewPager().getAdapter()).getItem(1);
        RecyclerView life = null;
        for (Fragment child : discovery.getChildFragmentManager().getFragments()) {
            if (child instanceof LifeFragment) {
                life = (RecyclerView) child.getView();
            }
        }
        RecyclerView rows = life;
        AppTestSupport.waitFor(() -> rows.getAdapter().getItemCount() == 2);
        layOut(main);
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.topic_content_tv).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActivityNavDiscovery.ACTION_TOPIC_DETAIL, open.getAction());

        TopicDetailActivity topic = Robolectric.buildActivity(TopicDetailActivity.class, open).setup().get();
        TextView content = (TextView) topic.findViewById(R.id.topic_content_tv);
        AppTestSupport.waitFor(() -> "周末去南山".equals(content.getText().toString()));
        View quote = topic.findViewById(R.id.square_quote_view);
        AppTestSupport.waitFor(() -> ((android.view.ViewGroup) topic.findViewById(R.id.quote_car_choose_bar)).getChildCount() == 1);
        AppTestSupport.click(topic, R.id.quote_more_type_btn);
        AppTestSupport.click(topic, R.id.car_position_btn);
        AppTestSupport.waitFor(() -> quote.getVisibility() == View.VISIBLE);
        ((EditText) topic.findViewById(R.id.message_send_tv)).setText("我也去");
        AppTestSupport.click(topic, R.id.comments_send_btn);
        AppTestSupport.waitFor(() -> "评论成功".equals(AppTestSupport.latestToastText()));
        AppTestSupport.click(topic, R.id.break_rule_btn);
        assertEquals(QuoteBreakRuleActivity.class.getName(), shadowOf(topic).getNextStartedActivity().getComponent().getClassName());

        AppTestSupport.click(topic, R.id.header_right_icon);
        AppTestSupport.waitFor(() -> ShareUtils.mSharePlatformDialog != null && ShareUtils.mSharePlatformDialog.isShowing());
        ShareUtils.mSharePlatformDialog.findViewById(R.id.copy_link_tv).performClick();
        ClipboardManager clipboard = (ClipboardManager) topic.getSystemService(Context.CLIPBOARD_SERVICE);
        String topicId = open.getStringExtra("topic_id");
        assertEquals(mServer.getUrl() + "/discovery/share/page?objid=" + topicId,
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // To a friend: the friend picker sends it.
        AppTestSupport.click(topic, R.id.header_right_icon);
        ShareUtils.mSharePlatformDialog.findViewById(R.id.kartor_friend_tv).performClick();
        assertEquals(ChooseFriendActivity.class.getName(), shadowOf(topic).getNextStartedActivity()
                .resolveActivity(topic.getPackageManager()).getClassName());
    }
}
