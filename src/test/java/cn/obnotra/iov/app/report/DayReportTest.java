/*
 * Parses a fixed day-report JSON into a ReportDayBean, hands it to DayDetailViewPagerAdapter
 * inside a real ViewPager, and checks the RecyclerView on the first page. The page's
 * DayReportAdapter must list six card types in a fixed order. Each card, bound through the bind
 * and text helpers, must show text taken from the JSON. Clicking the plan card's button must start
 * CommonWebViewActivity with the plan's url and the car id that was passed to setList.
 */
package cn.obnotra.iov.app.report;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.obnotra.iov.app.httpclient.util.MyJsonUtils;
import cn.obnotra.iov.app.report.bean.CalendarDay;
import cn.obnotra.iov.app.report.bean.CalendarTime;
import cn.obnotra.iov.app.report.bean.ReportDayBean;
import cn.obnotra.iov.app.report.widget.day.DayDetailViewPagerAdapter;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.webview.CommonWebViewActivity;
import cn.mitenix.kartor3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/**
 * A day's report as the server sends it, shown as the day page's cards in their order; a planned
 * event's button opens its page about the car.
 */
@RunWith(RobolectricTestRunner.class)
public class DayReportTest {
    private static final String DAY_JSON = "{\"day\":1700000000,\"kmph\":42.5,\"duration\":5400,"
            + "\"fuel\":6.2,\"hfuel\":9.8,\"mile\":63.3,\"price\":44.6,"
            + "\"data\":{\"time\":1700000000,\"record\":{},\"trace\":{\"tracenum\":3},\"tmile\":\"12034.5\"},"
            + "\"medals\":[{\"type\":1},{\"type\":4}],"
            + "\"events\":[{\"type\":2,\"time\":1700003600,\"info\":\"急刹车\",\"remark\":\"注意车距\"}],"
            + "\"eventplans\":[{\"type\":3,\"time\":1700000000,\"info1\":\"保险即将到期\",\"info2\":\"还有10天\","
            + "\"url\":\"http://127.0.0.1/h5/insure\",\"data\":\"{\\\"data\\\":{\\\"btn\\\":\\\"去续保\\\"}}\"}]}";

    @Test
    public void theDaysReportBecomesItsCards() {
        // setup() drives the activity to resumed, so it has a window to hold the pager and can
        // record the activity the click starts.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        pager.setId(R.id.view_pager);
        activity.setContentView(pager);
        DayDetailViewPagerAdapter pagerAdapter = new DayDetailViewPagerAdapter(activity);
        ReportDayBean bean = MyJsonUtils.jsonToBean(DAY_JSON, ReportDayBean.class);
        pagerAdapter.setList(Collections.singletonList(new CalendarDay(new CalendarTime(2023, 11, 15), bean)), "500001");
        pager.setAdapter(pagerAdapter);
        // A measure spec of 0 is UNSPECIFIED with size 0. This pass plus the layout makes the
        // pager create its first page, so getChildAt(0) below is not null.
        pager.measure(0, 0);
        pager.layout(0, 0, 480, 800);

        RecyclerView list = (RecyclerView) pager.getChildAt(0).findViewById(R.id.day_report_list);
        DayReportAdapter adapter = (DayReportAdapter) list.getAdapter();
        // The positions 0 to 5 used below follow this order: driving info, total mile, medal,
        // event plan, event, track.
        int[] types = {DayReportAdapter.DAY_REPORT_VIEW_TYPE_DRIVING_INFO, DayReportAdapter.DAY_REPORT_VIEW_TYPE_TOTAL_MILE,
                DayReportAdapter.DAY_REPORT_VIEW_TYPE_MEDAL, DayReportAdapter.DAY_REPORT_VIEW_TYPE_EVENT_PLAN,
                DayReportAdapter.DAY_REPORT_VIEW_TYPE_EVENT, DayReportAdapter.DAY_REPORT_VIEW_TYPE_TRACK};
        // Checking the count as well as each type means an extra card, such as a second event,
        // fails the test.
        assertEquals(types.length, adapter.getItemCount());
        for (int i = 0; i < types.length; i++) {
            assertEquals(types[i], adapter.getItemViewType(i));
        }

        assertEquals("行驶 63.3 公里", text(bind(list, adapter, 0), R.id.day_report_driving_mile));
        assertEquals("驾驶时长 1小时30分钟", text(bind(list, adapter, 0), R.id.day_report_driving_duration));
        assertEquals("12034.5 公里", text(bind(list, adapter, 1), R.id.day_report_total_mile));
        // The two entries in "medals" give the count 2. The date comes from CalendarTime(2023, 11,
        // 15) and shows as 11月, so CalendarTime takes 1-based months.
        assertEquals("11月15日获得2枚勋章", text(bind(list, adapter, 2), R.id.day_report_medal_text));
        assertEquals("11月15日共行驶3段行程", text(bind(list, adapter, 5), R.id.day_report_track_text));

        // The plan card is bound once and kept, because the button click has to reach the same
        // view that was read.
        RecyclerView.ViewHolder plan = bind(list, adapter, 3);
        assertEquals("保险即将到期", text(plan, R.id.day_report_plan_info1));
        assertEquals("去续保", text(plan, R.id.day_report_plan_btn));
        plan.itemView.findViewById(R.id.day_report_plan_btn).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1/h5/insure", IntentExtra.getWebViewUrl(page));
        // The car id comes from the second argument of setList, not from the JSON.
        assertEquals("500001", IntentExtra.getCarId(page));
    }

    private static RecyclerView.ViewHolder bind(RecyclerView list, DayReportAdapter adapter, int position) {
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    /**
     * Assumes the id names a TextView inside the holder's view; a missing id makes findViewById
     * return null and the call throws.
     */
    private static String text(RecyclerView.ViewHolder holder, int id) {
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }
}
