/*
 * Publishes a topic through DiscoveryWebService against a local AppServer, reads it back from the
 * life list, and binds it with TopicHolder to a row placed in a plain activity. The avatar path
 * and the certified car seeded for the author are what make the avatar tag and the certification
 * mark appear, and the quote carries its own author, text and pictures. The test ends by tapping
 * the praise area and checking both the number in the row and the count on the server.
 */
package cn.obnotra.iov.app.discovery.life;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import appserver.AppServer;

import cn.obnotra.iov.app.AppTestSupport;
import cn.obnotra.iov.app.discovery.life.model.TopicHolder;
import cn.obnotra.iov.app.discovery.topic.quote.Cnt;
import cn.obnotra.iov.app.discovery.topic.quote.CommentQuoteData;
import cn.obnotra.iov.app.httpclient.appserver.AppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.DiscoveryWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.entity.PhotoResJo;
import cn.obnotra.iov.app.webapi.entity.TopicResJo;
import cn.obnotra.iov.app.webapi.task.GetLifeListTask;
import cn.obnotra.iov.app.webapi.task.PublishTopicTask;
import cn.mitenix.kartor3.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A topic of the life list in its row: its author's avatar and certified car, its text, pictures,
 * quoted topic, counts and the praise tap.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicHolderTest {
    private AppServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    private static class LifeAnswer extends MyAppServerTaskCallback<GetLifeListTask.QueryParams, Void, GetLifeListTask.ResJO>
            implements AppServerGetTaskCallback<GetLifeListTask.QueryParams, GetLifeListTask.ResJO> {
        /**
         * Volatile so the polling in waitFor sees the response set in onSuccess.
         */
        volatile GetLifeListTask.ResJO resJO;

        @Override
        public void onSuccess(GetLifeListTask.QueryParams queryParams, Void body, GetLifeListTask.ResJO resJO) {
            this.resJO = resJO;
        }
    }

    @Test
    public void showsALifeTopicAndPraisesIt() throws Exception {
        String uid = AppTestSupport.login(mServer, "13900000051");
        // This path comes back later as the avatar view's tag.
        mServer.getState().setProfile(uid, "path", "http://127.0.0.1/files/7");
        // The car id returned by addCar is passed to certifyCarLicense, and it is this
        // certification that makes the mark visible in the row.
        mServer.getState().certifyCarLicense(mServer.getState().addCar(uid, "渝A12345", "小白"), "张三", "LVSHCAMB1CE000001", "123456", "2015-01-01");
        // A one-element array, so the anonymous callback can set a flag that the waitFor lambda
        // reads.
        final boolean[] published = new boolean[1];
        PhotoResJo photo = new PhotoResJo();
        photo.url = "http://127.0.0.1/files/1";
        CommentQuoteData quote = new CommentQuoteData();
        // A quote of type "topic" with its own author, text and two pictures, using the same photo
        // object twice.
        quote.data.type = "topic";
        quote.data.cnt = new Cnt();
        quote.data.cnt.name = "老王";
        quote.data.cnt.content = "南山的路修好了";
        quote.data.cnt.pics = new ArrayList<>(Arrays.asList(photo, photo));
        // The topic carries one picture and the one quote; the test waits for onSuccess before
        // reading the life list.
        DiscoveryWebService.getInstance().publishTopic(true, "周末去南山", null, 0, 0,
                new ArrayList<>(Arrays.asList(photo)), new ArrayList<>(Arrays.asList(quote)),
                new MyAppServerTaskCallback<PublishTopicTask.QueryParams, PublishTopicTask.BodyJO, PublishTopicTask.ResJO>() {
                    @Override
                    public void onSuccess(PublishTopicTask.QueryParams queryParams, PublishTopicTask.BodyJO body, PublishTopicTask.ResJO resJO) {
                        published[0] = true;
                    }
                });
        AppTestSupport.waitFor(() -> published[0]);
        LifeAnswer answer = new LifeAnswer();
        DiscoveryWebService.getInstance().getLifeList(true, 0, null, true, answer);
        AppTestSupport.waitFor(() -> answer.resJO != null);
        // The topic just published is taken as the first in the list.
        TopicResJo topic = answer.resJO.result.topics.get(0);

        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        View item = LayoutInflater.from(activity).inflate(R.layout.life_topic_item, null);
        // Shown in a window, so that the click listeners take the next click.
        activity.setContentView(item);
        TopicHolder holder = new TopicHolder(item);
        holder.bindData(topic);
        assertEquals("周末去南山", ((TextView) item.findViewById(R.id.topic_content_tv)).getText().toString());
        // The author's avatar, and their car with its licence's certified mark.
        assertEquals("http://127.0.0.1/files/7", item.findViewById(R.id.topic_avatar).getTag());
        assertEquals(View.VISIBLE, item.findViewById(R.id.car_certify_create_v).getVisibility());
        // Published moments earlier, the topic shows the just-now label.
        assertEquals("刚刚", ((TextView) item.findViewById(R.id.publish_topic_time_tv)).getText().toString());
        assertEquals(1, ((GridView) item.findViewById(R.id.topic_photos_view)).getCount());
        // The square quote view stays hidden for this quote, which is shown instead as the author,
        // a colon and the text, with its own grid of two pictures.
        assertEquals(View.GONE, item.findViewById(R.id.square_quote_view).getVisibility());
        assertEquals("老王：南山的路修好了", ((TextView) item.findViewById(R.id.quote_topic_content_tv)).getText().toString());
        assertEquals(2, ((GridView) item.findViewById(R.id.quote_topic_photos_view)).getCount());
        TextView praises = (TextView) item.findViewById(R.id.thumb_up_number_tv);
        // A new topic starts with no praise.
        assertEquals("0", praises.getText().toString());

        // The whole thumb-up area praises, not only the number.
        AppTestSupport.click(item.findViewById(R.id.thumb_up_layout));
        // The number changes only once the request has gone through, and the server must then hold
        // exactly one praise for this topic.
        AppTestSupport.waitFor(() -> "1".equals(praises.getText().toString()));
        assertEquals(1, mServer.getState().discovery.getPraiseCount(topic.id));
    }
}
