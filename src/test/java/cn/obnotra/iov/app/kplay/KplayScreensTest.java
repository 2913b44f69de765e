/*
 * Drives the music screens under Robolectric against an AppServer that is started for each test
 * and stopped after it. The favourites test seeds two favourites for the logged-in user and waits
 * for the list to fill. It then deletes them all and checks that the server's count for that user
 * drops to zero. The channel test seeds two channels, hosts KplayFragment in a bare activity and
 * steps its loop pager with the right arrow. Each test logs in and seeds the server state before
 * it builds the screen it checks.
 */
package cn.obnotra.iov.app.kplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import appserver.AppServer;

import cn.obnotra.iov.app.AppTestSupport;
import cn.obnotra.iov.app.drive.drivekplay.KplayFragment;
import cn.obnotra.iov.app.kplay.normal.KplayMyFavouriteActivity;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.widget.looppager.LoopRecyclerViewPager;
import cn.mitenix.kartor3.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The music screens: the favourites list and the drive screen's channel pages.
 */
@RunWith(RobolectricTestRunner.class)
public class KplayScreensTest {
    /**
     * Started in setUp and stopped in tearDown, so each test sees only the state it seeds itself.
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

    @Test
    public void favouritesListThenDeleteAll() throws Exception {
        // Favourites are keyed by the returned user id, so the two added below belong to this
        // login.
        String uid = AppTestSupport.login(mServer, "13900000221");
        mServer.getState().home.addFavourite(uid, "f1", "晚间新闻", "http://music.test/f1");
        mServer.getState().home.addFavourite(uid, "f2", "路况播报", "http://music.test/f2");

        KplayMyFavouriteActivity activity = Robolectric.buildActivity(KplayMyFavouriteActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.my_favourite_list_view);
        TextView count = (TextView) activity.findViewById(R.id.left_tip_text);
        // The list fills asynchronously; waiting on the adapter count keeps the count text from
        // being read before the load finishes.
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("共2首", count.getText().toString());
        // Its music bar holds the player.
        assertNotNull(activity.findViewById(R.id.kplay_bar_layout).findViewById(R.id.channel_pager));

        // Delete-all is expected to clear the favourites on the server, and the test waits until
        // the tip view becomes visible.
        AppTestSupport.click(activity, R.id.right_all_delete_text);
        TextView tip = (TextView) activity.findViewById(R.id.create_download_tip_text);
        AppTestSupport.waitFor(() -> ViewUtils.isVisible(tip));
        assertEquals(0, mServer.getState().home.favouriteCount(uid));

        // Tapping the tip does nothing except show the toast checked below.
        AppTestSupport.click(tip);
        assertEquals("该功能暂不可用", AppTestSupport.latestToastText());
    }

    @Test
    public void rightArrowPlaysTheNextChannel() throws Exception {
        AppTestSupport.login(mServer, "13900000222");
        mServer.getState().home.addChannel("c1", "音乐台", "http://music.test/c1");
        mServer.getState().home.addChannel("c2", "交通台", "http://music.test/c2");
        // Registers media info (60000 ms) for the second channel's URL so that ShadowMediaPlayer
        // can prepare it when the player moves to that channel.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://music.test/c2"),
                new ShadowMediaPlayer.MediaInfo(60000, 0));

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        KplayFragment fragment = new KplayFragment();
        // executePendingTransactions runs the commit at once, so the fragment's views exist before
        // findViewById looks for the pager.
        host.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        host.getFragmentManager().executePendingTransactions();
        LoopRecyclerViewPager pager = (LoopRecyclerViewPager) host.findViewById(R.id.channel_pager);
        AppTestSupport.waitFor(() -> pager.getAdapter().getItemCount() == 2);

        // The first right arrow moves from position 0 to 1 and starts c2. With only 2 pages, the
        // second one wraps back to 0.
        AppTestSupport.click(host, R.id.kplay_right_arrow);
        assertEquals(1, pager.getCurrentPosition());
        assertEquals("http://music.test/c2", KMusicPlayer.getInstance().getPlayingUrl());
        AppTestSupport.click(host, R.id.kplay_right_arrow);
        assertTrue(pager.getCurrentPosition() == 0);
    }
}
