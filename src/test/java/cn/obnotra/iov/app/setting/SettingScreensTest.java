/*
 * Exercises the notification, privacy, gesture password and car hiding screens against a local
 * AppServer. Each test works as one logged-in user whose profile is fetched into the app's cache
 * before any screen is built. Most checks follow a click to both sides: the server value read
 * through getState, and the local copy the screen shows or the preferences keep. Both are polled
 * with waitFor because the requests complete after the click returns. The last test logs in a
 * second user to look at a hidden car from a friend's side.
 */
package cn.obnotra.iov.app.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import appserver.AppServer;
import appserver.ServerState;

import cn.obnotra.iov.app.AppTestSupport;
import cn.obnotra.iov.app.chat.TeamMapFragment;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.webapi.UserWebService;
import cn.obnotra.iov.app.webapi.callback.GetMyInfoTaskCallback_V32;
import cn.obnotra.iov.app.webapi.task.GetMyInfoTask_V32;
import cn.obnotra.iov.app.widget.FullHorizontalButton;
import cn.mitenix.kartor3.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The settings screens against the app server stand-in: notification modes, privacy, the gesture
 * password page and hiding a car.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {
    private AppServer mServer;
    private Application mApp;
    /**
     * This is the uid of the user logged in by setUp, and every server and cache lookup below is
     * keyed by it.
     */
    private String mUid;

    @Before
    public void setUp() throws Exception {
        mServer = AppTestSupport.startServer();
        mApp = RuntimeEnvironment.getApplication();
        mUid = AppTestSupport.login(mServer, "13700000001");
        // The profile and the notification modes, as the app keeps them after logging in.
        UserWebService.getInstance().getMyInfo_V32(true, new GetMyInfoTaskCallback_V32());
        AppTestSupport.waitFor(() -> AppHelper.getInstance().getUserInfoData().getMyInfo(mUid) != null);
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void notificationModesAreSetOnTheServerAndKept() throws Exception {
        NewsNotificationActivity activity = Robolectric.buildActivity(NewsNotificationActivity.class).setup().get();
        CheckBox disturb = (CheckBox) activity.findViewById(R.id.setting_news_notification_disturb);
        CheckBox sound = (CheckBox) activity.findViewById(R.id.setting_news_notification_switch_sound);
        // A newly created user starts with disturb off and sound on.
        assertFalse(disturb.isChecked());
        assertTrue(sound.isChecked());
        // No cars: no car messages section.
        assertEquals(View.GONE, activity.findViewById(R.id.car_message_manager_layout).getVisibility());

        // Each box is clicked only after the previous server value has been seen, so the two
        // requests never overlap. Disturb ends as "1" and sound as "0".
        AppTestSupport.click(activity, R.id.setting_news_notification_disturb);
        AppTestSupport.waitFor(() -> "1".equals(mServer.getState().getDisturbMode(mUid)));
        AppTestSupport.click(activity, R.id.setting_news_notification_switch_sound);
        AppTestSupport.waitFor(() -> "0".equals(mServer.getState().getSoundMode(mUid)));
        // Preferences are kept per uid. The sound value is polled because the server already
        // holding "0" does not prove the local copy does yet.
        AppTestSupport.waitFor(() -> "0".equals(SharedPreferencesUtils.getSoundMode(mApp, mUid)));
        assertEquals("1", SharedPreferencesUtils.getDisturbMode(mApp, mUid));
        assertEquals(mApp.getString(R.string.save_success), AppTestSupport.latestToastText());

        // Opened again, the screen shows what was saved.
        NewsNotificationActivity again = Robolectric.buildActivity(NewsNotificationActivity.class).setup().get();
        assertTrue(((CheckBox) again.findViewById(R.id.setting_news_notification_disturb)).isChecked());
        assertFalse(((CheckBox) again.findViewById(R.id.setting_news_notification_switch_sound)).isChecked());
        // Vibrate was never clicked and still shows as checked.
        assertTrue(((CheckBox) again.findViewById(R.id.setting_news_notification_switch_vibrate)).isChecked());
    }

    @Test
    public void privacyFriendSwitchIsSavedOrTurnedBackAndTrackProtectionOpensTheGesturePage() throws Exception {
        PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        // A newly created user has friend validation off.
        assertFalse(((CheckBox) activity.findViewById(R.id.privacy_friend_switch)).isChecked());
        // No trace password is set: the track protection row says it is off.
        assertEquals("未开启", ((FullHorizontalButton) activity.findViewById(R.id.setting_privacy_layout)).getHintText());

        AppTestSupport.click(activity, R.id.privacy_friend_switch);
        // The server keeps friend validation as the int 1, while the cached profile exposes it
        // through needFriendValidate.
        AppTestSupport.waitFor(() -> mServer.getState().getFriendValidate(mUid) == 1);
        AppTestSupport.waitFor(() -> AppHelper.getInstance().getUserInfoData().getMyInfo(mUid).needFriendValidate());
        // The profile loaded again, as the "my" page does, keeps the server's state: reopened, the
        // switch is on.
        boolean[] reloaded = {false};
        UserWebService.getInstance().getMyInfo_V32(true, new GetMyInfoTaskCallback_V32() {
            @Override
            public void onSuccess(GetMyInfoTask_V32.QueryParams q, Void body, GetMyInfoTask_V32.ResJO resJO) {
                reloaded[0] = true;
            }
        });
        AppTestSupport.waitFor(() -> reloaded[0]);
        // A fresh PrivacyActivity is built after the reload, and its switch must show on.
        assertTrue(((CheckBox) Robolectric.buildActivity(PrivacyActivity.class).setup().get()
                .findViewById(R.id.privacy_friend_switch)).isChecked());

        // Turned off while the server refuses, the switch shows the server's state, on, again.
        mServer.handle("/user/friend/validate", request -> {
            throw new AppServer.ApiException(ServerState.CODE_BAD_REQUEST, "服务器繁忙");
        });
        AppTestSupport.click(activity, R.id.privacy_friend_switch);
        // The wait passes only once the switch reads checked again after the refused request.
        AppTestSupport.waitFor(() -> ((CheckBox) activity.findViewById(R.id.privacy_friend_switch)).isChecked());

        // The gesture status is set straight on the server, so the track protection row finds a
        // password in normal state.
        mServer.getState().setGesturePasswordStatus(mUid, GesturePasswordActivity.VALUE_STATUS_TYPE_NORMAL);
        AppTestSupport.click(activity, R.id.setting_privacy_layout);
        Intent[] started = new Intent[1];
        // The start is read from the application's shadow and may arrive only after a server round
        // trip. The intent is therefore captured inside the wait: the assignment stores it, and
        // the non-null test ends the polling.
        AppTestSupport.waitFor(() -> (started[0] = shadowOf(mApp).getNextStartedActivity()) != null);
        assertEquals(GesturePasswordActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals(GesturePasswordActivity.VALUE_STATUS_TYPE_NORMAL, IntentExtra.getLockPatternStatus(started[0]));
    }

    @Test
    public void gesturePageShowsTheStatusItWasOpenedWith() {
        // Each gesture page gets its status only through the intent extra, and no server call is
        // waited on. NOT_SET hides the update row and NORMAL shows it.
        Intent notSet = new Intent(mApp, GesturePasswordActivity.class);
        IntentExtra.setLockPatternStatus(notSet, GesturePasswordActivity.VALUE_STATUS_TYPE_NOT_SET);
        GesturePasswordActivity off = Robolectric.buildActivity(GesturePasswordActivity.class, notSet).setup().get();
        assertEquals(View.GONE, off.findViewById(R.id.update_layout).getVisibility());

        Intent normal = new Intent(mApp, GesturePasswordActivity.class);
        IntentExtra.setLockPatternStatus(normal, GesturePasswordActivity.VALUE_STATUS_TYPE_NORMAL);
        GesturePasswordActivity on = Robolectric.buildActivity(GesturePasswordActivity.class, normal).setup().get();
        assertEquals(View.VISIBLE, on.findViewById(R.id.update_layout).getVisibility());
    }

    @Test
    public void hidingACarSendsTheEndAndReturnsToPrivacy() throws Exception {
        String cid = mServer.getState().addCar(mUid, "渝A10001", "小蓝");
        Intent intent = new Intent(mApp, InvisibilitySelectTimeActivity.class);
        IntentExtra.setCarId(intent, cid);
        InvisibilitySelectTimeActivity activity =
                Robolectric.buildActivity(InvisibilitySelectTimeActivity.class, intent).setup().get();
        // The dial starts at 45 minutes.
        assertEquals("45分钟", ((TextView) activity.findViewById(R.id.time_value)).getText().toString());

        // The time is taken in seconds, like the server's hidden-until value. The accepted range
        // allows up to five seconds between this read and the server stamping the end. For
        // example, with before at 1000, ends from 3700 to 3705 pass.
        long before = System.currentTimeMillis() / 1000;
        AppTestSupport.click(activity, R.id.track_share_time_star_btn);
        AppTestSupport.waitFor(() -> mServer.getState().getCarHiddenUntil(mUid, cid) != null);
        long end = mServer.getState().getCarHiddenUntil(mUid, cid);
        assertTrue(end >= before + 45 * 60 && end <= before + 45 * 60 + 5);
        AppTestSupport.waitFor(() -> mApp.getString(R.string.setting_hide_success).equals(AppTestSupport.latestToastText()));
        // After the success toast, the screen has started PrivacyActivity, which is read from the
        // application's shadow.
        Intent back = shadowOf(mApp).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), back.getComponent().getClassName());

        // A friend's team map of their chat leaves the hidden car out.
        mServer.getState().navi.setCarFix(cid, 29.56, 106.55, 0);
        // Logging in as the second user makes the map load from the friend's side.
        String friend = AppTestSupport.login(mServer, "13700000002");
        Intent chat = new Intent();
        // The group id, for a chat group holding both users, is the only extra the plain host
        // activity carries for the fragment.
        IntentExtra.setGroupId(chat, mServer.getState().chat.addGroup("1", mUid, friend));
        // A bare Activity hosts TeamMapFragment. commitNow attaches the fragment at once, so its
        // views exist for findViewById.
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class, chat).setup().get();
        host.getFragmentManager().beginTransaction().add(android.R.id.content, new TeamMapFragment()).commitNow();
        TextView cars = (TextView) host.findViewById(R.id.team_share_people_number);
        // The test waits for any text to appear and then requires it to read zero cars.
        AppTestSupport.waitFor(() -> cars.getText().length() > 0);
        assertEquals("0辆车", cars.getText().toString());
    }
}
