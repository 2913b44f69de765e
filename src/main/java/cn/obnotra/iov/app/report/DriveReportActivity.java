/*
 * Shows a car's drive report in two views that the header's right title toggles: a pager of day
 * pages and a grid of this year's months. onCreate builds both, registers on the global bus and
 * loads the report. Each load, and each ReportTipData event, fetches the car's report and rebuilds
 * both views from its days and months. Grid clicks open the month or year report web page through
 * startReportPage, and banner clicks open their link in a common web view.
 */
package cn.obnotra.iov.app.report;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.report.bean.CalendarDay;
import cn.obnotra.iov.app.report.bean.CalendarMonth;
import cn.obnotra.iov.app.report.bean.CalendarTime;
import cn.obnotra.iov.app.report.bean.CalendarYear;
import cn.obnotra.iov.app.report.bean.ReportDayBean;
import cn.obnotra.iov.app.report.bean.ReportTipData;
import cn.obnotra.iov.app.report.widget.day.DayDetailViewPagerAdapter;
import cn.obnotra.iov.app.report.widget.year.GridViewHolder;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetCarReportTask;
import cn.obnotra.iov.app.webapi.url.WebViewUrl;
import cn.mitenix.kartor3.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A car's drive report (IntentExtra's car id) from the server's report answer: a page per day
 * driven and one for today (DayDetailViewPagerAdapter), or this year's months (GridViewHolder);
 * the header's text switches between the two. A month or the year opens its report page. New
 * reminders of the car (ReportTipData on the global bus) reload it.
 */
