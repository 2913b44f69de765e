/*
 * Checks that the activities list follows the chosen city. At first only the 重庆 activity is
 * listed. Choosing 成都 reloads the list with the 成都 activity, and a row tap opens the details
 * screen with that activity's id. The city picker itself never runs: its answer is handed back
 * through Robolectric's receiveResult.
 */
package cn.obnotra.iov.app.discovery.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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
 * The city chosen in the bar decides which activities are listed; a tap opens one.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesActivityTest {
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
    public void chosenCityChangesTheList() throws Exception {
        AppTestSupport.login(mServer, "13800000071");
        mServer.getState().discovery.addActivity("南山自驾", "重庆", null, null, 20);
        long chengdu = mServer.getState().discovery.addActivity("青城山徒步", "成都", null, null, 20);
        ActivitiesActivity activity = Robolectric.buildActivity(ActivitiesActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.activities_list);
        // Of the two activities, only the 重庆 one is listed at first, so the starting city resolves
        // to 重庆 here.
        AppTestSupport.waitFor(() -> list.getCount() == 1);
        assertEquals("南山自驾", list.getItemAtPosition(0));

        AppTestSupport.click(activity, R.id.city_addr_layout);
        // Tapping the city bar must start the picker for a result; the test checks the picker's
        // class by its name as a string.
        Intent cityRequest = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("cn.obnotra.iov.app.util.city.ChooseCityActivity", cityRequest.getComponent().getClassName());
        Intent city = new Intent();
        IntentExtra.setCityName(city, "成都");
        // Feeds the picker's answer back to the list as if it had returned RESULT_OK with 成都.
        shadowOf(activity).receiveResult(cityRequest, Activity.RESULT_OK, city);
        AppTestSupport.waitFor(() -> list.getCount() == 1 && "青城山徒步".equals(list.getItemAtPosition(0)));
        assertEquals("成都", ((TextView) activity.findViewById(R.id.tv_location)).getText().toString());

        // Clicks row 0 through the list's item-click path. The intent that gets started must name
        // the details screen and carry the id that addActivity returned for 成都.
        list.performItemClick(null, 0, 0);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(chengdu, IntentExtra.getActivityId(details));
    }
}
