package cn.obnotra.iov.app.discovery.group;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import appserver.AppServer;

import cn.obnotra.iov.app.AppTestSupport;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.mitenix.kartor3.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A group's page as its owner and as a stranger sees it.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupDetailActivityTest {
    private AppServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    private GroupDetailActivity open(String gid) throws Exception {
        Intent intent = new Intent();
        IntentExtra.setGroupId(intent, gid);
        GroupDetailActivity activity = Robolectric.buildActivity(GroupDetailActivity.class, intent).setup().get();
        AppTestSupport.waitFor(() -> activity.findViewById(R.id.search_group_data_layout).getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void theOwnerMayEditTheIntroduction() throws Exception {
        String owner = AppTestSupport.login(mServer, "13800000051");
        String gid = mServer.getState().discovery.addGroup(owner, "山城车友");
        GroupDetailActivity activity = open(gid);
        assertEquals("山城车友", ((TextView) activity.findViewById(R.id.text_group_name)).getText().toString());
        assertEquals("1人", ((TextView) activity.findViewById(R.id.text_group_member_man)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lin_admin_group).getVisibility());

        AppTestSupport.click(activity, R.id.lin_group_sign);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GroupDescActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(gid, IntentExtra.getGroupInfo(started).gid);

        AppTestSupport.click(activity, R.id.lin_group_address);
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GroupAlterAddressSearchActivity.class.getName(), started.getComponent().getClassName());
        Intent place = new Intent();
        IntentExtra.setContent(place, "解放碑");
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, place);
        AppTestSupport.waitFor(() -> "群地点已修改".equals(AppTestSupport.latestToastText()));
        assertEquals("解放碑", ((TextView) open(gid).findViewById(R.id.text_group_address)).getText().toString());
    }

    @Test
    public void aStrangerSeesNoSettings() throws Exception {
        String owner = mServer.getState().addUser("13800000052", null, "群主");
        String gid = mServer.getState().discovery.addGroup(owner, "山城车友");
        AppTestSupport.login(mServer, "13800000053");
        GroupDetailActivity activity = open(gid);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lin_not_join).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.group_lin_activity).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.lin_bottom).getVisibility());

        AppTestSupport.click(activity, R.id.lin_group_sign);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
