/*
 * Runs DriveReportActivity against an AppServer that setUp starts and tearDown stops; each test
 * seeds the server through getState() before any screen loads. The first test reaches the report
 * from the car list on mainTab(2) through UserCarHomeActivity, then checks the day pager, today's
 * derived bean, the tracks card and the year panel. The second test opens the report directly with
 * a car id and reads the pages that a month of the year grid and the year header start. Each next
 * screen is built by hand from the intent the previous one recorded. layOut forces a 480x800
 * layout so that views created only on layout exist.
 */
package cn.obnotra.iov.app.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import appserver.AppServer;

import cn.obnotra.iov.app.AppTestSupport;
import cn.obnotra.iov.app.car.UserCarHomeActivity;
import cn.obnotra.iov.app.car.track.TrackPrivateDeclareActivity;
import cn.obnotra.iov.app.report.bean.CalendarDay;
import cn.obnotra.iov.app.report.bean.DayReportBean;
import cn.obnotra.iov.app.report.bean.CalendarTime;
import cn.obnotra.iov.app.report.widget.day.DayDetailViewPagerAdapter;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.mitenix.kartor3.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

/**
 * The drive report opened from the car home (from the "my" tab): a page per day driven and
 * today's, which shows the mileage and warnings of the server's answer, and this year's months,
 * which open their report page: the car's figures of that month or year.
 */
@RunWith(RobolectricTestRunner.class)
public class DriveReportActivityTest {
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
    public void showsTheDaysWithTodaysMileageAndWarningsAndTheYear() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String uid = AppTestSupport.login(mServer, "13800000241");
        String cid = mServer.getState().addCar(uid, "渝A24101", "小白");
        // Only the hour is reset, so the minutes and seconds of now stay in every seeded time. All
        // times go to the server in seconds, divided by 1000.
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.add(Calendar.DAY_OF_MONTH, -2);
        // The report is for two days ago; the day then moves forward one day to yesterday for the
        // second report.
        mServer.getState().addReportDay(cid, day.getTimeInMillis() / 1000, 30.5, 3600, 3.0, 21.0);
        day.add(Calendar.DAY_OF_MONTH, 1);
        mServer.getState().addReportDay(cid, day.getTimeInMillis() / 1000, 12.0, 1800, 1.2, 8.4);
        long yesterday = day.getTimeInMillis() / 1000;
        // The track runs from 60 to 600 seconds after yesterday's time, so it falls inside
        // yesterday's page.
        mServer.getState().addTrack(cid, yesterday + 60, yesterday + 600, "南坪", "沙坪坝", false, false);
        // The insurance runs out on the day ten days from today (the day's start, as its screen keeps it).
        mServer.getState().setCarEvent(cid, "bxexpiretime", yesterday + 11 * 86400);
        // The inspection is due this month.
        Calendar month = Calendar.getInstance();
        month.set(Calendar.DAY_OF_MONTH, 1);
        mServer.getState().setCarEvent(cid, "nsexpiretime", month.getTimeInMillis() / 1000);

        // The car's row on the "my" tab opens its home.
        ListView cars = (ListView) AppTestSupport.mainTab(2).findViewById(R.id.my_car_list_view);
        // Polls until the tab has loaded the single car from the server; clicking before that
        // would hit an empty list.
        AppTestSupport.waitFor(() -> cars.getCount() == 1);
        // Passes a null view. The start of the car home is recorded on the application, so it is
        // read from shadowOf(app), not from an activity.
        cars.performItemClick(null, 0, 0);
        UserCarHomeActivity carHome = Robolectric.buildActivity(UserCarHomeActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        AppTestSupport.click(carHome, R.id.car_home_report_layout);
        Intent open = shadowOf(carHome).getNextStartedActivity();
        DriveReportActivity report = Robolectric.buildActivity(DriveReportActivity.class, open).setup().get();

        ViewPager days = (ViewPager) report.findViewById(R.id.view_pager);
        // There are three pages: the two seeded days plus today, which has no seeded report.
        AppTestSupport.waitFor(() -> days.getAdapter().getCount() == 3);
        // Index 2 is the last page, so the pager opens on today.
        assertEquals(2, days.getCurrentItem());
        assertEquals("42.5", SharedPreferencesUtils.getReportCurrentMile(app, cid));
        Calendar now = Calendar.getInstance();
        // CalendarTime takes 1-based months while Calendar.MONTH is 0-based, hence the + 1. The
        // null bean is passed because only the day is used to look up the page.
        DayReportBean today = ((DayDetailViewPagerAdapter) days.getAdapter()).getDayReportBean(new CalendarDay(
                new CalendarTime(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH)), null));
        assertEquals("42.5", today.getDayReportTotalMilesData().tmile);
        assertEquals("年检还有" + (now.getActualMaximum(Calendar.DAY_OF_MONTH) - now.get(Calendar.DAY_OF_MONTH)) + "天到期",
                today.getDayReportNotifyData().get(0).info);
        // The insurance date is yesterday's time plus 11 days, which is today's time plus 10 days,
        // so the text says 10天. Inspection comes first in the list and insurance second.
        assertEquals("保险还有10天到期", today.getDayReportNotifyData().get(1).info);

