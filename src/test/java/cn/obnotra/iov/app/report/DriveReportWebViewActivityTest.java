/*
 * Each test starts an AppServer, logs a user in, and opens DriveReportWebViewActivity through
 * open(). open() sets every extra the screen reads, including a month-report URL on that server.
 * With report type 1, a tip shows on the first visit, and the header action finishes the screen
 * with a CommentQuoteData result whose url is a share page. With report type 2, the share icon is
 * hidden for another user id and opens ShareUtils' share dialog for the logged-in user. A car of
 * another user produces the server's error toast instead. The friend-sharing part goes through
 * ChooseFriendActivity and reads the conversation from the server's chat state.
 */
package cn.obnotra.iov.app.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import appserver.AppServer;

import cn.obnotra.iov.app.AppTestSupport;
import cn.obnotra.iov.app.discovery.topic.quote.CommentQuoteData;
import cn.obnotra.iov.app.mainmenu.ChooseFriendActivity;
import cn.obnotra.iov.app.share.util.ShareUtils;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.mitenix.kartor3.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The report pages against the app server stand-in: quoting the month shown hands the server's
 * report page back to the topic; sharing opens the share panel for the user's own report, and a
 * car that is not the user's gets the server's refusal; shared to a friend, its link reaches their
 * conversation.
 */
@RunWith(RobolectricTestRunner.class)
public class DriveReportWebViewActivityTest {
    private AppServer mServer;
    private Application mApp;

    @Before
    public void setUp() throws Exception {
        mServer = AppTestSupport.startServer();
        mApp = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    /**
     * Builds the screen fully set up. The URL points at the month page for carId on the running
     * server, and userId is what decides whether the share icon shows.
     */
    private DriveReportWebViewActivity open(int reportType, String carId, String userId) {
        Intent intent = new Intent(mApp, DriveReportWebViewActivity.class);
        IntentExtra.setCarReportType(intent, reportType);
        IntentExtra.setViewStatus(intent, 2);
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setWebViewUrl(intent, mServer.getUrl() + "/h5/report/month?cid=" + carId);
        IntentExtra.setUserId(intent, userId);
        IntentExtra.setShareTime(intent, 1700000000L);
        IntentExtra.setDriveReportType(intent, 2);
        return Robolectric.buildActivity(DriveReportWebViewActivity.class, intent).setup().get();
    }

    @Test
    public void quotingTheShownMonthReturnsTheServersReportPage() throws Exception {
        String uid = AppTestSupport.login(mServer, "13700000021");
        String cid = mServer.getState().addCar(uid, "京A12345", "小白");
        DriveReportWebViewActivity activity = open(1, cid, uid);
        // The tip shows on the first quote visit only.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cover_layout).getVisibility());
        AppTestSupport.click(activity, R.id.cover_know_btn);
        assertEquals(View.GONE, activity.findViewById(R.id.cover_layout).getVisibility());

        // The quote takes a picture of the page, so the screen needs its size.
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        AppTestSupport.click(activity, R.id.header_right_text);
        // The quote finishes on its own once the picture and the server's share page are ready, so
        // the test waits instead of checking right away.
        AppTestSupport.waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        CommentQuoteData quote = (CommentQuoteData) shadowOf(activity).getResultIntent().getSerializableExtra("data");
        assertEquals("report", quote.data.type);
        // The result points to a share page with an id, not to the month URL passed in open().
        assertTrue(quote.data.url.startsWith(mServer.getUrl() + "/h5/report/share?id="));

        // A second, separate activity for the same car still hides the tip, so the seen flag
        // outlives the first screen.
        DriveReportWebViewActivity again = open(1, cid, uid);
        assertEquals(View.GONE, again.findViewById(R.id.cover_layout).getVisibility());
    }

    @Test
    public void sharingOpensThePanelForTheOwnReportOnly() throws Exception {
        String uid = AppTestSupport.login(mServer, "13700000022");
        String cid = mServer.getState().addCar(uid, "京B54321", "小黑");
        // The user id 999999 differs from the logged-in uid, so no share icon is offered.
        DriveReportWebViewActivity someoneElses = open(2, cid, "999999");
        assertEquals(View.GONE, someoneElses.findViewById(R.id.header_right_icon).getVisibility());

        DriveReportWebViewActivity activity = open(2, cid, uid);
        AppTestSupport.click(activity, R.id.header_right_icon);
        // The dialog is a static field of ShareUtils and appears only after the click has been
        // handled, hence the polling.
        AppTestSupport.waitFor(() -> ShareUtils.mSharePlatformDialog != null && ShareUtils.mSharePlatformDialog.isShowing());
        assertEquals("分享驾驶报告", ShareUtils.mSharePlatformDialog.bigTitle.getText().toString());
        // The link copied opens the shared report's page, with the car's figures of that month.
        mServer.getState().addReportDay(cid, 1700000000L, 12.5, 1800, 1.2, 9.6);
        ShareUtils.mSharePlatformDialog.findViewById(R.id.copy_link_tv).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        String page = AppTestSupport.fetchPage(clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Passing page as the message prints the fetched HTML when the check fails.
        assertTrue(page, page.contains("京B54321的2023年11月驾驶报告") && page.contains("里程12.5公里"));

        // Shared to a friend, the report's text and link reach the two friends' conversation.
        String friend = mServer.getState().addUser("13700000024", "pw", "老李");
        mServer.getState().contacts.addFriends(uid, friend);
        AppTestSupport.click(activity, R.id.header_right_icon);
        AppTestSupport.waitFor(() -> ShareUtils.mSharePlatformDialog.isShowing());
        ShareUtils.mSharePlatformDialog.findViewById(R.id.kartor_friend_tv).performClick();
        ChooseFriendActivity picker = Robolectric.buildActivity(ChooseFriendActivity.class,
                shadowOf(mApp).getNextStartedActivity()).setup().get();
        ListView friends = (ListView) picker.findViewById(R.id.friend_lv);
        // The picker must list two rows before the friend at position 1 is chosen; position 0 is
        // not the friend picked.
        AppTestSupport.waitFor(() -> friends.getCount() == 2);
        friends.performItemClick(null, 1, 1);
        AppTestSupport.click(picker, R.id.header_right_title);
        // friendGroup gives the id of the conversation between the two users, where the sent share
        // text is looked up.
        String gid = mServer.getState().chat.friendGroup(uid, friend);
        AppTestSupport.waitFor(() -> !mServer.getState().chat.getSentTexts(gid).isEmpty());
        // The sent text ends with the same link that was copied to the clipboard, so both shares
        // carry one report link.
        assertTrue(mServer.getState().chat.getSentTexts(gid).get(0).endsWith(
                clipboard.getPrimaryClip().getItemAt(0).getText().toString()));

        String otherUid = mServer.getState().addUser("13700000023", "pw", null);
        String otherCid = mServer.getState().addCar(otherUid, "京C00000", "别人的车");
        // The user opens a car that belongs to someone else. The icon is clickable, and the
        // server's answer 车辆不存在 comes back as a toast, while the screen stays open.
        DriveReportWebViewActivity notMine = open(2, otherCid, uid);
        AppTestSupport.click(notMine, R.id.header_right_icon);
        AppTestSupport.waitFor(() -> "车辆不存在".equals(AppTestSupport.latestToastText()));
        assertFalse(notMine.isFinishing());
    }
}
