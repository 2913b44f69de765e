package cn.obnotra.iov.app.report.bean;

import java.util.Calendar;

/**
 * One calendar day of the report: year, month (1 to 12) and day of month.
 */
public class CalendarTime {
    public int mYear;
    public int mMonth;
    public int mDay;

    public CalendarTime(int year, int month, int day) {
        mYear = year;
        mMonth = month;
        mDay = day;
    }

    /**
     * Whether this is the current day on the phone's clock.
     */
    public boolean isToday() {
        Calendar now = Calendar.getInstance();
        return now.get(Calendar.YEAR) == mYear && now.get(Calendar.MONTH) + 1 == mMonth
                && now.get(Calendar.DAY_OF_MONTH) == mDay;
    }
}
