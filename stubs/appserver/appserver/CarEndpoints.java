// Part of the app server stand-in (see AppServer): the car screens' endpoints.
package appserver;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

final class CarEndpoints {
    /**
     * The "opt" of an event update that records an event done.
     */
    private static final String OPT_ALREADY = "1";

    /**
     * The fields an event update may carry; times are timestamps in seconds.
     */
    private static final String[] EVENT_FIELDS = {"nsthistime", "nsexpiretime", "repairtime", "repairmile",
            "repairdec", "bxthistime", "insurance", "bxexpiretime", "bxcity", "bxcitycode"};
    private static final String[] TIME_FIELDS = {"nsthistime", "nsexpiretime", "repairtime", "bxthistime",
            "bxexpiretime"};

    private CarEndpoints() {
    }

    static void register(AppServer server, ServerState state) {
        // One of the user's cars with its events; the insurance expiry as "yyyy-MM-dd".
        server.handle("/car/detail", request -> {
            ServerState.User user = state.sessionUser(request.query.get("uid"), request.query.get("sid"));
            synchronized (state) {
                Map<String, Object> car = new LinkedHashMap<>(findCar(user, request.param("cid")));
                Map<String, Object> events = state.carEvents.get(car.get("cid"));
                if (events != null) {
                    car.put("insurance", events.get("insurance"));
                    car.put("bxcity", events.get("bxcity"));
                    car.put("bxcitycode", events.get("bxcitycode"));
                    if (events.containsKey("bxexpiretime")) {
                        car.put("bxexpiretime", day((Long) events.get("bxexpiretime")));
                    }
                }
                return car;
            }
        });
        // Records an event done on one of the user's cars: the fields sent replace those kept.
        server.handle("/car/event/update", request -> {
            ServerState.User user = state.sessionUser(request.query.get("uid"), request.query.get("sid"));
            JsonObject body = request.json();
            if (!OPT_ALREADY.equals(Endpoints.string(body, "opt"))) {
                throw new AppServer.ApiException(ServerState.CODE_BAD_REQUEST, "不支持的操作");
            }
            Map<String, Object> update = new LinkedHashMap<>();
            for (String field : EVENT_FIELDS) {
                String value = Endpoints.string(body, field);
                if (value != null) {
                    update.put(field, value);
                }
            }
            for (String field : TIME_FIELDS) {
                if (update.containsKey(field)) {
                    update.put(field, number(field, (String) update.get(field)));
                }
            }
            if (update.containsKey("repairmile")) {
                update.put("repairmile", number("repairmile", (String) update.get("repairmile")));
            }
            if (update.isEmpty()) {
                throw new AppServer.ApiException(ServerState.CODE_BAD_REQUEST, "没有要更新的信息");
            }
            synchronized (state) {
                String cid = (String) findCar(user, Endpoints.string(body, "cid")).get("cid");
                state.carEvents.computeIfAbsent(cid, k -> new LinkedHashMap<>()).putAll(update);
            }
            return null;
        });
        // Unbinds the device from one of the user's cars, with the SMS code sent to the user's
        // own mobile.
        server.handle("/car/device/unbind", request -> {
            ServerState.User user = state.sessionUser(request.query.get("uid"), request.query.get("sid"));
            JsonObject body = request.json();
            String mobile = Endpoints.string(body, "mobile");
            if (!user.mobile.equals(mobile) || !state.useValidationCode(mobile, Endpoints.string(body, "verify"))) {
                throw new AppServer.ApiException(ServerState.CODE_REFUSED, "验证码错误");
            }
            synchronized (state) {
                Map<String, Object> car = findCar(user, Endpoints.string(body, "cid"));
                if (!"1".equals(car.get("bind"))) {
                    throw new AppServer.ApiException(ServerState.CODE_REFUSED, "该车辆未绑定设备");
                }
                car.put("bind", "0");
                car.remove("din");
            }
            return null;
        });
        // The car's reminders, from its events: days until the inspection and the insurance are
        // due, the last maintenance.
        server.handle("/car/report/tip", request -> {
            ServerState.User user = state.sessionUser(request.query.get("uid"), request.query.get("sid"));
            synchronized (state) {
                String cid = (String) findCar(user, request.param("cid")).get("cid");
                Map<String, Object> events = state.carEvents.getOrDefault(cid, new LinkedHashMap<>());
                List<String> tips = new ArrayList<>();
                if (events.containsKey("nsexpiretime")) {
                    tips.add("年检还有" + daysUntil((Long) events.get("nsexpiretime")) + "天到期");
                }
                if (events.containsKey("bxexpiretime")) {
                    tips.add("保险还有" + daysUntil((Long) events.get("bxexpiretime")) + "天到期");
                }
                if (events.containsKey("repairtime")) {
                    tips.add("上次保养：" + day((Long) events.get("repairtime")) + "，" + events.get("repairmile") + "公里");
                }
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("cid", cid);
                result.put("tips", tips);
                return result;
            }
        });
    }

    static void registerLicense(AppServer server, ServerState state) {
        // The user's renewed licence, entered from one of their cars: its date, and its expiry
        // unless it is valid for ever.
        server.handle("/user/license/update", request -> {
            ServerState.User user = state.sessionUser(request.query.get("uid"), request.query.get("sid"));
            JsonObject body = request.json();
            String longTime = Endpoints.string(body, "is_license_valid");
            long licenseTime = number("license_time", Endpoints.string(body, "license_time"));
            long expireTime = number("license_expire_time", Endpoints.string(body, "license_expire_time"));
            if (!"1".equals(longTime) && expireTime <= licenseTime) {
                throw new AppServer.ApiException(ServerState.CODE_REFUSED, "有效期应晚于领证日期");
            }
            synchronized (state) {
                findCar(user, Endpoints.string(body, "cid"));
                user.license.put("license_time", String.valueOf(licenseTime));
                user.license.put("license_expire_time", String.valueOf(expireTime));
                user.license.put("is_license_valid", "1".equals(longTime) ? "1" : "0");
            }
            return null;
        });
    }

    /**
     * The user's car with that id; a refusal when the user has none.
     */
    static Map<String, Object> findCar(ServerState.User user, String cid) throws AppServer.ApiException {
        for (Map<String, Object> car : user.cars) {
            if (car.get("cid").equals(cid)) {
                return car;
            }
        }
        throw new AppServer.ApiException(ServerState.CODE_REFUSED, "车辆不存在");
    }

    private static long number(String field, String value) throws AppServer.ApiException {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            throw new AppServer.ApiException(ServerState.CODE_BAD_REQUEST, "参数错误 " + field);
        }
    }

    private static String day(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(seconds * 1000));
    }

    private static long daysUntil(long seconds) {
        return TimeUnit.MILLISECONDS.toDays(seconds * 1000 - System.currentTimeMillis());
    }
}
