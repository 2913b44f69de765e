/*
 * Runs the violation query end to end against an AppServer started and stopped around each test.
 * The query helper fills the query screen with a city, a plate, a frame number and a given engine
 * number, then opens the result list. The test seeds one violation for a certified car. A query
 * whose numbers match the car's licence lists that violation, and one with other numbers lists
 * none.
 */
package cn.obnotra.iov.app.car;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import appserver.AppServer;

import cn.obnotra.iov.app.AppTestSupport;
import cn.mitenix.kartor3.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A violation query lists what the server finds for the plate and numbers queried.
 */
@RunWith(RobolectricTestRunner.class)
public class BreakRuleListActivityTest {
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
     * Builds a fresh query screen on every call, so each query starts from blank fields.
     */
    private ListView query(String engineNo) throws Exception {
        BreakRulesCustomQueryActivity screen = Robolectric.buildActivity(BreakRulesCustomQueryActivity.class).setup().get();
        AppTestSupport.click(screen, R.id.choose_city_layout);
        Intent chooseIntent = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The city is handed back directly as the chooser's answer, so the chooser screen itself
        // never runs.
        BreakRulesCityBean city = new BreakRulesCityBean();
        city.city_name = "广州";
        city.city_code = "GD_GZ";
        city.Class = 6;
        city.engine = 6;
        shadowOf(screen).receiveResult(chooseIntent, Activity.RESULT_OK,
                new Intent().putExtra(BreakRulesCustomQueryChooseCityActivity.RESULT_KEY_CITY_BEAN, city));
        ((EditText) screen.findViewById(R.id.etxt_plate)).setText("粤A12345");
        ((EditText) screen.findViewById(R.id.etxt_classno)).setText("234567");
        ((EditText) screen.findViewById(R.id.etxt_engineno)).setText(engineNo);
        // The query opens the result list with a plain start rather than for a result.
        AppTestSupport.click(screen, R.id.query_start);

        BreakRuleListActivity list = Robolectric.buildActivity(BreakRuleListActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        // The rule list is the second child of the first child of the content layout.
        ViewGroup content = (ViewGroup) ((ViewGroup) list.findViewById(R.id.lin_content)).getChildAt(0);
        ListView rules = (ListView) content.getChildAt(1);
        // The adapter is set only once the server's answer arrives, and callers read the count
        // after that.
        AppTestSupport.waitFor(() -> rules.getAdapter() != null);
        return rules;
    }

    @Test
    public void listsTheViolationsOfTheCarQueried() throws Exception {
        String uid = AppTestSupport.login(mServer, "13700000051");
        String cid = mServer.getState().addCar(uid, "粤A12345", "小白");
        mServer.getState().certifyCarLicense(cid, "张三", "LSVAB1234567", "E654321", "2020-05-06");
        mServer.getState().addBreakRule(cid, "2024-03-01", "广州大道", "闯红灯", "6", "200");

        // The lowercase engine number e654321 still finds the rule of the car whose licence holds
        // E654321.
        ListView rules = query("e654321");
        assertEquals(1, rules.getAdapter().getCount());
        // Each row reads the date and place, then on a new line the reason with 6 points and a
        // fine of 200.
        assertEquals("2024-03-01 广州大道\n闯红灯 扣6分 罚款200元", rules.getAdapter().getItem(0));
        // Numbers that are not the car's find nothing.
        assertEquals(0, query("123456").getAdapter().getCount());
    }
}
