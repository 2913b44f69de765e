package cn.mitenix.kartor3;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The build's frame: R made by aapt resolves through the resource package at run time, and the
 * ids that the code names by number keep their numbers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourceFrameTest {

    @Test
    public void resourcesResolveAndPinnedIdsKeepTheirNumbers() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("确定", context.getString(R.string.confirm));
        assertEquals(2131298916, R.id.route_plan_navigation);
        assertEquals("route_plan_navigation", context.getResources().getResourceEntryName(2131298916));
        assertEquals(uk.co.chrisjenx.paralloid.R.layout.notification_action, R.layout.notification_action);
        assertEquals(uk.co.chrisjenx.paralloid.R.style.TextAppearance_Compat_Notification,
                R.style.TextAppearance_Compat_Notification);
    }
}
