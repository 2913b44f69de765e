package cn.obnotra.iov.app.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import appserver.AppServer;

import cn.obnotra.iov.app.AppTestSupport;
import cn.obnotra.iov.app.home.MainActivity;
import cn.obnotra.iov.app.user.UpdateDriverLicenseActivity;
import cn.mitenix.kartor3.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The settings menu opened from the "my" page: its rows open the privacy, driver licence and
 * recommend screens.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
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
    public void opensFromTheMyPageAndOpensPrivacyAndRecommend() throws Exception {
        AppTestSupport.login(mServer, "13800000231");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.getTabBarView()).getChildAt(2).performClick();
        for (int i = 0; i < 2; i++) {
            View decor = main.getWindow().getDecorView();
            decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 480, 800);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        AppTestSupport.click(main, R.id.setting);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("cn.mitenix.kartor3.action.SETTING", open.getAction());

        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, open).setup().get();
        ListView rows = (ListView) setting.findViewById(R.id.setting_list);
        rows.performItemClick(null, 1, 1);
        assertEquals(PrivacyActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        rows.performItemClick(null, 2, 2);
        assertEquals(UpdateDriverLicenseActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        rows.performItemClick(null, 3, 3);
        assertEquals(RecommendActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
    }
}
