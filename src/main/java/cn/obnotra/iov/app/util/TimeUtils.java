package cn.obnotra.iov.app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Conversions between times in milliseconds, dates and their texts, in the device's time zone.
 */
public final class TimeUtils {
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private TimeUtils() {
    }

    /**
     * The text's date in the pattern, e.g. ("2015-06-27", "yyyy-MM-dd"); null when it does not
     * match.
     */
    public static Date StringToDate(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * The time written in the pattern, e.g. "yyyy年MM月dd日".
     */
    public static String getDate(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(timeMillis));
    }

    /**
     * How many days before today the time's day is: 0 for today, 1 for yesterday, -1 for
     * tomorrow.
     */
    public static int getBeforeOrAfterDays(long timeMillis) {
        return (int) Math.round((startOfDay(System.currentTimeMillis()) - startOfDay(timeMillis))
                / (double) DAY_MILLIS);
    }

    /**
     * How many months after the current month the time's month is: 0 for this month, 1 for the
     * next, -1 for the last.
     */
    public static int getBeforeorAfterMonth(long timeMillis) {
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(timeMillis);
        return (time.get(Calendar.YEAR) - now.get(Calendar.YEAR)) * 12
                + time.get(Calendar.MONTH) - now.get(Calendar.MONTH);
    }

    private static long startOfDay(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * A duration in seconds as hours and minutes, e.g. "45分钟", "2小时" or "1小时30分钟"; the
     * seconds are dropped.
     */
    public static String formatTimeToStr(int seconds) {
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        if (hours == 0) {
            return minutes + "分钟";
        }
        return minutes == 0 ? hours + "小时" : hours + "小时" + minutes + "分钟";
    }

    /**
     * A route's duration in seconds as hours and minutes, the minutes rounded up so that a short
     * route never shows 0, e.g. "1分钟", "45分钟" or "1小时30分钟".
     */
    public static String getNaviDisplayTime(int seconds) {
        int minutes = (seconds + 59) / 60;
        if (minutes == 0) {
            minutes = 1;
        }
        return formatTimeToStr(minutes * 60);
    }

    /**
     * Like getNaviDisplayTime, but a route of a day or more shows days and hours, e.g. "2天3小时".
     */
    public static String getRoutePlanTime(int seconds) {
        int days = seconds / 86400;
        if (days == 0) {
            return getNaviDisplayTime(seconds);
        }
        int hours = seconds % 86400 / 3600;
        return hours == 0 ? days + "天" : days + "天" + hours + "小时";
    }

    /**
     * A chat message's time (sendTime in seconds): "HH:mm" today, else "yyyy-MM-dd HH:mm".
     */
    public static String getChatDisplayTime(long sendTime) {
        long millis = sendTime * 1000;
        boolean today = getDate(millis, "yyyyMMdd").equals(getDate(System.currentTimeMillis(), "yyyyMMdd"));
        return getDate(millis, today ? "HH:mm" : "yyyy-MM-dd HH:mm");
    }

    /**
     * How long ago a user was last seen (timeMillis): "刚刚" under a minute, then minutes, hours
     * and days ago; the date ("yyyy-MM-dd") from 30 days on.
     */
    public static String getCarlooperDisplayTime(long timeMillis) {
        long minutes = (System.currentTimeMillis() - timeMillis) / 60000;
        if (minutes < 1) {
            return "刚刚";
        }
        if (minutes < 60) {
            return minutes + "分钟前";
        }
        if (minutes < 24 * 60) {
            return minutes / 60 + "小时前";
        }
        if (minutes < 30 * 24 * 60) {
            return minutes / (24 * 60) + "天前";
        }
        return getDate(timeMillis, "yyyy-MM-dd");
    }
}
