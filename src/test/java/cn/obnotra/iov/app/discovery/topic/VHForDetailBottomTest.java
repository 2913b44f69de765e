/*
 * Checks VHForDetailBottom, the view holder of a topic detail's bottom row, against a fresh local
 * AppServer for each test. A topic published as the logged-in user is bound to an inflated row,
 * which is expected to show zero praises, a just-now time and no distance. Each tap on the praise
 * count then toggles the praise both on the server and in the label. A tap on the comment count
 * passes the bound topic to the callback given to the constructor.
 */
package cn.obnotra.iov.app.discovery.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import appserver.AppServer;

import cn.obnotra.iov.app.AppTestSupport;
import cn.obnotra.iov.app.webapi.DiscoveryWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.entity.TopicResJo;
import cn.obnotra.iov.app.webapi.task.PublishTopicTask;
import cn.mitenix.kartor3.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A topic detail's bottom row: its counts, praising and taking the praise back, the comment tap.
 */
@RunWith(RobolectricTestRunner.class)
public class VHForDetailBottomTest {
    private AppServer mServer;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own server; it is stopped after the test.
        mServer = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void praisesAndTakesThePraiseBack() throws Exception {
        AppTestSupport.login(mServer, "13900000041");
        final TopicResJo[] topic = new TopicResJo[1];
        // The topic is published with latitude and longitude 0 and no photos, quotes or labels;
        // this is the no-position topic that the hidden distance is checked against.
        DiscoveryWebService.getInstance().publishTopic(true, "今天洗车", null, 0, 0, null, null,
                new MyAppServerTaskCallback<PublishTopicTask.QueryParams, PublishTopicTask.BodyJO, PublishTopicTask.ResJO>() {
                    @Override
                    public void onSuccess(PublishTopicTask.QueryParams queryParams, PublishTopicTask.BodyJO body, PublishTopicTask.ResJO resJO) {
                        // The whole returned topic is kept, because it is both bound to the holder
                        // and compared by identity at the end.
                        topic[0] = resJO.result;
                    }
                });
        AppTestSupport.waitFor(() -> topic[0] != null);

        // The row is inflated without a parent and then placed as an activity's content on the
        // next line.
        View item = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.topic_detail_bottom, null);
        // Shown in a window, so that the click listeners take the next click.
        org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get().setContentView(item);
        final TopicResJo[] commented = new TopicResJo[1];
        // The lambda records whichever topic the holder hands to its comment callback.
        VHForDetailBottom holder = new VHForDetailBottom(item, t -> commented[0] = t);
        holder.bindData(topic[0]);
        TextView praises = (TextView) item.findViewById(R.id.thumb_up_number_tv);
        assertEquals("0", praises.getText().toString());
        // A topic published moments ago shows the just-now time text.
        assertEquals("刚刚", ((TextView) item.findViewById(R.id.publish_topic_time_tv)).getText().toString());
        // No position: no distance.
        assertEquals(View.GONE, item.findViewById(R.id.topic_distance_tv).getVisibility());

        AppTestSupport.click(praises);
        // The praise round-trips through the server, so the label is polled rather than read right
        // away.
        AppTestSupport.waitFor(() -> "1".equals(praises.getText().toString()));
        assertEquals(1, mServer.getState().discovery.getPraiseCount(topic[0].id));

        // A second tap on the same label takes the praise back; both the label and the server
        // count return to 0.
        AppTestSupport.click(praises);
        AppTestSupport.waitFor(() -> "0".equals(praises.getText().toString()));
        assertEquals(0, mServer.getState().discovery.getPraiseCount(topic[0].id));

        item.findViewById(R.id.comment_number_tv).performClick();
        // assertSame checks that the callback receives the very object that was bound.
        assertSame(topic[0], commented[0]);
    }
}
