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
