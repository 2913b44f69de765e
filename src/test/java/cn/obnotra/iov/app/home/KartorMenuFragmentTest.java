/*
 * Drives the home tab of MainActivity under Robolectric against a local AppServer that each test
 * starts fresh and stops afterwards. Each test seeds the server state (users, cars, devices,
 * fixes, messages, groups), logs in through AppTestSupport, builds the activity, and then polls
 * with waitFor until the views show what the server holds, because loading is asynchronous. Views
 * only get sizes and posted work only runs when the window is measured and the main looper is
 * advanced, so layOut follows every click that changes visibility or adds rows. The map tests also
 * fill the static MapData store, which tearDown clears.
 */
package cn.obnotra.iov.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import appserver.AppServer;

import cn.obnotra.iov.app.AppTestSupport;
import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.bmap.util.KartorMapUtils;
import cn.obnotra.iov.app.home.team.util.TeamUtils;
import cn.obnotra.iov.app.messages.factory.OutgoingMessageFactory;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.navi.ActivityNavUser;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.callback.GetMyCarListTaskCallback;
import cn.mitenix.kartor3.R;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapFragment;
import com.baidu.mapapi.map.Marker;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The home tab: the car's card, its important message on the map, the full-screen car map with its
 * near search, and which conversations are on a team trip.
 */
