/*
 * Drives a FriendChatInputFragment hosted in a Robolectric BaseActivity against an AppServer
 * started fresh for each test. The test logs in, adds a second user and a type "1" group joining
 * the two, then works the fragment's own fields directly. It checks that the send button is hidden
 * while nothing is typed, that the expression panel opens, and that sending clears the input at
 * once. The message must then be stored locally as sent and left pending for the friend on the
 * server.
 */
package cn.obnotra.iov.app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import appserver.AppServer;

import cn.obnotra.iov.app.AppTestSupport;
import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.util.ViewUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A friend chat's input bar against the stand-in: the smiley panel opens and closes, and the text
 * reaches the friend.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendChatInputFragmentTest {
    /**
     * Started in setUp and stopped in tearDown, so every test gets its own server state.
     */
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
    public void sendsTextWithSmileyToFriend() throws Exception {
        String uid = AppTestSupport.login(mServer, "13800000081");
        String friendUid = mServer.getState().addUser("13800000082", "pw", "老李");
        String gid = mServer.getState().chat.addGroup("1", uid, friendUid);

        FriendChatInputFragment fragment = open(gid);
        assertFalse(ViewUtils.isVisible(fragment.mSendBtn));

        AppTestSupport.click(fragment.mExpressBtn);
        assertTrue(ViewUtils.isVisible(fragment.mExpressionLayout));
        fragment.mInputEdit.setText("到了");
        // The keyboard button closes the smiley panel again; with text now in the input, the send
        // button must show.
        AppTestSupport.click(fragment.mKeyboardSmile);
        assertTrue(ViewUtils.isVisible(fragment.mSendBtn));
        AppTestSupport.click(fragment.mSendBtn);

        // The input is cleared straight away, but the stored status is polled with waitFor rather
        // than asserted, since it only reaches success later.
        assertEquals("", fragment.mInputEdit.getText().toString());
        AppTestSupport.waitFor(() -> Message.SEND_STATUS_SUCCESS.equals(AppHelper.getInstance().getMessageData()
                .getGroupMessageList(uid, gid).get(0).msgSendStatus));
        assertEquals("到了", AppHelper.getInstance().getMessageData().getGroupMessageList(uid, gid).get(0).msgBody);
        // A pending message for the friend shows the text reached the server's queue for that
        // user.
        assertFalse(mServer.getState().hasNoPendingMessages(friendUid));
    }

    /**
     * The intent carries the group id and type "1" the fragment reads from its host, and commitNow
     * attaches it synchronously so its views exist when this returns.
     */
    private static FriendChatInputFragment open(String gid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseActivity.class);
        IntentExtra.setGroupId(intent, gid);
        IntentExtra.setGroupType(intent, "1");
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class, intent).setup().get();
        FriendChatInputFragment fragment = new FriendChatInputFragment();
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }
}
