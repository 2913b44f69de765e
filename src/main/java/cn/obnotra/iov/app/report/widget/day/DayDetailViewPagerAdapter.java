/*
 * Pages a ViewPager through a list of calendar days, one page per day, where each page is a
 * vertical RecyclerView driven by its own DayReportAdapter. setList must supply the days and the
 * car id before pages are built, and setType sets the mode passed to every adapter built
 * afterwards. When a page is built, getDayReportBean turns that day's ReportDayBean into a
 * DayReportBean of cards. It also adds today's stored mileage and the car's stored warnings from
 * SharedPreferencesUtils, and hands the result to the adapter. Since getItemPosition returns
 * POSITION_NONE, notifyDataSetChanged rebuilds every live page from the current list and type.
 */
package cn.obnotra.iov.app.report.widget.day;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.obnotra.iov.app.httpclient.util.MyJsonUtils;
import cn.obnotra.iov.app.report.DayReportAdapter;
import cn.obnotra.iov.app.report.DayReportDrivingInfoCard;
import cn.obnotra.iov.app.report.DayReportEventCard;
import cn.obnotra.iov.app.report.DayReportEventNotifyCard;
import cn.obnotra.iov.app.report.DayReportMedalCard;
import cn.obnotra.iov.app.report.DayReportNotifyCard;
import cn.obnotra.iov.app.report.DayReportNotifyExtraData;
import cn.obnotra.iov.app.report.DayReportTotalMilesCard;
import cn.obnotra.iov.app.report.DayReportTrackCard;
import cn.obnotra.iov.app.report.bean.CalendarDay;
import cn.obnotra.iov.app.report.bean.DayReportBean;
import cn.obnotra.iov.app.report.bean.Event;
import cn.obnotra.iov.app.report.bean.EventPlan;
import cn.obnotra.iov.app.report.bean.Medal;
import cn.obnotra.iov.app.report.bean.ReportDayBean;
import cn.obnotra.iov.app.report.bean.Warn;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.mitenix.kartor3.R;

import java.util.ArrayList;
import java.util.List;

