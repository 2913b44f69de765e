/*
 * Checks FriendChatSettingActivity against a fresh AppServer. The first test sends one text into a
 * two-person group before opening the screen, so that clearing has something to delete. It then
 * waits for the friend's name, turns the reminder off and expects the server to hold "0" for that
 * user and group, and confirms the clear dialog. The second test goes through ChooseFriendActivity
 * and restarts the settings screen to see the added friends listed.
 */
package cn.obnotra.iov.app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import appserver.AppServer;
import appserver.ChatEndpoints;

import cn.obnotra.iov.app.AppTestSupport;
import cn.obnotra.iov.app.mainmenu.ChooseFriendActivity;
import cn.obnotra.iov.app.messages.factory.OutgoingMessageFactory;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.mitenix.kartor3.R;

import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * A friend chat's settings against the stand-in: the friend's name, the reminder switch saved on
 * the server, and clearing the stored conversation; friends added are listed on return.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendChatSettingActivityTest {
    /**
     * Created in setUp and stopped in tearDown, so users, groups and messages never leak between
     * tests.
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
    public void showsFriendSwitchesRemindAndClears() throws Exception {
        String uid = AppTestSupport.login(mServer, "13800000061");
        String friendUid = mServer.getState().addUser("13800000062", "pw", "老王");
        ChatEndpoints.ChatData chat = mServer.getState().chat;
        String gid = chat.addGroup("1", uid, friendUid);
        AppHelper.getInstance().getMessageController().sendMessage(uid,
                new OutgoingMessageFactory(uid, gid, "1").createTextMessage("在吗"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendChatSettingActivity.class);
        IntentExtra.setGroupId(intent, gid);
        FriendChatSettingActivity activity =
                Robolectric.buildActivity(FriendChatSettingActivity.class, intent).setup().get();
        TextView name = (TextView) activity.findViewById(R.id.friend_name);
        // The name is loaded after setup returns, so it is polled rather than asserted.
        AppTestSupport.waitFor(() -> "老王".equals(name.getText().toString()));
        CheckBox remind = (CheckBox) activity.findViewById(R.id.check_btn);
        // A new group starts with the reminder on.
        assertTrue(remind.isChecked());

        AppTestSupport.click(activity, R.id.check_btn);
        // The switch change is saved on the server asynchronously, so the server's value is polled
        // before the box state is checked.
        AppTestSupport.waitFor(() -> "0".equals(chat.getRemind(gid, uid)));
        assertFalse(remind.isChecked());

        AppTestSupport.click(activity, R.id.friend_chatsettings_clearBtn);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the dialog's positive button, so the
        // toast and the deletion are done before the asserts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("删除成功", AppTestSupport.latestToastText());
        assertTrue(AppHelper.getInstance().getMessageData().getGroupMessageList(uid, gid).isEmpty());
    }

    @Test
    public void listsTwoFriendsAddedToTheChat() throws Exception {
        String uid = AppTestSupport.login(mServer, "13800000063");
        String gid = mServer.getState().chat.addGroup("1", uid, mServer.getState().addUser("13800000064", "pw", "老王"));
        for (String name : new String[]{"小张", "老李"}) {
            // Two more users with no phone number become contacts of the logged-in user; only
            // these two are added to the group below.
            mServer.getState().contacts.addFriends(uid, mServer.getState().addUser(null, "pw", name));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendChatSettingActivity.class);
        IntentExtra.setGroupId(intent, gid);
        ActivityController<FriendChatSettingActivity> settings =
                Robolectric.buildActivity(FriendChatSettingActivity.class, intent).setup();
        AppTestSupport.click(settings.get(), R.id.addGroupMem);
        ChooseFriendActivity choose = Robolectric.buildActivity(ChooseFriendActivity.class,
                shadowOf(settings.get()).getNextStartedActivity()).setup().get();
        ListView friends = (ListView) choose.findViewById(R.id.friend_lv);
        // Rows are clicked only once all three are listed, so positions 1 and 2 refer to loaded
        // entries.
        AppTestSupport.waitFor(() -> friends.getCount() == 3);
        // Positions 1 and 2 are ticked; the names expected at the end show they are the two new
        // friends.
        friends.performItemClick(null, 1, 1);
        friends.performItemClick(null, 2, 2);
        AppTestSupport.click(choose, R.id.header_right_title);
        AppTestSupport.waitFor(choose::isFinishing);

        // Pausing, stopping and restarting stands for returning from the chooser, and the screen
        // reloads the member list then.
        settings.pause().stop().restart();
        TextView others = (TextView) settings.get().findViewById(R.id.group_member_names);
        // The other members' names are joined with "、" in the order they were picked.
        AppTestSupport.waitFor(() -> "小张、老李".equals(others.getText().toString()));
    }
}
