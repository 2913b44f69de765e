/*
 * Tests FriendChatActivity against a local AppServer started afresh for each test. The first test
 * reaches the chat as a user would, through the "my" tab, the contact search and the friend's
 * home, building each activity from the intent the last one started. It then sends text and speech
 * and clicks each header and "more" entry, checking the started intent and building its target
 * once. Sent texts are read from the server's record for the group, whose size grows across the
 * steps, so later counts depend on earlier sends. The second test opens the chat by action and
 * user id after a remark was set and the friend sent a message, and checks the remark shown as the
 * name.
 */
package cn.obnotra.iov.app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.speech.RecognitionService;
import android.speech.SpeechRecognizer;
import android.view.MotionEvent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import appserver.AppServer;

import cn.obnotra.iov.app.AppTestSupport;
import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.bmap.util.KartorMapUtils;
import cn.obnotra.iov.app.car.CarHomeMap;
import cn.obnotra.iov.app.car.track.TrackPrivateDeclareActivity;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.mainmenu.ContactActivity;
import cn.obnotra.iov.app.messages.factory.OutgoingMessageFactory;
import cn.obnotra.iov.app.navi.ShareSetLocationActivity;
import cn.obnotra.iov.app.report.DriveReportWebViewActivity;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.navi.ActivityNavCommon;
import cn.obnotra.iov.app.sys.navi.ActivityNavUser;
import cn.obnotra.iov.app.user.FriendHomeActivity;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.UserWebService;
import cn.obnotra.iov.app.webapi.callback.GetMyCarListTaskCallback;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.SetFriendRemarkTask;
import cn.mitenix.kartor3.R;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The chat with a friend, opened from the friend's home page: it shows what was sent, typed or
 * said while the talk button was held, and its header and "more" entries open their screens, the
 * car ones for the user's car.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendChatActivityTest {
    private AppServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    /**
     * Shortcut that looks the view up in the activity before clicking it.
     */
    private static Intent clickAndGetStarted(Activity activity, int viewId) {
        return clickAndGetStarted(activity.findViewById(viewId));
    }

    /**
     * Clicks, then takes the next intent started on the application. Taking it removes the intent
     * from the queue, so a later call sees only later starts.
     */
    private static Intent clickAndGetStarted(View view) {
        AppTestSupport.click(view);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void opensFromTheFriendsHomeSendsAndOpensItsScreens() throws Exception {
        String uid = AppTestSupport.login(mServer, "13800000201");
        String friend = mServer.getState().addUser("13800000202", null, "老李");
        mServer.getState().contacts.addFriends(uid, friend);
        String cid = mServer.getState().addCar(uid, "渝A20201", "小白");
        String cid2 = mServer.getState().addCar(uid, "渝A20203", "小黑");
        CarWebService.getInstance().getMyCarList(true, new GetMyCarListTaskCallback());
        // Both cars must be cached first, because the chat's car choices and the car ids checked
        // later come from this list.
        AppTestSupport.waitFor(() -> AppHelper.getInstance().getCarData().getMyCarList(uid).size() == 2);

        // Fixes are given as WGS-84 latitude and longitude. The friend's car added below is what
        // brings the shared-location count to three.
        mServer.getState().navi.setCarFix(cid, 29.56, 106.55, 0);
        mServer.getState().navi.setCarFix(cid2, 29.58, 106.56, 0);
        mServer.getState().navi.setCarFix(mServer.getState().addCar(friend, "渝A20202", "老李的车"), 29.57, 106.55, 0);

        // The "my" tab's friends, searched, open the friend's home.
        ContactActivity contacts = Robolectric.buildActivity(ContactActivity.class,
                clickAndGetStarted(AppTestSupport.mainTab(2), R.id.friend)).setup().get();
        // Search runs over the cached contacts, so typing waits until the cache finds the friend.
        // Otherwise the result list could stay empty.
        AppTestSupport.waitFor(() -> AppHelper.getInstance().getContactData()
                .getContactsDataForSearch(uid, "老李", 0, 10).friendCount == 1);
        AppTestSupport.click(contacts, R.id.search_layout);
        ((EditText) contacts.findViewById(R.id.search_input)).setText("老李");
        RecyclerView found = (RecyclerView) contacts.findViewById(R.id.menu_right_contact_search_list);
        AppTestSupport.waitFor(() -> found.getAdapter().getItemCount() == 1);
        // Measured and laid out so getChildAt(0) returns an actual row to click.
        found.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        found.layout(0, 0, 480, 800);
        FriendHomeActivity friendHome = Robolectric.buildActivity(FriendHomeActivity.class,
                clickAndGetStarted(found.getChildAt(0))).setup().get();
        // The send button appears only once the friend's home has loaded, so it is awaited before
        // clicking.
        AppTestSupport.waitFor(() -> friendHome.findViewById(R.id.friend_home_send_btn).getVisibility() == View.VISIBLE);
        Intent open = clickAndGetStarted(friendHome, R.id.friend_home_send_btn);
        FriendChatActivity chat = Robolectric.buildActivity(FriendChatActivity.class, open).setup().get();
        AppTestSupport.waitFor(() -> chat.findViewById(R.id.message_send_tv) != null);
        // The group id the friend's home put in the intent is the key for reading the server's
        // sent texts.
        String gid = IntentExtra.getGroupId(chat.getIntent());

        ((EditText) chat.findViewById(R.id.message_send_tv)).setText("在吗");
        AppTestSupport.click(chat, R.id.friend_chat_send_btn);
        RecyclerView list = ((PullToRefreshRecyclerView) chat.findViewById(R.id.chat_lv)).getRefreshableView();
        // Waits for both the local row and the server's record, since each is updated
        // asynchronously.
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1
                && mServer.getState().chat.getSentTexts(gid).size() == 1);
        assertEquals(Collections.singletonList("在吗"), mServer.getState().chat.getSentTexts(gid));

        // Held and released, the talk button sends what was heard.
        ComponentName recognizer = new ComponentName("com.example.speech", "com.example.speech.Recognizer");
        shadowOf(chat.getPackageManager()).addServiceIfNotPresent(recognizer);
        shadowOf(chat.getPackageManager()).addIntentFilterForService(recognizer,
                new IntentFilter(RecognitionService.SERVICE_INTERFACE));
        AppTestSupport.click(chat, R.id.friend_chat_voice_switch_btn);
        View talk = chat.findViewById(R.id.friend_chat_voice_input_btn);
        // A press and release on the talk button starts recognition, and results are then fed to
        // the latest recognizer that was created.
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        Bundle heard = new Bundle();
        heard.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(List.of("马上到")));
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(heard);
        AppTestSupport.waitFor(() -> mServer.getState().chat.getSentTexts(gid).size() == 2);
        // Order is kept per group: the typed text first, then the heard one.
        assertEquals(List.of("在吗", "马上到"), mServer.getState().chat.getSentTexts(gid));

        Intent settings = clickAndGetStarted(chat, R.id.header_right_icon);
        assertEquals(FriendChatSettingActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals(gid, IntentExtra.getGroupId(settings));
        // Built only so the target's setup runs with exactly the intent the chat produced.
        Robolectric.buildActivity(FriendChatSettingActivity.class, settings).setup();

        // Opens the "more" panel, whose entries are clicked below.
        AppTestSupport.click(chat, R.id.chat_more_type_btn);
        Intent track = clickAndGetStarted(chat, R.id.choose_more_type_msg_track);
        assertEquals(TrackPrivateDeclareActivity.class.getName(), track.getComponent().getClassName());
        // The car id is cid because the first car is the one checked in the car choice at this
        // point.
        assertEquals(cid, IntentExtra.getCarId(track));
        assertEquals(gid, IntentExtra.getGroupId(track));
        Robolectric.buildActivity(TrackPrivateDeclareActivity.class, track).setup();
        Intent report = clickAndGetStarted(chat, R.id.choose_more_type_msg_my_drive_report);
        assertEquals(DriveReportWebViewActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(cid, IntentExtra.getCarId(report));
        Robolectric.buildActivity(DriveReportWebViewActivity.class, report).setup();
        // The car place of each car: the map of the car where it is; quoted, the place goes into
        // the chat, left without quoting, nothing does.
        RadioGroup carChoice = (RadioGroup) chat.findViewById(R.id.more_type_car_choose_bar_ll);
        // Each row holds the car id, the name expected in the sent place (null means leave without
        // quoting), the latitude and the longitude. The third row repeats the first car to cover
        // leaving.
        String[][] places = {{cid, "小白", "29.56", "106.55"}, {cid2, "小黑", "29.58", "106.56"}, {cid, null, "29.56", "106.55"}};
        for (int i = 0; i < places.length; i++) {
            // i % 2 picks children 0, 1 and 0, so the rows' car ids follow as cid, cid2 and cid.
            carChoice.check(carChoice.getChildAt(i % 2).getId());
            AppTestSupport.click(chat, R.id.choose_more_type_msg_car_place);
            // The map is started only after a delay, so the loop waits until an intent is queued
            // before taking it.
            AppTestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            Intent place = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(CarHomeMap.ACTION_CAR_MAP, place.getAction());
            assertEquals(places[i][0], IntentExtra.getCarId(place));
            // The intent's position must be the fix converted from WGS-84 to Baidu coordinates,
            // compared to within 1e-9.
            KartorMapLatLng fix = KartorMapUtils.coordinateFromWgs84ToBaidu(
                    new KartorMapLatLng(Double.parseDouble(places[i][2]), Double.parseDouble(places[i][3])));
            assertEquals(fix.lat, IntentExtra.getPositionLat(place), 1e-9);
            assertEquals(fix.lng, IntentExtra.getPositionLng(place), 1e-9);
            // A copy of the intent is passed to the map, so the original stays the key for
            // receiveResult below.
            MapLocationActivity map = Robolectric.buildActivity(MapLocationActivity.class, new Intent(place)).setup().get();
            if (places[i][1] != null) {
                // The header's right title is the quote action. Without it the map ends with
                // whatever result code and intent it had by default.
                AppTestSupport.click(map, R.id.header_right_title);
            }
            shadowOf(chat).receiveResult(place, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
            if (places[i][1] != null) {
                // Two texts came before, and each quoted place adds one: i = 0 expects 3 and i = 1
                // expects 4. For i = 2 nothing is sent, so no count is checked.
                int sent = 3 + i;
                AppTestSupport.waitFor(() -> mServer.getState().chat.getSentTexts(gid).size() == sent);
                // Expected text is the car's name, then 的位置：, then the converted latitude and
                // longitude at six decimals.
                assertEquals(String.format("%s的位置：%.6f,%.6f", places[i][1], fix.lat, fix.lng),
                        mServer.getState().chat.getSentTexts(gid).get(2 + i));
            }
        }
        // The first car is checked again so the entries below act on cid.
        carChoice.check(carChoice.getChildAt(0).getId());

        assertEquals(ActivityNavCommon.ACTION_ALBUM_PICKER,
                clickAndGetStarted(chat, R.id.choose_more_type_msg_choose_pic).getAction());
        assertEquals(Intent.ACTION_DIAL, clickAndGetStarted(chat, R.id.more_type_dial_btn).getAction());
        // The car condition's screen is in no file: its action is said to be unavailable.
        AppTestSupport.click(chat, R.id.choose_more_type_msg_car_condition);
        // The entry raises a toast instead of starting a screen, and its text is checked.
        assertEquals("该功能暂不可用", AppTestSupport.latestToastText());

        Intent position = clickAndGetStarted(chat, R.id.choose_more_type_msg_my_pos);
        assertEquals(ShareSetLocationActivity.class.getName(), position.getComponent().getClassName());
        Robolectric.buildActivity(ShareSetLocationActivity.class, position).setup();
        Intent picked = new Intent();
        IntentExtra.setKeywords(picked, "解放碑");
        shadowOf(chat).receiveResult(position, Activity.RESULT_OK, picked);
        // Five texts: two typed or heard, two quoted places and the picked keyword.
        AppTestSupport.waitFor(() -> mServer.getState().chat.getSentTexts(gid).size() == 5);
        assertEquals("解放碑", mServer.getState().chat.getSentTexts(gid).get(4));

        Intent camera = clickAndGetStarted(chat, R.id.choose_more_type_msg_capture_photo);
        // A camera result with null data is enough for the chat to open the photo preview.
        shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, null);
        Intent preview = shadowOf(chat).getNextStartedActivity();
        assertEquals(PhotoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(gid, IntentExtra.getGroupId(preview));
        Robolectric.buildActivity(PhotoPreviewActivity.class, preview).setup();

        // Location sharing shows the cars of the two friends (two of the user, one of the friend).
        AppTestSupport.click(chat, R.id.location_sharing_btn);
        // Location sharing puts a TeamMapFragment in chat_map_layout.
        assertTrue(chat.getFragmentManager().findFragmentById(R.id.chat_map_layout) instanceof TeamMapFragment);
        TextView cars = (TextView) chat.findViewById(R.id.team_share_people_number);
        // The count is filled after an asynchronous load, so the text is awaited instead of
        // asserted at once.
        AppTestSupport.waitFor(() -> "3辆车".equals(cars.getText().toString()));
    }

    @Test
    public void showsTheRemarkGivenToTheFriend() throws Exception {
        String friend = mServer.getState().addUser("13800000204", "pw13800000204", "老王");
        String uid = AppTestSupport.login(mServer, "13800000203");
        mServer.getState().contacts.addFriends(uid, friend);
        // friendGroup gives the conversation the two users share, used both to send and to check
        // the server's record.
        String gid = mServer.getState().chat.friendGroup(uid, friend);
        // A one-element array lets the anonymous callback set a flag that the lambda below can
        // read, since captured locals must be effectively final.
        boolean[] named = {false};
        UserWebService.getInstance().setFriendRemark(friend, "王哥", new MyAppServerTaskCallback<SetFriendRemarkTask.QueryParams,
                SetFriendRemarkTask.BodyJO, AppServerResJO>() {
            @Override
            public void onSuccess(SetFriendRemarkTask.QueryParams q, SetFriendRemarkTask.BodyJO b, AppServerResJO r) {
                named[0] = true;
            }
        });
        // The remark must be stored on the server before the session switches to the friend.
        AppTestSupport.waitFor(() -> named[0]);
        // The friend writes from their phone.
        AppTestSupport.login(mServer, "13800000204");
        AppHelper.getInstance().getMessageController().sendMessage(friend,
                new OutgoingMessageFactory(friend, gid, "1").createTextMessage("到了"));
        AppTestSupport.waitFor(() -> mServer.getState().chat.getSentTexts(gid).size() == 1);
        // Logs back in as the user before the chat is opened, so the chat belongs to the user's
        // session.
        AppTestSupport.login(mServer, "13800000203");

        // Only the friend's user id is given, not a group id, and the package is set so that the
        // action resolves inside the app.
        Intent open = new Intent(ActivityNavUser.ACTION_FRIEND_CHAT).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        IntentExtra.setUserId(open, friend);
        FriendChatActivity chat = Robolectric.buildActivity(FriendChatActivity.class, open).setup().get();
        AppTestSupport.waitFor(() -> chat.findViewById(R.id.message_send_tv) != null);
        // Pulls the friend's message into local data, which the list then shows.
        AppHelper.getInstance().getMessageController().receiveMessages(uid);
        RecyclerView list = ((PullToRefreshRecyclerView) chat.findViewById(R.id.chat_lv)).getRefreshableView();
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // The name on the row is the remark 王哥, not the friend's nickname 老王.
        assertEquals("王哥", ((TextView) list.getChildAt(0).findViewById(R.id.chat_item_name)).getText().toString());

        FriendChatSettingActivity settings = Robolectric.buildActivity(FriendChatSettingActivity.class,
                clickAndGetStarted(chat, R.id.header_right_icon)).setup().get();
        TextView name = (TextView) settings.findViewById(R.id.friend_name);
        // The settings screen loads the name asynchronously, so the remark is awaited.
        AppTestSupport.waitFor(() -> "王哥".equals(name.getText().toString()));
    }
}
