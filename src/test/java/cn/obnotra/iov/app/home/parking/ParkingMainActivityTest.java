/*
 * Checks ParkingMainActivity against a fake server holding one car with a device and a fix, two
 * districts and their car parks. The server's state is changed in the middle of the test, and the
 * activity only sees the changes on its own polls, so each check waits for a poll or advances the
 * main looper by hand.
 */
package cn.obnotra.iov.app.home.parking;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import appserver.AppServer;

import cn.obnotra.iov.app.AppTestSupport;
import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.bmap.util.KartorMapUtils;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.webapi.bean.ParkingInfo;
import cn.mitenix.kartor3.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * ParkingMainActivity finds the business districts and car parks around the car, lists them,
 * loads a district's car parks when it is picked (asking again every 30 seconds), and shows the car
 * park chosen on the map tab.
 */
@RunWith(RobolectricTestRunner.class)
public class ParkingMainActivityTest {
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
    public void listsCarParksAroundTheCarAndOfThePickedDistrict() throws Exception {
        String uid = AppTestSupport.login(mServer, "13700000061");
        String cid = mServer.getState().addCar(uid, "渝A12345", "我的车");
        mServer.getState().bindDevice(cid, "D001");
        mServer.getState().navi.setCarFix(cid, 29.5600, 106.5450, 90);
        mServer.getState().navi.addBusinessCircle("r1", "解放碑", 29.5650, 106.5560);
        mServer.getState().navi.addBusinessCircle("r2", "观音桥", 29.5900, 106.5300);
        // The sixth argument is the count the map tab shows as spaces left, for example 8 for p3
        // below.
        mServer.getState().navi.addPark("p1", "r1", "解放碑停车场", "民族路", 29.5652, 106.5562, 200, 35, 10);
        mServer.getState().navi.addPark("p2", "r2", "观音桥停车场", "建新北路", 29.5902, 106.5302, 300, 5, 10);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParkingMainActivity.class);
        IntentExtra.setCarId(intent, cid);
        final ParkingMainActivity activity = Robolectric.buildActivity(ParkingMainActivity.class, intent).setup().get();
        final ListView parks = (ListView) activity.findViewById(R.id.parking_list);
        // In CAR mode the list starts with a single car park, p1.
        AppTestSupport.waitFor(() -> parks.getCount() == 1);
        assertEquals(ParkingMainActivity.UpdateMode.CAR, activity.getMode());
        assertEquals("解放碑停车场", ((ParkingInfo) parks.getItemAtPosition(0)).name);
        // The server marks the car for fast GPS once the screen is open.
        AppTestSupport.waitFor(() -> mServer.getState().navi.isFastGps(cid));
        // The car parks are asked for again every 30 seconds.
        mServer.getState().navi.addPark("p0", "r1", "民族路停车场", "民族路", 29.5651, 106.5561, 100, 20, 10);
        // Advancing the main looper by 30 seconds triggers the repeat request, which picks up p0
        // and gives two rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        AppTestSupport.waitFor(() -> parks.getCount() == 2);

        // The car drives on; once its new position is polled, a district's car parks come nearest
        // to where the map shows the car first.
        double before = activity.getFreshLat();
        mServer.getState().navi.setCarFix(cid, 29.5902, 106.5302, 90);
        // p3 is placed at the Baidu coordinate of the car's new WGS-84 fix, so it is nearest to
        // where the map shows the car.
        KartorMapLatLng shown = KartorMapUtils.coordinateFromWgs84ToBaidu(new KartorMapLatLng(29.5902, 106.5302));
        mServer.getState().navi.addPark("p3", "r2", "观音桥北停车场", "北城天街", shown.lat, shown.lng, 100, 8, 10);
        AppTestSupport.waitFor(() -> activity.getFreshLat() != before);
        final ListView districts = (ListView) activity.findViewById(R.id.vicinity_list);
        assertEquals(2, districts.getCount());
        AppTestSupport.click(activity, R.id.vicinity_bar);
        // The order of the two districts is not fixed by the test, so it looks up the position of
        // "观音桥".
        int picked = "观音桥".equals(districts.getItemAtPosition(0)) ? 0 : 1;
        districts.performItemClick(null, picked, picked);
        AppTestSupport.waitFor(() -> "观音桥北停车场".equals(((ParkingInfo) parks.getItemAtPosition(0)).name));
        // District r2 holds p2 and p3, and p3 comes first.
        assertEquals(2, parks.getCount());

        // The map tab shows the first listed car park, p3, with its count of 8.
        AppTestSupport.click(activity, R.id.parking_map_btn);
        assertEquals("观音桥北停车场", ((TextView) activity.findViewById(R.id.parking_name)).getText().toString());
        assertEquals("8", ((TextView) activity.findViewById(R.id.num_left)).getText().toString());
    }
}
