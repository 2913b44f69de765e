/*
 * Opens PublishTopicActivity the way the app does: ActivityNavDiscovery starts it from a plain
 * host activity, and the recorded intent, carrying prefilled text and a quote, is used to build
 * the editor. One test publishes and then reads the user's topics from the server state; the other
 * clears both the text and the quote and checks that nothing is sent.
 */
package cn.obnotra.iov.app.discovery.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import appserver.AppServer;

import cn.obnotra.iov.app.AppTestSupport;
import cn.obnotra.iov.app.discovery.topic.quote.CommentQuoteData;
import cn.obnotra.iov.app.sys.PageInfo;
import cn.obnotra.iov.app.sys.navi.ActivityNavDiscovery;
import cn.mitenix.kartor3.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The topic editor: publishing text with a quoted report, and refusing an empty topic.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishTopicActivityTest {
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
     * The topic text and the quote are passed through the navigation call, and the intent it
     * records is consumed to build the editor.
     */
    private PublishTopicActivity open(CommentQuoteData quote) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavDiscovery.getInstance().startPublishTopic(host, "周末去兜风", 0, quote, new PageInfo());
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(PublishTopicActivity.class, intent).setup().get();
    }

    @Test
    public void publishesTheTextWithTheQuote() throws Exception {
        String uid = AppTestSupport.login(mServer, "13800000011");
        CommentQuoteData quote = new CommentQuoteData();
        quote.des = "本周驾驶报告";
        quote.data.type = "report";
        PublishTopicActivity activity = open(quote);
        assertEquals("周末去兜风", ((EditText) activity.findViewById(R.id.publish_topic_edit)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.square_quote_view).getVisibility());

        AppTestSupport.click(activity, R.id.header_right_title);
        AppTestSupport.waitFor(activity::isFinishing);
        // The stored topic starts with the typed text followed by a space and contains the quote's
        // description, so the quote is sent as part of the topic.
        List<String> topics = mServer.getState().discovery.getTopicsOf(uid);
        assertEquals(1, topics.size());
        assertTrue(topics.get(0), topics.get(0).startsWith("周末去兜风 ") && topics.get(0).contains("本周驾驶报告"));
        assertEquals("发布成功", AppTestSupport.latestToastText());
    }

    @Test
    public void anEmptyTopicIsNotSent() throws Exception {
        String uid = AppTestSupport.login(mServer, "13800000012");
        CommentQuoteData quote = new CommentQuoteData();
        quote.des = "本周驾驶报告";
        PublishTopicActivity activity = open(quote);
        ((EditText) activity.findViewById(R.id.publish_topic_edit)).setText("");
        // With the text emptied and the quote removed, there is nothing left to publish; the
        // refusal toast and the empty topic list are checked at once, without waiting.
        AppTestSupport.click(activity, R.id.delete_btn);
        assertEquals(View.GONE, activity.findViewById(R.id.square_quote_view).getVisibility());

        AppTestSupport.click(activity, R.id.header_right_title);
        assertEquals("请输入话题内容", AppTestSupport.latestToastText());
        assertTrue(mServer.getState().discovery.getTopicsOf(uid).isEmpty());
    }
}
