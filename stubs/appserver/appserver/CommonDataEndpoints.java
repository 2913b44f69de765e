// Part of the app server stand-in (see AppServer): the common data calls (version check, ads,
// notices, tokens, stats, report and assistant data, sounds, customized data).
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CommonDataEndpoints {
    /**
     * The path popups name to confirm an offline notice (see RequestPopupDynamicApiTask).
     */
    static final String NOTICE_CONFIRM = "/common/notice/confirm";
    /**
     * The path of an app's data for a car (see DownloadXPDataTask).
     */
    static final String XP_DATA = "/common/xp/data";

    private static final List<String> DEFAULT_HOT_CITIES = List.of("北京", "上海", "广州", "深圳", "重庆", "成都");
    private static final int HOT_CITY_COUNT = 6;
    private static final List<String> SOUNDS = List.of("ding.mp3", "horn.mp3", "bell.mp3");

    private CommonDataEndpoints() {
    }

    /**
     * The released version, the app tokens, uploaded stats, offline notices, ads and holidays.
     */
    public static final class CommonData {
        String latestVersion = "6.3.0";
        /**
         * The last token body each user sent, by uid.
         */
        final Map<String, JsonObject> appTokens = new LinkedHashMap<>();
        final Map<String, List<String>> stats = new LinkedHashMap<>();
        final Map<String, List<Map<String, Object>>> notices = new LinkedHashMap<>();
        final Map<String, List<String>> localSounds = new LinkedHashMap<>();
        private int mNextNoticeNo = 1;
        /**
         * Ads: type 0 at launch, others among the home messages; a null code means everywhere.
         */
        final List<Map<String, Object>> ads = new ArrayList<>();
        String holidayStamp = "2026-1";
        final List<Map<String, String>> holidays = List.of(Map.of("date", "2026-01-01", "name", "元旦"),
                Map.of("date", "2026-05-01", "name", "劳动节"), Map.of("date", "2026-10-01", "name", "国庆节"));

        public synchronized void setLatestVersion(String version) {
            latestVersion = version;
        }

        public synchronized String getAppToken(String uid) {
            JsonObject body = appTokens.get(uid);
            return body == null ? null : Endpoints.string(body, "token");
        }

        public synchronized List<String> getStats(String uid) {
            return new ArrayList<>(stats.getOrDefault(uid, List.of()));
        }

        /**
         * Keeps a notice for the user until a popup confirms it; returns its id.
         */
        public synchronized String addNotice(String uid, String title, String content) {
            Map<String, Object> notice = new LinkedHashMap<>();
            notice.put("id", "n" + mNextNoticeNo++);
            notice.put("title", title);
            notice.put("content", content);
            notice.put("api", NOTICE_CONFIRM);
            notices.computeIfAbsent(uid, k -> new ArrayList<>()).add(notice);
            return (String) notice.get("id");
        }

        public synchronized void addAd(int type, int subtype, String provinceCode, String cityCode, String title, String url) {
            Map<String, Object> ad = new LinkedHashMap<>();
            ad.put("id", "ad" + (ads.size() + 1));
            ad.put("type", type);
            ad.put("subtype", subtype);
            ad.put("province_code", provinceCode);
            ad.put("city_code", cityCode);
            ad.put("title", title);
            ad.put("url", url);
            ads.add(ad);
        }

        synchronized List<Map<String, Object>> findAds(int type, Integer subtype, String provinceCode, String cityCode) {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> ad : ads) {
                if ((Integer) ad.get("type") == type && (subtype == null || subtype.equals(ad.get("subtype")))
                        && (ad.get("province_code") == null || ad.get("province_code").equals(provinceCode))
                        && (ad.get("city_code") == null || ad.get("city_code").equals(cityCode))) {
                    found.add(ad);
                }
            }
            return found;
        }
    }

    static void register(AppServer server, ServerState state) {
        CommonData common = state.common;
        // Compares the app's version (in the device info) with the released one.
        server.handle("/common/version/check", request -> {
            String appVersion = null;
            try {
                JsonObject info = AppServer.GSON.fromJson(request.param("device_info"), JsonObject.class);
                appVersion = info == null ? null : Endpoints.string(info, "app_version");
            } catch (JsonParseException e) {
                // left null: refused below
            }
            if (appVersion == null || !appVersion.matches("\\d+(\\.\\d+)*")) {
                throw new AppServer.ApiException(ServerState.CODE_BAD_REQUEST, "版本号错误");
            }
            Map<String, Object> result = new LinkedHashMap<>();
            synchronized (common) {
                result.put("update", compareVersions(common.latestVersion, appVersion) > 0 ? 1 : 0);
                result.put("version", common.latestVersion);
                result.put("url", "http://" + request.host + "/files/app-" + common.latestVersion + ".apk");
            }
            return result;
        });
        // The cities users set most in their profiles, then the big ones.
        server.handle("/common/city/hot", request -> {
            state.sessionUser(request.query.get("uid"), request.query.get("sid"));
            Map<String, Integer> counts = new LinkedHashMap<>();
            synchronized (state) {
                for (ServerState.User user : state.usersById.values()) {
                    Object city = user.profile.get("city");
                    if (city != null) {
                        counts.merge(city.toString(), 1, Integer::sum);
                    }
                }
            }
            List<String> cities = new ArrayList<>(counts.keySet());
            cities.sort((a, b) -> counts.get(b) - counts.get(a));
            for (String city : DEFAULT_HOT_CITIES) {
                if (!cities.contains(city)) {
                    cities.add(city);
                }
            }
            List<Map<String, String>> result = new ArrayList<>();
            for (String city : cities.subList(0, HOT_CITY_COUNT)) {
                result.add(Map.of("name", city));
            }
            return result;
        });
        server.handle("/common/ad/config", request -> {
            state.sessionUser(request.query.get("uid"), request.query.get("sid"));
            JsonObject body = request.json();
            return common.findAds(0, null, Endpoints.string(body, "province_code"), Endpoints.string(body, "city_code"));
        });
        server.handle("/common/ad/msg", request -> {
            ServerState.User user = state.sessionUser(request.query.get("uid"), request.query.get("sid"));
            String cid = request.query.get("cid");
            if (cid != null) {
                synchronized (state) {
                    CarEndpoints.findCar(user, cid);
                }
            }
            int type;
            int subtype;
            try {
                type = Integer.parseInt(request.param("type"));
                subtype = Integer.parseInt(request.param("subtype"));
            } catch (NumberFormatException e) {
                throw new AppServer.ApiException(ServerState.CODE_BAD_REQUEST, "广告类型错误");
            }
            return common.findAds(type, subtype, request.query.get("province_code"), request.query.get("city_code"));
        });
        server.handle("/common/notice/offline", request -> {
            ServerState.User user = state.sessionUser(request.query.get("uid"), request.query.get("sid"));
            synchronized (common) {
                return new ArrayList<>(common.notices.getOrDefault(user.uid, List.of()));
            }
        });
        // The api an offline notice's popup calls: the notice is done with.
        server.handle(NOTICE_CONFIRM, request -> {
            ServerState.User user = state.sessionUser(request.query.get("uid"), request.query.get("sid"));
            String id = request.param("id");
            synchronized (common) {
                if (!common.notices.getOrDefault(user.uid, new ArrayList<>()).removeIf(n -> n.get("id").equals(id))) {
                    throw new AppServer.ApiException(ServerState.CODE_REFUSED, "通知不存在");
                }
            }
            return null;
        });
        // A token belongs to the last user who sent it.
        server.handle("/common/app/token", request -> {
            ServerState.User user = state.sessionUser(request.query.get("uid"), request.query.get("sid"));
            JsonObject body = request.json();
            String token = Endpoints.string(body, "token");
            if (token == null || token.isEmpty()) {
                throw new AppServer.ApiException(ServerState.CODE_BAD_REQUEST, "缺少参数 token");
            }
            synchronized (common) {
                common.appTokens.values().removeIf(other -> token.equals(Endpoints.string(other, "token")));
                common.appTokens.put(user.uid, body);
            }
            return null;
        });
        server.handle("/common/stats/upload", request -> {
            String uid = request.param("uid");
            synchronized (state) {
                if (!state.usersById.containsKey(uid)) {
                    throw new AppServer.ApiException(ServerState.CODE_REFUSED, "用户不存在");
                }
            }
            if (request.body.isEmpty()) {
                throw new AppServer.ApiException(ServerState.CODE_BAD_REQUEST, "没有统计数据");
            }
            synchronized (common) {
                common.stats.computeIfAbsent(uid, k -> new ArrayList<>()).add(request.body);
            }
            return null;
        });
        server.handle("/common/report/config", request -> Map.of("items", List.of(
                Map.of("key", "mileage", "name", "里程", "unit", "km"),
                Map.of("key", "duration", "name", "时长", "unit", "min"),
                Map.of("key", "fuel", "name", "油耗", "unit", "L"))));
        // No result while the app's stamp is the current one.
        server.handle("/common/report/holiday", request -> {
            synchronized (common) {
                return common.holidayStamp.equals(request.query.get("info")) ? null
                        : Map.of("info", common.holidayStamp, "data", common.holidays);
            }
        });
        server.handle("/common/kartor/emotion", request -> List.of(Map.of("id", 1, "name", "开心"),
                Map.of("id", 2, "name", "平静"), Map.of("id", 3, "name", "疲惫")));
        server.handle("/common/kartor/car_action", request -> List.of(Map.of("id", 1, "name", "急加速"),
                Map.of("id", 2, "name", "急刹车"), Map.of("id", 3, "name", "急转弯")));
        server.handle("/common/speech/scene", request -> List.of(
                Map.of("scene", "navi", "words", List.of("导航到", "去")),
                Map.of("scene", "music", "words", List.of("播放", "听"))));
        server.handle("/common/sound/list", request -> {
            List<Map<String, String>> result = new ArrayList<>();
            for (String file : SOUNDS) {
                result.add(Map.of("file", file, "url", "http://" + request.host + "/files/" + file));
            }
            return result;
        });
        server.handle("/common/sound/local", request -> {
            ServerState.User user = state.sessionUser(request.query.get("uid"), request.query.get("sid"));
            JsonElement files = request.json().get("files");
            List<String> names = new ArrayList<>();
            for (JsonElement file : files == null || files.isJsonNull() ? new JsonArray() : files.getAsJsonArray()) {
                if (!SOUNDS.contains(file.getAsString())) {
                    throw new AppServer.ApiException(ServerState.CODE_REFUSED, "未知的提示音 " + file.getAsString());
                }
                names.add(file.getAsString());
            }
            synchronized (common) {
                common.localSounds.put(user.uid, names);
            }
            return null;
        });
        // The protocol (the raw body) names the customization; the secretary is pinned.
        server.handle("/common/customized", request -> {
            state.sessionUser(request.query.get("uid"), request.query.get("sid"));
            String protocol = request.body.trim();
            Map<String, Object> result = new LinkedHashMap<>();
            if (protocol.equals("fleet")) {
                result.put("title", "车队");
                result.put("service_tel", Map.of("items", List.of(Map.of("tel", "4008000001"))));
            } else if (!protocol.equals("default")) {
                throw new AppServer.ApiException(ServerState.CODE_REFUSED, "未知的定制协议");
            }
            synchronized (state) {
                result.put("public_configure", List.of(Map.of("publicid", state.secretaryId)));
            }
            return result;
        });
        // An app's data for one of the user's cars that has it.
        server.handle(XP_DATA, request -> {
            ServerState.User user = state.sessionUser(request.query.get("uid"), request.query.get("sid"));
            String appId = request.param("appid");
            synchronized (state) {
                Map<String, Object> car = CarEndpoints.findCar(user, request.param("cid"));
                for (Object app : (List<?>) car.get("apps")) {
                    if (appId.equals(((Map<?, ?>) app).get("app_id"))) {
                        return Map.of("app_id", appId, "name", ((Map<?, ?>) app).get("name"),
                                "cid", car.get("cid"), "plate", car.get("plate"));
                    }
                }
            }
            throw new AppServer.ApiException(ServerState.CODE_REFUSED, "车辆没有该应用");
        });
    }

    /**
     * Compares dotted version numbers part by part; missing parts count as 0.
     */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long diff = (i < x.length ? Long.parseLong(x[i]) : 0) - (i < y.length ? Long.parseLong(y[i]) : 0);
            if (diff != 0) {
                return diff > 0 ? 1 : -1;
            }
        }
        return 0;
    }
}
