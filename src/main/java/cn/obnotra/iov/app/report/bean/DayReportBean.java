/*
 * Holds the cards that make up one day's report: single cards for driving info, total miles and
 * track, plus lists of medal, alarm event, event notice and anomaly notice cards. Setters store or
 * replace these, and the list getters rebuild reused list fields from them on every call. Driving
 * info and medals always yield at least one card, using a blank placeholder when no data is set.
 * Total miles and track yield an empty list when unset.
 */
package cn.obnotra.iov.app.report.bean;

import cn.obnotra.iov.app.report.DayReportDrivingInfoCard;
import cn.obnotra.iov.app.report.DayReportEventCard;
import cn.obnotra.iov.app.report.DayReportEventNotifyCard;
import cn.obnotra.iov.app.report.DayReportMedalCard;
import cn.obnotra.iov.app.report.DayReportNotifyCard;
import cn.obnotra.iov.app.report.DayReportTotalMilesCard;
import cn.obnotra.iov.app.report.DayReportTrackCard;

import java.util.ArrayList;

public class DayReportBean {
    public DayReportDrivingInfoCard mDrivingInfo;
    public DayReportTotalMilesCard mDayReportTotalMilesCard;
    public DayReportTrackCard mDayReportTrackCard;
    public ArrayList<DayReportMedalCard> mDayReportMedalCardArrayList = new ArrayList<>();//奖章
    public ArrayList<DayReportEventCard> mDayReportEventCardArrayList = new ArrayList<>();//报警事件
    private ArrayList<DayReportEventNotifyCard> mDayReportEventNotifyCardArrayList = new ArrayList<>();//报警事件公告
    private ArrayList<DayReportNotifyCard> mDayReportNotifyCardArrayList = new ArrayList<>();//异常公告
    /**
     * Reused buffer that getReportDrivingInfoList refills on every call.
     */
    private ArrayList<DayReportDrivingInfoCard> dayReportDrivingInfoList = new ArrayList<>();
    private ArrayList<DayReportTotalMilesCard> dayReportTotalMilesList = new ArrayList<>();
    private ArrayList<DayReportMedalCard> dayReportMedalList = new ArrayList<>();

    /**
     * Public, but getDayReportTrackList clears and refills it on every call, so anything put here
     * directly is lost.
     */
    public ArrayList<DayReportTrackCard> dayReportTrackList = new ArrayList<>();

    public DayReportDrivingInfoCard getReportDayBean() {
        return mDrivingInfo;
    }

    public DayReportTotalMilesCard getDayReportTotalMilesData() {
        return mDayReportTotalMilesCard;
    }

    public void setDayReportTotalMilesData(DayReportTotalMilesCard dayReportTotalMilesData) {
        mDayReportTotalMilesCard = dayReportTotalMilesData;
    }

    public DayReportTrackCard getDayReportTrackData() {
        return mDayReportTrackCard;
    }

    public void setDayReportTrackCardData(DayReportTrackCard dayReportTrackData) {
        mDayReportTrackCard = dayReportTrackData;
    }

    public ArrayList<DayReportMedalCard> getDayReportMedalData() {
        return mDayReportMedalCardArrayList;
    }

    /**
     * Clears first, so afterwards the list holds only the given card, even when that card is null.
     */
    public void setDayReportMedalData(DayReportMedalCard data) {
        if (mDayReportMedalCardArrayList != null && mDayReportMedalCardArrayList.size() > 0) {
            mDayReportMedalCardArrayList.clear();
        }
        mDayReportMedalCardArrayList.add(data);
    }

    public ArrayList<DayReportEventNotifyCard> getDayReportEventNotifyData() {
        return mDayReportEventNotifyCardArrayList;
    }

    /**
     * The old list is cleared before the check, so null or empty input leaves this empty. A
     * non-empty argument is stored by reference, not copied. A later call then clears that
     * caller's own list.
     */
    public void setDayReportEventNotifyData(ArrayList<DayReportEventNotifyCard> eventNotifyList) {
        mDayReportEventNotifyCardArrayList.clear();
        if (eventNotifyList != null && eventNotifyList.size() > 0) {
            mDayReportEventNotifyCardArrayList = eventNotifyList;
        }
    }

    public ArrayList<DayReportEventCard> getDayReportEventData() {
        return mDayReportEventCardArrayList;
    }

    /**
     * Same rule as the event notice setter: null or empty input clears the events, and a non-empty
     * list is kept by reference.
     */
    public void setDayReportEventData(ArrayList<DayReportEventCard> eventDataList) {
        mDayReportEventCardArrayList.clear();
        if (eventDataList != null && eventDataList.size() > 0) {
            mDayReportEventCardArrayList = eventDataList;
        }
    }

    public ArrayList<DayReportNotifyCard> getDayReportNotifyData() {
        return mDayReportNotifyCardArrayList;
    }

    /**
     * Same clear-then-replace rule for anomaly notices. The list passed in an earlier call is the
     * one that gets cleared.
     */
    public void setDayReportNotifyData(ArrayList<DayReportNotifyCard> notifyList) {
        mDayReportNotifyCardArrayList.clear();
        if (notifyList != null && notifyList.size() > 0) {
            mDayReportNotifyCardArrayList = notifyList;
        }
    }

    public void setDrivingInfo(DayReportDrivingInfoCard drivingInfo) {
        mDrivingInfo = drivingInfo;
    }

    /**
     * Always returns the same list object with exactly one element. For example, with no driving
     * info set it holds a new blank card, so the caller always has one card to show.
     */
    public ArrayList<DayReportDrivingInfoCard> getReportDrivingInfoList() {
        if (dayReportDrivingInfoList != null) {
            dayReportDrivingInfoList.clear();
        }
        if (getReportDayBean() != null) {
            dayReportDrivingInfoList.add(mDrivingInfo);
        } else {
            dayReportDrivingInfoList.add(new DayReportDrivingInfoCard());
        }
        return dayReportDrivingInfoList;
    }

    /**
     * Returns an empty list rather than a placeholder when total miles is unset, unlike driving
     * info and medals.
     */
    public ArrayList<DayReportTotalMilesCard> getDayReportTotalMilesList() {
        if (dayReportTotalMilesList != null) {
            dayReportTotalMilesList.clear();
        }
        if (getDayReportTotalMilesData() != null) {
            dayReportTotalMilesList.add(getDayReportTotalMilesData());
        }
        return dayReportTotalMilesList;
    }

    /**
     * Copies the medal cards into a separate list. If there are none it adds one blank medal card,
     * so the result never has zero elements.
     */
    public ArrayList<DayReportMedalCard> getDayReportMedalList() {
        if (dayReportMedalList != null) {
            dayReportMedalList.clear();
        }
        if (getDayReportMedalData() != null && getDayReportMedalData().size() > 0) {
            dayReportMedalList.addAll(getDayReportMedalData());
        } else {
            dayReportMedalList.add(new DayReportMedalCard());
        }
        return dayReportMedalList;
    }

    /**
     * Like total miles, this gives zero or one card. Lists returned earlier change along with it.
     */
    public ArrayList<DayReportTrackCard> getDayReportTrackList() {
        if (dayReportTrackList != null) {
            dayReportTrackList.clear();
        }
        if (getDayReportTrackData() != null) {
            dayReportTrackList.add(getDayReportTrackData());
        }
        return dayReportTrackList;
    }
}
