/*
 * Robolectric tests that start the app at MainActivity, click through its screens against a fake
 * AppServer, and check which activity each click asks Android to start. setUp gives each test a
 * fresh server and a logged-in user before anything else runs. Every hop uses next(): it waits for
 * a start request, takes it, checks which activity it resolves to through the manifest, and builds
 * that activity with the same intent so the test can keep clicking from there. Screens built
 * earlier, such as MainActivity, stay alive, so later clicks on them still queue new starts.
 */
package cn.obnotra.iov.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import appserver.AppServer;

import cn.obnotra.iov.app.AppTestSupport;
import cn.obnotra.iov.app.car.CarLicenseCertifyActivity;
import cn.obnotra.iov.app.car.CarLicenseIntroActivity;
import cn.obnotra.iov.app.car.EditCarActivity;
import cn.obnotra.iov.app.car.OtherCarHomeActivity;
import cn.obnotra.iov.app.car.UnBindCarDeviceActivity;
import cn.obnotra.iov.app.car.UserCarHomeActivity;
import cn.obnotra.iov.app.car.dynamic.RoutePlanActivity;
import cn.obnotra.iov.app.car.events.AlreadyAnnualActivity;
import cn.obnotra.iov.app.car.events.AlreadyInsureActivity;
import cn.obnotra.iov.app.car.events.AlreadyMaintainActivity;
import cn.obnotra.iov.app.car.track.TrackPrivateDeclareActivity;
import cn.obnotra.iov.app.chat.CarChatActivity;
import cn.obnotra.iov.app.chat.MapLocationActivity;
import cn.obnotra.iov.app.chat.ServiceProviderChatActivity;
import cn.obnotra.iov.app.chat.ui.ViewChatPhotosActivity;
import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.data.database.OpenHelperChatData;
import cn.obnotra.iov.app.discovery.activity.ActivitiesActivity;
import cn.obnotra.iov.app.discovery.carloopers.search.SearchAllActivity;
import cn.obnotra.iov.app.discovery.group.GroupActivity;
import cn.obnotra.iov.app.discovery.group.GroupDetailActivity;
import cn.obnotra.iov.app.drive.NearInstructionActivity;
import cn.obnotra.iov.app.home.parking.ParkingMainActivity;
import cn.obnotra.iov.app.kplay.normal.KplayMyFavouriteActivity;
import cn.obnotra.iov.app.mainmenu.ChooseFriendActivity;
import cn.obnotra.iov.app.mainmenu.ContactActivity;
import cn.obnotra.iov.app.navi.NavigationActivity;
import cn.obnotra.iov.app.navi.confirmroute.ConfirmRouteActivity;
import cn.obnotra.iov.app.navi.inputdest.InputDestActivity;
import cn.obnotra.iov.app.navi.inputloc.InputLocActivity;
import cn.obnotra.iov.app.navi.setaddr.SetAddrActivity;
import cn.obnotra.iov.app.publics.PublicAccountChatInputFragment;
import cn.obnotra.iov.app.publics.PublicAccountSearchListActivity;
import cn.obnotra.iov.app.publics.PublicChatActivity;
import cn.obnotra.iov.app.setting.FeedbackActivity;
import cn.obnotra.iov.app.setting.NewsNotificationActivity;
import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.user.FriendHomeActivity;
import cn.obnotra.iov.app.util.MessageUtils;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.callback.GetMyCarListTaskCallback;
import cn.mitenix.kartor3.R;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.MapData;
import com.baidu.mapapi.search.core.PoiInfo;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.LinkedHashMap;

