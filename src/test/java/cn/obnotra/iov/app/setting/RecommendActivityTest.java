/*
 * Drives the recommend screen's share button under Robolectric, against a local AppServer with a
 * user logged in. It runs the button twice. The first click happens before any package can take
 * the share and only yields a toast. The second click comes after a matching send activity is
 * registered in the shadow package manager, and it must start an intent aimed at that package that
 * carries the download link.
 */
package cn.obnotra.iov.app.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import appserver.AppServer;

import cn.obnotra.iov.app.AppTestSupport;
import cn.mitenix.kartor3.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * Recommending the app: WeChat not installed is said; once it is, it gets the download link.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendActivityTest {
    private AppServer mServer;
    private Application mApp;

    @Before
    public void setUp() throws Exception {
        // The server is started and the user logged in before the test builds any screen; tearDown
        // stops the server after each test.
        mServer = AppTestSupport.startServer();
        mApp = RuntimeEnvironment.getApplication();
        AppTestSupport.login(mServer, "13700000041");
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void weixinGetsTheDownloadLink() throws Exception {
        RecommendActivity activity = Robolectric.buildActivity(RecommendActivity.class).setup().get();
        AppTestSupport.click(activity, R.id.share_weixin_btn);
        assertEquals("没有安装微信", AppTestSupport.latestToastText());

        // The component and an ACTION_SEND filter with the DEFAULT category and the text/plain
        // type are both registered, so a plain-text send to that package can resolve. A component
        // with no filter would exist but match no send intent.
        ComponentName weixin = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        ShadowPackageManager packageManager = shadowOf(mApp.getPackageManager());
        packageManager.addActivityIfNotPresent(weixin);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("text/plain");
        packageManager.addIntentFilterForActivity(weixin, filter);

        AppTestSupport.click(activity, R.id.share_weixin_btn);
        // Only the target package and the text extra are checked, so which activity inside the
        // package is chosen is left open.
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getPackage());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains(mApp.getString(R.string.app_download_url)));
    }
}
