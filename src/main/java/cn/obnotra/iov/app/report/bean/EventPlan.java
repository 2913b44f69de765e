package cn.obnotra.iov.app.report.bean;

/**
 * A planned event coming due (insurance, maintenance, annual inspection ...): its texts, the page
 * that handles it and extra data as JSON (see DayReportNotifyExtraData).
 */
public class EventPlan {
    public int type;
    public long time;
    public String info1;
    public String info2;
    public String url;
    public String data;
}
