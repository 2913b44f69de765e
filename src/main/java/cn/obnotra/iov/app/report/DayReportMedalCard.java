package cn.obnotra.iov.app.report;

import java.util.ArrayList;

/**
 * The medals won on the day. A blank card (no list) stands for none.
 */
public class DayReportMedalCard extends DayReportCard {
    public ArrayList<Medal> medal;

    @Override
    public int getViewType() {
        return DayReportAdapter.DAY_REPORT_VIEW_TYPE_MEDAL;
    }

    public static class Medal {
        public int type;
    }
}
