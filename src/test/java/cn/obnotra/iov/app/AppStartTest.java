/*
 * Checks the cold start against a test app server. The application built from the manifest must be
 * KartorApplication, and the IntentServices it started are run by hand. Once both the init data
 * and the domain config are stored, the launcher hands over to LoginActivity. collectTexts walks
 * the login screen's views depth-first and prints each visible text or hint, so a run of this test
 * shows what the first screen holds.
 */
package cn.obnotra.iov.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import appserver.AppServer;

import cn.obnotra.iov.app.home.MainActivity;
import cn.obnotra.iov.app.manager.DynamicDomainManager;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The app's start: KartorApplication from the manifest, its init service against the app server
 * stand-in, then the launcher. Also the README's start command: it prints what the first screen
 * shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private AppServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void startFetchesDomainAndInitDataThenLauncherOpensLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric builds the application class named in the manifest, so this checks the
        // manifest's wiring.
        assertTrue(app instanceof KartorApplication);

        // Robolectric only records startService calls; this runs the recorded IntentServices,
        // whose requests go to mServer.
        AppTestSupport.runStartedServices();
        // The two stores are filled by separate answers, so the wait needs both before either is
        // checked.
        AppTestSupport.waitFor(() -> SharedPreferencesUtils.getAppInitData(app) != null
                && DynamicDomainManager.getLocalConfigData(app) != null);
        assertEquals(mServer.getUrl(), DynamicDomainManager.getLocalConfigData(app).appserver);
        assertEquals(mServer.getUrl() + "/user/login", DynamicDomainManager.getAppServerUrl("/user/login"));
        // The stored init data must contain this text, showing the server's answer was kept.
        assertTrue(SharedPreferencesUtils.getAppInitData(app).contains("小秘书"));

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // With no account logged in, MainActivity finishes and starts the next screen, checked
        // below.
        assertTrue(main.get().isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        // Building LoginActivity from the intent MainActivity sent keeps any extras it carried.
        Activity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        StringBuilder screen = new StringBuilder();
        collectTexts(login.getWindow().getDecorView(), screen);
        System.out.println("First screen (" + login.getClass().getSimpleName() + "):\n" + screen);
        assertNotNull(login.findViewById(cn.mitenix.kartor3.R.id.login_enter_btn));
    }

    private static void collectTexts(View view, StringBuilder out) {
        // A view that is not visible is skipped with its whole subtree, since the recursion below
        // is never reached.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // An empty text falls back to the hint, so an empty input field still prints its
            // prompt.
            CharSequence text = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            if (text != null && text.length() > 0) {
                out.append("  [").append(view.getClass().getSimpleName()).append("] ").append(text).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are visited in index order, so the printout follows the layout's order.
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), out);
            }
        }
    }
}
