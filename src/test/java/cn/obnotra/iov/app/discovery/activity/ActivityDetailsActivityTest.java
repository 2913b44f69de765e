/*
 * Exercises the activity details screen through two routes: built directly from an intent holding
 * an activity id and type, or started by tapping a row in ActivitiesActivity. Both open helpers
 * wait until the apply text is non-empty, which shows the details have loaded. Collecting is
 * checked on the screen and then again on a fresh screen, so the mark has to come back from the
 * server. Applying is checked both on the screen and in the server's own record.
 */
package cn.obnotra.iov.app.discovery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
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
 * An activity's details, collecting it (the server keeps it for the next visit) and applying to it
 * from the activities list.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityDetailsActivityTest {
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
     * Builds the intent the details screen reads: the activity id plus an activity type of 1.
     */
    private ActivityDetailsActivity open(long actid) throws Exception {
        Intent intent = new Intent();
        IntentExtra.setActivityId(intent, actid);
        IntentExtra.setActivityType(intent, 1);
        return open(intent);
    }

    /**
     * Returns only after the apply text has content, so callers can assert on loaded data straight
     * away.
     */
    private ActivityDetailsActivity open(Intent intent) throws Exception {
        ActivityDetailsActivity activity = Robolectric.buildActivity(ActivityDetailsActivity.class, intent).setup().get();
        TextView apply = (TextView) activity.findViewById(R.id.activity_details_apply);
        AppTestSupport.waitFor(() -> apply.getText().length() > 0);
        return activity;
    }

    @Test
    public void collectsTheActivity() throws Exception {
        AppTestSupport.login(mServer, "13800000061");
        long actid = mServer.getState().discovery.addActivity("南山自驾", "重庆", null, null, 20);
        ActivityDetailsActivity activity = open(actid);
        // The 20 passed to addActivity appears as the denominator: 0 of 20 applied.
        assertEquals("已报名 0/20", ((TextView) activity.findViewById(R.id.activity_details_apply)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_collected).getVisibility());

        // The header's right icon collects the activity. The collected mark appears once the
        // server confirms, together with a 收藏成功 toast.
        AppTestSupport.click(activity, R.id.header_right_icon);
        View collected = activity.findViewById(R.id.iv_collected);
        AppTestSupport.waitFor(() -> collected.getVisibility() == View.VISIBLE);
        assertEquals("收藏成功", AppTestSupport.latestToastText());

        // A second, freshly built screen for the same id also shows the mark, so the collection
        // must be stored on the server.
        assertEquals(View.VISIBLE, open(actid).findViewById(R.id.iv_collected).getVisibility());
    }

    @Test
    public void appliesAndTheCountRises() throws Exception {
        String uid = AppTestSupport.login(mServer, "13800000062");
        long actid = mServer.getState().discovery.addActivity("南山自驾", "重庆", null, null, 20);
        ActivitiesActivity list = Robolectric.buildActivity(ActivitiesActivity.class).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.activities_list);
        AppTestSupport.waitFor(() -> rows.getCount() == 1);
        rows.performItemClick(null, 0, 0);
        // Opens the intent the list started, so the id and type come from the list and not from
        // the test.
        ActivityDetailsActivity activity = open(shadowOf(list).getNextStartedActivity());
        assertEquals("已报名 0/20", ((TextView) activity.findViewById(R.id.activity_details_apply)).getText().toString());
        AppTestSupport.click(activity, R.id.bottom_layout);
        TextView apply = (TextView) activity.findViewById(R.id.activity_details_apply);
        // After the bottom bar is tapped, the text goes from 已报名 0/20 to 你已报名 1/20: the count
        // rises by one and the prefix now marks the current user.
        AppTestSupport.waitFor(() -> "你已报名 1/20".equals(apply.getText().toString()));
        assertTrue(mServer.getState().discovery.hasApplied(actid, uid));
    }
}
