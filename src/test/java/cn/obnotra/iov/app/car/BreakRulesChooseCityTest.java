/*
 * Runs the city chooser in query-city mode against an AppServer started and stopped around each
 * test. The chooser loads provinces grouped under initial headers. Tapping a province fills the
 * city list, and tapping a city finishes the screen with the city bean as its result. In the same
 * step, the city's name is written to the temporary car entity registered with CarData.
 */
package cn.obnotra.iov.app.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import appserver.AppServer;

import cn.obnotra.iov.app.AppTestSupport;
import cn.obnotra.iov.app.sys.CarData;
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
 * Choosing the city a car's violations are queried in: provinces under their initials, then a
 * province's cities; the city is returned and written to the car being edited.
 */
@RunWith(RobolectricTestRunner.class)
public class BreakRulesChooseCityTest {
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
    public void chosenCityIsReturnedAndSavedToTheEditedCar() throws Exception {
        // An empty car entity is registered as the car being edited, so the chooser has somewhere
        // to write the city name checked at the end.
        CarEntity car = new CarEntity();
        CarData.getInstance(RuntimeEnvironment.getApplication()).updateTempCarData(car);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BreakRulesCustomQueryChooseCityActivity.class);
        // The request mark puts the chooser in query-city mode.
        IntentExtra.setRequestMark(intent, BreakRulesCustomQueryChooseCityActivity.RequestType.BREAK_RULES_QUERY_CITY);
        BreakRulesCustomQueryChooseCityActivity screen =
                Robolectric.buildActivity(BreakRulesCustomQueryChooseCityActivity.class, intent).setup().get();

        ListView provinces = (ListView) screen.findViewById(R.id.list_province);
        AppTestSupport.waitFor(() -> provinces.getAdapter().getCount() > 0);
        // Sorted by acronym, each initial's header first: B 北京 G 广东 H 湖北 湖南.
        assertEquals(7, provinces.getAdapter().getCount());
        assertEquals("G", ((BreakRulesProvinceBean) provinces.getAdapter().getItem(2)).acronym);
        assertEquals("广东", ((BreakRulesProvinceBean) provinces.getAdapter().getItem(3)).province);
        assertEquals("湖北", ((BreakRulesProvinceBean) provinces.getAdapter().getItem(5)).province);

        // Position 3 is 广东, and tapping it fills the city list with its two cities.
        provinces.performItemClick(null, 3, 3);
        ListView cities = (ListView) screen.findViewById(R.id.list_city);
        assertEquals(2, cities.getAdapter().getCount());
        // The second city, at position 1, is 深圳, and choosing it finishes the screen at once.
        cities.performItemClick(null, 1, 1);

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        BreakRulesCityBean city = (BreakRulesCityBean) shadowOf(screen).getResultIntent()
                .getSerializableExtra(BreakRulesCustomQueryChooseCityActivity.RESULT_KEY_CITY_BEAN);
        assertEquals("GD_SZ", city.city_code);
        // The bean carries the city's rules for the query; for this city, engine is 6.
        assertEquals(6, city.engine);
        assertEquals("深圳", car.getWzname());
    }
}
