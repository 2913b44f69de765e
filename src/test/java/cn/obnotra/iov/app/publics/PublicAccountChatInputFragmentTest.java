/*
 * Exercises PublicAccountChatInputFragment inside PublicChatActivity, built by open() from an
 * intent carrying a group id, a public account id and a message text. The first test opens with
 * text, so the send button shows at once. It toggles the service menu on and off, checks the toast
 * of the menu's first entry, and sends, expecting the input cleared and the group's first local
 * message to reach the success status with the same body. The second test gives the account one
 * menu on the server, waits for it to show as the second child after the first entry, and taps it.
 * It expects the menu's mapped text among the group's texts the server received.
 */
package cn.obnotra.iov.app.publics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import appserver.AppServer;

import cn.obnotra.iov.app.AppTestSupport;
import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.mitenix.kartor3.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/**
 * A public account chat's input bar, in its chat screen, against the stand-in: the service menu
 * switch, and the text handed over by the intent reaches the account's conversation; the
 * account's own menus send their text.
 */
@RunWith(RobolectricTestRunner.class)
public class PublicAccountChatInputFragmentTest {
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
    public void switchesMenuAndSendsText() throws Exception {
        // Each test logs in with its own number; the returned user id keys the local message list
        // read below.
        String uid = AppTestSupport.login(mServer, "13800000091");
        // The group is created on the server with the fragment's public group type, and its id is
        // passed to open().
        String gid = mServer.getState().chat.addGroup(PublicAccountChatInputFragment.PUBLIC_GROUP_TYPE, uid);

        // The public id "p1" has no account on the server; the intent's text is what the send
        // below delivers, so the send button is visible before any typing.
        PublicAccountChatInputFragment fragment = open(gid, "p1", "你好");
        assertTrue(ViewUtils.isVisible(fragment.mSendBtn));
        assertFalse(ViewUtils.isVisible(fragment.mFirstMenuLayout));

        // The first tap on more-service shows the menu row and hides the right layout; the second
        // tap below brings the right layout back.
        AppTestSupport.click(fragment.mMoreServiceLayout);
        assertTrue(ViewUtils.isVisible(fragment.mFirstMenuLayout));
        assertFalse(ViewUtils.isVisible(fragment.mRightLayout));
        // Child 0 of the menu row answers with the unavailable toast for this account.
        AppTestSupport.click(fragment.mFirstMenuLayout.getChildAt(0));
        assertEquals("该功能暂不可用", AppTestSupport.latestToastText());
        AppTestSupport.click(fragment.mMoreServiceLayout);
        assertTrue(ViewUtils.isVisible(fragment.mRightLayout));

        AppTestSupport.click(fragment.mSendBtn);
        // The input is empty right after the click, while the send status is only awaited after
        // it.
        assertEquals("", fragment.mInputEdit.getText().toString());
        AppTestSupport.waitFor(() -> Message.SEND_STATUS_SUCCESS.equals(AppHelper.getInstance().getMessageData()
                .getGroupMessageList(uid, gid).get(0).msgSendStatus));
        assertEquals("你好", AppHelper.getInstance().getMessageData().getGroupMessageList(uid, gid).get(0).msgBody);
    }

    @Test
    public void showsAccountMenusThatSendTheirText() throws Exception {
        String uid = AppTestSupport.login(mServer, "13800000093");
        String gid = mServer.getState().chat.addGroup(PublicAccountChatInputFragment.PUBLIC_GROUP_TYPE, uid);
        String publicId = mServer.getState().contacts.addPublicAccount("城南4S店", "保养维修", 1, 10, 2.0);
        mServer.getState().contacts.setPublicAccountMenus(publicId, Map.of("预约保养", "我要预约保养"));

        PublicAccountChatInputFragment fragment = open(gid, publicId, null);
        // Two children are awaited: the first entry at index 0 and the one server menu at index 1,
        // which appears once the menus have been fetched.
        AppTestSupport.waitFor(() -> fragment.mFirstMenuLayout.getChildCount() == 2);
        TextView menu = (TextView) fragment.mFirstMenuLayout.getChildAt(1);
        assertEquals("预约保养", menu.getText().toString());
        AppTestSupport.click(menu);
        // The tap sends the menu's mapped text, not its title, as the server's record of sent
        // texts shows.
        AppTestSupport.waitFor(() -> mServer.getState().chat.getSentTexts(gid).contains("我要预约保养"));
    }

    /**
     * setup() brings the activity to resumed, so the fragment found by its container id is
     * attached and its view fields can be used at once.
     */
    private static PublicAccountChatInputFragment open(String gid, String publicId, String message) {
        // As a conversation card of the home tab opens it (ActivityNavPublicAccount.ACTION_PUBLIC_CHAT).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublicChatActivity.class);
        intent.putExtra("groupId", gid);
        intent.putExtra("publicId", publicId);
        intent.putExtra("message", message);
        PublicChatActivity activity = Robolectric.buildActivity(PublicChatActivity.class, intent).setup().get();
        return (PublicAccountChatInputFragment) activity.getFragmentManager().findFragmentById(R.id.chat_input_layout);
    }
}
