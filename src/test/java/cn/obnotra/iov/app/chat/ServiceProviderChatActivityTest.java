package cn.obnotra.iov.app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import appserver.AppServer;
import appserver.ChatEndpoints;

import cn.obnotra.iov.app.AppTestSupport;
import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.mitenix.kartor3.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A service provider's chat against the stand-in: a typed text reaches the provider, the
 * provider's answer is fetched, stored and shown (and read), and a service request card sends
 * its request; the provider's home, news and activities pages show.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceProviderChatActivityTest {
    private AppServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    private static List<Message> stored(String uid, String gid) {
        return AppHelper.getInstance().getMessageData().getGroupMessageList(uid, gid);
    }

    @Test
    public void sendsReceivesAndRequestsAService() throws Exception {
        String uid = AppTestSupport.login(mServer, "13800000021");
        ChatEndpoints.ChatData chat = mServer.getState().chat;
        Map<String, String> services = new LinkedHashMap<>();
        services.put("保养预约", "我要预约保养");
        String merchantId = chat.addMerchant("好车4S店", uid, services);
        String gid = chat.getMerchantGroupId(merchantId);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceProviderChatActivity.class);
        IntentExtra.setGroupId(intent, gid);
        IntentExtra.setGroupType(intent, "3");
        IntentExtra.setMerchantName(intent, "好车4S店");
        IntentExtra.setMerchantId(intent, merchantId);
        ServiceProviderChatActivity activity =
                Robolectric.buildActivity(ServiceProviderChatActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.service_provider_chat_lv);

        // The input bar opens on the list panel; its keyboard button brings the text row.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.more_list_panel).getVisibility());
        AppTestSupport.click(activity, R.id.more_list_panel_keyboard);
        EditText input = (EditText) activity.findViewById(R.id.message_send_tv);
        assertEquals(View.VISIBLE, input.getVisibility());
        input.setText("你好");
        // A draft stays while the list panel is looked at.
        AppTestSupport.click(activity, R.id.chat_list_btn);
        AppTestSupport.click(activity, R.id.more_list_panel_keyboard);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.send_btn).getVisibility());
        // The plus button opens its panel, with the keyboard button in its place to close it.
        AppTestSupport.click(activity, R.id.chat_plus_btn);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.chat_plus_key_board).getVisibility());
        AppTestSupport.click(activity, R.id.chat_plus_key_board);
        assertEquals(View.GONE, activity.findViewById(R.id.plus_more_panel).getVisibility());
        AppTestSupport.click(activity, R.id.send_btn);
        assertEquals("", input.getText().toString());
        assertEquals(1, list.getAdapter().getItemCount());
        AppTestSupport.waitFor(() -> chat.getSentTexts(gid).contains("你好"));
        AppTestSupport.waitFor(() -> Message.SEND_STATUS_SUCCESS.equals(stored(uid, gid).get(0).msgSendStatus));

        // The provider's answer is fetched and shown; the open chat marks it read.
        chat.merchantReply(mServer.getState(), merchantId, "欢迎光临");
        AppHelper.getInstance().getMessageController().receiveMessages(uid);
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
        Message reply = stored(uid, gid).get(1);
        assertEquals("欢迎光临", reply.msgBody);
        assertEquals(Message.READ_STATUS_READ, reply.msgReadStatus);

        // A request card is shown, not sent; its button sends the request.
        AppHelper.getInstance().getMessageController().addRequestServiceMessage(uid, merchantId, "3",
                "好车4S店", gid, "3", "确定要申请保养预约吗？", "我要预约保养", "立即申请", "requestService");
        assertEquals(3, list.getAdapter().getItemCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        View card = list.getLayoutManager().findViewByPosition(2);
        card.findViewById(R.id.chat_item_confirm).performClick();
        AppTestSupport.waitFor(() -> chat.getSentTexts(gid).contains("我要预约保养"));
        // The conversation holds the text, the answer and the request; the card was not sent.
        assertEquals(3, chat.getSentTexts(gid).size());

        // The header opens the provider's home page; the list panel its news and activities.
        chat.addMerchantPost(merchantId, "1", "新车到店");
        chat.addMerchantPost(merchantId, "2", "周末试驾");
        AppTestSupport.click(activity, R.id.header_right_icon);
        assertTrue(page(activity).contains("保养预约"));
        AppTestSupport.click(activity, R.id.chat_list_btn);
        AppTestSupport.click(activity, R.id.service_provider_more_information);
        assertTrue(page(activity).contains("新车到店"));
        AppTestSupport.click(activity, R.id.service_provider_more_mall);
        assertTrue(page(activity).contains("周末试驾"));
    }

    private static String page(Activity activity) throws Exception {
        return AppTestSupport.fetchPage(IntentExtra.getWebViewUrl(shadowOf(activity).getNextStartedActivity()));
    }
}
