/*
 * Opens RoutePlanActivity with a start point saved as the last location and the destination in the
 * intent, then reads the labels of the RoutePlanFragment being shown. The expected labels are
 * worked out in the test. The distance is the straight-line distance from Baidu's DistanceUtil,
 * formatted by DistanceUtils. The times assume 5 km/h on foot and 40 km/h by car, formatted by
 * TimeUtils. External storage is reported as mounted before each test.
 */
package cn.obnotra.iov.app.car.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Fragment;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import appserver.AppServer;

import cn.obnotra.iov.app.AppTestSupport;
import cn.obnotra.iov.app.bmap.KartorMapNavigation;
import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.chat.MapNavigatorActivity;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.util.DistanceUtils;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.util.TimeUtils;
import cn.mitenix.kartor3.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * RoutePlanActivity plans from the last saved location to the intent's place: a walk first when
 * it is within 500 km, a drive on the driving tab (and only a drive when farther); the driving
 * tab's button starts navigation.
 */
@RunWith(RobolectricTestRunner.class)
public class RoutePlanActivityTest {
    private AppServer mServer;
    /**
     * The application is the context for the saved location and the intents, and its shadow
     * records the navigation activity that is started later.
     */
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
     * Returns the first RoutePlanFragment that is not hidden, or null while none is attached; the
     * waits poll it until a plan has filled the labels.
     */
    private static Fragment shownTab(RoutePlanActivity activity) {
        for (Fragment f : activity.getFragmentManager().getFragments()) {
            if (f instanceof RoutePlanFragment && !f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    /**
     * Throws a NullPointerException if the tab has no view yet, so callers check first that a tab
     * is shown.
     */
    private static String text(Fragment tab, int id) {
        return ((TextView) tab.getView().findViewById(id)).getText().toString();
    }

    /**
     * Straight-line distance computed with Baidu's DistanceUtil and rounded to whole metres; the
     * expected distance and time labels are derived from it.
     */
    private static int meters(KartorMapLatLng a, KartorMapLatLng b) {
        return (int) Math.round(com.baidu.mapapi.utils.DistanceUtil.getDistance(
                new com.baidu.mapapi.model.LatLng(a.lat, a.lng), new com.baidu.mapapi.model.LatLng(b.lat, b.lng)));
    }

    /**
     * The activity reads its start point from saved preferences, so the point is saved before the
     * activity is built.
     */
    private RoutePlanActivity open(KartorMapLatLng from, KartorMapLatLng to) {
        SharedPreferencesUtils.saveLastLoc(mApp, from);
        Intent intent = new Intent(mApp, RoutePlanActivity.class);
        IntentExtra.setLocation(intent, to);
        return Robolectric.buildActivity(RoutePlanActivity.class, intent).setup().get();
    }

    @Test
    public void walksFirstThenDrivesAndNavigates() throws Exception {
        KartorMapLatLng from = new KartorMapLatLng(29.5630, 106.5516);
        KartorMapLatLng to = new KartorMapLatLng(29.5800, 106.5300);
        // These two points lie roughly 2.8 km apart, well within 500 km, so walking is the first
        // tab.
        int meters = meters(from, to);
        final RoutePlanActivity activity = open(from, to);

        AppTestSupport.waitFor(() -> shownTab(activity) != null && !text(shownTab(activity), R.id.route_plan_time).isEmpty());
        assertEquals(true, activity.findViewById(R.id.walking_btn).isSelected());
        assertEquals(DistanceUtils.getRoutePlanDistance(meters), text(shownTab(activity), R.id.route_plan_distance));
        // 5 / 3.6 turns 5 km/h into about 1.39 m/s, so roughly 2.8 km takes about 2030 seconds.
        assertEquals(TimeUtils.getRoutePlanTime((int) Math.round(meters / (5 / 3.6))),
                text(shownTab(activity), R.id.route_plan_time));

        AppTestSupport.click(activity, R.id.driving_btn);
        AppTestSupport.waitFor(() -> activity.findViewById(R.id.driving_btn).isSelected()
                && !text(shownTab(activity), R.id.route_plan_time).isEmpty());
        // 40 / 3.6 is about 11.1 m/s, so the same distance takes about 254 seconds.
        assertEquals(TimeUtils.getRoutePlanTime((int) Math.round(meters / (40 / 3.6))),
                text(shownTab(activity), R.id.route_plan_time));

        KartorMapNavigation.iniMapEngine(activity);
        shownTab(activity).getView().findViewById(R.id.route_plan_navigation).performClick();
        // peekNextStartedActivity leaves the intent in place, so the following
        // getNextStartedActivity returns that same intent.
        AppTestSupport.waitFor(() -> shadowOf(mApp).peekNextStartedActivity() != null);
        assertEquals(MapNavigatorActivity.class.getName(),
                shadowOf(mApp).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusesToWalkBeyond500Km() throws Exception {
        // Chongqing to Beijing: about 1460 km.
        final RoutePlanActivity activity = open(new KartorMapLatLng(29.5630, 106.5516),
                new KartorMapLatLng(39.9150, 116.4040));
        AppTestSupport.waitFor(() -> shownTab(activity) != null && !text(shownTab(activity), R.id.route_plan_time).isEmpty());
        // Beyond 500 km the driving tab is selected from the start.
        assertEquals(true, activity.findViewById(R.id.driving_btn).isSelected());

        AppTestSupport.click(activity, R.id.walking_btn);
        // A walk is refused with a toast, the driving tab stays selected and a tab is still shown.
        assertEquals("距离太远，不提供步行路线", AppTestSupport.latestToastText());
        assertEquals(true, activity.findViewById(R.id.driving_btn).isSelected());
        assertNotNull(shownTab(activity));
    }
}
