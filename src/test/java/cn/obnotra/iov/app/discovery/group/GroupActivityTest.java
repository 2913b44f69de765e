/*
 * Tests GroupActivity's list of published groups for a tag. The list loads one page at a time: 26
 * groups under 自驾 show as 20 rows, then 26 after a pull up at the end, then 20 again after a pull
 * down at the start. Other tests cover picking a tag through GroupSiftingTagActivity's result, the
 * empty tip, and a server failure both during a pull and on a first load. The public static pull
 * helper is also used by SearchAllActivityTest to drive PullToRefresh views with touch events.
 */
package cn.obnotra.iov.app.discovery.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import appserver.AppServer;
import appserver.ServerState;

import cn.obnotra.iov.app.AppTestSupport;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.mitenix.kartor3.R;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The public groups of a tag, a page at a time: pulled up for more, pulled down to reload; the
 * tag picked in the sifting list.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupActivityTest {
    /**
     * Server for the current test: setUp starts it and tearDown stops it.
     */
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
     * A finger pulling the view by dy pixels (down for dy > 0).
     */
    public static void pull(View view, int dy) {
        // All four events share the same down time, with event times 50 ms apart. The finger
        // starts at (100, 400) and passes the midpoint before the end point: with dy = 300 it
        // moves to 550 and then 700, and with dy = -300 to 250 and then 100.
        long time = SystemClock.uptimeMillis();
        float x = 100;
        float y = 400;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, x, y + dy / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 150, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    @Test
    public void pagesThroughTheGroupsOfTheTag() throws Exception {
        String uid = AppTestSupport.login(mServer, "13900000011");
        String owner = mServer.getState().addUser("13900000012", null, "群主");
        // Publishes 25 自驾 groups owned by another user, one 公益 group, and the user's own 自驾 group,
        // making 26 under the tag. The user's own group is the last one published.
        for (int i = 0; i < 25; i++) {
            mServer.getState().discovery.publishGroup(mServer.getState().discovery.addGroup(owner, "自驾群" + i), "自驾");
        }
        mServer.getState().discovery.publishGroup(mServer.getState().discovery.addGroup(owner, "公益群"), "公益");
        String mine = mServer.getState().discovery.addGroup(uid, "我的自驾群");
        mServer.getState().discovery.publishGroup(mine, "自驾");

        Intent intent = new Intent();
        IntentExtra.setSearchTag(intent, "自驾");
        GroupActivity activity = Robolectric.buildActivity(GroupActivity.class, intent).setup().get();
        PullToRefreshRecyclerView refreshView = (PullToRefreshRecyclerView) activity.findViewById(R.id.group_list);
        RecyclerView list = refreshView.getRefreshableView();
        // The first page shows 20 of the 26 groups.
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 20);

        // The list is pulled up at its end.
        list.scrollToPosition(19);
        // Runs the pending main-looper work so the scroll to the end is applied before the pull.
        shadowOf(Looper.getMainLooper()).idle();
        // A negative dy pulls up, which loads the next page: 20 + 6 = 26 rows.
        pull(refreshView, -300);
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 26);
        assertFalse(refreshView.isRefreshing());
        RecyclerView.Adapter adapter = list.getAdapter();
        // Binds the last row directly. It must be the user's own group, showing one member and the
        // joined mark, because addGroup was called with uid.
        RecyclerView.ViewHolder last = adapter.createViewHolder(list, adapter.getItemViewType(25));
        adapter.bindViewHolder(last, 25);
        assertEquals("我的自驾群", ((TextView) last.itemView.findViewById(R.id.group_item_name)).getText().toString());
        assertEquals("1人 · 已加入", ((TextView) last.itemView.findViewById(R.id.group_item_members)).getText().toString());

        // Pulling down at the start starts over from the first page.
        list.scrollToPosition(0);
        // Runs the pending main-looper work so the scroll back to the top is applied before the
        // pull.
        shadowOf(Looper.getMainLooper()).idle();
        pull(refreshView, 300);
        // A pull down at the start reloads only the first page, bringing the list back to 20 rows.
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 20);
    }

    @Test
    public void listsTheGroupsOfTheTagPicked() throws Exception {
        AppTestSupport.login(mServer, "13900000014");
        String owner = mServer.getState().addUser("13900000015", null, "群主");
        mServer.getState().discovery.publishGroup(mServer.getState().discovery.addGroup(owner, "自驾群"), "自驾");
        mServer.getState().discovery.publishGroup(mServer.getState().discovery.addGroup(owner, "公益群"), "公益");
        GroupActivity activity = Robolectric.buildActivity(GroupActivity.class).setup().get();
        RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.group_list)).getRefreshableView();
        // Without a search tag in the intent, both published groups are listed.
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);

        // Opens the tag picker for a result, builds it from a copy of the request, and clicks its
        // row at position 3. The picker's result code and intent are then passed back. After that,
        // only 公益群 must remain.
        AppTestSupport.click(activity, R.id.header_right_title);
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        GroupSiftingTagActivity tags = Robolectric.buildActivity(GroupSiftingTagActivity.class, new Intent(request)).setup().get();
        ((ListView) ((ViewGroup) tags.findViewById(R.id.common_content)).getChildAt(0)).performItemClick(null, 3, 3);
        shadowOf(activity).receiveResult(request, shadowOf(tags).getResultCode(), shadowOf(tags).getResultIntent());
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        list.getAdapter().bindViewHolder(row, 0);
        assertEquals("公益群", ((TextView) row.itemView.findViewById(R.id.group_item_name)).getText().toString());
    }

    @Test
    public void showsTheEmptyTipForATagWithoutGroups() throws Exception {
        AppTestSupport.login(mServer, "13900000013");
        Intent intent = new Intent();
        IntentExtra.setSearchTag(intent, "公益");
        GroupActivity activity = Robolectric.buildActivity(GroupActivity.class, intent).setup().get();
        // For a tag with no groups, the tip reads 还没有这样的群 and the list is hidden.
        AppTestSupport.waitFor(() -> "还没有这样的群".equals(((TextView) activity.findViewById(R.id.view_tip_text)).getText().toString()));
        assertEquals(View.GONE, activity.findViewById(R.id.group_list).getVisibility());
    }

    @Test
    public void showsTheFailTipWithItsRetryOnlyOnAnEmptyList() throws Exception {
        AppTestSupport.login(mServer, "13900000016");
        String owner = mServer.getState().addUser("13900000017", null, "群主");
        mServer.getState().discovery.publishGroup(mServer.getState().discovery.addGroup(owner, "自驾群"), "自驾");
        GroupActivity activity = Robolectric.buildActivity(GroupActivity.class).setup().get();
        PullToRefreshRecyclerView refreshView = (PullToRefreshRecyclerView) activity.findViewById(R.id.group_list);
        AppTestSupport.waitFor(() -> refreshView.getRefreshableView().getAdapter().getItemCount() == 1);

        // While the server refuses, a pull keeps the rows and a first load shows the fail tip.
        mServer.handle("/group/list", request -> {
            throw new AppServer.ApiException(ServerState.CODE_BAD_REQUEST, "服务器繁忙");
        });
        // On a loaded list, a failed pull still starts and ends a refresh, and the list stays
        // visible.
        pull(refreshView, 300);
        assertTrue(refreshView.isRefreshing());
        AppTestSupport.waitFor(() -> !refreshView.isRefreshing());
        assertEquals(View.VISIBLE, refreshView.getVisibility());
        // A fresh screen whose first load fails shows the retry view instead.
        GroupActivity failed = Robolectric.buildActivity(GroupActivity.class).setup().get();
        AppTestSupport.waitFor(() -> failed.findViewById(R.id.view_tip_retry).getVisibility() == View.VISIBLE);
    }
}