        // Yesterday's tracks card opens the tracks of that day, behind their privacy notice.
        layOut(report);
        ((View) report.findViewById(R.id.day_report_track_text).getParent()).performClick();
        // peek leaves the intent queued, so the getNextStartedActivity on the next line still
        // returns it.
        AppTestSupport.waitFor(() -> shadowOf(report).peekNextStartedActivity() != null);
        Intent tracks = shadowOf(report).getNextStartedActivity();
        assertEquals(TrackPrivateDeclareActivity.class.getName(), tracks.getComponent().getClassName());
        assertEquals(yesterday * 1000, IntentExtra.getTraceStartTime(tracks));

        // The right header title reveals the year panel with this year's twelve months.
        AppTestSupport.click(report, R.id.header_right_title);
        assertTrue(ViewUtils.isVisible(report.findViewById(R.id.report_year_layout)));
        assertEquals(now.get(Calendar.YEAR) + "年", ((TextView) report.findViewById(R.id.text_year)).getText().toString());
        assertEquals(12, ((GridView) report.findViewById(R.id.grid_year)).getAdapter().getCount());
        // The year header opens the year's report page, not a month's.
        AppTestSupport.click(report, R.id.text_values);
        assertEquals(DriveReportWebViewActivity.class.getName(), shadowOf(report).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theYearsMonthAndHeaderOpenPagesWithTheCarsFigures() throws Exception {
        String uid = AppTestSupport.login(mServer, "13800000242");
        String cid = mServer.getState().addCar(uid, "渝A24201", "小黑");
        int year = Calendar.getInstance().get(Calendar.YEAR);
        Calendar day = Calendar.getInstance();
        for (int month = 0; month < 12; month++) {
            // clear() also zeroes the time fields, so each seeded day is exactly the 8th of its
            // month at midnight.
            day.clear();
            day.set(year, month, 8);
            // Month index m gets 10 + m km and 3600 seconds. March (m = 2) has 12 km. The year
            // totals 10 + 11 + ... + 21 = 186 km and 12 hours, with fuel 12 × 1.0 and cost 12 ×
            // 7.0 = 84.
            mServer.getState().addReportDay(cid, day.getTimeInMillis() / 1000, 10 + month, 3600, 1.0, 7.0);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DriveReportActivity.class);
        IntentExtra.setCarId(intent, cid);
        DriveReportActivity report = Robolectric.buildActivity(DriveReportActivity.class, intent).setup().get();
        AppTestSupport.click(report, R.id.header_right_title);
        View header = report.findViewById(R.id.text_values);
        // The header shows only once the year panel has opened and loaded.
        AppTestSupport.waitFor(header::isShown);
        GridView grid = (GridView) report.findViewById(R.id.grid_year);
        // The layout is repeated on each poll, because the grid creates its month cells only when
        // laid out after its data arrives.
        AppTestSupport.waitFor(() -> {
            layOut(report);
            return grid.getChildCount() > 2;
        });
        // Position 2 is the third month, so the page is March's.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        assertTrue(page(report).contains("渝A24201的" + year + "年3月驾驶报告</h1><p>行驶1天，里程12.0公里，用时1.0小时，油耗1.0升，花费7.0元"));
        // page() has already taken the month's intent, so the next started activity is the year
        // page from this click.
        AppTestSupport.click(header);
        assertTrue(page(report).contains(year + "年驾驶报告</h1><p>行驶12天，里程186.0公里，用时12.0小时，油耗12.0升，花费84.0元"));
    }

    /**
     * The report page that the screen opened, as its web view loads it.
     */
    private static String page(android.app.Activity from) throws Exception {
        // Takes the most recent intent that from started and builds its report screen. The page's
        // HTML is then fetched from the URL the WebView last loaded.
        DriveReportWebViewActivity web = Robolectric.buildActivity(DriveReportWebViewActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        layOut(web);
        return AppTestSupport.fetchPage(shadowOf((WebView) web.findViewById(R.id.report_web_view)).getLastLoadedUrl());
    }

    private static void layOut(android.app.Activity activity) {
        // Two passes: the second measures and lays out views that work posted during the first
        // pass added. Each pass idles the main looper to run that posted work.
        for (int i = 0; i < 2; i++) {
            View decor = activity.getWindow().getDecorView();
            decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 480, 800);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
    }
}
