/*
 * Feeds push bodies to UmengPushService and checks what NotificationManager shows. setUp logs in
 * one user and resets NotifyManager's unread count, so counting starts from zero in each test.
 * deliver() builds a JSON body of msg_type 5 with the given id and text and runs the service once;
 * shown() asserts that exactly one notification is posted and returns it. The tests cover counting
 * and repeats while the app is in the background, the sound and disturb switches of the
 * notification settings, and tap(), which sends a notification's content intent and returns the
 * screen the app then starts.
 */
package cn.obnotra.iov.app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import appserver.AppServer;

import cn.obnotra.iov.app.AppTestSupport;
import cn.obnotra.iov.app.LoginActivity;
import cn.obnotra.iov.app.chat.CarChatActivity;
import cn.obnotra.iov.app.chat.FriendChatActivity;
import cn.obnotra.iov.app.home.MainActivity;
import cn.obnotra.iov.app.messages.factory.OutgoingMessageFactory;
import cn.obnotra.iov.app.notify.dynamicmsg.DynamicNotifyActivity;
import cn.obnotra.iov.app.setting.NewsNotificationActivity;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.callback.GetMyCarListTaskCallback;
import cn.mitenix.kartor3.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * A push message that the Umeng channel delivers becomes a notification while the app is in the
 * background; messages of one kind are counted in one notification, and a message shows once. A
 * tap opens what the message names.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotifyTest {
    private AppServer mServer;
    private Application mApp;

    @Before
    public void setUp() throws Exception {
        mServer = AppTestSupport.startServer();
        mApp = RuntimeEnvironment.getApplication();
        AppTestSupport.login(mServer, "13500000001");
        // The count is held behind a static call, so without this reset a test's first message
        // could carry a count prefix left by an earlier test.
        NotifyManager.clearUnreadMsgNumber();
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    private void deliver(String id, String text) {
        // Id and text are joined into the JSON unescaped, so they must hold no quote or backslash;
        // send_time is the current time in milliseconds.
        String body = "{\"id\":\"" + id + "\",\"msg_type\":5,\"text\":\"" + text + "\",\"send_time\":\""
                + System.currentTimeMillis() + "\",\"sound_timeout\":\"60\"}";
        Intent intent = new Intent(mApp, UmengPushService.class).putExtra(UmengPushService.EXTRA_MESSAGE_BODY, body);
        // handleIntent runs onHandleIntent on the test thread, so anything posted is in place when
        // deliver returns.
        Robolectric.buildIntentService(UmengPushService.class, intent).create().handleIntent();
    }

    private Notification shown() {
        NotificationManager manager = (NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE);
        // Requiring exactly one notification makes every check also prove that a message of the
        // same kind replaced the earlier one instead of adding another.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        return shadowOf(manager).getAllNotifications().get(0);
    }

    @Test
    public void messagesShowInTheBackgroundCountedPerKindAndOnce() {
        deliver("m1", "车辆已熄火");
        assertEquals("车辆已熄火", shadowOf(shown()).getContentText().toString());

        deliver("m2", "车门未关");
        // Second message of the same kind: the count is 2 and the text is the latest message's.
        assertEquals("【2条】车门未关", shadowOf(shown()).getContentText().toString());

        // The same message again, and a message while a screen is in front: no new text.
        deliver("m2", "车门未关");
        ActivityController<LoginActivity> front = Robolectric.buildActivity(LoginActivity.class).setup();
        deliver("m3", "胎压异常");
        front.pause().stop();
        // The repeated "m2" did not raise the count to 3, and "m3", delivered while LoginActivity
        // was in front, did not change the text.
        assertEquals("【2条】车门未关", shadowOf(shown()).getContentText().toString());
        assertTrue(shadowOf(shown()).getContentTitle().toString().startsWith("Kartor"));
        // Once the app has been in front, the count starts again.
        deliver("m4", "油量低");
        // After the front screen stopped, "m4" shows without a prefix, so the count started again
        // from 1.
        assertEquals("油量低", shadowOf(shown()).getContentText().toString());
    }

    @Test
    public void theUsersNotificationSettingsSilenceIt() throws Exception {
        String uid = AppHelper.getInstance().getUserId();
        ActivityController<NewsNotificationActivity> settings = Robolectric.buildActivity(NewsNotificationActivity.class).setup();
        AppTestSupport.click(settings.get(), R.id.setting_news_notification_switch_sound);
        // The switch's new value is saved under the user id after the click, hence the wait for
        // "0".
        AppTestSupport.waitFor(() -> "0".equals(SharedPreferencesUtils.getSoundMode(mApp, uid)));
        settings.pause().stop();
        deliver("m5", "车辆已熄火");
        // With sound switched off, the notification's defaults hold vibration only.
        assertEquals(Notification.DEFAULT_VIBRATE, shown().defaults);

        settings = Robolectric.buildActivity(NewsNotificationActivity.class).setup();
        AppTestSupport.click(settings.get(), R.id.setting_news_notification_disturb);
        // The disturb switch is flipped on a fresh settings screen, and its saved value "1" is
        // awaited the same way.
        AppTestSupport.waitFor(() -> "1".equals(SharedPreferencesUtils.getDisturbMode(mApp, uid)));
        settings.pause().stop();
        deliver("m6", "车门未关");
        assertEquals("车门未关", shadowOf(shown()).getContentText().toString());
        // With disturb set, the text still shows but defaults are 0, so neither sound nor
        // vibration is asked for.
        assertEquals(0, shown().defaults);
    }

    /**
     * Taps the notification of that kind: its broadcast reaches the app's receiver, which opens a
     * screen; returns that screen's intent.
     */
    private Intent tap(String kind) throws Exception {
        NotificationManager manager = (NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE);
        // Each kind is looked up by tag with id 101; the wait covers notifications posted after
        // asynchronous fetches.
        AppTestSupport.waitFor(() -> shadowOf(manager).getNotification(kind, 101) != null);
        shadowOf(manager).getNotification(kind, 101).contentIntent.send();
        // Sending the PendingIntent queues a broadcast; idling the main looper delivers it, so the
        // receiver has started its screen before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(mApp).getNextStartedActivity();
    }

    @Test
    public void tapOpensTheNoticesTheFriendsChatOrTheHome() throws Exception {
        String uid = AppHelper.getInstance().getUserId();
        mServer.getState().chat.addNotice(mServer.getState(), uid, "老王", "老王赞了你的话题");
        // Advancing the main looper by 10 seconds runs the delayed tasks that pick up the notice;
        // "m9" is then delivered, so the notices and the msg_type 5 message each have their own
        // notification.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        deliver("m9", "系统维护通知");
        // Two notifications side by side: each opens what it shows.
        assertEquals(DynamicNotifyActivity.class.getName(), tap("91").getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), tap("5").getComponent().getClassName());

        // A message from each of two cars and from a friend: a notification each, whose tap opens its chat.
        String car1 = mServer.getState().addCar(uid, "渝A00001", "大白");
        String car2 = mServer.getState().addCar(uid, "渝A00002", "大黑");
        CarWebService.getInstance().getMyCarList(true, new GetMyCarListTaskCallback());
        // The two cars are fetched into the local car list, and the test waits for both before the
        // cars send anything.
        AppTestSupport.waitFor(() -> AppHelper.getInstance().getCarData().getMyCarList(uid).size() == 2);
        mServer.getState().chat.carSays(mServer.getState(), car1, "已到达公司");
        mServer.getState().chat.carSays(mServer.getState(), car2, "车门未锁");
        String friend = mServer.getState().addUser("13500000002", "pw13500000002", "老李");
        mServer.getState().contacts.addFriends(uid, friend);
        String gid = mServer.getState().chat.friendGroup(uid, friend);
        // The friend's message is sent while logged in as the friend, then the first user logs
        // back in, so it arrives as an incoming message.
        AppTestSupport.login(mServer, "13500000002");
        AppHelper.getInstance().getMessageController().sendMessage(friend,
                new OutgoingMessageFactory(friend, gid, "1").createTextMessage("在吗"));
        AppTestSupport.waitFor(() -> mServer.getState().chat.getSentTexts(gid).size() == 1);
        AppTestSupport.login(mServer, "13500000001");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // A friend's chat is tagged "17_" followed by the group id, and a car's chat "17_g"
        // followed by the car id, as the loop below uses.
        Intent chat = tap("17_" + gid);
        assertEquals(FriendChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(friend, IntentExtra.getUserId(chat));
        // Each car gets its own notification, and each tap opens CarChatActivity for that car's
        // id.
        for (String car : new String[]{car1, car2}) {
            Intent carChat = tap("17_g" + car);
            assertEquals(CarChatActivity.class.getName(), carChat.getComponent().getClassName());
            assertEquals(car, IntentExtra.getCarId(carChat));
        }
    }
}