@RunWith(RobolectricTestRunner.class)
public class KartorMenuFragmentTest {
    /**
     * Assigned in setUp before every test and stopped in tearDown, so no server state carries from
     * one test into the next.
     */
    private AppServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        // POIs added through MapData.addPoi are held statically and would otherwise show up in the
        // next test's searches, so they are cleared before the server stops.
        MapData.clear();
        mServer.stop();
    }

    /**
     * Measures and lays the whole window out at a fixed 480 by 800 pixels, then advances the
     * paused main looper by 50 ms so work posted during layout runs. Without this, RecyclerViews
     * have no child rows and visibility changes made by posted work never settle.
     */
    private static void layOut(View decor) {
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    @Test
    public void homeTabShowsTheCarAndOpensItsMap() throws Exception {
        String uid = AppTestSupport.login(mServer, "13900000201");
        // The car gets a bound device, a position fix and an important message on the server, so
        // the home tab has a name, a card, a map position and a message line to show.
        String cid = mServer.getState().addCar(uid, "渝A54321", "小黑");
        mServer.getState().bindDevice(cid, "d201");
        mServer.getState().navi.setCarFix(cid, 29.56, 106.55, 0);
        mServer.getState().setCarImportantMessage(cid, "【故障】", "电瓶电压低", 2);
        CarWebService.getInstance().getMyCarList(true, new GetMyCarListTaskCallback());
        // The car list is fetched into AppHelper's cache before the activity is built, and this
        // wait ensures the home tab finds exactly this one car when it loads.
        AppTestSupport.waitFor(() -> AppHelper.getInstance().getCarData().getMyCarList(uid).size() == 1);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View decor = activity.getWindow().getDecorView();
        layOut(decor);
        // Page 0 of the main pager must be the home fragment; its child fragment manager is used
        // later to reach the map.
        android.app.Fragment home = ((MainPagerAdapter) activity.getViewPager().getAdapter()).getItem(0);
        assertEquals(KartorMenuFragment.class, home.getClass());

        TextView car = (TextView) activity.findViewById(R.id.home_title_car);
        RecyclerView cards = (RecyclerView) activity.findViewById(R.id.home_list_lv);
        TextView message = (TextView) activity.findViewById(R.id.home_map_msg_content);
        // All three conditions must hold in the same poll: the title shows the car's name, there
        // is one card, and the message text begins with the message's title tag.
        AppTestSupport.waitFor(() -> "小黑".equals(car.getText().toString())
                && cards.getAdapter().getItemCount() == 1
                && message.getText().toString().startsWith("【故障】"));

        View allScreen = activity.findViewById(R.id.home_map_all_screen_layout);
        // Opening the full-screen map needs several layout passes, ten here, so its showing work
        // finishes before the visibility check.
        AppTestSupport.click(activity, R.id.home_main_map_click);
        for (int i = 0; i < 10; i++) {
            layOut(decor);
        }
        assertTrue(ViewUtils.isVisible(allScreen));

        // The car's position comes from the server after the map opens: its marker shows it.
        KartorMapLatLng at = KartorMapUtils.coordinateFromWgs84ToBaidu(new KartorMapLatLng(29.56, 106.55));
        // The fix was stored in WGS-84, but markers sit in Baidu coordinates, so the expected
        // latitude is converted first and compared exactly against each marker overlay.
        BaiduMap map = ((MapFragment) home.getChildFragmentManager().findFragmentById(R.id.map_fragment)).getBaiduMap();
        AppTestSupport.waitFor(() -> map.getOverlays().stream().anyMatch(overlay -> overlay instanceof Marker
                && ((Marker) overlay).getPosition().latitude == at.lat));

        // The near search for gas stations marks the one within 2 km of the car; BACK clears it.
        MapData.addPoi(new PoiInfo("观音桥加油站", "", "重庆市", new LatLng(at.lat + 0.005, at.lng)));
        // Only the first station, 0.005 degrees north (about 0.56 km), lies within 2 km. The
        // second, 0.3 degrees north (about 33 km), is too far, and the hotel is not a gas station,
        // so neither may be marked.
        MapData.addPoi(new PoiInfo("北碚加油站", "", "重庆市", new LatLng(at.lat + 0.3, at.lng)));
        MapData.addPoi(new PoiInfo("解放碑酒店", "", "重庆市", new LatLng(at.lat, at.lng + 0.005)));
        // The overlay count before the search is the baseline: exactly one new marker is expected,
        // appended at index shown.
        int shown = map.getOverlays().size();
        AppTestSupport.click(activity, R.id.near_btn);
        AppTestSupport.click(activity, R.id.gas_station_layout);
        AppTestSupport.waitFor(() -> map.getOverlays().size() == shown + 1);
        assertEquals(at.lat + 0.005, ((Marker) map.getOverlays().get(shown)).getPosition().latitude, 1e-9);

        // BACK must hide the full-screen map and remove the search marker, so the overlay count
        // returns to the baseline.
        AppTestSupport.click(activity, R.id.back_btn);
        for (int i = 0; i < 10; i++) {
            layOut(decor);
        }
        assertTrue(!ViewUtils.isVisible(allScreen));
        assertEquals(shown, map.getOverlays().size());
        // Back on the home tab, its music bar shows again.
        assertTrue(ViewUtils.isVisible(activity.findViewById(R.id.home_kplay_bar_layout)));
    }

    @Test
    public void aFriendsMessageIsACardThatOpensTheirChat() throws Exception {
        // The friend gets a password so the test can log in as them and send from their session.
        String friend = mServer.getState().addUser("13900000206", "pw13900000206", "老周");
        String uid = AppTestSupport.login(mServer, "13900000205");
        mServer.getState().contacts.addFriends(uid, friend);
        // friendGroup gives the pair's conversation id, which is both the target of the outgoing
        // message and the key for checking the server's sent texts.
        String gid = mServer.getState().chat.friendGroup(uid, friend);
        // The friend writes from their phone.
        AppTestSupport.login(mServer, "13900000206");
        AppHelper.getInstance().getMessageController().sendMessage(friend,
                new OutgoingMessageFactory(friend, gid, "1").createTextMessage("到楼下了"));
        AppTestSupport.waitFor(() -> mServer.getState().chat.getSentTexts(gid).size() == 1);
        // Logging back in as the receiver before the activity is built, so the home tab and its
        // cards belong to this user.
        AppTestSupport.login(mServer, "13900000205");

        MainActivity activity = AppTestSupport.mainTab(0);
        // Messages are pulled explicitly for the user; the card appears only once a layout pass
        // binds it to a row.
        AppHelper.getInstance().getMessageController().receiveMessages(uid);
        RecyclerView cards = (RecyclerView) activity.findViewById(R.id.home_list_lv);
        // Layout runs inside the poll because the row view holding the card text exists only after
        // a layout pass.
        AppTestSupport.waitFor(() -> {
            layOut(activity.getWindow().getDecorView());
            return cards.getChildCount() == 1 && "到楼下了".equals(
                    ((TextView) cards.getChildAt(0).findViewById(R.id.home_card_content)).getText().toString());
        });
        cards.getChildAt(0).performClick();
        // The click must start the friend chat action with the friend's user id as an extra.
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityNavUser.ACTION_FRIEND_CHAT, open.getAction());
        assertEquals(friend, IntentExtra.getUserId(open));
    }

    @Test
    public void teamStatusMarksTheConversationsOnATeamTrip() throws Exception {
        String uid = AppTestSupport.login(mServer, "13900000202");
        String friend = mServer.getState().addUser("13900000203", null, "老张");
        // Two groups with the same members: only team gets a started trip, so the status lookup
        // has to tell them apart.
        String team = mServer.getState().chat.addGroup("1", uid, friend);
        String chat = mServer.getState().chat.addGroup("1", uid, friend);
        mServer.getState().chat.startTeam(team);
        TeamUtils.getGroupTeamStatus(RuntimeEnvironment.getApplication(), null,
                new ArrayList<>(List.of(team, chat)), infoList -> { });
        // The lookup's result is read back through TeamUtils.isInTeam, which the wait polls; the
        // empty callback is not relied on.
        AppTestSupport.waitFor(() -> TeamUtils.isInTeam(team));
        assertFalse(TeamUtils.isInTeam(chat));
    }
}
