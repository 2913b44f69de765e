/*
 * Checks that starting MessengerChannelFacade for a logged-in user pulls that user's waiting
 * messages from the server into the local store. A merchant chat is made and the merchant replies
 * before the channel starts, so the reply sits pending on the server. The test then polls until
 * the server holds nothing pending for the user and the merchant group has the message locally,
 * marked unread.
 */
package cn.obnotra.iov.app.sys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import appserver.AppServer;
import appserver.ChatEndpoints;

import cn.obnotra.iov.app.AppTestSupport;
import cn.obnotra.iov.app.data.content.Message;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

/**
 * The message channel fetches the logged-in user's waiting messages when it opens (after a login,
 * and then by itself: MainActivityTabsTest).
 */
@RunWith(RobolectricTestRunner.class)
public class MessengerChannelFacadeTest {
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
    public void openingTheChannelFetchesWaitingMessages() throws Exception {
        String uid = AppTestSupport.login(mServer, "13800000051");
        ChatEndpoints.ChatData chat = mServer.getState().chat;
        // The empty map gives the merchant no extra fields. The group id is looked up separately
        // because local messages are read by uid and group.
        String merchantId = chat.addMerchant("好车4S店", uid, Collections.<String, String>emptyMap());
        String gid = chat.getMerchantGroupId(merchantId);
        chat.merchantReply(mServer.getState(), merchantId, "您的爱车该保养了");

        MessengerChannelFacade.startService(RuntimeEnvironment.getApplication());
        // isRunning is checked straight after startService, while the fetch itself is waited on
        // below.
        assertTrue(MessengerChannelFacade.isRunning());
        AppTestSupport.waitFor(() -> mServer.getState().hasNoPendingMessages(uid)
                && !AppHelper.getInstance().getMessageData().getGroupMessageList(uid, gid).isEmpty());
        List<Message> stored = AppHelper.getInstance().getMessageData().getGroupMessageList(uid, gid);
        assertEquals("您的爱车该保养了", stored.get(0).msgBody);
        assertEquals(Message.READ_STATUS_UNREAD, stored.get(0).msgReadStatus);
    }
}
