/*
 * Follows the settings flow from the "my" tab onward. The tab's setting button starts an action
 * intent, and SettingActivity is built from that intent. Clicks on the list rows then start the
 * privacy, driver licence and recommend screens in turn. The privacy screen is built from the
 * intent its row started, but only after the app's cache holds the one car added on the server and
 * the profile. Its invisibility row must then start the time picker for that car.
 */
package cn.obnotra.iov.app.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import appserver.AppServer;

import cn.obnotra.iov.app.AppTestSupport;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.user.UpdateDriverLicenseActivity;
import cn.mitenix.kartor3.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The settings menu opened from the "my" page: its rows open the privacy (which hides the one car),
 * driver licence and recommend screens.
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
        // The login comes first because addCar needs the returned uid.
        String uid = AppTestSupport.login(mServer, "13800000231");
        // One car, its device bound, which the privacy screen may hide.
        String cid = mServer.getState().addCar(uid, "渝A23101", "小白");
        mServer.getState().bindDevice(cid, "d231");
        AppTestSupport.click(AppTestSupport.mainTab(2), R.id.setting);
        // The setting button's start is read from the application's shadow. Only its action is
        // checked, and SettingActivity is then built from this same intent.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("cn.mitenix.kartor3.action.SETTING", open.getAction());

        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, open).setup().get();
        ListView rows = (ListView) setting.findViewById(R.id.setting_list);
        // The position and id passed are both the row index: 1 is privacy, 2 is the licence and 3
        // is recommend. Reordering the menu breaks these indexes.
        rows.performItemClick(null, 1, 1);
        Intent privacy = shadowOf(setting).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), privacy.getComponent().getClassName());
        // Building the privacy screen waits until the cached car list holds exactly one car and
        // the profile is loaded, so the invisibility row has a car to pass on.
        AppTestSupport.waitFor(() -> AppHelper.getInstance().getCarData().getMyCarList(uid).size() == 1
                && AppHelper.getInstance().getUserInfoData().getMyInfo(uid) != null);
        PrivacyActivity privacyScreen = Robolectric.buildActivity(PrivacyActivity.class, privacy).setup().get();
        AppTestSupport.click(privacyScreen, R.id.setting_invisibility_layout);
        Intent hide = shadowOf(privacyScreen).getNextStartedActivity();
        assertEquals(InvisibilitySelectTimeActivity.class.getName(), hide.getComponent().getClassName());
        // The car id carried to the picker equals the one addCar returned, which is the user's
        // only car.
        assertEquals(cid, IntentExtra.getCarId(hide));
        // The rows were looked up before the privacy screen was built. Clicks on them still go to
        // the settings screen, whose shadow records each next start.
        rows.performItemClick(null, 2, 2);
        assertEquals(UpdateDriverLicenseActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        rows.performItemClick(null, 3, 3);
        assertEquals(RecommendActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
    }
}
