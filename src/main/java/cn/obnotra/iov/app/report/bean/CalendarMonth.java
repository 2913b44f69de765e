package cn.obnotra.iov.app.report.bean;

/**
 * One month of the year report: the car's cost in it (yuan), when the month has report data.
 */
public class CalendarMonth {
    public int mYear;
    /**
     * 1 to 12.
     */
    public int mMonth;
    public boolean mHasData;
    public double mMoney;

    public CalendarMonth(int year, int month) {
        mYear = year;
        mMonth = month;
    }
}
