/*
 * Hosts PublicHeplerChatInputFragment in a bare BaseActivity whose intent carries the group id and
 * group type "4" of a group created on the server. The fragment is added with commitNow, so its
 * views exist before the clicks. The test opens the picture panel with the plus button and closes
 * it with the keyboard button. It then sends text and expects the input cleared and the group's
 * first local message to reach the success status with that body.
 */
package cn.obnotra.iov.app.publics.helper;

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
 * The public helper chat's input bar against the stand-in: the picture panel opens and closes,
 * and the text reaches the conversation.
 */
@RunWith(RobolectricTestRunner.class)
public class PublicHeplerChatInputFragmentTest {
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
    public void sendsTextToHelper() throws Exception {
        String uid = AppTestSupport.login(mServer, "13800000092");
        // Type "4" is used both here on the server and in the intent below, so both describe the
        // same group.
        String gid = mServer.getState().chat.addGroup("4", uid);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseActivity.class);
        IntentExtra.setGroupId(intent, gid);
        IntentExtra.setGroupType(intent, "4");
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class, intent).setup().get();
        PublicHeplerChatInputFragment fragment = new PublicHeplerChatInputFragment();
        // commitNow runs the transaction at once, so the fragment is created and attached before
        // the clicks below.
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        AppTestSupport.click(fragment.mPlusMoreTypeBtn);
        assertTrue(ViewUtils.isVisible(fragment.mPlusMoreTypeLayout));
        // The keyboard button is what hides the panel the plus button opened.
        AppTestSupport.click(fragment.mKeyboardPlus);
        assertFalse(ViewUtils.isVisible(fragment.mPlusMoreTypeLayout));
        fragment.mInputEdit.setText("问个问题");
        AppTestSupport.click(fragment.mSendBtn);

        // The input is empty as soon as the click returns, while the send's success is awaited
        // after.
        assertEquals("", fragment.mInputEdit.getText().toString());
        AppTestSupport.waitFor(() -> Message.SEND_STATUS_SUCCESS.equals(AppHelper.getInstance().getMessageData()
                .getGroupMessageList(uid, gid).get(0).msgSendStatus));
        assertEquals("问个问题", AppHelper.getInstance().getMessageData().getGroupMessageList(uid, gid).get(0).msgBody);
    }
}
