// Part of the app server stand-in (see AppServer): the home tab's endpoints.
package appserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class HomeEndpoints {

    private HomeEndpoints() {
    }

    /**
     * The apps that can be added to cars, the music channels and each user's favourite music.
     */
    public static final class HomeData {
        final List<Map<String, Object>> apps = new ArrayList<>();
        final List<Map<String, Object>> channels = new ArrayList<>();
        final Map<String, List<Map<String, Object>>> favourites = new LinkedHashMap<>();

        public synchronized void addChannel(String id, String name, String url) {
            channels.add(Map.of("id", id, "name", name, "url", url));
        }

        public synchronized void addFavourite(String uid, String id, String name, String url) {
            favourites.computeIfAbsent(uid, k -> new ArrayList<>()).add(Map.of("id", id, "name", name, "url", url));
        }

        public synchronized int favouriteCount(String uid) {
            return favourites.getOrDefault(uid, List.of()).size();
        }

        public synchronized void addApp(String appId, String name) {
            apps.add(Map.of("app_id", appId, "name", name));
        }

        synchronized Map<String, Object> findApp(String appId) {
            for (Map<String, Object> app : apps) {
                if (app.get("app_id").equals(appId)) {
                    return app;
                }
            }
            return null;
        }
    }

    static void register(AppServer server, ServerState state) {
        // Where each of the user's cars was last reported (NaviData's fixes); cars never reported
        // are left out.
        server.handle("/car/location/list", request -> {
            ServerState.User user = state.sessionUser(request.query.get("uid"), request.query.get("sid"));
            List<Map<String, Object>> items = new ArrayList<>();
            synchronized (state.navi) {
                for (Map<String, Object> car : user.cars) {
                    double[] fix = state.navi.carFixes.get(car.get("cid"));
                    if (fix != null) {
                        Map<String, Object> item = new LinkedHashMap<>();
                        item.put("cid", car.get("cid"));
                        item.put("lat", fix[0]);
                        item.put("lng", fix[1]);
                        items.add(item);
                    }
                }
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("items", items);
            return result;
        });
        // A page of the apps that can be added to a car (the city does not narrow them).
        server.handle("/car/app/list", request -> {
            state.sessionUser(request.query.get("uid"), request.query.get("sid"));
            int page = Integer.parseInt(request.query.get("page"));
            int size = Integer.parseInt(request.query.get("size"));
            List<Map<String, Object>> result = new ArrayList<>();
            synchronized (state.home) {
                for (int i = (page - 1) * size; i < Math.min(page * size, state.home.apps.size()); i++) {
                    result.add(Map.of("info", state.home.apps.get(i)));
                }
            }
            return result;
        });
        // Adds an app of the list to one of the user's cars.
        server.handle("/car/app/add", request -> {
            ServerState.User user = state.sessionUser(request.query.get("uid"), request.query.get("sid"));
            String cid = Endpoints.string(request.json(), "cid");
            String appId = Endpoints.string(request.json(), "app_id");
            synchronized (state) {
                for (Map<String, Object> car : user.cars) {
                    if (car.get("cid").equals(cid)) {
                        Map<String, Object> app = state.home.findApp(appId);
                        if (app == null) {
                            throw new AppServer.ApiException(ServerState.CODE_REFUSED, "应用不存在");
                        }
                        @SuppressWarnings("unchecked")
                        List<Map<String, Object>> apps = (List<Map<String, Object>>) car.get("apps");
                        apps.add(app);
                        return null;
                    }
                }
            }
            throw new AppServer.ApiException(ServerState.CODE_REFUSED, "车辆不存在");
        });
        server.handle("/kplay/channel/list", request -> {
            state.sessionUser(request.query.get("uid"), request.query.get("sid"));
            synchronized (state.home) {
                return new ArrayList<>(state.home.channels);
            }
        });
        server.handle("/kplay/favourite/list", request -> {
            ServerState.User user = state.sessionUser(request.query.get("uid"), request.query.get("sid"));
            synchronized (state.home) {
                return new ArrayList<>(state.home.favourites.getOrDefault(user.uid, List.of()));
            }
        });
        server.handle("/kplay/favourite/clear", request -> {
            ServerState.User user = state.sessionUser(request.query.get("uid"), request.query.get("sid"));
            synchronized (state.home) {
                state.home.favourites.remove(user.uid);
            }
            return null;
        });
        // Whether each of the groups asked is on a team trip: team trips are not kept, so none is.
        server.handle("/group/team/status", request -> {
            state.sessionUser(request.query.get("uid"), request.query.get("sid"));
            List<Map<String, Object>> list = new ArrayList<>();
            String gids = request.query.get("gids");
            for (String gid : gids == null || gids.isEmpty() ? new String[0] : gids.split(",")) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("gid", gid);
                item.put("status", 0);
                list.add(item);
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("list", list);
            return result;
        });
    }
}
