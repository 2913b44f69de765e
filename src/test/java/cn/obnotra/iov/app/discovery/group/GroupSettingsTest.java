/*
 * Tests the group admin screen and the introduction editor under Robolectric, against a local
 * AppServer started for each test. Rather than going through the detail screen, groupInfo fetches
 * the group through GroupWebService as the logged-in user sees it and waits on a DetailAnswer
 * callback, and groupIntent puts that info into the intent the screens are built from. Because the
 * info depends on the session user, each test logs in and adds any membership before it calls
 * groupInfo. The effect of each tap is checked by polling named group settings in the server
 * state.
 */
package cn.obnotra.iov.app.discovery.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import appserver.AppServer;

import cn.obnotra.iov.app.AppTestSupport;
import cn.obnotra.iov.app.httpclient.appserver.AppServerGetTaskCallback;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.webapi.GroupWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetGroupDetailTask;
import cn.mitenix.kartor3.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A group's settings: the admin screen's switches and join check, and the introduction editor.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupSettingsTest {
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
     * Keeps only the result of a successful detail request; the field is volatile so that a value
     * written by the thread delivering the answer is seen by the polling in groupInfo.
     */
    private static class DetailAnswer extends MyAppServerTaskCallback<GetGroupDetailTask.QueryParams, Void, GetGroupDetailTask.ResJO>
            implements AppServerGetTaskCallback<GetGroupDetailTask.QueryParams, GetGroupDetailTask.ResJO> {
        volatile GetGroupDetailTask.GroupInfo info;

        @Override
        public void onSuccess(GetGroupDetailTask.QueryParams queryParams, Void body, GetGroupDetailTask.ResJO resJO) {
            info = resJO.result;
        }
    }

    /**
     * The group as the server shows it to the logged-in user.
     */
    private GetGroupDetailTask.GroupInfo groupInfo(String gid) throws Exception {
        DetailAnswer answer = new DetailAnswer();
        GroupWebService.getInstance().getGroupDetail(true, gid, answer);
        // info stays null until onSuccess runs, so this wait is what makes the returned value
        // non-null.
        AppTestSupport.waitFor(() -> answer.info != null);
        return answer.info;
    }

    /**
     * Puts the fetched info under IntentExtra's group info extra, which is the extra both
     * AdminGroupActivity and GroupDescActivity are started with here.
     */
    private Intent groupIntent(GetGroupDetailTask.GroupInfo info) {
        Intent intent = new Intent();
        IntentExtra.setGroupInfo(intent, info);
        return intent;
    }

    @Test
    public void ownerChangesTheSwitchesAndTheJoinCheck() throws Exception {
        String owner = AppTestSupport.login(mServer, "13800000001");
        String gid = mServer.getState().discovery.addGroup(owner, "山城车友");
        GetGroupDetailTask.GroupInfo info = groupInfo(gid);
        // Checked on the creator's fetched info before that info is handed to the admin screen.
        assertTrue(info.isMonster());
        AdminGroupActivity activity = Robolectric.buildActivity(AdminGroupActivity.class, groupIntent(info)).setup().get();
        // A new group starts out needing verification, and its owner sees the transfer button.
        assertEquals("需要验证", ((TextView) activity.findViewById(R.id.add_group_verify)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.button_group_edit_transfer).getVisibility());

        AppTestSupport.click(activity, R.id.text_group_team);
        // Tapping the switch stores "1" for "gx_switch" on the server; the poll waits for the
        // asynchronous request.
        AppTestSupport.waitFor(() -> "1".equals(mServer.getState().discovery.getGroupSetting(gid, "gx_switch")));

        AppTestSupport.click(activity, R.id.lin_group_verify);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The verify entry opens a dialog with a list of choices, and the list must be measured
        // and laid out before its rows exist as children; the AT_MOST height lets it size itself
        // to its rows.
        RecyclerView choices = (RecyclerView) dialog.findViewById(R.id.action_dialog_list);
        choices.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        choices.layout(0, 0, 480, 800);
        // The third row (index 2) closes the dialog, shows its label on the screen and stores "3"
        // for "needcheck" on the server.
        choices.getChildAt(2).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("不允许任何人加入", ((TextView) activity.findViewById(R.id.add_group_verify)).getText().toString());
        AppTestSupport.waitFor(() -> "3".equals(mServer.getState().discovery.getGroupSetting(gid, "needcheck")));

        // Without a car whose device is bound, the group cannot be made public.
        AppTestSupport.click(activity, R.id.text_group_edit_on);
        // With no car that has a bound device, the box is reset to unchecked and a toast explains
        // why; these checks run without waiting, and "ispublic" reads "0".
        assertFalse(((CheckBox) activity.findViewById(R.id.text_group_edit_on)).isChecked());
        assertEquals("绑定车载设备后才能公开群", AppTestSupport.latestToastText());
        assertEquals("0", mServer.getState().discovery.getGroupSetting(gid, "ispublic"));
    }

    @Test
    public void anAdminCannotMakeTheGroupPublic() throws Exception {
        // The owner is added straight into the server state without logging in, so the session
        // belongs to the user who logs in next; the true flag passed to addGroupMember is what
        // this test relies on, compared with false for the plain member in the last test.
        String owner = mServer.getState().addUser("13800000002", null, "群主");
        String gid = mServer.getState().discovery.addGroup(owner, "山城车友");
        String admin = AppTestSupport.login(mServer, "13800000003");
        mServer.getState().discovery.addGroupMember(gid, admin, true);
        AdminGroupActivity activity = Robolectric.buildActivity(AdminGroupActivity.class, groupIntent(groupInfo(gid))).setup().get();
        // The transfer button is hidden from anyone other than the owner.
        assertEquals(View.GONE, activity.findViewById(R.id.button_group_edit_transfer).getVisibility());

        AppTestSupport.click(activity, R.id.text_group_edit_on);
        assertFalse(((CheckBox) activity.findViewById(R.id.text_group_edit_on)).isChecked());
        // Making the group public is refused with the owner-only toast, yet the next switch is
        // still saved, so this user can still change the other settings.
        assertEquals("只有群主可以修改", AppTestSupport.latestToastText());

        AppTestSupport.click(activity, R.id.text_group_dian_xi);
        AppTestSupport.waitFor(() -> "1".equals(mServer.getState().discovery.getGroupSetting(gid, "dxhuo_switch")));
    }

    @Test
    public void introductionIsSavedByAdminsOnly() throws Exception {
        String owner = AppTestSupport.login(mServer, "13800000004");
        String gid = mServer.getState().discovery.addGroup(owner, "山城车友");
        GroupDescActivity activity = Robolectric.buildActivity(GroupDescActivity.class, groupIntent(groupInfo(gid))).setup().get();
        ((EditText) activity.findViewById(R.id.update_mood_input)).setText("周末一起去武隆");
        // Seven characters typed against a limit of 100; the counter follows the text as soon as
        // setText runs.
        assertEquals("7/100", ((TextView) activity.findViewById(R.id.update_mood_input_length)).getText().toString());
        AppTestSupport.click(activity, R.id.header_right_title);
        // The screen finishes only after the save, and its result intent carries the group info
        // back to the caller with the new description.
        AppTestSupport.waitFor(activity::isFinishing);
        assertEquals("周末一起去武隆", mServer.getState().discovery.getGroupSetting(gid, "desc"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("周末一起去武隆", IntentExtra.getGroupInfo(shadowOf(activity).getResultIntent()).desc);

        // A plain member is refused and stays on the screen.
        String member = AppTestSupport.login(mServer, "13800000005");
        // The second user logs in and is added with false, making a plain member; groupInfo is
        // called afterwards, so the info it returns is what this member sees.
        mServer.getState().discovery.addGroupMember(gid, member, false);
        GroupDescActivity other = Robolectric.buildActivity(GroupDescActivity.class, groupIntent(groupInfo(gid))).setup().get();
        // The editor opens with the introduction saved by the owner.
        assertEquals("周末一起去武隆", ((EditText) other.findViewById(R.id.update_mood_input)).getText().toString());
        ((EditText) other.findViewById(R.id.update_mood_input)).setText("改一改");
        AppTestSupport.click(other, R.id.header_right_title);
        // The refusal is shown as a toast, and the screen is not finished, so the member's text
        // stays in the editor.
        AppTestSupport.waitFor(() -> "只有群主和管理员可以修改".equals(AppTestSupport.latestToastText()));
        assertFalse(other.isFinishing());
    }
}
