/*
 * Seeds the server so that each kind of search hit contains 山城: a user's nickname, a group, one
 * activity and a published topic. A second activity in 成都 does not match. The test searches once
 * and checks the combined list row by row. It then pulls to refresh twice, checks that the row
 * count stays the same, and searches for a keyword with no hits to get the empty tip. Rows are
 * bound straight through the adapter, so positions can be read without a layout pass.
 */
package cn.obnotra.iov.app.discovery.carloopers.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import appserver.AppServer;

import cn.obnotra.iov.app.AppTestSupport;
import cn.obnotra.iov.app.discovery.group.GroupActivityTest;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.webapi.DiscoveryWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.PublishTopicTask;
import cn.mitenix.kartor3.R;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * One search across carloopers, groups, activities and topics, each type under its title; a tap
 * on an activity or a topic opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchAllActivityTest {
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
     * Creates a fresh view holder for the position's view type and binds it. The returned view is
     * not attached to the list, and the tap checks below click it directly.
     */
    private static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String rowText(RecyclerView list, int position, int textId) {
        return ((TextView) row(list, position).findViewById(textId)).getText().toString();
    }

    /**
     * Types the keyword and taps the search button. Results arrive asynchronously, so callers must
     * wait for them.
     */
    private static void search(SearchAllActivity activity, String keyword) {
        ((EditText) activity.findViewById(R.id.search_input)).setText(keyword);
        AppTestSupport.click(activity, R.id.search_btn);
    }

    @Test
    public void listsTheHitsOfEachType() throws Exception {
        AppTestSupport.login(mServer, "13900000021");
        String owner = mServer.getState().addUser("13900000022", null, "山城老王");
        mServer.getState().discovery.addGroup(owner, "山城车友");
        long ride = mServer.getState().discovery.addActivity("山城夜骑", "重庆", "1", null, 0);
        mServer.getState().discovery.addActivity("成都美食", "成都", "2", null, 0);
        // Single-element array so the callback can store the new topic's id; waitFor then polls it
        // until it is set.
        final String[] published = {null};
        DiscoveryWebService.getInstance().publishTopic(true, "山城的夜景真好看", null, 0, 0, null, null,
                new MyAppServerTaskCallback<PublishTopicTask.QueryParams, PublishTopicTask.BodyJO, PublishTopicTask.ResJO>() {
                    @Override
                    public void onSuccess(PublishTopicTask.QueryParams queryParams, PublishTopicTask.BodyJO body, PublishTopicTask.ResJO resJO) {
                        published[0] = resJO.result.id;
                    }
                });
        AppTestSupport.waitFor(() -> published[0] != null);

        SearchAllActivity activity = Robolectric.buildActivity(SearchAllActivity.class).setup().get();
        // Before any search, the empty layout is visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_empty_layout).getVisibility());
        RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.id_recycler)).getRefreshableView();
        search(activity, "山城");
        AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);

        assertEquals(View.GONE, activity.findViewById(R.id.search_empty_layout).getVisibility());
        // Eight rows, with a section title before each kind's one hit: 车友 at 0 with the user at 1,
        // 群 at 2 and 3, 活动 at 4 and 5, 话题 at 6 and 7. The 成都 activity doesn't contain 山城, so it
        // adds no row.
        assertEquals(8, list.getAdapter().getItemCount());
        assertEquals("车友", rowText(list, 0, R.id.search_section_title));
        assertEquals("山城老王", rowText(list, 1, R.id.name));
        assertEquals("群", rowText(list, 2, R.id.search_section_title));
        assertEquals("山城车友", rowText(list, 3, R.id.group_item_name));
        assertEquals("活动", rowText(list, 4, R.id.search_section_title));
        assertEquals("山城夜骑", rowText(list, 5, R.id.search_item_title));
        // The activity subtitle joins the city and the applied count: 重庆 and 0.
        assertEquals("重庆 · 0人报名", rowText(list, 5, R.id.search_item_subtitle));
        assertEquals("话题", rowText(list, 6, R.id.search_section_title));
        assertEquals("山城的夜景真好看", rowText(list, 7, R.id.search_item_title));
        // A tap on the activity or the topic opens it.
        row(list, 5).performClick();
        // The activity row's intent carries the id returned by addActivity. The topic row's intent
        // carries a topic_id extra equal to the published id.
        assertEquals(ride, IntentExtra.getActivityId(shadowOf(activity).getNextStartedActivity()));
        row(list, 7).performClick();
        assertEquals(published[0], shadowOf(activity).getNextStartedActivity().getStringExtra("topic_id"));

        // Each pull shows each hit once.
        PullToRefreshRecyclerView refreshView = (PullToRefreshRecyclerView) activity.findViewById(R.id.id_recycler);
        // Each of two downward pulls must start a refresh and then end it. The count is still 8
        // afterwards, so a refresh replaces the rows instead of appending to them.
        for (int i = 0; i < 2; i++) {
            GroupActivityTest.pull(refreshView, 300);
            assertTrue(refreshView.isRefreshing());
            AppTestSupport.waitFor(() -> !refreshView.isRefreshing());
        }
        assertEquals(8, list.getAdapter().getItemCount());

        // Nothing found: the empty tip.
        search(activity, "拉萨");
        // A keyword with no hits leaves the tip reading 没有找到相关内容.
        AppTestSupport.waitFor(() -> "没有找到相关内容".equals(((TextView) activity.findViewById(R.id.view_tip_text)).getText().toString()));
    }
}
