package cn.obnotra.iov.app.report;

/**
 * The car's total mileage, with the mileage warning (type 45) when there is one.
 */
public class DayReportTotalMilesCard extends DayReportCard {
    /**
     * Total mileage, km.
     */
    public String tmile;
    public int type;
    /**
     * The warning's text and the page that explains it.
     */
    public String info;
    public String url;

    @Override
    public int getViewType() {
        return DayReportAdapter.DAY_REPORT_VIEW_TYPE_TOTAL_MILE;
    }
}
