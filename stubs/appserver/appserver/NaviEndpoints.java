// Part of the app server stand-in (see AppServer): the navigation and map screens' endpoints.
package appserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class NaviEndpoints {
    /**
     * The server "covers" a point when it knows a gas station within this many metres of it;
     * elsewhere the app is told to search the map.
     */
    private static final double GAS_COVERAGE = 50000;

    private NaviEndpoints() {
    }

    /**
     * The places the server keeps (Baidu coordinates).
     */
    public static final class NaviData {
        final List<Place> gasStations = new ArrayList<>();

        public synchronized void addGasStation(String name, double lat, double lng) {
            gasStations.add(new Place(name, lat, lng));
        }

        final List<Map<String, Object>> circles = new ArrayList<>();
        final List<Map<String, Object>> parks = new ArrayList<>();
        /** Car id to its last GPS fix (WGS-84): lat, lng, heading. */
        final Map<String, double[]> carFixes = new LinkedHashMap<>();
        /** Cars whose devices report often (ControlGps). */
        final java.util.Set<String> fastGps = new java.util.HashSet<>();

        public synchronized void addBusinessCircle(String id, String name, double lat, double lng) {
            Map<String, Object> circle = new LinkedHashMap<>();
            circle.put("id", id);
            circle.put("name", name);
            circle.put("lat", lat);
            circle.put("lng", lng);
            circles.add(circle);
        }

        public synchronized void addPark(String park, String region, String name, String address,
                                         double lat, double lng, int total, int left, int remind) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("park", park);
            item.put("region", region);
            item.put("name", name);
            item.put("adress", address);
            item.put("lat", lat);
            item.put("lng", lng);
            item.put("total", total);
            item.put("left", left);
            item.put("remind", remind);
            parks.add(item);
        }

        /** Changes a car park's free places, as its counter does. */
        public synchronized void setParkLeft(String park, int left) {
            for (Map<String, Object> item : parks) {
                if (item.get("park").equals(park)) {
                    item.put("left", left);
                }
            }
        }

        public synchronized void setCarFix(String cid, double lat, double lng, double head) {
            carFixes.put(cid, new double[]{lat, lng, head});
        }

        public synchronized boolean isFastGps(String cid) {
            return fastGps.contains(cid);
        }
    }

    static final class Place {
        final String name;
        final double lat;
        final double lng;

        Place(String name, double lat, double lng) {
            this.name = name;
            this.lat = lat;
            this.lng = lng;
        }
    }

    static void register(AppServer server, ServerState state) {
        // The gas stations within "distance" metres of the point, nearest first; custom 0 when the
        // server knows none in the area at all.
        server.handle("/car/nearby/gasstation", request -> {
            state.sessionUser(request.query.get("uid"), request.query.get("sid"));
            double lat = number(request.param("lat"));
            double lng = number(request.param("lng"));
            double distance = number(request.param("distance"));
            NaviData navi = state.navi;
            List<Map<String, Object>> list = new ArrayList<>();
            boolean covered = false;
            synchronized (navi) {
                List<Place> near = new ArrayList<>();
                for (Place place : navi.gasStations) {
                    double d = metres(lat, lng, place.lat, place.lng);
                    covered |= d <= GAS_COVERAGE;
                    if (d <= distance) {
                        near.add(place);
                    }
                }
                near.sort(Comparator.comparingDouble(p -> metres(lat, lng, p.lat, p.lng)));
                for (Place place : near) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("name", place.name);
                    item.put("lat", place.lat);
                    item.put("lng", place.lng);
                    list.add(item);
                }
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("custom", covered ? 1 : 0);
            result.put("list", list);
            return result;
        });
        registerParking(server, state);
    }

    /** Business districts and car parks are listed within this many metres of the point. */
    private static final double PARKING_RANGE = 20000;
    private static final double PARK_NEAR = 3000;

    static void registerParking(AppServer server, ServerState state) {
        // The car's last fix and whether it has a device; only the owner may ask.
        server.handle("/car/status", request -> {
            Map<String, Object> car = ownCar(state, request, request.param("cid"));
            Map<String, Object> result = new LinkedHashMap<>();
            double[] fix;
            synchronized (state.navi) {
                fix = state.navi.carFixes.get(request.param("cid"));
            }
            result.put("lat", fix == null ? 0 : fix[0]);
            result.put("lng", fix == null ? 0 : fix[1]);
            result.put("head", fix == null ? 0 : fix[2]);
            result.put("bind", "1".equals(car.get("bind")) ? 1 : 0);
            return result;
        });
        server.handle("/car/gps/speedup", request -> {
            String[] cids = request.param("cids").split(",");
            for (String cid : cids) {
                ownCar(state, request, cid);
            }
            synchronized (state.navi) {
                for (String cid : cids) {
                    if ("1".equals(request.query.get("on"))) {
                        state.navi.fastGps.add(cid);
                    } else {
                        state.navi.fastGps.remove(cid);
                    }
                }
            }
            return null;
        });
        // The business districts within range of the point; the app orders them.
        server.handle("/parking/region/list", request -> {
            state.sessionUser(request.query.get("uid"), request.query.get("sid"));
            double lat = number(request.param("lat"));
            double lng = number(request.param("lng"));
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (state.navi) {
                for (Map<String, Object> circle : state.navi.circles) {
                    if (metres(lat, lng, (Double) circle.get("lat"), (Double) circle.get("lng")) <= PARKING_RANGE) {
                        list.add(new LinkedHashMap<>(circle));
                    }
                }
            }
            return list;
        });
        // The car parks of a district, or near the point; each with its distance from the point.
        server.handle("/parking/list", request -> {
            state.sessionUser(request.query.get("uid"), request.query.get("sid"));
            String region = request.query.get("region");
            double lat = number(request.param("lat"));
            double lng = number(request.param("lng"));
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (state.navi) {
                for (Map<String, Object> park : state.navi.parks) {
                    double d = metres(lat, lng, (Double) park.get("lat"), (Double) park.get("lng"));
                    if (region != null ? region.equals(park.get("region")) : d <= PARK_NEAR) {
                        Map<String, Object> item = new LinkedHashMap<>(park);
                        item.put("distance", Math.round(d));
                        list.add(item);
                    }
                }
            }
            list.sort(Comparator.comparingLong(item -> (Long) item.get("distance")));
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("forkInterval", "刚刚更新");
            result.put("list", list);
            return result;
        });
    }

    private static Map<String, Object> ownCar(ServerState state, AppServer.Request request, String cid)
            throws AppServer.ApiException {
        ServerState.User user = state.sessionUser(request.query.get("uid"), request.query.get("sid"));
        synchronized (state) {
            for (Map<String, Object> car : user.cars) {
                if (car.get("cid").equals(cid)) {
                    return car;
                }
            }
        }
        throw new AppServer.ApiException(ServerState.CODE_REFUSED, "车辆不存在");
    }

    static double number(String value) throws AppServer.ApiException {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            throw new AppServer.ApiException(ServerState.CODE_BAD_REQUEST, "参数错误 " + value);
        }
    }

    /**
     * The great-circle distance between two points in metres.
     */
    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
