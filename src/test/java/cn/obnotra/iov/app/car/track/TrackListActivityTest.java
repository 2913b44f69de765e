/*
 * Drives the track-quote flow end to end under Robolectric, against a local AppServer that is
 * started before each test and stopped after it. The test gives one car three tracks. Two fall on
 * today, counted from TrackListActivity.startOfDay, and one falls on the day before. It then walks
 * the panel, the privacy notice and the track list, building each next activity from the intent
 * the previous one started. Results travel back by hand through receiveResult, list to notice and
 * then notice to host, in the reverse of the order the screens opened.
 */
package cn.obnotra.iov.app.car.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import appserver.AppServer;

import cn.obnotra.iov.app.AppTestSupport;
import cn.obnotra.iov.app.discovery.topic.quote.CommentQuoteData;
import cn.obnotra.iov.app.discovery.topic.quote.QuoteFragment;
import cn.obnotra.iov.app.sys.navi.ActivityNavCar;
import cn.mitenix.kartor3.R;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Quoting a track: the comment panel's track button opens the privacy notice, which opens the
 * car's tracks of today, newest first; one tapped there is quoted as a history track; the "more"
 * menu narrows them to merged ones, and the track tapped is quoted on the server as a merged one
 * and comes back through the notice to the panel as the quote.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackListActivityTest {
    /**
     * Created in setUp and stopped in tearDown, so every test runs against server state of its
     * own.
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
    public void mergedTrackOfTodayIsReturnedAsTheQuote() throws Exception {
        String uid = AppTestSupport.login(mServer, "13700000031");
        String cid = mServer.getState().addCar(uid, "渝A30003", "小蓝");
        // startOfDay works in milliseconds, and the division turns it into seconds to match the
        // track times below. So today + 10 * 3600 is 10:00 today, and today - 16 * 3600 is 08:00
        // yesterday, which keeps that third track out of today's list.
        long today = TrackListActivity.startOfDay(System.currentTimeMillis()) / 1000;
        // The first flag is true here and on yesterday's track only, so after the merged filter
        // this is the one track of today left (count 1 at the later check).
        mServer.getState().addTrack(cid, today + 10 * 3600, today + 11 * 3600, "机场", "北碚", true, false);
        mServer.getState().addTrack(cid, today + 8 * 3600, today + 9 * 3600, "解放碑", "机场", false, false);
        mServer.getState().addTrack(cid, today - 16 * 3600, today - 15 * 3600, "南坪", "沙坪坝", true, false);

        // The comment panel's track button, under a topic.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        QuoteFragment panel = new QuoteFragment();
        host.getFragmentManager().beginTransaction().add(android.R.id.content, panel).commitNow();
        RadioGroup cars = (RadioGroup) host.findViewById(R.id.quote_car_choose_bar);
        // The panel loads the car list asynchronously, so the track button is pressed only once
        // the single car's choice exists.
        AppTestSupport.waitFor(() -> cars.getChildCount() == 1);
        AppTestSupport.click(host, R.id.history_trace_btn);
        // Kept so the notice's result can later be routed back to the host under the same intent.
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        TrackPrivateDeclareActivity declare = Robolectric.buildActivity(TrackPrivateDeclareActivity.class, intent)
                .setup().get();
        AppTestSupport.click(declare, R.id.enter_track_now);
        ShadowActivity.IntentForResult started = shadowOf(declare).getNextStartedActivityForResult();
        // The request code is checked so that the result passed to the notice further down is
        // matched to this request.
        assertEquals(ActivityNavCar.REQUEST_TRACK_QUOTE, started.requestCode);

        TrackListActivity tracks = Robolectric.buildActivity(TrackListActivity.class, started.intent).setup().get();
        ListView list = ((PullToRefreshListView) tracks.findViewById(R.id.track_rule_list)).getRefreshableView();
        // Two items means yesterday's track is excluded. With newest first, item 0 is the 10:00
        // track.
        AppTestSupport.waitFor(() -> list.getAdapter().getCount() == 2);
        assertTrue(list.getAdapter().getItem(0).toString().contains("机场 → 北碚"));

        // A track of the "all" tab is quoted as a history track.
        TrackListActivity all = Robolectric.buildActivity(TrackListActivity.class, started.intent).setup().get();
        ListView allList = ((PullToRefreshListView) all.findViewById(R.id.track_rule_list)).getRefreshableView();
        AppTestSupport.waitFor(() -> allList.getAdapter().getCount() == 2);
        // Position 1 under newest-first ordering is the 08:00 track from 解放碑 to 机场.
        allList.performItemClick(null, 1, 1);
        AppTestSupport.waitFor(all::isFinishing);
        CommentQuoteData history = (CommentQuoteData) shadowOf(all).getResultIntent().getSerializableExtra("data");
        // "2" marks a history quote, and the merged quote below carries "18" instead.
        assertEquals("2", history.type);
        assertEquals("解放碑到机场的轨迹", history.des);

        // The header icon opens the "more" menu, and car_track_merge then narrows the list to
        // merged tracks.
        AppTestSupport.click(tracks, R.id.header_right_icon);
        AppTestSupport.click(tracks, R.id.car_track_merge);
        AppTestSupport.waitFor(() -> list.getAdapter().getCount() == 1);
        assertTrue(list.getAdapter().getItem(0).toString().contains("机场 → 北碚"));

        list.performItemClick(null, 0, 0);
        AppTestSupport.waitFor(tracks::isFinishing);
        Intent result = shadowOf(tracks).getResultIntent();
        CommentQuoteData quote = (CommentQuoteData) result.getSerializableExtra("data");
        assertEquals("18", quote.type);
        assertEquals("机场到北碚的轨迹", quote.des);
        // A shareid in the URL shows the quote was created on the server, not only built locally.
        assertTrue(quote.data.url.contains("shareid="));

        // The list's result goes to the notice under started.intent, and the notice then finishes,
        // passing on a result of its own that the host receives under its original intent.
        shadowOf(declare).receiveResult(started.intent, Activity.RESULT_OK, result);
        assertTrue(declare.isFinishing());
        shadowOf(host).receiveResult(intent, Activity.RESULT_OK, shadowOf(declare).getResultIntent());
        ViewGroup preview = (ViewGroup) host.findViewById(R.id.square_quote_view);
        assertEquals(View.VISIBLE, preview.getVisibility());
        // Child 1 of the preview holds the quote's description.
        assertEquals("机场到北碚的轨迹", ((TextView) preview.getChildAt(1)).getText().toString());
    }
}
