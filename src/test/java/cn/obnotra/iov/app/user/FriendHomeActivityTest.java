/*
 * Opens FriendHomeActivity the way the app does, by letting ActivityNavUser build the intent from
 * a plain host activity. The user shown has not yet been added by the logged-in user. At first the
 * page must show the profile with the default mood, the add button visible and the remark row
 * hidden. After adding, the send button appears, and the remark entered in the dialog reaches the
 * server and then the page.
 */
package cn.obnotra.iov.app.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import appserver.AppServer;

import cn.obnotra.iov.app.AppTestSupport;
import cn.obnotra.iov.app.sys.PageInfo;
import cn.obnotra.iov.app.sys.navi.ActivityNavUser;
import cn.mitenix.kartor3.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Another user's home page: their profile, adding them as a friend and giving them a remark.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendHomeActivityTest {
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
    public void addsTheUserAndGivesThemARemark() throws Exception {
        String uid = AppTestSupport.login(mServer, "13800000031");
        // The other user is created with a null password and is only looked at, never logged in.
        String other = mServer.getState().addUser("13800000032", null, "老王");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The uid, display name, false and an empty PageInfo go to the navigator. The intent it
        // starts is captured from the host's shadow and used to build the page.
        ActivityNavUser.getInstance().startUserInfo(host, other, "老王", false, new PageInfo());
        Intent intent = shadowOf(host).getNextStartedActivity();
        FriendHomeActivity activity = Robolectric.buildActivity(FriendHomeActivity.class, intent).setup().get();
        TextView name = (TextView) activity.findViewById(R.id.user_name);
        AppTestSupport.waitFor(() -> "老王".equals(name.getText().toString()));
        // With no mood set, the page shows its placeholder text.
        assertEquals("这个人很懒，什么都没留下", ((TextView) activity.findViewById(R.id.friend_home_mood)).getText().toString());
        // The user is not a friend yet, so the add button shows and the remark row stays hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.friend_home_add_btn).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.friend_home_remark).getVisibility());

        AppTestSupport.click(activity, R.id.friend_home_add_btn);
        View send = activity.findViewById(R.id.friend_home_send_btn);
        // The send button becoming visible marks the add as done on the page.
        AppTestSupport.waitFor(() -> send.getVisibility() == View.VISIBLE);
        assertEquals("已添加为好友", AppTestSupport.latestToastText());

        AppTestSupport.click(activity, R.id.friend_home_remark);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText("隔壁老王");
        // Pressing the positive button and idling the looper runs the dialog's posted work before
        // the server is polled.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The remark is stored under the viewing user and the other user. The page's label is
        // polled after the server has it.
        AppTestSupport.waitFor(() -> "隔壁老王".equals(mServer.getState().getFriendRemark(uid, other)));
        TextView remark = (TextView) activity.findViewById(R.id.friend_home_remark_tv);
        AppTestSupport.waitFor(() -> "隔壁老王".equals(remark.getText().toString()));
    }
}
