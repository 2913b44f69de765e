/*
 * Hosts TeamMapFragment in a plain Activity whose intent carries a type "1" group of the logged-in
 * user and one member. The test creates four cars with different owners and fixes and expects the
 * fragment to count only the group's cars that have a position. It then checks that navigating
 * without a chosen car is refused with a toast, and that the sharing length steps on each tap of
 * its button.
 */
package cn.obnotra.iov.app.chat;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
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
 * TeamMapFragment shows how many of the team's cars have a position, asks for a destination before
 * navigating, and counts the sharing time down from the length picked.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamMapFragmentTest {
    /**
     * Started before each test and stopped after it, so the cars and fixes below start from empty.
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
    public void showsTheCarsAndCountsTheSharingTimeDown() throws Exception {
        String uid = AppTestSupport.login(mServer, "13700000062");
        // Of the four cars, the logged-in user's second car has no fix and the stranger's car is
        // outside the group, so 4 - 1 - 1 = 2 cars are counted.
        String cid = mServer.getState().addCar(uid, "渝A54321", "车");
        mServer.getState().addCar(uid, "渝A00000", "没有位置的车");
        mServer.getState().navi.setCarFix(cid, 29.5600, 106.5450, 0);
        String member = mServer.getState().addUser("13700000063", null, "队友");
        mServer.getState().navi.setCarFix(mServer.getState().addCar(member, "渝A11111", "队友的车"), 29.57, 106.55, 0);
        String other = mServer.getState().addUser("13700000064", null, "路人");
        mServer.getState().navi.setCarFix(mServer.getState().addCar(other, "渝A22222", "路人的车"), 29.58, 106.55, 0);

        // The host is the team's conversation.
        Intent host = new Intent();
        IntentExtra.setGroupId(host, mServer.getState().chat.addGroup("1", uid, member));
        // A plain Activity is enough as the host; the fragment only needs the group id in the
        // intent.
        Activity activity = Robolectric.buildActivity(Activity.class, host).setup().get();
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, new TeamMapFragment()).commitNow();
        final TextView number = (TextView) activity.findViewById(R.id.team_share_people_number);
        AppTestSupport.waitFor(() -> "2辆车".equals(number.getText().toString()));

        // No car has been tapped on the map, so navigation must not start.
        AppTestSupport.click(activity, R.id.team_back_nav_btn);
        assertEquals("请先点选一辆车作为目的地", AppTestSupport.latestToastText());

        // The first tap sets 30:00 and the second 60:00, shown as minutes and seconds.
        AppTestSupport.click(activity, R.id.update_time);
        assertEquals("30:00", ((TextView) activity.findViewById(R.id.chronometer)).getText().toString());
        AppTestSupport.click(activity, R.id.update_time);
        assertEquals("60:00", ((TextView) activity.findViewById(R.id.chronometer)).getText().toString());
    }
}
