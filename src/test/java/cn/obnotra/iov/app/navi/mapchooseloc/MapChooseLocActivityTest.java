/*
 * Drives MapChooseLocActivity under Robolectric against a local app server, with two places put
 * into MapData for the map's search to find. setUp starts the server, reports external storage as
 * mounted and grants both location permissions before any test builds the activity; tearDown
 * clears MapData and stops the server. The test feeds one GPS fix and waits for the name view to
 * show the place nearest the centre. It then pans the map onto the second place and waits again,
 * taps navigate, and checks both the screen started and the first entry of the navigation history.
 */
package cn.obnotra.iov.app.navi.mapchooseloc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.widget.TextView;

import appserver.AppServer;

import cn.obnotra.iov.app.AppTestSupport;
import cn.obnotra.iov.app.chat.MapNavigatorActivity;
import cn.obnotra.iov.app.navi.searchhistory.NavSearchHistoryController;
import cn.obnotra.iov.app.navi.searchhistory.NaviAddrInfo;
import cn.mitenix.kartor3.R;

import com.baidu.mapapi.map.MapFragment;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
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
import org.robolectric.shadows.ShadowEnvironment;

/**
 * MapChooseLocActivity shows the device's place first, then the place nearest the map's centre
 * after each pan; navigating there starts the guide and records the place in the history.
 */
@RunWith(RobolectricTestRunner.class)
public class MapChooseLocActivityTest {
    /**
     * Created in setUp and stopped in tearDown, so each test runs against its own server.
     */
    private AppServer mServer;
    private Application mApp;

    @Before
    public void setUp() throws Exception {
        mServer = AppTestSupport.startServer();
        mApp = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(mApp).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // The two places lie about 0.027 apart in longitude (106.5516 against 106.5790), so a
        // centre on either one's coordinates is far nearer to it than to the other.
        MapData.addPoi(new PoiInfo("解放碑", "渝中区民族路", "重庆市", new LatLng(29.5630, 106.5516)));
        MapData.addPoi(new PoiInfo("洪崖洞", "渝中区嘉陵江滨江路", "重庆市", new LatLng(29.5650, 106.5790)));
    }

    @After
    public void tearDown() {
        // MapData is reached through static calls and so outlives the test; clearing it keeps
        // these places out of later tests' searches.
        MapData.clear();
        mServer.stop();
    }

    @Test
    public void choosesThePlaceAtTheCentreAndNavigatesThere() throws Exception {
        LocationManager lm = (LocationManager) mApp.getSystemService(Context.LOCATION_SERVICE);
        // GPS is enabled before the activity is built, so the fix simulated below comes from a
        // provider the manager reports as on.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // setup() runs create, start and resume, so the name view exists before any fix arrives.
        final MapChooseLocActivity activity = Robolectric.buildActivity(MapChooseLocActivity.class,
                MapChooseLocActivity.newIntent(mApp, null, MapChooseLocActivity.USE_TYPE_FOR_NAVI, -1, "500001"))
                .setup().get();
        final TextView name = (TextView) activity.findViewById(R.id.poi_view_name);

        // A GPS fix, which lies at 29.5631,106.5517 on the map.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(29.5597);
        fix.setLongitude(106.5415);
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        // The map position 29.5631,106.5517 is 0.0001 from the first place in each axis and about
        // 0.027 in longitude from the second, so the first place is the nearest.
        shadowOf(lm).simulateLocation(fix);
        // The device's fix centres the map, whose centre is then named by the nearest place.
        AppTestSupport.waitFor(() -> "解放碑".equals(name.getText().toString()));

        MapFragment map = (MapFragment) activity.getFragmentManager().findFragmentById(R.id.map_fragment);
        // Centring exactly on the second place's coordinates makes it the nearest at zero
        // distance, and the name view is polled until it changes.
        map.getBaiduMap().setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(29.5650, 106.5790)));
        AppTestSupport.waitFor(() -> "洪崖洞".equals(name.getText().toString()));

        AppTestSupport.click(activity, R.id.navi_layout);
        // The navigator may start after the click returns, so the test polls for a started
        // activity instead of reading it at once.
        AppTestSupport.waitFor(() -> shadowOf(mApp).peekNextStartedActivity() != null);
        assertEquals(MapNavigatorActivity.class.getName(),
                shadowOf(mApp).getNextStartedActivity().getComponent().getClassName());
        // Index 0 of the history is expected to be the place just navigated to, stored with its
        // name, city and a type value of 2.
        NaviAddrInfo recorded = NavSearchHistoryController.getNavSearchHistoryData(mApp).get(0);
        assertEquals("洪崖洞", recorded.name);
        assertEquals("重庆市", recorded.city);
        assertEquals(2, recorded.type);
    }
}
