/*
 * Drives GroupDetailActivity under Robolectric against a local AppServer that is started before
 * each test and stopped after it, so groups, cars and profiles seeded through mServer.getState()
 * never carry over between tests. Each test logs a user in, seeds the server state directly, opens
 * the screen and waits until the data layout is visible before it asserts anything. A click is
 * checked either against the next intent the activity's shadow recorded or by polling the server
 * state until the asynchronous request has landed. The second test logs in twice, so the order of
 * the login calls decides whose session each later request carries.
 */
package cn.obnotra.iov.app.discovery.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import appserver.AppServer;

import cn.obnotra.iov.app.AppTestSupport;
import cn.obnotra.iov.app.notify.dynamicmsg.DynamicNotifyActivity;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.mitenix.kartor3.R;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A group's page as its owner (who opens its settings and turns its reminders off) and as a
 * stranger sees it, who opens a public group from the group list, asks to join (twice, kept once) and is let in by the owner;
 * then it shows both members' avatars and their cars.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupDetailActivityTest {
    /**
     * Set in setUp, read by every test and by tearDown; each test gets a fresh server.
     */
    private AppServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        // Runs after every test, even one that fails, so the next setUp always starts its own
        // server.
        mServer.stop();
    }

    /**
     * Opens the detail screen for a group id put in the intent through IntentExtra, and returns
     * only once the data layout is visible, which this test treats as the sign that the fetched
     * group has been bound; asserting earlier would read empty views.
     */
    private GroupDetailActivity open(String gid) throws Exception {
        Intent intent = new Intent();
        IntentExtra.setGroupId(intent, gid);
        GroupDetailActivity activity = Robolectric.buildActivity(GroupDetailActivity.class, intent).setup().get();
        AppTestSupport.waitFor(() -> activity.findViewById(R.id.search_group_data_layout).getVisibility() == View.VISIBLE);
        return activity;
    }

    /**
     * Gives a view that is not attached to a window a fixed size of 480 by 800 pixels, so that a
     * RecyclerView lays out its rows; without measure and layout, getChildAt(0) would have no row
     * to click.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    @Test
    public void theOwnerMayEditTheIntroduction() throws Exception {
        // The logged-in user becomes the session user, so the group added next belongs to the
        // caller and the admin entry is visible.
        String owner = AppTestSupport.login(mServer, "13800000051");
        String gid = mServer.getState().discovery.addGroup(owner, "山城车友");
        GroupDetailActivity activity = open(gid);
        assertEquals("山城车友", ((TextView) activity.findViewById(R.id.text_group_name)).getText().toString());
        // A new group counts only its owner, hence "1人".
        assertEquals("1人", ((TextView) activity.findViewById(R.id.text_group_member_man)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lin_admin_group).getVisibility());
        AppTestSupport.click(activity, R.id.lin_admin_group);
        // getNextStartedActivity removes the intent it returns, so each later click is checked
        // only against the intent that click started.
        assertEquals(AdminGroupActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        AppTestSupport.click(activity, R.id.car_message_set);
        assertEquals(GroupCarMsgSettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        AppTestSupport.click(activity, R.id.lin_group_sign);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GroupDescActivity.class.getName(), started.getComponent().getClassName());
        // The introduction editor must receive the group info for the same gid that was opened.
        assertEquals(gid, IntentExtra.getGroupInfo(started).gid);

        // The owner turns the group's message reminders off.
        AppTestSupport.click(activity, R.id.setting_news_notification);
        // The switch saves its change asynchronously, so the test polls the server until this
        // owner's stored reminder value for the group becomes "0".
        AppTestSupport.waitFor(() -> "0".equals(mServer.getState().discovery.getGroupRemind(gid, owner)));

        AppTestSupport.click(activity, R.id.lin_group_address);
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GroupAlterAddressSearchActivity.class.getName(), started.getComponent().getClassName());
        Intent place = new Intent();
        IntentExtra.setContent(place, "解放碑");
        // Hands the detail screen a result as if the address search had picked a place, which the
        // screen then saves; the toast is awaited before reopening so that the reload reads the
        // new address.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, place);
        AppTestSupport.waitFor(() -> "群地点已修改".equals(AppTestSupport.latestToastText()));
        GroupDetailActivity reopened = open(gid);
        assertEquals("解放碑", ((TextView) reopened.findViewById(R.id.text_group_address)).getText().toString());
        // With the stored reminder value at "0", the reopened switch shows as checked.
        assertTrue(((CheckBox) reopened.findViewById(R.id.setting_news_notification)).isChecked());
    }

    @Test
    public void aStrangerOpensAPublicGroupFromTheListAndAsksTheOwnerToJoin() throws Exception {
        // The owner and the stranger log in in turn; the later login is the session that loads the
        // group list and sends the join request.
        String owner = AppTestSupport.login(mServer, "13800000052");
        String gid = mServer.getState().discovery.addGroup(owner, "山城车友");
        // Publishing makes the group visible in the stranger's list, and the wait below expects
        // exactly one row.
        mServer.getState().discovery.publishGroup(gid, "自驾");
        mServer.getState().addCar(owner, "渝A12345", "卡罗拉");
        String stranger = AppTestSupport.login(mServer, "13800000053");
        // The stranger's avatar points at the local server's file route, and the same string is
        // later compared with the tag of the second avatar view.
        mServer.getState().setProfile(stranger, "path", mServer.getUrl() + "/files/9");
        mServer.getState().addCar(stranger, "渝B12345", "朗逸");
        GroupActivity groups = Robolectric.buildActivity(GroupActivity.class).setup().get();
        RecyclerView rows = ((PullToRefreshRecyclerView) groups.findViewById(R.id.group_list)).getRefreshableView();
        AppTestSupport.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        layOut(rows);
        rows.getChildAt(0).performClick();
        GroupDetailActivity activity = Robolectric.buildActivity(GroupDetailActivity.class,
                shadowOf(groups).getNextStartedActivity()).setup().get();
        AppTestSupport.waitFor(() -> activity.findViewById(R.id.search_group_data_layout).getVisibility() == View.VISIBLE);
        // As a non-member, the stranger sees the join bar but not the group's activity section,
        // and tapping the introduction starts nothing.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lin_not_join).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.group_lin_activity).getVisibility());
        AppTestSupport.click(activity, R.id.lin_group_sign);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        AppTestSupport.click(activity, R.id.lin_bottom);
        AppTestSupport.waitFor(() -> "已申请，等待群主同意".equals(AppTestSupport.latestToastText()));
        // The toast count is taken before the second tap, so the test waits for whatever answer
        // the repeated request shows without fixing its text; the stranger is still not a member
        // afterwards.
        int toasts = ShadowToast.shownToastCount();
        AppTestSupport.click(activity, R.id.lin_bottom);
        AppTestSupport.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertFalse(mServer.getState().discovery.isGroupMember(gid, stranger));

        // The owner agrees from the notice of the request.
        AppTestSupport.login(mServer, "13800000052");
        // The owner is logged in again before the message controller fetches the owner's messages,
        // which are what fill the notice list.
        AppHelper.getInstance().getMessageController().receiveMessages(owner);
        DynamicNotifyActivity notices = Robolectric.buildActivity(DynamicNotifyActivity.class).setup().get();
        RecyclerView list = ((PullToRefreshRecyclerView) notices.findViewById(R.id.notify_lv)).getRefreshableView();
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() > 0);
        // Two join taps left exactly one notice, so the repeated request was kept once.
        assertEquals(1, list.getAdapter().getItemCount());
        layOut(list);
        // Tapping the notice opens a dialog whose positive button agrees to the request; the test
        // then polls until the server lists the stranger as a member.
        list.getChildAt(0).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.waitFor(() -> mServer.getState().discovery.isGroupMember(gid, stranger));
        GroupDetailActivity shown = open(gid);
        // After the join, the screen shows two members, two avatars with the stranger's second,
        // and a car count and car row covering both members' cars.
        assertEquals("2人", ((TextView) shown.findViewById(R.id.text_group_member_man)).getText().toString());
        ViewGroup avatars = shown.findViewById(R.id.lin_group_member_view);
        assertEquals(2, avatars.getChildCount());
        assertEquals(mServer.getUrl() + "/files/9", avatars.getChildAt(1).getTag());
        assertEquals("2辆", ((TextView) shown.findViewById(R.id.lin_group_cars_number)).getText().toString());
        assertEquals(2, ((ViewGroup) shown.findViewById(R.id.lin_group_cars_view)).getChildCount());
    }
}
