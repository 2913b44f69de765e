/*
 * Drives the gesture-password screens with synthetic touches against an AppServer that is started,
 * with a user logged in, before each test. next() pops the last intent an activity started, checks
 * that it resolves to the expected class, and builds that screen. draw() sends one stroke across
 * the 3x3 grid of LockPatternActivity; prompt() reads its heading. The first test sets, changes
 * and clears a password through GesturePasswordActivity, whose update layout shows while one is
 * stored. The second sets one from TrackPrivateDeclareActivity, checks that the tracks open with
 * the car id and start time passed along, then that a later tracks start asks for the pattern
 * first.
 */
package cn.obnotra.iov.app.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import appserver.AppServer;

import cn.obnotra.iov.app.AppTestSupport;
import cn.obnotra.iov.app.car.UserCarHomeActivity;
import cn.obnotra.iov.app.car.track.TrackListActivity;
import cn.obnotra.iov.app.car.track.TrackPrivateDeclareActivity;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.mitenix.kartor3.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The gesture password drawn on its pattern screen and kept on the server: set, changed after the
 * old one is checked, cleared; set from the tracks' privacy page, it opens the tracks.
 */
@RunWith(RobolectricTestRunner.class)
public class LockPatternActivityTest {
    private AppServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = AppTestSupport.startServer();
        AppTestSupport.login(mServer, "13700000011");
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    /**
     * The screen the activity opened last, built from its intent.
     */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        // Popping the intent means a second next() on the same activity reads a later start, not
        // this one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Checks the class the intent resolves to through the package manager, so a wrong target
        // fails here before the screen is built.
        assertEquals(screen.getName(), intent.resolveActivity(from.getPackageManager()).getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * A stroke through the points (0 to 8, row by row); then the server's answer.
     */
    private static void draw(LockPatternActivity screen, int... points) throws Exception {
        // Assumes a fixed layout: the first child of the content view holds the prompt text at
        // index 0 and the grid at index 1.
        ViewGroup layout = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.common_content)).getChildAt(0);
        View grid = layout.getChildAt(1);
        // The grid has width 0 until laid out, and the cell size below would then be 0.
        AppTestSupport.waitFor(() -> grid.getWidth() > 0);
        // The cell is a third of the grid's shorter side; a 480 by 600 grid gives 160.
        float cell = Math.min(grid.getWidth(), grid.getHeight()) / 3f;
        long time = SystemClock.uptimeMillis();
        // Runs points.length + 1 times: DOWN on the first point, MOVE on each later one, then UP
        // repeating the last. For (0, 1, 2) that is DOWN 0, MOVE 1, MOVE 2, UP 2, since min(3, 2)
        // is 2.
        for (int i = 0; i <= points.length; i++) {
            int point = points[Math.min(i, points.length - 1)];
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Column is point % 3 and row is point / 3, with +0.5 to aim at the cell's centre.
            // Point 5 lands at (2.5 × cell, 1.5 × cell).
            grid.dispatchTouchEvent(MotionEvent.obtain(time, time, action, cell * (point % 3 + 0.5f), cell * (point / 3 + 0.5f), 0));
        }
        // The condition always holds, so this is one pass of waitFor. It lets the stroke's result
        // and any server answer be handled before the caller reads the prompt or toast.
        AppTestSupport.waitFor(() -> true);
    }

    private static String prompt(LockPatternActivity screen) {
        ViewGroup layout = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.common_content)).getChildAt(0);
        return ((TextView) layout.getChildAt(0)).getText().toString();
    }

    @Test
    public void isSetChangedAfterACheckAndCleared() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GesturePasswordActivity.class);
        // Opens the page in the not-set state, so its switch leads to creating a new pattern.
        IntentExtra.setLockPatternStatus(intent, GesturePasswordActivity.VALUE_STATUS_TYPE_NOT_SET);
        GesturePasswordActivity page = Robolectric.buildActivity(GesturePasswordActivity.class, intent).setup().get();

        AppTestSupport.click(page, R.id.privacy_gesture_pwd_switch);
        LockPatternActivity create = next(page, LockPatternActivity.class);
        assertEquals("请绘制新手势密码", prompt(create));
        draw(create, 0, 1, 2, 5);
        assertEquals("请再次绘制手势密码", prompt(create));
        // The second drawing differs from 0, 1, 2, 5, so the mismatch toast shows.
        draw(create, 0, 1, 2);
        assertEquals("两次绘制的手势密码不一致，请重新绘制", AppTestSupport.latestToastText());
        // Two more drawings are needed: after the mismatch, the screen starts over from the first
        // drawing.
        draw(create, 0, 1, 2, 5);
        draw(create, 0, 1, 2, 5);
        AppTestSupport.waitFor(create::isFinishing);
        // The page opens again with the status the server keeps.
        GesturePasswordActivity on = next(create, GesturePasswordActivity.class);
        assertEquals(View.VISIBLE, on.findViewById(R.id.update_layout).getVisibility());

        // A change draws the old one first, then the new one twice.
        AppTestSupport.click(on, R.id.modify_gesture_pwd);
        LockPatternActivity change = next(on, LockPatternActivity.class);
        assertEquals("请绘制原手势密码", prompt(change));
        // 3, 4, 5 is not the stored pattern, so the server refuses it and the prompt still asks
        // for the old one.
        draw(change, 3, 4, 5);
        AppTestSupport.waitFor(() -> "手势密码不正确".equals(AppTestSupport.latestToastText()));
        assertEquals("请绘制原手势密码", prompt(change));
        draw(change, 0, 1, 2, 5);
        AppTestSupport.waitFor(() -> "请绘制新手势密码".equals(prompt(change)));
        // The new pattern 6, 4, 2 is drawn twice to confirm it and replaces 0, 1, 2, 5.
        draw(change, 6, 4, 2);
        draw(change, 6, 4, 2);
        AppTestSupport.waitFor(change::isFinishing);
        GesturePasswordActivity changed = next(change, GesturePasswordActivity.class);

        // Clearing takes the new one.
        AppTestSupport.click(changed, R.id.privacy_gesture_pwd_switch);
        LockPatternActivity clear = next(changed, LockPatternActivity.class);
        // The old pattern is now refused, which shows the change reached the server.
        draw(clear, 0, 1, 2, 5);
        AppTestSupport.waitFor(() -> "手势密码不正确".equals(AppTestSupport.latestToastText()));
        draw(clear, 6, 4, 2);
        AppTestSupport.waitFor(clear::isFinishing);
        GesturePasswordActivity off = next(clear, GesturePasswordActivity.class);
        assertEquals(View.GONE, off.findViewById(R.id.update_layout).getVisibility());
    }

    @Test
    public void setFromTheTracksPrivacyItOpensTheTracks() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrackPrivateDeclareActivity.class);
        IntentExtra.setCarId(intent, "500001");
        IntentExtra.setTraceStartTime(intent, 1500000000000L);
        TrackPrivateDeclareActivity declare = Robolectric.buildActivity(TrackPrivateDeclareActivity.class, intent).setup().get();
        AppTestSupport.click(declare, R.id.track_pwd_set_btn);
        LockPatternActivity create = next(declare, LockPatternActivity.class);
        // Drawing the same four points twice sets the password, with no old one to check first.
        draw(create, 2, 4, 6, 7);
        draw(create, 2, 4, 6, 7);
        AppTestSupport.waitFor(create::isFinishing);
        Intent tracks = shadowOf(create).getNextStartedActivity();
        assertEquals(TrackListActivity.class.getName(), tracks.getComponent().getClassName());
        assertEquals("500001", IntentExtra.getCarId(tracks));
        assertEquals(1500000000000L, IntentExtra.getTraceStartTime(tracks));

        // Once set, it is drawn before the car's tracks open.
        UserCarHomeActivity.startTracks(declare, "500001", 0);
        // peek waits without taking the intent, so next() on the following line can still pop it.
        AppTestSupport.waitFor(() -> shadowOf(declare).peekNextStartedActivity() != null);
        LockPatternActivity check = next(declare, LockPatternActivity.class);
        assertEquals("请绘制原手势密码", prompt(check));
        draw(check, 2, 4, 6, 7);
        AppTestSupport.waitFor(check::isFinishing);
        assertEquals(TrackListActivity.class.getName(), shadowOf(check).getNextStartedActivity().getComponent().getClassName());
    }
}
