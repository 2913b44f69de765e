/*
 * Turns a day report into a RecyclerView list of cards. setData hands the report bean to a new
 * DayReportCardController, which lays the cards out in fixed sections. getItemViewType asks the
 * controller for the card at a position and uses that card's own view type, and onCreateViewHolder
 * maps the type to a layout and holder class. onBindViewHolder then casts the card to the class
 * that holder expects and binds it, usually together with the calendar time given at construction.
 * Positions that have no card fall back to a hidden, empty holder.
 */
package cn.obnotra.iov.app.report;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.obnotra.iov.app.report.bean.CalendarTime;
import cn.obnotra.iov.app.report.bean.DayReportBean;
import cn.mitenix.kartor3.R;

public class DayReportAdapter extends RecyclerView.Adapter {

    /**
     * These constants are compared with the value each card returns from getViewType, so they must
     * stay equal to what the cards report; 0 is not among them and stands for a position with no
     * card.
     */
    public static final int DAY_REPORT_VIEW_TYPE_TOTAL_MILE = 3;
    public static final int DAY_REPORT_VIEW_TYPE_DRIVING_INFO = 1;
    public static final int DAY_REPORT_VIEW_TYPE_MEDAL = 2;
    public static final int DAY_REPORT_VIEW_TYPE_EVENT = 5;
    public static final int DAY_REPORT_VIEW_TYPE_EVENT_PLAN = 4;
    public static final int DAY_REPORT_VIEW_TYPE_TRACK = 6;
    public static final int DAY_REPORT_VIEW_TYPE_NOTIFY = 7;

    private final LayoutInflater mLayoutInflater;
    /**
     * Replaced by a fresh controller on every setData call and null before the first one, so
     * setData must run before the RecyclerView asks for the item count or view types.
     */
    private DayReportCardController dayReportCardController;
    private Activity mActivity;
    private CalendarTime mCalendarTime;
    private String mCarId;

    /**
     * The context is cast to Activity, so passing any other kind of Context throws
     * ClassCastException; the activity also supplies the inflater and is handed on to most
     * holders.
     */
    public DayReportAdapter(Context context, CalendarTime calendarTime, String carId) {
        mActivity = (Activity)context;
        mLayoutInflater = mActivity.getLayoutInflater();
        mCalendarTime = calendarTime;
        mCarId = carId;
    }

    /**
     * Builds a new controller instead of refilling the old one, then redraws the whole list,
     * because sections can grow, shrink or vanish between reports.
     */
    public void setData(DayReportBean dayReportBean, int minMilesPerDrivingTime) {
        dayReportCardController = new DayReportCardController();
        dayReportCardController.setData(dayReportBean, minMilesPerDrivingTime);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each known view type inflates its own layout without attaching it to the parent; the
        // driving info holder gets only the activity, while the others also get the car id.
        switch (viewType) {
            case DAY_REPORT_VIEW_TYPE_TOTAL_MILE:
                return new VHForDayReportTotalMile(mLayoutInflater.inflate(R.layout.day_report_total_mile_item, parent, false),
                        mActivity, mCarId);
            case DAY_REPORT_VIEW_TYPE_DRIVING_INFO:
                return new VHForDayReportDrivingInfo(mLayoutInflater.inflate(R.layout.day_report_driving_info_item, parent, false), mActivity);
            case DAY_REPORT_VIEW_TYPE_MEDAL:
                return new VHForDayReportMedal(mLayoutInflater.inflate(R.layout.day_report_medal_item, parent, false), mActivity, mCarId);
            case DAY_REPORT_VIEW_TYPE_EVENT:
                return new VHForDayReportEvent(mLayoutInflater.inflate(R.layout.day_report_event_item, parent, false), mActivity, mCarId);
            case DAY_REPORT_VIEW_TYPE_EVENT_PLAN:
                return new VHForDayReportEventNotify(mLayoutInflater.inflate(R.layout.day_report_event_plan_item, parent, false), mActivity, mCarId);
            case DAY_REPORT_VIEW_TYPE_TRACK:
                return new VHForDayReportTrack(mLayoutInflater.inflate(R.layout.day_report_track_item, parent, false), mActivity, mCarId);
            case DAY_REPORT_VIEW_TYPE_NOTIFY:
                return new VHForDayReportNotify(mLayoutInflater.inflate(R.layout.day_report_notify_item, parent, false), mActivity, mCarId);
            // View type 0 (no card) or any unlisted type gets a zero-size View set to GONE, and
            // onBindViewHolder leaves it untouched because it matches none of the instanceof
            // checks.
            default:
                View invisibleView = new View(mActivity);
                invisibleView.setVisibility(View.GONE);
                return new RecyclerView.ViewHolder(invisibleView) {
                };
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class decides which card class to cast to, which works because the holder
        // was created from that same card's view type. The event and notify holders are bound
        // without the calendar time.
        if (holder instanceof VHForDayReportDrivingInfo) {
            ((VHForDayReportDrivingInfo)holder).bindData((DayReportDrivingInfoCard) dayReportCardController.getItem(position), mCalendarTime);
        } else if (holder instanceof VHForDayReportTotalMile) {
            ((VHForDayReportTotalMile)holder).bindData((DayReportTotalMilesCard) dayReportCardController.getItem(position), mCalendarTime);
        } else if (holder instanceof VHForDayReportMedal) {
            ((VHForDayReportMedal)holder).bindData((DayReportMedalCard) dayReportCardController.getItem(position), mCalendarTime);
        } else if (holder instanceof VHForDayReportEventNotify) {
            ((VHForDayReportEventNotify)holder).bindData((DayReportEventNotifyCard) dayReportCardController.getItem(position), mCalendarTime);
        } else if (holder instanceof VHForDayReportEvent) {
            ((VHForDayReportEvent)holder).bindData((DayReportEventCard) dayReportCardController.getItem(position));
        } else if (holder instanceof VHForDayReportTrack) {
            ((VHForDayReportTrack)holder).bindData((DayReportTrackCard) dayReportCardController.getItem(position), mCalendarTime);
        } else if (holder instanceof VHForDayReportNotify) {
            ((VHForDayReportNotify)holder).bindData((DayReportNotifyCard) dayReportCardController.getItem(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null card, for example at a position outside every searched section, becomes view type
        // 0 and so a hidden row.
        DayReportCard card = dayReportCardController.getItem(position);
        return card == null ? 0 : card.getViewType();
    }

    @Override
    public int getItemCount() {
        return dayReportCardController.getItemCount();
    }
}
