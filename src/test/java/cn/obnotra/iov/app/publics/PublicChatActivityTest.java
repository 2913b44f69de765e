/*
 * Logs in, opens tab 2 of the home, taps feedback and builds FeedbackActivity from the intent that
 * tap started. The complaint entry must start an intent with the public chat action, and that
 * intent builds PublicChatActivity, whose input container must hold the helper's input fragment.
 * Typing and sending must put one row in the chat list and one text on the server under the
 * intent's group id. The group id is read from the intent rather than created by the test.
 */
package cn.obnotra.iov.app.publics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import appserver.AppServer;

import cn.obnotra.iov.app.AppTestSupport;
import cn.obnotra.iov.app.publics.helper.PublicHeplerChatInputFragment;
import cn.obnotra.iov.app.setting.FeedbackActivity;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.navi.ActivityNavPublicAccount;
import cn.mitenix.kartor3.R;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/**
 * The public chat opened from the feedback screen of the "my" tab: the help secretary's
 * conversation with the helper's input bar, showing what was sent.
 */
@RunWith(RobolectricTestRunner.class)
public class PublicChatActivityTest {
    private AppServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void helperChatOpensFromFeedbackAndShowsWhatWasSent() throws Exception {
        AppTestSupport.login(mServer, "13800000211");
        // mainTab(2) gives the home activity on tab 2, where the feedback entry is clicked.
        AppTestSupport.click(AppTestSupport.mainTab(2), R.id.feedback);
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        AppTestSupport.click(feedback, R.id.complaint_layout);
        Intent[] open = new Intent[1];
        // The chat is started after the click returns, so the intent is polled for and kept in a
        // one-element array, which the lambda can assign where a plain local could not.
        AppTestSupport.waitFor(() -> (open[0] = shadowOf(feedback).getNextStartedActivity()) != null);
        assertEquals(ActivityNavPublicAccount.ACTION_PUBLIC_CHAT, open[0].getAction());

        PublicChatActivity chat = Robolectric.buildActivity(PublicChatActivity.class, open[0]).setup().get();
        // The container must hold the helper's fragment, not the public account fragment another
        // intent would give.
        assertTrue(chat.getFragmentManager().findFragmentById(R.id.chat_input_layout) instanceof PublicHeplerChatInputFragment);
        ((EditText) chat.findViewById(R.id.message_send_tv)).setText("怎么添加车辆");
        AppTestSupport.click(chat, R.id.friend_chat_send_btn);
        String gid = IntentExtra.getGroupId(open[0]);
        RecyclerView list = ((PullToRefreshRecyclerView) chat.findViewById(R.id.chat_lv)).getRefreshableView();
        // Both the local list and the server record are awaited together, so neither check can
        // pass while the other is still pending.
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1
                && mServer.getState().chat.getSentTexts(gid).size() == 1);
        assertEquals(Collections.singletonList("怎么添加车辆"), mServer.getState().chat.getSentTexts(gid));
    }
}