/**
 * Each screen opens from the app's start as a user clicks its way there: the "my" tab's cars, their
 * screens and the lists, discovery's search and groups, the home cards, music bar and the car's map.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenersTest {
    /**
     * Fake server for this test only; its state is changed directly to set up users, cars, groups
     * and messages before the app reads them.
     */
    private AppServer mServer;
    private Application mApp;
    private String mUid;

    @Before
    public void setUp() throws Exception {
        mServer = AppTestSupport.startServer();
        mApp = RuntimeEnvironment.getApplication();
        // The user id the server returns for this phone number; later calls use it to key the
        // user's cars and messages.
        mUid = AppTestSupport.login(mServer, "13900000801");
    }

    @After
    public void tearDown() {
        mServer.stop();
        // MapData is static, so the POI that homeCardsOpenTheirChatsAndTheMapItsPlaces adds would
        // otherwise still be there in later tests.
        MapData.clear();
    }

    /**
     * One of the user's cars, with a device and a position, known to the app.
     */
    private String addCar() throws Exception {
        // Sets up the car on the server only; the app learns of it through the car-list request
        // below.
        String cid = mServer.getState().addCar(mUid, "渝A80001", "小红");
        mServer.getState().bindDevice(cid, "d801");
        mServer.getState().navi.setCarFix(cid, 29.56, 106.55, 0);
        CarWebService.getInstance().getMyCarList(true, new GetMyCarListTaskCallback());
        // Blocks until the app's local car data holds exactly this one car for mUid, so screens
        // that read local data see it.
        AppTestSupport.waitFor(() -> AppHelper.getInstance().getCarData().getMyCarList(mUid).size() == 1);
        return cid;
    }

    /**
     * Runs ten rounds of measure and layout at 480 by 800 px, idling the main looper 50 ms after
     * each, so 500 ms of posted work runs in between and views added by that work also get sizes
     * before they are clicked.
     */
    private static void layOut(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        for (int i = 0; i < 10; i++) {
            decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 480, 800);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private MainActivity main(int tab) {
        // setup() drives the activity through create, start and resume; the tab index picks the
        // tab bar's child, which these tests use as 0 for home, 1 for discovery and 2 for "my".
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) activity.getTabBarView()).getChildAt(tab).performClick();
        layOut(activity);
        return activity;
    }

    /**
     * The screen the app asked for last.
     */
    private Intent nextIntent() throws Exception {
        // Some screens are started only after background work, so this polls instead of reading
        // the queue once.
        AppTestSupport.waitFor(() -> shadowOf(mApp).peekNextStartedActivity() != null);
        Intent intent = shadowOf(mApp).getNextStartedActivity();
        // Drops any other queued starts, so the next call waits for a start made after this point.
        shadowOf(mApp).clearNextStartedActivities();
        return intent;
    }

    /**
     * Starts the screen the app asked for last, as Android finds it (by class or by action).
     */
    private <T extends Activity> T next(Class<T> screen) throws Exception {
        Intent intent = nextIntent();
        // MATCH_DEFAULT_ONLY matches how the app's own starts are resolved, so an intent sent by
        // action must reach the expected activity through the manifest. If nothing matches,
        // resolveActivity returns null and the chained read throws.
        assertEquals(screen.getName(), mApp.getPackageManager()
                .resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
        // Built from the same intent, so the new screen reads the extras exactly as the app set
        // them.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Creates and binds a holder for one adapter position without the RecyclerView laying out any
     * children; the returned view is not attached to the list, but the click listeners set during
     * binding still run.
     */
    private static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static void clickRow(RecyclerView list, int position) {
        row(list, position).performClick();
    }

    private static String cardText(RecyclerView cards, int position) {
        // The card's content text as bound for that position, for example "[图片]" once the car's
        // chat holds a picture.
        return ((TextView) row(cards, position).findViewById(R.id.home_card_content)).getText().toString();
    }

    private static void clickDialogItem(int position) {
        // Reads the list of the dialog shown most recently.
        RecyclerView actions = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.action_dialog_list);
        actions.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        // The dialog's list is laid out by hand because getChildAt only returns children that
        // layout has created, so position is the child's order on screen.
        actions.layout(0, 0, 480, 800);
        actions.getChildAt(position).performClick();
    }

    @Test
    public void myTabOpensTheCarHomeItsScreensAndTheLists() throws Exception {
        // The car has to exist before MainActivity is built so the "my" tab lists it as its only
        // row, at position 0.
        String cid = addCar();
        MainActivity main = main(2);
        ((ListView) main.findViewById(R.id.my_car_list_view)).performItemClick(null, 0, 0);
        UserCarHomeActivity home = next(UserCarHomeActivity.class);
        assertEquals(cid, IntentExtra.getCarId(home.getIntent()));
        // The car home's status box must turn checked before any of its rows are clicked.
        AppTestSupport.waitFor(((CheckBox) home.findViewById(R.id.car_home_status_cb))::isChecked);

        // No gesture password guards the tracks: the privacy notice first.
        AppTestSupport.click(home, R.id.car_home_track_layout);
        next(TrackPrivateDeclareActivity.class);
        AppTestSupport.click(home, R.id.navigate_mode_layout);
        // The route plan screen must get a location extra, not just a car id.
        assertNotNull(IntentExtra.getLocation(next(RoutePlanActivity.class).getIntent()));
        AppTestSupport.click(home, R.id.car_home_open_map);
        assertEquals(cid, IntentExtra.getCarId(next(MapLocationActivity.class).getIntent()));

        AppTestSupport.click(home, R.id.header_right_title);
        EditCarActivity edit = next(EditCarActivity.class);
        TextView plate = (TextView) edit.findViewById(R.id.edit_car_plate_text);
        // The edit screen fills the plate only after loading, so it waits for the plate set in
        // addCar.
        AppTestSupport.waitFor(() -> "渝A80001".equals(plate.getText().toString()));
        AppTestSupport.click(edit, R.id.car_license_info_layout);
        CarLicenseIntroActivity intro = next(CarLicenseIntroActivity.class);
        AppTestSupport.click(intro, R.id.certify_btn);
        next(CarLicenseCertifyActivity.class);
        // The hub's other rows; the car's device is bound, so its row unbinds it.
        int[] rows = {R.id.car_insurance_info_layout, R.id.car_maintain_info_layout, R.id.edit_car_annual_layout,
                R.id.edit_car_bind_device_ll, R.id.edit_car_msg_notification_layout};
        Class<?>[] screens = {AlreadyInsureActivity.class, AlreadyMaintainActivity.class, AlreadyAnnualActivity.class,
                UnBindCarDeviceActivity.class, NewsNotificationActivity.class};
        // rows and screens are paired by index and both hold five entries; asSubclass lets each
        // Class<?> fit next()'s Activity bound.
        for (int i = 0; i < rows.length; i++) {
            AppTestSupport.click(edit, rows[i]);
            next(screens[i].asSubclass(Activity.class));
        }

        // Back on MainActivity, still on the "my" tab; each click consumes exactly one start
        // through next().
        AppTestSupport.click(main, R.id.friend);
        next(ContactActivity.class);
        AppTestSupport.click(main, R.id.public_account);
        next(PublicAccountSearchListActivity.class);
        AppTestSupport.click(main, R.id.event);
        next(ActivitiesActivity.class);
        AppTestSupport.click(main, R.id.feedback);
        next(FeedbackActivity.class);
    }

    @Test
    public void discoveryOpensTheSearchGroupsCarsAndTopicPictures() throws Exception {
        // A second user who owns a car and one published group, so a search for "山城" finds both
        // the user and the group.
        String owner = mServer.getState().addUser("13900000802", null, "山城老王");
        String ownerCar = mServer.getState().addCar(owner, "渝A80002", "老王的车");
        String gid = mServer.getState().discovery.addGroup(owner, "山城车友");
        mServer.getState().discovery.publishGroup(gid, "自驾");
        // Index 1 is the discovery tab.
        MainActivity main = main(1);

        AppTestSupport.click(main, R.id.discovery_search_btn);
        SearchAllActivity search = next(SearchAllActivity.class);
        ((TextView) search.findViewById(R.id.search_input)).setText("山城");
        AppTestSupport.click(search, R.id.search_btn);
        RecyclerView found = ((PullToRefreshRecyclerView) search.findViewById(R.id.id_recycler)).getRefreshableView();
        // The search returns four rows; position 3 is the group and position 1 the owner's page,
        // as the assertions below show.
        AppTestSupport.waitFor(() -> found.getAdapter() != null && found.getAdapter().getItemCount() == 4);
        clickRow(found, 3);
        assertEquals(gid, IntentExtra.getGroupId(next(GroupDetailActivity.class).getIntent()));

        // The carlooper's page lists their car, which opens its home page.
        clickRow(found, 1);
        FriendHomeActivity friend = next(FriendHomeActivity.class);
        ViewGroup cars = (ViewGroup) friend.findViewById(R.id.friend_home_car_list);
        AppTestSupport.waitFor(() -> cars.getChildCount() == 1);
        cars.getChildAt(0).performClick();
        assertEquals(ownerCar, IntentExtra.getCarId(next(OtherCarHomeActivity.class).getIntent()));

        // The "my" tab's groups open a group's profile too.
        ((ViewGroup) main.getTabBarView()).getChildAt(2).performClick();
        // Switching tabs adds new views, so the layout rounds run again before the tab's menu row
        // is clicked.
        layOut(main);
        AppTestSupport.click(main, R.id.my_menu_go_group_list);
        GroupActivity groups = next(GroupActivity.class);
        RecyclerView groupList = ((PullToRefreshRecyclerView) groups.findViewById(R.id.group_list)).getRefreshableView();
        // The owner's group is the only one listed here.
        AppTestSupport.waitFor(() -> groupList.getAdapter().getItemCount() == 1);
        clickRow(groupList, 0);
        assertEquals(gid, IntentExtra.getGroupId(next(GroupDetailActivity.class).getIntent()));
    }

    @Test
    public void homeCardsOpenTheirChatsAndTheMapItsPlaces() throws Exception {
        String cid = addCar();
        // A single service entry; LinkedHashMap keeps entries in the order they were put.
        LinkedHashMap<String, String> services = new LinkedHashMap<>();
        services.put("保养预约", "我要预约保养");
        String merchantId = mServer.getState().chat.addMerchant("好车4S店", mUid, services);
        mServer.getState().chat.merchantReply(mServer.getState(), merchantId, "欢迎光临");
        // Pulls the merchant's reply into local message data; the wait below ends once the
        // merchant group holds it.
        AppHelper.getInstance().getMessageController().receiveMessages(mUid);
        String merchantGid = mServer.getState().chat.getMerchantGroupId(merchantId);
        AppTestSupport.waitFor(() -> !AppHelper.getInstance().getMessageData()
                .getGroupMessageList(mUid, merchantGid).isEmpty());
        // A message from a public account, stored straight into the local chat box with no server
        // round trip; its senderId, "20001", is what the public chat receives as publicId.
        Message fromAccount = new Message();
        fromAccount.msgId = "p1";
        fromAccount.groupId = "g20001";
        fromAccount.groupType = "4";
        fromAccount.senderId = "20001";
        fromAccount.senderName = "路况台";
        fromAccount.msgSource = Message.SOURCE_RECEIVE;
        AppHelper.getInstance().getMessageData().addMessage(mUid, OpenHelperChatData.BOX_CHAT, fromAccount);

        MainActivity main = main(0);
        AppTestSupport.click(main, R.id.more_kplay_btn);
        next(KplayMyFavouriteActivity.class);
        RecyclerView cards = (RecyclerView) main.findViewById(R.id.home_list_lv);
        // Three cards: position 0 for the car's chat, 1 for the merchant and 2 for the public
        // account, as the clicks below show.
        AppTestSupport.waitFor(() -> cards.getAdapter().getItemCount() == 3);
        clickRow(cards, 1);
        ServiceProviderChatActivity merchant = next(ServiceProviderChatActivity.class);
        assertEquals("好车4S店", IntentExtra.getMerchantName(merchant.getIntent()));
        assertEquals(merchantId, IntentExtra.getMerchantId(merchant.getIntent()));
        // A request card chosen there shows on the card by its text.
        AppHelper.getInstance().getMessageController().addRequestServiceMessage(mUid, merchantId, "3",
                "好车4S店", merchantGid, "3", "确定要申请保养预约吗？", "我要预约保养", "立即申请", "requestService");
        // Card 1's text switches from the merchant's reply to the request card's question.
        AppTestSupport.waitFor(() -> "确定要申请保养预约吗？".equals(cardText(cards, 1)));
        clickRow(cards, 2);
        PublicChatActivity chat = next(PublicChatActivity.class);
        assertEquals("20001", chat.getIntent().getStringExtra("publicId"));
        assertTrue(chat.getFragmentManager().findFragmentById(R.id.chat_input_layout) instanceof PublicAccountChatInputFragment);

        // A picture of the car's chat is forwarded to a friend picked.
        String friend = mServer.getState().addUser("13900000803", null, "老李");
        mServer.getState().contacts.addFriends(friend, mUid);
        // A real 8 by 8 PNG file in the cache directory, since the image message is sent from a
        // file path.
        File picture = new File(mApp.getCacheDir(), "p.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The car's chat group id is "g" followed by the car id.
        MessageUtils.sendImageMessage(mApp, "g" + cid, "2", picture.getPath());
        // Waits until the newest message in the car's group passes the forwarding check before the
        // card is read.
        AppTestSupport.waitFor(() -> MessageUtils.checkImageMessageUseFuncForward(
                AppHelper.getInstance().getMessageData().getGroupMessageList(mUid, "g" + cid).get(0)));
        // The car's card shows the picture by its kind, a news card by its title.
        AppTestSupport.waitFor(() -> "[图片]".equals(cardText(cards, 0)));
        mServer.getState().chat.sendNewsCard(mServer.getState(), "g" + cid, "新车上市", "十款新车");
        // Pulls the news card in; card 0 then shows its title instead of "[图片]".
        AppHelper.getInstance().getMessageController().receiveMessages(mUid);
        AppTestSupport.waitFor(() -> "新车上市".equals(cardText(cards, 0)));
        clickRow(cards, 0);
        CarChatActivity carChat = next(CarChatActivity.class);
        RecyclerView messages = ((PullToRefreshRecyclerView) carChat.findViewById(R.id.car_chat_lv)).getRefreshableView();
        // The chat list's first row is bound by hand like row(); clicking its content opens the
        // photo viewer, so that row is the picture.
        RecyclerView.ViewHolder holder = messages.getAdapter().createViewHolder(messages, messages.getAdapter().getItemViewType(0));
        messages.getAdapter().bindViewHolder(holder, 0);
        holder.itemView.findViewById(R.id.chat_item_content).performClick();
        ViewChatPhotosActivity photos = next(ViewChatPhotosActivity.class);
        AppTestSupport.click(photos, R.id.func_btn);
        // Item 1 of the photo's action dialog is the forward action, which opens the friend
        // picker.
        clickDialogItem(1);
        ChooseFriendActivity choose = next(ChooseFriendActivity.class);
        ListView friends = (ListView) choose.findViewById(R.id.friend_lv);
        // The list shows two rows once the friends have loaded, and position 1 is the one picked.
        AppTestSupport.waitFor(() -> friends.getCount() == 2);
        friends.performItemClick(null, 1, 1);
        // Confirming sends the picture; the friend's message list, keyed by the friend's id, then
        // starts with an image.
        AppTestSupport.click(choose, R.id.header_right_title);
        assertEquals(Message.TYPE_IMAGE, AppHelper.getInstance().getMessageData().getGroupMessageList(mUid, friend)
                .get(0).msgType);

        // The full-screen map: navigation, and the nearby places around the car.
        AppTestSupport.click(main, R.id.home_main_map_click);
        // The full-screen map adds new views, so layout runs again before its buttons are clicked.
        layOut(main);
        AppTestSupport.click(main, R.id.navigation_btn);
        NavigationActivity navigation = next(NavigationActivity.class);
        // The nearby panel is opened again before each place row is clicked; both places receive
        // the car id.
        AppTestSupport.click(main, R.id.near_btn);
        AppTestSupport.click(main, R.id.parking_place_layout);
        assertEquals(cid, IntentExtra.getCarId(next(ParkingMainActivity.class).getIntent()));
        AppTestSupport.click(main, R.id.near_btn);
        AppTestSupport.click(main, R.id.hotel_layout);
        assertEquals(cid, IntentExtra.getCarId(next(NearInstructionActivity.class).getIntent()));

        // From navigation: a saved address is set when there is none; a place found gets its routes.
        AppTestSupport.click(navigation, R.id.search_input);
        InputDestActivity dest = next(InputDestActivity.class);
        AppTestSupport.click(dest, R.id.favorite_view);
        next(SetAddrActivity.class);
        // The POI and the saved last location must be in place before the places screen opens;
        // tearDown clears MapData.
        MapData.addPoi(new PoiInfo("解放碑停车场", "民族路", "重庆市", new LatLng(29.5632, 106.5518)));
        SharedPreferencesUtils.saveLastLoc(mApp, new KartorMapLatLng(29.5631, 106.5517));
        AppTestSupport.click(navigation, R.id.near_btn);
        AppTestSupport.click(navigation, R.id.park_layout);
        InputLocActivity places = next(InputLocActivity.class);
        AppTestSupport.click(places, R.id.navi_layout);
        ConfirmRouteActivity routes = next(ConfirmRouteActivity.class);
        // The start's card: the user's position, once located (a GPS fix, 29.5631,106.5517 on the map).
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(29.5597);
        here.setLongitude(106.5415);
        // The fix goes through the shadow LocationManager; the route screen shows the start's card
        // only after a location arrives.
        shadowOf((LocationManager) mApp.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        AppTestSupport.waitFor(() -> routes.getFragmentManager().findFragmentById(R.id.poi_card_layout) != null);
    }
}
