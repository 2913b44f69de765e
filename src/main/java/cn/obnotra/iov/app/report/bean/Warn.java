package cn.obnotra.iov.app.report.bean;

/**
 * A warning about a car kept for its day report: its text, the page that explains it and extra
 * data as JSON (see DayReportNotifyExtraData). Type 45 is the mileage warning.
 */
public class Warn {
    public int type;
    public String info1;
    public String url;
    public String data;
}
