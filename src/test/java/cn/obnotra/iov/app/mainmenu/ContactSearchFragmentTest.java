/*
 * Exercises contact search in ContactActivity and the SearchResultActivity it opens, against an
 * AppServer started for each test. Five friends whose names share the query prefix are seeded,
 * plus one friend whose name does not. The test waits until AppHelper's contact data can find the
 * five, then opens search and types the query. It expects five adapter items, clicks the last one
 * and builds SearchResultActivity from the captured intent to see all five. Opening search hides
 * the header, and cancel shows it again.
 */
package cn.obnotra.iov.app.mainmenu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import appserver.AppServer;

import cn.obnotra.iov.app.AppTestSupport;
import cn.obnotra.iov.app.sys.AppHelper;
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
 * The contact search against the stand-in's friends: the first four matches and a "more" row,
 * which opens SearchResultActivity with all of them.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactSearchFragmentTest {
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
     * Gives the list a fixed 480x2000 size so that its rows are bound as child views; 2000 pixels
     * leaves room for all five.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
    }

    @Test
    public void showsFourMatchesAndOpensTheRest() throws Exception {
        String uid = AppTestSupport.login(mServer, "13800000051");
        // Phones 13800000061 to 13800000065 with names ending in 1 to 5 give five friends that all
        // match the query.
        for (int i = 1; i <= 5; i++) {
            mServer.getState().contacts.addFriends(uid,
                    mServer.getState().addUser("1380000006" + i, "pw", "车友" + i));
        }
        // This name lacks the query prefix, so it must not be counted as a match.
        mServer.getState().contacts.addFriends(uid, mServer.getState().addUser("13800000070", "pw", "老王"));

        ContactActivity activity = Robolectric.buildActivity(ContactActivity.class).setup().visible().get();
        // Waits until the locally held contact data answers a search with a friendCount of 5, so
        // the UI search below runs on loaded data.
        AppTestSupport.waitFor(() -> AppHelper.getInstance().getContactData()
                .getContactsDataForSearch(uid, "车", 0, 10).friendCount == 5);

        AppTestSupport.click(activity, R.id.search_layout);
        assertEquals(View.GONE, activity.findViewById(R.id.header_layout).getVisibility());
        ((EditText) activity.findViewById(R.id.search_input)).setText("车友");
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.menu_right_contact_search_list);
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 5);

        layout(list);
        // Position 4 is the row after the four matches shown, the one that opens the full result
        // list.
        list.getLayoutManager().findViewByPosition(4).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("车友", IntentExtra.getKeywords(started));

        // Built from the exact intent captured, so its keyword extra drives the search on this
        // screen.
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, started)
                .setup().visible().get();
        RecyclerView all = ((PullToRefreshRecyclerView) result.findViewById(R.id.contact_search_result_list))
                .getRefreshableView();
        assertEquals(5, all.getAdapter().getItemCount());

        // Cancel is clicked on the contact screen, which is still alive, and its header becomes
        // visible again.
        AppTestSupport.click(activity, R.id.cancel);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.header_layout).getVisibility());
    }
}
