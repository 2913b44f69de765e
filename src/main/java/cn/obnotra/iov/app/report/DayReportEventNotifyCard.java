package cn.obnotra.iov.app.report;

/**
 * A planned event coming due: its two lines of text, the page that handles it and the extra data
 * (button text).
 */
public class DayReportEventNotifyCard extends DayReportCard {
    public int type;
    public long time;
    public String info1;
    public String info2;
    public String url;
    public DayReportNotifyExtraData.Data data;

    @Override
    public int getViewType() {
        return DayReportAdapter.DAY_REPORT_VIEW_TYPE_EVENT_PLAN;
    }
}
