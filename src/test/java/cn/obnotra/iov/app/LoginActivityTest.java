/*
 * Drives LoginActivity against a test app server whose state the tests seed and read directly:
 * users come from addUser, SMS codes from getValidationCode. Helpers open a fresh activity and
 * type into the account and secret fields. assertEntersMainAs waits for the screen to finish, then
 * checks the logged-in uid, the start of MainActivity and the stored profile. The password test
 * checks a wrong password, the agreement and dialer links, then two accounts in turn. The SMS test
 * checks a wrong code, registers a new number, then logs an existing one in by code.
 */
package cn.obnotra.iov.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import appserver.AppServer;

import cn.obnotra.iov.app.home.MainActivity;
import cn.obnotra.iov.app.sys.AppHelper;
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
 * LoginActivity against the app server stand-in: by password, by SMS code and register; the
 * server's refusal shows its message and logs nobody in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private AppServer mServer;
    private Application mApp;

    @Before
    public void setUp() throws Exception {
        mServer = AppTestSupport.startServer();
        mApp = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    /**
     * Each call builds a new activity through its full lifecycle, so each login attempt starts on
     * an unfinished screen.
     */
    private LoginActivity open() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * The one secret field takes either the password or the SMS code, depending on the mode
     * toggled with login_by_paw_btn.
     */
    private void type(LoginActivity activity, String account, String secret) {
        ((EditText) activity.findViewById(R.id.login_account_edit)).setText(account);
        ((EditText) activity.findViewById(R.id.login_verification_code)).setText(secret);
    }

    private void assertEntersMainAs(LoginActivity activity, String uid) throws Exception {
        // The activity finishes only after the server's answer arrives, so waiting on it keeps the
        // uid check from running too early.
        AppTestSupport.waitFor(activity::isFinishing);
        assertEquals(uid, AppHelper.getInstance().getUserId());
        // Reads the oldest recorded start not yet taken; earlier starts left in the queue would
        // come first, which is why the SMS test clears it before its login.
        Intent next = shadowOf(mApp).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The profile fetched after the login is stored.
        AppTestSupport.waitFor(() -> AppHelper.getInstance().getUserInfoData().getMyInfo(uid) != null);
    }

    @Test
    public void loginByPasswordForTwoAccountsAndRefusalOfWrongPassword() throws Exception {
        // addUser returns the uid the server assigned, which assertEntersMainAs compares with
        // AppHelper's user id.
        String uid1 = mServer.getState().addUser("13800000001", "secret1", "甲");
        String uid2 = mServer.getState().addUser("13800000002", "secret2", "乙");

        LoginActivity wrong = open();
        // One click switches to password mode; the button's label then offers the way back to code
        // login.
        AppTestSupport.click(wrong, R.id.login_by_paw_btn);
        assertEquals("验证码登录", ((TextView) wrong.findViewById(R.id.login_by_paw_btn)).getText().toString());
        type(wrong, "13800000001", "secret2");
        AppTestSupport.click(wrong, R.id.login_enter_btn);
        // The refusal arrives asynchronously, so the test waits for the toast text instead of a
        // fixed time.
        AppTestSupport.waitFor(() -> "账号或密码错误".equals(AppTestSupport.latestToastText()));
        assertFalse(AppHelper.getInstance().existLoggedInAccount());
        // A refused login keeps the screen open for another try.
        assertFalse(wrong.isFinishing());

        // The agreement opens in the web view; the service number in the dialer.
        AppTestSupport.click(wrong, R.id.login_kartor_agreement);
        Intent agreement = shadowOf(mApp).getNextStartedActivity();
        // The agreement URL is built on the server address stored by startServer, so it points to
        // mServer.
        assertEquals(mServer.getUrl() + "/h5/agreement", IntentExtra.getWebViewUrl(agreement));
        assertTrue(AppTestSupport.fetchPage(IntentExtra.getWebViewUrl(agreement)).contains("用户协议"));
        AppTestSupport.click(wrong, R.id.service_tel);
        Intent dial = shadowOf(mApp).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dialled number comes from the app's own string resource.
        assertEquals("tel:" + wrong.getString(R.string.login_service_tel), dial.getData().toString());

        // Each row is mobile, password and expected uid; logging in the second account on a new
        // activity checks that the current user becomes that account.
        for (String[] account : new String[][]{{"13800000001", "secret1", uid1}, {"13800000002", "secret2", uid2}}) {
            LoginActivity login = open();
            AppTestSupport.click(login, R.id.login_by_paw_btn);
            type(login, account[0], account[1]);
            AppTestSupport.click(login, R.id.login_enter_btn);
            assertEntersMainAs(login, account[2]);
        }
    }

    @Test
    public void registerAndLoginBySmsCodeAndRefusalOfWrongCode() throws Exception {
        LoginActivity wrong = open();
        type(wrong, "13900000001", "");
        AppTestSupport.click(wrong, R.id.login_validation_btn);
        // The app's answer, not only the server's code: a late answer's toast would hide the next.
        AppTestSupport.waitFor(() -> wrong.getString(R.string.login_code_sent).equals(AppTestSupport.latestToastText()));
        // The server keeps the code it generated for the number, so the test reads it instead of
        // receiving an SMS.
        String code = mServer.getState().getValidationCode("13900000001");
        // Picks a code that surely differs from the real one: if the server sent "000000" the test
        // types "111111", otherwise "000000".
        type(wrong, "13900000001", code.equals("000000") ? "111111" : "000000");
        AppTestSupport.click(wrong, R.id.login_register_btn);
        AppTestSupport.waitFor(() -> "验证码错误".equals(AppTestSupport.latestToastText()));
        assertFalse(AppHelper.getInstance().existLoggedInAccount());

        // Register the new number with the code the server sent.
        type(wrong, "13900000001", code);
        // The same activity is reused with the now-correct code, so register goes through with the
        // number unchanged.
        AppTestSupport.click(wrong, R.id.login_register_btn);
        AppTestSupport.waitFor(wrong::isFinishing);
        String registered = AppHelper.getInstance().getUserId();
        assertNotNull(registered);
        // The uid the app holds matches the server's record for the number, showing that the
        // registration created this user.
        assertEquals(registered, mServer.getState().findUserId("13900000001"));

        // Log in by code as another, already registered, account.
        String uid2 = mServer.getState().addUser("13900000002", null, "丙");
        LoginActivity login = open();
        type(login, "13900000002", "");
        AppTestSupport.click(login, R.id.login_validation_btn);
        // Waits until the server has stored the code before reading it.
        AppTestSupport.waitFor(() -> mServer.getState().getValidationCode("13900000002") != null);
        type(login, "13900000002", mServer.getState().getValidationCode("13900000002"));
        // Drops starts recorded earlier in this test, such as the one after registering, so
        // assertEntersMainAs reads the start made by this login.
        shadowOf(mApp).clearNextStartedActivities();
        AppTestSupport.click(login, R.id.login_enter_btn);
        assertEntersMainAs(login, uid2);
        // A code is good once.
        assertNull(mServer.getState().getValidationCode("13900000002"));
    }
}