public class DriveReportActivity extends BaseActivity implements GridViewHolder.OnItemGridListener {
    private ViewPager mDayPager;
    private View mYearLayout;
    private DayDetailViewPagerAdapter mDayAdapter;
    private GridViewHolder mYearHolder;
    /**
     * Car id from the launching intent; every report request and report page uses it.
     */
    private String mCarId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drive_report_activity);
        bindHeaderView();
        setLeftTitle();
        setHeaderTitle(R.string.quote_report);
        setRightTitle(getString(R.string.report_year_title));
        mCarId = IntentExtra.getCarId(getIntent());
        mDayPager = (ViewPager) findViewById(R.id.view_pager);
        mDayAdapter = new DayDetailViewPagerAdapter(this);
        mDayPager.setAdapter(mDayAdapter);
        mYearLayout = findViewById(R.id.report_year_layout);
        mYearHolder = new GridViewHolder(this);
        mYearHolder.setOnItemClick(this);
        ((ViewGroup) mYearLayout).addView(mYearHolder.getView());
        findViewById(R.id.header_right_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A visible day pager means the year grid is to be shown next; the title then
                // names the view the following tap returns to.
                boolean showYear = ViewUtils.isVisible(mDayPager);
                ViewUtils.setVisible(mDayPager, !showYear);
                ViewUtils.setVisible(mYearLayout, showYear);
                setRightTitle(getString(showYear ? R.string.report_day_title : R.string.report_year_title));
            }
        });
        // Lets onEventMainThread receive ReportTipData on the main thread; onDestroy unregisters
        // before the activity goes.
        EventBusManager.global().register(this);
        loadReport();
    }

    @Override
    protected void onDestroy() {
        EventBusManager.global().unregister(this);
        super.onDestroy();
    }

    /**
     * The event's content is not read; any ReportTipData triggers a full reload.
     */
    public void onEventMainThread(ReportTipData data) {
        loadReport();
    }

    private void loadReport() {
        CarWebService.getInstance().getCarReport(true, mCarId,
                new MyAppServerGetTaskCallback<GetCarReportTask.QueryParams, GetCarReportTask.ResJO>() {
                    @Override
                    public void onSuccess(GetCarReportTask.QueryParams queryParams, Void body, GetCarReportTask.ResJO resJO) {
                        showDays(resJO.result.days);
                        showYear(resJO.result.months);
                    }

                    @Override
                    public boolean acceptResp() {
                        // Answers arriving after the activity is destroyed are refused, keeping
                        // onSuccess off a dead screen.
                        return !isDestroyedCompat();
                    }
                });
    }

    /**
     * Converts epoch seconds to a local calendar date; Calendar months count from 0, hence the +1,
     * so a timestamp in March gives month 3.
     */
    private static CalendarTime dayOf(long seconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(seconds * 1000);
        return new CalendarTime(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * A page per day driven, the last one today's; it opens on today.
     */
    private void showDays(List<ReportDayBean> days) {
        List<CalendarDay> pages = new ArrayList<>();
        for (ReportDayBean day : days) {
            pages.add(new CalendarDay(dayOf(day.day), day));
        }
        // Today's page is appended, with no report data, when the list is empty or its last day is
        // not today, so the pager always ends on a today page.
        if (pages.isEmpty() || !pages.get(pages.size() - 1).isToday()) {
            pages.add(new CalendarDay(dayOf(System.currentTimeMillis() / 1000), null));
        }
        mDayAdapter.setList(pages, mCarId);
        mDayAdapter.notifyDataSetChanged();
        mDayPager.setCurrentItem(pages.size() - 1, false);
    }

    /**
     * This year's twelve months, with the cost of those driven.
     */
    private void showYear(List<GetCarReportTask.ResJO.Month> driven) {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        List<CalendarMonth> months = new ArrayList<>();
        // All twelve months are listed, driven or not. The inner scan marks a month as having data
        // and takes its cost when the answer has an entry for this year and month, and a later
        // duplicate entry overwrites an earlier one.
        for (int i = 1; i <= 12; i++) {
            CalendarMonth month = new CalendarMonth(year, i);
            for (GetCarReportTask.ResJO.Month data : driven) {
                if (data.year == year && data.month == i) {
                    month.mHasData = true;
                    month.mMoney = data.money;
                }
            }
            months.add(month);
        }
        // Entries for other years are ignored; the grid only shows the current year.
        mYearHolder.updateView(new CalendarYear(year, months, null));
    }

    @Override
    public void onItemGridClick(int year, int month) {
        startReportPage(this, mCarId, year, month);
    }

    @Override
    public void onItemGridClick(int year, int month, float x, float y, float width, float height) {
        // The tap position and size are not used; this variant opens the same page as the plain
        // one.
        onItemGridClick(year, month);
    }

    @Override
    public void onItemBannerClick(int year, String uri) {
        ActivityNav.common().startCommonWebView(this, uri, mPageInfo);
    }

    @Override
    public void onWebClick(int year) {
        // Month 0 selects the whole year's report.
        startReportPage(this, mCarId, year, 0);
    }

    /**
     * The car's report page (DriveReportWebViewActivity) of the month (1 to 12), or of the year
     * for month 0, which the user may share.
     */
    public static void startReportPage(Activity activity, String carId, int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear zeroes the time fields, so start is local midnight on the 1st.
        calendar.clear();
        // Month 0 maps to January, making the year report start on the year's first day; month 3
        // maps to Calendar index 2, the 1st of March.
        calendar.set(year, Math.max(month - 1, 0), 1);
        // Start in seconds, used both in the report URL and as the share time.
        long start = calendar.getTimeInMillis() / 1000;
        Intent intent = new Intent(activity, DriveReportWebViewActivity.class);
        IntentExtra.setCarReportType(intent, 2);
        // The year page gets view status and drive report type 3, a month page 2; the report type
        // is 2 either way.
        IntentExtra.setViewStatus(intent, month == 0 ? 3 : 2);
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setWebViewUrl(intent, month == 0 ? WebViewUrl.getCarReportYear(carId, start)
                : WebViewUrl.getCarReportMonth(carId, start));
        IntentExtra.setUserId(intent, AppHelper.getInstance().getUserId());
        IntentExtra.setShareTime(intent, start);
        IntentExtra.setDriveReportType(intent, month == 0 ? 3 : 2);
        activity.startActivity(intent);
    }
}
