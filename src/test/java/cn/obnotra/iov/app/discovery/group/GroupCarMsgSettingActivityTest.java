/*
 * Tests GroupCarMsgSettingActivity, which lists the current user's cars that are in a group, each
 * with its message template. Of the user's two cars only the one added to the group is listed, and
 * tapping its row starts an intent that resolves to UpdateCarPermissionActivity. The second test
 * checks the empty tip for a group with no cars. It then logs in as a different user, who is not
 * in the group, and expects a toast and the retry view.
 */
package cn.obnotra.iov.app.discovery.group;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import appserver.AppServer;

import cn.obnotra.iov.app.AppTestSupport;
import cn.obnotra.iov.app.chat.UpdateCarPermissionActivity;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.mitenix.kartor3.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The user's cars that send their messages to a group.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupCarMsgSettingActivityTest {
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
     * The intent holds only the group id.
     */
    private GroupCarMsgSettingActivity open(String gid) {
        Intent intent = new Intent();
        IntentExtra.setGroupId(intent, gid);
        return Robolectric.buildActivity(GroupCarMsgSettingActivity.class, intent).setup().get();
    }

    @Test
    public void listsTheUsersCarsInTheGroup() throws Exception {
        String uid = AppTestSupport.login(mServer, "13900000001");
        // Two cars are created, but only the first joins the group, with the 全部消息 template; the
        // second has no nickname.
        String cid = mServer.getState().addCar(uid, "渝A12345", "小白");
        mServer.getState().addCar(uid, "渝B54321", null);
        String gid = mServer.getState().discovery.addGroup(uid, "山城车友");
        mServer.getState().discovery.addGroupCar(gid, cid, "全部消息");

        GroupCarMsgSettingActivity activity = open(gid);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.car_msg_setting_list);
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, list.getVisibility());
        // Lays the list out so that getChildAt(0) returns a row.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        View row = list.getChildAt(0);
        // The row shows the car's nickname 小白 and not its plate.
        assertEquals("小白", ((TextView) row.findViewById(R.id.car_msg_set_name)).getText().toString());
        assertEquals("全部消息", ((TextView) row.findViewById(R.id.car_msg_set_template)).getText().toString());

        // What the car sends to the group: a new template for it.
        row.performClick();
        Intent permission = shadowOf(activity).getNextStartedActivity();
        // The intent is resolved through the package manager, so the check is on the activity it
        // resolves to rather than on an explicit class name.
        assertEquals(UpdateCarPermissionActivity.class.getName(), activity.getPackageManager()
                .resolveActivity(permission, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
        // Builds the permission screen from that intent; this step passes as long as setup doesn't
        // throw.
        Robolectric.buildActivity(UpdateCarPermissionActivity.class, permission).setup();
    }

    @Test
    public void showsTheEmptyTipWithoutCarsAndTheFailureToOthers() throws Exception {
        String uid = AppTestSupport.login(mServer, "13900000002");
        String gid = mServer.getState().discovery.addGroup(uid, "山城车友");
        GroupCarMsgSettingActivity activity = open(gid);
        // For a group with no cars, the tip becomes visible with 暂无数据 and the list is hidden.
        AppTestSupport.waitFor(() -> activity.findViewById(R.id.view_tip_text).getVisibility() == View.VISIBLE
                && "暂无数据".equals(((TextView) activity.findViewById(R.id.view_tip_text)).getText().toString()));
        assertEquals(View.GONE, activity.findViewById(R.id.car_msg_setting_list).getVisibility());

        // Logs in as a second user, who is not a member of the group. Opening the same group then
        // shows 你不是该群成员 as a toast and makes the retry view visible.
        AppTestSupport.login(mServer, "13900000003");
        GroupCarMsgSettingActivity stranger = open(gid);
        AppTestSupport.waitFor(() -> "你不是该群成员".equals(AppTestSupport.latestToastText()));
        assertEquals(View.VISIBLE, stranger.findViewById(R.id.view_tip_retry).getVisibility());
    }
}
