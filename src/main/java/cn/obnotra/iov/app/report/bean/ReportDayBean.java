package cn.obnotra.iov.app.report.bean;

import java.util.List;

/**
 * A car's report of one day as the server gives it: the day's driving totals, its data blocks
 * (record, tracks, total mileage), the medals won, the alarm events and the planned events
 * (insurance, maintenance and the like coming due).
 */
public class ReportDayBean {
    /**
     * The day, in seconds.
     */
    public long day;
    /**
     * Average speed, km/h.
     */
    public double kmph;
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
     * Distance driven, km.
     */
    public double mile;
    /**
     * Fuel cost, yuan.
     */
    public double price;

    public DayData data;
    public List<Medal> medals;
    public List<Event> events;
    public List<EventPlan> eventplans;

    public DayData getDayData() {
        return data;
    }

    public List<Medal> getDayMedals() {
        return medals;
    }

    public List<Event> getEvents() {
        return events;
    }

    public List<EventPlan> getEventPlans() {
        return eventplans;
    }

    public static class DayData {
        /**
         * The day, in seconds.
         */
        public long time;
        /**
         * The day's driving record; a day without one was not driven.
         */
        public Object record;
        public Trace trace;
        /**
         * The car's total mileage at the end of the day, km.
         */
        public String tmile;
    }

    public static class Trace {
        /**
         * How many tracks the car drove that day.
         */
        public int tracenum;
    }
}
