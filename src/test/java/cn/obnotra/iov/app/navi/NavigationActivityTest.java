/*
 * Checks where the controls of NavigationActivity lead when it is built with a car id, with an
 * AppServer started for each test. The search field starts the destination input screen and passes
 * the car id on. The nearby button swaps itself for a panel of shortcuts. A shortcut hides that
 * panel and starts the location input screen with the matching instruction, keywords and search
 * type. The voice button shows a voice panel fragment that reports no recognizer, and cancel hides
 * it.
 */
package cn.obnotra.iov.app.navi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import appserver.AppServer;

import cn.obnotra.iov.app.AppTestSupport;
import cn.obnotra.iov.app.drive.data.NearInstructionEnum;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.mitenix.kartor3.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * NavigationActivity: the search bar opens the destination input, a nearby-place shortcut the
 * place search of its kind, and the voice button the voice panel.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationActivityTest {
    private AppServer mServer;
    private Application mApp;

    @Before
    public void setUp() throws Exception {
        mServer = AppTestSupport.startServer();
        mApp = RuntimeEnvironment.getApplication();
        // External storage is marked mounted before any activity is built, so code that checks the
        // storage state finds it available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void opensTheSearchesAndTheVoicePanel() throws Exception {
        // The car id is passed as the third argument of newIntent, and every started intent must
        // carry it on.
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class,
                NavigationActivity.newIntent(mApp, null, "500001")).setup().get();

        AppTestSupport.click(activity, R.id.search_input);
        Intent dest = shadowOf(mApp).getNextStartedActivity();
        assertEquals("cn.obnotra.iov.app.navi.inputdest.InputDestActivity", dest.getComponent().getClassName());
        assertEquals("500001", IntentExtra.getCarId(dest));

        // The nearby button hides itself and shows the shortcut panel in its place.
        AppTestSupport.click(activity, R.id.near_btn);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.near_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.near_btn).getVisibility());
        // The hotel shortcut closes the panel and starts place search with HOTEL, its keyword and
        // search type 3.
        AppTestSupport.click(activity, R.id.hotel_layout);
        assertEquals(View.GONE, activity.findViewById(R.id.near_layout).getVisibility());
        Intent near = shadowOf(mApp).getNextStartedActivity();
        assertEquals("cn.obnotra.iov.app.navi.inputloc.InputLocActivity", near.getComponent().getClassName());
        assertEquals(NearInstructionEnum.HOTEL, IntentExtra.getNearInstruction(near));
        assertEquals("酒店", IntentExtra.getKeywords(near));
        assertEquals(3, IntentExtra.getNaviSearchType(near));

        // No speech recognizer on this device: the panel says so; cancel hides it.
        AppTestSupport.click(activity, R.id.recording_btn);
        assertEquals("语音识别不可用", ((TextView) activity.findViewById(R.id.nav_voice_hint)).getText().toString());
        AppTestSupport.click(activity, R.id.nav_voice_cancel);
        // Cancel hides the voice fragment without removing it, so it is still found by its
        // container id.
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.fragemnt_content).isHidden());
    }
}
