package cn.obnotra.iov.app.report.bean;

/**
 * One page of the day report: the day and the report the server gave for it (null while none).
 */
public class CalendarDay {
    private CalendarTime mCalendarTime;
    private ReportDayBean mReportDayBean;

    public CalendarDay(CalendarTime calendarTime, ReportDayBean reportDayBean) {
        mCalendarTime = calendarTime;
        mReportDayBean = reportDayBean;
    }

    public CalendarTime getCalendarTime() {
        return mCalendarTime;
    }

    public ReportDayBean getReportDayBean() {
        return mReportDayBean;
    }

    public boolean isToday() {
        return mCalendarTime.isToday();
    }
}
