package cn.obnotra.iov.app.report;

/**
 * A warning about the car: its text, the page that explains it and the extra data (button text).
 */
public class DayReportNotifyCard extends DayReportCard {
    public int type;
    public String info;
    public String url;
    public DayReportNotifyExtraData.Data data;

    @Override
    public int getViewType() {
        return DayReportAdapter.DAY_REPORT_VIEW_TYPE_NOTIFY;
    }
}
