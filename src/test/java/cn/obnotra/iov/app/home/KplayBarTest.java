/*
 * Checks that the home tab's music bar plays the channel the user turns to. The server offers two
 * channels, and Robolectric's media player shadow is given media info for the second URL. The test
 * waits until the bar's looping pager holds both channels, taps the right arrow, and expects the
 * shared KMusicPlayer to report the second channel's URL as playing.
 */
package cn.obnotra.iov.app.home;

import static org.junit.Assert.assertEquals;

import android.view.View;

import appserver.AppServer;

import cn.obnotra.iov.app.AppTestSupport;
import cn.obnotra.iov.app.kplay.KMusicPlayer;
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
 * The home tab's music bar holds the player, which plays the channel turned to.
 */
@RunWith(RobolectricTestRunner.class)
public class KplayBarTest {
    /**
     * Started fresh in setUp and stopped in tearDown for every test.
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
    public void homeMusicBarPlaysAChannel() throws Exception {
        AppTestSupport.login(mServer, "13800000251");
        // Channel order matters: the right arrow must move from the first channel to the second.
        mServer.getState().home.addChannel("c1", "音乐台", "http://music.test/c1");
        mServer.getState().home.addChannel("c2", "交通台", "http://music.test/c2");
        // Robolectric's shadow player cannot prepare a data source it has no media info for. The
        // second URL is registered, 60000 ms long with no preparation delay, because it is the one
        // that gets played.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://music.test/c2"),
                new ShadowMediaPlayer.MediaInfo(60000, 0));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View bar = main.findViewById(R.id.home_kplay_bar_layout);
        // The pager is inflated into the bar later, so the wait first checks that it exists, then
        // that both channels are in its adapter.
        AppTestSupport.waitFor(() -> bar.findViewById(R.id.channel_pager) != null
                && ((LoopRecyclerViewPager) bar.findViewById(R.id.channel_pager)).getAdapter().getItemCount() == 2);
        AppTestSupport.click(bar.findViewById(R.id.kplay_right_arrow));
        // Playback starts synchronously with the tap, so no wait is needed before reading the
        // playing URL.
        assertEquals("http://music.test/c2", KMusicPlayer.getInstance().getPlayingUrl());
    }
}
