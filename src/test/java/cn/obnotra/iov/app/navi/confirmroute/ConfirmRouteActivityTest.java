/*
 * Drives route planning in ConfirmRouteActivity and its hand-off to MapNavigatorActivity, with an
 * AppServer started and external storage marked mounted for each test. The first test computes the
 * expected distance with the map library's DistanceUtil. It then checks the single-route panel,
 * the map overlays and the navigation intent. Last, it checks that back in the guide finishes that
 * screen and clears the route held by the guide manager. ShadowNoFeeFirstRoute makes one policy
 * fail, and the screen must still show the route the others found. A start equal to the end makes
 * the planning fail entirely.
 */
package cn.obnotra.iov.app.navi.confirmroute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import appserver.AppServer;

import cn.obnotra.iov.app.AppTestSupport;
import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.chat.MapNavigatorActivity;
import cn.obnotra.iov.app.util.DistanceUtils;
import cn.obnotra.iov.app.util.TimeUtils;
import cn.mitenix.kartor3.R;

import com.baidu.mapapi.map.MapFragment;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * ConfirmRouteActivity plans the four driving policies between two points; with no road data
 * they all give the straight line, so one route is listed. Starting navigation opens the guide,
 * which back closes.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfirmRouteActivityTest {
    private AppServer mServer;
    private Application mApp;

    @Before
    public void setUp() throws Exception {
        mServer = AppTestSupport.startServer();
        mApp = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    /**
     * Reads the text of a view by id; it throws if the view is missing or is not a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheRouteAndStartsNavigation() throws Exception {
        // About 6.4 km apart; the route's time is its length at 40 km/h.
        KartorMapLatLng start = new KartorMapLatLng(29.5630, 106.5516);
        KartorMapLatLng end = new KartorMapLatLng(29.6000, 106.5000);
        // The expected distance uses the same library call on the same points, so the formatted
        // strings can match the screen exactly.
        int meters = (int) Math.round(com.baidu.mapapi.utils.DistanceUtil.getDistance(
                new com.baidu.mapapi.model.LatLng(start.lat, start.lng),
                new com.baidu.mapapi.model.LatLng(end.lat, end.lng)));
        // A value outside 6 to 7 km would mean the coordinates no longer give the intended trip.
        assertTrue(meters > 6000 && meters < 7000);

        Intent intent = ConfirmRouteActivity.newIntent(mApp, null, start, end, true);
        final ConfirmRouteActivity activity = Robolectric.buildActivity(ConfirmRouteActivity.class, intent)
                .setup().get();

        // Planning finishes asynchronously, and the single-route panel appears once results arrive
        // and only one route is listed.
        AppTestSupport.waitFor(() -> activity.findViewById(R.id.single_route_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.more_route_layout).getVisibility());
        // The one listed route carries this policy label even though the other policies gave the
        // same line.
        assertEquals("时间优先", text(activity, R.id.tactics_text));
        assertEquals(DistanceUtils.getNaviDistance(meters), text(activity, R.id.single_route_distance));
        // The expected time is the length over 40/3.6 ≈ 11.11 m/s: for example, 6400 m gives 576
        // s, rounded to whole seconds before formatting.
        assertEquals(TimeUtils.getNaviDisplayTime((int) Math.round(meters / (40 / 3.6))),
                text(activity, R.id.single_route_time));

        // The map holds the A and B markers and the chosen line.
        MapFragment map = (MapFragment) activity.getFragmentManager().findFragmentById(R.id.map_fragment);
        int markers = 0;
        int lines = 0;
        // Counts the overlays by type. Each polyline must be a straight line of exactly two
        // points.
        for (Overlay overlay : map.getBaiduMap().getOverlays()) {
            if (overlay instanceof Marker) {
                markers++;
            } else if (overlay instanceof Polyline) {
                lines++;
                assertEquals(2, ((Polyline) overlay).getPoints().size());
            }
        }
        assertEquals(2, markers);
        assertEquals(1, lines);

        AppTestSupport.click(activity, R.id.navi_bottom_bt);
        // Starting navigation is asynchronous, so the test peeks until an intent appears and only
        // then takes it.
        AppTestSupport.waitFor(() -> shadowOf(mApp).peekNextStartedActivity() != null);
        Intent next = shadowOf(mApp).getNextStartedActivity();
        assertEquals(MapNavigatorActivity.class.getName(), next.getComponent().getClassName());

        // The guide leads to the end point; back ends it and closes the guide screen.
        MapNavigatorActivity navigator = Robolectric.buildActivity(MapNavigatorActivity.class, next)
                .setup().get();
        // The guide view is the first child of the content frame, and its text is the end point to
        // six decimals.
        View guide = ((android.view.ViewGroup) navigator.findViewById(android.R.id.content)).getChildAt(0);
        assertNotNull(guide);
        assertEquals("29.600000,106.500000", ((TextView) guide).getText().toString());
        navigator.onBackPressed();
        assertTrue(navigator.isFinishing());
        // After back, the guide manager holds no route.
        assertNull(com.baidu.navisdk.adapter.BNRouteGuideManager.getInstance().getRoute());
    }

    /**
     * The map service finds no fee-first route: that search asks for a route from the start to
     * the start.
     */
    @Implements(DrivingRoutePlanOption.class)
    public static class ShadowNoFeeFirstRoute {
        /**
         * Robolectric injects here the real DrivingRoutePlanOption whose policy call this shadow
         * replaces.
         */
        @RealObject
        private DrivingRoutePlanOption mReal;

        /**
         * Stores the policy in mPolicy and returns the real object so chained calls go on. For
         * ECAR_FEE_FIRST it copies mFrom into mTo, so mFrom must already be set when policy is
         * called, or mTo takes whatever mFrom holds at that moment.
         */
        @Implementation
        protected DrivingRoutePlanOption policy(DrivingRoutePlanOption.DrivingPolicy policy) {
            ReflectionHelpers.setField(mReal, "mPolicy", policy);
            if (policy == DrivingRoutePlanOption.DrivingPolicy.ECAR_FEE_FIRST) {
                ReflectionHelpers.setField(mReal, "mTo", ReflectionHelpers.getField(mReal, "mFrom"));
            }
            return mReal;
        }
    }

    /**
     * With the fee-first plan failing, the remaining policies still give the one route and the
     * same label.
     */
    @Test
    @Config(shadows = ShadowNoFeeFirstRoute.class)
    public void showsTheRoutesFoundWhenOnePolicyFindsNone() throws Exception {
        Intent intent = ConfirmRouteActivity.newIntent(mApp, null, new KartorMapLatLng(29.5630, 106.5516),
                new KartorMapLatLng(29.6000, 106.5000), true);
        ConfirmRouteActivity activity = Robolectric.buildActivity(ConfirmRouteActivity.class, intent).setup().get();
        AppTestSupport.waitFor(() -> activity.findViewById(R.id.single_route_layout).getVisibility() == View.VISIBLE);
        assertEquals("时间优先", text(activity, R.id.tactics_text));
    }

    @Test
    public void noRouteAtAllLetsTheScreenGo() throws Exception {
        KartorMapLatLng here = new KartorMapLatLng(29.5630, 106.5516);
        Robolectric.buildActivity(ConfirmRouteActivity.class,
                ConfirmRouteActivity.newIntent(mApp, null, here, here, true)).setup();
        AppTestSupport.waitFor(() -> "路线规划失败，请重试".equals(AppTestSupport.latestToastText()));
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }
}
