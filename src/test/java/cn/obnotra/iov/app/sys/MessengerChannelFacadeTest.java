package cn.obnotra.iov.app.sys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import appserver.AppServer;
import appserver.ChatEndpoints;

import cn.obnotra.iov.app.AppTestSupport;
import cn.obnotra.iov.app.chat.CarChatActivity;
import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.home.MainActivity;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.mitenix.kartor3.R;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

/**
 * The message channel fetches the logged-in user's waiting messages when it opens, after a login
 * and then by itself, into the open conversation.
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
        String merchantId = chat.addMerchant("好车4S店", uid, Collections.<String, String>emptyMap());
        String gid = chat.getMerchantGroupId(merchantId);
        chat.merchantReply(mServer.getState(), merchantId, "您的爱车该保养了");

        MessengerChannelFacade.startService(RuntimeEnvironment.getApplication());
        assertTrue(MessengerChannelFacade.isRunning());
        AppTestSupport.waitFor(() -> mServer.getState().hasNoPendingMessages(uid)
                && !AppHelper.getInstance().getMessageData().getGroupMessageList(uid, gid).isEmpty());
        List<Message> stored = AppHelper.getInstance().getMessageData().getGroupMessageList(uid, gid);
        assertEquals("您的爱车该保养了", stored.get(0).msgBody);
        assertEquals(Message.READ_STATUS_UNREAD, stored.get(0).msgReadStatus);
    }

    @Test
    public void afterLoginCarMessagesArriveOnTheHomeTabAndInTheOpenChat() throws Exception {
        String uid = AppTestSupport.login(mServer, "13800000052");
        String cid = mServer.getState().addCar(uid, "渝A11111", "小绿");
        Robolectric.buildActivity(MainActivity.class).setup();
        AppTestSupport.waitFor(() -> AppHelper.getInstance().getCarData().getMyCarList(uid).size() == 1);

        mServer.getState().chat.carSays(mServer.getState(), cid, "已到达公司");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        AppTestSupport.waitFor(() -> AppHelper.getInstance().getMessageData().getGroupMessageList(uid, "g" + cid).size() == 1);

        SharedPreferencesUtils.setDisplayCarChat(RuntimeEnvironment.getApplication(), true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarChatActivity.class);
        IntentExtra.setGroupId(intent, "g" + cid);
        IntentExtra.setCarId(intent, cid);
        CarChatActivity chat = Robolectric.buildActivity(CarChatActivity.class, intent).setup().get();
        RecyclerView list = ((PullToRefreshRecyclerView) chat.findViewById(R.id.car_chat_lv)).getRefreshableView();
        assertEquals(1, list.getAdapter().getItemCount());
        mServer.getState().chat.carSays(mServer.getState(), cid, "车门未锁");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
    }
}
