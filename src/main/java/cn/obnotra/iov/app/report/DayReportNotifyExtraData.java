package cn.obnotra.iov.app.report;

/**
 * The extra data of a planned event or a warning, sent as JSON: {"data":{"btn":"..."}}.
 */
public class DayReportNotifyExtraData {
    public Data data;

    public static class Data {
        /**
         * The text of the card's button that opens its page.
         */
        public String btn;
    }
}
