/*
 * Checks friend picking in ChooseFriendActivity against an AppServer started for each test. The
 * test builds a small graph: two friendships made from the user, one made toward the user, and one
 * user with no link at all. The list must show the three linked people. A friend checked in the
 * list and one picked from the search results both count toward the confirm button's total. The
 * activity then returns their ids in a string array list extra, in the order they were chosen.
 */
package cn.obnotra.iov.app.mainmenu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import appserver.AppServer;

import cn.obnotra.iov.app.AppTestSupport;
import cn.obnotra.iov.app.sys.navi.ActivityNavPublicAccount;
import cn.mitenix.kartor3.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The friend picker against the stand-in: the user's friends are listed by initial, one is
 * checked in the list and one found by search, and confirming returns both ids; the header's
 * public accounts entry is not in this app.
 */
@RunWith(RobolectricTestRunner.class)
public class ChooseFriendActivityTest {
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
    public void choosesFriendsFromTheListAndBySearch() throws Exception {
        String uid = AppTestSupport.login(mServer, "13800000041");
        // addUser returns the new user's id, which is used below both to make friendships and as
        // an expected result.
        String bob = mServer.getState().addUser("13800000042", "pw", "Bob");
        String amy = mServer.getState().addUser("13800000043", "pw", "amy");
        String wang = mServer.getState().addUser("13800000044", "pw", "老王");
        mServer.getState().addUser("13800000045", "pw", "Stranger");
        mServer.getState().contacts.addFriends(uid, bob);
        mServer.getState().contacts.addFriends(uid, wang);
        // amy is linked in the opposite direction but is still expected in the list. Stranger has
        // no link and must not appear, which is why the count is 4.
        mServer.getState().contacts.addFriends(amy, uid);

        ChooseFriendActivity activity =
                Robolectric.buildActivity(ChooseFriendActivity.class).setup().visible().get();
        ListView list = (ListView) activity.findViewById(R.id.friend_lv);
        // The header row, then amy, Bob, 老王 ("#" last).
        AppTestSupport.waitFor(() -> list.getCount() == 4);
        // Rows are GetFriendListTask friend objects; position 2 is the second friend after the
        // header row.
        assertEquals("Bob", ((cn.obnotra.iov.app.webapi.task.GetFriendListTask.ResJO.Friend)
                list.getItemAtPosition(2)).nickname);

        // This header entry only starts an intent with the public account list action.
        AppTestSupport.click(activity, R.id.init_chat_public);
        assertEquals(ActivityNavPublicAccount.ACTION_PUBLIC_ACCOUNT_LIST,
                shadowOf(activity).getNextStartedActivity().getAction());

        // Confirming with nobody chosen only asks for a friend.
        AppTestSupport.click(activity, R.id.header_right_title);
        assertEquals(activity.getString(R.string.choose_friend_need_one), AppTestSupport.latestToastText());

        // Position 3 is the last row, 老王, so that friend becomes the first one chosen.
        list.performItemClick(null, 3, 3);
        ((EditText) activity.findViewById(R.id.search_input)).setText("Bo");
        RecyclerView found = (RecyclerView) activity.findViewById(R.id.search_listview);
        assertEquals(View.VISIBLE, found.getVisibility());
        // The RecyclerView is measured and laid out by hand so that findViewByPosition has a child
        // view to click.
        found.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        found.layout(0, 0, 480, 800);
        assertEquals(1, found.getAdapter().getItemCount());
        found.getLayoutManager().findViewByPosition(0).performClick();
        // Picking from search hides the results, and the confirm label gains the number of friends
        // chosen, here (2).
        assertEquals(View.GONE, found.getVisibility());
        assertEquals(activity.getString(R.string.choose_friend_confirm) + "(2)",
                ((TextView) activity.findViewById(R.id.header_right_title)).getText().toString());

        AppTestSupport.click(activity, R.id.header_right_title);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The order is the order of choosing: 老王 from the list first, then Bob from search.
        assertEquals(Arrays.asList(wang, bob), shadowOf(activity).getResultIntent()
                .getStringArrayListExtra(ChooseFriendActivity.EXTRA_USER_IDS));
    }

}
