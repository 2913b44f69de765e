/*
 * Checks NearInstructionActivity opened for gas stations at a fixed car position. When the local
 * AppServer knows stations, only those within 2 km of the car get a marker beside the car's own.
 * The first test then taps the station's marker, reads its name in the popup and expects
 * MapNavigatorActivity to start. When the server knows none, the map's seeded places are searched
 * and only the one of the asked kind is marked. MapData is static, so tearDown clears it along
 * with stopping the server.
 */
package cn.obnotra.iov.app.drive;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import appserver.AppServer;

import cn.obnotra.iov.app.AppTestSupport;
import cn.obnotra.iov.app.chat.MapNavigatorActivity;
import cn.obnotra.iov.app.drive.data.NearInstructionEnum;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.mitenix.kartor3.R;

import com.baidu.mapapi.map.MapFragment;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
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
 * NearInstructionActivity marks the server's gas stations within 2 km of the car, or, where the
 * server knows none, the map's places of the kind; a tapped mark's popup navigates there.
 */
@RunWith(RobolectricTestRunner.class)
public class NearInstructionActivityTest {
    private AppServer mServer;
    private Application mApp;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own server; the user is logged in before any screen is opened, so the
        // activity's requests are made as that user.
        mServer = AppTestSupport.startServer();
        mApp = RuntimeEnvironment.getApplication();
        // External storage is reported as mounted for every screen these tests open.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppTestSupport.login(mServer, "13800000021");
    }

    @After
    public void tearDown() {
        // MapData is static, so places seeded in one test would otherwise leak into the next.
        MapData.clear();
        mServer.stop();
    }

    private NearInstructionActivity open(NearInstructionEnum instruction) {
        Intent intent = new Intent(mApp, NearInstructionActivity.class);
        IntentExtra.setNearInstruction(intent, instruction);
        // The car's position, from which all distances are measured.
        IntentExtra.setPosition(intent, 29.5630, 106.5516);
        return Robolectric.buildActivity(NearInstructionActivity.class, intent).setup().get();
    }

    private static MapView mapView(NearInstructionActivity activity) {
        // The map view comes from the MapFragment declared as map_fragment in the activity.
        return ((MapFragment) activity.getFragmentManager().findFragmentById(R.id.map_fragment)).getMapView();
    }

    /**
     * Compares the doubles exactly, so only a marker placed at the very coordinates given is
     * found; returns null if there is none.
     */
    private static Marker markerAt(MapView mapView, double lat, double lng) {
        for (Overlay overlay : mapView.getMap().getOverlays()) {
            if (overlay instanceof Marker && ((Marker) overlay).getPosition().latitude == lat
                    && ((Marker) overlay).getPosition().longitude == lng) {
                return (Marker) overlay;
            }
        }
        return null;
    }

    /**
     * The marker's view is the map child whose tag is that exact marker object; clicking it opens
     * the popup, and an AssertionError is thrown if no child carries it.
     */
    private static void tap(MapView mapView, Marker marker) {
        for (int i = 0; i < mapView.getChildCount(); i++) {
            View child = mapView.getChildAt(i);
            if (child.getTag() == marker) {
                child.performClick();
                return;
            }
        }
        throw new AssertionError("marker not shown");
    }

    @Test
    public void marksTheServersGasStationsAndNavigatesToOne() throws Exception {
        mServer.getState().navi.addGasStation("观音桥加油站", 29.5660, 106.5450);
        // From the car, the first station lies about 0.003 deg north (about 0.33 km) and 0.0066
        // deg west (about 0.64 km at this latitude), roughly 0.72 km in all. The second lies about
        // 0.26 deg north, roughly 29 km away, so only the first falls within 2 km.
        mServer.getState().navi.addGasStation("北碚加油站", 29.8250, 106.4350);

        final NearInstructionActivity activity = open(NearInstructionEnum.GAS_STATION);
        assertEquals("附近加油站", ((TextView) activity.findViewById(R.id.header_center_title)).getText().toString());
        final MapView mapView = mapView(activity);
        AppTestSupport.waitFor(() -> markerAt(mapView, 29.5660, 106.5450) != null);
        // The car and the one station within 2 km.
        assertEquals(2, mapView.getMap().getOverlays().size());

        tap(mapView, markerAt(mapView, 29.5660, 106.5450));
        // The popup's name line shows the tapped station's name from the server.
        assertEquals("观音桥加油站", ((TextView) activity.findViewById(R.id.marker_tv)).getText().toString());

        activity.findViewById(R.id.go_to_there_iv).performClick();
        // Navigation is started through the application, so the application's shadow is polled
        // with peek, which leaves the intent in place, and the intent is then taken with get.
        AppTestSupport.waitFor(() -> shadowOf(mApp).peekNextStartedActivity() != null);
        assertEquals(MapNavigatorActivity.class.getName(),
                shadowOf(mApp).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchesTheMapWhereTheServerKnowsNoStation() throws Exception {
        // Two places are seeded, a gas station and a hotel; only the station matches the gas
        // instruction.
        MapData.addPoi(new PoiInfo("解放碑加油站", "民族路1号", "重庆", new LatLng(29.5600, 106.5600)));
        MapData.addPoi(new PoiInfo("解放碑酒店", "民族路2号", "重庆", new LatLng(29.5610, 106.5590)));

        final NearInstructionActivity activity = open(NearInstructionEnum.GAS_STATION);
        final MapView mapView = mapView(activity);
        AppTestSupport.waitFor(() -> markerAt(mapView, 29.5600, 106.5600) != null);
        // Two overlays: the car's marker and the one matching place.
        assertEquals(2, mapView.getMap().getOverlays().size());

        tap(mapView, markerAt(mapView, 29.5600, 106.5600));
        // The popup's address line shows the place's address.
        assertEquals("民族路1号", ((TextView) activity.findViewById(R.id.marker_tv_add)).getText().toString());
    }
}
