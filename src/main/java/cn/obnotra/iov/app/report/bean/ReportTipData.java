package cn.obnotra.iov.app.report.bean;

/**
 * The car's reminders for its day report after its events changed; posted on the global event
 * bus.
 */
public class ReportTipData {
    /**
     * Set by the screen that posts it: the day report's data is to be reloaded too.
     */
    public boolean isRefreshDayData;
}
