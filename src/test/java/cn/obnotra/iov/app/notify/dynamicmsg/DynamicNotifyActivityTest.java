/*
 * Follows one user's dynamic notices from the test server into the local store, onto the home card
 * and into DynamicNotifyActivity. The server queues a notice, receiveMessages pulls it, and
 * stored() rereads the local list so the test can watch its read status go from unread to read
 * once the screen lists it. A second notice that arrives while the screen is open must join the
 * list. The first entry of the header's action dialog must then empty both the screen and the
 * store. Every check polls, because the fetches finish after the calls that start them.
 */
package cn.obnotra.iov.app.notify.dynamicmsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import appserver.AppServer;
import appserver.ChatEndpoints;

import cn.obnotra.iov.app.AppTestSupport;
import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.home.MainActivity;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.mitenix.kartor3.R;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * Dynamic notifications fetched from the stand-in: a card on the home opens their list, listed
 * (and marked read) when the screen opens, a new one while it is open shows up, and "clear all"
 * empties the list.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicNotifyActivityTest {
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
     * Rereads the user's stored messages of type "91" on every call, so polling lambdas see each
     * change; the last argument is always 0 here.
     */
    private static List<Message> stored(String uid) {
        return AppHelper.getInstance().getNotifyMessageController().getMessageList(uid, "91", 0);
    }

    @Test
    public void listsNewNoticesAndClearsThem() throws Exception {
        String uid = AppTestSupport.login(mServer, "13800000031");
        ChatEndpoints.ChatData chat = mServer.getState().chat;
        chat.addNotice(mServer.getState(), uid, "小明", "小明赞了你的话题");
        // Pulling from the server and storing happen after this returns, hence the wait for one
        // stored message.
        AppHelper.getInstance().getMessageController().receiveMessages(uid);
        AppTestSupport.waitFor(() -> stored(uid).size() == 1);
        assertEquals(Message.READ_STATUS_UNREAD, stored(uid).get(0).msgReadStatus);

        // The home shows the notices' card, which opens their list.
        MainActivity main = AppTestSupport.mainTab(0);
        RecyclerView cards = (RecyclerView) main.findViewById(R.id.home_list_lv);
        AppTestSupport.waitFor(() -> cards.getAdapter().getItemCount() == 1);
        // Laying out the decor view at 480 by 800 makes the RecyclerView create child views,
        // without which getChildAt(0) would return null.
        main.getWindow().getDecorView().layout(0, 0, 480, 800);
        assertEquals("小明赞了你的话题", ((TextView) cards.getChildAt(0).findViewById(R.id.home_card_content)).getText().toString());
        cards.getChildAt(0).performClick();
        DynamicNotifyActivity activity = Robolectric.buildActivity(DynamicNotifyActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.notify_lv)).getRefreshableView();
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Listing the notice on screen marks the stored copy read; the change is awaited rather
        // than asserted at once.
        AppTestSupport.waitFor(() -> Message.READ_STATUS_READ.equals(stored(uid).get(0).msgReadStatus));

        chat.addNotice(mServer.getState(), uid, "小红", "小红评论了你的话题");
        AppHelper.getInstance().getMessageController().receiveMessages(uid);
        // The new notice reaches the open screen without reopening it, bringing the count from 1
        // to 2.
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);

        AppTestSupport.click(activity, R.id.header_right_icon);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        RecyclerView actions = (RecyclerView) dialog.findViewById(R.id.action_dialog_list);
        // The dialog's list is measured and laid out by hand at 480 by 800 so that its first row
        // exists as a child to click.
        actions.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        actions.layout(0, 0, 480, 800);
        actions.getChildAt(0).performClick();
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 0);
        // Clearing empties the local store too, not only the adapter.
        assertEquals(0, stored(uid).size());
    }
}
