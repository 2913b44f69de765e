package cn.obnotra.iov.app.report;

/**
 * One card of the day report list; its view type is one of DayReportAdapter's
 * DAY_REPORT_VIEW_TYPE_* values.
 */
public abstract class DayReportCard {
    public abstract int getViewType();
}
