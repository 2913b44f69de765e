/*
 * Tests CarChatActivity against a local AppServer started afresh for each test. Both tests enter
 * through open, which loads the car list, waits until the cache holds the one car, turns on the
 * car-chat preference and builds the activity for group "g" + cid. The first test checks the
 * title, the important-message banner and sending, reading the message from local message data and
 * waiting for its status to reach success. The second pushes a news card from the server side,
 * runs main-looper time so the activity fetches it, lays out the list so its holder exists and
 * follows the card's read button to a web page.
 */
package cn.obnotra.iov.app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import appserver.AppServer;

import cn.obnotra.iov.app.AppTestSupport;
import cn.obnotra.iov.app.chat.holder.VHForNewsCard;
import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.callback.GetMyCarListTaskCallback;
import cn.obnotra.iov.app.webview.ShareWebViewActivity;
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
import java.util.List;

/**
 * The car chat against the stand-in: the car's name, its unread important message in the banner
 * (closed by the header icon), and a text sent to the car's conversation; a news card the server
 * sends to the conversation shows as a card that opens its page.
 */
@RunWith(RobolectricTestRunner.class)
public class CarChatActivityTest {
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
    public void showsImportantMessageAndSendsText() throws Exception {
        String uid = AppTestSupport.login(mServer, "13800000071");
        String cid = mServer.getState().addCar(uid, "渝A12345", "小白");
        // Given the unread-important status, the message is one the activity should raise in the
        // banner.
        mServer.getState().setCarImportantMessage(cid, "提醒", "电瓶电压低", CarChatActivity.UNREAD_IMPORT_CAR_MESSAGE);
        CarChatActivity activity = open(uid, cid);
        assertEquals("小白", ((TextView) activity.findViewById(R.id.header_center_title)).getText().toString());

        TextView banner = (TextView) activity.findViewById(R.id.import_message);
        // The banner is filled after an asynchronous fetch, so both the text and the visibility
        // are awaited.
        AppTestSupport.waitFor(() -> "电瓶电压低".equals(banner.getText().toString()) && ViewUtils.isVisible(banner));
        // The header sub icon closes the banner, and the banner is checked hidden right after the
        // click, with no wait.
        AppTestSupport.click(activity, R.id.header_right_sub_icon);
        assertFalse(ViewUtils.isVisible(banner));

        ((EditText) activity.findViewById(R.id.car_chat_msg_edit)).setText("车在哪");
        AppTestSupport.click(activity, R.id.car_chat_send_btn);
        // The group id must be the same "g" + cid that open puts in the intent. The message is
        // read before any wait, so the text is stored locally at once.
        List<Message> messages = AppHelper.getInstance().getMessageData().getGroupMessageList(uid, "g" + cid);
        assertEquals("车在哪", messages.get(0).msgBody);
        // Sending completes asynchronously, so only the status is awaited, after the body was
        // already found.
        AppTestSupport.waitFor(() -> Message.SEND_STATUS_SUCCESS.equals(AppHelper.getInstance().getMessageData()
                .getGroupMessageList(uid, "g" + cid).get(0).msgSendStatus));
        PullToRefreshRecyclerView list = (PullToRefreshRecyclerView) activity.findViewById(R.id.car_chat_lv);
        // Exactly one row means the list shows the sent text and nothing else.
        assertEquals(1, list.getRefreshableView().getAdapter().getItemCount());
    }

    @Test
    public void showsNewsCardThatOpensItsPage() throws Exception {
        String uid = AppTestSupport.login(mServer, "13800000072");
        String cid = mServer.getState().addCar(uid, "渝A54321", "小黑");
        RecyclerView list = ((PullToRefreshRecyclerView) open(uid, cid).findViewById(R.id.car_chat_lv)).getRefreshableView();
        // Sent by the server, it comes with the message channel's next fetch.
        mServer.getState().chat.sendNewsCard(mServer.getState(), "g" + cid, "新车上市", "十款新车");
        // Ten seconds of main-looper time are run, so the test relies on that fetch coming due
        // within them without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // RecyclerView creates no holders until measured and laid out, so without these calls the
        // lookup below would find none. 480 by 800 is just a screen size to lay out in.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        VHForNewsCard holder = (VHForNewsCard) list.findViewHolderForAdapterPosition(0);
        assertEquals("新车上市", holder.mTitle.getText().toString());
        AppTestSupport.click(holder.mNewsRead);
        // The page is started through the application context, so its intent is read from the
        // application's shadow.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShareWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The URL in the intent is fetched so the page's served content, the card's summary, can
        // be checked.
        assertTrue(AppTestSupport.fetchPage(IntentExtra.getWebViewUrl(page)).contains("十款新车"));
    }

    /**
     * Requires a logged-in uid whose only car is cid, because the wait below expects a list of
     * exactly one.
     */
    private static CarChatActivity open(String uid, String cid) throws Exception {
        CarWebService.getInstance().getMyCarList(true, new GetMyCarListTaskCallback());
        AppTestSupport.waitFor(() -> AppHelper.getInstance().getCarData().getMyCarList(uid).size() == 1);
        // The car-chat preference is set before the activity is built, since the activity reads it
        // during setup.
        SharedPreferencesUtils.setDisplayCarChat(RuntimeEnvironment.getApplication(), true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarChatActivity.class);
        IntentExtra.setGroupId(intent, "g" + cid);
        IntentExtra.setCarId(intent, cid);
        return Robolectric.buildActivity(CarChatActivity.class, intent).setup().get();
    }
}
