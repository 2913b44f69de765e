package cn.obnotra.iov.app.report;

/**
 * How many tracks the car drove on the day (time in seconds).
 */
public class DayReportTrackCard extends DayReportCard {
    public int tracenum;
    public long time;

    @Override
    public int getViewType() {
        return DayReportAdapter.DAY_REPORT_VIEW_TYPE_TRACK;
    }
}
