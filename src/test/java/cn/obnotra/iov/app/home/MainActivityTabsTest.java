package cn.obnotra.iov.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import appserver.AppServer;

import cn.obnotra.iov.app.AppTestSupport;
import cn.obnotra.iov.app.LoginActivity;
import cn.obnotra.iov.app.discovery.carloopers.CarloopersFragment;
import cn.obnotra.iov.app.discovery.group.GroupActivity;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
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

import java.io.File;
import java.time.Duration;

/**
 * The launcher's tabs: discovery with its car friends page, and "my" with the profile, its counts
 * and entries;
 * what the launcher does by itself once a user is logged in: fetches the cars for the home and
 * "my" tabs, uploads the recorded statistics, and keeps the place the home map located.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTabsTest {
    private AppServer mServer;
    private Application mApp;

    @Before
    public void setUp() throws Exception {
        mServer = AppTestSupport.startServer();
        mApp = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        MapData.clear();
        mServer.stop();
    }

    /**
     * Lays the screen out (pagers add their pages then) and runs what that posted.
     */
    private static void layOut(Activity activity) {
        for (int i = 0; i < 2; i++) {
            View decor = activity.getWindow().getDecorView();
            decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 480, 800);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void discoveryTabListsTheOtherCarloopers() throws Exception {
        mServer.getState().addUser("13900000102", null, "老王");
        AppTestSupport.login(mServer, "13900000101");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((android.view.ViewGroup) activity.getTabBarView()).getChildAt(1).performClick();
        layOut(activity);

        Fragment discovery = ((MainPagerAdapter) activity.getViewPager().getAdapter()).getItem(1);
        assertEquals(DiscoveryFragment.class, discovery.getClass());
        CarloopersFragment carloopers = null;
        for (Fragment child : discovery.getChildFragmentManager().getFragments()) {
            if (child instanceof CarloopersFragment) {
                carloopers = (CarloopersFragment) child;
            }
        }
        ListView list = (ListView) carloopers.getView();
        AppTestSupport.waitFor(() -> list.getAdapter() != null);
        ListAdapter adapter = list.getAdapter();
        assertEquals(1, adapter.getCount());
        assertEquals("老王", adapter.getItem(0));
    }

    @Test
    public void myTabShowsTheProfileAndOpensTheEntries() throws Exception {
        String uid = AppTestSupport.login(mServer, "13900000103");
        mServer.getState().contacts.addFriends(uid, mServer.getState().addUser("13900000104", null, "老李"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((android.view.ViewGroup) activity.getTabBarView()).getChildAt(2).performClick();
        layOut(activity);
        assertEquals(2, activity.getViewPager().getCurrentItem());

        TextView nickname = (TextView) activity.findViewById(R.id.user_nickname);
        AppTestSupport.waitFor(() -> "13900000103".equals(nickname.getText().toString()));
        assertEquals("1", ((TextView) activity.findViewById(R.id.friend_num)).getText().toString());

        AppTestSupport.click(activity, R.id.my_menu_go_group_list);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GroupActivity.class.getName(), next.getComponent().getClassName());

        AppTestSupport.click(activity, R.id.wallet);
        assertEquals("该功能暂不可用", AppTestSupport.latestToastText());
    }

    @Test
    public void loginFromTheLauncherShowsBothCarsOnTheHomeAndMyTabs() throws Exception {
        String uid = mServer.getState().addUser("13900000301", "pw301", "阿明");
        mServer.getState().addCar(uid, "渝A00001", "小红");
        mServer.getState().addCar(uid, "渝A00002", "小蓝");

        Robolectric.buildActivity(MainActivity.class).setup();
        Intent login = shadowOf(mApp).getNextStartedActivity();
        LoginActivity loginActivity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        AppTestSupport.click(loginActivity, R.id.login_by_paw_btn);
        ((EditText) loginActivity.findViewById(R.id.login_account_edit)).setText("13900000301");
        ((EditText) loginActivity.findViewById(R.id.login_verification_code)).setText("pw301");
        AppTestSupport.click(loginActivity, R.id.login_enter_btn);
        AppTestSupport.waitFor(loginActivity::isFinishing);

        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(mApp).getNextStartedActivity())
                .setup().get();
        layOut(main);
        RecyclerView cards = (RecyclerView) main.findViewById(R.id.home_list_lv);
        AppTestSupport.waitFor(() -> cards.getAdapter().getItemCount() == 2);

        ((android.view.ViewGroup) main.getTabBarView()).getChildAt(2).performClick();
        layOut(main);
        ListView cars = (ListView) main.findViewById(R.id.my_car_list_view);
        assertEquals(2, cars.getAdapter().getCount());
        assertEquals("小红", cars.getAdapter().getItem(0));
    }

    @Test
    public void launcherUploadsTheRecordedStatistics() throws Exception {
        String uid = AppTestSupport.login(mServer, "13900000302");
        KartorStatsCommonAgent.onEvent(mApp, "1100001001");

        Robolectric.buildActivity(MainActivity.class).setup();
        // Sent, then removed from the file.
        AppTestSupport.waitFor(() -> new File(mApp.getFilesDir(), KartorStatsCommonAgent.STATS_FILE).length() == 0);
        assertTrue(mServer.getState().common.getStats(uid).get(0).endsWith("|1100001001\n"));
    }

    @Test
    public void homeMapKeepsTheLocatedPlaceWithItsCity() throws Exception {
        AppTestSupport.login(mServer, "13900000303");
        MapData.addPoi(new PoiInfo("解放碑", "渝中区民族路", "重庆市", new LatLng(29.5630, 106.5516)));
        shadowOf(mApp).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) mApp.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Robolectric.buildActivity(MainActivity.class).setup();

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(29.5631);
        fix.setLongitude(106.5517);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);
        AppTestSupport.waitFor(() -> SharedPreferencesUtils.getLocationData(mApp) != null);
        assertEquals("重庆市", SharedPreferencesUtils.getLocationData(mApp).addressCity);
        assertEquals(29.5631, SharedPreferencesUtils.getLocationData(mApp).lat, 1e-9);
    }
}
