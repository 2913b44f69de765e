package cn.obnotra.iov.app.report;

/**
 * An alarm event of the day (time in seconds).
 */
public class DayReportEventCard extends DayReportCard {
    public int type;
    public long time;
    public String info;
    public String remark;

    @Override
    public int getViewType() {
        return DayReportAdapter.DAY_REPORT_VIEW_TYPE_EVENT;
    }
}
