package cn.obnotra.iov.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import appserver.AppServer;

import cn.obnotra.iov.app.config.EnvConfig;
import cn.obnotra.iov.app.manager.DynamicDomainManager;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.mitenix.kartor3.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The environment switch and the authorisation page for other apps.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    /**
     * One server per test; tearDown stops it so its port and threads do not carry into the next
     * test.
     */
    private AppServer mServer;
    private Application mApp;

    @Before
    public void setUp() throws Exception {
        // startServer also stores DEV and the server's URL, so the app's requests in this test go
        // to mServer.
        mServer = AppTestSupport.startServer();
        mApp = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void switchingEnvironmentStoresItAndRereadsTheDomain() throws Exception {
        // Starting from RELEASE makes the click on config_dev a real change of environment.
        SharedPreferencesUtils.putEnvConfig(mApp, EnvConfig.RELEASE.name());
        EnvConfigActivity activity = Robolectric.buildActivity(EnvConfigActivity.class).setup().get();
        AppTestSupport.click(activity, R.id.config_dev);
        assertEquals(EnvConfig.DEV, SharedPreferencesUtils.getEnvConfig(mApp));
        assertTrue(activity.isFinishing());
        // The domain config is fetched again after the switch, asynchronously; waiting until it is
        // stored lets the next check see the DEV base, e.g. mServer.getUrl() + "/car/list".
        AppTestSupport.waitFor(() -> DynamicDomainManager.getLocalConfigData(mApp) != null);
        assertEquals(mServer.getUrl() + "/car/list", DynamicDomainManager.getAppServerUrl("/car/list"));

        // A fresh activity is needed because the first one finished after its click.
        EnvConfigActivity again = Robolectric.buildActivity(EnvConfigActivity.class).setup().get();
        AppTestSupport.click(again, R.id.config_release);
        assertEquals(EnvConfig.RELEASE, SharedPreferencesUtils.getEnvConfig(mApp));
        // RELEASE's base comes from getServerUrl(null), so it does not depend on the dev address
        // stored in setUp.
        assertEquals(EnvConfig.RELEASE.getServerUrl(null) + "/car/list", DynamicDomainManager.getAppServerUrl("/car/list"));
        // The next start, as KartorApplication makes it, keeps to RELEASE too.
        DynamicDomainManager.refreshDynamicDomain(mApp, DynamicDomainManager.getLocalConfigData(mApp));
        assertEquals(EnvConfig.RELEASE.getServerUrl(null) + "/car/list", DynamicDomainManager.getAppServerUrl("/car/list"));
    }

    private Intent authIntent() {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("kartor://auth?h5_url="
                + Uri.encode(mServer.getUrl() + "/h5/auth") + "&return_url=" + Uri.encode("other://back?")));
    }

    @Test
    public void authorisationAnswersFailureWhenNobodyIsLoggedInElseThePageResult() throws Exception {
        // Nobody is logged in yet, so AuthActivity answers at once and finishes.
        AuthActivity refused = Robolectric.buildActivity(AuthActivity.class, authIntent()).setup().get();
        assertTrue(refused.isFinishing());
        Uri answer = shadowOf(mApp).getNextStartedActivity().getData();
        assertEquals("other://back?resultcode=" + AuthActivity.AUTH_FAIULRE + "&result={}", answer.toString());

        // login registers the number on the server if it is new and waits until AppHelper holds
        // its uid, so the next AuthActivity sees a logged-in account.
        AppTestSupport.login(mServer, "13700000001");
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class, authIntent()).setup().get();
        // The page reports its result through the JavaScript interface, then the user closes it.
        auth.notifyAuthResult(0, "{\"token\":\"t1\"}");
        // The answer is sent only when the page is closed through the header's left sub-title, not
        // when notifyAuthResult is called.
        AppTestSupport.click(auth, R.id.header_left_sub_title);
        Intent back = shadowOf(mApp).getNextStartedActivity();
        assertEquals("other://back?resultcode=0&result={\"token\":\"t1\"}", back.getData().toString());

        // A page that is not the app server's own is not opened.
        Intent foreign = new Intent(Intent.ACTION_VIEW, Uri.parse("kartor://auth?h5_url="
                + Uri.encode("http://pages.example/h5/auth") + "&return_url=" + Uri.encode("other://back?")));
        // This host is not mServer's, so the activity finishes right away.
        assertTrue(Robolectric.buildActivity(AuthActivity.class, foreign).setup().get().isFinishing());
    }
}
