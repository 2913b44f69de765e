// Part of the app server stand-in (see AppServer): changing and removing cars, and the cities
// violations can be queried in.
package appserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CarEditEndpoints {
    /**
     * Province acronym, name, then per city: name, code, and the trailing characters of the
     * frame, engine and registration numbers its query needs (0 none).
     */
    private static final Object[][] PROVINCES = {
            {"GD", "广东", new Object[][]{{"广州", "GD_GZ", 6, 6, 0}, {"深圳", "GD_SZ", 0, 6, 0}}},
            {"FB", "湖北", new Object[][]{{"武汉", "HB_WH", 6, 0, 0}}},
            {"HUN", "湖南", new Object[][]{{"长沙", "HN_CS", 0, 0, 4}}},
            {"BJ", "北京", new Object[][]{{"北京", "BJ", 0, 6, 0}}},
    };

    /**
     * The fields of a car that /car/update may change.
     */
    private static final String[] UPDATE_FIELDS = {"wzname", "wzcode", "classno", "engineno", "registno",
            "isdefault", "nickname", "plate", "model", "modelid", "mmile", "gasno", "owner", "vin", "engine",
            "registertime"};

    private CarEditEndpoints() {
    }

    static void register(AppServer server, ServerState state) {
        // Changes the fields sent of one of the user's cars; a plate must be well formed ("" for
        // none), and only one car is the default.
        server.handle("/car/update", request -> {
            ServerState.User user = state.sessionUser(request.query.get("uid"), request.query.get("sid"));
            JsonObject body = request.json();
            String plate = Endpoints.string(body, "plate");
            if (plate != null && !plate.isEmpty() && !plate.matches("[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{5,6}")) {
                throw new AppServer.ApiException(ServerState.CODE_REFUSED, "车牌号格式不正确");
            }
            synchronized (state) {
                Map<String, Object> car = CarEndpoints.findCar(user, Endpoints.string(body, "cid"));
                if ("1".equals(Endpoints.string(body, "isdefault"))) {
                    for (Map<String, Object> other : user.cars) {
                        other.put("isdefault", "0");
                    }
                }
                for (String field : UPDATE_FIELDS) {
                    String value = Endpoints.string(body, field);
                    if (value != null) {
                        car.put(field, value);
                    }
                }
            }
            return null;
        });
        server.handle("/car/delete", request -> {
            ServerState.User user = state.sessionUser(request.query.get("uid"), request.query.get("sid"));
            synchronized (state) {
                user.cars.remove(CarEndpoints.findCar(user, Endpoints.string(request.json(), "cid")));
            }
            return null;
        });
        // Another user's car as others see it; its position once its device has reported one.
        server.handle("/car/other/info", request -> {
            ServerState.User user = state.sessionUser(request.query.get("uid"), request.query.get("sid"));
            String cid = request.param("cid");
            Map<String, Object> result = new LinkedHashMap<>();
            synchronized (state) {
                for (ServerState.User owner : state.usersById.values()) {
                    for (Map<String, Object> car : owner.cars) {
                        if (car.get("cid").equals(cid)) {
                            result.put("owner_uid", owner.uid);
                            result.put("owner_nickname", owner.nickname);
                            result.put("plate", car.get("plate"));
                            result.put("model", car.get("model"));
                            result.put("gasno", car.get("gasno"));
                        }
                    }
                }
            }
            if (result.isEmpty()) {
                throw new AppServer.ApiException(ServerState.CODE_REFUSED, "车辆不存在");
            }
            // A car its owner hides shows no position to others.
            boolean hidden = !user.uid.equals(result.get("owner_uid")) && state.isCarHidden((String) result.get("owner_uid"), cid);
            synchronized (state.navi) {
                double[] fix = hidden ? null : state.navi.carFixes.get(cid);
                result.put("lat", fix == null ? 0 : fix[0]);
                result.put("lng", fix == null ? 0 : fix[1]);
            }
            return result;
        });
        // Keyed by acronym; each a province with its "citys".
        server.handle("/car/breakrule/cities", request -> {
            Map<String, Object> result = new LinkedHashMap<>();
            for (Object[] province : PROVINCES) {
                List<Map<String, Object>> cities = new ArrayList<>();
                for (Object[] city : (Object[][]) province[2]) {
                    cities.add(map("city_name", city[0], "city_code", city[1], "Class", city[2],
                            "engine", city[3], "regist", city[4]));
                }
                result.put((String) province[0], map("province", province[1], "citys", cities));
            }
            return result;
        });
        server.handle("/car/cities", request -> {
            List<Map<String, Object>> provinces = new ArrayList<>();
            for (Object[] province : PROVINCES) {
                List<Map<String, Object>> cities = new ArrayList<>();
                for (Object[] city : (Object[][]) province[2]) {
                    cities.add(map("city", city[0], "citycode", city[1], "vin", city[2], "ein", city[3],
                            "rin", city[4]));
                }
                // The violation cities' key FB is 湖北's acronym HUB here.
                provinces.add(map("name", province[1], "acronym", "FB".equals(province[0]) ? "HUB" : province[0],
                        "cities", cities));
            }
            return map("provinces", provinces);
        });
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }
}
