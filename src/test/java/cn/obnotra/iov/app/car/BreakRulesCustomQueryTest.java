/*
 * Runs the violation query data screen, opened for one car, against an AppServer started and
 * stopped around each test. Checking is refused until a city is chosen through the chooser. The
 * chosen city decides which number fields are shown and which must be filled. Saving writes the
 * plate, city code, engine number and VIN to the server's car and finishes the screen. A fresh
 * screen opened with the same intent loads that data back.
 */
package cn.obnotra.iov.app.car;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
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
import org.robolectric.RuntimeEnvironment;

/**
 * The violation query data: the chosen city decides which numbers are asked for, and the data
 * checked is saved on the server for the car the screen was opened for, beside its licence's
 * numbers, and shown when the screen opens again.
 */
@RunWith(RobolectricTestRunner.class)
public class BreakRulesCustomQueryTest {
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
    public void cityAsksForItsNumbersAndDataIsSavedToTheCar() throws Exception {
        String uid = AppTestSupport.login(mServer, "13700000051");
        // The car has no plate, so the plate that ends up on the server can only come from this
        // screen.
        String cid = mServer.getState().addCar(uid, null, "小白");
        // The licence holds the full VIN and engine number that the saved fields are compared
        // against.
        mServer.getState().certifyCarLicense(cid, "张三", "LSVAB1234567", "E654321", "2020-05-06");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BreakRulesCustomQueryActivity.class);
        IntentExtra.setCarId(intent, cid);
        BreakRulesCustomQueryActivity screen = Robolectric.buildActivity(BreakRulesCustomQueryActivity.class, intent)
                .setup().get();
        // Without a city, checking is refused with a toast asking for one.
        AppTestSupport.click(screen, R.id.query_start);
        assertEquals("请选择查询城市", AppTestSupport.latestToastText());

        AppTestSupport.click(screen, R.id.choose_city_layout);
        Intent chooseIntent = shadowOf(screen).getNextStartedActivityForResult().intent;
        BreakRulesCustomQueryChooseCityActivity chooser =
                Robolectric.buildActivity(BreakRulesCustomQueryChooseCityActivity.class, chooseIntent).setup().get();
        ListView provinces = (ListView) chooser.findViewById(R.id.list_province);
        // Provinces load asynchronously, so the test waits for rows before reading positions.
        AppTestSupport.waitFor(() -> provinces.getAdapter().getCount() > 0);
        // B 北京 G 广东 H 湖北 湖南: 湖北's key FB sorts as HUB.
        assertEquals("湖北", ((BreakRulesProvinceBean) provinces.getAdapter().getItem(5)).province);
        // Position 3 is 广东; its first city, 广州, is chosen next, and the chooser's result is
        // forwarded to the query screen.
        provinces.performItemClick(null, 3, 3);
        ((ListView) chooser.findViewById(R.id.list_city)).performItemClick(null, 0, 0);
        shadowOf(screen).receiveResult(chooseIntent, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());

        // 广州 asks for the frame and engine numbers' last six characters.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_classno).getVisibility());
        // For 广州 the registration-number row is hidden while the frame-number row shows.
        assertEquals(View.GONE, screen.findViewById(R.id.layout_registno).getVisibility());
        ((EditText) screen.findViewById(R.id.etxt_plate)).setText("粤a12345");
        ((EditText) screen.findViewById(R.id.etxt_classno)).setText("LSVAB1234567");
        // With the engine number still empty, saving is refused with a toast asking for its last
        // six characters.
        AppTestSupport.click(screen, R.id.header_right_title);
        assertEquals("请输入发动机号后6位", AppTestSupport.latestToastText());

        ((EditText) screen.findViewById(R.id.etxt_engineno)).setText("E654321");
        AppTestSupport.click(screen, R.id.header_right_title);
        // Saving goes to the server, so the test waits for the screen to finish before reading the
        // car's fields.
        AppTestSupport.waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The plate typed as 粤a12345 is stored upper-cased.
        assertEquals("粤A12345", mServer.getState().getCarField(cid, "plate"));
        assertEquals("GD_GZ", mServer.getState().getCarField(cid, "wzcode"));
        // Only the last six characters of E654321 are stored as the engine number, while the VIN
        // is stored in full.
        assertEquals("654321", mServer.getState().getCarField(cid, "engineno"));
        assertEquals("LSVAB1234567", mServer.getState().getCarField(cid, "vin"));

        // Reopening with the same intent, and so for the same car, loads the saved data from the
        // server.
        BreakRulesCustomQueryActivity again = Robolectric.buildActivity(BreakRulesCustomQueryActivity.class, intent)
                .setup().get();
        TextView city = (TextView) again.findViewById(R.id.choose_city);
        // The city name appears once loading has finished, and only then are the other fields
        // read.
        AppTestSupport.waitFor(() -> "广州".equals(city.getText().toString()));
        assertEquals("粤A12345", ((EditText) again.findViewById(R.id.etxt_plate)).getText().toString());
        // The frame field shows 234567, the last six characters of the stored VIN.
        assertEquals("234567", ((EditText) again.findViewById(R.id.etxt_classno)).getText().toString());
    }
}
