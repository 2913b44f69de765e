package cn.obnotra.iov.app.util;

import java.util.Date;

/**
 * The dates of car and user data: written "yyyy-MM-dd" (months from 1), kept as timestamps in
 * seconds.
 */
public final class MyDateUtils {
    private static final String DATE_PATTERN = "yyyy-MM-dd";

    private MyDateUtils() {
    }

    /**
     * E.g. (2015, 6, 7) gives "2015-06-07".
     */
    public static String carDateFormat(int year, int month, int day) {
        return String.format("%04d-%02d-%02d", year, month, day);
    }

    /**
     * The day of a timestamp in seconds, "yyyy-MM-dd".
     */
    public static String timestampToCarDateString(long timestamp) {
        return TimeUtils.getDate(timestamp * 1000, DATE_PATTERN);
    }

    /**
     * A date of the user's profile, e.g. the licence's: (2015, 6, 7) gives "2015-06-07".
     */
    public static String userBirthdayFormat(int year, int month, int day) {
        return carDateFormat(year, month, day);
    }

    /**
     * The day of a profile timestamp in seconds, "yyyy-MM-dd".
     */
    public static String timestampToUserDateString(long timestamp) {
        return timestampToCarDateString(timestamp);
    }

    /**
     * The timestamp in seconds of a profile date written "yyyy-MM-dd" (its midnight); 0 when the
     * text is no such date.
     */
    public static long getUserTime(String date) {
        Date parsed = TimeUtils.StringToDate(date, DATE_PATTERN);
        return parsed == null ? 0 : parsed.getTime() / 1000;
    }
}
