// Part of the app server stand-in (see AppServer): the drive reports' endpoints.
package appserver;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class ReportEndpoints {
    private static final String[] PERIOD_FORMATS = {"yyyy年M月d日", "yyyy年M月", "yyyy年"};
    /**
     * The periods of the report types 1 day, 2 month and 3 year.
     */
    private static final int[] PERIODS = {Calendar.DAY_OF_MONTH, Calendar.MONTH, Calendar.YEAR};

    static void register(AppServer server, ServerState state) {
        // A car's drive report: the days it was driven (oldest first) with their tracks and the
        // total mileage after each, the cost of each month driven, the car's total mileage and
        // its warnings (its reminders).
        server.handle("/car/report", request -> {
            ServerState.User user = state.sessionUser(request.query.get("uid"), request.query.get("sid"));
            synchronized (state) {
                Map<String, Object> car = CarEndpoints.findCar(user, request.param("cid"));
                String cid = (String) car.get("cid");
                double total = car.get("totalmile") == null ? 0 : Double.parseDouble(String.valueOf(car.get("totalmile")));
                List<Map<String, Object>> days = new ArrayList<>();
                Map<String, Map<String, Object>> months = new LinkedHashMap<>();
                for (Map<String, Object> driven : state.reportDays.getOrDefault(cid, new ArrayList<>())) {
                    long day = (Long) driven.get("day");
                    double mile = (Double) driven.get("mile");
                    long duration = (Long) driven.get("duration");
                    double fuel = (Double) driven.get("fuel");
                    total += mile;
                    int tracenum = 0;
                    for (Map<String, Object> track : state.tracks.getOrDefault(cid, new ArrayList<>())) {
                        long start = (Long) track.get("start");
                        tracenum += start >= day && start < day + 86400 ? 1 : 0;
                    }
                    Map<String, Object> dayJO = new LinkedHashMap<>(driven);
                    dayJO.put("kmph", duration == 0 ? 0 : mile * 3600 / duration);
                    dayJO.put("hfuel", mile == 0 ? 0 : fuel * 100 / mile);
                    dayJO.put("data", Map.of("time", day, "record", Map.of(), "trace", Map.of("tracenum", tracenum),
                            "tmile", String.format(Locale.US, "%.1f", total)));
                    days.add(dayJO);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(day * 1000);
                    Map<String, Object> month = months.computeIfAbsent(calendar.get(Calendar.YEAR) + "-" + calendar.get(Calendar.MONTH),
                            k -> new LinkedHashMap<>(Map.of("year", calendar.get(Calendar.YEAR),
                                    "month", calendar.get(Calendar.MONTH) + 1, "money", 0d)));
                    month.put("money", (Double) month.get("money") + (Double) driven.get("price"));
                }
                List<Map<String, Object>> warns = new ArrayList<>();
                for (String tip : CarEndpoints.tips(state, cid)) {
                    warns.add(Map.of("type", 1, "info1", tip));
                }
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("days", days);
                result.put("months", new ArrayList<>(months.values()));
                result.put("mile", String.format(Locale.US, "%.1f", total));
                result.put("warns", warns);
                return result;
            }
        });
        // A car's month or year report page: its days driven from start (seconds) to the month's
        // (year's) end, with their mileage, time, fuel and cost.
        server.page("/h5/report/month", request -> reportPage(state, request.param("cid"),
                Long.parseLong(request.param("start")), 2));
        server.page("/h5/report/year", request -> reportPage(state, request.param("cid"),
                Long.parseLong(request.param("start")), 3));
        // A shared report's page (the url the share call hands out): that report's figures.
        server.page("/h5/report/share", request -> {
            String id = request.param("id");
            synchronized (state) {
                for (Map.Entry<String, Map<String, Object>> share : state.reportShares.entrySet()) {
                    if (id.equals(share.getValue().get("id"))) {
                        String[] key = share.getKey().split("\\|");
                        return reportPage(state, key[0], Long.parseLong(key[2]), Integer.parseInt(key[1]));
                    }
                }
            }
            throw new AppServer.ApiException(ServerState.CODE_REFUSED, "分享不存在");
        });
        // The shareable page of one of the user's car's reports: type 1 day, 2 month, 3 year,
        // from start (seconds). The same report keeps its share id.
        server.handle("/car/report/share", request -> {
            ServerState.User user = state.sessionUser(request.query.get("uid"), request.query.get("sid"));
            JsonObject body = request.json();
            int type = body.has("type") ? body.get("type").getAsInt() : 0;
            long start = body.has("start") ? body.get("start").getAsLong() : 0;
            if (type < 1 || type > PERIOD_FORMATS.length) {
                throw new AppServer.ApiException(ServerState.CODE_BAD_REQUEST, "参数错误 type");
            }
            if (start <= 0) {
                throw new AppServer.ApiException(ServerState.CODE_BAD_REQUEST, "参数错误 start");
            }
            synchronized (state) {
                Map<String, Object> car = CarEndpoints.findCar(user, Endpoints.string(body, "cid"));
                String key = car.get("cid") + "|" + type + "|" + start;
                Map<String, Object> share = state.reportShares.get(key);
                if (share == null) {
                    String id = "rs" + (state.reportShares.size() + 1);
                    String period = new SimpleDateFormat(PERIOD_FORMATS[type - 1], Locale.CHINA)
                            .format(new Date(start * 1000));
                    String url = "http://" + request.host + "/h5/report/share?id=" + id;
                    share = new LinkedHashMap<>();
                    share.put("id", id);
                    share.put("url", url);
                    share.put("pic", "http://" + request.host + "/h5/report/share/pic?id=" + id);
                    share.put("title", car.get("plate") + "的" + period + "驾驶报告");
                    share.put("content", "来看看" + car.get("plate") + "在" + period + "开了多远、花了多少");
                    share.put("smscontent", car.get("plate") + "的" + period + "驾驶报告：" + url);
                    state.reportShares.put(key, share);
                }
                return share;
            }
        });
    }

    /**
     * The page of a car's report of the type (1 day, 2 month, 3 year) from start (seconds).
     */
    private static AppServer.Page reportPage(ServerState state, String cid, long start, int type)
            throws AppServer.ApiException {
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(start * 1000);
        end.add(PERIODS[type - 1], 1);
        int days = 0;
        double mile = 0;
        double hours = 0;
        double fuel = 0;
        double price = 0;
        Object plate;
        synchronized (state) {
            try {
                plate = state.getCarField(cid, "plate");
            } catch (IllegalArgumentException e) {
                throw new AppServer.ApiException(ServerState.CODE_REFUSED, "车辆不存在");
            }
            for (Map<String, Object> driven : state.reportDays.getOrDefault(cid, new ArrayList<>())) {
                long day = (Long) driven.get("day");
                if (day >= start && day < end.getTimeInMillis() / 1000) {
                    days++;
                    mile += (Double) driven.get("mile");
                    hours += (Long) driven.get("duration") / 3600d;
                    fuel += (Double) driven.get("fuel");
                    price += (Double) driven.get("price");
                }
            }
        }
        String title = plate + "的" + new SimpleDateFormat(PERIOD_FORMATS[type - 1], Locale.CHINA)
                .format(new Date(start * 1000)) + "驾驶报告";
        return new AppServer.Page(title, String.format(Locale.US, "行驶%d天，里程%.1f公里，用时%.1f小时，油耗%.1f升，花费%.1f元",
                days, mile, hours, fuel, price));
    }
}
