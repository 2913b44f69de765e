/*
 * Robolectric tests drive the city picker while a local AppServer runs, started before each test
 * and stopped after it. The first test opens the picker directly with only a title. It searches by
 * one character and taps the single match, then checks that the result intent carries that city's
 * name and code. The second test logs a user in, gives the user's car a position and puts a map
 * POI at that spot. It then reaches the picker through the activities screen, so the request
 * intent carries car cities, and checks that the car's city is the first row. Shared map data is
 * cleared after each test.
 */
package cn.obnotra.iov.app.util.city;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import appserver.AppServer;

import cn.obnotra.iov.app.AppTestSupport;
import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.bmap.util.KartorMapUtils;
import cn.obnotra.iov.app.data.content.CityData;
import cn.obnotra.iov.app.discovery.activity.ActivitiesActivity;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.mitenix.kartor3.R;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.MapData;
import com.baidu.mapapi.search.core.PoiInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * ChooseCityActivity lists the cities (those of the user's cars first) and finds them by name; the
 * city picked goes back with its code.
 */
@RunWith(RobolectricTestRunner.class)
public class ChooseCityActivityTest {
    /**
     * Each test gets its own server, so users, cars and fixes from one test are not seen by the
     * next.
     */
    private AppServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        // POIs added with MapData.addPoi live in shared static data, so they are cleared here
        // before the next test runs.
        MapData.clear();
        mServer.stop();
    }

    @Test
    public void findsAndReturnsTheCity() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseCityActivity.class);
        IntentExtra.setTitle(intent, "选择城市");
        ChooseCityActivity activity = Robolectric.buildActivity(ChooseCityActivity.class, intent).setup().get();
        assertEquals("选择城市", ((TextView) activity.findViewById(R.id.header_center_title)).getText().toString());
        ListView cities = (ListView) activity.findViewById(R.id.city_list);
        // Only a title was put in the intent, so the list holds exactly the full CityData set.
        assertEquals(CityData.getInstance(activity).getCities().size(), cities.getCount());

        // Tapping the search bar brings up the search input and the RecyclerView of matches;
        // typing "苏" must leave exactly one match.
        AppTestSupport.click(activity, R.id.search_layout);
        ((EditText) activity.findViewById(R.id.search_input)).setText("苏");
        RecyclerView matches = (RecyclerView) activity.findViewById(R.id.search_city_list);
        assertEquals(View.VISIBLE, matches.getVisibility());
        assertEquals(1, matches.getAdapter().getItemCount());
        // A RecyclerView creates no child views until it is measured and laid out, so without
        // these two calls getChildAt(0) would have no row to click.
        matches.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        matches.layout(0, 0, 480, 800);
        matches.getChildAt(0).performClick();

        // The result code and intent come from the shadow, because the activity finished with a
        // result rather than starting anything.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("苏州", IntentExtra.getCityName(result));
        assertEquals("320500", IntentExtra.getCityCode(result));
    }

    @Test
    public void listsTheCitiesOfTheUsersCarsFirst() throws Exception {
        String uid = AppTestSupport.login(mServer, "13900000301");
        // The car's fix is given as WGS-84 latitude and longitude, the same numbers used for the
        // POI below.
        mServer.getState().navi.setCarFix(mServer.getState().addCar(uid, "川A12345", "车"), 30.66, 104.06, 0);
        // The POI is placed at the car's position after conversion to Baidu coordinates, so its
        // city "成都市" lies where the car stands on the map.
        KartorMapLatLng at = KartorMapUtils.coordinateFromWgs84ToBaidu(new KartorMapLatLng(30.66, 104.06));
        MapData.addPoi(new PoiInfo("天府广场", "人民南路", "成都市", new LatLng(at.lat, at.lng)));

        // The "my" tab's events open the activities of a city.
        AppTestSupport.click(AppTestSupport.mainTab(2), R.id.event);
        ActivitiesActivity activities = Robolectric.buildActivity(ActivitiesActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        Intent[] request = new Intent[1];
        // The car cities arrive asynchronously, so the click is repeated until the started request
        // carries a non-empty list; the one-element array lets the lambda hand out the last intent
        // it saw.
        AppTestSupport.waitFor(() -> {
            AppTestSupport.click(activities, R.id.city_addr_layout);
            request[0] = shadowOf(activities).getNextStartedActivityForResult().intent;
            return !IntentExtra.getCarCities(request[0]).isEmpty();
        });
        ChooseCityActivity activity = Robolectric.buildActivity(ChooseCityActivity.class, request[0]).setup().get();
        // The first row is "成都", the car's city without the "市" that the POI's city name carries,
        // and it comes ahead of the normal city list.
        assertEquals("成都", ((ListView) activity.findViewById(R.id.city_list)).getItemAtPosition(0));
    }
}
