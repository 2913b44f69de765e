package cn.obnotra.iov.app.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import appserver.AppServer;

import cn.obnotra.iov.app.AppTestSupport;
import cn.obnotra.iov.app.discovery.carloopers.CarloopersFragment;
import cn.obnotra.iov.app.discovery.group.GroupActivity;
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
 * The launcher's tabs: discovery with its car friends page, and "my" with the profile, its counts
 * and entries.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTabsTest {
    private AppServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    /**
     * Lays the screen out (pagers add their pages then) and runs what that posted.
     */
    private static void layOut(Activity activity) {
        for (int i = 0; i < 2; i++) {
            View decor = activity.getWindow().getDecorView();
            decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 480, 800);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void discoveryTabListsTheOtherCarloopers() throws Exception {
        mServer.getState().addUser("13900000102", null, "老王");
        AppTestSupport.login(mServer, "13900000101");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((android.view.ViewGroup) activity.getTabBarView()).getChildAt(1).performClick();
        layOut(activity);

        Fragment discovery = ((MainPagerAdapter) activity.getViewPager().getAdapter()).getItem(1);
        assertEquals(DiscoveryFragment.class, discovery.getClass());
        CarloopersFragment carloopers = null;
        for (Fragment child : discovery.getChildFragmentManager().getFragments()) {
            if (child instanceof CarloopersFragment) {
                carloopers = (CarloopersFragment) child;
            }
        }
        ListView list = (ListView) carloopers.getView();
        AppTestSupport.waitFor(() -> list.getAdapter() != null);
        ListAdapter adapter = list.getAdapter();
        assertEquals(1, adapter.getCount());
        assertEquals("老王", adapter.getItem(0));
    }

    @Test
    public void myTabShowsTheProfileAndOpensTheEntries() throws Exception {
        String uid = AppTestSupport.login(mServer, "13900000103");
        mServer.getState().contacts.addFriends(uid, mServer.getState().addUser("13900000104", null, "老李"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((android.view.ViewGroup) activity.getTabBarView()).getChildAt(2).performClick();
        layOut(activity);
        assertEquals(2, activity.getViewPager().getCurrentItem());

        TextView nickname = (TextView) activity.findViewById(R.id.user_nickname);
        AppTestSupport.waitFor(() -> "13900000103".equals(nickname.getText().toString()));
        assertEquals("1", ((TextView) activity.findViewById(R.id.friend_num)).getText().toString());

        AppTestSupport.click(activity, R.id.my_menu_go_group_list);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GroupActivity.class.getName(), next.getComponent().getClassName());

        AppTestSupport.click(activity, R.id.wallet);
        assertEquals("该功能暂不可用", AppTestSupport.latestToastText());
    }
}