public class DayDetailViewPagerAdapter extends PagerAdapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * These two hold only the list and adapter of the page most recently built by instantiateItem;
     * earlier pages keep their own instances through their views.
     */
    RecyclerView mDayReportList;
    DayReportAdapter mDayReportAdapter;

    /**
     * Days shown, one per page, stored by reference from setList; null means the pager has no
     * pages.
     */
    private List<CalendarDay> mCalendarDayArrayList;
    private String mCarId;

    /**
     * Passed unchanged to DayReportAdapter.setData for pages built after it is set; pages already
     * on screen keep the old value until they are rebuilt.
     */
    private int type;

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The list is kept without copying, so after changing it the caller must call
     * notifyDataSetChanged for the pager to rebuild its pages.
     */
    public void setList(List<CalendarDay> calendarDayArrayList, String carId) {
        mCalendarDayArrayList = calendarDayArrayList;
        mCarId = carId;
    }

    public DayDetailViewPagerAdapter(Context context) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the pager shows nothing until setList is called.
        if (mCalendarDayArrayList != null) {
            return mCalendarDayArrayList.size();
        } else {
            return 0;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page's root view as its key object, so the key and the view
        // are compared by identity.
        return (view == (View) o);
    }

    @Override
    public void destroyItem(ViewGroup container, int position,
                            Object object) {
        // Removes the view that instantiateItem added; the object is always that root view.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes notifyDataSetChanged destroy and re-instantiate all
        // live pages, so new data from setList or setType reaches pages already on screen.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With no days there is nothing to inflate, so the call falls back to the base
        // PagerAdapter behaviour.
        if (mCalendarDayArrayList == null || mCalendarDayArrayList.size() < 1) {
            return super.instantiateItem(container, position);
        }

        // Inflated without a parent; the view is attached to the container only at the end.
        View view = mLayoutInflater.inflate(R.layout.report_day_detail_layout, null, false);

        mDayReportList = (RecyclerView) view.findViewById(R.id.day_report_list);
        // Tells RecyclerView that changes to the card list don't alter the list's own size, so it
        // can skip relayout of its frame.
        mDayReportList.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mDayReportList.setLayoutManager(layoutManager);

        CalendarDay calendarDay = mCalendarDayArrayList.get(position);
        // Each page gets a new adapter built from the day's calendar time and the car id, so pages
        // don't share list state.
        mDayReportAdapter = new DayReportAdapter(mContext, calendarDay.getCalendarTime(), mCarId);
        mDayReportList.setAdapter(mDayReportAdapter);
        // The card data is built on each instantiation, so SharedPreferences reads in
        // getDayReportBean run again whenever a page is rebuilt.
        mDayReportAdapter.setData(getDayReportBean(calendarDay), type);
        // The view must be added to the container before it is returned as the page key.
        container.addView(view);
        return view;
    }


    /**
     * Stored only for callers through the getter and setter; nothing in this adapter invokes it.
     */
    @SuppressWarnings("CanBeFinal")
    private DayDetailViewPagerAdapter.OnDayDetailLinstener mOnDayDetailLinstener;

    public DayDetailViewPagerAdapter.OnDayDetailLinstener getOnDayDetailLinstener() {
        return mOnDayDetailLinstener;
    }

    public void setOnDayDetailLinstener(DayDetailViewPagerAdapter.OnDayDetailLinstener onDayDetailLinstener) {
        this.mOnDayDetailLinstener = onDayDetailLinstener;
    }


    /**
     * Callback for sharing or reloading a single day, identified by an id, a month value and a day
     * of month.
     */
    public interface OnDayDetailLinstener {

        void shareDay(int id, int montt, int day);

        void reLoadingDay(int id, int montt, int day);

    }


    /**
     * 设置日报数据
     */
    public DayReportBean getDayReportBean(CalendarDay calendarDay) {
        // A null calendarDay leaves m as an empty bean. If getReportDayBean returns null, m
        // becomes null and every per-day card below is skipped.
        ReportDayBean m = new ReportDayBean();
        if (calendarDay != null) {
            m = calendarDay.getReportDayBean();
        }
        DayReportBean d = new DayReportBean();
        // One total-miles card is shared by three sources in order: the day's tmile, then today's
        // stored mileage overwriting it, then a type 45 warning adding its type, info and url.
        DayReportTotalMilesCard totalMilesCard = new DayReportTotalMilesCard();
        // The notify list is set on the result in every case; the event and plan lists are set
        // only when m is not null, even if they are empty.
        ArrayList<DayReportEventCard> DayReportEventCardArray = new ArrayList<>();
        ArrayList<DayReportEventNotifyCard> DayReportEventNotifyCardArray = new ArrayList<>();
        ArrayList<DayReportNotifyCard> DayReportNotifyCardArray = new ArrayList<>();  // 通知信息
        if (m != null) {
            if (m.getDayData() != null) {
                // Timestamp copied onto the track card; a zero time in the day data stays zero.
                long dayTime = 0;
                if (m.getDayData().time != 0) {
                    dayTime = m.getDayData().time;
                }
                // The driving card is added only when the day has a record, but its values come
                // from the top-level fields of m, not from the record.
                if (m.getDayData().record != null) {
                    DayReportDrivingInfoCard drivingDayReportCard = new DayReportDrivingInfoCard();
                    drivingDayReportCard.speed = m.kmph;
                    drivingDayReportCard.duration = m.duration;
                    drivingDayReportCard.fuel = m.fuel;
                    drivingDayReportCard.hfuel = m.hfuel;
                    drivingDayReportCard.mile = m.mile;  //里程
                    drivingDayReportCard.time = m.day;
                    drivingDayReportCard.price = m.price;
                    d.setDrivingInfo(drivingDayReportCard);
                }
                if (m.getDayData().trace != null) {
                    // A trace with zero trips adds no track card.
                    if (m.getDayData().trace.tracenum != 0) {
                        DayReportTrackCard DayReportTrackCard = new DayReportTrackCard();
                        DayReportTrackCard.tracenum = m.getDayData().trace.tracenum;
                        DayReportTrackCard.time = dayTime;
                        d.setDayReportTrackCardData(DayReportTrackCard);
                    }

                }
                // For today this tmile is replaced below by the stored current mileage.
                if (m.getDayData().tmile != null) {
                    totalMilesCard.tmile = m.getDayData().tmile;
                    d.setDayReportTotalMilesData(totalMilesCard);
                }
            }
            // Null entries in the medal list are skipped, so the card can hold fewer medals than
            // the source; only each medal's type is copied.
            if (m.getDayMedals() != null && m.getDayMedals().size() > 0) {
                DayReportMedalCard DayReportMedalCard = new DayReportMedalCard();
                ArrayList<DayReportMedalCard.Medal> medalArrayList = new ArrayList<>();
                List<Medal> medal = m.getDayMedals();
                for (Medal mdal : medal) {
                    DayReportMedalCard.Medal medals = new DayReportMedalCard.Medal();
                    if (mdal != null) {
                        medals.type = mdal.type;
                        medalArrayList.add(medals);
                    }
                }
                DayReportMedalCard.medal = medalArrayList;
                d.setDayReportMedalData(DayReportMedalCard);
            }
            if (m.getEvents() != null) {
                // Every event becomes one card, in source order. Null strings and zero numbers are
                // not copied, which leaves the card's defaults in place.
                for (Event eventCard : m.getEvents()) {
                    DayReportEventCard dayReportEventCard = new DayReportEventCard();
                    if (eventCard.info != null) {
                        dayReportEventCard.info = eventCard.info;
                    }
                    if (eventCard.remark != null) {
                        dayReportEventCard.remark = eventCard.remark;
                    }
                    if (eventCard.time != 0) {
                        dayReportEventCard.time = eventCard.time;
                    }
                    if (eventCard.type != 0) {
                        dayReportEventCard.type = eventCard.type;
                    }
                    DayReportEventCardArray.add(dayReportEventCard);
                }
            }
            if (m.getEventPlans() != null && m.getEventPlans().size() > 0) {
                // Each plan becomes one notify card in source order, with null or zero fields left
                // at their defaults; type is copied unconditionally.
                for (EventPlan plan : m.getEventPlans()) {
                    DayReportEventNotifyCard dayReportEventNotify = new DayReportEventNotifyCard();
                    if (plan.time != 0) {
                        dayReportEventNotify.time = plan.time;
                    }
                    if (plan.info1 != null) {
                        dayReportEventNotify.info1 = plan.info1;
                    }
                    if (plan.info2 != null) {
                        dayReportEventNotify.info2 = plan.info2;
                    }
                    if (plan.url != null) {
                        dayReportEventNotify.url = plan.url;
                    }
                    if (plan.data != null) {
                        try {
                            // plan.data is parsed as JSON and only its inner data field is kept.
                            // If parsing throws or returns null, the exception is printed and the
                            // card's data stays unset.
                            DayReportNotifyExtraData dayReportNotifyExtraData = (DayReportNotifyExtraData) MyJsonUtils.jsonToBean(plan.data, DayReportNotifyExtraData.class);
                            dayReportEventNotify.data = dayReportNotifyExtraData.data;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    dayReportEventNotify.type = plan.type;
                    DayReportEventNotifyCardArray.add(dayReportEventNotify);
                }
            }

            d.setDayReportEventNotifyData(DayReportEventNotifyCardArray);
            d.setDayReportEventData(DayReportEventCardArray);
        }

        // For today, the stored mileage for this car replaces any tmile from the day data, and the
        // card is set even when the day had none.
        if (calendarDay.isToday()) {
            totalMilesCard.tmile = SharedPreferencesUtils.getReportCurrentMile(mContext, mCarId);
            d.setDayReportTotalMilesData(totalMilesCard);
        }

        // Warnings come from storage keyed by car, not from the day, so every page for the same
        // car gets the same notify cards.
        List<Warn> kartorReportWarn = SharedPreferencesUtils.getKartorReportWarn(mContext, mCarId);
        if (kartorReportWarn != null && kartorReportWarn.size() > 0) {

            for (Warn warn : kartorReportWarn) {
                // Type 45 warnings make no notify card; they fill the shared total-miles card
                // instead. That card reaches the result only if it was set above through tmile or
                // today.
                if (warn.type == 45) {
                    totalMilesCard.type = warn.type;
                    if (warn.info1 != null) {
                        totalMilesCard.info = warn.info1;
                    }
                    if (warn.url != null) {
                        totalMilesCard.url = warn.url;
                    }
                } else {
                    DayReportNotifyCard notifyCard = new DayReportNotifyCard();
                    if (warn.data != null) {
                        try {
                            // Parsed the same way as plan data; a failure leaves the card's data
                            // unset and the card is still added.
                            DayReportNotifyExtraData dayReportNotifyExtraData = (DayReportNotifyExtraData) MyJsonUtils.jsonToBean(warn.data, DayReportNotifyExtraData.class);
                            notifyCard.data = dayReportNotifyExtraData.data;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (warn.url != null) {

                        notifyCard.url = warn.url;
                    }
                    if (warn.info1 != null) {
                        notifyCard.info = warn.info1;
                    }
                    if (warn.type != 0) {
                        notifyCard.type = warn.type;
                    }

                    DayReportNotifyCardArray.add(notifyCard);
                }

            }
        }

        d.setDayReportNotifyData(DayReportNotifyCardArray);
        return d;
    }
}
