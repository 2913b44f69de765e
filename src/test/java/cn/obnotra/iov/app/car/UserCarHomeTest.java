/*
 * Seeds a car with a bound device, a position fix and an important message, then opens
 * UserCarHomeActivity for it. The test waits for the server data to fill in the plate, the bound
 * check box and the message. It checks that the header action opens EditCarActivity and the
 * violation row opens BreakRulesCustomQueryActivity, each with the car id. Deleting the car in the
 * settings screen and handing its result back must then finish the home page too.
 */
package cn.obnotra.iov.app.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The home page of one of the user's cars: its data and device state from the server, and its
 * settings and violation query opened from it.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCarHomeTest {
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
    public void showsTheBoundCarAndOpensItsSettings() throws Exception {
        String uid = AppTestSupport.login(mServer, "13700000041");
        String cid = mServer.getState().addCar(uid, "粤B12345", "小白");
        mServer.getState().bindDevice(cid, "D1");
        mServer.getState().navi.setCarFix(cid, 22.54, 114.05, 0);
        // This message text is the one the home page shows on its inform line.
        mServer.getState().setCarImportantMessage(cid, "1", "机油不足", 2);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserCarHomeActivity.class);
        IntentExtra.setCarId(intent, cid);
        UserCarHomeActivity home = Robolectric.buildActivity(UserCarHomeActivity.class, intent).setup().get();
        TextView plate = (TextView) home.findViewById(R.id.car_home_plate_text);
        CheckBox bound = (CheckBox) home.findViewById(R.id.car_home_status_cb);
        // The plate and the bound state are polled in one wait, and the test goes on only when
        // both are set.
        AppTestSupport.waitFor(() -> "粤B12345".equals(plate.getText().toString()) && bound.isChecked());
        // With a device bound, the unbind panel stays hidden.
        assertEquals(View.GONE, home.findViewById(R.id.car_home_unbind_layout).getVisibility());
        TextView message = (TextView) home.findViewById(R.id.car_home_inform_text);
        AppTestSupport.waitFor(() -> "机油不足".equals(message.getText().toString()));

        AppTestSupport.click(home, R.id.header_right_title);
        // getNextStartedActivity removes the intent it returns, so the next read sees only the
        // violation query's intent.
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(EditCarActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals(cid, IntentExtra.getCarId(settings));

        AppTestSupport.click(home, R.id.car_home_breakrule_layout);
        Intent query = shadowOf(home).getNextStartedActivity();
        assertEquals(BreakRulesCustomQueryActivity.class.getName(), query.getComponent().getClassName());
        assertEquals(cid, IntentExtra.getCarId(query));

        // The car removed in its settings: its home page closes too.
        EditCarActivity hub = Robolectric.buildActivity(EditCarActivity.class, settings).setup().get();
        // The header icon asks whether to delete the car, and the positive button confirms it.
        AppTestSupport.click(hub, R.id.header_right_icon);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTestSupport.waitFor(hub::isFinishing);
        // Only the settings screen's result code is handed back, with no data, and that is enough
        // for the home page to finish.
        shadowOf(home).receiveResult(settings, shadowOf(hub).getResultCode(), null);
        assertTrue(home.isFinishing());
    }
}
