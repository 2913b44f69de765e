package cn.obnotra.iov.app.report;

/**
 * The day's driving totals. A blank card (time 0) stands for a day without driving.
 */
public class DayReportDrivingInfoCard extends DayReportCard {
    /**
     * Average speed, km/h.
     */
    public double speed;
    /**
     * Driving time, seconds.
     */
    public long duration;
    /**
     * Fuel used, litres.
     */
    public double fuel;
    /**
     * Fuel per 100 km, litres.
     */
    public double hfuel;
    /**
     * Distance, km.
     */
    public double mile;
    /**
     * The day, in seconds.
     */
    public long time;
    /**
     * Fuel cost, yuan.
     */
    public double price;

    @Override
    public int getViewType() {
        return DayReportAdapter.DAY_REPORT_VIEW_TYPE_DRIVING_INFO;
    }
}
