/*
 * Searches public accounts in PublicAccountSearchListActivity against three accounts added on the
 * server, which differ in their numeric arguments. The list first shows all three. Item 2 of the
 * type list keeps the two added with 2 as their third argument, item 2 of the sort list puts the
 * one added with 80 ahead of the one with 10, and the name filter leaves one. Tapping that row
 * gives the unavailable toast. Each step polls, because the list fills after the search returns.
 */
package cn.obnotra.iov.app.publics;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import appserver.AppServer;
import appserver.ContactEndpoints;

import cn.obnotra.iov.app.AppTestSupport;
import cn.mitenix.kartor3.R;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The public account search against the stand-in: all accounts first, then narrowed by a filter
 * list and by name; a row opens the account's page (not in this app, so a toast).
 */
@RunWith(RobolectricTestRunner.class)
public class PublicAccountSearchListActivityTest {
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
     * Adapter items are the search task's PublicAccount objects; the cast throws if the adapter
     * holds anything else.
     */
    private static String nameAt(ListAdapter adapter, int position) {
        return ((cn.obnotra.iov.app.webapi.task.SearchPublicAccountTask.ResJO.PublicAccount)
                adapter.getItem(position)).name;
    }

    @Test
    public void filtersSearchesAndOpensAnAccount() throws Exception {
        AppTestSupport.login(mServer, "13800000031");
        ContactEndpoints.ContactData contacts = mServer.getState().contacts;
        // Third arguments 1, 2 and 2 decide the type filter below, and fourth arguments 50, 80 and
        // 10 decide the sort order.
        contacts.addPublicAccount("好车4S店", "保养维修", 1, 50, 2.0);
        contacts.addPublicAccount("老王修车", "路边快修", 2, 80, 8.0);
        contacts.addPublicAccount("车友之家", "自驾游", 2, 10, 20.0);

        PublicAccountSearchListActivity activity =
                Robolectric.buildActivity(PublicAccountSearchListActivity.class).setup().visible().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.public_account_listview))
                .getRefreshableView();
        AppTestSupport.waitFor(() -> list.getAdapter().getCount() == 3);

        // The type list picks persons; the most fans come first by the sort list.
        AppTestSupport.click(activity, R.id.search_type_center_btn);
        ListView types = (ListView) activity.findViewById(R.id.type_listView);
        // The click passes no view, only position and id 2, which picks the entry the test expects
        // to select persons.
        types.performItemClick(null, 2, 2);
        AppTestSupport.waitFor(() -> list.getAdapter().getCount() == 2);
        AppTestSupport.click(activity, R.id.search_type_right_btn);
        ((ListView) activity.findViewById(R.id.sort_listView)).performItemClick(null, 2, 2);
        // Both conditions are polled together, so the wait ends only once the sorted result, not
        // the earlier filtered one, is shown.
        AppTestSupport.waitFor(() -> list.getAdapter().getCount() == 2
                && "老王修车".equals(nameAt(list.getAdapter(), 0)));
        // The centre button now shows the chosen type's label.
        assertEquals("个人", ((android.widget.Button) activity.findViewById(R.id.search_type_center_btn)).getText().toString());

        // A name narrows the persons to one.
        ((EditText) activity.findViewById(R.id.search_input)).setText("车友");
        AppTestSupport.click(activity, R.id.search_btn);
        AppTestSupport.waitFor(() -> list.getAdapter().getCount() == 1
                && "车友之家".equals(nameAt(list.getAdapter(), 0)));

        // The only row is at position 0; opening an account here ends in the toast.
        list.performItemClick(null, 0, 0);
        assertEquals(activity.getString(R.string.function_unavailable), AppTestSupport.latestToastText());
    }
}
