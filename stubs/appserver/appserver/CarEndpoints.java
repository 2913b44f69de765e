// Part of the app server stand-in (see AppServer): the car screens' endpoints.
package appserver;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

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
        registerAddCar(server, state);
        // One of the user's cars with its events; the insurance expiry as "yyyy-MM-dd", the last
        // inspection's expiry and maintenance as timestamps.
        server.handle("/car/detail", request -> {
            ServerState.User user = state.sessionUser(request.query.get("uid"), request.query.get("sid"));
            synchronized (state) {
                Map<String, Object> car = new LinkedHashMap<>(findCar(user, request.param("cid")));
                Map<String, Object> events = state.carEvents.get(car.get("cid"));
                if (events != null) {
                    car.put("insurance", events.get("insurance"));
                    car.put("bxcity", events.get("bxcity"));
                    car.put("bxcitycode", events.get("bxcitycode"));
                    car.put("nsexpiretime", events.get("nsexpiretime"));
                    car.put("repairtime", events.get("repairtime"));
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
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("cid", cid);
                result.put("tips", tips(state, cid));
                return result;
            }
        });
    }

    /**
     * The car's reminders from its events: days until the inspection and the insurance are due,
     * the last maintenance.
     */
    static List<String> tips(ServerState state, String cid) {
        Map<String, Object> events = state.carEvents.getOrDefault(cid, new LinkedHashMap<>());
        List<String> tips = new ArrayList<>();
        if (events.containsKey("nsexpiretime")) {
            // The inspection is due within its month (kept as the month's first day).
            LocalDate month = dayOf((Long) events.get("nsexpiretime"));
            tips.add("年检还有" + daysUntil(month.withDayOfMonth(month.lengthOfMonth())) + "天到期");
        }
        if (events.containsKey("bxexpiretime")) {
            tips.add("保险还有" + daysUntil(dayOf((Long) events.get("bxexpiretime"))) + "天到期");
        }
        if (events.containsKey("repairtime")) {
            tips.add("上次保养：" + day((Long) events.get("repairtime")) + "，" + events.get("repairmile") + "公里");
        }
        return tips;
    }

    /**
     * The fields of a new car kept with it, and those kept as its events.
     */
    private static final String[] NEW_CAR_FIELDS = {"modelid", "modelname", "gasno", "din", "dsn", "city",
            "citycode", "vin", "engine", "drivingno", "registertime", "totalmile", "mmile", "licenseurl"};
    private static final String[] NEW_CAR_EVENT_FIELDS = {"insurance", "bxcity", "bxcitycode", "bxexpiretime",
            "repairmile"};

    /**
     * The car model catalogue, a row per model and displacement: brand, the brand's picture, model,
     * displacement (null for a model that has none), model id, fuel grade, maintenance interval (km).
     */
    private static final String[][] MODELS = {
            {"丰田", "/car/brand/toyota.png", "卡罗拉 2019款", "1.2T", "k1001", "92#", "5000"},
            {"丰田", "/car/brand/toyota.png", "卡罗拉 2019款", "1.8L", "k1002", "92#", "7500"},
            {"丰田", "/car/brand/toyota.png", "凯美瑞 2018款", null, "k1003", "92#", "10000"},
            {"大众", "/car/brand/vw.png", "朗逸 2020款", "1.5L", "k2001", "92#", "5000"},
    };

    /**
     * The brand of the car's catalogue model (its "modelid"), or null.
     */
    static String brand(Map<String, Object> car) {
        for (String[] row : MODELS) {
            if (row[4].equals(car.get("modelid"))) {
                return row[0];
            }
        }
        return null;
    }

    private static void registerAddCar(AppServer server, ServerState state) {
        // The catalogue's brands, or with a brand its models, each with its displacements.
        server.handle("/car/model/list", request -> {
            String brand = request.query.get("brand");
            Map<String, Map<String, Object>> found = new LinkedHashMap<>();
            for (String[] row : MODELS) {
                if (brand == null) {
                    found.putIfAbsent(row[0], Map.of("name", row[0], "logo", row[1]));
                } else if (brand.equals(row[0])) {
                    Map<String, Object> model = found.computeIfAbsent(row[2],
                            name -> new LinkedHashMap<>(Map.of("yearName", name, "allDpm", new ArrayList<>())));
                    Map<String, Object> values = new LinkedHashMap<>(Map.of("kid", row[4], "fuelType", row[5],
                            "interval", row[6]));
                    if (row[3] == null) {
                        model.putAll(values);
                    } else {
                        values.put("dpm", row[3]);
                        ((List<Object>) model.get("allDpm")).add(values);
                        model.put("hasDpm", true);
                    }
                }
            }
            return Map.of(brand == null ? "brands" : "models", new ArrayList<>(found.values()));
        });
        // Adds a car to the user's cars: a model is needed, a plate (optional) must be well formed
        // and not one of the user's cars already; named after its model, which the car's detail
        // answers as "model"; a licence picture sent goes to review. Replies with its id.
        server.handle("/car/add", request -> {
            ServerState.User user = state.sessionUser(request.query.get("uid"), request.query.get("sid"));
            JsonObject body = request.json();
            String plate = Endpoints.string(body, "plate");
            if (Endpoints.string(body, "modelid") == null) {
                throw new AppServer.ApiException(ServerState.CODE_BAD_REQUEST, "请选择车型");
            }
            if (plate != null && !plate.matches("[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{5,6}")) {
                throw new AppServer.ApiException(ServerState.CODE_REFUSED, "车牌号格式不正确");
            }
            String totalMile = Endpoints.string(body, "totalmile");
            String repairMile = Endpoints.string(body, "repairmile");
            if (totalMile != null && repairMile != null
                    && number("repairmile", repairMile) > number("totalmile", totalMile)) {
                throw new AppServer.ApiException(ServerState.CODE_REFUSED, "上次保养里程不能大于总里程");
            }
            synchronized (state) {
                for (Map<String, Object> car : user.cars) {
                    if (plate != null && plate.equals(car.get("plate"))) {
                        throw new AppServer.ApiException(ServerState.CODE_REFUSED, "该车辆已添加");
                    }
                }
                String cid = state.addCar(user.uid, plate, Endpoints.string(body, "modelname"));
                Map<String, Object> car = findCar(user, cid);
                for (String field : NEW_CAR_FIELDS) {
                    String value = Endpoints.string(body, field);
                    if (value != null) {
                        car.put(field, value);
                    }
                }
                car.put("model", car.get("modelname"));
                if (car.containsKey("din")) {
                    car.put("bind", "1");
                }
                if (car.containsKey("licenseurl")) {
                    car.put("license_verify_state", 1);
                }
                Map<String, Object> events = new LinkedHashMap<>();
                for (String field : NEW_CAR_EVENT_FIELDS) {
                    String value = Endpoints.string(body, field);
                    if (value != null) {
                        events.put(field, value);
                    }
                }
                if (events.containsKey("bxexpiretime")) {
                    events.put("bxexpiretime", number("bxexpiretime", (String) events.get("bxexpiretime")));
                }
                if (events.containsKey("repairmile")) {
                    events.put("repairmile", number("repairmile", (String) events.get("repairmile")));
                }
                if (!events.isEmpty()) {
                    state.carEvents.put(cid, events);
                }
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("cid", cid);
                return result;
            }
        });
    }

    /**
     * The licence fields of the profile that /user/info/update changes.
     */
    private static final String[] LICENSE_FIELDS = {"license_type", "license_number", "license_sn",
            "license_time", "license_expire_time", "is_license_valid"};

    /**
     * The other profile fields that /user/info/update changes.
     */
    private static final String[] PROFILE_FIELDS = {"signature", "sex", "birthday", "province", "city", "email"};

    static void registerLicense(AppServer server, ServerState state) {
        // Changes the licence fields sent: dates are timestamps, the id number has 18 characters,
        // an expiry must come after the licence date unless the licence is valid for ever.
        server.handle("/user/info/update", request -> {
            ServerState.User user = state.sessionUser(request.query.get("uid"), request.query.get("sid"));
            JsonObject body = request.json();
            String number = Endpoints.string(body, "license_number");
            if (number != null && !number.matches("\\d{17}[\\dX]")) {
                throw new AppServer.ApiException(ServerState.CODE_REFUSED, "驾驶证号格式不正确");
            }
            synchronized (state) {
                Map<String, Object> license = new LinkedHashMap<>(user.license);
                for (String field : LICENSE_FIELDS) {
                    String value = Endpoints.string(body, field);
                    if (value != null) {
                        license.put(field, value);
                    }
                }
                if (!"1".equals(license.get("is_license_valid")) && license.containsKey("license_time")
                        && license.containsKey("license_expire_time")
                        && number("license_expire_time", (String) license.get("license_expire_time"))
                        <= number("license_time", (String) license.get("license_time"))) {
                    throw new AppServer.ApiException(ServerState.CODE_REFUSED, "有效期应晚于领证日期");
                }
                user.license.putAll(license);
                if (body.has("nickname")) {
                    user.nickname = Endpoints.string(body, "nickname");
                }
                for (String field : PROFILE_FIELDS) {
                    if (body.has(field)) {
                        user.profile.put(field, field.equals("sex") ? (Object) body.get(field).getAsInt() : Endpoints.string(body, field));
                    }
                }
            }
            return null;
        });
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

    private static LocalDate dayOf(long seconds) {
        return Instant.ofEpochSecond(seconds).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    /**
     * The calendar days from today to the day.
     */
    private static long daysUntil(LocalDate day) {
        return ChronoUnit.DAYS.between(LocalDate.now(), day);
    }
}
