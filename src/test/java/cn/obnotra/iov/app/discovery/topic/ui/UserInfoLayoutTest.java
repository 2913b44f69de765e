/*
 * Checks UserInfoLayout, a topic author's header, bound to a topic that the local AppServer
 * returns after publishing it with one label. Bound without the button, the header shows the
 * author's name, the one label, the level image and no button. Bound with the button, it hides the
 * labels, and a click on the button reaches the listener. After the topic's promulgatorType is set
 * to "8" and the topic is rebound, the header shows the mark and hides the level.
 */
package cn.obnotra.iov.app.discovery.topic.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import appserver.AppServer;

import cn.obnotra.iov.app.AppTestSupport;
import cn.obnotra.iov.app.discovery.carloopers.search.SearchAllActivity;
import cn.obnotra.iov.app.webapi.DiscoveryWebService;
import cn.obnotra.iov.app.webapi.bean.Lables;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.entity.TopicResJo;
import cn.obnotra.iov.app.webapi.task.PublishTopicTask;
import cn.mitenix.kartor3.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * A topic author's header, from a topic the server answers with.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoLayoutTest {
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
    public void showsTheAuthorWithTheTopicsLabelsOrTheButton() throws Exception {
        AppTestSupport.login(mServer, "13900000031");
        Lables lable = new Lables();
        lable.type = "2";
        lable.name = "美食";
        ArrayList<Lables> lables = new ArrayList<>();
        lables.add(lable);
        final TopicResJo[] topic = new TopicResJo[1];
        // The topic is published with the single label built above, so only the first tag view
        // should be filled.
        DiscoveryWebService.getInstance().publishTopic(true, "火锅", lables, 0, 0, null, null,
                new MyAppServerTaskCallback<PublishTopicTask.QueryParams, PublishTopicTask.BodyJO, PublishTopicTask.ResJO>() {
                    @Override
                    public void onSuccess(PublishTopicTask.QueryParams queryParams, PublishTopicTask.BodyJO body, PublishTopicTask.ResJO resJO) {
                        // The returned topic is kept and bound to the layout directly; it is later
                        // changed and bound again.
                        topic[0] = resJO.result;
                    }
                });
        AppTestSupport.waitFor(() -> topic[0] != null);

        SearchAllActivity host = Robolectric.buildActivity(SearchAllActivity.class).setup().get();
        // The layout is built in code with an activity as its context; it is never added to that
        // activity's views.
        UserInfoLayout layout = new UserInfoLayout(host);
        layout.setUserData(topic[0], false);
        // The shown name equals the number the test logged in with.
        assertEquals("13900000031", ((TextView) layout.findViewById(R.id.name)).getText().toString());
        assertEquals("美食", ((TextView) layout.findViewById(R.id.tag_1_tv)).getText().toString());
        assertEquals(View.VISIBLE, layout.findViewById(R.id.tag_1_tv).getVisibility());
        // With only one label, the second tag view stays hidden.
        assertEquals(View.GONE, layout.findViewById(R.id.tag_2_tv).getVisibility());
        assertEquals(View.VISIBLE, layout.findViewById(R.id.grades_img).getVisibility());
        // false as the second argument means no operate button.
        assertEquals(View.GONE, layout.findViewById(R.id.operate_btn).getVisibility());

        // With the button shown the labels go, and a click on it reaches the callback.
        final boolean[] clicked = {false};
        // The listener is the layout's own callback, set before the rebinding that shows the
        // button.
        layout.setOnClickListener(() -> clicked[0] = true);
        layout.setUserData(topic[0], true);
        assertEquals(View.GONE, layout.findViewById(R.id.tag_1_tv).getVisibility());
        layout.findViewById(R.id.operate_btn).performClick();
        assertTrue(clicked[0]);

        // A public account: its mark, no level.
        topic[0].promulgatorType = "8";
        // The same topic object is changed and rebound; setUserData reads promulgatorType from it.
        layout.setUserData(topic[0], false);
        assertEquals(View.VISIBLE, layout.findViewById(R.id.identification).getVisibility());
        assertEquals(View.GONE, layout.findViewById(R.id.grades_img).getVisibility());
    }
}
